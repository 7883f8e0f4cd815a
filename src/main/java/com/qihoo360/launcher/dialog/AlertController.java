/*
 * Builds the contents of an alert dialog's window from settings gathered in advance. Callers store
 * the title, message, icon, button texts and messages, custom views and list state through setters
 * and static accessors, then call installContent. installContent inflates the dialog layout into
 * the window and runs setupView, which wires the message area, buttons, title, custom panel and
 * list in that order. All three buttons share one click listener, and setButton packs a plain
 * listener into a Message from the handler. Once installContent has bound the views, the title,
 * message and icon setters also update them directly.
 */
package com.qihoo360.launcher.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.R;

import unnamed.ButtonClickListener;
import unnamed.ButtonHandler;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * An internal implementation of AlertDialog.
 */
public class AlertController {
	/**
	 * These three are fixed at construction and are used to inflate the layout and look up every
	 * view by id.
	 */
	private final Context context;
    private final DialogInterface dialogInterface;
    private final Window window;
    
    private CharSequence title;
    private CharSequence message;
    private ListView listView;
    private View customTitleView;
    private View customPanelView;
    
    private Button positiveButton;
    private CharSequence positiveButtonText;
    private Message positiveButtonMessage;
    
    private Button negativeButton;
    private CharSequence negativeButtonText;
    private Message negativeButtonMessage;
    
    private Button neutralButton;
    private CharSequence neutralButtonText;
    private Message neutralButtonMessage;
    
    private ScrollView scrollView;
    
    private Drawable iconDrawable;
    /**
     * -1 means unset and leaves the layout's default icon. 0 means hide the icon. Any positive
     * value is a drawable resource id, and it wins over iconDrawable in setupTitle.
     */
    private int iconId = -1;
    
    private ImageView iconView;
    
    private TextView alertTitleView;
    
    private TextView messageView;
    
    private ListAdapter listAdapter;
    
    /**
     * -1 means nothing is checked; setupList applies the value only when it is greater than -1.
     */
    private int checkedItemPosition = -1;
    
    /**
     * Becomes true only through setView and is reset by setCustomPanelView, so padding is applied
     * only when the last custom view came from setView.
     */
    private boolean viewSpacingSpecified = false;
    private int viewPaddingLeft;
    private int viewPaddingTop;
    private int viewPaddingRight;
    private int viewPaddingBottom;
    
    /**
     * Applied in installContent only when positive, so the default -1 (or 0) keeps the inflated
     * layout's own background.
     */
    private int backgroundResId = -1;
    private boolean inverseBackground;
    
    /**
     * Two button panels can be laid out,
     *      1. Left button in row-column index 1-1; right in 1-2.
     *      2. Right button in row-column index 1-1; left in 1-2.
     */
    private boolean buttonPanelSideLayout = false;
    
    /**
     * Built from the dialog interface in the constructor; setButton obtains button messages from
     * it.
     */
    private final Handler handler;
    /**
     * Package-private and created in the constructor. The same instance is attached to all three
     * buttons in setupButtons.
     */
    View.OnClickListener buttonClickListener;

    /**
     * These static accessors let other classes read or replace private state. The setters that
     * return a value hand back the argument they were given.
     */
    public static int setCheckedItemPosition(AlertController controller, int position) {
        controller.checkedItemPosition = position;
        return position;
    }

    public static void setForceInverseBackground(AlertController controller, boolean inverse) {
        controller.inverseBackground = inverse;
    }

    public static Button getPositiveButton(AlertController controller) {
        return controller.positiveButton;
    }

    public static ListAdapter setListAdapter(AlertController controller, ListAdapter adapter) {
        controller.listAdapter = adapter;
        return adapter;
    }

    public static ListView setListView(AlertController controller, ListView listView) {
        controller.listView = listView;
        return listView;
    }

    public static void setButtonPanelSideLayout(AlertController controller, boolean sideLayout) {
        controller.setButtonPanelSideLayout(sideLayout);
    }

    public static Message getPositiveButtonMessage(AlertController controller) {
        return controller.positiveButtonMessage;
    }

    public static Button getNegativeButton(AlertController controller) {
        return controller.negativeButton;
    }

    public static Message getNegativeButtonMessage(AlertController controller) {
        return controller.negativeButtonMessage;
    }

    public static Button getNeutralButton(AlertController controller) {
        return controller.neutralButton;
    }

    public static Message getNeutralButtonMessage(AlertController controller) {
        return controller.neutralButtonMessage;
    }

    public static DialogInterface getDialogInterface(AlertController controller) {
        return controller.dialogInterface;
    }

    public static Handler getHandler(AlertController controller) {
        return controller.handler;
    }
    
    /**
     * The click listener is created first and receives this controller before any other field is
     * assigned.
     */
    public AlertController (Context context, DialogInterface dialogInterface, Window window) {
    	this.buttonClickListener = new ButtonClickListener(this);
    	
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;

        this.handler = new ButtonHandler(dialogInterface);
    }

    // Does the view contain editable text
    static boolean hasEditableText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            while(count > 0) {
                count--;
                if(hasEditableText(viewGroup.getChildAt(count))) {
                    return true;
                }
            }
        }
        
        return false;
    }
	
    /**
     * Must be called after all setters for views that don't exist yet, because setupView reads the
     * stored title, buttons, icon, custom views and list only once, here.
     */
    public void installContent() {
        /* We use a custom title so never request a window title */
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // The alternate-focusable input-method flag is set only when there is no custom view or
        // nothing in it accepts text. A custom view with an editor keeps the window's default
        // input-method behaviour.
        if (customPanelView == null || !hasEditableText(customPanelView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        
        // Inflate the layout
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(LayoutIds.dialog_alert_dialog, null);
        if (backgroundResId > 0) {
        	dialogLayout.setBackgroundResource(backgroundResId);
        }
        
        window.setContentView(dialogLayout);
        setupView();
    }

    public void setBackgroundResId(int backgroundResId) {
    	this.backgroundResId = backgroundResId;
    }
    
    /**
     * Always stores the value for setupTitle; the live view is updated only after setupTitle has
     * bound it for a text title.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        
        if (alertTitleView != null) {
            alertTitleView.setText(title);
        }
    }

    public void setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
    }
    
    /**
     * The live update happens only after setupMessage has found a message view.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        
        if (messageView != null) {
            messageView.setText(message);
        }
    }
    
    /**
     * Clears viewSpacingSpecified, so padding set by an earlier setView call is not applied to
     * this view.
     */
    public void setCustomPanelView(View customPanelView) {
        this.customPanelView = customPanelView;
        this.viewSpacingSpecified = false;
    }
    
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, 
            int viewSpacingBottom) {
        
        customPanelView = view;
        
        viewSpacingSpecified = true;
        viewPaddingLeft = viewSpacingLeft;
        viewPaddingTop = viewSpacingTop;
        viewPaddingRight = viewSpacingRight;
        viewPaddingBottom = viewSpacingBottom;
    }
    
    /**
     * When no message is given but a listener is, one is obtained from the handler with the button
     * type as what and the listener as obj. With both null, the stored message is null. Texts take
     * effect only if set before installContent, since setupButtons reads them once. Any type other
     * than the three DialogInterface button constants throws.
     */
    public void setButton(int buttonType, CharSequence buttonText, 
            DialogInterface.OnClickListener listener, Message msg) {
        
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(buttonType, listener);
        }
        
        switch (buttonType) {
        case DialogInterface.BUTTON_POSITIVE:
            positiveButtonText = buttonText;
            positiveButtonMessage = msg;
            break;
            
        case DialogInterface.BUTTON_NEGATIVE:
            negativeButtonText = buttonText;
            negativeButtonMessage = msg;
            break;
            
        case DialogInterface.BUTTON_NEUTRAL:
            neutralButtonText = buttonText;
            neutralButtonMessage = msg;
            break;
            
        default:
            throw new IllegalArgumentException("Button does not exist"); 
        }
    }
    
    /**
     * After installContent, a positive id replaces the image and 0 hides the icon view; a negative
     * id stores the value but leaves the view unchanged.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;
        
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(this.iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * A null drawable is stored but not applied to a live view. In setupTitle a positive iconId
     * takes precedence over this drawable.
     */
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;
        
        if ((iconView != null) && (this.iconDrawable != null)) {
            iconView.setImageDrawable(icon);
        }
    }
    
    public void setInverseBackground(boolean inverseBg) {
        this.inverseBackground = inverseBg;
    }
    
    /**
     * 
     * @return The ListView from the dialog.
     */
    public ListView getListView() {
        return listView;
    }
    
    /**
     * Key events are forwarded to the message scroll view so it can scroll. Before installContent
     * the scroll view is null and both methods return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }
    
    /**
     * Order matters. setupMessage may move the list view into the content panel before the custom
     * panel's weight is adjusted, and the styled attributes are recycled only after setupList has
     * received them.
     */
    private void setupView() {
        FrameLayout customPanel = null;
        final LinearLayout contentPanel = (LinearLayout) window.findViewById(
                ViewIds.contentPanel);
        setupMessage(contentPanel);

        final boolean hasButtons = setupButtons();
        
        final LinearLayout topPanel = (LinearLayout) window.findViewById(ViewIds.topPanel);
        final TypedArray typedArray = context.obtainStyledAttributes(null,
                R.styleable.AlertDialog, android.R.attr.alertDialogStyle, 0);
        
        final boolean hasTitle = setupTitle(topPanel);

        final View buttonPanel = window.findViewById(ViewIds.buttonPanel);
        // The whole button panel is hidden when none of the three buttons has text.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        // The custom view fills the custom frame, and padding is added only when setView supplied
        // spacing.
        if (customPanelView != null) {
        	customPanel = (FrameLayout) window.findViewById(ViewIds.customPanel);
            final FrameLayout custom = (FrameLayout) window.findViewById(ViewIds.custom);
            custom.addView(customPanelView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            
            if (viewSpacingSpecified) {
                custom.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight,
                        viewPaddingBottom);
            }

            // With a list also present, the custom panel's weight is set to 0, so it takes no
            // share of the leftover height. This cast requires the panel to sit inside a
            // LinearLayout.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            // customPanel stays null in this branch and is passed to setupList as such.
            window.findViewById(ViewIds.customPanel).setVisibility(View.GONE);
        }

        setupList(topPanel, contentPanel, customPanel, hasButtons, typedArray, hasTitle, buttonPanel);

        typedArray.recycle();
    }
    
    /**
     * Returns false only when there is no custom title and the title text is empty. A custom title
     * is added to the top panel and hides the built-in title template.
     */
    private boolean setupTitle(LinearLayout topPanel) {
        boolean hasTitle = true;
        
    	if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            topPanel.addView(customTitleView, lp);

            final View titleTemplate = window.findViewById(ViewIds.title_template);
            titleTemplate.setVisibility(View.GONE);
            
        } else {
            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) window.findViewById(ViewIds.icon);
            
            // Icon precedence: a positive iconId is used first, then iconDrawable. If iconId is 0,
            // the icon is hidden and its padding is moved to the title text. With neither set, the
            // default icon stays.
            if (hasTextTitle) {
                // Display the title if a title is supplied, else hide it
                alertTitleView = (TextView) window.findViewById(ViewIds.alertTitle);
                alertTitleView.setText(title);
                
                // Do this last so that if the user has supplied any
                // icons we use them instead of the default ones
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if(iconDrawable != null) {
                    iconView.setImageDrawable(iconDrawable);
                } else if (iconId == 0) {
                    // Apply the padding from the icon to ensure the title is
                    // aligned correctly.
                    alertTitleView.setPadding(
                            iconView.getPaddingLeft(),
                            iconView.getPaddingTop(),
                            iconView.getPaddingRight(),
                            iconView.getPaddingBottom());
                    
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                final View titleTemplate = window.findViewById(ViewIds.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
        }
    	
    	return hasTitle;
    }
    
    /**
     * The scroll view is made non-focusable so it does not take focus from the buttons or list. If
     * the layout has no message view, the method returns before touching the content panel.
     */
    private void setupMessage(LinearLayout contentPanel) {
        scrollView = (ScrollView) window.findViewById(ViewIds.scrollView);
        scrollView.setFocusable(false);
        
        messageView = (TextView) window.findViewById(ViewIds.message);
        if (messageView == null) {
            return;
        }
        
        // With no message, the scroll view gives way to the list view when one exists; otherwise
        // the whole content panel is hidden.
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
            
            if (listView != null) {
                contentPanel.removeView(window.findViewById(ViewIds.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                // -1 is MATCH_PARENT for the width. A height of 0 with weight 1.0 lets the content
                // panel take all remaining vertical space.
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        -1, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Each shown button adds its own bit, so whichButtons equals a single bit only when exactly
     * one button has text. For example, positive plus neutral gives 1 + 4 = 5, and nothing is
     * centred.
     */
    private boolean setupButtons() {
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        
        int whichButtons = 0;
        
        // With side layout off, the positive button is button2 and the negative is button1;
        // turning side layout on swaps them.
        positiveButton = (Button) window.findViewById(
                buttonPanelSideLayout ? ViewIds.button1 : ViewIds.button2);
        positiveButton.setOnClickListener(buttonClickListener);
        
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            
            whichButtons += BIT_BUTTON_POSITIVE;
        }

        negativeButton = (Button) window.findViewById(
                buttonPanelSideLayout ? ViewIds.button2 : ViewIds.button1);
        negativeButton.setOnClickListener(buttonClickListener);
        
        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);

            whichButtons += BIT_BUTTON_NEGATIVE;
        }
        
        neutralButton = (Button) window.findViewById(ViewIds.button3);
        neutralButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            
            // The second divider is shown only when the neutral button is.
            window.findViewById(ViewIds.view_divider2).setVisibility(View.VISIBLE);
            
            whichButtons += BIT_BUTTON_NEUTRAL;
        }
        
        // Center a lone button
        if (whichButtons == BIT_BUTTON_POSITIVE) {
            centerButton(positiveButton);
            
        } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
            centerButton(negativeButton);
            
        } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
        	centerButton(neutralButton);
        }
        
        // True when at least one button has text; setupView hides the button panel otherwise.
        return whichButtons != 0;
    }
    
    /**
     * Centres the button horizontally with weight 0.5 and hides the first divider. This assumes
     * the button's parent is a LinearLayout.
     */
    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        
        window.findViewById(ViewIds.view_divider1).setVisibility(View.GONE);
    }
    
    /**
     * The adapter is attached only when both a list view and an adapter are set. A checked
     * position greater than -1 is then both checked and scrolled into view.
     */
    private void setupList(LinearLayout topPanel, LinearLayout contentPanel, View custom, 
            boolean hasButtons, TypedArray typedArray, boolean hasTitle, View buttonPanel) {
        
    	if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);
            
            if (checkedItemPosition > -1) {
                listView.setItemChecked(checkedItemPosition, true);
                listView.setSelection(checkedItemPosition);
            }
        }
    }
    
    private void setButtonPanelSideLayout(boolean sideLayout) {
        buttonPanelSideLayout = sideLayout;
    }

    /** The dialog's list; it may skip view recycling while it measures. */
    public static class RecycleListView extends ListView {
        /**
         * Returned by the overridden recycleOnMeasure below, so clearing this field turns off view
         * recycling while the list measures.
         */
        public boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, android.util.AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected boolean recycleOnMeasure() {
            return recycleOnMeasure;
        }
    }
}

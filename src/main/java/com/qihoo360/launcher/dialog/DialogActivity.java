/*
 * Runs an activity that looks like a dialog, with a title, a content panel and up to three
 * buttons. onCreate applies the dialog theme before the superclass runs, loads the layout and
 * binds the buttons, dividers, content panel and inflater. Subclasses put their own view into the
 * panel, set the title and icon, and reveal buttons through setButton. Each press is mapped from
 * the view id to one of the private button codes and handed to onButtonClicked. The button panel
 * and dividers are shown according to which buttons have been revealed.
 */
package com.qihoo360.launcher.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.StyleResources;
import unnamed.ViewIds;

/**
 * DialogActivity is a simulation dialog which just like a normal dialog,
 * with a title, a contentPanel and up to three buttons.
 */
public abstract class DialogActivity extends Activity implements View.OnClickListener {
    /**
     * These codes belong to this class and are not DialogInterface constants; setButton accepts
     * them and onButtonClicked receives them.
     */
    private static final int BUTTON_POSITIVE = 0;
    private static final int BUTTON_NEGATIVE = 1;
    private static final int BUTTON_NEUTRAL = 2;

    protected LayoutInflater layoutInflater;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    private View dividerView1;
    private View dividerView2;
    private LinearLayout contentPanel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before the superclass creates the window so the dialog style applies to
		// it.
		setTheme(StyleResources.DialogActivity);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.dialog_activity);
		bindViews();
	}

	private void bindViews() {
		positiveButton = (Button) this.findViewById(ViewIds.button_positive);
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) this.findViewById(ViewIds.button_negative);
		negativeButton.setOnClickListener(this);
		neutralButton = (Button) this.findViewById(ViewIds.button_neutral);
		neutralButton.setOnClickListener(this);
		dividerView1 = this.findViewById(ViewIds.view_divider1);
		dividerView2 = this.findViewById(ViewIds.view_divider2);
		contentPanel = (LinearLayout)this.findViewById(ViewIds.contentPanel);
		// Kept for subclasses, which can use it to inflate views for setCustomContent.
		layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces anything already in the panel with the given view, stretched to the panel's full
	 * size.
	 */
	protected void setCustomContent(View view) {
	    ((ViewGroup)contentPanel).removeAllViews();
	    ((ViewGroup)contentPanel).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setTitle(CharSequence title) {
		// Routes through setTitleWithIcon with icon 0, which leaves the icon untouched and changes
		// only the title text in the layout.
		setTitleWithIcon(0, title == null ? null : title.toString());
	}
	
	/**
	 * Only a positive icon id sets and reveals the icon view; 0 or a negative id leaves it as it
	 * is.
	 */
	protected void setTitleWithIcon(int icon, String title) {
		if (icon > 0) {
			ImageView iconView = (ImageView) this.findViewById(ViewIds.icon);
			iconView.setImageResource(icon);
			iconView.setVisibility(View.VISIBLE);
		}
		TextView titleView = (TextView) this.findViewById(ViewIds.alertTitle);
		titleView.setText(title);
	}

    @Override
    public void onClick(View v) {
        // Clicks from any view with another id are ignored.
        int id = v.getId();
        if (id == ViewIds.button_positive) {
            onButtonClicked(BUTTON_POSITIVE);
        } else if (id == ViewIds.button_negative) {
            onButtonClicked(BUTTON_NEGATIVE);
        } else if (id == ViewIds.button_neutral) {
            onButtonClicked(BUTTON_NEUTRAL);
        }
    }

    /**
     * An empty hook; subclasses override it to react to one of the three button codes.
     */
    protected void onButtonClicked(int button) {}

    /**
     * Only reveals buttons and never hides them. For example, setButton(BUTTON_NEGATIVE, "Cancel")
     * shows the negative button and returns it, while an unknown code changes nothing and returns
     * null.
     */
    protected Button setButton(int button, CharSequence text) {
        Button btn = null;
        switch (button) {
            case BUTTON_POSITIVE:
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(text);
                updateDividers();
                btn = positiveButton;
                break;
            case BUTTON_NEGATIVE:
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(text);
                updateDividers();
                btn = negativeButton;
                break;
            case BUTTON_NEUTRAL:
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(text);
                updateDividers();
                btn = neutralButton;
                break;
            default:
                break;
        }
        return btn;
    }

    /**
     * Shows the button panel, then turns on divider1 when the positive button is visible with
     * either of the others, and divider2 when neutral and negative are both visible. Dividers are
     * never hidden here, so positive plus negative shows divider1 only.
     */
    private void updateDividers() {
        findViewById(ViewIds.buttonPanel).setVisibility(View.VISIBLE);
        if (positiveButton.getVisibility() == View.VISIBLE
                && neutralButton.getVisibility() == View.VISIBLE) {
            dividerView1.setVisibility(View.VISIBLE);
        }
        if (positiveButton.getVisibility() == View.VISIBLE
                && negativeButton.getVisibility() == View.VISIBLE) {
            dividerView1.setVisibility(View.VISIBLE);
        }
        if (neutralButton.getVisibility() == View.VISIBLE
                && negativeButton.getVisibility() == View.VISIBLE) {
            dividerView2.setVisibility(View.VISIBLE);
        }
    }
}

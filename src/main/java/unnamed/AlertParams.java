/*
 * Holds the settings for an alert dialog in public fields and copies them into an AlertController
 * when apply is called. apply fills the title area, the message and up to three buttons, builds a
 * list when items, a cursor or an adapter is present, and then installs any custom view.
 * createListView picks an adapter from the multiChoice and singleChoice flags and from whether a
 * cursor is set. It then wires click listeners and the choice mode before handing the list to the
 * controller. The multi-choice adapters and click listeners keep this object and read its
 * checkedItems, inflater and listeners later, while rows are shown and tapped.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;
import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

public class AlertParams {
    /**
     * The default 0 passes the iconId >= 0 test in apply, so setIconId(0) is called unless a
     * negative value is stored.
     */
    public int iconId = 0;

    public Drawable icon;

    public CharSequence title;

    public View customTitleView;

    public CharSequence message;

    public CharSequence positiveButtonText;

    public DialogInterface.OnClickListener positiveButtonListener;

    public CharSequence negativeButtonText;

    public DialogInterface.OnClickListener negativeButtonListener;

    public CharSequence neutralButtonText;

    public DialogInterface.OnClickListener neutralButtonListener;

    public boolean cancelable;

    public DialogInterface.OnCancelListener cancelListener;

    public DialogInterface.OnKeyListener keyListener;

    public CharSequence[] items;

    public ListAdapter adapter;

    public DialogInterface.OnClickListener itemClickListener;

    public View customView;

    public int viewSpacingLeft;

    public int viewSpacingTop;

    public int viewSpacingRight;

    public int viewSpacingBottom;

    /**
     * When false, apply ignores the four spacing values and calls setCustomPanelView instead of
     * setView.
     */
    public boolean viewSpacingSpecified = false;

    /**
     * Per-position flags for multi-choice array lists: ArrayMultiChoiceAdapter reads them to check
     * rows and MultiChoiceItemClickListener writes each tap back, so the array needs at least one
     * entry per item.
     */
    public boolean[] checkedItems;

    public ListViewCallback listViewCallback;

    public boolean recycleOnMeasure = true;

    public boolean multiChoice;
    public boolean singleChoice;
    /**
     * Passed unchanged to AlertController.setCheckedItemPosition for every list that is built.
     */
    public int checkedItem = -1;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener;

    public boolean showTitle;

    public Cursor cursor;
    /**
     * Column names resolved in the cursor; all cursor adapters bind labelColumn, while only the
     * multi-choice cursor adapter reads isCheckedColumn.
     */
    public String labelColumn;
    public String isCheckedColumn;

    public boolean forceInverseBackground = false;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public final Context context;
    public final LayoutInflater inflater;

    public AlertParams(Context context) {
        this.context = context;
        cancelable = true;
        // Fetched once and shared with CursorMultiChoiceAdapter through this object, which
        // inflates its rows with it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void apply(AlertController dialog) {
        AlertController.setForceInverseBackground(dialog, forceInverseBackground);
        // A custom title view replaces the title text and icons: title, icon and iconId are not
        // applied when it is set.
        if (customTitleView != null) {
            dialog.setCustomTitleView(customTitleView);
        } else {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            }
            if (iconId >= 0) {
                dialog.setIconId(iconId);
            }
        }
        if (message != null) {
            dialog.setMessage(message);
        }

        // Each button is added only when its text is non-null, and its listener is passed as it
        // is.
        if (positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText,
                    positiveButtonListener, null);
        }
        if (negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
                    negativeButtonListener, null);
        }
        if (neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText,
                    neutralButtonListener, null);
        }
        // showTitle only switches the controller to the inverse background here and does not touch
        // the title.
        if (showTitle) {
            dialog.setInverseBackground(true);
        }

        // For a list, the client can either supply an array of items or an
        // adapter or a cursor
        if ((items != null) || (cursor != null) || (adapter != null)) {
            createListView(dialog);
        }
        // The custom view is installed after the list, so one controller can receive both.
        if (customView != null) {
            if (viewSpacingSpecified) {
                dialog.setView(customView, viewSpacingLeft, viewSpacingTop,
                        viewSpacingRight, viewSpacingBottom);
            } else {
                dialog.setCustomPanelView(customView);
            }
        }
    }

    protected void createListView(final AlertController dialog) {
        RecycleListView listView = (RecycleListView) inflater.inflate(
                LayoutIds.dialog_select_dialog, null);
        ListAdapter adapter;

        // Example: multiChoice true with a null cursor yields ArrayMultiChoiceAdapter over items,
        // and singleChoice true with a cursor yields the single-choice cursor adapter. A
        // caller-supplied adapter is used only in the two branches that are neither multi-choice
        // nor cursor-backed.
        if (multiChoice) {
            if (cursor == null) {
                adapter = createMultiChoiceArrayAdapter(listView);
            } else {
                adapter = createMultiChoiceCursorAdapter(listView);
            }
        } else {
            if (singleChoice) {
                if (cursor == null) {
                    adapter = (this.adapter != null) ? this.adapter
                            : createSingleChoiceArrayAdapter();
                } else {
                    adapter = createSingleChoiceCursorAdapter();
                }
            } else {

                if (cursor == null) {
                    adapter = (this.adapter != null) ? this.adapter
                            : createArrayAdapter();
                } else {
                    adapter = createSimpleCursorAdapter();
                }
            }
        }

        // The callback gets the freshly inflated list before the controller receives the adapter
        // and before listeners and choice mode are set, so those later steps may overwrite what it
        // configures.
        if (listViewCallback != null) {
            listViewCallback.onListViewCreated(listView);
        }

        AlertController.setListAdapter(dialog, adapter);
        AlertController.setCheckedItemPosition(dialog, checkedItem);

        // At most one click listener is installed, and itemClickListener wins when both are set.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(new ItemClickListener(this, dialog));
        } else if (multiChoiceClickListener != null) {
            listView.setOnItemClickListener(new MultiChoiceItemClickListener(
                    this, listView, dialog));
        }

        if (itemSelectedListener != null) {
            listView.setOnItemSelectedListener(itemSelectedListener);
        }

        // singleChoice is tested first; with neither flag set the list keeps its default choice
        // mode.
        if (singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (multiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.recycleOnMeasure = recycleOnMeasure;
        AlertController.setListView(dialog, listView);
    }

    protected SimpleCursorAdapter createSimpleCursorAdapter() {
        return new SimpleCursorAdapter(context, LayoutIds.dialog_select_item,
                cursor, new String[] { labelColumn },
                new int[] { ViewIds.text1 });
    }

    protected ArrayAdapter<CharSequence> createArrayAdapter() {
        return new ArrayAdapter<CharSequence>(context,
                LayoutIds.dialog_select_item, ViewIds.text1, items);
    }

    protected SimpleCursorAdapter createSingleChoiceCursorAdapter() {
        return new SimpleCursorAdapter(context,
                LayoutIds.dialog_select_item_single_choice, cursor,
                new String[] { labelColumn }, new int[] { ViewIds.text1 });
    }

    protected ArrayAdapter<CharSequence> createSingleChoiceArrayAdapter() {
        return new ArrayAdapter<CharSequence>(context,
                LayoutIds.dialog_select_item_single_choice, ViewIds.text1,
                items);
    }

    /**
     * Checked state comes from isCheckedColumn rather than checkedItems, and autoRequery is turned
     * off.
     */
    protected CursorAdapter createMultiChoiceCursorAdapter(
            RecycleListView listView) {
        return new CursorMultiChoiceAdapter(this, context, cursor, false,
                listView);
    }

    protected ArrayAdapter<CharSequence> createMultiChoiceArrayAdapter(
            RecycleListView listView) {
        return new ArrayMultiChoiceAdapter(this, context,
                LayoutIds.dialog_select_item_multi_choice, ViewIds.text1, items, listView);
    }

}

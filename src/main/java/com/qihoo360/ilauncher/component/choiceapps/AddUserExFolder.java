/*
 * Lets the user pick apps and shortcuts, plus folder widget items when the target type is 0, for a
 * new user folder, give the folder a name, and return the choice as an activity result. The base
 * chooser's hooks hand off to private helpers: state and theme are read, the layout is set and
 * views are bound, then listeners are wired and loading starts. Loading either populates at once
 * or first runs a loader thread behind a progress dialog. Selection lives in the checked array,
 * which runs parallel to items, and selectedCount feeds the title. The views must be bound before
 * the name input is set up or the pages are built, because both use appsView.
 */
package com.qihoo360.ilauncher.component.choiceapps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.component.choiceapps.appsview.PagedAppsScrollView;
import com.qihoo360.ilauncher.ui.components.LinearScreenIndicator;
import com.qihoo360.ilauncher.ui.view.SubIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.FolderListenerAdapter;
import unnamed.FolderLoadThread;
import unnamed.FolderTitleLengthFilter;
import unnamed.HideAppsManager;
import unnamed.IconLabelCache;
import unnamed.ItemAccessor;
import unnamed.ItemComparators;
import unnamed.ItemData;
import unnamed.LauncherModel;
import unnamed.LauncherUtils;
import unnamed.ItemInfo;
import unnamed.AnalyticsLogger;
import unnamed.FolderWidgetItem;

public class AddUserExFolder extends AppsChooserActivity implements View.OnClickListener {
    
    private LinearScreenIndicator screenIndicator;
    private PagedAppsScrollView appsView;
    private IconLabelCache theme;
    private boolean[] checked;
    private int newAppCount;
    private EditText nameEdit;
    private TextView nameLabel;
    private ImageButton nameButton;
    private String folderName = null;
    private int selectedCount = 0;
    private int targetType = 0;
    private ProgressDialog loadingDialog;
    private long folderId = 0L;    
    private InputMethodManager inputMethodManager;    

    /**
     * Static accessors give code outside the class reach into private fields; this one also
     * returns the id it stores.
     */
    public static long setFolderId(AddUserExFolder folder, long folderId) {
        folder.folderId = folderId;
        return folderId;
    }

    public static EditText getNameEdit(AddUserExFolder folder) {
        return folder.nameEdit;
    }

    public static long getFolderId(AddUserExFolder folder) {
        return folder.folderId;
    }

    public static LinearScreenIndicator getScreenIndicator(AddUserExFolder folder) {
        return folder.screenIndicator;
    }

    private final void updatePages() {
        // Dismisses the progress dialog that beginLoading may have shown, then rebuilds the list
        // and sets the indicator to the page count.
        DialogUtils.dismissDialog(loadingDialog, this);
        loadAppItems();
        if (items != null) {
            // The integer division rounds up: 25 items at 16 per page give 24/16+1 = 2 pages, 32
            // give 31/16+1 = 2, and an empty list still gives one page.
            final int pageCount = (items.size() - 1) / appsView.getItemsPerPage() + 1;
            screenIndicator.setup(pageCount, 0, null);
        }
        scheduleNextBatch();
    }
    
    private final void readState() {
        LauncherUtils.applyOrientation(this);
        theme = IconLabelCache.getInstance(this);
        // With no extra the target type is 0, which adds folder widget items in loadAppItems.
        targetType = getIntent().getIntExtra("intent_target_type", 0);
    }
    
    private final void setLayout() {
        setContentView(R.layout.add_user_folder_ex_layout);
    }

    private final void loadAppItems() {
        items = ((LauncherApplication)getApplication()).getLauncherModel().getShortcuts();
        LauncherModel.filterItems(items, 3);

        if (targetType == 0) {
            items.addAll(FolderWidgetItem.loadItems(this));
        }

        HideAppsManager.removeHiddenItems(this, items);
        // Sorting by title comes before moving the new apps forward, so the items after the
        // new-app prefix stay in title order.
        Collections.sort(items, ItemComparators.titleComparator);
        newAppCount = moveInstalledFirst(items);
        // A fresh all-false array sized after every filter step, so each index matches items; any
        // earlier selection is lost when the list is rebuilt.
        checked = new boolean[items.size()];
    }

    // Moves newly installed apps to the front of the list; returns how many were moved.
    private int moveInstalledFirst(ArrayList<ItemInfo> list) {
        int result = 0;
        // New apps keep the order of this install list. For example, with list [A,B,C,D] and
        // install list [D,X,B], D goes to 0, X is skipped because it is not shown, and B goes to
        // 1, giving [D,B,A,C] and a result of 2.
        List<ItemInfo> installList = AppListExMultiple.loadAvailableItems(this);
        for (int i = 0; i < installList.size(); i++) {
            ItemInfo item = installList.get(i);
            // contains and remove match by equals, so items from the two lists only need to be
            // equal, not the same object.
            if (list.contains(item)) {
                list.remove(item);
                list.add(result, item);
                result++;
            }
        }
        return result;
    }
    
    void bindViewIds() {
        appsView = (PagedAppsScrollView) findViewById(R.id.list);
        screenIndicator = (LinearScreenIndicator) findViewById(R.id.indicator);
    }
    
    private void setupNameInput() {
        nameEdit = (EditText) findViewById(R.id.user_folder_name);
        nameLabel = (TextView) findViewById(R.id.user_folder_name_label);
        // The default name applies only when no name has been set yet.
        if (folderName == null) {
            folderName = getResources().getString(R.string.user_folder_default_name);
        }
        final int maxTitleLength = getResources().getInteger(R.integer.folder_title_max_length);
        // The same limit is passed as both bounds of the length filter.
        InputFilter filter = new FolderTitleLengthFilter(this, maxTitleLength, maxTitleLength);
        nameEdit.setFilters(new InputFilter[] { filter });
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);        
        appsView.setPageListener(new FolderListenerAdapter(this));
        Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        nameButton = (ImageButton) findViewById(R.id.folder_name_btn);
        nameButton.setOnClickListener(this);
        // Needs nameLabel to be bound first, which the lines above do.
        updateTitle();
    }

    /**
     * index must be the item's position in items, because the checked state and the new-app tip
     * both read by that position.
     */
    View buildIconView(int index, ItemAccessor item) {
        SubIcon icon = (SubIcon) View.inflate(this, R.layout.sub_icon, null);
        icon.setIcon(getIconDrawable(item));
        icon.setText(item.getPackageName());
        icon.setTextColor(0xff414141);
        icon.setOnClickListener(this);
        // The tag is what onClick later uses to find the item again and toggle its entry in
        // checked.
        icon.setTag(item.getItemInfo());
        icon.setChecked(checked[index]);
        // Only the first newAppCount positions hold newly installed apps, so only they get the
        // badge, and it stays hidden when the icon is rebuilt while already checked.
        if (index < newAppCount) {
            icon.setTipView(createNewInstallTip());
            if (checked[index]) {                
                icon.hideTip();
            }
        }
        icon.setBackgroundDrawable(theme.createButtonBackground());
        return icon;
    }

    private Drawable getIconDrawable(ItemAccessor item) {
        ItemData info = item.getItemInfo();
        // Folder widget items carry their own drawable; every other item is looked up through the
        // icon cache.
        if (info instanceof FolderWidgetItem) {
            return ((FolderWidgetItem) info).icon2;
        } else {
            return item.findItem(theme);
        }
    }

    private ImageView createNewInstallTip() {
        ImageView tip = new ImageView(this);
        tip.setBackgroundResource(R.drawable.new_install_app);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tip.setLayoutParams(p);
        return tip;
    }
    
    private void updateTitle() {
        // Shows the name with the number of selected items, for example "Games(3)", shortened for
        // display.
        String title = folderName + "(" + selectedCount + ")";
        title = LauncherUtils.ellipsizeDefault(title);
        nameLabel.setText(title);
    }

    void beginLoading() {
        LauncherApplication app = (LauncherApplication) getApplicationContext();
        // If the model is already loaded the list is filled at once; otherwise a loader thread
        // runs behind a modal progress dialog, and updatePages dismisses that dialog.
        if (app.getLauncherModel().loaded) {
            postPopulate();
        } else {
            loadingDialog = DialogUtils.showProgressDialog(this, getString(R.string.loading_title), getString(R.string.loading_text), true, false);
            loadingDialog.show();
            FolderLoadThread loaderThread = new FolderLoadThread(this);
            loaderThread.start();
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.folder_name_btn:
            // The button switches between the read-only label and the edit field; the image shows
            // which action comes next.
            if (nameEdit.getVisibility() == View.GONE) {
                nameLabel.setVisibility(View.GONE);
                nameEdit.setText(folderName);
                nameEdit.setVisibility(View.VISIBLE);
                // Selects the whole current name so typing replaces it.
                nameEdit.setSelection(0, nameEdit.length());
                nameEdit.requestFocus();
                nameButton.setImageResource(R.drawable.folder_edit_commit);
                showKeyboard();
            } else {
                folderName = nameEdit.getText().toString();
                // A blank name is refused and the field stays in edit mode until a non-blank name
                // is entered.
                if (folderName != null && folderName.trim().length() != 0) {
                    nameEdit.setVisibility(View.GONE);
                    updateTitle();
                    nameLabel.setVisibility(View.VISIBLE);
                    nameButton.setImageResource(R.drawable.folder_edit);
                    hideKeyboard();       
                } else {
                    // 名字不能为空
                    DialogUtils.showMessage(this, R.string.alert_enter_user_folder_name);
                }
            }
            break;
        case R.id.cancel:
            finish();
            break;
        case R.id.ok:
            AnalyticsLogger.recordFolderCreation("addUserFolderActivity");
            hideKeyboard();
            // If the field is still open, its text counts even though it was never committed with
            // the name button.
            if (nameEdit.getVisibility() == View.VISIBLE) {
                folderName = nameEdit.getText().toString();
            }
            // Unlike the name button, OK rejects a blank name and keeps the activity open.
            if (folderName == null || folderName.trim().length() == 0) {
                // 名字不能为空
                DialogUtils.showMessage(this, R.string.alert_enter_user_folder_name);
                break;
            }
            Intent intent = new Intent();
            ArrayList<Long> ids = new ArrayList<Long>();
            ArrayList<Serializable> keys = new ArrayList<Serializable>();
            ArrayList<Long> shortcut_ids = new ArrayList<Long>();
            // Each selected entry goes into exactly one list: widgets by key, shortcuts and apps
            // by item id (the caller reads intent_list as intents of new items).
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    final ItemInfo item = items.get(i);
                    if (item instanceof FolderWidgetItem) {
                        keys.add(((FolderWidgetItem) item).key);
                    } else if (item instanceof ItemInfo && item.getDbAccessor().isShortcut()) {
                        shortcut_ids.add(item.getDbAccessor().getId());
                    } else {
                        shortcut_ids.add(items.get(i).getDbAccessor().getId());
                    }
                }
            }
            intent.putExtra("intent_list", ids);
            // The caller gets the widget keys, the item ids and the folder name through these
            // extras.
            intent.putExtra("widget_list", keys);
            intent.putExtra("shortcut_list", shortcut_ids);
            intent.putExtra("user_folder_name", folderName);
            setResult(RESULT_OK, intent);
            finish();
            break;
        default:
            // Clicks from views whose tag is not item data end here, so only item icons reach the
            // toggle logic.
            if (!(view.getTag() instanceof ItemData)) {
                return;
            }
            ItemData tag = (ItemData) view.getTag();
            if (tag.getIntentAccessor() != null) {
                hideKeyboard();
                ItemAccessor item = tag.getIntentAccessor();
                int index = items.indexOf(tag);
                // Toggling keeps selectedCount equal to the number of true entries in checked,
                // which is the count the title shows.
                if (!checked[index]) {
                    checked[index] = true;
                    selectedCount++;
                    ((SubIcon) view).setChecked(true);
                    if (index < newAppCount) {
                        ((SubIcon) view).hideTip();
                    }
                } else {
                    checked[index] = false;
                    selectedCount--;
                    ((SubIcon) view).setChecked(false);
                    // Unchecking a new app shows its badge again, the reverse of hiding it on
                    // check.
                    if (index < newAppCount) {
                        ((SubIcon) view).showTip();
                    }
                }
                updateTitle();
            }
        }
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(nameEdit, 0);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }
    
    @Override
    protected void initState() {
        readState();
    }    
        
    @Override
    protected void setContentLayout() {
        setLayout();
    }
    
    @Override
    protected void bindViews() {
        bindViewIds();
    }
    @Override
    public PagedAppsScrollView getAppsView() {
        return appsView;
    }
    
    @Override
    protected LinearScreenIndicator getIndicator() {
        return screenIndicator;
    }

    @Override
    protected void setupListeners() {
        setupNameInput();
    }

    @Override
    protected void startLoading() {
        beginLoading();
    }

    @Override
    protected void populateItems() {
        // Runs once the data is available, directly or after the loader thread, and builds the
        // list and the page indicator.
        updatePages();
    }

    @Override
    protected View createItemView(int index, ItemAccessor item) {
        // The index passed here must be the item's position in items, as buildIconView requires.
        return buildIconView(index, item);
    }
}

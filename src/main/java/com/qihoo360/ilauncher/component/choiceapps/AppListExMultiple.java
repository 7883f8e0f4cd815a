/*
 * Shows a paged grid of launcher items for picking several at once, in a mode read from the
 * "intent_target_type" extra. Mode 0 puts the items already chosen at the front (existing intents,
 * shortcuts and widgets) and checks them. Mode 2 starts with nothing checked and caps the count at
 * availableCount. Mode 3 works on the hide-apps list and mode 4 on the cleaner whitelist. The base
 * class drives the flow: initResources reads the extras, loadAppsOrStart leads to populateGrid,
 * which fills items and the parallel checked array, and icon views are then added in batches. Taps
 * toggle checked, and OK hands the result on according to the mode before finishing.
 */
package com.qihoo360.ilauncher.component.choiceapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BitmapWrapperDrawable;
import unnamed.DialogUtils;
import unnamed.FolderLoadThread;
import unnamed.HideAppsManager;
import unnamed.IconLabelCache;
import unnamed.ItemAccessor;
import unnamed.ItemComparators;
import unnamed.ItemData;
import unnamed.LauncherModel;
import unnamed.LauncherUtils;
import unnamed.AppListIndicatorListener;
import unnamed.ParcelItem;
import unnamed.ItemInfo;
import unnamed.AnalyticsLogger;
import unnamed.WhiteListManager;
import unnamed.FolderWidgetItem;

public class AppListExMultiple extends AppsChooserActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView countView;
    private PagedAppsScrollView appsView;
    private LinearScreenIndicator indicator;
    private Button okButton;
    /**
     * Selection flags parallel to items: checked[i] belongs to items.get(i). prepareItems rebuilds
     * it whenever items is rebuilt, and createSubIcon and onClick index it by item position.
     */
    private boolean[] checked;
    private ProgressDialog loadingDialog;
    private IconLabelCache iconCache;
    private ArrayList<Intent> existingIntents = new ArrayList<Intent>();
    private ArrayList<Long> existingShortcutIds;
    private ArrayList<CharSequence> existingShortcutTitles;
    private ArrayList<Bitmap> existingShortcutIcons;
    /**
     * Set by updateCounter from the sizes of the preselection extras plus the hidden and whitelist
     * counts, then changed by one on each accepted tap.
     */
    private int selectedCount = 0;
    /**
     * Defaults to Integer.MAX_VALUE when the extra is missing. The limit is enforced only in mode
     * 2.
     */
    private int availableCount;
    /**
     * Stays -1 when no target was passed. It then picks the home-screen toast text over the folder
     * text and is left out of the result intent.
     */
    private long target = -1;
    private int targetType = 0;
    private String titleText;
    /**
     * Orientation at creation, XORed with the orientation at OK time to report whether it changed.
     */
    private boolean wasPortrait = false;
    /**
     * Parallel to existingShortcutIds, titles and icons: entry i is the index where saved shortcut
     * i is reinserted into items.
     */
    private ArrayList<Integer> existingShortcutPositions = new ArrayList<Integer>();
    private ArrayList<ParcelItem> existingWidgets = new ArrayList<ParcelItem>();
    private ArrayList<Integer> existingWidgetPositions = new ArrayList<Integer>();
    private ArrayList<ComponentName> hiddenApps;
    private ArrayList<String> cleanerPackages;
    private int hiddenSelectedCount;
    private int whitelistSelectedCount;
    /**
     * Indexes in items that get the new-install badge. It can hold -1 from unused markSelections
     * slots, and that matches no icon index.
     */
    private final Set<Integer> newItemPositions = new HashSet<Integer>();
    WhiteListManager whiteListManager;

    public static LinearScreenIndicator indicatorOf(AppListExMultiple multiple) {
        return multiple.indicator;
    }

    @Override
    protected void initState() {
        initResources();
    }

    @Override
    protected void setContentLayout() {
        setLayout();
    }

    @Override
    protected void bindViews() {
        findViews();
    }

    @Override
    public PagedAppsScrollView getAppsView() {
        return this.appsView;
    }

    @Override
    protected LinearScreenIndicator getIndicator() {
        return this.indicator;
    }

    @Override
    protected void setupListeners() {
        bindListeners();
    }

    @Override
    protected void startLoading() {
        loadAppsOrStart();
    }

    @Override
    protected void populateItems() {
        populateGrid();
    }

    @Override
    protected View createItemView(int index, ItemAccessor acc) {
        return createSubIcon(index, acc);
    }

    /**
     * Runs from the handler's populate message. It dismisses the loading dialog if one was shown,
     * builds items and checked, sizes the page indicator, refreshes the counter and starts batch
     * icon creation.
     */
    private final void populateGrid() {
        DialogUtils.dismissProgressDialog(this.loadingDialog, this);
        prepareItems();
        if (this.items != null) {
            // Ceiling division by page size: 25 items at 12 per page give (24/12)+1 = 3 pages. An
            // empty list gives (-1/12)+1 = 1, because integer division truncates toward zero.
            int pageCount = ((this.items.size() - 1) / this.appsView.getItemsPerPage()) + 1;
            this.indicator.setup(pageCount, 0, null);
        }
        updateCounter();
        scheduleNextBatch();
    }

    private final void initResources() {
        LauncherUtils.applyOrientation(this);
        // Captured before any later rotation so that returnSelectedItems can detect a change.
        this.wasPortrait = LauncherUtils.isPortrait(this);
        this.iconCache = IconLabelCache.getInstance(this);
        // Runs inside initState, before layout and listeners, so the mode, limits and title are
        // known when views are bound.
        readIntentExtras();
    }

    private final void setLayout() {
        setContentView(R.layout.apps_grid_ex_layout);
    }

    private final void loadAppsOrStart() {
        // If the model is already loaded, populate through the handler. Otherwise show a progress
        // dialog and load on FolderLoadThread; populateGrid dismisses the dialog.
        if (((LauncherApplication) getApplicationContext()).getLauncherModel().loaded) {
            postPopulate();
            return;
        }
        // The dialog is kept in a field so populateGrid can dismiss it once loading ends.
        this.loadingDialog = DialogUtils.showProgressDialog(this, getString(R.string.loading_title), getString(R.string.loading_text), true, false);
        this.loadingDialog.show();
        new FolderLoadThread(this).start();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra leaves the count effectively unlimited.
        this.availableCount = intent.getIntExtra("available_for_app_count", Integer.MAX_VALUE);
        this.target = intent.getLongExtra("intent_target", -1);
        this.targetType = intent.getIntExtra("intent_target_type", 0);
        // This replaces the field's initial empty list and is null if the extra is absent, so
        // later readers check for null.
        this.existingIntents = intent.getParcelableArrayListExtra("intent_existing_intent");
        this.existingShortcutIds = (ArrayList<Long>) intent.getExtra("intent_existing_shortcut_id");
        this.existingShortcutTitles = (ArrayList<CharSequence>) intent.getExtra("intent_existing_shortcut_title");
        this.existingShortcutIcons = (ArrayList<Bitmap>) intent.getExtra("intent_existing_shortcut_icon");
        this.existingShortcutPositions = (ArrayList<Integer>) intent.getExtra("intent_existing_shortcut_position");
        this.existingWidgets = (ArrayList<ParcelItem>) intent.getExtra("intent_existing_widgetview_id");
        this.existingWidgetPositions = (ArrayList<Integer>) intent.getExtra("intent_existing_widgetview_position");
        // Cases match by value regardless of order, so type 1 or any unlisted type falls to
        // default and leaves titleText null.
        switch (this.targetType) {
            case 0:
            case 2:
                this.titleText = getString(R.string.available_for_app_in_folder, intent.getStringExtra("intent_target_name"));
                return;
            default:
                return;
            case 3:
                this.titleText = getString(R.string.choice_hide_apps);
                // hiddenApps stays null when the extra is missing.
                Object hideAppsExtra = intent.getExtra("hide_apps_list");
                if (hideAppsExtra != null) {
                    this.hiddenApps = (ArrayList) hideAppsExtra;
                    return;
                }
                return;
            case 4:
                this.titleText = getString(R.string.taskmanager_white_list_title);
                Object packagesExtra = intent.getExtra("cleaner_packages");
                if (packagesExtra != null) {
                    this.cleanerPackages = (ArrayList) packagesExtra;
                }
                // Only mode 4 creates and connects the manager. onDestroy disconnects it, and
                // applyCleanerSelection relies on it.
                this.whiteListManager = new WhiteListManager(this);
                this.whiteListManager.connect();
                return;
        }
    }

    private final void updateCounter() {
        // Sums the sizes of the preselection extras, not the items actually matched. Example: 2
        // intents, 1 shortcut id, 0 widgets and no hidden or whitelist picks give 3.
        this.selectedCount = (this.existingIntents == null ? 0 : this.existingIntents.size()) + (this.existingShortcutIds == null ? 0 : this.existingShortcutIds.size()) + (this.existingWidgets == null ? 0 : this.existingWidgets.size()) + this.hiddenSelectedCount + this.whitelistSelectedCount;
        // Mode 2 shows "selected/available" in the title, for example "3/8". Other modes show the
        // fixed title plus "(3)" in the count view.
        if (this.targetType == 2) {
            this.titleView.setText(getString(R.string.available_for_app, new StringBuilder(String.valueOf(this.selectedCount)).append("/").append(this.availableCount).toString()));
            return;
        }
        this.titleView.setText(this.titleText);
        this.countView.setText("(" + this.selectedCount + ")");
    }

    /**
     * Builds items and checked for the current mode and refreshes newItemPositions. A mode outside
     * 0, 2, 3 and 4 leaves items and checked unchanged.
     */
    private final void prepareItems() {
        LauncherApplication launcherApp = (LauncherApplication) getApplication();
        int[] newItemPositions = null;
        int selectedCount;
        switch (this.targetType) {
            case 0:
                ArrayList<ItemInfo> shortcuts = launcherApp.getLauncherModel().getShortcuts();
                LauncherModel.filterItems(shortcuts, 3);
                // Items resolved from existingIntents are appended before sorting so that
                // buildItemList can find them by component.
                for (ItemInfo info : getExistingItems(this.existingIntents)) {
                    shortcuts.add(info);
                }
                HideAppsManager.removeHiddenItems(this, shortcuts);
                Collections.sort(shortcuts, ItemComparators.titleComparator);
                this.items = new ArrayList(shortcuts);
                // The returned count marks where the preselected block ends. markSelections
                // inserts recent installs right after it.
                selectedCount = buildItemList();
                newItemPositions = markSelections(this.items, selectedCount);
                break;
            case 2:
                ArrayList<ItemInfo> itemsSnapshot = launcherApp.getLauncherModel().getItemsSnapshot();
                HideAppsManager.removeHiddenItems(launcherApp, itemsSnapshot);
                Collections.sort(itemsSnapshot, ItemComparators.titleComparator);
                // Mode 2 has no preselected block, so recent installs move to index 0 onward and
                // every flag starts false.
                newItemPositions = markSelections(itemsSnapshot, 0);
                this.items = new ArrayList(itemsSnapshot);
                this.checked = new boolean[this.items.size()];
                break;
            case 3:
                ArrayList<ItemInfo> hideShortcuts = launcherApp.getLauncherModel().getShortcuts();
                // Hidden apps are sorted to the front, and their count marks how many leading
                // flags are checked.
                this.hiddenSelectedCount = sortSelectedFirst(hideShortcuts, this.hiddenApps);
                this.checked = new boolean[hideShortcuts.size()];
                for (selectedCount = 0; selectedCount < this.hiddenSelectedCount; selectedCount++) {
                    this.checked[selectedCount] = true;
                }
                this.items = hideShortcuts;
                break;
            case 4:
                ArrayList<ItemInfo> whitelistShortcuts = launcherApp.getLauncherModel().getShortcuts();
                this.whitelistSelectedCount = sortByCleanerPackages(whitelistShortcuts, this.cleanerPackages);
                this.checked = new boolean[whitelistShortcuts.size()];
                for (selectedCount = 0; selectedCount < this.whitelistSelectedCount; selectedCount++) {
                    this.checked[selectedCount] = true;
                }
                this.items = whitelistShortcuts;
                break;
        }
        // Reset on every rebuild so that stale badge indexes from an earlier list are not kept.
        this.newItemPositions.clear();
        if (newItemPositions != null) {
            for (int i : newItemPositions) {
                this.newItemPositions.add(Integer.valueOf(i));
            }
        }
    }

    /**
     * Resolves each intent to a model item, first as a workspace item and then as a shortcut.
     * Intents that match neither are dropped, and a null or empty list gives an empty result.
     */
    private List<ItemInfo> getExistingItems(List<Intent> intents) {
        List<ItemInfo> verifiedItems = new ArrayList();
        if (intents != null && intents.size() > 0) {
            LauncherModel model = ((LauncherApplication) getApplication()).getLauncherModel();
            for (Intent intent : intents) {
                ItemInfo info = model.findWorkspaceItem(intent);
                if (info == null) {
                    info = model.findShortcutByIntent(intent);
                }
                if (info != null) {
                    verifiedItems.add(info);
                }
            }
        }
        return verifiedItems;
    }

    /**
     * Works in three phases. First, each existing intent's first matching non-widget item is moved
     * to the front in intent order. Next, saved shortcuts and widgets are reinserted at their
     * stored positions. Last, widgets not already placed are appended. The first selectedCount
     * flags are then set and the count is returned.
     */
    private int buildItemList() {
        int selectedCount = 0;
        int itemCount = this.items.size();
        int moveIndex = 0;
        if (this.existingIntents != null) {
            for (Intent intent : this.existingIntents) {
                // The scan starts past the items already moved. Example: [A,B,C] with intents for
                // C then A gives [C,A,B] and selectedCount 2.
                for (int i = selectedCount; i < itemCount; i++) {
                    ItemInfo shortcutInfo = this.items.get(i);
                    if (!(shortcutInfo instanceof FolderWidgetItem) && shortcutInfo.getIntentAccessor().getIntent() != null && shortcutInfo.getIntentAccessor().getIntent().getComponent() != null && shortcutInfo.getIntentAccessor().getIntent().getComponent().equals(intent.getComponent())) {
                        this.items.remove(i);
                        this.items.add(selectedCount, shortcutInfo);
                        selectedCount++;
                        break;
                    }
                }
            }
        }
        List<FolderWidgetItem> allWidgets = FolderWidgetItem.loadItems(this);
        Map<Serializable, FolderWidgetItem> widgetItemInfos = new HashMap();
        Map<Serializable, Boolean> selectedMap = new HashMap();
        for (FolderWidgetItem widget : allWidgets) {
            widgetItemInfos.put(widget.key, widget);
            selectedMap.put(widget.key, Boolean.valueOf(false));
        }
        // itemCount and moveIndex are reused here as the number of saved shortcuts and saved
        // widgets.
        if (this.existingShortcutIds == null) {
            itemCount = 0;
        } else {
            itemCount = this.existingShortcutIds.size();
        }
        if (this.existingWidgets == null) {
            moveIndex = 0;
        } else {
            moveIndex = this.existingWidgets.size();
        }
        int sIndex = 0;
        int wIndex = 0;
        // Merge existing shortcuts and widgets back in, ordered by their saved positions
        while (sIndex < itemCount || wIndex < moveIndex) {
            // An exhausted list reports Integer.MAX_VALUE so that the other list wins every
            // comparison until it is also empty.
            int sCompare = sIndex < itemCount ? this.existingShortcutPositions.get(sIndex).intValue() : Integer.MAX_VALUE;
            int wCompare = wIndex < moveIndex ? this.existingWidgetPositions.get(wIndex).intValue() : Integer.MAX_VALUE;
            // On equal positions the widget is inserted first. Each position must be no larger
            // than the list size at that moment, or ArrayList.add throws.
            if (sCompare < wCompare) {
                CharSequence title = this.existingShortcutTitles.get(sIndex);
                Bitmap bmp = this.existingShortcutIcons.get(sIndex);
                // Rebuilt as a type-1 item from the saved id, title and icon so it can return by
                // id from returnSelectedItems.
                ItemInfo widgetInfo = new ItemInfo(null, 1);
                widgetInfo.id = this.existingShortcutIds.get(sIndex).longValue();
                widgetInfo.title = title == null ? null : title.toString();
                widgetInfo.icon = new BitmapWrapperDrawable(bmp);
                this.items.add(sCompare, widgetInfo);
                selectedCount++;
                sIndex++;
            } else {
                ParcelItem theWidget = this.existingWidgets.get(wIndex);
                FolderWidgetItem itemInfo = widgetItemInfos.get(theWidget.key);
                // A saved widget whose key is absent from FolderWidgetItem.loadItems is skipped and not
                // counted.
                if (itemInfo != null) {
                    // A copy is made so that the template from loadItems keeps its own id2. The
                    // copy carries this saved instance's appWidgetId.
                    FolderWidgetItem widgetCopy = itemInfo.copy();
                    widgetCopy.id2 = theWidget.appWidgetId;
                    // Marks the key as placed so the final pass does not append a second copy of
                    // this widget.
                    selectedMap.put(theWidget.key, Boolean.valueOf(true));
                    this.items.add(wCompare, widgetCopy);
                    selectedCount++;
                }
                wIndex++;
            }
        }
        for (FolderWidgetItem widget : allWidgets) {
            // get never returns null here, because every key from allWidgets was put into
            // selectedMap with false.
            if (!selectedMap.get(widget.key).booleanValue()) {
                this.items.add(widget);
            }
        }
        this.checked = new boolean[this.items.size()];
        // Marks the indexes 0 through selectedCount-1 as checked.
        for (itemCount = 0; itemCount < selectedCount; itemCount++) {
            this.checked[itemCount] = true;
        }
        return selectedCount;
    }

    /**
     * Moves each recent install that is not already in the existing selection to index insertAt,
     * insertAt+1, ... and returns their indexes. Entries in the existing selection stay put and
     * their current index is recorded; unused slots stay -1. Example: with 3 preselected entries
     * and two new apps present in items plus one absent, the result is {3, 4, -1}.
     */
    private int[] markSelections(ArrayList<ItemInfo> items, int insertAt) {
        int indexAdd = 0;
        List<ItemInfo> nItems = loadAvailableItems(this);
        // One slot for each recent install returned by loadAvailableItems, whether or not it ends
        // up placed.
        int[] indexSelected = new int[nItems.size()];
        for (int j = 0; j < indexSelected.length; j++) {
            indexSelected[j] = -1;
        }
        List<ItemInfo> exItems = getExistingItems(this.existingIntents);
        for (int k = 0; k < nItems.size(); k++) {
            ItemInfo itemAdd = nItems.get(k);
            // contains and indexOf use ItemInfo equality. A preselected recent item keeps its
            // place, but its index is still recorded for the badge.
            if (exItems.contains(itemAdd)) {
                indexSelected[indexAdd] = items.indexOf(itemAdd);
                indexAdd++;
            } else if (items.contains(itemAdd)) {
                items.remove(itemAdd);
                items.add(insertAt, itemAdd);
                indexSelected[indexAdd] = insertAt;
                indexAdd++;
                insertAt++;
            }
        }
        return indexSelected;
    }

    /**
     * Splits items into those whose component appears in sltComponentNames and the rest. Each
     * group is sorted by title, the matches are placed first in the same list, and the match count
     * is returned.
     */
    private static final int sortSelectedFirst(ArrayList<ItemInfo> items, ArrayList<ComponentName> sltComponentNames) {
        boolean isSelect;
        ArrayList<ItemInfo> hideItems = new ArrayList();
        ArrayList<ItemInfo> showItems = new ArrayList();
        for (ItemInfo info : items) {
            isSelect = false;
            for (ComponentName sltName : sltComponentNames) {
                if (info.isSameComponent(sltName)) {
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                hideItems.add(info);
            } else {
                showItems.add(info);
            }
        }
        Collections.sort(hideItems, ItemComparators.titleComparator);
        Collections.sort(showItems, ItemComparators.titleComparator);
        items.clear();
        items.addAll(hideItems);
        items.addAll(showItems);
        return hideItems.size();
    }

    /**
     * Builds the recent-install list used for badges: a model snapshot without hidden apps, sorted
     * by the default comparator, then trimmed.
     */
    static List<ItemInfo> loadAvailableItems(Activity activity) {
        LauncherApplication launcherApp = (LauncherApplication) activity.getApplication();
        ArrayList<ItemInfo> items = launcherApp.getLauncherModel().getItemsSnapshot();
        HideAppsManager.removeHiddenItems(launcherApp, items);
        Collections.sort(items, ItemComparators.defaultItemComparator);
        int shortcutCount = 0;
        Iterator<ItemInfo> ite = items.iterator();
        // Keep at most 8 items that are not system apps
        while (ite.hasNext()) {
            ItemAccessor item = ite.next().getIntentAccessor();
            // Items whose isEnabled() is true are dropped. Once 8 have been kept, every later item
            // is dropped whatever its flag.
            if (shortcutCount >= 8 || item.isEnabled()) {
                ite.remove();
            } else {
                shortcutCount++;
            }
        }
        return items;
    }

    /**
     * Called again after a configuration change, so the fields point at the newly inflated views.
     */
    void findViews() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.countView = (TextView) findViewById(R.id.content_size);
        this.appsView = (PagedAppsScrollView) findViewById(R.id.list);
        this.indicator = (LinearScreenIndicator) findViewById(R.id.indicator);
    }

    /**
     * Runs from onCreate before loading, and again after a configuration change.
     */
    private void bindListeners() {
        this.appsView.setPageListener(new AppListIndicatorListener(this));
        this.okButton = (Button) findViewById(R.id.ok);
        this.okButton.setOnClickListener(this);
        // At onCreate, selectedCount is still 0 because updateCounter has not run, so mode 2
        // always opens with OK disabled.
        if (this.targetType == 2 && this.selectedCount == 0) {
            this.okButton.setEnabled(false);
        }
        ((Button) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    /**
     * selectIdx must be the item's index in items, since it reads checked and newItemPositions.
     */
    private SubIcon createSubIcon(int selectIdx, ItemAccessor acc) {
        SubIcon subIcon = (SubIcon) View.inflate(this, R.layout.sub_icon, null);
        subIcon.setIcon(getIconDrawable(acc));
        subIcon.setText(acc.getPackageName());
        subIcon.setTextColor(-12500671);
        subIcon.setOnClickListener(this);
        // The tag is the item's info object, which onClick looks up in items to find its flag.
        subIcon.setTag(acc.getItemInfo());
        subIcon.setChecked(this.checked[selectIdx]);
        // The badge and the checked state exclude each other: a checked recent install hides its
        // badge, and onClick shows it again when the item is unchecked.
        if (this.newItemPositions.contains(Integer.valueOf(selectIdx))) {
            subIcon.setTipView(createNewInstallBadge());
            if (this.checked[selectIdx]) {
                subIcon.hideTip();
            }
        }
        subIcon.setBackgroundDrawable(this.iconCache.getBackgroundDrawable());
        return subIcon;
    }

    private ImageView createNewInstallBadge() {
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.new_install_app);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iv.setLayoutParams(layoutParams);
        return iv;
    }

    /**
     * Keeps only the first item seen for each package and drops items without a component, so the
     * list can shrink. Example: A(p), B(p), C(q) with choice [q] becomes [C, A] and returns 1.
     */
    private static int sortByCleanerPackages(ArrayList<ItemInfo> items, ArrayList<String> choicePackage) {
        Set<String> existingPackages = new HashSet();
        ArrayList<ItemInfo> sltItems = new ArrayList();
        ArrayList<ItemInfo> unSltItems = new ArrayList();
        for (ItemInfo info : items) {
            ComponentName component = info.getComponentName();
            if (component != null) {
                String pkgName = component.getPackageName();
                if (!existingPackages.contains(pkgName)) {
                    existingPackages.add(pkgName);
                    boolean sltItem = false;
                    Iterator<String> it = choicePackage.iterator();
                    while (it.hasNext()) {
                        if (it.next().equals(pkgName)) {
                            sltItem = true;
                            break;
                        }
                    }
                    if (sltItem) {
                        sltItems.add(info);
                    } else {
                        unSltItems.add(info);
                    }
                }
            }
        }
        Collections.sort(sltItems, ItemComparators.titleComparator);
        Collections.sort(unSltItems, ItemComparators.titleComparator);
        items.clear();
        items.addAll(sltItems);
        items.addAll(unSltItems);
        return sltItems.size();
    }

    @Override
    protected void onDestroy() {
        // Non-null only in mode 4.
        if (this.whiteListManager != null) {
            this.whiteListManager.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // OK and cancel each run their mode-specific handler and then close the activity. Any
        // other view is treated as an item icon.
        switch (v.getId()) {
            case R.id.ok:
                onOkClicked();
                finish();
                return;
            case R.id.cancel:
                onCancelClicked();
                finish();
                return;
            default:
                if (v.getTag() instanceof ItemData) {
                    ItemData info = (ItemData) v.getTag();
                    // Items without a database accessor ignore taps.
                    if (info.getDbAccessor() != null) {
                        // The position comes from equality against items, and it indexes checked
                        // directly.
                        int selectIndex = this.items.indexOf(info);
                        if (this.checked[selectIndex]) {
                            this.checked[selectIndex] = false;
                            this.selectedCount--;
                            ((SubIcon) v).setChecked(false);
                            if (this.newItemPositions.contains(Integer.valueOf(selectIndex))) {
                                ((SubIcon) v).showTip();
                            }
                        } else if (this.targetType != 2 || this.selectedCount < this.availableCount) {
                            this.checked[selectIndex] = true;
                            this.selectedCount++;
                            ((SubIcon) v).setChecked(true);
                            if (this.newItemPositions.contains(Integer.valueOf(selectIndex))) {
                                ((SubIcon) v).hideTip();
                            }
                        } else {
                            // target -1 picks the home-screen message, and any other value picks
                            // the folder message.
                            DialogUtils.showToast(this, this.target != -1 ? R.string.folder_available_for_app_alert : R.string.homescreen_available_for_app_alert);
                            return;
                        }
                        if (this.targetType == 2) {
                            this.titleView.setText(getString(R.string.available_for_app, new StringBuilder(String.valueOf(this.selectedCount)).append("/").append(this.availableCount).toString()));
                        } else {
                            this.countView.setText("(" + this.selectedCount + ")");
                        }
                        // In mode 2, OK is disabled whenever no item is checked.
                        if (this.targetType == 2 && this.selectedCount == 0) {
                            this.okButton.setEnabled(false);
                            return;
                        } else {
                            this.okButton.setEnabled(true);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Mode 3 saves the hide list, mode 4 applies the whitelist, and every other mode returns the
     * selection as the activity result.
     */
    private final void onOkClicked() {
        if (this.targetType == 3) {
            saveHideAppsSelection();
        } else if (this.targetType == 4) {
            applyCleanerSelection();
        } else {
            returnSelectedItems();
        }
    }

    /**
     * Only modes 3 and 4 log a cancel. Other modes finish without setting a result.
     */
    private final void onCancelClicked() {
        if (this.targetType == 3) {
            reportHideAppsCancel();
        } else if (this.targetType == 4) {
            reportCleanerCancel();
        }
    }

    /**
     * Splits checked items into three lists. Shortcuts of itemType 1 with a record go back by id,
     * as the folder looks them up. Widgets go back as key plus appWidgetId, and everything else
     * (apps, on the home screen or not) by intent.
     */
    private final void returnSelectedItems() {
        Intent result = new Intent();
        ArrayList<Intent> intents = new ArrayList();
        ArrayList<Long> ids = new ArrayList();
        ArrayList<ParcelItem> widgetIds = new ArrayList();
        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                ItemAccessor acc = this.items.get(i).getIntentAccessor();
                ItemData model = acc.getItemInfo();
                ItemInfo shortcut = null;
                if (model instanceof ItemInfo) {
                    shortcut = (ItemInfo) model;
                }
                // This branch is checked before the widget branch.
                if (shortcut != null && shortcut.getItemType() == 1 && shortcut.getDbAccessor() != null) {
                    ids.add(Long.valueOf(shortcut.getDbAccessor().getId()));
                } else if (model instanceof FolderWidgetItem) {
                    FolderWidgetItem widget = (FolderWidgetItem) model;
                    ParcelItem pi = new ParcelItem();
                    pi.key = widget.key;
                    pi.appWidgetId = widget.id2;
                    widgetIds.add(pi);
                } else if (shortcut == null || shortcut.getDbAccessor() == null || !shortcut.getDbAccessor().isShortcut()) {
                    intents.add(acc.getIntent());
                } else {
                    ids.add(Long.valueOf(shortcut.getDbAccessor().getId()));
                }
            }
        }
        result.putParcelableArrayListExtra("intent_list", intents);
        result.putExtra("intent_shortcut_id_list", ids);
        result.putExtra("intent_widget_id_list", widgetIds);
        // The target is echoed back only when one was passed in.
        if (this.target != -1) {
            result.putExtra("intent_target", this.target);
        }
        result.putExtra("intent_target_type", this.targetType);
        // XOR is true only if the orientation at OK differs from the one at creation.
        result.putExtra("EXTRA_ORIENTATION_EVER_CHANGED", LauncherUtils.isPortrait(this) ^ this.wasPortrait);
        setResult(RESULT_OK, result);
    }

    private final void reportHideAppsCancel() {
        AnalyticsLogger.recordHideAppsEntry("cancel", 1);
    }

    /**
     * Collects the components of checked items, skipping any without one, logs their count and
     * stores them as the pending hide list.
     */
    private final void saveHideAppsSelection() {
        ArrayList<ComponentName> sltComponentNames = new ArrayList();
        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                ComponentName component = this.items.get(i).getComponentName();
                if (component != null) {
                    sltComponentNames.add(component);
                }
            }
        }
        AnalyticsLogger.recordHideAppsEntry("ok", sltComponentNames.size());
        HideAppsManager.setPendingHideApps(this, sltComponentNames);
    }

    private final void reportCleanerCancel() {
        AnalyticsLogger.recordCleanerWhitelistEntry("cancel", 1);
    }

    private final void applyCleanerSelection() {
        // Sends every package with its flag, not only the checked ones. packages[i] lines up with
        // checked[i].
        String[] packages = new String[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            // After sortByCleanerPackages, every item has a component, because it drops those
            // without one.
            packages[i] = this.items.get(i).getComponentName().getPackageName();
        }
        int checkedCount = 0;
        for (boolean isChecked : this.checked) {
            if (isChecked) {
                checkedCount++;
            }
        }
        AnalyticsLogger.recordCleanerWhitelistEntry("ok", checkedCount);
        this.whiteListManager.applyChoices(packages, this.checked);
    }

    /**
     * Widgets carry their own icon2, and every other item gets its icon from the accessor using
     * the shared icon cache.
     */
    private Drawable getIconDrawable(ItemAccessor acc) {
        Drawable drawable;
        ItemData model = acc.getItemInfo();
        if (model instanceof FolderWidgetItem) {
            drawable = ((FolderWidgetItem) model).icon2;
        } else {
            drawable = acc.getAppItem(this.iconCache);
        }
        return drawable;
    }
}

/*
 * Shows the installed task-manager skins in a list, lets the user apply one, and returns the
 * chosen skin id together with the caller's placement data. onCreate copies the caller's extras
 * into addItemPosition and the static SkinInfo fields, binds the adapter, loads the skins and
 * registers a package-added receiver. refreshSkins releases the current SkinInfo objects before it
 * loads new ones. The static accessors give other classes access to the private list, to refresh
 * and to apply. A successful local apply and a "theme_applied" result from the online store both
 * end in finishWithResult.
 */
package com.qihoo360.ilauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfigurationUtils;
import unnamed.PackageAddedReceiver;
import unnamed.SkinInfo;
import unnamed.SkinListAdapter;
import unnamed.ThemeConstants;

public class TaskManagerSkinOverview extends ActivityBase implements View.OnClickListener {
    private ListView skinListView;
    private SkinListAdapter skinAdapter;
    private List skinList;
    private int[] addItemPosition;
    BroadcastReceiver packageReceiver;

    public static void refreshSkinsOf(TaskManagerSkinOverview overview) {
        overview.refreshSkins();
    }

    public static void applySkinOf(TaskManagerSkinOverview overview, SkinInfo info) {
        overview.applySkin(info);
    }

    public static List getSkinList(TaskManagerSkinOverview overview) {
        return overview.skinList;
    }

    /**
     * The receiver is created once and reused on later calls. The "package" data scheme is needed
     * because ACTION_PACKAGE_ADDED broadcasts carry a package: URI, and a filter without a scheme
     * would not match them.
     */
    private void registerPackageReceiver() {
        if (packageReceiver == null) {
            packageReceiver = new PackageAddedReceiver(this);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigurationUtils.applyConfiguration(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_skin_list);
        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText(R.string.theme_change_skin_lable);
        // This can be null when the extra is absent. It is returned to the caller unchanged in
        // finishWithResult.
        addItemPosition = getIntent().getIntArrayExtra("add_item_position");
        // These are static, so the values are shared process-wide by every SkinInfo until the next
        // launch overwrites them; the widget id defaults to 0 when missing.
        SkinInfo.currentSkinId = getIntent().getStringExtra("skin_id");
        SkinInfo.widgetViewId = getIntent().getLongExtra("widget_view_id", 0);
        skinAdapter = new SkinListAdapter(this, null);
        skinListView = (ListView) findViewById(R.id.skin_listview);
        skinListView.setAdapter(skinAdapter);
        skinListView.setDivider(null);
        findViewById(R.id.online_download).setOnClickListener(this);
        refreshSkins();
        registerPackageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skins are released before the receiver is removed; the null check covers a destroy that
        // happens before registration.
        releaseSkins();
        if (packageReceiver != null)
            unregisterReceiver(packageReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code 11 matches the request code used in openOnlineThemes; any other code, or a
        // missing or false "theme_applied", leaves this screen open.
        if (requestCode == 11) {
            if (data != null && data.getBooleanExtra("theme_applied", false))
                finishWithResult();
        }
    }

    private void refreshSkins() {
        // The old items are released before the list reference is replaced, otherwise they could
        // no longer be reached to free them.
        releaseSkins();
        skinList = loadSkinList();
        skinAdapter.notifyDataSetChanged();
    }

    private void applySkin(SkinInfo info) {
        // A false return, meaning the apply failed, keeps the activity open.
        if (info.apply(null)) {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("skin_id", SkinInfo.currentSkinId);
        intent.putExtra("add_item_position", addItemPosition);
        intent.putExtra("add_item_type", getResources().getInteger(R.integer.widget_view_type_taskmanager));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openOnlineThemes() {
        Intent intent = new Intent(this, OnlineThemes.class);
        intent.putExtra("EXTRA_DEFAULT_URL_KEY", ThemeConstants.TASK_MANAGER_SKIN);
        startActivityForResult(intent, 11);
    }

    private void releaseSkins() {
        if (skinList != null) {
            Iterator iter = skinList.iterator();
            while (iter.hasNext()) {
                SkinInfo skin = (SkinInfo) iter.next();
                if (skin != null)
                    skin.release();
            }
        }
    }

    private List loadSkinList() {
        List oldList = SkinInfo.loadAll(this);
        // The loaded items are copied into a fresh ArrayList, so this activity holds its own list
        // object.
        List newList = new ArrayList(oldList.size());
        newList.addAll(oldList);
        return newList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.online_download:
                openOnlineThemes();
                break;
        }
    }

}

/*
 * Lists the launcher's workspace items with OK and cancel buttons, and talks to an external
 * system-clean service. onCreate loads the items into an adapter, wires the views to it, and then
 * tries to bind the service. The connection object stores the connected service through
 * setService. submitSelections turns a map of package to selected flag into rules and sends them
 * to the service. The back key or the title's back image saves through the adapter and finishes,
 * and onDestroy unbinds.
 */
package com.qihoo360.ilauncher.features.taskmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ExcludeAppsServiceConnection;
import unnamed.ExternalAppHelper;
import unnamed.CancelClickListener;
import unnamed.WhiteListSaveClickListener;
import unnamed.LauncherUtils;
import unnamed.ProcessSelection;
import unnamed.SaveAndFinishClickListener;
import unnamed.ItemInfo;
import unnamed.SysClearService;
import unnamed.WhiteListAdapter;

public class WhiteListExcludeAppsActivity extends Activity{
    private ArrayList<ItemInfo> apps;
    private WhiteListAdapter adapter = null;
    private ListView listView = null;
    private Button okButton = null;
    private Button cancelButton = null;
    private SysClearService service;
    /**
     * Records that bindService returned without throwing; service itself is set only once the
     * connection reports it.
     */
    private boolean bound = false;

    /**
     * Static bridges for the service connection and the click listeners (merged in from the
     * support/settings copy).
     */
    public static WhiteListAdapter getAdapter(WhiteListExcludeAppsActivity activity) {
        return activity.adapter;
    }

    public static SysClearService setService(WhiteListExcludeAppsActivity activity, SysClearService service) {
        activity.service = service;
        return service;
    }
    /**
     * Created per activity instance, so bind and unbind always use the same connection object.
     */
    private final ServiceConnection serviceConnection = new ExcludeAppsServiceConnection(this);
    
    /**
     * Returns early when the helper reports the external app is outdated or a service is already
     * connected. A failed bind leaves bound false and service null, so submitSelections then does
     * nothing.
     */
    public void bindClearService() {
        if (!ExternalAppHelper.isSecurityAppUpToDate(this) || service != null) {
            return;
        }
        // The package is set on the intent because the platform requires explicit intents when
        // binding to a service.
        Intent intent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
        intent.setPackage("com.qihoo360.mobilesafe");
        try{
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            bound = true;
        }catch(Exception e){
        }
    }
    
    /**
     * Unbinds only when a bind was made. service is cleared in every case, so a later bind can
     * be attempted.
     */
    public void unbindClearService(){
        try {
            if(bound){
                bound = false;
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
        }
        service = null;
    }
    
    /**
     * Does nothing for a null or empty map, or when no service is connected, and ignores any
     * exception from setRules. For example, {a: true, b: false} becomes the rules a=0 and b=1.
     */
    public void submitSelections(Map<String,Boolean> selectMap) {
        if(selectMap != null && !selectMap.isEmpty() && service != null) {
            List<ProcessSelection> userSelects = new ArrayList<ProcessSelection>();
            Iterator<String> it = selectMap.keySet().iterator();
            while (it.hasNext()) {
                final ProcessSelection userInfo = new ProcessSelection();
                String pkg = it.next();
                // 0 for a selected package, 1 otherwise
                final int value = selectMap.get(pkg) ? 0 : 1;
                userInfo.packageName = pkg;
                userInfo.userSelection = value;
                userSelects.add(userInfo);
            }
            try {
                if(service!=null){
                    service.setRules(userSelects);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * loadApps must run before initViews, because initViews hands the adapter to the list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.applyOrientation(this);
        setContentView(R.layout.settings_whitelistexcludeapps);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        loadApps();
        initViews();
        bindClearService();
    }

    private void loadApps() {
        LauncherApplication app = (LauncherApplication) this.getApplication();
        apps = app.getLauncherModel().getWorkspaceItems();
        adapter = new WhiteListAdapter(this, apps);
    }

    private void initViews() {
        final TextView title = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);
        title.setText(R.string.taskmanager_white_list_title);
        final View back = findViewById(R.id.custom_preference_activity_title_imageView1);
        back.setOnClickListener(new SaveAndFinishClickListener(this));
        okButton = (Button) findViewById(R.id.positive_button);
        cancelButton = (Button) findViewById(R.id.negative_button);
        okButton.setText(R.string.ok);
        cancelButton.setText(R.string.cancel);
        listView = (ListView) findViewById(R.id.list);
        okButton.setOnClickListener(new WhiteListSaveClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindClearService();
    }
    
    /**
     * The back-key release saves the adapter's state before finishing; other keys follow the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                adapter.save();
                this.finish();
                return false;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Applied after every finish call, so each way of leaving this screen uses the slide
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}

/*
 * Lets the user choose a PictureTemplate for a picture widget from a list. onCreate loads the
 * templates, starts a TemplateLoadTask and registers a receiver for template zip additions.
 * Clicking a template view saves that template for the widget id through PictureTemplateStore and
 * returns the add-item position and widget type as the result. A long press switches the list into
 * delete mode, which Back leaves first; onDestroy cancels the load task and unregisters the
 * receiver.
 */
package com.qihoo360.ilauncher.widget.picture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.DialogUtils;
import unnamed.PictureTemplate;
import unnamed.PictureTemplateStore;
import unnamed.SelectTemplateHandler;
import unnamed.LauncherUtils;
import unnamed.TemplateAdapter;
import unnamed.TemplateLoadTask;
import unnamed.TemplateZipReceiver;

public class SelectTemplateActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private static String TAG = "Launcher.SelectTemplateActivity";

    /**
     * Static getters let code outside this class reach the private list, handler, adapter and list
     * view.
     */
    public static List<PictureTemplate> getTemplates(SelectTemplateActivity activity) {
        return activity.templates;
    }

    public static Handler getHandler(SelectTemplateActivity activity) {
        return activity.handler;
    }

    public static BaseAdapter getAdapter(SelectTemplateActivity activity) {
        return activity.adapter;
    }

    public static ListView getTemplateList(SelectTemplateActivity activity) {
        return activity.templateList;
    }

    private List<PictureTemplate> templates;

    private TemplateLoadTask loadTask;

    // 存放widget_id
    private long widgetViewId = -1L;

    private TextView addButton = null;

    private BroadcastReceiver templateReceiver;

    private IntentFilter templateFilter;

    private ListView templateList = null;

    private BaseAdapter adapter = null;

    private boolean deleteMode = false;

    private Handler handler = new SelectTemplateHandler(this);

    // add item position
    private int[] addItemPositions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded synchronously before the adapter is created; the TemplateLoadTask started below
        // runs with the application context.
        templates = PictureTemplate.loadAll(this);

        Intent intent = getIntent();
        if (intent != null) {
            widgetViewId = intent.getLongExtra("widget_view_id", -1L);
            // getIntArrayExtra returns null when the extra is absent, and the value is passed back
            // unchanged in applyTemplate's result.
            addItemPositions = intent.getIntArrayExtra("add_item_position");
        }
        setContentView(R.layout.picture_widget_select_template);

        templateList = (ListView) findViewById(R.id.template_container);

        adapter = new TemplateAdapter(this);
        templateList.setAdapter(adapter);
        loadTask = new TemplateLoadTask(this);
        loadTask.execute(getApplicationContext());

        registerTemplateReceiver();
    }

    /**
     * Saves the template under the widget id, where PictureWidgetView.onResume reloads it. It then
     * returns the add-item position and widget type to the caller and closes.
     */
    public void applyTemplate(PictureTemplate template) {
        PictureTemplateStore.saveTemplate(this, widgetViewId, template);
        AnalyticsLogger.recordPictureWidgetTemplate(template.toString());
        Intent intent = new Intent();

        intent.putExtra("add_item_position", addItemPositions);
        intent.putExtra("add_item_type", getResources().getInteger(R.integer.widget_view_type_picturewidget));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            onAddClick();
        } else if (v.getTag() instanceof PictureTemplate) {
            PictureTemplate template = (PictureTemplate) v.getTag();

            if (LauncherUtils.isExternalStorageMounted()) {
                applyTemplate(template);
            } else {
                DialogUtils.showMessage(this, R.string.picture_widget_sdcard_unmounted);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Delete mode is entered only when at least one template is customizable, because the loop
        // clears the flag at the first customizable one. Entering vibrates for 35 ms and redraws
        // the list through the adapter. A long click while already in delete mode returns false.
        if (!deleteMode) {
            boolean customizable = true;
            for (PictureTemplate template : templates) {
                if (template.isCustomizable()) {
                    customizable = false;
                    break;
                }
            }

            if (customizable) {
                return false;
            }

            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(35);

            deleteMode = true;
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    private void onAddClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 only triggers a relayout of the list.
        if (requestCode == 2) {
            templateList.requestLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back leaves delete mode and redraws the list; only a later Back closes the
        // activity.
        if (deleteMode) {
            deleteMode = false;
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An unfinished load task is cancelled with cancel(true), which allows its thread to be
        // interrupted.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }

        unregisterTemplateReceiver();
    }

    /**
     * The receiver and filter are created lazily; a registration failure is ignored.
     */
    private void registerTemplateReceiver() {
        if (templateReceiver == null) {
            templateReceiver = new TemplateZipReceiver(this);
        }
        if (templateFilter == null) {
            templateFilter = new IntentFilter();
            templateFilter.addAction("com.qihoo360.launcher.widget.picture.action.template_zip_added");
        }

        try {
            registerReceiver(templateReceiver, templateFilter);
        } catch (Exception e) {
        }
    }

    /**
     * The filter is nulled only when unregistering succeeds; failures, such as a receiver that is
     * not registered, are ignored.
     */
    private void unregisterTemplateReceiver() {
        try {
            unregisterReceiver(templateReceiver);
            templateFilter = null;
        } catch (Exception e) {
            // Ignore and continue
        }
    }

}

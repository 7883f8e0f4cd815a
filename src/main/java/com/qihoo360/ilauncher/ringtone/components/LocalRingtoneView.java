/*
 * Displays the ringtones stored on the device in a list, with an error view for a missing SD card
 * and an empty view for when there are no entries. initialize inflates the layout and wires the
 * list to its adapter and item click listener. onAttached checks the card, posts a load or refresh
 * message to the handler, and registers player-state and store-refresh listeners, which release
 * unregisters. The handler and callback classes reach the private state only through the static
 * accessors, and refreshView decides which of the list, empty and error views is visible.
 */
package com.qihoo360.ilauncher.ringtone.components;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.ringtone.MRingtone;
import com.qihoo360.ilauncher.ringtone.view.RingtoneView;

import java.util.ArrayList;

import unnamed.DrawableIds2;
import unnamed.LayoutIds2;
import unnamed.LocalRingtoneHandler;
import unnamed.LocalRingtoneItemClickListener;
import unnamed.LocalRingtoneRefreshCallback;
import unnamed.LocalRingtoneResetCallback;
import unnamed.RankRefreshSource;
import unnamed.RefreshListener;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.RingtoneAdapter;
import unnamed.RingtoneStoreManager;
import unnamed.RingtonePlayer;
import unnamed.WallpaperFiles;

public class LocalRingtoneView extends RingtoneView implements View.OnClickListener {
    private View emptyView;
    private ListView listView;
    private TextView errorView;

    private RingtoneAdapter adapter;

    /**
     * Built in the field initializer, so it exists before initialize runs; onAttached sends it the
     * load and refresh messages.
     */
    private Handler handler = new LocalRingtoneHandler(this);

    /**
     * Stays null until setRingtones stores a list; onAttached uses null to choose the first-load
     * message over the refresh message.
     */
    private ArrayList<MRingtone> ringtones;

    RankRefreshSource mediaListener = new LocalRingtoneRefreshCallback(this);

    /**
     * Registered with the store manager in onAttached and cleared again in release.
     */
    private RefreshListener ringtoneListener = new LocalRingtoneResetCallback(this);

    public LocalRingtoneView(Context context){
		super(context);
		
	}
	
	@Override
	protected void initialize() {
		View.inflate(mContext, LayoutIds2.ringtone_local_context, this);

		setBackgroundResource(DrawableIds2.theme_overview_login_btn);
		
		findViewById(ResourceIds.ringtone_choose_ringtone_from_system).setOnClickListener(this);
		errorView = (TextView)findViewById(ResourceIds.ringtone_list_error_view);
		errorView.setVisibility(View.GONE);
		
		// The list starts hidden and is shown only by updateViewState once the adapter has rows;
		// the field is assigned last, after the adapter and click listener are attached.
		ListView listView = (ListView)findViewById(ResourceIds.ringtone_local_context_download_list);
		listView.setVisibility(View.GONE);

		emptyView = findViewById(ResourceIds.ringtone_list_empty_view);
		emptyView.setVisibility(View.GONE);
		
		adapter = new RingtoneAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LocalRingtoneItemClickListener(this));
		this.listView = listView;
	}
	
    @Override
    public void release() {
        super.release();

        // -1 means no row is selected; passing it to the adapter clears any highlighted row when
        // the view is released.
        selectedPosition = -1;
        adapter.toggleSelection(selectedPosition);
        // Reverses the two listener registrations made in onAttached, on the same singletons.
        RingtonePlayer.getInstance(mContext).removeStateListener(mediaListener);
        RingtoneStoreManager.getInstance().clearRefreshListener(ringtoneListener);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        
        // Hidden on every attach, and shown again only when updateViewState finds an empty
        // adapter.
        emptyView.setVisibility(View.GONE);
        
        if (WallpaperFiles.isSdCardMounted()) {
            // With the card mounted, one message is sent when no list has been stored yet and a
            // different one once a list exists.
            if (ringtones == null) {
                handler.sendEmptyMessage(268373761);
            } else {
                handler.sendEmptyMessage(268373762);
            }
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(ResourceIds2.ringtone_list_no_sdcard);
            errorView.setVisibility(View.VISIBLE);
        }
        
        RingtonePlayer.getInstance(mContext).setStateListener(mediaListener);

        RingtoneStoreManager rm = RingtoneStoreManager.getInstance();
        rm.setRefreshListener(ringtoneListener);
        rm.removeMissingFiles();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class is not caught when
        // compiling.
        intent.setClassName(mContext, "com.qihoo360.ilauncher.settings.SoundPreferenceActivity");
        startIntent(intent);
    }

    private void updateViewState() {
        // A missing card takes precedence over the empty state; an adapter with rows, or a null
        // adapter, shows the list. Example: with the card mounted and getCount() returning 0, the
        // empty view becomes visible and the list is hidden.
        if (!WallpaperFiles.isSdCardMounted()) {
            errorView.setText(ResourceIds2.ringtone_list_no_sdcard);
            errorView.setVisibility(View.VISIBLE);
        } else if (adapter != null && adapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry points let the handler and listener classes reach private members.
     */
    public static Handler getHandler(LocalRingtoneView view) {
        return view.handler;
    }

    public static RingtoneAdapter getAdapter(LocalRingtoneView view) {
        return view.adapter;
    }

    public static ListView getListView(LocalRingtoneView view) {
        return view.listView;
    }

    public static ArrayList<MRingtone> getRingtones(LocalRingtoneView view) {
        return view.ringtones;
    }

    /**
     * Once a non-null list is stored here, later calls to onAttached send the refresh message
     * instead of the first-load one.
     */
    public static void setRingtones(LocalRingtoneView view, ArrayList<MRingtone> ringtones) {
        view.ringtones = ringtones;
    }

    public static void refreshView(LocalRingtoneView view) {
        view.updateViewState();
    }

    public static int getSelectedPosition(LocalRingtoneView view) {
        return view.selectedPosition;
    }

    /**
     * Selection lives in the base class field, so release can reset it to -1.
     */
    public static void setSelectedPosition(LocalRingtoneView view, int position) {
        view.selectedPosition = position;
    }
}

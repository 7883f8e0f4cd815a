/*
 * Shows the online ringtone catalogue as a list with a header of four banner images and a
 * load-more footer. initialize builds the header, footer and adapter, along with the click, scroll
 * and download listeners. When the network is up and the reload prompt is not showing, onAttached
 * asks the handler for the first page only if none is held; otherwise it shows the reload prompt.
 * It then registers player-state, download and refresh listeners, which release removes again.
 * Paging state, the loading flag and the views are shared with the handler and listener classes
 * through the static accessors.
 */
package com.qihoo360.ilauncher.ringtone.components;

import unnamed.Ring;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryOverviewActivity;
import com.qihoo360.ilauncher.ringtone.RingtoneRankListActivity;
import com.qihoo360.ilauncher.ringtone.view.RingtoneView;
import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;

import unnamed.AppStoreHelper;
import unnamed.DeviceUtil;
import unnamed.DrawableIds2;
import unnamed.IndexedRingtoneAdapter;
import unnamed.LayoutIds2;
import unnamed.LoadMoreScrollListener;
import unnamed.OnlineRingtoneHandler;
import unnamed.OnlineRingtoneItemClickListener;
import unnamed.OnlineRingtoneLoadCallback;
import unnamed.OnlineRingtoneRefreshCallback;
import unnamed.OnlineRingtoneRefresher;
import unnamed.RankRefreshSource;
import unnamed.RefreshListener;
import unnamed.ResourceIds;
import unnamed.ResultPage;
import unnamed.RingtoneListUpdater;
import unnamed.RingtoneStoreManager;
import unnamed.RingtonePlayer;
import unnamed.StatManager;
import unnamed.TransferListener;

public class OnlineRingtoneView extends RingtoneView implements View.OnClickListener { 
	private ListView listView;
	
    private IndexedRingtoneAdapter adapter;
    
    /**
     * Starts at 0 and is only read, through getPageOffset, in this class.
     */
    private int page = 0;
    
    private OnlineLoadingView loadingView;
    
    private View footerView;
    
    /**
     * Read and written only through isLoading and setLoading.
     */
    private boolean loading = false;
	/**
	 * Null until setPage stores a result; getRingtones returns null in that case instead of its
	 * items.
	 */
	private ResultPage dataLoader;
	public Handler handler=new OnlineRingtoneHandler(this);

	RankRefreshSource mediaListener = new OnlineRingtoneRefreshCallback(this);
	/**
	 * Created in initialize because it needs the list, so onAttached and release rely on
	 * initialize having run first.
	 */
	private TransferListener downloadListener;
	private RefreshListener ringtoneListener=new OnlineRingtoneRefresher(this);
	   
	public OnlineRingtoneView(Context context){
		super(context);
		
	}
	
	@Override
	protected void initialize() {
		View.inflate(mContext, LayoutIds2.ringtone_online_context, this);

		// Inflated without a parent and attached only through addHeaderView; the header also
		// shifts list positions, so adapter row 0 is list position 1.
		View headView = View.inflate(mContext,LayoutIds2.ringtone_online_list_head_view, null);
		headView.findViewById(ResourceIds.ringtone_online_banner1).setOnClickListener(this);
		headView.findViewById(ResourceIds.ringtone_online_banner2).setOnClickListener(this);
		headView.findViewById(ResourceIds.ringtone_online_banner3).setOnClickListener(this);
		headView.findViewById(ResourceIds.ringtone_online_banner4).setOnClickListener(this);
		
		setBannerDrawable((ImageView)headView.findViewById(ResourceIds.ringtone_online_banner1));
		setBannerDrawable((ImageView)headView.findViewById(ResourceIds.ringtone_online_banner2));
		setBannerDrawable((ImageView)headView.findViewById(ResourceIds.ringtone_online_banner3));
		setBannerDrawable((ImageView)headView.findViewById(ResourceIds.ringtone_online_banner4));
		
		loadingView = (OnlineLoadingView) findViewById(ResourceIds.online_loading_view);
		loadingView.bindViews();
		loadingView.setButtonClickListener(new OnlineRingtoneLoadCallback(this));
		ListView listView = (ListView) findViewById(ResourceIds.listView1);
		// Header and footer are both added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(headView);
		
		footerView = View.inflate(mContext, LayoutIds2.list_footer_view_more, null);
        View v =footerView.findViewById(ResourceIds.online_moreloading);
        // The footer's loading indicator is visible from the start.
        v.setVisibility(View.VISIBLE);
        listView.addFooterView(footerView);
		
		adapter = new IndexedRingtoneAdapter();
        listView.setAdapter(adapter);
        this.listView = listView;
        listView.setOnItemClickListener(new OnlineRingtoneItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        downloadListener = new RingtoneListUpdater(this.listView);
	}
	
    @Override
    public void release() {
        super.release();

        // -1 clears the selection and the adapter's highlighted row.
        selectedPosition = -1;
        adapter.toggleSelection(selectedPosition);
        RingtonePlayer.getInstance(mContext).removeStateListener(mediaListener);
        RingtoneStoreManager rm = RingtoneStoreManager.getInstance();
        rm.clearRefreshListener(ringtoneListener);
        // Each removal matches a registration in onAttached: the player state listener, the
        // refresh listener and the download callback.
        rm.removeCallback(downloadListener);
    }

    @Override
    public void onAttached() {
        super.onAttached();

        StatManager.isRingtoneOnlineEnabled();
        // Loading needs a connection and must not already be showing the reload prompt; otherwise
        // the prompt is shown and no message is sent.
        if (DeviceUtil.isNetworkConnected(mContext) && !loadingView.isReloadingVisible()) {
            // The first-page message goes out only while no page is held, so reattaching does not
            // request it again.
            if (dataLoader == null) {
                handler.sendEmptyMessage(1048333);
            }

            // The adapter is redrawn on every attach that passes the check, whether or not a load
            // was requested.
            if (adapter != null){
            	adapter.notifyDataSetChanged();
            }
        } else {
            loadingView.showReloading();
        }

        RingtonePlayer.getInstance(mContext).setStateListener(mediaListener);

        RingtoneStoreManager rm = RingtoneStoreManager.getInstance();
        rm.addCallback(downloadListener);
        rm.setRefreshListener(ringtoneListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceIds.ringtone_online_banner1) {
            StatManager.isRingtoneBannerEnabled("appStore");

            // Without the app store installed, a dialog is shown from the host activity instead of
            // requesting a sync.
            if (AppStoreHelper.isAppStoreInstalled(mContext)) {
                RingtoneStoreManager.getInstance().requestSync(mContext);
            } else {
                AppStoreHelper.showAppStoreDialog(activity);
            }
        } else if (id == ResourceIds.ringtone_online_banner2) {
            // banner2 has no action
        } else if (id == ResourceIds.ringtone_online_banner3) {
            StatManager.isRingtoneBannerEnabled("category");
            // Inside this instance method, getContext() is the View's own no-argument method, not
            // the static overload below.
            startIntent(new Intent(getContext(), RingtoneCategoryOverviewActivity.class));
        } else if (id == ResourceIds.ringtone_online_banner4) {
        	StatManager.isRingtoneBannerEnabled("rank");
            startIntent(new Intent(getContext(), RingtoneRankListActivity.class));
        }
    }
    
    private void setBannerDrawable(ImageView iv){
    	// Each banner gets a drawable from the same resource, sized to the image view's width and
    	// height at the time of the call.
    	Drawable bgDrawable = mContext.getResources().getDrawable(DrawableIds2.ringtone_overview_btn);
		bgDrawable.setBounds(0, 0, iv.getWidth(), iv.getHeight());
		iv.setImageDrawable(bgDrawable);
    }

    /**
     * Static entry points let the handler and listener classes reach private members.
     */
    public static Activity getActivity(OnlineRingtoneView view) {
        return view.activity;
    }

    public static Context getContext(OnlineRingtoneView view) {
        return view.mContext;
    }

    /**
     * getContext and getPageContext both return mContext, while getThemeContext returns the
     * activity.
     */
    public static Context getPageContext(OnlineRingtoneView view) {
        return view.mContext;
    }

    public static Context getThemeContext(OnlineRingtoneView view) {
        return view.activity;
    }

    public static boolean isLoading(OnlineRingtoneView view) {
        return view.loading;
    }

    public static void setLoading(OnlineRingtoneView view, boolean loading) {
        view.loading = loading;
    }

    public static OnlineLoadingView getMediaListener(OnlineRingtoneView view) {
        // Despite its name, this returns the loading view, not mediaListener.
        return view.loadingView;
    }

    public static ResultPage getPage(OnlineRingtoneView view) {
        return view.dataLoader;
    }

    public static void setPage(OnlineRingtoneView view, ResultPage page) {
        view.dataLoader = page;
    }

    public static ArrayList<Ring> getRingtones(OnlineRingtoneView view) {
        // Returns null when no page has been stored yet instead of dereferencing it.
        return view.dataLoader == null ? null : view.dataLoader.items;
    }

    public static int getPageOffset(OnlineRingtoneView view) {
        return view.page;
    }

    public static ListView getListView(OnlineRingtoneView view) {
        return view.listView;
    }

    public static IndexedRingtoneAdapter getAdapter(OnlineRingtoneView view) {
        return view.adapter;
    }

    public static View getFooterView(OnlineRingtoneView view) {
        return view.footerView;
    }

    public static int getSelectedPosition(OnlineRingtoneView view) {
        return view.selectedPosition;
    }

    public static void setSelectedPosition(OnlineRingtoneView view, int position) {
        view.selectedPosition = position;
    }
}

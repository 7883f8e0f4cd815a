/*
 * One paged list of ringtones inside the category screen, of either the latest or popular kind.
 * loadNextPage asks the store manager for the batch starting at loadedCount; the JSON reply
 * arrives through the activity's handler and is passed to onDataLoaded, which builds the list view
 * on the first non-empty batch and extends the adapter afterwards. The loading flag allows one
 * request at a time, and the footer spinner is removed once the server marks the last batch.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo360.ilauncher.ringtone.RingtoneCategoryActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class RingtoneListPage {
	final RingtoneCategoryActivity activity;
	public View rootView = null;
	private Context context = null;
	private RingtoneStoreManager dataLoader = null;
	private IndexedRingtoneAdapter adapter = null;
	private ArrayList<Ring> items = null;
	private View footerView = null;
	private boolean loading = false;
	private boolean endReached = false;
	private int loadedCount = 0;
	// 1: latest, 2: popular
	private int listType = 1;
	private RingtoneListUpdater playHelper;

	/**
	 * Last clicked row, reapplied to the adapter by refreshSelection; -1 means none.
	 */
	int selectedPosition = -1;

	public static IndexedRingtoneAdapter getAdapter(RingtoneListPage page) {
		return page.adapter;
	}

	public RingtoneListPage(
			RingtoneCategoryActivity ringtoneCategoryActivity,
			Context context,
			int listType_) {
		activity = ringtoneCategoryActivity;
		this.context = context;
		listType = listType_;
		rootView = View.inflate(this.context,
				LayoutIds2.ringtone_category_view, null);
		dataLoader = RingtoneStoreManager.getInstance();
		items = new ArrayList<Ring>();
	}

	public void loadNextPage() {
		if (!loading) {
			if (listType == 1) {
				dataLoader.requestSearchResults(context,
						RingtoneCategoryActivity.getHandler(activity),
						RingtoneCategoryActivity.getCategoryUrl(activity),
						loadedCount);
			} else if (listType == 2) {
				dataLoader.requestSearchMore(context,
						RingtoneCategoryActivity.getHandler(activity),
						RingtoneCategoryActivity.getCategoryUrl(activity),
						loadedCount);
			}
			// Cleared only in onDataLoaded, so scroll and pager calls in between send nothing.
			loading = true;
		}
	}

	/**
	 * After a parse failure or an empty batch, the count stays the same; an empty last batch still
	 * removes the footer. An end_state other than "0" marks the last batch.
	 */
	public void onDataLoaded(String json) {
		loading = false;
		ArrayList<Ring> result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// If end_state is missing or the JSON is invalid, the exception skips parsing and
			// endReached keeps its previous value.
			endReached = !jsonObject.getString("end_state").equals("0");
			result = RingJsonParser.parseRings(new JSONObject(json));
		} catch (Exception e) {

		}
		if (result == null || result.size() == 0) {
			if (endReached && footerView != null) {
				((ListView) rootView
						.findViewById(ResourceIds.ringtone_category_listview))
						.removeFooterView(footerView);
			}
			return;
		}
		// The offset for the next request grows by the batch size, e.g. 20 rows then 20 more makes
		// the next request start at 40.
		loadedCount += result.size();
		// An empty list means the list view has not been set up yet, so the first batch creates
		// the adapter and footer.
		if (items.size() <= 0) {
			items.addAll(result);
			setupListView();
		} else {
			items.addAll(result);
			if (adapter != null) {
				adapter.setRingtones(items);
			}
		}
		if (endReached && footerView != null) {
			((ListView) rootView
					.findViewById(ResourceIds.ringtone_category_listview))
					.removeFooterView(footerView);
		}
	}

	public void refreshSelection() {
		if (adapter != null) {
			adapter.setSelectedPosition(selectedPosition);
		}
	}

	private void setupListView() {
		LinearLayout loadingLayout = (LinearLayout) rootView
				.findViewById(ResourceIds.ringtone_loading_layout);
		loadingLayout.setVisibility(View.GONE);

		adapter = new IndexedRingtoneAdapter();
		adapter.setStatKey(RingtoneCategoryActivity.getCategoryName(activity));
		adapter.setRingtones(items);
		ListView listView = (ListView) rootView
				.findViewById(ResourceIds.ringtone_category_listview);
		footerView = View
				.inflate(rootView.getContext(),
						LayoutIds2.list_footer_view_more, null);
		View loading = footerView
				.findViewById(ResourceIds.online_moreloading);
		loading.setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this, listView));
		listView.setOnScrollListener(new ListScrollListener(this));
		// The helper watches the same ListView and is registered with the store manager;
		// addPlayerListener and removePlayerListener add and remove it again.
		playHelper = new RingtoneListUpdater((ListView) rootView.findViewById(ResourceIds.ringtone_category_listview));
		dataLoader.addCallback(playHelper);
	}

	public void addPlayerListener() {
		RingtonePlayer.getInstance(context).setStateListener(
				RingtoneCategoryActivity.getDataListener(activity));
		// Before the first batch there is no helper to register.
		if (playHelper != null) {
			dataLoader.addCallback(playHelper);
		}
	}

	public void removePlayerListener() {
		RingtonePlayer.getInstance(context).removeStateListener(
				RingtoneCategoryActivity.getDataListener(activity));
		dataLoader.removeCallback(playHelper);
	}




}

/*
 * Adapts a list of AreaInfo cities in one of two modes set by the constructor. Built for
 * CityQueryActivity, rows are three-text layouts cached in a CityViewHolder. Built for
 * CityQueryView, rows are single TextViews and the adapter fills itself from that view's city
 * manager. In that mode applyFilter loads hot cities for empty text or a locale-aware search
 * otherwise, and addRecentAndResults puts the saved recent cities ahead of those results;
 * resetFilter and setResults go through the same merge.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class CityListAdapter extends ArrayAdapter<AreaInfo> {

	private final int itemResId ;
	final CityQueryActivity activity ;
	private final LayoutInflater inflater;
    /**
     * Non-null only in the CityQueryView mode; when set, getView uses the single-text row layout.
     */
    final CityQueryView queryView;
    /**
     * Null after construction and after applyFilter(null); an empty string still counts as set for
     * resetFilter.
     */
    private String filterText;

	public CityListAdapter(CityQueryActivity activity ,Context context, int textViewResourceId) {

		super(context, textViewResourceId, new ArrayList());
		this.activity = activity ;
		this.queryView = null;
		itemResId = textViewResourceId;

		inflater = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE));
	}
    public CityListAdapter(CityQueryView view, Context context, int layout) {
        super(context, layout, new ArrayList<AreaInfo>());
        this.filterText = null;
        this.queryView = view;
        this.activity = null;
        this.itemResId = layout;
        this.inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list given to super is new, so this always runs and performs the first load.
        if (this.isEmpty()) {
            if (CityQueryView.getCityManager(view) == null) {
                // Created once and stored on the view, where applyFilter reads it.
                CityQueryView.setCityManager(view, new CityDatabase(context, "com.qihoo360.ilauncher"));
            }
            this.applyFilter((String) null);
        }
    }

	public void setCities(Collection<AreaInfo> cities) {
		
		clear();
		
		// Null input leaves the adapter empty.
		if (cities != null) {
			for (AreaInfo city : cities) {
				add(city);
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The city query view's grid shows one text per city.
		if (queryView != null) {
			AreaInfo item = getItem(position);
			if (convertView == null) {
			    convertView = this.inflater.inflate(this.itemResId, parent, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(item.getProvince());
			// The tag lets a click handler read the city back from the tapped view.
			textView.setTag(item);
			return convertView;
		}
		CityViewHolder nameView;
		View view;

		// Lookups run only on inflate, because a recycled view already carries its holder in the
		// tag.
		if (convertView == null) {
			view = inflater.inflate(itemResId, parent, false);
			nameView = new CityViewHolder();
			nameView.nameView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText1);
			nameView.timeView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText3);

			nameView.statusView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText2);

			view.setTag(nameView);

		} else {
			view = convertView;

			nameView = (CityViewHolder) view.getTag();
		}

		AreaInfo city = getItem(position);

		nameView.nameView.setText(city.getProvince());
		nameView.nameView.setTag(city);

		nameView.timeView.setText(city.getCity());

		nameView.statusView.setText("-");
		return view;
	}

    public void applyFilter(String text) {
        this.filterText = text;
        clear();
        this.addRecentAndResults(TextUtils.isEmpty(text) ? CityQueryView.getCityManager(this.queryView).queryHotCities() : CityQueryView.getCityManager(this.queryView).queryCities(text, CityQueryView.getLocaleTagOf(this.queryView)), WeatherStorage.getRecentCities(this.getContext()));
    }

    // Recent cities come first, newest on top, followed by the remaining results
    private void addRecentAndResults(List<AreaInfo> results, List<AreaInfo> recent) {
        // Walked backward: recent [A, B] with results [B, C] yields B, A, C.
        for (int i = recent.size() - 1; i >= 0; --i) {
            add(recent.get(i));
        }
        for (AreaInfo city : results) {
            // contains relies on AreaInfo.equals to skip results already shown as recent.
            if (!recent.contains(city)) {
                add(city);
            }
        }
        notifyDataSetChanged();
    }

    public boolean resetFilter() {
        boolean filterReset = false;
        // Returns true only after reloading hot cities; with no filter it does nothing.
        if (filterText != null) {
            applyFilter((String) null);
            filterReset = true;
        }
        return filterReset;
    }

    public void setResults(List<AreaInfo> list) {
        clear();
        // The given list takes the recent slot, so it is shown first and reversed, followed by the
        // hot cities not in it; filterText is left unchanged.
        addRecentAndResults(CityQueryView.getCityManager(this.queryView).queryHotCities(), list);
    }
}

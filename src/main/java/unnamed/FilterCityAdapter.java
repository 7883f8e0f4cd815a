/*
 * Fills a grid with single TextViews, each showing a city's province and tagged with the city for
 * click handlers. filter replaces the contents with hot cities for a null or empty key, or with a
 * locale-aware search otherwise, through the query task stored on the activity. filterText keeps
 * the last key for hasFilter and clearFilter.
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

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class FilterCityAdapter extends ArrayAdapter<AreaInfo> {

	private final LayoutInflater inflater;

	/**
	 * filter("") stores "", which hasFilter reports as a filter even though the hot list is shown.
	 */
	private String filterText = null;

	private final int itemResId;
	final CityQueryActivity activity;
	public FilterCityAdapter(CityQueryActivity activity ,Context context, int textViewResourceId) {

		super(context, textViewResourceId, new ArrayList());
		this.activity = activity ;
		itemResId = textViewResourceId;

		inflater = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE));

		if (this.isEmpty()) {
			if (CityQueryActivity.getCityQueryTask(activity) == null) {
				// Created only when absent, because filter below needs it.
				CityQueryActivity.setCityQueryTask(activity, new CityDatabase(context));
			}
			filter(null);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AreaInfo city = getItem(position);

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(itemResId, parent, false);
		}
		// The item layout's root must be a TextView, or this cast fails.
		TextView nameView = (TextView) view;

		nameView.setText(city.getProvince());

		// Save city in tag
		nameView.setTag(city);
		return view;
	}

	public void filter(String filterKey) {

		filterText = filterKey;

		clear();

		for (AreaInfo city : (TextUtils.isEmpty(filterKey) ? CityQueryActivity.getCityQueryTask(activity).queryHotCities()
				: CityQueryActivity.getCityQueryTask(activity).queryCities(filterKey,
						CityQueryActivity.getLocaleTag(activity)))) {
			add(city);
		}

		notifyDataSetChanged();
	}
	
	/**
	 * Removes the current filter, if any.
	 * 
	 * @return true if a filter was set, false otherwise
	 */
	public boolean clearFilter() {

		if (filterText != null) {
			filter(null);
			return true;
		} else {
			// With no filter set, nothing is reloaded.
			return false;
		}
	}	

	public boolean hasFilter() {

		return (filterText != null);
	}
}

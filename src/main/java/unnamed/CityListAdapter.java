package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityListAdapter extends ArrayAdapter<AreaInfo> {

	private final int itemResId ;
	final CityQueryActivity activity ;
	private final LayoutInflater inflater;

	public CityListAdapter(CityQueryActivity activity ,Context context, int textViewResourceId) {

		super(context, textViewResourceId, new ArrayList());
		this.activity = activity ;
		itemResId = textViewResourceId;

		inflater = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE));
	}
	public void setCities(Collection<AreaInfo> cities) {
		
		// ArrayAdapter notifies listeners on clear and add by default. A null collection leaves
		// the list empty.
		clear();
		
		if (cities != null) {
			for (AreaInfo city : cities) {
				add(city);
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder nameView;
		View view;

		if (convertView == null) {
			view = inflater.inflate(itemResId, parent, false);
			nameView = new CityViewHolder();
			// The layout must contain radioText1, radioText2 and radioText3, or the holder gets
			// null fields.
			nameView.nameView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText1);
			nameView.timeView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText3);

			nameView.statusView = (TextView) view
					.findViewById(com.qihoo360.ilauncher.R.id.radioText2);

			view.setTag(nameView);

		} else {
			view = convertView;

			// Reused rows carry the CityViewHolder stored in their tag when first inflated.
			nameView = (CityViewHolder) view.getTag();
		}

		AreaInfo city = getItem(position);

		nameView.nameView.setText(city.getProvince());
		nameView.nameView.setTag(city);

		nameView.timeView.setText(city.getCity());

		// The status column always shows "-".
		nameView.statusView.setText("-");
		return view;
	}
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Collection;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

/**
 * Implementation of {@link android.widget.ArrayAdapter} listing city query results.
 */
public class CityQueryAdapter extends ArrayAdapter<AreaInfo>{
    private final int layoutResId;
    private final LayoutInflater inflater;
    final CityQueryView view;
    /**
     * The backing list starts empty. textViewResourceId is also the row layout inflated in
     * getView, so that layout must contain radioText1, radioText2 and radioText3 as TextViews.
     */
    public CityQueryAdapter(CityQueryView view, Context context, int textViewResourceId) {
        super(context, textViewResourceId, new ArrayList<AreaInfo>());
        this.view = view;
        layoutResId = textViewResourceId;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * set the cities to be displayed in the query result listview
     * @param cities
     */
    public void setCities(Collection<AreaInfo> cities) {
        // Clearing first makes each call replace the old results instead of appending to them;
        // passing null just empties the list.
        clear();
        if (cities != null) {
            for (AreaInfo city: cities) {
                add(city);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityQueryRowViewHolder holders;
        // Only a freshly inflated row gets a new holder. A recycled row is expected to carry a
        // CityQueryRowViewHolder tag, so every row this adapter hands out has one.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holders = new CityQueryRowViewHolder();
            holders.nameView = (TextView) convertView.findViewById(R.id.radioText1);
            holders.detailView = (TextView) convertView.findViewById(R.id.radioText3);
            holders.dateView = (TextView) convertView.findViewById(R.id.radioText2);
            convertView.setTag(holders);
        } else {
            holders = (CityQueryRowViewHolder) convertView.getTag();
        }
        AreaInfo info = getItem(position);
        // The province goes in the name view and the city in the detail view. The date column
        // always shows "-". The row's AreaInfo is kept in the name view's tag.
        holders.nameView.setText(info.getProvince());
        holders.nameView.setTag(info);
        holders.detailView.setText(info.getCity());
        holders.dateView.setText("-");
        return convertView;
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

import java.util.List;

public class TemplateAdapter extends BaseAdapter {
	final SelectTemplateActivity activity;

	private final LayoutInflater inflater;

	public TemplateAdapter(SelectTemplateActivity activity) {
		super();
		this.activity = activity;

		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		final List<PictureTemplate> templates = SelectTemplateActivity.getTemplates(activity);
		// Two templates per row, rounded up so an odd last template still gets a row. For example,
		// 5 templates give 3 rows, and 0 give none.
		return (templates.size() + 1) / 2;
	}

	@Override
	public Object getItem(final int position) {
		// Item and id are both just the row index.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		TemplateViewHolder holder;
		// Only views tagged with this holder type are reused. Any other view is replaced.
		if (convertView != null && convertView.getTag() instanceof TemplateViewHolder) {
			view = convertView;
			holder = (TemplateViewHolder) view.getTag();
		} else {
			view = this.inflater.inflate(R.layout.picture_widget_select_template_item, null);
			holder = new TemplateViewHolder(this, view);
			view.setTag(holder);
		}
		// Rebinding on every call keeps a reused row from showing its previous contents.
		holder.bind(position);
		return view;
	}
}

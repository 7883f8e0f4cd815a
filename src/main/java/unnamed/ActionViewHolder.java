/*
 * Caches the icon and label child views of one inflated dialog row, so ActionListAdapter.getView
 * can rebind a recycled row without searching for them again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

 class ActionViewHolder {
	final ActionListAdapter adapter;
	ImageView iconView;
	TextView labelView;

	public ActionViewHolder(ActionListAdapter adapter, View view) {
		this.adapter = adapter;
		iconView = (ImageView) view.
				findViewById(R.id.select_action_dialog_item_imageView1);
		labelView = (TextView) view.
				findViewById(R.id.select_action_dialog_item_textView1);
	}
}

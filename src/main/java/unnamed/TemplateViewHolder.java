/*
 * Holds the views of one list row that shows two templates side by side and fills them from
 * SelectTemplateActivity's template list. bind(row) maps the row to list positions row*2 and
 * row*2+1, rendering each template's preview into its slot or blanking the slot once the list runs
 * out. Bound slots carry their template as the container's tag and send clicks and long clicks to
 * the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

class TemplateViewHolder {
	final TemplateAdapter adapter;

    /**
     * Index 0 holds the first item's views and index 1 the second, matching the item_1 and item_2
     * ids.
     */
    private final View[] containers;
    private final ImageView[] images;
    private final TextView[] titles;
    private final ImageView[] deleteButtons;

    TemplateViewHolder(TemplateAdapter adapter, View view) {
    	this.adapter = adapter;
        this.containers = new View[2];
        this.images = new ImageView[2];
        this.titles = new TextView[2];
        this.deleteButtons = new ImageView[2];
        this.images[0] = (ImageView) view.findViewById(R.id.template_list_item_1_image);
        this.images[1] = (ImageView) view.findViewById(R.id.template_list_item_2_image);
        this.titles[0] = (TextView) view.findViewById(R.id.template_list_item_1_text);
        this.titles[1] = (TextView) view.findViewById(R.id.template_list_item_2_text);
        this.deleteButtons[0] = (ImageView) view.findViewById(R.id.template_list_item_1_del);
        this.deleteButtons[1] = (ImageView) view.findViewById(R.id.template_list_item_2_del);
        this.containers[0] = view.findViewById(R.id.template_list_item_1_container);
        this.containers[1] = view.findViewById(R.id.template_list_item_2_container);
    }

    void bind(int row) {
        // Each row shows two templates side by side
        for (int i = 0; i < 2; i++) {
            // Row 3 covers positions 6 and 7; with 7 templates the second slot is cleared.
            int pos = row * 2 + i;
            if (pos < SelectTemplateActivity.getTemplates(this.adapter.activity).size()) {
                bindTemplate(SelectTemplateActivity.getTemplates(this.adapter.activity).get(pos), i);
            } else {
                clear(i);
            }
        }
    }

    private void bindTemplate(PictureTemplate template, int col) {
    	titles[col].setText(template.getTemplateWidth() + "x" + template.getTemplateHeight());
    	titles[col].setBackgroundResource(R.drawable.picture_widget_select_template_tip);

        // A square one third of the screen wide, for example 360x360 on a 1080-pixel screen.
        int thumbnailSize = DisplayUtils.getScreenWidth(this.adapter.activity) / 3;
        // Preview render: content drawn, widget id -1 so no hint text, no size label, low quality,
        // and no re-render, so a template rendered before returns its cached bitmap.
        Bitmap thumbnail = template.render(thumbnailSize, thumbnailSize, true, -1L, false, false, true);
    	images[col].setImageBitmap(thumbnail);
        // Delete buttons stay hidden and without a listener here.
        deleteButtons[col].setVisibility(View.GONE);
        deleteButtons[col].setTag(null);
        deleteButtons[col].setOnClickListener(null);
        containers[col].setVisibility(View.VISIBLE);
        // The tag carries the template, so the activity's click and long-click handlers can read
        // it from the clicked view.
        containers[col].setTag(template);
        containers[col].setOnClickListener(this.adapter.activity);
        containers[col].setOnLongClickListener(this.adapter.activity);
    }

    private void clear(int col) {
        this.titles[col].setText("");
        this.titles[col].setBackgroundDrawable(null);
        this.images[col].setImageBitmap(null);
        this.deleteButtons[col].setVisibility(View.GONE);
        this.deleteButtons[col].setTag(null);
        this.deleteButtons[col].setOnClickListener(null);
        // INVISIBLE rather than GONE keeps the empty slot's space, so the row keeps its two-column
        // layout. Its listeners and tag are removed so the blank slot does nothing when tapped.
        this.containers[col].setVisibility(View.INVISIBLE);
        this.containers[col].setTag(null);
        this.containers[col].setOnClickListener(null);
        this.containers[col].setOnLongClickListener(null);
    }
}

/*
 * A picker list entry for a plugin widget that shows a bundled preview image instead of the
 * widget's own icon when one exists. The constructor resolves the preview resource once, from the
 * widget's key and widget id. getIcon falls back to the owner's icon when nothing matched.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.R;

public class PreviewWidgetItem extends WidgetSourceItem {

	private Context context;

	/**
	 * Null when no bundled preview matches this widget. It is set once by the constructor and
	 * never changed.
	 */
	private Integer previewResId;

	public PreviewWidgetItem(Context context, PluginWidget owner, String key) {
		super(owner, key);
		this.context = context;
		previewResId = getPreviewResId(owner);
	}

	@Override
	public String getTitle() {
		return owner.getName();
	}

	@Override
	public Drawable getIcon() {
		return previewResId == null ? owner.getIcon() : context.getResources().getDrawable(previewResId);
	}

	/**
	 * Keys must match exactly, while widget ids match ignoring case. The clock and calendar keys
	 * also need a specific id, but the last two keys match any id. For example, the clock key with
	 * id "DIGITAL" yields the digital clock preview.
	 */
	private Integer getPreviewResId(PluginWidget widget) {
		if (widget.getKey().equals("net.renrira.launcher.widget.clock") && widget.widgetId.equalsIgnoreCase("default"))
			return R.drawable.widget_preview_clock_default;
		else if (widget.getKey().equals("net.renrira.launcher.widget.clock")
		        && widget.widgetId.equalsIgnoreCase("digital"))
			return R.drawable.widget_preview_clock_digital;
		else if (widget.getKey().equals("net.renrira.launcher.widget.calendar")
		        && widget.widgetId.equalsIgnoreCase("default"))
			return R.drawable.widget_preview_calendar_default;
		else if (widget.getKey().equals("net.renrira.launcher.widget.calendar")
		        && widget.widgetId.equalsIgnoreCase("day_calendar_roll"))
			return R.drawable.widget_preview_calendar_day_calendar_roll;
		else if (widget.getKey().equals("net.renrira.launcher.widget.weibo"))
			return R.drawable.widget_preview_weibo;
		else if (widget.getKey().equals("net.renrira.launcher.widget.overturnsilent"))
			return R.drawable.widget_preview_overturn;
		else
			return null;
	}

}

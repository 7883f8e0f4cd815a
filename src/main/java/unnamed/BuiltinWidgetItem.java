/*
 * A picker list entry, with no key, for a built-in clock-weather widget. Its title and icon are
 * read straight from the owning widget.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BuiltinWidgetItem extends WidgetSourceItem {

	public BuiltinWidgetItem(Context context, ClockWeatherWidget owner) {
		super(owner, null);
	}

	@Override
	public String getTitle() {
		return owner.getName();
	}

	@Override
	public Drawable getIcon() {
		return owner.getIcon();
	}

}

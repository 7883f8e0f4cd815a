/*
 * A picker list entry whose title and icon come from resources of the given context, by the ids
 * passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceWidgetItem extends WidgetSourceItem {

	private Context context;

	/**
	 * These ids are resolved against the stored context on every call, so they must belong to that
	 * context's resources.
	 */
	private int titleResId, iconResId;

	public ResourceWidgetItem(Context context, WidgetItem owner, String key, int titleResId, int iconResId) {
		super(owner, key);
		this.context = context;
		this.titleResId = titleResId;
		this.iconResId = iconResId;
	}

	@Override
	public String getTitle() {
		return context.getString(titleResId);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(iconResId);
	}

}

/*
 * A picker list entry for one skin offered by a package, with its title string and preview
 * drawable looked up by name in that package's resources. The constructor keeps a context for the
 * package: the given context when it is the same package, otherwise a new package context, or null
 * if the package is not installed. With a null context both getters return null. Resource names
 * are tried most specific first, then the generic skin name, and any failed lookup yields null
 * rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class SkinWidgetItem extends WidgetSourceItem {

	/**
	 * Null when the skin package could not be found, and each getter checks this first.
	 */
	private Context context;

	public SkinWidgetItem(Context context, String packageName, WidgetSource owner, String skinName) {
		super(owner, skinName);
		try {
			this.context = getPackageContext(context, packageName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	public String getTitle() {
		Context ctx = context;
		if (ctx == null)
			return null;

		// For a plugin owner with widget id "digital" and key "Blue.Dark", the first name tried is
		// skintitle_digital_blue_dark, then skintitle_blue_dark.
		int id = 0;
		try {
			if (owner instanceof PluginWidget) {
				id = ctx.getResources().getIdentifier(
				        "skintitle_" + ((PluginWidget) owner).getWidgetId() + "_" + toResourceName(key), "string",
				        context.getPackageName());
				if (id <= 0) {
					id = ctx.getResources().getIdentifier("skintitle_" + toResourceName(key), "string",
					        context.getPackageName());
				}
			} else if (owner instanceof WidgetItem) {
				id = ctx.getResources().getIdentifier("skintitle_default_" + toResourceName(key), "string",
				        context.getPackageName());
				if (id <= 0) {
					id = ctx.getResources().getIdentifier("skintitle_" + toResourceName(key), "string",
					        context.getPackageName());
				}
			}
			// getIdentifier returns 0 when no resource has that name. Owners that are neither
			// PluginWidget nor WidgetItem also keep id 0 and return null here.
			if (id <= 0)
				return null;
			return ctx.getString(id);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public Drawable getIcon() {
		Context ctx = context;
		// Only plugin owners get a skin preview, so other owners return null before any lookup.
		if (ctx == null || !(owner instanceof PluginWidget))
			return null;

		int id = 0;
		try {
			if (owner instanceof PluginWidget) {
				id = ctx.getResources().getIdentifier(
				        "skinpreview_" + ((PluginWidget) owner).getWidgetId() + "_" + toResourceName(key), "drawable",
				        context.getPackageName());
				if (id <= 0) {
					id = ctx.getResources().getIdentifier("skinpreview_" + toResourceName(key), "drawable",
					        context.getPackageName());
				}
			} else if (owner instanceof WidgetItem) {
				id = ctx.getResources().getIdentifier("skinpreview_default_" + toResourceName(key), "drawable",
				        context.getPackageName());
				if (id <= 0) {
					id = ctx.getResources().getIdentifier("skinpreview_" + toResourceName(key), "drawable",
					        context.getPackageName());
				}
			}
			if (id <= 0)
				return null;
			// Decoding a large preview can run out of memory. That error is caught alongside
			// exceptions and yields null.
			return ctx.getResources().getDrawable(id);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return null;
	}

	protected Context getPackageContext(Context context, String packageName)
	        throws PackageManager.NameNotFoundException {
		// A package context is created only for a different package. An unknown package throws
		// NameNotFoundException, which the constructor catches, leaving the context null.
		if (!context.getPackageName().equals(packageName)) {
			context = context.createPackageContext(packageName, 0);
		}
		return context;
	}

}

/*
 * Serves as an abstract display entry with a title and a subtitle supplied by subclasses, plus a
 * public icon bitmap that callers assign directly.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class WeatherItem {
	public abstract String getTitle();

	public abstract String getSubtitle();

	public Bitmap icon;
}

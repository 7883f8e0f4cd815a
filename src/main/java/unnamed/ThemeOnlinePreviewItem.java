/*
 * Bitmap item for one online preview page that links a theme id to the PreviewImageHolder meant to
 * show it. getUrl returns the theme id itself.
 */
package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlinePreviewActivity;

public class ThemeOnlinePreviewItem extends BitmapItem {
	final ThemeOnlinePreviewActivity activity;
	public String themeId;
	public PreviewImageHolder preview;
	public ThemeOnlinePreviewItem(ThemeOnlinePreviewActivity activity, int index, String id, PreviewImageHolder holder) {
		this.activity = activity;
		this.themeId = id;
		this.preview = holder;
	}
	@Override
	public String getUrl() {
		return themeId;
	}
}

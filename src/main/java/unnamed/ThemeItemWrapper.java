package unnamed;

/**
 * Adapts any theme model to a BitmapItem whose URL is its cover image.
 */
public class ThemeItemWrapper extends BitmapItem {
	public ThemeBase item;

	public ThemeItemWrapper(ThemeBase entry) {
		this.item = entry;
	}

	@Override
	public String getUrl() {
		return item.cover;
	}

}

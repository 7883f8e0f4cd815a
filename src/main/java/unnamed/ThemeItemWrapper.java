package unnamed;

/**
 * Adapts any theme model to a ThemeEntry whose URL is its cover image.
 */
public class ThemeItemWrapper extends ThemeEntry {
	public ThemeBase item;

	public ThemeItemWrapper(ThemeBase entry) {
		this.item = entry;
	}

	@Override
	public String getUrl() {
		return item.cover;
	}

}

package unnamed;

/**
 * Where an item is stored: container, screen, cell and span, copied at one moment.
 */
public class ItemPosition {
	public final long container;
	public final int screen;
	public final int cellX;
	public final int cellY;
	public final int spanX;
	public final int spanY;

	public ItemPosition(long container, int screen, int cellX, int cellY, int spanX, int spanY) {
		this.container = container;
		this.screen = screen;
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
	}

	@Override
	public String toString() {
		return "container=" + container + " screen=" + screen + " x=" + cellX + " y=" + cellY
				+ " spanX=" + spanX + " spanY=" + spanY;
	}
}

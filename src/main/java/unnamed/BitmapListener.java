/*
 * Notified by PooledBitmap when a pooled bitmap is handed to a user or taken back from it.
 */
package unnamed;

public interface BitmapListener {
	public void onAttached(PooledBitmap ref);

	public void onDetached(PooledBitmap ref);
}

package unnamed;

/**
 * 当发生滚动，坐标系的变换
 */
public interface DragScrollParent
{
	/**
	 * Maps the local child coordinates into the screen coordinates space.
	 */
	public void mapCoordinatesToParent(int[] coordinates);

	/**
	 * DragController multiplies these factors together and treats zero as no scaling.
	 */
	public float getParentScaleFactor();

	/**
	 * Maps the screen coordinates into the local child's coordinates space.
	 */
	public void mapCoordinatesFromParent(int[] coordinates);
}

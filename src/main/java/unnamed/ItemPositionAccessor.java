/*
 * Read and write access to an item's screen, cell X, cell Y and container. ItemInfoPosition
 * implements it over BaseItemInfo's fields.
 */
package unnamed;

/**
 * 条目位置类
 *
 */
public interface ItemPositionAccessor {
    public int getScreen();
    public void setScreen(int value);
    public void setContainer(long value);
    public int getCellX();
    public void setCellX(int value);
    public int getCellY();
    public void setCellY(int value);
    public long getContainer();
}

/*
 * Exposes a BaseItemInfo's screen, cell coordinates and container through ItemPositionAccessor.
 * Every getter and setter reads or writes the wrapped item's public fields directly, with no copy,
 * so a change through the accessor is seen at once through the item. BaseItemInfo creates one of
 * these per item.
 */
package unnamed;

/**
 * 条目信息位置类
 *
 */
class ItemInfoPosition implements ItemPositionAccessor{
    final BaseItemInfo item;
    ItemInfoPosition(BaseItemInfo info){
        item = info;
    }
    @Override
    public int getScreen(){
        return item.screen;
    }
    @Override
    public void setScreen(int value){
        item.screen = value;
    }
    @Override
    public int getCellX(){
        return item.cellX;
    }
    @Override
    public void setCellX(int value){
        item.cellX = value;
    }
    @Override
    public int getCellY(){
        return item.cellY;
    }
    @Override
    public void setCellY(int value){
        item.cellY = value;
    }
    @Override
    public long getContainer(){
        return item.container;
    }
    @Override
    public void setContainer(long value){
        item.container = value;
    }
}

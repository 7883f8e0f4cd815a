package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an item in the launcher.
 */
public abstract class BaseItemInfo {

    /**
     * Indicates the type of item this info is
     */
    protected final int itemType;

    /**
     * The id in the database for this item
     */
    public long id = -1;

    /**
     * The container holding this item.
     */
    public long container = -1;

    /**
     * Indicates the screen in which the item is located.
     */
    public int screen = -1;

    /**
     * Indicates the X position of the associated cell.
     */
    public int cellX = -1;

    /**
     * Indicates the Y position of the associated cell.
     */
    public int cellY = -1;

    /**
     * Indicates the X cell span.
     */
    public int spanX = 1;

    /**
     * Indicates the Y cell span.
     */
    public int spanY = 1;
    
    /*
     * Indicates the order column value 
     * */
    protected int sortOrder = -1;

    /*
     * Indicates the temporary integer value used in database   
     * */
    public int dbX;
    public int dbRow;
    
    /**
     * Both accessors wrap this item and read and write its live fields, not a snapshot.
     */
    private final ItemPositionAccessor positionAccessor = new ItemInfoPosition(this);
    private final JsonResultCallback jsonAccessor = new ItemJsonWriter(this);
    public BaseItemInfo(int itemType) {
        this.itemType = itemType;
    }
    public final int getItemType() {
        return this.itemType;
    }
    /**
     * True only while screen, cellX and cellY all hold the default -1; container is not checked.
     */
    public final boolean isUnplaced() {
        return this.screen == -1 && this.cellX == -1 && this.cellY == -1;
    }
    /**
     * Leaves container and the spans unchanged.
     */
    public final void clearPosition() {
        this.screen = -1;
        this.cellX = -1;
        this.cellY = -1;
    }
    /**
     * Spans are left as they are.
     */
    public final void setLocation(int container, int screen,int cellX, int cellY) {
        this.container = container;
        this.screen = screen;
        this.cellX = cellX;
        this.cellY = cellY;
    }
    public final ItemPositionAccessor getPositionAccessor(){
        return positionAccessor;
    }
    public final JsonResultCallback getJsonAccessor(){
        return jsonAccessor;
    }
    /**
     * Keys are single letters: c container, s screen, x cellX, y cellY, t itemType. An override
     * that needs these keys must call super.
     */
    protected void writeJson(JSONObject json) throws JSONException{
        json.putOpt("c", Long.valueOf(container));
        json.putOpt("s", Integer.valueOf(screen));
        json.putOpt("x", Integer.valueOf(cellX));
        json.putOpt("y", Integer.valueOf(cellY));
        json.putOpt("t", Integer.valueOf(itemType));
    }
    protected abstract ItemWrapper createRecord();
    /**
     * Delegates to createRecord on every call; nothing is cached here.
     */
    public final ItemWrapper getDbAccessor() {
    	return createRecord();
    }
    
    protected abstract ItemAccessor createIntentHolder();
    public final ItemAccessor getIntentAccessor(){
    	return createIntentHolder();
    }
    /**
     * Public entry point for the onLoad hook, which does nothing by default.
     */
    public final void runOnLoad(){
    	onLoad();
    }
    protected void onLoad(){
    	
    }
    /**
     * True only when both spans are 1.
     */
    public final boolean isFullSpan(){
    	return spanX==1 && spanY==1;
    }
    /**
     * Copies the current placement and spans, so later changes to this item do not show up in the
     * result.
     */
    public final ItemPosition toDbRow(){
    	return new ItemPosition(container, screen, cellX, cellY, spanX, spanY);
    };
    public final int getSortOrder() {
        return sortOrder;
    }
    @Deprecated
    public void setSortOrder(int order){
    	this.sortOrder = order;
    }
    public final void loadFromValues(ContentValues values){
    	readValues(values);
    }
    protected abstract void readValues(final ContentValues values);
    /**
     * A null cursor or null indices is ignored, and the fields are left unchanged.
     */
    public final void loadFromCursor(Cursor cursor, final ItemColumnIndices indices){
    	if(cursor!=null && indices!=null)
    		readCursor(cursor, indices);
    }
    protected abstract void readCursor(Cursor cursor, ItemColumnIndices indices);
    @Override
    public String toString() {
        return "id=" + this.id + " type=" + this.itemType + " screen=" + this.screen + " container=" + this.container + " x=" + this.cellX + " y=" + this.cellY + " dbX=" + this.dbX;
    }
}

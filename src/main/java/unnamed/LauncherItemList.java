/*
 * Keeps the model's in-memory item lists and mirrors their changes in the favorites database and
 * the icon cache. addItem and removeItem change allItems under the model's appsLock, recording
 * additions in newItems and removals in removedItems. addItemFromValues inserts a database record,
 * reads it back through loadItemById and passes it to addItem. clearAll empties every list without
 * taking the lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.qihoo360.ilauncher.LauncherApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;

// 管理item的加载与增删
class LauncherItemList {
    final LauncherModel model;
    /**
     * All loaded items; addItem and removeItem change it only while holding model.appsLock.
     */
    public ArrayList<ItemInfo> allItems;
    public ArrayList<ItemInfo> newItems;
    public ArrayList<ItemInfo> removedItems;
    public ArrayList<ItemInfo> clearedItems;
    private final int[] slotCounts;
    private final IconLabelCache iconCache;

    public LauncherItemList(LauncherModel launchermodel, LauncherApplication launcherapplication)
    {
        super();
        model = launchermodel;
        allItems = new ArrayList<ItemInfo>(2);
        newItems = new ArrayList<ItemInfo>(2);
        removedItems = new ArrayList<ItemInfo>();
        clearedItems = new ArrayList<ItemInfo>();
        slotCounts = new int[3];
        iconCache = IconLabelCache.getInstance(launcherapplication);
    }

    /**
     * Returns false when the component is on the hidden-app list, and then the item reaches no
     * list, although putShortcut has already run for it. Items with a negative id are reset to a
     * 1x1 span and moved to the default screen before being added.
     */
    public boolean addItem(ItemInfo info, boolean isNew) {
        boolean isOk = true;
        synchronized (model.appsLock) {
            model.putShortcut(info);
            ComponentName cName = info.getComponentName();
            if(null != cName && HideAppsManager.containsHideApp(model.app, cName.getPackageName(), cName.getClassName())){
                isOk = false;
            }else{
                if( info.id < 0){
                    info.spanX = 1;
                    info.spanY = 1;
                    model.moveToDefaultScreen(info);
                }
                allItems.add(info);
                if( isNew ){
                	newItems.add(info);
                }
            }
        }
        return isOk;
    }

    /**
     * The shortcut is removed from the model before the lock is taken; an item that allItems does
     * not contain by equals is otherwise ignored.
     */
    public void removeItem(ItemInfo info){
        model.removeShortcut(info.getComponentName());
        synchronized (model.appsLock) {
            final int index = allItems.indexOf(info);
            if (index >= 0) {
                moveToRemoved(index, info);
            }
        }
    }
    
	/**
	 * Called only from inside removeItem's appsLock block; besides moving the item between lists
	 * it drops the icon cache entry for the intent's component and deletes the database row by id.
	 */
	private void moveToRemoved(int index, ItemInfo info) {
		removedItems.add(info);
		iconCache.removeEntry(info.intent.getComponent());
		allItems.remove(index);
		FavoritesDb.deleteItemById(model.app, info.id);
	}

	public void clearAll(){
		allItems.clear();
		newItems.clear();
		removedItems.clear();
		clearedItems.clear();
	}
    // 从ContentValues中加载item
    public ItemInfo addItemFromValues(Context context, ContentValues contentvalues, boolean isNew)
    {
        // The container is forced to -100 before insertion, and the row id returned by
        // insertItemRecord is used to read the item back.
        contentvalues.put("container", Long.valueOf(-100L));
        ItemInfo launcheritem = loadItemById(context, model.insertItemRecord(contentvalues));
        if (launcheritem != null) {
            // The loaded item is returned even when addItem rejects it as hidden.
            addItem(launcheritem, isNew);
        }
        return launcheritem;
    }

    //根据id从数据库中加载item
    ItemInfo loadItemById(Context context, int id) {
        ItemInfo launcheritem = null;
        // Only the first matching row is read, and only item type 1 yields an item; other types,
        // an unparsable intent URI or an exception while reading the row give null, and the cursor
        // is closed in every case.
        Cursor cursor = FavoritesDb.query(context, FavoritesUris.getContentUri(true), null, "_id = " + id, null, null);
        try {
            ItemColumnIndices itemcolumnindices = new ItemColumnIndices(cursor);
            if (cursor.moveToNext())
            {
                try {
                    int itemType = cursor.getInt(itemcolumnindices.itemTypeIndex);
                    if (itemType == 1)
                    {
                        String intentUri = cursor.getString(itemcolumnindices.intentIndex);
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(intentUri, 0);
                        } catch (URISyntaxException urisyntaxexception) {
                            return launcheritem;
                        }
                        ItemInfo loadedItem = model.iconCache.createFromCursor(cursor, intent, context, itemcolumnindices);
                        // An id of -1 from createFromCursor is replaced by the requested id, so
                        // moveToRemoved can later delete the row by id.
                        if (loadedItem.id == -1L)
                        {
                            loadedItem.id = id;
                        }
                        loadedItem.intent = intent;
                        return loadedItem;
                    }
                } catch (Exception exception) {
                    Log.w("Launcher.Model", "Desktop items loading interrupted:", exception);
                }
            }
        } finally {
            cursor.close();
        }
        return launcheritem;
    }
}

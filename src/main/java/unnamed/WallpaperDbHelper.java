/*
 * Creates and seeds the local wallpaper database on first open. onCreate builds the localwallpaper
 * table, then adds two triggers. They reset is_current to 0 on rows that have it set before any
 * row is inserted or updated with is_current=1. It then inserts one row per preset wallpaper
 * resource in a single transaction and, on success, stores the preset version number in
 * preferences. The schema is at version 1, and onUpgrade makes no changes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WallpaperDbHelper extends SQLiteOpenHelper{

	private final static String DB_NAME = "launcher_wallpaper.db";
	private static final int DATABASE_VERSION = 1;
	
	private Context context;
	
	/**
	 * context is kept because insertPresetWallpapers reads resources and writes a preference while
	 * onCreate runs.
	 */
	public WallpaperDbHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
     * 创建数据表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // resid and thumbnail_id default to -1, while preset rows store their array index, 0 and
        // up, in those columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS localwallpaper (_id INTEGER PRIMARY KEY,"
                + "title TEXT,"        // 标题
                + "path TEXT,"         // 大图地址
                + "resid INTEGER DEFAULT -1," // 大图资源ID
                + "thumbnail_path TEXT,"  // 缩略图地址
                + "thumbnail_id INTEGER DEFAULT -1,"  // 缩略图资源ID
                + "author TEXT,"       // 作者
                + "modifydate INTEGER DEFAULT 0," // 修改时间
                + "lastusedate INTEGER DEFAULT 0," // 最后使用时间
                + "is_current INTEGER DEFAULT 0,"  // 是否设置为当前壁纸
                + "wallpaper_id TEXT,"  //网络下载过来的壁纸ID
                + "is_download INTEGER DEFAULT 0" //用于标识壁纸是否已经下载完毕
                + ");");
		
		// The inner UPDATE sets is_current to 0, so the WHEN clause keeps it from firing this
		// trigger again.
		db.execSQL("CREATE TRIGGER update_is_current_for_update " +
		        "BEFORE UPDATE OF is_current " +
				"ON localwallpaper " +
				"WHEN (new.is_current=1) " +
				"BEGIN " +
				"UPDATE localwallpaper " +
				"SET is_current=0 " +
				"WHERE is_current=1; " +
				"END");
		
		// Covers rows inserted already marked current, so adding a new current wallpaper clears
		// the flag on the previous one.
		db.execSQL("CREATE TRIGGER update_is_current_for_insert " +
                "BEFORE INSERT " +
                "ON localwallpaper " +
                "WHEN (new.is_current=1) " +
                "BEGIN " +
                "UPDATE localwallpaper " +
                "SET is_current=0 " +
                "WHERE is_current=1; " +
                "END");
		
		//尝试去查询内部预置壁纸，并插入数据库
		insertPresetWallpapers( db);
		
	}
	
    /**插入预置壁纸，并记录preset_wallpaper_version
     */
    private void insertPresetWallpapers(SQLiteDatabase db) {		
		// One timestamp is shared by every preset row as its modifydate.
		long now = System.currentTimeMillis();
		// One ContentValues is reused for every row. Clearing it per row stops a title from an
		// earlier index carrying over into a row that has none.
		ContentValues values = new ContentValues();
		//1.通过资源ID获得所有的预制壁纸的ID列表
		TypedArray ta = this.context.getResources().obtainTypedArray(StringResources2.preset_wallpapers);
		//2.获取所有的壁纸资源名称，按下标获得壁纸的title和thumbnails
		String[] titles = context.getResources().getStringArray(StringResources2.wallpapers_preset_title);
		String[] thumbs = context.getResources().getStringArray(StringResources2.preset_wallpaper_thumbs_name);
		// The row count follows the typed array; titles or thumbnail names shorter than it are
		// handled by the bounds checks below.
		final int count = ta.length();
		db.beginTransaction();
		try {
		    for (int i = 0; i < count; i++) {
		        // Empty slots in the typed array are skipped, but later rows still use their own
		        // index i, so stored indices stay aligned with the array.
		        if(ta.peekValue(i) != null){
		            values.clear();
		            if(i < titles.length) {
		                values.put("title", titles[i]);
		            }
		            // Both columns hold the array index, not a resource id: the third preset
		            // stores 2 in each.
		            values.put("resid", i);
		            values.put("thumbnail_id", i);
		            if(i < thumbs.length) {
		                values.put("thumbnail_path", WallpaperFiles.getLocalThumbnailDir() + thumbs[i]);
		            }else {
		                // A missing thumbnail name falls back to "preset" plus the one-based
		                // position, so index 4 becomes preset5 under the thumbnail directory.
		                values.put("thumbnail_path", WallpaperFiles.getLocalThumbnailDir() + "preset" + (i + 1));
		            }
		            values.put("modifydate", now);
		            values.put("is_download",1);//标识预制壁纸都存在
		            // db.insert returns -1 for a failed row instead of throwing, so only thrown
		            // exceptions abort the batch.
		            db.insert("localwallpaper", null, values);
		        }
		    }
		    // An exception in the loop skips this line, so endTransaction rolls back every preset
		    // row. The version preference is written only after this point.
		    db.setTransactionSuccessful();
		    WallpaperFiles.putIntPref(context, "preset_wallpaper_version", 
                    context.getResources().getInteger(IntegerIds.preset_wallpaper_version));
		} catch (Resources.NotFoundException ex) {
		    Log.e("WallpaperProvider",ex.toString());
        } catch (Exception e) {
            Log.e("WallpaperProvider",e.toString());
        } finally {
            // Runs on every path: it commits or rolls back, and recycle releases the TypedArray
            // back to the resources.
            db.endTransaction();
            ta.recycle();
        }
    }
    /**
     * There are no steps here, so raising DATABASE_VERSION would keep the old schema and skip
     * seeding.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}

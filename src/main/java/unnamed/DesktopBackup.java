package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DesktopBackup
{
    private static volatile DesktopBackup instance = null;

    protected Context appContext; // Application Context
    protected List<String> preferenceKeys = null;
    
    public DesktopBackup(Context appContext)
    {
        this.appContext = appContext.getApplicationContext();
        this.preferenceKeys = this.getPreferenceKeys();
        
        // Hook for subclasses to adjust the key list
        this.onKeysReady(this.preferenceKeys);
    }
    
    private final static String DEFAULT_SCREEN = "DEFAULT_SCREEN";
    private final static String SCREEN_NUMBER = "SCREEN_NUMBER";
    
    private final static String DEFAULT_SCREEN_I = "DEFAULT_SCREEN_I";
    private final static String SCREEN_NUMBER_I = "SCREEN_NUMBER_I";
    
    private final static String pref_key_loop_home_screen = "pref_key_loop_home_screen";
    private final static String pref_home_screen_transformation_type = "pref_home_screen_transformation_type";
    private final static String pref_home_layout_type = "pref_home_layout_type";
    private final static String pref_home_custom_layout = "pref_home_custom_layout";
    private final static String FIRST_START_FLAG = "FIRST_START_FLAG";
    private final static String task_manager_white_list_preference = "task_manager_white_list_preference";
    private final static String pref_icon_size_type = "pref_icon_size_type";
    private final static String pref_screen_orientation = "pref_screen_orientation";
    private final static String pref_lock_home_screen = "pref_lock_home_screen";
    private final static String pref_wallpaper_type = "pref_wallpaper_type";
    private final static String pref_workspace_gesture_up_action = "pref_workspace_gesture_up_action";
    private final static String pref_workspace_gesture_down_action = "pref_workspace_gesture_down_action";
    private final static String pref_contextual_model = "pref_contextual_model";
    private final static String switcher_widget_ = "switcher_widget_";
    private final static String pref_render_performance_mode = "pref_render_performance_mode";
    private final static String pref_render_performance_mod2 = "pref_render_performance_mod2";
    private final static String pref_current_theme_id = "pref_current_theme_id";
    private final static String pref_current_account_data = "pref_current_account_data";
    /**
     * Returns the keys of the shared preferences covered by the backup.
     * 
     * @return list of preference keys
     */
    public List<String> getPreferenceKeys()
    {
        List<String> keys = new ArrayList<String>();
        keys.add(DEFAULT_SCREEN);
        keys.add(SCREEN_NUMBER);
        keys.add(DEFAULT_SCREEN_I);
        keys.add(SCREEN_NUMBER_I);
        
        keys.add(pref_key_loop_home_screen);
        keys.add(pref_home_screen_transformation_type);
        keys.add(pref_home_layout_type);
        keys.add(pref_home_custom_layout);
        keys.add(FIRST_START_FLAG);
        keys.add(task_manager_white_list_preference);
        keys.add(pref_icon_size_type);
        keys.add(pref_screen_orientation);
        keys.add(pref_lock_home_screen);
        keys.add(pref_wallpaper_type);
        keys.add(pref_workspace_gesture_up_action);
        keys.add(pref_workspace_gesture_down_action);
        keys.add(pref_contextual_model);
        keys.add(switcher_widget_);
        keys.add(pref_render_performance_mode);
        keys.add(pref_render_performance_mod2);
        keys.add(pref_current_theme_id);
        keys.add(pref_current_account_data);
        
        return keys;
    }
    
    /**
     * Returns the shared instance of the desktop backup.
     * 
     * @param appContext The context from which to retrieve
     *        information about the desktop state.
     * 
     * @return The object to manage backing up of the desktop state.
     */
    public static DesktopBackup getInstance(Context appContext)
    {        
        if (DesktopBackup.instance == null)
        {
            synchronized (DesktopBackup.class)
            {
                if (DesktopBackup.instance == null)
                {
                    DesktopBackup.instance = new DesktopBackupZip(appContext);
                }
            }
        }
        
        return DesktopBackup.instance;
    }

    /**
     * Returns the date that the last backup was completed.
     * 
     * @return Date of the last backup, or {@code null} if the backup
     *         file does not exist.
     */
    public Date getBackupDate()
    {
        Date backupDate = null;
        File backupFile = this.getBackupFile();
        
        if ((backupFile != null) && (backupFile.exists() == true))
        {
            backupDate = new Date(backupFile.lastModified());
        }
        
        return backupDate;
    }
    
    /**
     * Backs up the desktop into the archive specified by {@code getArchiveName()}.
     * 
     * @throws IOException If there is an error during backup.
     * @throws JSONException If there is an error during backup.
     */
    public void backup()
        throws IOException, JSONException
    {
        File     dataDir       = LauncherUtils.createRandomDir();
        File     backupFile    = this.getBackupFile();
        
        if (backupFile.getParentFile().exists() == false)
        {
            backupFile.getParentFile().mkdirs();
        }
        
        try
        {
            this.exportTo(dataDir);
            ZipUtils.zipFile(dataDir, backupFile);
        }
        finally
        {
            FileTreeUtils.delete(dataDir);            
        }
    }
    
    /**
     * Restores the desktop from the archive specified by {@code getArchiveName()}.
     * 
     * @throws IOException If there is an error during restore.
     * @throws JSONException If there is an error during restore.
     */
    public void restore()
        throws IOException, JSONException
    {
        File backupFile = this.getBackupFile();
        File dataDir    = null;
        
        if ((backupFile.exists() == true) && (backupFile.canRead() == true))
        {
            dataDir = LauncherUtils.createRandomDir();
            
            try
            {
                ZipUtils2.unzip(backupFile.getAbsolutePath(), dataDir.getAbsolutePath());
                this.importFrom(dataDir);
                this.onRestored();
            }
            finally
            {
                FileTreeUtils.delete(dataDir);
            }
        }
    }
    
    
    /**
     * Imports the desktop from the unpacked archive in the specified directory.
     */
    protected abstract void importFrom(File destDataDir) throws IOException, JSONException;

    /**
     * Exports the desktop into the specified working directory.
     * 
     * @param destDataDir The temporary directory for the archive.
     * 
     * @throws IOException If there is an error during backup.
     * @throws JSONException If there is an error during backup.
     */
    protected abstract void exportTo(File destDataDir) throws IOException, JSONException;

    protected void exportDesktop(File destDataDir, File destDesktopFile,
            ContentResolver resolver, AppWidgetManager appWidgetManager) throws IOException,
            JSONException
    {
        FileWriter   out    = null;
        Cursor       cursor = null;
        
        try
        {
            out = new FileWriter(destDesktopFile);
    
            // Query all db entries
            cursor = resolver.query(
                    FavoritesUris.getContentUri(false),
                    null, null, null, null);
    
            // Process entries creating JSON objects and saving icons
            ItemColumnIndices indices = new ItemColumnIndices(cursor);
    
            JSONArray items    = new JSONArray();

            if (cursor.moveToFirst() == true)
            {
                do
                {
                    JSONObject jsonItem
                        = this.cursorToJson(destDataDir, appWidgetManager, cursor, indices);

                    items.put(jsonItem);
                }
                while (cursor.moveToNext() == true);
            }

            out.write(items.toString());
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }

            IoUtils.closeQuietly(out);
        }
        
    }

    protected Map<Integer, Integer> importDesktop(File srcDataDir, File desktopFile,
                ContentResolver resolver, AppWidgetManager appWidgetManager)
            throws IOException, JSONException
    {
        String simpleJson = FileUtils.readTextFile(desktopFile, 0, null);

        JSONArray jsonItems = new JSONArray(simpleJson);
        Queue<ContentValues> itemQueue = new LinkedList<ContentValues>();

        // Fill queue
        if (jsonItems.length() > 0)
        {
            for (int i = 0; i < jsonItems.length(); i++)
            {
                ContentValues values = this.jsonToValues(srcDataDir, jsonItems.getJSONObject(i));
                itemQueue.add(values);
            }
        }

        resolver.delete(FavoritesUris.getContentUri(false), null, null);

        // Add to DB using ids and parent links
        Map<Integer, Integer> oldIdToNewId = new HashMap<Integer, Integer>();

        HashSet<ContentValues> deferList = new HashSet<ContentValues>(itemQueue.size());

        while (itemQueue.isEmpty() == false)
        {
            ContentValues values = itemQueue.poll();
            Integer type = values.getAsInteger("itemType");
            // Item types 0 and 1 carry an intent that must still resolve
            if (type.equals(0)
                || type.equals(1))
            {
                if (!this.isIntentResolvable(values.getAsString("intent")))
                {
                    // Since the intent no longer resolves, we cannot save it
                    continue;
                }
            }

            int oldContainer = values.getAsInteger("container");
            // If this is NOT a top level item, but the hash does not yet contain the new parent id,
            // defer the processing of this item once, adding it back to the end of the queue.
            if (oldContainer > 0 && !oldIdToNewId.containsKey(oldContainer))
            {
                if (!deferList.contains(values))
                {
                    // Requeue the item for later processing.
                    itemQueue.add(values);
                    deferList.add(values);
                }
                continue;
            }

            // Items inside a container point to the container's old _id;
            // replace it with the _id the container got on restore.
            if (oldContainer > 0)
            {
                values.put("container", oldIdToNewId.get(oldContainer));
            }


            // Remove the widget provider fields before insert
            stripWidgetInfo(appWidgetManager, values);

            int oldId = values.getAsInteger("_id");
            values.remove("_id");

            Uri uri = resolver.insert(FavoritesUris.getContentUri(false), values);
            int newId = (int) ContentUris.parseId(uri);

            oldIdToNewId.put(oldId, newId);
        }

        return oldIdToNewId;
    }

    private JSONObject cursorToJson(File destDataDir, AppWidgetManager appWidgetManager,
            Cursor cursor,
            ItemColumnIndices indices)
            throws IOException, JSONException
    {
        JSONObject jsonItem = new JSONObject();

        int itemType = cursor.getInt(indices.itemTypeIndex);
        int appWidgetId = cursor.getInt(indices.appWidgetIdIndex);
        int id = cursor.getInt(indices.idIndex);

        jsonItem.put("itemType", itemType);
        jsonItem.put("appWidgetId", appWidgetId);
        // App widget: keep its provider
        if (itemType == 4)
        {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (info != null)
            {
                jsonItem.put("widgetPackageName", info.provider.getPackageName());
                jsonItem.put("widgetClassName", info.provider.getClassName());
            }
        }
        jsonItem.put("container", cursor.getInt(indices.containerIndex));
        jsonItem.put("_id", id);
        
        jsonItem.put("intent", cursor.getString(indices.intentIndex));
        jsonItem.put("screen", cursor.getInt(indices.screenIndex));
        jsonItem.put("title", cursor.getString(indices.titleIndex));
        jsonItem.put("customTitle", cursor.getString(indices.customTitleIndex));
        jsonItem.put("uri", cursor.getString(indices.uriIndex));
        jsonItem.put("spanX", cursor.getInt(indices.spanXIndex));
        jsonItem.put("spanY", cursor.getInt(indices.spanYIndex));
        jsonItem.put("cellX", cursor.getInt(indices.cellXIndex));
        jsonItem.put("cellY", cursor.getInt(indices.cellYIndex));
        jsonItem.put("iconPackage",
                cursor.getString(indices.iconPackageIndex));
        jsonItem.put("iconResource",
                cursor.getString(indices.iconResourceIndex));
        jsonItem.put("titlePackage",
                cursor.getString(indices.titlePackageIndex));
        jsonItem.put("titleResource",
                cursor.getString(indices.titleResourceIndex));
        jsonItem.put("displayMode",
                cursor.getInt(indices.displayModeIndex));
        jsonItem.put("iconType",
                cursor.getInt(indices.iconTypeIndex));
        jsonItem.put("customIconHasBg",
                cursor.getInt(indices.customIconHasBgIndex));
        jsonItem.put("category",
                cursor.getInt(indices.categoryIndex));


        // Save icon to file, using id for name
        byte[] icon = cursor.getBlob(indices.iconIndex);
        if (icon != null)
        {
            FileOutputStream iconFile = null;
            try
            {
                File iconFileName = new File(destDataDir, "icon_" + id);
                iconFile = new FileOutputStream(iconFileName);
                IoUtils.writeBytes(icon, iconFile);
            }
            finally
            {
                if (iconFile != null)
                {
                    IoUtils.closeQuietly(iconFile);
                }
            }
        }

        // Save custom icon to file, using id for name
        icon = cursor.getBlob(indices.customIconIndex);
        if (icon != null)
        {
            FileOutputStream iconFile = null;
            try
            {
                File iconFileName = new File(destDataDir, "custom_icon_" + id);
                iconFile = new FileOutputStream(iconFileName);
                IoUtils.writeBytes(icon, iconFile);
            }
            finally
            {
                if (iconFile != null)
                {
                    IoUtils.closeQuietly(iconFile);
                }
            }
        }


        return jsonItem;
    }
    
    protected boolean isIntentResolvable(String intentUri)
    {
        boolean result = true;

        PackageManager pm = appContext.getPackageManager();

        try
        {
            Intent intent = Intent.parseUri(intentUri, 0);
            if (intent == null
                    || !"net.renrira.launcher.custom_shortcut_action".equals(intent.getAction()))
            {
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (info == null)
                {
                    result = false;
                }
            }
        }
        catch (URISyntaxException e)
        {
            // An unparsable intent counts as unresolvable
            result = false;
        }

        return result;
    }


    private void stripWidgetInfo(AppWidgetManager appWidgetManager, ContentValues values)
    {
        Integer type = values.getAsInteger("itemType");
        if (type.equals(4))
        {
            String pkg = values.getAsString("widgetPackageName");
            String cls = values.getAsString("widgetClassName");
        }

        if (values.containsKey("widgetClassName"))
        {
            values.remove("widgetClassName");
        }

        if (values.containsKey("widgetPackageName"))
        {
            values.remove("widgetPackageName");
        }
    }

    private ContentValues jsonToValues(File srcDataDir, JSONObject o) throws IOException,
            JSONException
    {
        FileInputStream is = null;

        ContentValues values = new ContentValues();

        // Copy raw fields
        int itemType = o.getInt("itemType");
        int id = o.getInt("_id");
        String intent = o.optString("intent", null);
        intent = LauncherUtils.normalizeIntentUri(intent);

        values.put("itemType", itemType);
        values.put("_id", id);
        values.put("container", o.getInt("container"));
        values.put("intent", intent);
        values.put("screen", o.getInt("screen"));
        values.put("title",
                o.optString("title", null));
        values.put("customTitle",
                o.optString("customTitle", null));
        values.put("uri", o.optString("uri", null));
        values.put("spanX", o.getInt("spanX"));
        values.put("spanY", o.getInt("spanY"));
        values.put("cellX", o.getInt("cellX"));
        values.put("cellY", o.getInt("cellY"));
        values.put("iconPackage",
                LauncherUtils.normalizePackageName(o.optString("iconPackage", null)));
        values.put("iconResource",
                o.optString("iconResource", null));
        values.put("titlePackage",
                LauncherUtils.normalizePackageName(o.optString("titlePackage", null)));
        values.put("titleResource",
                o.optString("titleResource", null));
        values.put("displayMode",
                o.getInt("displayMode"));
        values.put("iconType", o.getInt("iconType"));
        values.put("customIconHasBg", o.optInt(
                "customIconHasBg", 0));
        values.put("category", o.optInt(
                "category", -1));
        values.put("appWidgetId",
                o.getInt("appWidgetId"));
        if (o.has("widgetClassName"))
        {
            values.put("widgetClassName",
                    o.optString("widgetClassName", null));
        }
        if (o.has("widgetPackageName"))
        {
            values.put("widgetPackageName",
                    o.optString("widgetPackageName", null));
        }

        // Read icon from file, if present
        File iconFileName = new File(srcDataDir, "icon_" + id);
        if (iconFileName.exists() == true)
        {
            try
            {
                is = new FileInputStream(iconFileName);
                values.put("icon", IoUtils.readBytes(is));
            }
            finally
            {
                IoUtils.closeQuietly(is);
            }
        }

        // Read custom icon from file, if present
        File customIconFileName = new File(srcDataDir, "custom_icon_" + id);
        if (customIconFileName.exists() == true)
        {
            FileInputStream cis = null;
            try
            {
                cis = new FileInputStream(customIconFileName);
                values.put("customIcon", IoUtils.readBytes(cis));
            }
            finally
            {
                IoUtils.closeQuietly(cis);
            }
        }
        return values;
    }

    /**
     * Called by {@code restore} when the desktop has been restored.
     */
    protected void onRestored() {}

    /**
     * Called by the constructor with the keys returned by
     * {@code getPreferenceKeys}.
     * 
     * @param preferenceKeys The keys of the shared preferences covered
     *        by the backup.
     */
    protected void onKeysReady(List<String> preferenceKeys) {}

    /**
     * Returns the name of the file to use for backing up the desktop.
     * 
     * @return the name of the archive
     */
    protected abstract String getArchiveName();

    /**
     * Returns a reference to the backup file.
     * 
     * @return A reference to the backup file, which may not exist.
     */
    public File getBackupFile()
    {
        return new File(LauncherUtils.getBaseDownloadDir(), this.getArchiveName());
    }

}

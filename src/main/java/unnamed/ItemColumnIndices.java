/*
 * Resolves, once per cursor, the column index of every favorites field the loader reads, so rows
 * can be read by position instead of by name. Each index comes from columnIndexOf, which either
 * throws for a missing column or yields -1, depending on which constructor was used.
 */
package unnamed;

import android.database.Cursor;

public class ItemColumnIndices {

    /**
     * Indices of the columns we need.
     */
    public final int idIndex;
    /**
     * Each field holds a zero-based column position in the cursor given to the constructor. It is
     * valid only for cursors with that same column layout.
     */
    public final int intentIndex;
    public final int titleIndex;
    public final int iconTypeIndex;
    public final int iconIndex;
    public final int iconPackageIndex;
    public final int iconResourceIndex;
    public final int titlePackageIndex;
    public final int titleResourceIndex;
    public final int containerIndex;
    public final int itemTypeIndex;
    public final int appWidgetIdIndex;
    public final int screenIndex;
    public final int cellXIndex;
    public final int cellYIndex;
    public final int spanXIndex;
    public final int spanYIndex;
    public final int uriIndex;
    public final int displayModeIndex;
    public final int customTitleIndex;
    public final int customIconIndex;
    public final int customIconHasBgIndex;

    public final int lastUpdateTimeIndex;
    public final int lastCalledTimeIndex;
    public final int calledNumIndex;
    public final int storageIndex;
    public final int systemIndex;
    public final int categoryIndex;

    /**
     * This form is strict: any missing column makes construction fail with the
     * IllegalArgumentException thrown by getColumnIndexOrThrow.
     */
    public ItemColumnIndices(Cursor c) {
        this(c, true);
    }

    /**
     * With throwsOnError false, each absent column is stored as -1, and readers must check an
     * index before passing it to a Cursor getter. For example, a cursor without a category column
     * gives categoryIndex == -1.
     */
    public ItemColumnIndices(Cursor c, boolean throwsOnError) {
        idIndex = columnIndexOf(c, "_id",
                throwsOnError);
        intentIndex = columnIndexOf(c, "intent",
                throwsOnError);
        titleIndex = columnIndexOf(c, "title",
                throwsOnError);
        iconTypeIndex = columnIndexOf(c, "iconType",
                throwsOnError);
        iconIndex = columnIndexOf(c, "icon",
                throwsOnError);
        iconPackageIndex = columnIndexOf(c,
                "iconPackage", throwsOnError);
        iconResourceIndex = columnIndexOf(c,
                "iconResource", throwsOnError);
        titlePackageIndex = columnIndexOf(c,
                "titlePackage", throwsOnError);
        titleResourceIndex = columnIndexOf(c,
                "titleResource", throwsOnError);
        containerIndex = columnIndexOf(c, "container",
                throwsOnError);
        itemTypeIndex = columnIndexOf(c, "itemType",
                throwsOnError);
        appWidgetIdIndex = columnIndexOf(c,
                "appWidgetId", throwsOnError);
        screenIndex = columnIndexOf(c, "screen",
                throwsOnError);
        cellXIndex = columnIndexOf(c, "cellX",
                throwsOnError);
        cellYIndex = columnIndexOf(c, "cellY",
                throwsOnError);
        spanXIndex = columnIndexOf(c, "spanX",
                throwsOnError);
        spanYIndex = columnIndexOf(c, "spanY",
                throwsOnError);
        uriIndex = columnIndexOf(c, "uri",
                throwsOnError);
        displayModeIndex = columnIndexOf(c,
                "displayMode", throwsOnError);

        customTitleIndex = columnIndexOf(c,
                "customTitle", throwsOnError);
        customIconIndex = columnIndexOf(c,
                "customIcon", throwsOnError);
        customIconHasBgIndex = columnIndexOf(c,
                "customIconHasBg", throwsOnError);

        lastUpdateTimeIndex = columnIndexOf(c,
                "last_update_time", throwsOnError);
        lastCalledTimeIndex = columnIndexOf(c,
                "last_called_time", throwsOnError);
        calledNumIndex = columnIndexOf(c, "called_num",
                throwsOnError);
        storageIndex = columnIndexOf(c, "storage",
                throwsOnError);
        systemIndex = columnIndexOf(c, "system",
                throwsOnError);
        categoryIndex = columnIndexOf(c, "category",
                throwsOnError);
    }

    /**
     * Dispatches to Cursor.getColumnIndexOrThrow or Cursor.getColumnIndex; the lookup matches the
     * column name exactly.
     */
    protected static int columnIndexOf(Cursor cursor, String columnName,
            boolean throwsOnError) {
        return throwsOnError ? cursor.getColumnIndexOrThrow(columnName)
                : cursor.getColumnIndex(columnName);
    }

}

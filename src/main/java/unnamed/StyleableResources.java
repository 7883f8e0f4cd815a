/*
 * Lists attribute resource ids in groups: each int array holds one group's ids in ascending order,
 * and the int constants after it, named with the array's name and an underscore, give positions
 * within that array. A value read through a TypedArray built from one of these arrays sits at the
 * same position, so BatteryView_label (0) reads the value for the first id. The constants are
 * plain ints, so only the name ties an index to its array.
 */
package unnamed;

public final class StyleableResources {
    /**
     * Twenty-six ids from 0x7f010015 to 0x7f01002e with no gaps; for example
     * BatteryView_percentTextSize is 8, and 0x7f010015 plus 8 gives 0x7f01001d, the ninth entry.
     */
    public static final int[] BatteryView = {
        0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
        0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
        0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
        0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
        0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
        0x7f01002d, 0x7f01002e
    };
    /**
     * Inserting an id into an array shifts every later position, so each index constant after it
     * has to be renumbered to match.
     */
    public static final int BatteryView_label = 0;
    public static final int BatteryView_labelColor = 1;
    public static final int BatteryView_labelSize = 2;
    public static final int BatteryView_labelPaddingTop = 3;
    public static final int BatteryView_normalColor = 4;
    public static final int BatteryView_lowerColor = 5;
    public static final int BatteryView_normalDivision = 6;
    public static final int BatteryView_lowerDivision = 7;
    public static final int BatteryView_percentTextSize = 8;
    public static final int BatteryView_percentTextAppearance = 9;
    public static final int BatteryView_percentTypeface = 10;
    public static final int BatteryView_percentTextColor = 11;
    public static final int BatteryView_percentPaddingSpace = 12;
    public static final int BatteryView_lowerLimit = 13;
    public static final int BatteryView_textShadowDx = 14;
    public static final int BatteryView_textShadowDy = 15;
    public static final int BatteryView_textShadowColor = 16;
    public static final int BatteryView_percentRectPaddingLeft = 17;
    public static final int BatteryView_percentRectPaddingTop = 18;
    public static final int BatteryView_percentRectPaddingRight = 19;
    public static final int BatteryView_percentRectPaddingBottom = 20;
    public static final int BatteryView_chargeIcon = 21;
    public static final int BatteryView_chargeIconWidth = 22;
    public static final int BatteryView_chargeIconHeight = 23;
    public static final int BatteryView_chargeIconPaddingTop = 24;
    /**
     * At 25 this is the largest BatteryView index, one less than the array's length of 26; every
     * index must stay below its array's length.
     */
    public static final int BatteryView_foreground = 25;
    /**
     * Eight ids from 0x7f010039 to 0x7f010040; CellLayout_longAxisCells (7) reads the last.
     */
    public static final int[] CellLayout = {
        0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
        0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040
    };
    public static final int CellLayout_cellWidth = 0;
    public static final int CellLayout_cellHeight = 1;
    public static final int CellLayout_longAxisStartPadding = 2;
    public static final int CellLayout_longAxisEndPadding = 3;
    public static final int CellLayout_shortAxisStartPadding = 4;
    public static final int CellLayout_shortAxisEndPadding = 5;
    public static final int CellLayout_shortAxisCells = 6;
    public static final int CellLayout_longAxisCells = 7;
    /**
     * Single-entry arrays like this one pair with an index constant of 0.
     */
    public static final int[] ClickActionPreference = {
        0x7f01000c
    };
    public static final int ClickActionPreference_showDialog = 0;
    /**
     * Holds the same single id as MoveToHomeBar, so DeleteZone_direction and
     * MoveToHomeBar_direction each read that one attribute through their own array.
     */
    public static final int[] DeleteZone = {
        0x7f010038
    };
    public static final int DeleteZone_direction = 0;
    /**
     * Twenty ids from 0x7f010041 to 0x7f010054; Favorite_app_category (19) reaches 0x7f010054, the
     * last.
     */
    public static final int[] Favorite = {
        0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
        0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
        0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
        0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
        0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054
    };
    public static final int Favorite_className = 0;
    public static final int Favorite_packageName = 1;
    public static final int Favorite_container = 2;
    public static final int Favorite_screen = 3;
    public static final int Favorite_x = 4;
    public static final int Favorite_y = 5;
    public static final int Favorite_spanX = 6;
    public static final int Favorite_spanY = 7;
    public static final int Favorite_icon = 8;
    public static final int Favorite_title = 9;
    public static final int Favorite_action = 10;
    public static final int Favorite_uri = 11;
    public static final int Favorite_type = 12;
    public static final int Favorite_category = 13;
    public static final int Favorite_widgetViewType = 14;
    public static final int Favorite_maxYCount = 15;
    public static final int Favorite_id = 16;
    public static final int Favorite_position = 17;
    public static final int Favorite_folderPosition = 18;
    public static final int Favorite_app_category = 19;
    /**
     * Three ids starting at 0x7f010000, the lowest id in this file.
     */
    public static final int[] GridSlideView = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int GridSlideView_stretchMode = 0;
    public static final int GridSlideView_rowDivider = 1;
    public static final int GridSlideView_enable = 2;
    public static final int[] GridWallStyle = {
        0x7f010010
    };
    public static final int GridWallStyle_gridwallcolum = 0;
    public static final int[] IconPreferenceScreen = {
        0x7f010014
    };
    public static final int IconPreferenceScreen_icon_left = 0;
    /**
     * Three consecutive ids, 0x7f01000d to 0x7f01000f, indexed 0 to 2 in declaration order.
     */
    public static final int[] ListPreferenceMultiSelect = {
        0x7f01000d, 0x7f01000e, 0x7f01000f
    };
    public static final int ListPreferenceMultiSelect_checkAll = 0;
    public static final int ListPreferenceMultiSelect_separator = 1;
    public static final int ListPreferenceMultiSelect_inverse = 2;
    /**
     * Nine ids from 0x7f01002f to 0x7f010037; MButton_drawableBottomHeight (8) reads 0x7f010037.
     */
    public static final int[] MButton = {
        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
        0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
        0x7f010037
    };
    public static final int MButton_drawableAntiAlias = 0;
    public static final int MButton_drawableTopWidth = 1;
    public static final int MButton_drawableTopHeight = 2;
    public static final int MButton_drawableLeftWidth = 3;
    public static final int MButton_drawableLeftHeight = 4;
    public static final int MButton_drawableRightWidth = 5;
    public static final int MButton_drawableRightHeight = 6;
    public static final int MButton_drawableBottomWidth = 7;
    public static final int MButton_drawableBottomHeight = 8;
    public static final int[] MoveToHomeBar = {
        0x7f010038
    };
    public static final int MoveToHomeBar_direction = 0;
    /**
     * Its single id, 0x7f01005a, is the highest in this file.
     */
    public static final int[] NettrafficLcdCounterView = {
        0x7f01005a
    };
    public static final int NettrafficLcdCounterView_numberCount = 0;
    /**
     * Six ids, 0x7f010006 to 0x7f01000b, with PreferenceItem_pref_new_items (5) at the end.
     */
    public static final int[] PreferenceItem = {
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b
    };
    public static final int PreferenceItem_pref_icon = 0;
    public static final int PreferenceItem_pref_version = 1;
    public static final int PreferenceItem_pref_sub = 2;
    public static final int PreferenceItem_pref_force_new = 3;
    public static final int PreferenceItem_pref_type = 4;
    public static final int PreferenceItem_pref_new_items = 5;
    /**
     * Five ids from 0x7f010055 to 0x7f010059; ThemeListItem_textThemePage (4) reads the last.
     */
    public static final int[] ThemeListItem = {
        0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
        0x7f010059
    };
    public static final int ThemeListItem_textThemeCategoryName = 0;
    public static final int ThemeListItem_textThemeCategorySize = 1;
    public static final int ThemeListItem_imageThemeOverview = 2;
    public static final int ThemeListItem_textThemeName = 3;
    public static final int ThemeListItem_textThemePage = 4;
    public static final int[] ThemeRow = {
        0x7f010012
    };
    public static final int ThemeRow_horizontalSpacing = 0;
    public static final int[] ViewFlow = {
        0x7f010011
    };
    public static final int ViewFlow_sidebuffer = 0;
    public static final int[] WifiEncryptionState = {
        0x7f010013
    };
    public static final int WifiEncryptionState_state_encrypted = 0;
    /**
     * Three ids, 0x7f010003 to 0x7f010005, with weightedlinearlayout_maxWeight (2) on the last.
     */
    public static final int[] weightedlinearlayout = {
        0x7f010003, 0x7f010004, 0x7f010005
    };
    public static final int weightedlinearlayout_landWeight = 0;
    public static final int weightedlinearlayout_portWeight = 1;
    public static final int weightedlinearlayout_maxWeight = 2;
}

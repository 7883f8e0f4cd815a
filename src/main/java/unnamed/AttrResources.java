/*
 * Gives 91 attribute names an int each, and the values fill 2130771968 through 2130772058 with no
 * gaps and no repeats, so every name has its own number. The class holds nothing else: no methods,
 * no mutable state and no call order, and other code reads the fields directly by class name. Each
 * field is static final with a literal initializer, so Java treats it as a compile-time constant
 * and copies the number into every class that uses it. After a value changes, those classes must
 * be recompiled to see it.
 */
package unnamed;

/**
 * Final, with only the implicit constructor, so it can't be extended and an instance would carry
 * no data; every use is a static field read.
 */
public final class AttrResources {
    /**
     * Lowest value here, while numberCount is the highest at 2130772058; 2130772058 minus
     * 2130771968 is 90, and counting both ends gives exactly the 91 fields, so the range is full.
     */
    public static final int stretchMode=2130771968;
    public static final int action=2130772043;
    public static final int percentTextAppearance=2130771998;
    public static final int percentTextColor=2130772000;
    public static final int direction=2130772024;
    public static final int className=2130772033;
    public static final int pref_type=2130771978;
    public static final int horizontalSpacing=2130771986;
    public static final int maxWeight=2130771973;
    public static final int widgetViewType=2130772047;
    public static final int pref_force_new=2130771977;
    public static final int id=2130772049;
    public static final int screen=2130772036;
    public static final int lowerLimit=2130772002;
    public static final int pref_new_items=2130771979;
    public static final int labelColor=2130771990;
    public static final int separator=2130771982;
    public static final int shortAxisStartPadding=2130772029;
    public static final int showDialog=2130771980;
    public static final int cellHeight=2130772026;
    public static final int normalDivision=2130771995;
    public static final int folderPosition=2130772051;
    public static final int packageName=2130772034;
    public static final int imageThemeOverview=2130772055;
    public static final int inverse=2130771983;
    public static final int shortAxisCells=2130772031;
    public static final int longAxisCells=2130772032;
    public static final int landWeight=2130771971;
    /**
     * The eight drawable size keys run from 2130772016 to 2130772023 in the order top, left,
     * right, bottom, and each width is one below its matching height.
     */
    public static final int drawableLeftWidth=2130772018;
    public static final int percentTypeface=2130771999;
    public static final int foreground=2130772014;
    public static final int x=2130772037;
    public static final int normalColor=2130771993;
    public static final int pref_version=2130771975;
    public static final int numberCount=2130772058;
    public static final int shortAxisEndPadding=2130772030;
    /**
     * The four percentRectPadding keys are consecutive, from 2130772006 to 2130772009, ordered
     * left, top, right, bottom rather than in source order.
     */
    public static final int percentRectPaddingLeft=2130772006;
    public static final int state_encrypted=2130771987;
    public static final int checkAll=2130771981;
    public static final int cellWidth=2130772025;
    public static final int lowerColor=2130771994;
    public static final int percentRectPaddingRight=2130772008;
    public static final int enable=2130771970;
    public static final int type=2130772045;
    public static final int title=2130772042;
    public static final int drawableTopHeight=2130772017;
    public static final int label=2130771989;
    public static final int chargeIcon=2130772010;
    public static final int drawableLeftHeight=2130772019;
    public static final int percentPaddingSpace=2130772001;
    public static final int gridwallcolum=2130771984;
    public static final int percentRectPaddingTop=2130772007;
    public static final int pref_sub=2130771976;
    public static final int position=2130772050;
    public static final int drawableBottomHeight=2130772023;
    public static final int longAxisStartPadding=2130772027;
    public static final int app_category=2130772052;
    public static final int icon=2130772041;
    /**
     * x, y, spanX and spanY take 2130772037 to 2130772040 in that order.
     */
    public static final int spanX=2130772039;
    public static final int drawableRightWidth=2130772020;
    public static final int drawableAntiAlias=2130772015;
    public static final int chargeIconHeight=2130772012;
    public static final int spanY=2130772040;
    public static final int drawableBottomWidth=2130772022;
    public static final int sidebuffer=2130771985;
    public static final int drawableTopWidth=2130772016;
    public static final int icon_left=2130771988;
    /**
     * This value is one above stretchMode, yet the line sits far from it because the fields are
     * not sorted by value, so finding which name owns a number means scanning the whole list.
     */
    public static final int rowDivider=2130771969;
    public static final int drawableRightHeight=2130772021;
    public static final int category=2130772046;
    public static final int container=2130772035;
    public static final int chargeIconPaddingTop=2130772013;
    public static final int labelPaddingTop=2130771992;
    public static final int labelSize=2130771991;
    public static final int chargeIconWidth=2130772011;
    public static final int textThemeCategorySize=2130772054;
    public static final int portWeight=2130771972;
    public static final int percentRectPaddingBottom=2130772009;
    public static final int textThemePage=2130772057;
    public static final int percentTextSize=2130771997;
    public static final int pref_icon=2130771974;
    public static final int uri=2130772044;
    public static final int longAxisEndPadding=2130772028;
    public static final int y=2130772038;
    public static final int lowerDivision=2130771996;
    public static final int maxYCount=2130772048;
    public static final int textShadowColor=2130772005;
    public static final int textThemeCategoryName=2130772053;
    public static final int textShadowDy=2130772004;
    public static final int textThemeName=2130772056;
    public static final int textShadowDx=2130772003;
}

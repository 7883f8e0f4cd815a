/*
 * Maps style names to integer resource ids held as static constants.
 */
package unnamed;

/**
 * Final and with only static members, it serves as a namespace and needs no instance.
 */
public final class StyleResources {
    /**
     * The 63 fields take each value from 0x7f0a0000 through 0x7f0a003e exactly once, so no two
     * names share an id; fields are sorted by name, not by value.
     */
    public static final int AnimationPreview = 0x7f0a002f;
    public static final int AppTheme = 0x7f0a0021;
    public static final int BubbleTextView = 0x7f0a0031;
    public static final int Button = 0x7f0a001b;
    public static final int ButtonStyle = 0x7f0a001a;
    public static final int CategoryTextStyle = 0x7f0a0014;
    public static final int CheckBoxPreferenceStyle = 0x7f0a0012;
    /**
     * With no initializer and a value set in the static block, this is not a compile-time
     * constant: other classes read it at run time instead of inlining it, and it cannot serve as a
     * switch case label.
     */
    public static final int DialogActivity;
    public static final int EditTextStyle = 0x7f0a0019;
    public static final int FolderSnapshot = 0x7f0a0035;
    public static final int FunctionalScreenTabIndicator = 0x7f0a0039;
    public static final int GettingStart_Image = 0x7f0a003b;
    public static final int HotseatButton = 0x7f0a0033;
    public static final int HotseatReflectionButton = 0x7f0a0034;
    public static final int MProgressBar = 0x7f0a001e;
    public static final int MyPhoneViewTabIndicator = 0x7f0a003a;
    public static final int MyPreferenceStyle = 0x7f0a0023;
    public static final int MyPreferenceTheme = 0x7f0a0022;
    public static final int PerferenceCategoryStyle = 0x7f0a0011;
    public static final int PerferenceItem = 0x7f0a0006;
    public static final int PerferenceItemContent = 0x7f0a000a;
    public static final int PerferenceItemContentKey = 0x7f0a000b;
    public static final int PerferenceItemContentSummary = 0x7f0a000c;
    public static final int PerferenceItemForListView = 0x7f0a0007;
    public static final int PerferenceItemIcon = 0x7f0a0009;
    public static final int PerferenceItemMain = 0x7f0a0008;
    public static final int PerferenceItemWidget = 0x7f0a000d;
    public static final int PerferenceItemWidgetCheckbox = 0x7f0a000f;
    public static final int PerferenceItemWidgetNormal = 0x7f0a000e;
    public static final int PerferenceNewTip = 0x7f0a0010;
    public static final int PerferencesCustomWindowTitleBackground = 0x7f0a0004;
    public static final int Preference = 0x7f0a0001;
    public static final int PreferenceListView = 0x7f0a0005;
    public static final int PreferenceSeekbarStyle = 0x7f0a0018;
    public static final int PreferenceStyle = 0x7f0a0013;
    /**
     * Holds 0x7f0a0000, the lowest value here; launcher_menu_animation holds the highest,
     * 0x7f0a003e.
     */
    public static final int PreferenceTheme = 0x7f0a0000;
    public static final int PreferenceWindowTitleText = 0x7f0a0003;
    public static final int Preference_Header = 0x7f0a0002;
    public static final int ProgressBarStyle = 0x7f0a0016;
    public static final int SearchButton = 0x7f0a0032;
    public static final int SeekBar = 0x7f0a0020;
    public static final int SpinnerStyle = 0x7f0a0015;
    public static final int Theme = 0x7f0a002b;
    public static final int ThemeActivity = 0x7f0a001f;
    public static final int Theme_CustomDialog = 0x7f0a0029;
    public static final int Theme_LedLightCameraTheme = 0x7f0a0037;
    public static final int Theme_NoBackground = 0x7f0a002c;
    public static final int Theme_RecommendLauncher = 0x7f0a0038;
    public static final int Theme_Translucent_NoTitleBar = 0x7f0a002d;
    public static final int Theme_WallpaperMask = 0x7f0a002e;
    public static final int Translucent_NoTitle_Activity = 0x7f0a003c;
    public static final int WindowTitleBackground = 0x7f0a0017;
    public static final int WorkspaceIcon = 0x7f0a0030;
    public static final int current_weather_view_text = 0x7f0a002a;
    public static final int dialog = 0x7f0a0036;
    public static final int entry_layout = 0x7f0a0026;
    public static final int feedback_button_layout_style = 0x7f0a003d;
    public static final int info_label = 0x7f0a0027;
    public static final int info_layout = 0x7f0a0025;
    public static final int info_value = 0x7f0a0028;
    public static final int launcher_menu_animation = 0x7f0a003e;
    public static final int loadmorestyle = 0x7f0a0024;
    public static final int wheel_popup_dialog_theme = 0x7f0a001d;

    static {
        // Runs once at class initialization; as a blank final, DialogActivity must be assigned
        // exactly once, here.
        DialogActivity = 0x7f0a001c;
    }
}

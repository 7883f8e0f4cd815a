/*
 * Assigns 59 names, many of them paired as entries and values, to int constants that fill
 * 2131558400 through 2131558458 with no gaps or repeats. Like the other tables, it has no
 * behaviour. Because the fields are compile-time constants, their numbers are copied into every
 * class that reads them.
 */
package unnamed;

public final class StringResources2 {
    public static final int all_preset_clockweather_skin_icons=2131558430;
    public static final int all_preset_clockweather_skin_ids=2131558429;
    public static final int battery_state_tip_images=2131558420;
    public static final int battery_state_tips=2131558419;
    public static final int packageapp_categories=2131558446;
    public static final int all_preset_taskmanager_skin_icons=2131558445;
    public static final int all_preset_taskmanager_skin_ids=2131558444;
    public static final int defalut_app_category=2131558418;
    public static final int preset_wallpaper_thumbs=2131558403;
    public static final int preset_wallpaper_thumbs_name=2131558404;
    /**
     * Each screen timeout variant keeps its entries and values adjacent: plain at 2131558421 and
     * 2131558422, gb at 2131558423 and 2131558424, with_forever at 2131558425 and 2131558426, and
     * gb_with_forever at 2131558427 and 2131558428.
     */
    public static final int screen_timeout_entries=2131558421;
    public static final int screen_timeout_gb_entries=2131558423;
    public static final int screen_timeout_gb_values=2131558424;
    public static final int screen_timeout_gb_with_forever_entries=2131558427;
    public static final int screen_timeout_gb_with_forever_values=2131558428;
    public static final int screen_timeout_values=2131558422;
    public static final int screen_timeout_with_forever_entries=2131558425;
    public static final int screen_timeout_with_forever_values=2131558426;
    public static final int wallpapers_preset_title=2131558401;
    public static final int preset_wallpapers=2131558402;
    /**
     * Unlike the screen timeout pairs, the bluetooth entries (2131558400) and values (2131558417)
     * are 17 apart, so adjacent numbers can't be relied on to find a partner key.
     */
    public static final int bluetooth_visibility_timeout_entries=2131558400;
    public static final int bluetooth_visibility_timeout_values=2131558417;
    public static final int usage_stats_display_order_types=2131558414;
    public static final int wifi_eap_entries=2131558415;
    public static final int wifi_eap_method=2131558411;
    public static final int wifi_phase2_entries=2131558416;
    public static final int wifi_sleep_policy_entries=2131558413;
    public static final int date_format_values=2131558405;
    public static final int wifi_sleep_policy_values=2131558406;
    public static final int wifi_ap_security=2131558407;
    public static final int wifi_security=2131558410;
    public static final int wifi_signal=2131558412;
    public static final int wifi_status=2131558408;
    public static final int wifi_status_with_ssid=2131558409;
    public static final int lunar_animal=2131558433;
    public static final int lunar_branch=2131558432;
    public static final int lunar_date_prefix=2131558435;
    public static final int lunar_monthname=2131558436;
    public static final int lunar_principle=2131558437;
    public static final int lunar_sectional=2131558438;
    /**
     * The lunar keys together with cn_num run from 2131558431 to 2131558438: stem, branch, animal,
     * cn_num, date_prefix, monthname, principle, sectional.
     */
    public static final int lunar_stem=2131558431;
    public static final int date_week=2131558439;
    public static final int lifeinfo_array=2131558440;
    public static final int cn_num=2131558434;
    public static final int errno=2131558448;
    public static final int home_layout_values=2131558441;
    public static final int icon_bgs=2131558458;
    public static final int theme_msg=2131558452;
    public static final int builtin_picture_widget_template_names=2131558453;
    /**
     * error_code, errno, errmsg, error_msg and exception_msg are five distinct keys, 2131558447 to
     * 2131558451 in that order, even though several of the names read alike.
     */
    public static final int error_code=2131558447;
    public static final int wallpaper_type_value=2131558442;
    public static final int wallpapers=2131558457;
    public static final int errmsg=2131558449;
    public static final int exception_msg=2131558451;
    public static final int picture_widget_pictures_template1=2131558454;
    public static final int taskmanager_degrees=2131558443;
    /**
     * The three picture widget templates take 2131558454 to 2131558456 by their trailing digit,
     * right after the template names at 2131558453.
     */
    public static final int picture_widget_pictures_template3=2131558456;
    public static final int picture_widget_pictures_template2=2131558455;
    public static final int error_msg=2131558450;
}

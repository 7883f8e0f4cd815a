/*
 * Maps 114 names to distinct int values from 2131623936 to 2131624049, each one greater than the
 * field declared just before it, so value order is declaration order rather than name order. Every
 * field is a static final int set to a literal, which makes it a compile-time constant. Java
 * copies such constants into each class that reads them, so a changed number here reaches those
 * classes only when they are recompiled. The class holds no state and has no methods, so callers
 * need no call order.
 */
package unnamed;

/**
 * Final and made of static constants only, so callers read each field through the class name and
 * never need an instance.
 */
public final class IntegerIds {
    /**
     * Lowest value in the table, and each later field adds one, so a field's value is 2131623936
     * plus its declaration position; folder_title_max_length, at position 5, gets 2131623936 + 5 =
     * 2131623941.
     */
    public static final int preset_wallpaper_version = 2131623936;
    public static final int config_allAppsBatchSize = 2131623937;
    public static final int folder_animation_duration = 2131623938;
    public static final int folder_animation_duration_short = 2131623939;
    public static final int folder_mask_alpha = 2131623940;
    public static final int folder_title_max_length = 2131623941;
    public static final int folder_content_count_in_line = 2131623942;
    public static final int folder_content_line_count = 2131623943;
    /**
     * The ten widget_view_type_ fields take 2131623944 through 2131623953; being distinct constant
     * expressions, they can all stand as case labels in one switch without a duplicate-label
     * error.
     */
    public static final int widget_view_type_clockweather = 2131623944;
    public static final int widget_view_type_taskmanager = 2131623945;
    public static final int widget_view_type_switcher = 2131623946;
    public static final int widget_view_type_quicksettings = 2131623947;
    public static final int widget_view_type_screenlock = 2131623948;
    public static final int widget_view_type_clock = 2131623949;
    public static final int widget_view_type_calendar = 2131623950;
    public static final int widget_view_type_picturewidget = 2131623951;
    public static final int widget_view_type_features = 2131623952;
    public static final int widget_view_type_plugin = 2131623953;
    public static final int default_home_layout_type = 2131623954;
    public static final int default_drawer_layout_type = 2131623955;
    /**
     * The fourteen switcher_type_ fields cover 2131623956 to 2131623969 with no gaps: 2131623969 −
     * 2131623956 = 13, one less than the count.
     */
    public static final int switcher_type_wifi = 2131623956;
    public static final int switcher_type_brightness = 2131623957;
    public static final int switcher_type_apn = 2131623958;
    public static final int switcher_type_ringer = 2131623959;
    public static final int switcher_type_autorotate = 2131623960;
    public static final int switcher_type_air_mode = 2131623961;
    public static final int switcher_type_flashlight = 2131623962;
    public static final int switcher_type_gps = 2131623963;
    public static final int switcher_type_bluetooth = 2131623964;
    public static final int switcher_type_screen_lock = 2131623965;
    public static final int switcher_type_sync = 2131623966;
    public static final int switcher_type_screen_timeout = 2131623967;
    public static final int switcher_type_keep_screen_on = 2131623968;
    public static final int switcher_type_vibrate = 2131623969;
    public static final int screen_edit_addapp_dialog_grid_short_axis_cells = 2131623970;
    public static final int screen_edit_addapp_dialog_grid_long_axis_cells = 2131623971;
    /**
     * The thirteen cat_app_ fields span 2131623972 to 2131623984; cat_app_com_android_contacts and
     * cat_app_com_android_contacts2 are separate fields with different values, 2131623976 and
     * 2131623977.
     */
    public static final int cat_app_com_android_browser = 2131623972;
    public static final int cat_app_com_android_calculator2 = 2131623973;
    public static final int cat_app_com_android_calendar = 2131623974;
    public static final int cat_app_com_android_camera = 2131623975;
    public static final int cat_app_com_android_contacts = 2131623976;
    public static final int cat_app_com_android_contacts2 = 2131623977;
    public static final int cat_app_com_android_deskclock = 2131623978;
    public static final int cat_app_com_android_email = 2131623979;
    public static final int cat_app_com_android_mms = 2131623980;
    public static final int cat_app_com_android_music = 2131623981;
    public static final int cat_app_com_android_settings = 2131623982;
    public static final int cat_app_com_cooliris_media = 2131623983;
    public static final int cat_app_com_google_android_apps_maps = 2131623984;
    public static final int bubbtextview_shadowDy = 2131623985;
    /**
     * Template1 has 27 fields: six placement fields, then three picture blocks of seven, each
     * block in the order start_x, start_y, rotate_degree, rotate_center_x, rotate_center_y, width,
     * height. Picture n's k-th field (k from 0) is therefore picture1_start_x + 7(n − 1) + k; for
     * picture3_height that is 2131623992 + 14 + 6 = 2131624012.
     */
    public static final int template1_span_x = 2131623986;
    public static final int template1_span_y = 2131623987;
    public static final int template1_scale_x = 2131623988;
    public static final int template1_scale_y = 2131623989;
    public static final int template1_icon_x = 2131623990;
    public static final int template1_icon_y = 2131623991;
    public static final int template1_picture1_start_x = 2131623992;
    public static final int template1_picture1_start_y = 2131623993;
    public static final int template1_picture1_rotate_degree = 2131623994;
    public static final int template1_picture1_rotate_center_x = 2131623995;
    public static final int template1_picture1_rotate_center_y = 2131623996;
    public static final int template1_picture1_width = 2131623997;
    public static final int template1_picture1_height = 2131623998;
    public static final int template1_picture2_start_x = 2131623999;
    public static final int template1_picture2_start_y = 2131624000;
    public static final int template1_picture2_rotate_degree = 2131624001;
    public static final int template1_picture2_rotate_center_x = 2131624002;
    public static final int template1_picture2_rotate_center_y = 2131624003;
    public static final int template1_picture2_width = 2131624004;
    public static final int template1_picture2_height = 2131624005;
    public static final int template1_picture3_start_x = 2131624006;
    public static final int template1_picture3_start_y = 2131624007;
    public static final int template1_picture3_rotate_degree = 2131624008;
    public static final int template1_picture3_rotate_center_x = 2131624009;
    public static final int template1_picture3_rotate_center_y = 2131624010;
    public static final int template1_picture3_width = 2131624011;
    public static final int template1_picture3_height = 2131624012;
    /**
     * Template2 repeats the six placement fields but has a single picture block, 13 fields in all,
     * from 2131624013 to 2131624025, with the same seven-field order inside the block.
     */
    public static final int template2_span_x = 2131624013;
    public static final int template2_span_y = 2131624014;
    public static final int template2_scale_x = 2131624015;
    public static final int template2_scale_y = 2131624016;
    public static final int template2_icon_x = 2131624017;
    public static final int template2_icon_y = 2131624018;
    public static final int template2_picture1_start_x = 2131624019;
    public static final int template2_picture1_start_y = 2131624020;
    public static final int template2_picture1_rotate_degree = 2131624021;
    public static final int template2_picture1_rotate_center_x = 2131624022;
    public static final int template2_picture1_rotate_center_y = 2131624023;
    public static final int template2_picture1_width = 2131624024;
    public static final int template2_picture1_height = 2131624025;
    /**
     * Template3 has the six placement fields and two picture blocks, 20 fields; picture2_start_x,
     * 2131624039, is picture1_start_x, 2131624032, plus 7, the same block stride as in template1.
     */
    public static final int template3_span_x = 2131624026;
    public static final int template3_span_y = 2131624027;
    public static final int template3_scale_x = 2131624028;
    public static final int template3_scale_y = 2131624029;
    public static final int template3_icon_x = 2131624030;
    public static final int template3_icon_y = 2131624031;
    public static final int template3_picture1_start_x = 2131624032;
    public static final int template3_picture1_start_y = 2131624033;
    public static final int template3_picture1_rotate_degree = 2131624034;
    public static final int template3_picture1_rotate_center_x = 2131624035;
    public static final int template3_picture1_rotate_center_y = 2131624036;
    public static final int template3_picture1_width = 2131624037;
    public static final int template3_picture1_height = 2131624038;
    public static final int template3_picture2_start_x = 2131624039;
    public static final int template3_picture2_start_y = 2131624040;
    public static final int template3_picture2_rotate_degree = 2131624041;
    public static final int template3_picture2_rotate_center_x = 2131624042;
    public static final int template3_picture2_rotate_center_y = 2131624043;
    public static final int template3_picture2_width = 2131624044;
    public static final int template3_picture2_height = 2131624045;
    /**
     * The four version_ fields close the table at 2131624046 to 2131624049; their values rise in
     * declaration order, so comparing two of them with < orders them the same way they are listed.
     */
    public static final int version_1_0_0 = 2131624046;
    public static final int version_1_1_0 = 2131624047;
    public static final int version_1_2_0 = 2131624048;
    public static final int version_1_3_0 = 2131624049;
}

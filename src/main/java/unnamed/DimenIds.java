/*
 * Holds named int constants with no behaviour, one value per name, listed by name rather than by
 * value. Each is a static final int with a constant initializer, so the Java compiler copies the
 * number into every class that reads it. A changed value reaches those classes only after they are
 * recompiled, not merely when this class is rebuilt.
 */
package unnamed;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one.
 */
public final class DimenIds {
    /**
     * Entries are sorted alphabetically by name, so their numeric order jumps around. The position
     * of a neighbouring entry says nothing about which value a new one should take.
     */
    public static final int app_chooser_button_margin_left = 0x7f09012b;
    public static final int app_chooser_button_margin_right = 0x7f09012c;
    public static final int app_icon_bg_inner_padding = 0x7f0900dc;
    public static final int app_icon_bg_outter_large_padding = 0x7f0900da;
    public static final int app_icon_bg_outter_small_padding = 0x7f0900db;
    public static final int app_icon_size = 0x7f0900d5;
    public static final int app_icon_size_max = 0x7f0900d7;
    public static final int app_icon_size_min = 0x7f0900d6;
    public static final int app_text_fadding_size = 0x7f0900dd;
    public static final int arrowdown_topmargin = 0x7f090124;
    public static final int arrowup_topmargin = 0x7f090125;
    /**
     * Several names in this run share a long common prefix and differ only in the suffix. Editing
     * one entry does not change the others, because each constant is independent.
     */
    public static final int battery_preference_battery_view_chargeIconHeight = 0x7f090060;
    public static final int battery_preference_battery_view_chargeIconPaddingTop = 0x7f09005a;
    public static final int battery_preference_battery_view_chargeIconWidth = 0x7f09005f;
    public static final int battery_preference_battery_view_height = 0x7f090055;
    public static final int battery_preference_battery_view_labelPaddingTop = 0x7f09005c;
    public static final int battery_preference_battery_view_labelSize = 0x7f09005d;
    public static final int battery_preference_battery_view_percentPaddingSpace = 0x7f09005b;
    public static final int battery_preference_battery_view_percentRectPaddingBottom = 0x7f090059;
    public static final int battery_preference_battery_view_percentRectPaddingLeft = 0x7f090058;
    public static final int battery_preference_battery_view_percentRectPaddingRight = 0x7f090057;
    public static final int battery_preference_battery_view_percentRectPaddingTop = 0x7f090056;
    public static final int battery_preference_battery_view_percentTextSize = 0x7f09005e;
    public static final int battery_preference_battery_view_width = 0x7f090054;
    public static final int battery_preference_dots_bottom = 0x7f090050;
    public static final int battery_preference_dots_padding = 0x7f090051;
    public static final int battery_preference_height = 0x7f090053;
    public static final int battery_preference_tips_paddingTop = 0x7f090052;
    public static final int bubbtextview_textsize = 0x7f09011e;
    public static final int button_bar_height = 0x7f09001c;
    public static final int button_text_size = 0x7f09001d;
    public static final int celllayout_container_height = 0x7f09011d;
    public static final int celllayout_container_width = 0x7f09011c;
    /**
     * Some names have a second form ending in _morecolumn. The two are separate constants with
     * different values, and code must pick one explicitly.
     */
    public static final int clockweather_horizontal_margin = 0x7f09006e;
    public static final int clockweather_horizontal_margin_morecolumn = 0x7f09006f;
    public static final int clockweather_image_marginRight = 0x7f090072;
    public static final int clockweather_image_marginRight_morecolumn = 0x7f090073;
    public static final int clockweather_weatherAreaWidth = 0x7f090070;
    public static final int clockweather_weatherAreaWidth_morecolumn = 0x7f090071;
    public static final int clockweather_widget_ampm_margin_left = 0x7f09007b;
    public static final int clockweather_widget_ampm_margin_top = 0x7f09007c;
    public static final int clockweather_widget_ampm_text_size = 0x7f090092;
    public static final int clockweather_widget_backboard_height = 0x7f090077;
    public static final int clockweather_widget_backboard_margin_top = 0x7f090078;
    public static final int clockweather_widget_city_drawable_padding = 0x7f09008f;
    public static final int clockweather_widget_city_margin_top = 0x7f09008e;
    public static final int clockweather_widget_city_min_width = 0x7f090090;
    public static final int clockweather_widget_city_text_size = 0x7f090096;
    public static final int clockweather_widget_date_margin_left = 0x7f090081;
    public static final int clockweather_widget_date_margin_top = 0x7f090082;
    public static final int clockweather_widget_date_text_size = 0x7f090094;
    public static final int clockweather_widget_datetime_margin_left = 0x7f090079;
    public static final int clockweather_widget_datetime_margin_top = 0x7f09007a;
    public static final int clockweather_widget_lunar_margin_left = 0x7f090084;
    public static final int clockweather_widget_margin_left = 0x7f090075;
    public static final int clockweather_widget_margin_right = 0x7f090076;
    public static final int clockweather_widget_temperatureInfo_margin_top = 0x7f090091;
    public static final int clockweather_widget_temperature_margin_left = 0x7f09008b;
    public static final int clockweather_widget_temperature_unit_margin_bottom = 0x7f09008d;
    public static final int clockweather_widget_temperature_unit_margin_left = 0x7f09008c;
    public static final int clockweather_widget_time_margin_bottom = 0x7f090080;
    public static final int clockweather_widget_time_margin_left = 0x7f09007d;
    public static final int clockweather_widget_time_margin_right = 0x7f09007f;
    public static final int clockweather_widget_time_margin_top = 0x7f09007e;
    public static final int clockweather_widget_time_text_size = 0x7f090093;
    public static final int clockweather_widget_weather_city_margin_left = 0x7f090085;
    public static final int clockweather_widget_weather_icon_height = 0x7f090087;
    public static final int clockweather_widget_weather_icon_margin_top = 0x7f090088;
    public static final int clockweather_widget_weather_icon_width = 0x7f090086;
    public static final int clockweather_widget_weather_layout_height = 0x7f090089;
    public static final int clockweather_widget_weather_layout_margin_top = 0x7f09008a;
    public static final int clockweather_widget_weather_text_size = 0x7f090095;
    public static final int clockweather_widget_week_margin_left = 0x7f090083;
    public static final int clockweather_widget_width = 0x7f090074;
    public static final int current_wallpaper_icon_marginLeft = 0x7f090028;
    public static final int current_wallpaper_icon_marginTop = 0x7f090029;
    public static final int delete_zone_size = 0x7f0900d2;
    public static final int dialog_button_text_size = 0x7f090008;
    public static final int dialog_content_text_size = 0x7f090007;
    public static final int dialog_layout_padding_bottom = 0x7f090003;
    public static final int dialog_layout_padding_left = 0x7f090001;
    public static final int dialog_layout_padding_right = 0x7f090002;
    public static final int dialog_layout_padding_top = 0x7f090000;
    public static final int dialog_text_min_width = 0x7f090009;
    public static final int dialog_title_padding_bottom = 0x7f090005;
    public static final int dialog_title_padding_top = 0x7f090004;
    public static final int dialog_title_text_size = 0x7f090006;
    public static final int dockbar_height = 0x7f0900d1;
    public static final int dockbar_height_i = 0x7f090152;
    public static final int dockbar_icon_height = 0x7f0900d9;
    public static final int dockbar_icon_width = 0x7f0900df;
    public static final int dockbar_margin = 0x7f0900d0;
    public static final int dockbar_reflection_icon_height = 0x7f0900d8;
    public static final int edit_mode_crossing_size = 0x7f090123;
    public static final int feature_widget_background_height = 0x7f090146;
    public static final int feature_widget_grid_margin_bottom = 0x7f090150;
    public static final int feature_widget_grid_margin_left = 0x7f09014e;
    public static final int feature_widget_grid_margin_right = 0x7f09014f;
    public static final int feature_widget_grid_margin_top = 0x7f09014d;
    public static final int feature_widget_grid_vertical_spacing = 0x7f09014c;
    public static final int feature_widget_title_bar_margin_left = 0x7f09014a;
    public static final int feature_widget_title_bar_margin_right = 0x7f09014b;
    public static final int feature_widget_title_bar_margin_top = 0x7f090149;
    public static final int feature_widget_title_text_size = 0x7f090147;
    public static final int feature_widget_top_padding = 0x7f090148;
    public static final int festival_box_christmas_logo_height = 0x7f090137;
    public static final int festival_box_christmas_logo_top = 0x7f090138;
    public static final int festival_box_christmas_logo_width = 0x7f090136;
    public static final int festival_box_christmas_share_box_height = 0x7f090134;
    public static final int festival_box_christmas_share_box_top = 0x7f090135;
    public static final int festival_box_christmas_share_box_width = 0x7f090133;
    public static final int festival_box_new_year_logo_height = 0x7f09013d;
    public static final int festival_box_new_year_logo_top = 0x7f09013e;
    public static final int festival_box_new_year_logo_width = 0x7f09013c;
    public static final int festival_box_new_year_share_box_height = 0x7f09013a;
    public static final int festival_box_new_year_share_box_top = 0x7f09013b;
    public static final int festival_box_new_year_share_box_width = 0x7f090139;
    public static final int festival_box_share_bg_height = 0x7f09012e;
    public static final int festival_box_share_bg_width = 0x7f09012d;
    public static final int festival_box_share_btn_bottom = 0x7f090132;
    public static final int festival_box_share_btn_height = 0x7f090131;
    public static final int festival_box_share_btn_padding_bottom = 0x7f09012f;
    public static final int festival_box_share_btn_width = 0x7f090130;
    public static final int festival_box_spring_festival_greetings_bottom_height = 0x7f090144;
    public static final int festival_box_spring_festival_greetings_bottom_width = 0x7f090143;
    public static final int festival_box_spring_festival_greetings_top_height = 0x7f090142;
    public static final int festival_box_spring_festival_greetings_top_width = 0x7f090141;
    public static final int festival_box_spring_festival_logo_top = 0x7f090145;
    public static final int festival_box_spring_festival_share_height = 0x7f090140;
    public static final int festival_box_spring_festival_snake_width = 0x7f09013f;
    public static final int folder_bottom_min_offset = 0x7f0900e8;
    public static final int folder_content_extra_height = 0x7f0900eb;
    public static final int folder_content_size = 0x7f0900e4;
    public static final int folder_icon_offset_on_dock = 0x7f0900ea;
    public static final int folder_line_height = 0x7f0900e7;
    public static final int folder_shader_height = 0x7f0900ee;
    public static final int folder_snapshot_offset = 0x7f0900e2;
    /**
     * This entry and folder_snapshot_offset are distinct constants, each with its own value.
     */
    public static final int folder_snapshot_offset_with_xhdpi_wxxvga = 0x7f0900e3;
    public static final int folder_text_offset = 0x7f0900e9;
    public static final int folder_titlebar_height = 0x7f0900ed;
    public static final int folder_trigger_scroll_offset = 0x7f0900ec;
    public static final int folder_vertical_padding = 0x7f0900e6;
    public static final int folder_vertical_spacing = 0x7f0900e5;
    public static final int list_view_padding_left = 0x7f090021;
    public static final int list_view_padding_right = 0x7f090022;
    public static final int listview_item_height = 0x7f090027;
    public static final int padding_large = 0x7f090020;
    public static final int padding_medium = 0x7f09001f;
    public static final int padding_small = 0x7f09001e;
    public static final int pay_confirm_button_margin_top = 0x7f09004c;
    public static final int pay_confirm_divider_margin_top = 0x7f09004a;
    public static final int pay_confirm_text_margin_top = 0x7f09004b;
    public static final int pay_confirm_thumbnail_margin_top = 0x7f090049;
    public static final int preference_category_height = 0x7f090011;
    public static final int preference_category_layout_margin_left = 0x7f09000a;
    public static final int preference_category_layout_margin_right = 0x7f09000b;
    public static final int preference_category_text_size = 0x7f090012;
    public static final int preference_checkbox_widget_width = 0x7f090010;
    public static final int preference_layout_divider_margin = 0x7f09000e;
    public static final int preference_layout_height = 0x7f09000f;
    public static final int preference_layout_margin_left = 0x7f09000c;
    public static final int preference_layout_margin_right = 0x7f09000d;
    public static final int preference_layout_padding_left = 0x7f090017;
    public static final int preference_layout_padding_right = 0x7f090018;
    public static final int preference_seekbar_max_height = 0x7f090015;
    public static final int preference_seekbar_min_height = 0x7f090016;
    public static final int preference_titlebar_height = 0x7f090013;
    public static final int preference_widget_margin_right = 0x7f090014;
    public static final int purchased_list_item_download_button_height = 0x7f090041;
    public static final int purchased_list_item_download_button_width = 0x7f090040;
    public static final int quick_access_action_inner = 0x7f09011f;
    public static final int quick_access_action_outer = 0x7f090120;
    public static final int quick_access_icon_inner = 0x7f090121;
    public static final int quick_access_icon_outer = 0x7f090122;
    public static final int quicksettings_margin_top = 0x7f090112;
    public static final int rintone_list_more_btn_height = 0x7f09006a;
    public static final int rintone_list_more_btn_paddingRight = 0x7f090067;
    public static final int rintone_list_more_btn_size = 0x7f090068;
    public static final int rintone_list_more_btn_width = 0x7f090069;
    public static final int screen_edit_addapp_dialog_height = 0x7f090115;
    public static final int screen_edit_addapp_dialog_width = 0x7f090116;
    public static final int screen_edit_axis_padding = 0x7f090117;
    public static final int screen_edit_content_height = 0x7f090114;
    public static final int screen_edit_drawable_padding = 0x7f090118;
    public static final int screen_edit_height = 0x7f090113;
    public static final int screen_edit_image_size = 0x7f09011a;
    public static final int screen_edit_text_size = 0x7f09011b;
    public static final int screen_edit_tip_margin_right = 0x7f090119;
    public static final int screenmanager_preview_background_radius = 0x7f090110;
    public static final int screenmanager_preview_marginTop = 0x7f090111;
    public static final int scroll_zone = 0x7f0900d4;
    public static final int seasons_clockweather_query_city_view_city_name_size = 0x7f0900bb;
    public static final int seasons_clockweather_query_city_view_city_text_size = 0x7f0900c1;
    public static final int seasons_clockweather_query_city_view_grid_item_height = 0x7f0900c2;
    public static final int seasons_clockweather_query_city_view_height = 0x7f0900b8;
    public static final int seasons_clockweather_query_city_view_input_height = 0x7f0900b9;
    public static final int seasons_clockweather_query_city_view_input_text_size = 0x7f0900c0;
    public static final int seasons_clockweather_query_city_view_list_item_padding = 0x7f0900c3;
    public static final int seasons_clockweather_query_city_view_locate_text_size = 0x7f0900bf;
    public static final int seasons_clockweather_query_city_view_title_height = 0x7f0900ba;
    public static final int seasons_clockweather_query_city_view_width = 0x7f0900b7;
    public static final int seasons_clockweather_recent_weather_padding_bottom = 0x7f0900bd;
    public static final int seasons_clockweather_recent_weather_padding_top = 0x7f0900bc;
    public static final int seasons_clockweather_recent_weather_temperature_size = 0x7f0900be;
    public static final int seasons_clockweather_widget_ampm_margin_left = 0x7f0900a5;
    public static final int seasons_clockweather_widget_ampm_margin_top = 0x7f0900ac;
    public static final int seasons_clockweather_widget_ampm_text_size = 0x7f0900ab;
    public static final int seasons_clockweather_widget_city_margin_right = 0x7f0900a4;
    public static final int seasons_clockweather_widget_city_margin_top = 0x7f0900a3;
    public static final int seasons_clockweather_widget_data_err_layout_margin_right = 0x7f0900ae;
    public static final int seasons_clockweather_widget_data_err_layout_margin_top = 0x7f0900ad;
    public static final int seasons_clockweather_widget_data_err_layout_width = 0x7f0900af;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_margin_top = 0x7f0900b1;
    public static final int seasons_clockweather_widget_data_err_refresh_btn_width = 0x7f0900b2;
    public static final int seasons_clockweather_widget_data_err_text_margin_top = 0x7f0900b0;
    public static final int seasons_clockweather_widget_date_margin_left = 0x7f0900a7;
    public static final int seasons_clockweather_widget_date_margin_top = 0x7f09009d;
    public static final int seasons_clockweather_widget_date_text_size = 0x7f09009a;
    public static final int seasons_clockweather_widget_height = 0x7f090098;
    public static final int seasons_clockweather_widget_lunar_margin_top = 0x7f09009e;
    public static final int seasons_clockweather_widget_oc_height = 0x7f0900a8;
    public static final int seasons_clockweather_widget_temperatureInfo_margin_top = 0x7f0900a2;
    public static final int seasons_clockweather_widget_temperature_text_margin_top = 0x7f0900a9;
    public static final int seasons_clockweather_widget_temperature_unit_margin_left = 0x7f0900aa;
    public static final int seasons_clockweather_widget_time_margin_left = 0x7f09009c;
    public static final int seasons_clockweather_widget_time_margin_top = 0x7f09009b;
    public static final int seasons_clockweather_widget_time_text_size = 0x7f090099;
    public static final int seasons_clockweather_widget_weather_data_error_margin_top = 0x7f0900a0;
    public static final int seasons_clockweather_widget_weather_icon_height = 0x7f0900b4;
    public static final int seasons_clockweather_widget_weather_icon_margin_right = 0x7f0900b6;
    public static final int seasons_clockweather_widget_weather_icon_margin_top = 0x7f0900b5;
    public static final int seasons_clockweather_widget_weather_icon_width = 0x7f0900b3;
    public static final int seasons_clockweather_widget_weather_info_width = 0x7f0900a6;
    public static final int seasons_clockweather_widget_weather_layout_margin_right = 0x7f0900a1;
    public static final int seasons_clockweather_widget_weather_layout_margin_top = 0x7f09009f;
    public static final int seasons_clockweather_widget_width = 0x7f090097;
    public static final int select_tab_marginTop = 0x7f090026;
    public static final int settings_drawable_padding = 0x7f090064;
    public static final int settings_icon_drawableTopHeight = 0x7f090066;
    public static final int settings_icon_drawableTopWidth = 0x7f090065;
    public static final int settings_icon_margin = 0x7f090063;
    public static final int settings_icon_padding_top = 0x7f090061;
    public static final int settings_icon_text_margin = 0x7f09006b;
    public static final int settings_iconview_popup_item_min_height = 0x7f090126;
    public static final int settings_iconview_popup_item_text_size = 0x7f090127;
    public static final int settings_more_height = 0x7f090062;
    public static final int shadow_for_iconsize = 0x7f0900de;
    public static final int status_bar_height = 0x7f0900d3;
    public static final int switcher_detail_longclick_to_detail_text_margin_top = 0x7f09010b;
    public static final int switcher_detail_view_drag_btn_margin_top = 0x7f09010c;
    public static final int switcher_detail_view_dragtip_margintop = 0x7f09010d;
    public static final int switcher_detail_view_height = 0x7f090153;
    public static final int switcher_detail_view_title_padding_bottom = 0x7f09010a;
    public static final int switcher_detail_view_volume_control_margin_bottom = 0x7f090109;
    public static final int switcher_inner_image_height = 0x7f090106;
    public static final int switcher_inner_view_height = 0x7f090103;
    public static final int switcher_inner_view_image_margin_top = 0x7f090104;
    public static final int switcher_inner_view_text_margin_top = 0x7f090105;
    public static final int switcher_inner_view_width = 0x7f090102;
    public static final int switcher_vertical_divider_height = 0x7f090108;
    public static final int switcher_vertical_divider_margin_top = 0x7f090107;
    public static final int switcher_volumn_height = 0x7f090101;
    public static final int switcher_widget_height = 0x7f0900fe;
    public static final int switcher_widget_margin = 0x7f090100;
    public static final int switcher_widget_padding = 0x7f0900ff;
    public static final int tab_indicator_width = 0x7f090048;
    public static final int taskmanager_icon_margin_top = 0x7f0900ef;
    public static final int taskmanager_icon_padding = 0x7f0900f0;
    public static final int taskmanager_text_size = 0x7f0900f1;
    public static final int theme_activity_title_back_btn_width = 0x7f090025;
    public static final int theme_activity_title_height = 0x7f090024;
    public static final int theme_clockweather_skin_overview_height = 0x7f09006d;
    public static final int theme_clockweather_skin_overview_width = 0x7f09006c;
    public static final int theme_detail_bottom_bar_item_name_margin_left = 0x7f090045;
    public static final int theme_detail_bottom_bar_item_name_margin_right = 0x7f090047;
    public static final int theme_detail_bottom_bar_item_name_margin_top = 0x7f090046;
    public static final int theme_download_button_height = 0x7f09004e;
    public static final int theme_download_button_text_size = 0x7f09004d;
    public static final int theme_effect_check_padding_bottom = 0x7f0900f5;
    public static final int theme_effect_check_padding_right = 0x7f0900f4;
    public static final int theme_effect_title_divider_height = 0x7f0900f6;
    public static final int theme_effect_workspace_item_icon_width = 0x7f0900f8;
    public static final int theme_effect_workspace_item_padding_bottom = 0x7f0900fa;
    public static final int theme_effect_workspace_item_padding_right = 0x7f0900f9;
    public static final int theme_effect_workspace_item_width = 0x7f0900f7;
    public static final int theme_logout_btn_height = 0x7f09003b;
    public static final int theme_logout_btn_paddingRight = 0x7f090039;
    public static final int theme_logout_btn_size = 0x7f09003a;
    public static final int theme_logout_btn_width = 0x7f09003c;
    public static final int theme_overview_item_vertical_split_width = 0x7f090030;
    public static final int theme_overview_loading_text_size = 0x7f090038;
    public static final int theme_paddingLeft = 0x7f090036;
    public static final int theme_paddingRight = 0x7f090037;
    public static final int theme_purchased_history_button_height = 0x7f09003e;
    public static final int theme_purchased_history_button_size = 0x7f09003f;
    public static final int theme_purchased_history_button_width = 0x7f09003d;
    public static final int theme_purchased_history_download_processbar_height = 0x7f090042;
    public static final int theme_purchased_history_download_processbar_paddingTop = 0x7f090043;
    public static final int theme_rank_sub_tab_indicator_width = 0x7f090044;
    /**
     * Landscape and portrait variants, here and further down, are separate constants. Nothing in
     * this class chooses between them.
     */
    public static final int theme_slide_image_landscape_max_width = 0x7f0900f3;
    public static final int theme_slide_image_portrait_max_width = 0x7f0900f2;
    public static final int theme_sub_tab_indicator_height = 0x7f09002d;
    public static final int theme_sub_tab_indicator_padding_bottom = 0x7f09002e;
    public static final int theme_sub_tab_padding = 0x7f09002c;
    public static final int theme_sub_tab_rank_indicator_height = 0x7f09002f;
    public static final int theme_subject_describtion_margin_right = 0x7f090032;
    public static final int theme_subject_describtion_text_left = 0x7f090031;
    public static final int theme_subject_describtion_text_size = 0x7f090035;
    public static final int theme_subject_title_margin_top = 0x7f090033;
    public static final int theme_subject_title_text_size = 0x7f090034;
    public static final int theme_taskmanager_skin_overview_height = 0x7f09010f;
    public static final int theme_taskmanager_skin_overview_width = 0x7f09010e;
    public static final int theme_wallpaper_preview_landscape_apply_marginBottom = 0x7f0900fc;
    public static final int theme_wallpaper_preview_landscape_apply_marginTop = 0x7f0900fb;
    public static final int theme_wallpaper_preview_portrait_apply_marginBottom = 0x7f0900fd;
    public static final int title_bar_text_size = 0x7f090019;
    public static final int title_separator_height = 0x7f09001a;
    public static final int title_text_pading_left = 0x7f09001b;
    public static final int toast_y_offset = 0x7f09004f;
    public static final int twofingers_distance_threshold = 0x7f090151;
    public static final int wallpaper_banner_space = 0x7f09002a;
    public static final int wallpaper_title_bar_height = 0x7f09002b;
    public static final int welcome_splash_logo_margin_top = 0x7f090128;
    public static final int welcome_splash_text_margin_bottom = 0x7f090129;
    public static final int welcome_splash_text_margin_top = 0x7f09012a;
    public static final int wheel_text_size_small = 0x7f090023;
    public static final int workspace_cell_height = 0x7f0900e1;
    public static final int workspace_cell_width = 0x7f0900e0;
    public static final int workspace_icon_drawable_padding = 0x7f0900c8;
    public static final int workspace_icon_layout_margin_bottom = 0x7f0900cc;
    public static final int workspace_icon_layout_margin_left = 0x7f0900c9;
    public static final int workspace_icon_layout_margin_right = 0x7f0900cb;
    public static final int workspace_icon_layout_margin_top = 0x7f0900ca;
    public static final int workspace_icon_padding_bottom = 0x7f0900c7;
    public static final int workspace_icon_padding_left = 0x7f0900c4;
    public static final int workspace_icon_padding_right = 0x7f0900c5;
    public static final int workspace_icon_padding_top = 0x7f0900c6;
    public static final int workspace_long_axis_end_padding = 0x7f0900ce;
    public static final int workspace_long_axis_start_padding = 0x7f0900cd;
    /**
     * The last entry. Because readers have these values inlined at compile time, removing or
     * renaming any constant breaks compilation of every class that refers to it.
     */
    public static final int workspace_notification_text_size = 0x7f0900cf;
}

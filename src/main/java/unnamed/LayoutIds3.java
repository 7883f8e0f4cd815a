/*
 * Holds 232 int ids, one per layout name. The names are listed alphabetically, and their values
 * rise by one from 2130903040 to 2130903271, so no two names share an id. Most fields carry their
 * value inline, which makes them compile-time constants that get copied into the code that uses
 * them. Nine blank finals get their value in the static initializer instead, so they are read from
 * this class at run time.
 */
package unnamed;

public final class LayoutIds3
{
  /**
   * Blank final that takes 2130903040 in the static initializer, the value just below
   * add_user_folder_ex_layout. Because its initializer is not a constant expression, it cannot be
   * used as a switch case label or an annotation value.
   */
  public static final int activity_custom_title;
  public static final int add_user_folder_ex_layout = 2130903041;
  public static final int app_list = 2130903042;
  public static final int app_list_item = 2130903043;
  public static final int app_upgrade_layout = 2130903044;
  public static final int apps_grid_ex_layout = 2130903045;
  public static final int appwidget_error = 2130903046;
  public static final int auth_activity = 2130903047;
  public static final int auth_activity_auto_complete_item = 2130903048;
  public static final int auth_activity_switcher = 2130903049;
  public static final int battery_state_settings = 2130903050;
  public static final int battery_usage_tips = 2130903051;
  public static final int bluetooth = 2130903052;
  public static final int bluetooth_connection_access = 2130903053;
  public static final int bluetooth_device_info = 2130903054;
  public static final int bluetooth_discoverable = 2130903055;
  public static final int bluetooth_pairing_activity = 2130903056;
  public static final int bluetooth_pb_access = 2130903057;
  public static final int bluetooth_pin_confirm = 2130903058;
  public static final int bluetooth_pin_entry = 2130903059;
  public static final int bluetooth_rename_device = 2130903060;
  /**
   * Set in the static initializer to 2130903061, filling the gap between bluetooth_rename_device
   * and bluetooth_settings. Reading it from another class runs this class's static initialization
   * first.
   */
  public static final int bluetooth_rename_device_v15;
  public static final int bluetooth_settings = 2130903062;
  /**
   * Gets 2130903063 in the static initializer, between bluetooth_settings and city_grid_item. Like
   * the other blank finals, it must be assigned exactly once there, or compilation fails.
   */
  public static final int bluetooth_settings_v15;
  public static final int city_grid_item = 2130903064;
  public static final int city_list_item = 2130903065;
  public static final int crop_image_layout = 2130903066;
  public static final int current_weather_view_seasons_layout = 2130903067;
  public static final int default_widget = 2130903068;
  public static final int default_widget_skin = 2130903069;
  public static final int default_widget_skin_content = 2130903070;
  public static final int dialog_activity = 2130903071;
  public static final int dialog_activity_list = 2130903072;
  public static final int dialog_activity_message = 2130903073;
  public static final int dialog_alert_dialog = 2130903074;
  public static final int dialog_content_view = 2130903075;
  public static final int dialog_drawer_image_details = 2130903076;
  /**
   * Assigned 2130903077 in the static initializer, so callers read the field at run time instead
   * of having the number copied into their code.
   */
  public static final int dialog_edittext;
  public static final int dialog_launcher_upgrade = 2130903078;
  public static final int dialog_select_dialog = 2130903079;
  public static final int dialog_select_item = 2130903080;
  public static final int dialog_select_item_icon_and_text = 2130903081;
  public static final int dialog_select_item_multi_choice = 2130903082;
  public static final int dialog_select_item_single_choice = 2130903083;
  public static final int downfreshlayout = 2130903084;
  public static final int effect_overview = 2130903085;
  public static final int effect_overview_item = 2130903086;
  public static final int features_activity = 2130903087;
  public static final int file_downloading = 2130903088;
  public static final int guide_activity = 2130903089;
  public static final int iconview = 2130903090;
  public static final int launcher_i = 2130903091;
  public static final int list_activity_list = 2130903092;
  public static final int list_activity_message = 2130903093;
  public static final int list_footer_view_more = 2130903094;
  public static final int list_select_app_icon_item_multi_choice = 2130903095;
  public static final int list_select_app_icon_item_single_choice = 2130903096;
  public static final int list_select_item = 2130903097;
  public static final int loadmorelayout = 2130903098;
  public static final int local_wallpaper = 2130903099;
  public static final int manage_defalut_app = 2130903100;
  public static final int manage_defalut_app_item = 2130903101;
  public static final int menu = 2130903102;
  public static final int menu_item = 2130903103;
  public static final int pay_activity = 2130903104;
  public static final int pay_confirm_activity = 2130903105;
  public static final int pay_licence_activity = 2130903106;
  public static final int picture_widget_ad_view = 2130903107;
  public static final int picture_widget_corp_widget_view = 2130903108;
  public static final int picture_widget_crop_preview = 2130903109;
  public static final int picture_widget_select_template = 2130903110;
  public static final int picture_widget_select_template_item = 2130903111;
  public static final int preference_bluetooth = 2130903112;
  public static final int preference_bluetooth_profile = 2130903113;
  /**
   * Assigned 2130903114 in the static initializer, the slot between preference_bluetooth_profile
   * and preference_dialog_brightness.
   */
  public static final int preference_bluetooth_v15;
  public static final int preference_dialog_brightness = 2130903115;
  public static final int preference_dialog_select_item_multi_choice = 2130903116;
  public static final int preference_dialog_select_item_simple = 2130903117;
  public static final int preference_dialog_select_item_single_choice = 2130903118;
  /**
   * Assigned 2130903119 in the static initializer, the value between
   * preference_dialog_select_item_single_choice and preference_icon. It is not usable where a
   * constant expression is required.
   */
  public static final int preference_empty_list;
  public static final int preference_icon = 2130903120;
  public static final int preference_layout = 2130903121;
  /**
   * Assigned 2130903122 in the static initializer, keeping the one-step sequence between
   * preference_layout and preference_seekbar_layout.
   */
  public static final int preference_progress_category;
  public static final int preference_seekbar_layout = 2130903123;
  public static final int preference_settings_main = 2130903124;
  public static final int preference_tips_layout = 2130903125;
  /**
   * Assigned 2130903126 in the static initializer, between preference_tips_layout and
   * preference_widget_wifi_signal.
   */
  public static final int preference_widget_right_arrow;
  public static final int preference_widget_wifi_signal = 2130903127;
  public static final int preferences_btn = 2130903128;
  public static final int preferences_category_layout = 2130903129;
  public static final int preferences_checkbox = 2130903130;
  public static final int preferences_checkbox_layout = 2130903131;
  public static final int preferences_layout = 2130903132;
  public static final int preferences_none_btn = 2130903133;
  public static final int preferences_normal_layout = 2130903134;
  public static final int preferences_screen_btn = 2130903135;
  public static final int query_city_activity = 2130903136;
  public static final int query_city_view = 2130903137;
  public static final int quick_access_popup = 2130903138;
  public static final int quick_access_tip = 2130903139;
  public static final int remember_dock_setting = 2130903140;
  public static final int resettle_confirm_bar = 2130903141;
  public static final int resettle_entry_layout = 2130903142;
  public static final int ringtone_base_list_item = 2130903143;
  public static final int ringtone_category_activity = 2130903144;
  public static final int ringtone_category_item = 2130903145;
  public static final int ringtone_category_overview_activity = 2130903146;
  public static final int ringtone_category_view = 2130903147;
  public static final int ringtone_context_list_item = 2130903148;
  public static final int ringtone_list = 2130903149;
  public static final int ringtone_list_title_btn = 2130903150;
  public static final int ringtone_local_context = 2130903151;
  public static final int ringtone_local_list_empty_view = 2130903152;
  public static final int ringtone_local_list_error_view = 2130903153;
  public static final int ringtone_online_context = 2130903154;
  public static final int ringtone_online_context_list_item = 2130903155;
  public static final int ringtone_online_download_list_item = 2130903156;
  public static final int ringtone_online_list_head_view = 2130903157;
  public static final int ringtone_tab_context = 2130903158;
  public static final int screen_edit_content = 2130903159;
  public static final int screen_edit_icon = 2130903160;
  public static final int screen_edit_view = 2130903161;
  public static final int screen_indicator_item = 2130903162;
  public static final int seekbar = 2130903163;
  public static final int select_action_dialog_item = 2130903164;
  public static final int setting_input_method = 2130903165;
  public static final int settings = 2130903166;
  public static final int settings_about_content_detail_layout = 2130903167;
  public static final int settings_about_layout = 2130903168;
  public static final int settings_bottom_button = 2130903169;
  public static final int settings_default_launcher = 2130903170;
  public static final int settings_feedback_layout = 2130903171;
  public static final int settings_iconview = 2130903172;
  public static final int settings_iconview_choose_icon_size = 2130903173;
  public static final int settings_iconview_choose_icon_text_size = 2130903174;
  public static final int settings_iconview_choose_text_size = 2130903175;
  public static final int settings_iconview_search_font = 2130903176;
  public static final int settings_main = 2130903177;
  public static final int settings_preference_radio_off = 2130903178;
  public static final int settings_preference_radio_on = 2130903179;
  public static final int settings_ringtone_list = 2130903180;
  public static final int settings_ringtone_selection = 2130903181;
  public static final int settings_screen_layout_seekbar = 2130903182;
  public static final int settings_screentransformation = 2130903183;
  public static final int settings_upgrade = 2130903184;
  public static final int settings_whitelistexcludeapps = 2130903185;
  public static final int shortcut = 2130903186;
  public static final int simple_list_item_single_choice = 2130903187;
  public static final int sound_preference_mute = 2130903188;
  public static final int spring_festival_view = 2130903189;
  public static final int sub_icon = 2130903190;
  /**
   * Assigned 2130903191 in the static initializer, directly below switcher_manage_inner_view.
   */
  public static final int switcher;
  public static final int switcher_manage_inner_view = 2130903192;
  public static final int switcher_widget = 2130903193;
  public static final int switcher_widget_detail = 2130903194;
  public static final int switcher_widget_inner_view = 2130903195;
  public static final int taskmanager_default_view = 2130903196;
  public static final int taskmanager_textview = 2130903197;
  public static final int template_buttons_group = 2130903198;
  public static final int template_login_form = 2130903199;
  public static final int template_register_form = 2130903200;
  public static final int text_grid_item = 2130903201;
  public static final int text_list_item = 2130903202;
  public static final int theme_activity_custom_title = 2130903203;
  public static final int theme_activity_title_bar_button = 2130903204;
  public static final int theme_clockweatherskin_list = 2130903205;
  public static final int theme_clockweatherskin_list_item = 2130903206;
  public static final int theme_detail = 2130903207;
  public static final int theme_detail_bottom_bar = 2130903208;
  public static final int theme_detail_preview_item = 2130903209;
  public static final int theme_detail_top_bar = 2130903210;
  public static final int theme_download_button = 2130903211;
  public static final int theme_online_detail = 2130903212;
  public static final int theme_online_detail_bottom_bar = 2130903213;
  public static final int theme_online_detail_bottom_download_button = 2130903214;
  public static final int theme_online_detail_preview_item = 2130903215;
  public static final int theme_online_detail_preview_origin_item = 2130903216;
  public static final int theme_online_loading_layout = 2130903217;
  public static final int theme_online_overview_banner_item = 2130903218;
  public static final int theme_online_overview_banners = 2130903219;
  public static final int theme_online_overview_list = 2130903220;
  public static final int theme_overview_item_layout = 2130903221;
  public static final int theme_overview_list = 2130903222;
  public static final int theme_overview_list_header_login = 2130903223;
  public static final int theme_overview_list_header_not_login = 2130903224;
  public static final int theme_overview_row_layout = 2130903225;
  public static final int theme_preview = 2130903226;
  public static final int theme_purchased_history = 2130903227;
  public static final int theme_purchased_history_item = 2130903228;
  public static final int theme_sub_tab_activity = 2130903229;
  public static final int theme_sub_tab_indicator = 2130903230;
  public static final int theme_sub_tab_rank_indicator = 2130903231;
  public static final int theme_subject_detail_list_header = 2130903232;
  public static final int theme_subject_overview_item_layout = 2130903233;
  public static final int theme_tab_activity_bottom_bar = 2130903234;
  public static final int theme_tab_layout = 2130903235;
  public static final int toolwidget_settings_icon = 2130903236;
  public static final int user_folder = 2130903237;
  public static final int user_folder_boxed = 2130903238;
  public static final int user_folder_icon = 2130903239;
  public static final int wallpaper_error_layout = 2130903240;
  public static final int wallpaper_loading_layout = 2130903241;
  public static final int wallpaper_normal_subject = 2130903242;
  public static final int wallpaper_online_banner_item = 2130903243;
  public static final int wallpaper_online_cascade = 2130903244;
  public static final int wallpaper_online_category = 2130903245;
  public static final int wallpaper_online_category_listitem = 2130903246;
  public static final int wallpaper_past_subject_list = 2130903247;
  public static final int wallpaper_rank_fragment = 2130903248;
  public static final int wallpaper_subject_item = 2130903249;
  public static final int wallpaper_title_bar = 2130903250;
  public static final int wallpaper_view_image = 2130903251;
  public static final int wallpaperbtn_hint_popup = 2130903252;
  public static final int welcome_layout = 2130903253;
  public static final int widget_online_list = 2130903254;
  public static final int widget_recent_weather_view = 2130903255;
  public static final int widgetview_error = 2130903256;
  public static final int wifi_activity = 2130903257;
  public static final int wifi_ap_dialog = 2130903258;
  public static final int wifi_api_test = 2130903259;
  public static final int wifi_config_info = 2130903260;
  public static final int wifi_dialog = 2130903261;
  public static final int wifi_dialog_row = 2130903262;
  public static final int wifi_dialog_row_category = 2130903263;
  public static final int wifi_settings = 2130903264;
  public static final int wifi_status_test = 2130903265;
  public static final int workspace_add_screen = 2130903266;
  public static final int workspace_dockbar = 2130903267;
  public static final int workspace_effect_bar = 2130903268;
  public static final int workspace_effect_item = 2130903269;
  public static final int workspace_effect_title_bar = 2130903270;
  public static final int workspace_screen = 2130903271;
  
  /**
   * Runs once when the class is initialized and gives each of the nine blank finals the value
   * missing from the sequence at its position. Removing a line here leaves that field unassigned,
   * which the compiler rejects. Adding a second assignment is rejected too.
   */
  static
  {
    activity_custom_title = 2130903040;
    bluetooth_rename_device_v15 = 2130903061;
    bluetooth_settings_v15 = 2130903063;
    dialog_edittext = 2130903077;
    preference_bluetooth_v15 = 2130903114;
    preference_empty_list = 2130903119;
    preference_progress_category = 2130903122;
    preference_widget_right_arrow = 2130903126;
    switcher = 2130903191;
  }
}

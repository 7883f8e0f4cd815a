/*
 * Maps 1302 public static final int fields to fixed identifier numbers, so other code can refer to
 * each entry by name instead of a bare literal. There are no methods and no mutable state, and
 * every field is assigned exactly once. 1298 fields have literal initializers and are therefore
 * constant variables, whose values the Java compiler copies into each class that names them. The
 * other four, all download_ fields, are blank finals set by the static initializer at the end, so
 * their values are read from this class at run time, after it has been initialized. Declarations
 * follow the field names rather than the numbers, so neighbouring lines often hold distant values.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java supplies a
 * public no-argument one, but every member is static, so an instance would carry no data and
 * callers read the fields through the class name. Nothing in the class reads, compares or changes
 * a field, so a number's meaning rests entirely on the code that receives it.
 */
public final class StringResourceIds {
    /**
     * Like every field here with a literal initializer, this is a constant variable: the compiler
     * copies 2131428161 into each class that names account_authority_limit. Changing the number
     * here therefore reaches a caller only when that caller is recompiled, and reading the field
     * never triggers initialization of this class.
     */
    public static final int account_authority_limit = 2131428161;
    /**
     * action_not_support (2131427714) and activity_not_found (2131427713) sit in name order on
     * these two lines but in the opposite order by value, which shows that the line order here
     * says nothing about the numbers.
     */
    public static final int action_not_support = 2131427714;
    public static final int activity_not_found = 2131427713;
    /**
     * ad_analog_clock_name (2131428240) and ad_digital_clock_name (2131428241) come directly after
     * ad_calendar_download_btn (2131428239) by value. They sit apart here only because analog
     * sorts before calendar and digital sorts after clockweather.
     */
    public static final int ad_analog_clock_name = 2131428240;
    public static final int ad_calendar_download_btn = 2131428239;
    public static final int ad_calendar_download_msg = 2131428238;
    public static final int ad_calendar_download_title = 2131428237;
    public static final int ad_calendar_name = 2131428236;
    /**
     * ad_clock_download_msg (2131428427) and ad_clock_download_title (2131428426) lie about two
     * hundred away from the other ad_ values, which run from 2131428229 to 2131428241, so a shared
     * name prefix does not place a value in a shared range.
     */
    public static final int ad_clock_download_msg = 2131428427;
    public static final int ad_clock_download_title = 2131428426;
    /**
     * The ad_clockweather_ values rise from 2131428229 for the name through 2131428235: title,
     * message and button for download at 2131428230 to 2131428232, then the same three for install
     * at 2131428233 to 2131428235. The values follow title, message, button order, while the lines
     * follow the alphabet.
     */
    public static final int ad_clockweather_download_btn = 2131428232;
    public static final int ad_clockweather_download_msg = 2131428231;
    public static final int ad_clockweather_download_title = 2131428230;
    public static final int ad_clockweather_install_btn = 2131428235;
    public static final int ad_clockweather_install_msg = 2131428234;
    public static final int ad_clockweather_install_title = 2131428233;
    public static final int ad_clockweather_name = 2131428229;
    public static final int ad_digital_clock_name = 2131428241;
    /**
     * The three airQuality_ values are not consecutive: index_pm25 is 2131428138, noprefix_keyword
     * 2131428142 and append_prefix 2131428143. These names come before airplane_mode because the
     * capital Q compares lower than a lowercase p in character order.
     */
    public static final int airQuality_append_prefix = 2131428143;
    public static final int airQuality_index_pm25 = 2131428138;
    public static final int airQuality_noprefix_keyword = 2131428142;
    /**
     * By value, airplane_mode is 2131427890, toggle_data_usage takes 2131427891, and then
     * airplane_mode_turning_on and airplane_mode_turning_off follow at 2131427892 and 2131427893.
     * So "on" is numbered before "off", the reverse of their line order.
     */
    public static final int airplane_mode = 2131427890;
    public static final int airplane_mode_turning_off = 2131427893;
    public static final int airplane_mode_turning_on = 2131427892;
    public static final int alert_enter_user_folder_name = 2131428287;
    public static final int already_set_wallpaper = 2131427521;
    public static final int apnresolver_skip_toast = 2131428274;
    public static final int app_delete_activity_not_found = 2131428429;
    /**
     * app_name (2131427337) ends a run of ten consecutive values that starts at ok (2131427328)
     * and goes through cancel, yes, no, apply, delete, setting, retry and loading at 2131427329 to
     * 2131427336.
     */
    public static final int app_name = 2131427337;
    public static final int app_wall_selelet_mode_title = 2131428607;
    public static final int application_name = 2131428190;
    public static final int application_name_recommend = 2131428191;
    /**
     * apply is 2131427332, inside the ok-to-app_name run. For example, ok plus 4 equals apply only
     * because the values as written happen to line up, and nothing in the class enforces that
     * spacing.
     */
    public static final int apply = 2131427332;
    /**
     * The attached_theme_ values go title 2131428587, msg 2131428588, btn_theme 2131428589,
     * btn_cancel 2131428590. So by value the title comes first and the cancel button last, though
     * btn_cancel is the first of these lines.
     */
    public static final int attached_theme_btn_cancel = 2131428590;
    public static final int attached_theme_btn_theme = 2131428589;
    public static final int attached_theme_msg = 2131428588;
    public static final int attached_theme_title = 2131428587;
    public static final int automatic_brightness = 2131427876;
    /**
     * available_for_app (2131428283) sits next to homescreen_available_for_app_alert (2131428284)
     * and folder_available_for_app_alert (2131428285), while available_for_app_in_folder is
     * 2131428553, so the two similarly named fields are 270 apart.
     */
    public static final int available_for_app = 2131428283;
    public static final int available_for_app_in_folder = 2131428553;
    /**
     * battery_usage_tips is 2131427877 and the numbered tips follow it, so battery_state_tips_n
     * equals 2131427877 + n for n from 1 to 3. For example, tips_3 is 2131427877 + 3 = 2131427880.
     * battery_usage and battery_charging follow at 2131427884 and 2131427885.
     */
    public static final int battery_charging = 2131427885;
    public static final int battery_state_tips_1 = 2131427878;
    public static final int battery_state_tips_2 = 2131427879;
    public static final int battery_state_tips_3 = 2131427880;
    public static final int battery_stats_charging_label = 2131427889;
    public static final int battery_usage = 2131427884;
    public static final int battery_usage_tips = 2131427877;
    /**
     * bluetooth (2131427369) falls between bluetooth_untether_blank (2131427368) and
     * bluetooth_visibility (2131427370), inside the block of bluetooth_ values rather than at its
     * start.
     */
    public static final int bluetooth = 2131427369;
    /**
     * The profile summaries run by value a2dp, headset, opp connected, opp not connected, hid,
     * pan_user, pan_nap from 2131427480 to 2131427486. The use_for summaries continue as a2dp,
     * headset, opp, hid, pan at 2131427487 to 2131427491. So the use_for value for a2dp is its
     * connected value plus 7.
     */
    public static final int bluetooth_a2dp_profile_summary_connected = 2131427480;
    public static final int bluetooth_a2dp_profile_summary_use_for = 2131427487;
    public static final int bluetooth_advanced_titlebar = 2131427460;
    /**
     * The discovery prompts rise as enablement 2131427410, discovery 2131427411, lasting_discovery
     * 2131427412, enablement_and_discovery 2131427413, enablement_and_lasting_discovery
     * 2131427414, so by value the single actions come before the combined ones.
     */
    public static final int bluetooth_ask_discovery = 2131427411;
    public static final int bluetooth_ask_enablement = 2131427410;
    public static final int bluetooth_ask_enablement_and_discovery = 2131427413;
    public static final int bluetooth_ask_enablement_and_lasting_discovery = 2131427414;
    public static final int bluetooth_ask_lasting_discovery = 2131427412;
    public static final int bluetooth_auto_connect = 2131427417;
    /**
     * By value, the pairing prompts run enter_pin_msg 2131427430, enter_passkey_msg 2131427431,
     * enable_alphanumeric_pin 2131427432, pin_values_hint 2131427433, the two other_device fields
     * at 2131427434 and 2131427435, and then confirm_passkey_msg 2131427436 and
     * incoming_pairing_msg 2131427437.
     */
    public static final int bluetooth_confirm_passkey_msg = 2131427436;
    public static final int bluetooth_connect_specific_profiles_title = 2131427462;
    /**
     * The connection states take consecutive values: connected 2131427392, connected_no_headset
     * 2131427393, connected_no_a2dp 2131427394, connected_no_headset_no_a2dp 2131427395,
     * disconnected 2131427396, disconnecting 2131427397, connecting 2131427398, unknown
     * 2131427399, and pairing 2131427400.
     */
    public static final int bluetooth_connected = 2131427392;
    public static final int bluetooth_connected_no_a2dp = 2131427394;
    public static final int bluetooth_connected_no_headset = 2131427393;
    public static final int bluetooth_connected_no_headset_no_a2dp = 2131427395;
    public static final int bluetooth_connecting = 2131427398;
    /**
     * bluetooth_connecting_error_message (2131427446) ends the error run that starts at
     * bluetooth_error_title (2131427441). In between come pairing_error_message 2131427442,
     * pairing_pin_error_message 2131427443, device_down 2131427444 and rejected 2131427445.
     */
    public static final int bluetooth_connecting_error_message = 2131427446;
    public static final int bluetooth_connection_dialog_text = 2131427420;
    public static final int bluetooth_connection_notif_message = 2131427419;
    public static final int bluetooth_connection_permission_request = 2131427418;
    /**
     * bluetooth_device (2131427401) is followed by value by progress_scanning (2131427402),
     * bluetooth_no_devices_found (2131427403) and then the notification ticker, title and message
     * at 2131427404 to 2131427406. So a field without the bluetooth_ prefix sits inside this
     * range.
     */
    public static final int bluetooth_device = 2131427401;
    /**
     * The advanced device screen runs title 2131427474, online_mode_title 2131427475,
     * online_mode_summary 2131427476, profile_header_title 2131427477, rename_device 2131427478,
     * enable_opp_title 2131427479. By value each title comes just before its summary.
     */
    public static final int bluetooth_device_advanced_enable_opp_title = 2131427479;
    public static final int bluetooth_device_advanced_online_mode_summary = 2131427476;
    public static final int bluetooth_device_advanced_online_mode_title = 2131427475;
    public static final int bluetooth_device_advanced_profile_header_title = 2131427477;
    public static final int bluetooth_device_advanced_rename_device = 2131427478;
    public static final int bluetooth_device_advanced_title = 2131427474;
    /**
     * The context menu values are connect 2131427453, disconnect 2131427454, pair_connect
     * 2131427455, unpair 2131427456, disconnect_unpair 2131427457 and connect_advanced 2131427458.
     * So the combined actions are numbered after the single ones they combine.
     */
    public static final int bluetooth_device_context_connect = 2131427453;
    public static final int bluetooth_device_context_connect_advanced = 2131427458;
    public static final int bluetooth_device_context_disconnect = 2131427454;
    public static final int bluetooth_device_context_disconnect_unpair = 2131427457;
    public static final int bluetooth_device_context_pair_connect = 2131427455;
    public static final int bluetooth_device_context_unpair = 2131427456;
    public static final int bluetooth_device_details = 2131427382;
    /**
     * bluetooth_device_info (2131427855) starts a later bluetooth_ block that continues through
     * connectButton_text 2131427861, deviceInfo_text 2131427862, alias 2131427863, no_alias
     * 2131427864, delete 2131427865, sdp 2131427866 and bluetooth_enable_text 2131427869. It is
     * separate from the 2131427349 to 2131427496 block.
     */
    public static final int bluetooth_device_info = 2131427855;
    public static final int bluetooth_device_info_alias = 2131427863;
    public static final int bluetooth_device_info_connectButton_text = 2131427861;
    public static final int bluetooth_device_info_delete = 2131427865;
    public static final int bluetooth_device_info_deviceInfo_text = 2131427862;
    public static final int bluetooth_device_info_no_alias = 2131427864;
    public static final int bluetooth_device_info_sdp = 2131427866;
    public static final int bluetooth_device_name = 2131427381;
    public static final int bluetooth_devices = 2131427380;
    /**
     * bluetooth_disable_profile_title (2131427390) and its message (2131427391) come right after
     * bluetooth_disconnect_title (2131427388) and bluetooth_disconnect_all_profiles (2131427389).
     * So by value the disconnect prompt comes before the disable prompt, while here the lines are
     * the other way round.
     */
    public static final int bluetooth_disable_profile_message = 2131427391;
    public static final int bluetooth_disable_profile_title = 2131427390;
    /**
     * The per-profile disconnect prompts are numbered a2dp 2131427469, headset 2131427470, hid
     * 2131427471, pan_user 2131427472, pan_nap 2131427473. This is the same profile order as the
     * bluetooth_profile_ names one step earlier in value, but with opp left out.
     */
    public static final int bluetooth_disconnect_a2dp_profile = 2131427469;
    public static final int bluetooth_disconnect_all_profiles = 2131427389;
    public static final int bluetooth_disconnect_blank = 2131427852;
    public static final int bluetooth_disconnect_headset_profile = 2131427470;
    public static final int bluetooth_disconnect_hid_profile = 2131427471;
    public static final int bluetooth_disconnect_pan_nap_profile = 2131427473;
    public static final int bluetooth_disconnect_pan_user_profile = 2131427472;
    public static final int bluetooth_disconnect_title = 2131427388;
    public static final int bluetooth_disconnected = 2131427396;
    public static final int bluetooth_disconnecting = 2131427397;
    public static final int bluetooth_discovery_preference_title = 2131427357;
    /**
     * bluetooth_display_passkey_msg is 2131427856, in the later block next to
     * bluetooth_device_info, while bluetooth_display_passkey_pin_msg is 2131427438 among the
     * pairing prompts, so the two near-identical names are 418 apart.
     */
    public static final int bluetooth_display_passkey_msg = 2131427856;
    public static final int bluetooth_display_passkey_pin_msg = 2131427438;
    /**
     * The dock settings are consecutive: dock_settings 2131427492, title 2131427493, headset
     * 2131427494, a2dp 2131427495, remember 2131427496. bluetooth_dock_settings_remember is the
     * highest value in the early bluetooth_ block.
     */
    public static final int bluetooth_dock_settings = 2131427492;
    public static final int bluetooth_dock_settings_a2dp = 2131427495;
    public static final int bluetooth_dock_settings_headset = 2131427494;
    public static final int bluetooth_dock_settings_remember = 2131427496;
    public static final int bluetooth_dock_settings_title = 2131427493;
    public static final int bluetooth_empty_list_bluetooth_off = 2131427461;
    public static final int bluetooth_enable_alphanumeric_pin = 2131427432;
    public static final int bluetooth_enable_text = 2131427869;
    public static final int bluetooth_enter_passkey_msg = 2131427431;
    public static final int bluetooth_enter_passkey_other_device = 2131427435;
    public static final int bluetooth_enter_pin_msg = 2131427430;
    public static final int bluetooth_enter_pin_other_device = 2131427434;
    public static final int bluetooth_error_title = 2131427441;
    public static final int bluetooth_headset_profile_summary_connected = 2131427481;
    public static final int bluetooth_headset_profile_summary_use_for = 2131427488;
    public static final int bluetooth_hid_profile_summary_connected = 2131427484;
    public static final int bluetooth_hid_profile_summary_use_for = 2131427490;
    public static final int bluetooth_incoming_pairing_msg = 2131427437;
    /**
     * From bluetooth_visibility at 2131427370 the visibility entries run is_discoverable
     * 2131427371, is_discoverable_always 2131427372, not_visible_to_other_devices 2131427373,
     * only_visible_to_paired_devices 2131427374, not_discoverable 2131427375, visibility_timeout
     * 2131427376 and its summary 2131427377.
     */
    public static final int bluetooth_is_discoverable = 2131427371;
    public static final int bluetooth_is_discoverable_always = 2131427372;
    public static final int bluetooth_lock_voice_dialing = 2131427378;
    public static final int bluetooth_lock_voice_dialing_summary = 2131427379;
    public static final int bluetooth_menu_advanced = 2131427459;
    public static final int bluetooth_name_not_set = 2131427384;
    public static final int bluetooth_name_preference_title = 2131427356;
    public static final int bluetooth_no_devices_found = 2131427403;
    public static final int bluetooth_not_connected = 2131427853;
    public static final int bluetooth_not_discoverable = 2131427375;
    public static final int bluetooth_not_visible_to_other_devices = 2131427373;
    public static final int bluetooth_notif_message = 2131427406;
    public static final int bluetooth_notif_ticker = 2131427404;
    public static final int bluetooth_notif_title = 2131427405;
    public static final int bluetooth_only_visible_to_paired_devices = 2131427374;
    public static final int bluetooth_opp_profile_summary_connected = 2131427482;
    public static final int bluetooth_opp_profile_summary_not_connected = 2131427483;
    public static final int bluetooth_opp_profile_summary_use_for = 2131427489;
    public static final int bluetooth_paired = 2131427854;
    public static final int bluetooth_pairing = 2131427400;
    public static final int bluetooth_pairing_accept = 2131427439;
    /**
     * The pairing buttons sit at the bottom of the bluetooth_ range: bluetooth_settings_titile
     * 2131427349, bluetooth_rename_titile 2131427350, btn_pairing 2131427351, btn_cancel_pairing
     * 2131427352, unpair_no_permision 2131427353, pairing_to_device 2131427354 and
     * pairing_confirm_passkey 2131427355.
     */
    public static final int bluetooth_pairing_btn_cancel_pairing = 2131427352;
    public static final int bluetooth_pairing_btn_pairing = 2131427351;
    public static final int bluetooth_pairing_confirm_passkey = 2131427355;
    public static final int bluetooth_pairing_decline = 2131427440;
    public static final int bluetooth_pairing_device_down_error_message = 2131427444;
    public static final int bluetooth_pairing_error_message = 2131427442;
    public static final int bluetooth_pairing_pin_error_message = 2131427443;
    public static final int bluetooth_pairing_rejected_error_message = 2131427445;
    /**
     * bluetooth_pairing_request (2131427429) follows the settings entries, which are numbered
     * quick_toggle_title 2131427424, quick_toggle_summary 2131427425, settings 2131427426,
     * settings_title 2131427427 and settings_summary 2131427428.
     */
    public static final int bluetooth_pairing_request = 2131427429;
    public static final int bluetooth_pairing_to_device = 2131427354;
    public static final int bluetooth_pan_nap_profile_summary_connected = 2131427486;
    public static final int bluetooth_pan_profile_summary_use_for = 2131427491;
    public static final int bluetooth_pan_user_profile_summary_connected = 2131427485;
    /**
     * By value, the phonebook fields follow the connection permission entries:
     * connection_permission_request 2131427418, notif_message 2131427419, dialog_text 2131427420,
     * then phonebook_request 2131427421, pb_acceptance_dialog_text 2131427422 and
     * pb_remember_choice 2131427423.
     */
    public static final int bluetooth_pb_acceptance_dialog_text = 2131427422;
    public static final int bluetooth_pb_remember_choice = 2131427423;
    public static final int bluetooth_permission_request = 2131427409;
    public static final int bluetooth_phonebook_request = 2131427421;
    public static final int bluetooth_pin_values_hint = 2131427433;
    /**
     * The preference entries run scan_title 2131427447, search_for_devices 2131427448,
     * searching_for_devices 2131427449, device_settings 2131427450, paired_devices 2131427451 and
     * found_devices 2131427452. So by value paired comes before found, the reverse of the line
     * order.
     */
    public static final int bluetooth_preference_device_settings = 2131427450;
    public static final int bluetooth_preference_found_devices = 2131427452;
    public static final int bluetooth_preference_paired_devices = 2131427451;
    public static final int bluetooth_preference_scan_title = 2131427447;
    /**
     * The profile names run a2dp 2131427463, headset 2131427464, opp 2131427465, hid 2131427466,
     * pan 2131427467 and pan_nap 2131427468. They come right after
     * bluetooth_empty_list_bluetooth_off (2131427461) and
     * bluetooth_connect_specific_profiles_title (2131427462).
     */
    public static final int bluetooth_profile_a2dp = 2131427463;
    public static final int bluetooth_profile_details = 2131427383;
    public static final int bluetooth_profile_headset = 2131427464;
    public static final int bluetooth_profile_hid = 2131427466;
    public static final int bluetooth_profile_opp = 2131427465;
    public static final int bluetooth_profile_pan = 2131427467;
    public static final int bluetooth_profile_pan_nap = 2131427468;
    public static final int bluetooth_quick_toggle_summary = 2131427425;
    public static final int bluetooth_quick_toggle_title = 2131427424;
    public static final int bluetooth_remote_device = 2131427857;
    public static final int bluetooth_rename_button = 2131427387;
    public static final int bluetooth_rename_device = 2131427386;
    /**
     * bluetooth_rename_failed is 2131427715, outside the bluetooth_ ranges, sitting between
     * action_not_support (2131427714) and data_usage_disabled (2131427716).
     */
    public static final int bluetooth_rename_failed = 2131427715;
    public static final int bluetooth_rename_titile = 2131427350;
    public static final int bluetooth_scan_for_devices = 2131427385;
    public static final int bluetooth_scan_text = 2131427867;
    public static final int bluetooth_search_for_devices = 2131427448;
    public static final int bluetooth_searching_for_devices = 2131427449;
    public static final int bluetooth_settings = 2131427426;
    /**
     * The rename dialog in the later block runs btn_rename_device 2131427849, rename_btn_cannel
     * 2131427850 and rename_btn_rename 2131427851, followed by bluetooth_disconnect_blank,
     * bluetooth_not_connected and bluetooth_paired at 2131427852 to 2131427854.
     */
    public static final int bluetooth_settings_btn_rename_device = 2131427849;
    public static final int bluetooth_settings_btn_search_device = 2131427359;
    public static final int bluetooth_settings_rename_btn_cannel = 2131427850;
    public static final int bluetooth_settings_rename_btn_rename = 2131427851;
    public static final int bluetooth_settings_rename_device_title = 2131427358;
    public static final int bluetooth_settings_summary = 2131427428;
    public static final int bluetooth_settings_text = 2131427868;
    public static final int bluetooth_settings_titile = 2131427349;
    /**
     * bluetooth_settings_title (2131427427) and bluetooth_settings_titile (2131427349) are
     * separate fields with different numbers, so code that names one receives that field's number
     * and never the other's.
     */
    public static final int bluetooth_settings_title = 2131427427;
    public static final int bluetooth_show_received_files = 2131427407;
    public static final int bluetooth_summary_connected_to_a2dp = 2131427858;
    public static final int bluetooth_summary_connected_to_a2dp_headset = 2131427860;
    public static final int bluetooth_summary_connected_to_headset = 2131427859;
    /**
     * The tethering entries are consecutive from checkbox_text 2131427361: available 2131427362,
     * one device connected 2131427363, several connected 2131427364, off 2131427365, errored
     * 2131427366, overflow_error 2131427367, and untether_blank 2131427368.
     */
    public static final int bluetooth_tether_checkbox_text = 2131427361;
    public static final int bluetooth_tethering_available_subtext = 2131427362;
    public static final int bluetooth_tethering_device_connected_subtext = 2131427363;
    public static final int bluetooth_tethering_devices_connected_subtext = 2131427364;
    public static final int bluetooth_tethering_errored_subtext = 2131427366;
    public static final int bluetooth_tethering_off_subtext = 2131427365;
    public static final int bluetooth_tethering_overflow_error = 2131427367;
    /**
     * bluetooth_turning_on (2131427415) is numbered before bluetooth_turning_off (2131427416),
     * with bluetooth_auto_connect following at 2131427417. The lines place off first only because
     * of name order.
     */
    public static final int bluetooth_turning_off = 2131427416;
    public static final int bluetooth_turning_on = 2131427415;
    public static final int bluetooth_unknown = 2131427399;
    public static final int bluetooth_unpair_no_permision = 2131427353;
    public static final int bluetooth_untether_blank = 2131427368;
    public static final int bluetooth_visibility = 2131427370;
    public static final int bluetooth_visibility_timeout = 2131427376;
    public static final int bluetooth_visibility_timeout_summary = 2131427377;
    /**
     * brightness (2131427870), brightness_summary (2131427871) and brightness_update (2131427872)
     * are followed by value by screen_timeout and its two summaries at 2131427873 to 2131427875,
     * and then automatic_brightness at 2131427876.
     */
    public static final int brightness = 2131427870;
    public static final int brightness_summary = 2131427871;
    public static final int brightness_update = 2131427872;
    /**
     * The connection info labels rise from wifi_state_label 2131427825 through network_state
     * 2131427826, supplicant_state 2131427827, rssi 2131427828, bssid 2131427829, ssid 2131427830,
     * hidden_ssid 2131427831, ipaddr 2131427832, macaddr 2131427833, networkid 2131427834,
     * link_speed 2131427835, scan_list 2131427836.
     */
    public static final int bssid_label = 2131427829;
    /**
     * The default app screen is manage_default_app_title 2131427901, btn set 2131427902, btn clear
     * 2131427903, set_none 2131427904, toast_clear 2131427905. The input method entries follow
     * from 2131427906 to 2131427912, with both category values coming before both operation
     * values.
     */
    public static final int btn_default_app_clear = 2131427903;
    public static final int btn_default_app_set = 2131427902;
    public static final int btn_gallery_text = 2131427514;
    public static final int btn_live_wallpaper_text = 2131427515;
    /**
     * btn_notice_clear_default (2131428469) closes a run that starts at notice_launcher_exit_title
     * (2131428465). btn_notice_not_clear_default is 2131428627, so the paired buttons are 158
     * apart.
     */
    public static final int btn_notice_clear_default = 2131428469;
    public static final int btn_notice_not_clear_default = 2131428627;
    /**
     * cancel (2131427329) and cancel_action (2131428196) are different numbers, so picking one or
     * the other chooses a different entry even though the names share a stem.
     */
    public static final int cancel = 2131427329;
    public static final int cancel_action = 2131428196;
    /**
     * The captcha fields are consecutive: captcha 2131428145, hint 2131428146, error_tip
     * 2131428147, in_need 2131428148. password sits just below them at 2131428144.
     */
    public static final int captcha = 2131428145;
    public static final int captcha_error_tip = 2131428147;
    public static final int captcha_hint = 2131428146;
    public static final int captcha_in_need = 2131428148;
    public static final int choice_hide_apps = 2131428390;
    /**
     * choose_city_activity_title (2131428139) follows airQuality_index_pm25 (2131428138) by value
     * and is followed by seasons_widget_query_city_locate_txt (2131428140) and clockweather_more
     * (2131428141).
     */
    public static final int choose_city_activity_title = 2131428139;
    public static final int chooser_wallpaper = 2131428194;
    public static final int clockweather_chooseCity_name = 2131428015;
    public static final int clockweather_chooseCity_searchHint = 2131428016;
    public static final int clockweather_cityUpdating = 2131427942;
    public static final int clockweather_city_not_set = 2131428014;
    /**
     * The _3_0 fields are numbered time 2131428125, date 2131428126, temperature 2131428127, just
     * after clockweather_oc (2131428124), so by value time comes before date.
     */
    public static final int clockweather_date_3_0 = 2131428126;
    public static final int clockweather_date_error = 2131428135;
    public static final int clockweather_default_cityname = 2131427936;
    public static final int clockweather_default_country = 2131427935;
    public static final int clockweather_detail_todayWeather = 2131428013;
    public static final int clockweather_details_name = 2131427937;
    /**
     * The weather error codes are numbered in this sequence: NETWORK_NOT_AVAILABLE 2131427946,
     * RESPONSE_RETURN_IO_ERROR 2131427947, RESPONSE_STATUS_CODE_ERROR 2131427948,
     * PARSER_BUILDER_ERROR 2131427949, PARSE_RETURN_STREAM_NULL_ERROR 2131427950,
     * PARSE_DATA_FORMAT_ERROR 2131427951, PARSE_DATA_DATE_ERROR 2131427952, PARSE_DATA_IO_ERROR
     * 2131427953, DATE_OUT_OF_RANGE 2131427954. The capitals sort these names before the lowercase
     * clockweather_error_ fields.
     */
    public static final int clockweather_error_DATE_OUT_OF_RANGE = 2131427954;
    public static final int clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE = 2131427946;
    public static final int clockweather_error_UPDATE_PARSER_BUILDER_ERROR = 2131427949;
    public static final int clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR = 2131427952;
    public static final int clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR = 2131427951;
    public static final int clockweather_error_UPDATE_PARSE_DATA_IO_ERROR = 2131427953;
    public static final int clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR = 2131427950;
    public static final int clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR = 2131427947;
    public static final int clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR = 2131427948;
    public static final int clockweather_error_city_not_set = 2131428134;
    /**
     * clockweather_error_noWeatherData (2131427959) is one above noWeatherDataShort (2131427958).
     * The two come after tabtitle_more 2131427955, tabtitle_notSet 2131427956 and load_config
     * 2131427957.
     */
    public static final int clockweather_error_noWeatherData = 2131427959;
    public static final int clockweather_error_noWeatherDataShort = 2131427958;
    public static final int clockweather_error_updateFailed = 2131427945;
    public static final int clockweather_hotCity = 2131428018;
    public static final int clockweather_integrate_name = 2131427497;
    public static final int clockweather_integrate_widget_replaced = 2131428628;
    public static final int clockweather_load_config = 2131427957;
    /**
     * The locating entries run locate_tip 2131428022, locate_time_cost 2131428023,
     * network_is_needed 2131428024, locating_icon 2131428025, locating 2131428026, success
     * 2131428027, then the failure cases city_not_found, network_failed, result_parse_error,
     * failed and timeout at 2131428028 to 2131428032.
     */
    public static final int clockweather_locate_time_cost = 2131428023;
    public static final int clockweather_locate_tip = 2131428022;
    public static final int clockweather_locating = 2131428026;
    public static final int clockweather_locating_city_not_found = 2131428028;
    public static final int clockweather_locating_failed = 2131428031;
    public static final int clockweather_locating_icon = 2131428025;
    public static final int clockweather_locating_network_failed = 2131428029;
    public static final int clockweather_locating_network_is_needed = 2131428024;
    public static final int clockweather_locating_result_parse_error = 2131428030;
    public static final int clockweather_locating_success = 2131428027;
    public static final int clockweather_locating_timeout = 2131428032;
    public static final int clockweather_more = 2131428141;
    public static final int clockweather_name = 2131428136;
    public static final int clockweather_neice_error = 2131428130;
    public static final int clockweather_noAlarmClockFound = 2131427943;
    public static final int clockweather_noCity = 2131428019;
    public static final int clockweather_noWeatherDataHint = 2131428017;
    public static final int clockweather_no_locate_provider = 2131428021;
    public static final int clockweather_oc = 2131428124;
    /**
     * clockweather_pref_filename is 2131428137, next to clockweather_name (2131428136) and below
     * choose_city_activity_title (2131428139), so it falls in the same numbering as the display
     * entries around it.
     */
    public static final int clockweather_pref_filename = 2131428137;
    public static final int clockweather_queryCityHint = 2131428020;
    public static final int clockweather_switch_city_name = 2131427940;
    public static final int clockweather_tabtitle_more = 2131427955;
    public static final int clockweather_tabtitle_notSet = 2131427956;
    public static final int clockweather_temperature_3_0 = 2131428127;
    public static final int clockweather_time_3_0 = 2131428125;
    /**
     * clockweather_time_am is 2131427961 and clockweather_time_pm is 2131427960, so pm is numbered
     * first.
     */
    public static final int clockweather_time_am = 2131427961;
    public static final int clockweather_time_pm = 2131427960;
    /**
     * The update notification fields are ticker 2131428121, text 2131428122, tip 2131428123, so by
     * value ticker comes first, though its line comes second.
     */
    public static final int clockweather_update_notification_text = 2131428122;
    public static final int clockweather_update_notification_ticker = 2131428121;
    public static final int clockweather_update_notification_tip = 2131428123;
    public static final int clockweather_view_locating = 2131428131;
    /**
     * The description fields are consecutive by suffix: clockweather_w_desc<n> equals 2131427962 +
     * n for n from 0 to 43. For example, desc43 is 2131427962 + 43 = 2131428005. Any lookup by
     * offset from desc0 depends on every value in the run keeping this spacing.
     */
    public static final int clockweather_w_desc0 = 2131427962;
    public static final int clockweather_w_desc1 = 2131427963;
    /**
     * The lines are in character order of the names, so desc10 to desc19 come right after desc1,
     * while their values continue the numeric sequence: desc10 is 2131427962 + 10 = 2131427972.
     */
    public static final int clockweather_w_desc10 = 2131427972;
    public static final int clockweather_w_desc11 = 2131427973;
    public static final int clockweather_w_desc12 = 2131427974;
    public static final int clockweather_w_desc13 = 2131427975;
    public static final int clockweather_w_desc14 = 2131427976;
    public static final int clockweather_w_desc15 = 2131427977;
    public static final int clockweather_w_desc16 = 2131427978;
    public static final int clockweather_w_desc17 = 2131427979;
    public static final int clockweather_w_desc18 = 2131427980;
    public static final int clockweather_w_desc19 = 2131427981;
    public static final int clockweather_w_desc2 = 2131427964;
    public static final int clockweather_w_desc20 = 2131427982;
    public static final int clockweather_w_desc21 = 2131427983;
    public static final int clockweather_w_desc22 = 2131427984;
    public static final int clockweather_w_desc23 = 2131427985;
    public static final int clockweather_w_desc24 = 2131427986;
    public static final int clockweather_w_desc25 = 2131427987;
    public static final int clockweather_w_desc26 = 2131427988;
    public static final int clockweather_w_desc27 = 2131427989;
    public static final int clockweather_w_desc28 = 2131427990;
    public static final int clockweather_w_desc29 = 2131427991;
    public static final int clockweather_w_desc3 = 2131427965;
    public static final int clockweather_w_desc30 = 2131427992;
    public static final int clockweather_w_desc31 = 2131427993;
    public static final int clockweather_w_desc32 = 2131427994;
    public static final int clockweather_w_desc33 = 2131427995;
    public static final int clockweather_w_desc34 = 2131427996;
    public static final int clockweather_w_desc35 = 2131427997;
    public static final int clockweather_w_desc36 = 2131427998;
    public static final int clockweather_w_desc37 = 2131427999;
    public static final int clockweather_w_desc38 = 2131428000;
    public static final int clockweather_w_desc39 = 2131428001;
    public static final int clockweather_w_desc4 = 2131427966;
    public static final int clockweather_w_desc40 = 2131428002;
    public static final int clockweather_w_desc41 = 2131428003;
    public static final int clockweather_w_desc42 = 2131428004;
    public static final int clockweather_w_desc43 = 2131428005;
    public static final int clockweather_w_desc5 = 2131427967;
    public static final int clockweather_w_desc6 = 2131427968;
    public static final int clockweather_w_desc7 = 2131427969;
    public static final int clockweather_w_desc8 = 2131427970;
    public static final int clockweather_w_desc9 = 2131427971;
    public static final int clockweather_weatherUpdated = 2131427944;
    public static final int clockweather_weatherUpdating = 2131427941;
    /**
     * clockweather_week<n> equals 2131428006 + n for n from 0 to 6, directly after desc43
     * (2131428005). For example, week6 is 2131428012.
     */
    public static final int clockweather_week0 = 2131428006;
    public static final int clockweather_week1 = 2131428007;
    public static final int clockweather_week2 = 2131428008;
    public static final int clockweather_week3 = 2131428009;
    public static final int clockweather_week4 = 2131428010;
    public static final int clockweather_week5 = 2131428011;
    public static final int clockweather_week6 = 2131428012;
    /**
     * widget_data_error_text (2131428132) and its _updateing variant (2131428133) follow
     * view_locating (2131428131), neice_error (2131428130), last_update_time (2131428129) and
     * no_data (2131428128).
     */
    public static final int clockweather_widget_data_error_text = 2131428132;
    public static final int clockweather_widget_data_error_text_updateing = 2131428133;
    /**
     * cn_num_<n> equals 2131428066 + n for n from 1 to 10. For example, cn_num_10 is 2131428076,
     * although its line comes second because the names sort as text.
     */
    public static final int cn_num_1 = 2131428067;
    public static final int cn_num_10 = 2131428076;
    public static final int cn_num_2 = 2131428068;
    public static final int cn_num_3 = 2131428069;
    public static final int cn_num_4 = 2131428070;
    public static final int cn_num_5 = 2131428071;
    public static final int cn_num_6 = 2131428072;
    public static final int cn_num_7 = 2131428073;
    public static final int cn_num_8 = 2131428074;
    public static final int cn_num_9 = 2131428075;
    /**
     * config_list_label (2131427843) sits in a run with wifi_config_info 2131427842,
     * disableNetwork 2131427844, enableNetwork 2131427845, disconnect 2131427846,
     * getConfiguredNetworks 2131427847 and getConnectionInfo 2131427848. Several fields without a
     * wifi_ prefix are numbered inside that group.
     */
    public static final int config_list_label = 2131427843;
    /**
     * confirm (2131427507) sits between exit_title (2131427506) and failed (2131427508). The run
     * around it goes downfresh 2131427504, leavefresh 2131427505 and later opengprs 2131427509,
     * iknow 2131427510, nomorecontent 2131427511.
     */
    public static final int confirm = 2131427507;
    /**
     * The exception fields are consecutive: exception 2131428154, server 2131428155, decode
     * 2131428156, protocal 2131428157, connection 2131428158, unknown 2131428159. token_invalid
     * (2131428160) and the two authority limits (2131428161 and 2131428162) follow.
     */
    public static final int connection_exception = 2131428158;
    public static final int credentials_password_too_short = 2131427814;
    /**
     * crop_discard_text (2131428603) starts a run with drawer_crop_image_savingImage 2131428604,
     * drawer_crop_image_save_exception 2131428605, global_load_picture_file 2131428606 and
     * app_wall_selelet_mode_title 2131428607.
     */
    public static final int crop_discard_text = 2131428603;
    /**
     * dailog_no_sdcard_message (2131427530) is one above its title (2131427529).
     * network_retry_text, network_error_title, network_error_message and network_set_text follow
     * at 2131427531 to 2131427534.
     */
    public static final int dailog_no_sdcard_message = 2131427530;
    public static final int dailog_no_sdcard_title = 2131427529;
    public static final int data_usage_disabled = 2131427716;
    /**
     * The date units are numbered year 2131428117, month 2131428118, day 2131428119, week
     * 2131428120, so by value week comes after day even though it is last in neither ordering.
     */
    public static final int date_unit_day = 2131428119;
    public static final int date_unit_month = 2131428118;
    public static final int date_unit_week = 2131428120;
    public static final int date_unit_year = 2131428117;
    public static final int decode_exception = 2131428156;
    public static final int delete = 2131427333;
    /**
     * The delete_zone errors go system_app 2131428512, folderwithapp 2131428513,
     * custom_shortcut_icon 2131428514, after fail_to_drop_this_icon (2131428511) and
     * folder_already_contains_item (2131428510).
     */
    public static final int delete_zone_custom_shortcut_icon_delete_error = 2131428514;
    public static final int delete_zone_folderwithapp_delete_error = 2131428513;
    public static final int delete_zone_system_app_delete_error = 2131428512;
    public static final int device_authority_limit = 2131428162;
    public static final int device_picker = 2131427408;
    public static final int dialog_promanage_title = 2131428428;
    public static final int disableNetwork = 2131427844;
    public static final int disconnect = 2131427846;
    public static final int dockbar_not_acceptable = 2131428368;
    public static final int downfresh = 2131427504;
    /**
     * download_checking is 2131428342, one above download_checking_title (2131428341). The
     * download_checking_connection and download_checking_error fields are far lower, at 2131427338
     * to 2131427340.
     */
    public static final int download_checking = 2131428342;
    public static final int download_checking_connection_failed = 2131427338;
    public static final int download_checking_connection_server_error = 2131427339;
    public static final int download_checking_error = 2131427340;
    public static final int download_checking_title = 2131428341;
    /**
     * The new-version recommendation entries go notification title 2131428358, notification
     * content 2131428359, dialog title 2131428360, dialog content 2131428361, dialog ok
     * 2131428362. So by value the notification pair comes before the dialog entries.
     */
    public static final int download_clockweather_new_versioin_recommend_dialog_content = 2131428361;
    public static final int download_clockweather_new_versioin_recommend_dialog_ok = 2131428362;
    public static final int download_clockweather_new_versioin_recommend_dialog_title = 2131428360;
    public static final int download_clockweather_new_versioin_recommend_notification_content = 2131428359;
    public static final int download_clockweather_new_versioin_recommend_notification_title = 2131428358;
    /**
     * download_confirm (2131428374) is separate from the download_confirm_ run, which goes prefix
     * 2131428346, suffix 2131428347, upgradeNow 2131428348, seeyoutommorrow 2131428349,
     * downloadNow 2131428350, noDownload 2131428351.
     */
    public static final int download_confirm = 2131428374;
    public static final int download_confirm_downloadNow = 2131428350;
    public static final int download_confirm_noDownload = 2131428351;
    public static final int download_confirm_prefix = 2131428346;
    public static final int download_confirm_seeyoutommorrow = 2131428349;
    public static final int download_confirm_suffix = 2131428347;
    public static final int download_confirm_upgradeNow = 2131428348;
    /**
     * Declared without a value, this is a blank final and not a constant variable. Its value,
     * 2131427342, comes from the static initializer at the end of the class. Each read goes
     * through the field at run time, and the first one runs that initializer. It also cannot serve
     * as a switch case label or an annotation element, since both need constant expressions.
     */
    public static final int download_download_finish;
    /**
     * Also a blank final, set to 2131427341 in the static initializer. Its value is one below
     * download_download_finish, the reverse of these two lines.
     */
    public static final int download_download_start;
    /**
     * A blank final, set to 2131427346 in the static initializer, between
     * download_error_validatefile (2131427345) and download_error_not_writeable (2131427347).
     */
    public static final int download_error;
    /**
     * The values from 2131427338 to 2131427348 mix both kinds of field. download_error_connection
     * (2131427343), savefile (2131427344) and validatefile (2131427345) are constants, while
     * 2131427341, 2131427342, 2131427346 and 2131427348 belong to the blank finals set at the end.
     */
    public static final int download_error_connection = 2131427343;
    public static final int download_error_message = 2131428352;
    public static final int download_error_noconnection = 2131428353;
    public static final int download_error_not_writeable = 2131427347;
    public static final int download_error_savefile = 2131427344;
    public static final int download_error_validatefile = 2131427345;
    /**
     * download_error_message (2131428352) and download_error_noconnection (2131428353) are
     * followed by the notification detail prefix and suffix (2131428354 and 2131428355),
     * download_isDownloading (2131428356) and download_gotoOnline_detail (2131428357).
     */
    public static final int download_gotoOnline_detail = 2131428357;
    public static final int download_isDownloading = 2131428356;
    public static final int download_message_prefix = 2131428373;
    public static final int download_no_checking_this_version = 2131428345;
    public static final int download_notification_detail_prefix = 2131428354;
    public static final int download_notification_detail_suffix = 2131428355;
    /**
     * A blank final set to 2131427348 in the static initializer. Because its value is not a
     * compile-time constant, callers always see the value assigned there, even when they were
     * compiled against an earlier build.
     */
    public static final int download_process_showing_message;
    /**
     * download_retry is 2131428344, between download_title_suffix (2131428343) and
     * download_no_checking_this_version (2131428345). It is not near retry (2131427335).
     */
    public static final int download_retry = 2131428344;
    public static final int download_sdcardmissing_message = 2131428377;
    public static final int download_sdcardmissing_title = 2131428376;
    /**
     * The two skin download fields are far apart: clockweather skin at 2131427930 and taskmanager
     * skin at 2131428249. Each sits with its own feature's values, not with the other.
     */
    public static final int download_theme_clockweather_skin = 2131427930;
    public static final int download_theme_taskmanager_skin = 2131428249;
    public static final int download_title_suffix = 2131428343;
    public static final int downloadservice_launcher_title = 2131428363;
    /**
     * The drag mode dialog runs title 2131428596, msg 2131428597, freemode 2131428598,
     * freemode_toast 2131428599, flowmode 2131428600, flowmode_toast 2131428601, cancel_toast
     * 2131428602. So by value each button comes just before its toast.
     */
    public static final int dragmode_dialog_btn_cancel_toast = 2131428602;
    public static final int dragmode_dialog_btn_flowmode = 2131428600;
    public static final int dragmode_dialog_btn_flowmode_toast = 2131428601;
    public static final int dragmode_dialog_btn_freemode = 2131428598;
    public static final int dragmode_dialog_btn_freemode_toast = 2131428599;
    public static final int dragmode_dialog_msg = 2131428597;
    public static final int dragmode_dialog_title = 2131428596;
    public static final int drawer_crop_image_save_exception = 2131428605;
    public static final int drawer_crop_image_savingImage = 2131428604;
    /**
     * dtmf_tone_enable_title (2131427723) starts a run with sound_effects 2131427724, lock_sounds
     * 2131427725 and haptic_feedback 2131427726, followed by ringtone_unknown and ringtone_silent
     * at 2131427727 and 2131427728.
     */
    public static final int dtmf_tone_enable_title = 2131427723;
    public static final int enableNetwork = 2131427845;
    /**
     * env_upgrade_checkUrlPattern (2131427920) is followed by theme_online_url_prefix 2131427921,
     * widget_error_text 2131427922, widget_loading_text 2131427923 and more_menu_item 2131427924.
     */
    public static final int env_upgrade_checkUrlPattern = 2131427920;
    /**
     * The error_ fields run no_network 2131427516, no_sdcard 2131427517, sdcard_no_space
     * 2131427518. Then come preview 2131427519 and the set_wallpaper group: set 2131427520,
     * already_set 2131427521, succeed 2131427522, fail 2131427523, dialog 2131427524.
     */
    public static final int error_no_network = 2131427516;
    public static final int error_no_sdcard = 2131427517;
    public static final int error_sdcard_no_space = 2131427518;
    public static final int exception = 2131428154;
    public static final int exit_title = 2131427506;
    public static final int experience_now = 2131428559;
    public static final int fail_to_drop_this_icon = 2131428511;
    public static final int failed = 2131427508;
    /**
     * feature_effect is 2131428619, but features_widget is 2131428617 and menu_change_ringtone
     * takes 2131428618 between them. The features_ run then goes free_icon 2131428620, append_icon
     * 2131428621, set_free_icon 2131428622, cancel_free_icon 2131428623, lock 2131428624, unlock
     * 2131428625.
     */
    public static final int feature_effect = 2131428619;
    public static final int features_append_icon = 2131428621;
    public static final int features_free_icon = 2131428620;
    public static final int features_widget = 2131428617;
    public static final int features_widget_cancel_free_icon = 2131428623;
    public static final int features_widget_lock_layout = 2131428624;
    public static final int features_widget_set_free_icon = 2131428622;
    public static final int features_widget_unlock_layout = 2131428625;
    /**
     * The feedback entries are consecutive from feedback 2131428219: send 2131428220, sending
     * 2131428221, tip 2131428222, contact_info 2131428223, contact_tip 2131428224, not_be_empty
     * 2131428225, msg_thanks 2131428226, network_disconnected 2131428227, send_failed 2131428228.
     * feedback_input_overflow sits apart at 2131428364.
     */
    public static final int feedback = 2131428219;
    public static final int feedback_contact_info = 2131428223;
    public static final int feedback_contact_tip = 2131428224;
    public static final int feedback_input_overflow = 2131428364;
    public static final int feedback_msg_network_disconnected = 2131428227;
    public static final int feedback_msg_send_failed = 2131428228;
    public static final int feedback_msg_thanks = 2131428226;
    public static final int feedback_not_be_empty = 2131428225;
    public static final int feedback_send = 2131428220;
    public static final int feedback_sending = 2131428221;
    public static final int feedback_tip = 2131428222;
    public static final int find_password_success = 2131428172;
    /**
     * folder_add_apps (2131428551) follows widget_del_confirm_ok (2131428550) and comes before
     * quick_access_tip (2131428552). It is not near folder_name (2131428193).
     */
    public static final int folder_add_apps = 2131428551;
    public static final int folder_already_contains_item = 2131428510;
    public static final int folder_available_for_app_alert = 2131428285;
    /**
     * folder_del_alert (2131428506) starts a run with toolfolder_name 2131428507,
     * gadget_loading_text 2131428508 and splash_loading 2131428509.
     */
    public static final int folder_del_alert = 2131428506;
    public static final int folder_name = 2131428193;
    /**
     * folder_no_title (2131428339) and folder_title_too_long (2131428340) follow
     * screen_del_confirm_message (2131428338).
     */
    public static final int folder_no_title = 2131428339;
    public static final int folder_title_too_long = 2131428340;
    public static final int forget_password = 2131428171;
    public static final int gadget_error_text = 2131428218;
    public static final int gadget_loading_text = 2131428508;
    public static final int getConfiguredNetworks = 2131427847;
    public static final int getConnectionInfo = 2131427848;
    /**
     * global_load_error (2131428280) starts a run through loading_home title and message
     * (2131428281 and 2131428282), the three available_for_app fields (2131428283 to 2131428285),
     * user_folder_default_name 2131428286, alert_enter_user_folder_name 2131428287,
     * room_full_alert 2131428288 and the launcher_reloading pair (2131428289 and 2131428290).
     */
    public static final int global_load_error = 2131428280;
    public static final int global_load_picture_file = 2131428606;
    /**
     * group_folder (2131428197) is followed by out_of_space 2131428198, shortcut_installed
     * 2131428199, shortcut_uninstalled 2131428200, shortcut_duplicate 2131428201,
     * title_select_shortcut 2131428202, title_select_application 2131428203 and menu_add
     * 2131428204.
     */
    public static final int group_folder = 2131428197;
    public static final int haptic_feedback_enable_title = 2131427726;
    public static final int hidden_ssid_label = 2131427831;
    /**
     * home_screen_locked_notification (2131428494) sits above pref_lock_home_screen_title
     * (2131428493) and pref_loop_screen_title (2131428492). Below those, settings_version_update,
     * settings_version_name, settings_app_grade and settings_version_is_already_newest run from
     * 2131428488 to 2131428491.
     */
    public static final int home_screen_locked_notification = 2131428494;
    public static final int homescreen_available_for_app_alert = 2131428284;
    /**
     * hour (2131427695), minute (2131427694) and second (2131427693) descend in value as the unit
     * grows. time_hour (2131428252) and time_minute (2131428251) are separate fields with their
     * own numbers.
     */
    public static final int hour = 2131427695;
    public static final int iknow = 2131427510;
    /**
     * install_confirm (2131428375) is one above download_confirm (2131428374). The sdcard missing
     * title and message follow at 2131428376 and 2131428377.
     */
    public static final int install_confirm = 2131428375;
    public static final int invalid_param = 2131428149;
    public static final int invalid_param_with_captcha = 2131428150;
    public static final int ipaddr_label = 2131427832;
    public static final int last_update_time = 2131428129;
    public static final int launcher_reloading_message = 2131428290;
    public static final int launcher_reloading_title = 2131428289;
    public static final int leavefresh = 2131427505;
    public static final int link_speed_label = 2131427835;
    /**
     * loading (2131427336) is part of the ok-to-app_name run, while loading_title and loading_text
     * are 2131428421 and 2131428422, just before welcome_checkbox_text 2131428423, welcome_goon
     * 2131428424 and user_experience 2131428425.
     */
    public static final int loading = 2131427336;
    public static final int loading_home_message = 2131428282;
    public static final int loading_home_title = 2131428281;
    public static final int loading_text = 2131428422;
    public static final int loading_title = 2131428421;
    /**
     * local_theme_text (2131427545) is one below online_theme_text (2131427546). theme_user_logout
     * (2131427547) and theme_overview_item_text_free (2131427548) follow.
     */
    public static final int local_theme_text = 2131427545;
    public static final int local_wallpaper = 2131427500;
    public static final int local_wallpaper_text = 2131428333;
    public static final int lock_settings_picker_title = 2131427360;
    public static final int lock_sounds_enable_title = 2131427725;
    /**
     * The login fields are consecutive: login 2131428163, title 2131428164, subtitle 2131428165,
     * username 2131428166, username_hint 2131428167, pwd_hint 2131428168, logining 2131428169,
     * with token_invalid_tip 2131428170, forget_password 2131428171 and find_password_success
     * 2131428172 right after.
     */
    public static final int login = 2131428163;
    public static final int login_pwd_hint = 2131428168;
    public static final int login_subtitle = 2131428165;
    public static final int login_title = 2131428164;
    public static final int login_username = 2131428166;
    public static final int login_username_hint = 2131428167;
    public static final int logining = 2131428169;
    /**
     * lunar_animal_<n> equals 2131428054 + n for n from 1 to 12. For example, lunar_animal_12 is
     * 2131428066, directly after lunar_branch_12 (2131428054).
     */
    public static final int lunar_animal_1 = 2131428055;
    public static final int lunar_animal_10 = 2131428064;
    public static final int lunar_animal_11 = 2131428065;
    public static final int lunar_animal_12 = 2131428066;
    public static final int lunar_animal_2 = 2131428056;
    public static final int lunar_animal_3 = 2131428057;
    public static final int lunar_animal_4 = 2131428058;
    public static final int lunar_animal_5 = 2131428059;
    public static final int lunar_animal_6 = 2131428060;
    public static final int lunar_animal_7 = 2131428061;
    public static final int lunar_animal_8 = 2131428062;
    public static final int lunar_animal_9 = 2131428063;
    /**
     * lunar_branch_<n> equals 2131428042 + n for n from 1 to 12, directly after lunar_stem_10
     * (2131428042). For example, lunar_branch_10 is 2131428052.
     */
    public static final int lunar_branch_1 = 2131428043;
    public static final int lunar_branch_10 = 2131428052;
    public static final int lunar_branch_11 = 2131428053;
    public static final int lunar_branch_12 = 2131428054;
    public static final int lunar_branch_2 = 2131428044;
    public static final int lunar_branch_3 = 2131428045;
    public static final int lunar_branch_4 = 2131428046;
    public static final int lunar_branch_5 = 2131428047;
    public static final int lunar_branch_6 = 2131428048;
    public static final int lunar_branch_7 = 2131428049;
    public static final int lunar_branch_8 = 2131428050;
    public static final int lunar_branch_9 = 2131428051;
    /**
     * lunar_date_prefix_<n> equals 2131428077 + n for n from 0 to 2, directly after cn_num_10
     * (2131428076).
     */
    public static final int lunar_date_prefix_0 = 2131428077;
    public static final int lunar_date_prefix_1 = 2131428078;
    public static final int lunar_date_prefix_2 = 2131428079;
    /**
     * The holiday values are not in the order of their suffixes: 1230 takes 2131428107, then 0101
     * to 1223 follow in suffix order from 2131428108 to 2131428115. lunar_leap comes next at
     * 2131428116.
     */
    public static final int lunar_holiday_0101 = 2131428108;
    public static final int lunar_holiday_0115 = 2131428109;
    public static final int lunar_holiday_0505 = 2131428110;
    public static final int lunar_holiday_0707 = 2131428111;
    public static final int lunar_holiday_0815 = 2131428112;
    public static final int lunar_holiday_0909 = 2131428113;
    public static final int lunar_holiday_1208 = 2131428114;
    public static final int lunar_holiday_1223 = 2131428115;
    public static final int lunar_holiday_1230 = 2131428107;
    public static final int lunar_leap = 2131428116;
    /**
     * Only months 1, 11 and 12 have their own fields, numbered 2131428080, 2131428081 and
     * 2131428082 in that order. So offsetting from monthname_1 by a month number gives the right
     * value only for month 1.
     */
    public static final int lunar_monthname_1 = 2131428080;
    public static final int lunar_monthname_11 = 2131428081;
    public static final int lunar_monthname_12 = 2131428082;
    /**
     * lunar_principle_<n> equals 2131428082 + n for n from 1 to 12. For example, principle_12 is
     * 2131428094, one below lunar_sectional_1.
     */
    public static final int lunar_principle_1 = 2131428083;
    public static final int lunar_principle_10 = 2131428092;
    public static final int lunar_principle_11 = 2131428093;
    public static final int lunar_principle_12 = 2131428094;
    public static final int lunar_principle_2 = 2131428084;
    public static final int lunar_principle_3 = 2131428085;
    public static final int lunar_principle_4 = 2131428086;
    public static final int lunar_principle_5 = 2131428087;
    public static final int lunar_principle_6 = 2131428088;
    public static final int lunar_principle_7 = 2131428089;
    public static final int lunar_principle_8 = 2131428090;
    public static final int lunar_principle_9 = 2131428091;
    /**
     * lunar_sectional_<n> equals 2131428094 + n for n from 1 to 12. For example, sectional_12 is
     * 2131428106, one below lunar_holiday_1230 (2131428107).
     */
    public static final int lunar_sectional_1 = 2131428095;
    public static final int lunar_sectional_10 = 2131428104;
    public static final int lunar_sectional_11 = 2131428105;
    public static final int lunar_sectional_12 = 2131428106;
    public static final int lunar_sectional_2 = 2131428096;
    public static final int lunar_sectional_3 = 2131428097;
    public static final int lunar_sectional_4 = 2131428098;
    public static final int lunar_sectional_5 = 2131428099;
    public static final int lunar_sectional_6 = 2131428100;
    public static final int lunar_sectional_7 = 2131428101;
    public static final int lunar_sectional_8 = 2131428102;
    public static final int lunar_sectional_9 = 2131428103;
    /**
     * lunar_stem_<n> equals 2131428032 + n for n from 1 to 10. For example, stem_1 is 2131428033,
     * which opens the lunar_ numbering directly after clockweather_locating_timeout (2131428032).
     */
    public static final int lunar_stem_1 = 2131428033;
    public static final int lunar_stem_10 = 2131428042;
    public static final int lunar_stem_2 = 2131428034;
    public static final int lunar_stem_3 = 2131428035;
    public static final int lunar_stem_4 = 2131428036;
    public static final int lunar_stem_5 = 2131428037;
    public static final int lunar_stem_6 = 2131428038;
    public static final int lunar_stem_7 = 2131428039;
    public static final int lunar_stem_8 = 2131428040;
    public static final int lunar_stem_9 = 2131428041;
    public static final int macaddr_label = 2131427833;
    public static final int manage_defalut_app_set_none = 2131427904;
    public static final int manage_defalut_app_toast_clear = 2131427905;
    public static final int manage_default_app_title = 2131427901;
    public static final int manage_default_input_method_first_category = 2131427907;
    public static final int manage_default_input_method_first_operation = 2131427909;
    public static final int manage_default_input_method_second_category = 2131427908;
    public static final int manage_default_input_method_second_operation = 2131427910;
    public static final int manage_default_input_method_title = 2131427906;
    public static final int manage_default_input_method_toast_check_method = 2131427911;
    public static final int manage_default_input_method_toast_set_method = 2131427912;
    /**
     * The menu_ fields from menu_add (2131428204) run consecutively through manage_apps
     * 2131428205, feedback 2131428206, launcher_settings 2131428207, wallpaper 2131428208 and
     * packageapps 2131428209. menu_settings, menu_change_theme and menu_change_ringtone take
     * values far from that run.
     */
    public static final int menu_add = 2131428204;
    public static final int menu_change_ringtone = 2131428618;
    public static final int menu_change_theme = 2131428563;
    public static final int menu_feedback = 2131428206;
    public static final int menu_launcher_settings = 2131428207;
    public static final int menu_manage_apps = 2131428205;
    public static final int menu_packageapps = 2131428209;
    public static final int menu_settings = 2131427498;
    public static final int menu_wallpaper = 2131428208;
    public static final int minute = 2131427694;
    public static final int more_menu_item = 2131427924;
    /**
     * network_changed (2131427525) sits inside the wallpaper numbering, before user_wallpaper
     * (2131427526), while network_error_title and the other network_ entries are 2131427531 to
     * 2131427534.
     */
    public static final int network_changed = 2131427525;
    public static final int network_error_message = 2131427533;
    public static final int network_error_title = 2131427532;
    public static final int network_retry_text = 2131427531;
    public static final int network_set_text = 2131427534;
    public static final int network_settings_summary = 2131427895;
    public static final int network_settings_title = 2131427894;
    public static final int network_state_label = 2131427826;
    public static final int networkid_label = 2131427834;
    public static final int no = 2131427331;
    public static final int no_data = 2131428128;
    public static final int no_gallery = 2131427513;
    public static final int nomorecontent = 2131427511;
    /**
     * The launcher exit notice comes first by value (title 2131428465, message 2131428466), then
     * the clear-default notice (title 2131428467, message 2131428468), then
     * btn_notice_clear_default at 2131428469.
     */
    public static final int notice_clear_default_message = 2131428468;
    public static final int notice_clear_default_title = 2131428467;
    public static final int notice_launcher_exit_message = 2131428466;
    public static final int notice_launcher_exit_title = 2131428465;
    /**
     * notification_sound_dialog_title (2131427722) is one above notification_sound_title
     * (2131427721). Below them sit sound_settings 2131427718, ringtone_title 2131427719 and
     * vibrate_when_ringing_title 2131427720.
     */
    public static final int notification_sound_dialog_title = 2131427722;
    public static final int notification_sound_title = 2131427721;
    public static final int nouse_apps_name = 2131428545;
    public static final int ok = 2131427328;
    /**
     * The online loading fields are title 2131427625, message 2131427626, settingnetwork
     * 2131427627, reload 2131427628. The overall download failure title and message follow at
     * 2131427629 and 2131427630.
     */
    public static final int online_loading_neterror_message = 2131427626;
    public static final int online_loading_neterror_title = 2131427625;
    public static final int online_loading_reload = 2131427628;
    public static final int online_loading_settingnetwork = 2131427627;
    public static final int online_resource_widget_qihoo = 2131428433;
    public static final int online_resource_widget_qihoo_downloadfailed_message = 2131428435;
    public static final int online_resource_widget_qihoo_downloadfailed_title = 2131428434;
    public static final int online_theme_text = 2131427546;
    /**
     * The online theme types go theme 2131428326, wallpaper 2131428327, iconbg 2131428328,
     * taskmanagerskin 2131428329, but clockweatherskin is 2131427931, away from the rest of the
     * type run.
     */
    public static final int online_themetype_clockweatherskin = 2131427931;
    public static final int online_themetype_iconbg = 2131428328;
    public static final int online_themetype_taskmanagerskin = 2131428329;
    public static final int online_themetype_theme = 2131428326;
    public static final int online_themetype_wallpaper = 2131428327;
    public static final int online_wallpaper = 2131427501;
    public static final int online_wallpaper_text = 2131428332;
    public static final int opengprs = 2131427509;
    /**
     * other_apps_folder_name (2131428546) is one above nouse_apps_name (2131428545), both just
     * after quick_access_loading (2131428544).
     */
    public static final int other_apps_folder_name = 2131428546;
    public static final int out_of_space = 2131428198;
    /**
     * The packageapp_ numbering starts at packageapp_title (2131428515) with progressing
     * 2131428516 and tip_foldername 2131428517. sync_shortcut_info_engaged (2131428518) sits
     * before the categories, and dialog_title 2131428532 and compact_btn 2131428533 come after
     * them.
     */
    public static final int packageapp_assort_btn = 2131428573;
    public static final int packageapp_assort_tip = 2131428571;
    public static final int packageapp_backup_fail = 2131428580;
    public static final int packageapp_backup_unavailable_msg = 2131428584;
    public static final int packageapp_backup_unavailable_title = 2131428583;
    /**
     * packageapp_category_<n> equals 2131428519 + n for n from 0 to 12. For example, category_12
     * is 2131428531, though its line comes fourth because the names sort as text.
     */
    public static final int packageapp_category_0 = 2131428519;
    public static final int packageapp_category_1 = 2131428520;
    public static final int packageapp_category_10 = 2131428529;
    public static final int packageapp_category_11 = 2131428530;
    public static final int packageapp_category_12 = 2131428531;
    public static final int packageapp_category_2 = 2131428521;
    public static final int packageapp_category_3 = 2131428522;
    public static final int packageapp_category_4 = 2131428523;
    public static final int packageapp_category_5 = 2131428524;
    public static final int packageapp_category_6 = 2131428525;
    public static final int packageapp_category_7 = 2131428526;
    public static final int packageapp_category_8 = 2131428527;
    public static final int packageapp_category_9 = 2131428528;
    public static final int packageapp_compact_btn = 2131428533;
    public static final int packageapp_dialog_title = 2131428532;
    /**
     * The hint dialog values are title 2131428591, msg 2131428592, btn_ok 2131428593, btn_cancel
     * 2131428594, btn_cancel_toast 2131428595, directly after attached_theme_btn_cancel
     * (2131428590).
     */
    public static final int packageapp_hint_dialog_btn_cancel = 2131428594;
    public static final int packageapp_hint_dialog_btn_cancel_toast = 2131428595;
    public static final int packageapp_hint_dialog_btn_ok = 2131428593;
    public static final int packageapp_hint_dialog_msg = 2131428592;
    public static final int packageapp_hint_dialog_title = 2131428591;
    /**
     * packageapp_none is 2131428575, between the assort and restore entries (2131428571 to
     * 2131428574) and the saving, restoring, backup and restore result entries (2131428576 to
     * 2131428586).
     */
    public static final int packageapp_none = 2131428575;
    public static final int packageapp_progressing = 2131428516;
    public static final int packageapp_restore_btn = 2131428574;
    public static final int packageapp_restore_confirm_msg = 2131428586;
    public static final int packageapp_restore_confirm_title = 2131428585;
    public static final int packageapp_restore_fail = 2131428582;
    public static final int packageapp_restore_success = 2131428581;
    public static final int packageapp_restore_tip = 2131428572;
    public static final int packageapp_restoring_msg = 2131428579;
    public static final int packageapp_restoring_title = 2131428578;
    public static final int packageapp_saving_msg = 2131428577;
    public static final int packageapp_saving_title = 2131428576;
    public static final int packageapp_tip_foldername = 2131428517;
    public static final int packageapp_title = 2131428515;
    public static final int password = 2131428144;
    /**
     * The payment fields are payment_detail 2131427635, payment_user_license 2131427636,
     * product_name 2131427637, product_sum 2131427638, type_note 2131427639, pay_now 2131427640,
     * agree_license 2131427641, bill_sum 2131427642, verify_loading_message 2131427643. So pay_now
     * is numbered before agree_license.
     */
    public static final int pay_agree_license = 2131427641;
    public static final int pay_bill_sum = 2131427642;
    public static final int pay_now = 2131427640;
    public static final int pay_product_name = 2131427637;
    public static final int pay_product_sum = 2131427638;
    public static final int pay_type_note = 2131427639;
    public static final int pay_verify_loading_message = 2131427643;
    public static final int payment_detail = 2131427635;
    public static final int payment_user_license = 2131427636;
    /**
     * The permission fields come in label and description pairs, with each label one below its
     * description: install 2131428210 and 2131428211, uninstall 2131428212 and 2131428213, read
     * 2131428214 and 2131428215, write 2131428216 and 2131428217.
     */
    public static final int permdesc_install_shortcut = 2131428211;
    public static final int permdesc_read_settings = 2131428215;
    public static final int permdesc_uninstall_shortcut = 2131428213;
    public static final int permdesc_write_settings = 2131428217;
    public static final int permlab_install_shortcut = 2131428210;
    public static final int permlab_read_settings = 2131428214;
    public static final int permlab_uninstall_shortcut = 2131428212;
    public static final int permlab_write_settings = 2131428216;
    /**
     * By value, the picture widget run goes template_select_title 2131428608, picture_widget
     * 2131428609, sdcard_unmounted 2131428610, click_choose 2131428611, pick_picture_fail
     * 2131428612, crop_fail 2131428613, crop_reset 2131428614, cut_ok 2131428615, ad_text
     * 2131428616.
     */
    public static final int pic_widget_cut_ok = 2131428615;
    public static final int pick_wallpaper = 2131428195;
    public static final int picture_widget = 2131428609;
    public static final int picture_widget_ad_text = 2131428616;
    public static final int picture_widget_click_choose_picture = 2131428611;
    public static final int picture_widget_crop_fail = 2131428613;
    public static final int picture_widget_crop_reset = 2131428614;
    public static final int picture_widget_pick_picture_fail = 2131428612;
    public static final int picture_widget_sdcard_unmounted = 2131428610;
    public static final int picture_widget_template_select_title = 2131428608;
    /**
     * ping_test_label (2131427819) sits in the radio diagnostics run: ping_ipaddr 2131427815,
     * http_client_test 2131427816, ping_hostname 2131427817, radioInfo_unknown 2131427818, then
     * status_unavailable 2131427820 and testing_wifi_info 2131427821.
     */
    public static final int ping_test_label = 2131427819;
    /**
     * please_select_phase2 (2131427766) sits inside the wifi_eap_ numbering, between
     * wifi_eap_method (2131427765) and wifi_eap_ca_cert (2131427767).
     */
    public static final int please_select_phase2 = 2131427766;
    /**
     * The power_usage_ entries run economy_mode_title 2131427881, detail_title 2131427882,
     * dump_energy 2131427883, then battery_usage 2131427884, battery_charging 2131427885,
     * summary_title 2131427886, summary 2131427887, not_available 2131427888.
     */
    public static final int power_usage_detail_title = 2131427882;
    public static final int power_usage_dump_energy = 2131427883;
    public static final int power_usage_economy_mode_title = 2131427881;
    public static final int power_usage_not_available = 2131427888;
    public static final int power_usage_summary = 2131427887;
    public static final int power_usage_summary_title = 2131427886;
    public static final int pref_contact_integrated_summary = 2131428399;
    public static final int pref_contact_integrated_title = 2131428398;
    public static final int pref_lock_home_screen_title = 2131428493;
    public static final int pref_loop_screen_title = 2131428492;
    /**
     * The render mode options are numbered quality 2131428497, speed 2131428498, minimal
     * 2131428499, after the title at 2131428496. So by value quality is first, unlike the line
     * order.
     */
    public static final int pref_render_performance_mode_prefer_minimal = 2131428499;
    public static final int pref_render_performance_mode_prefer_quality = 2131428497;
    public static final int pref_render_performance_mode_prefer_speed = 2131428498;
    public static final int pref_render_performance_mode_title = 2131428496;
    /**
     * pref_screen_transformation_type_title (2131428472) directly precedes the
     * transformation_type_ values, which start at classic (2131428473).
     * workspace_preferences_title is one below at 2131428471.
     */
    public static final int pref_screen_transformation_type_title = 2131428472;
    public static final int pref_sub_activity_screen_transformation = 2131428187;
    public static final int pref_wallpaper_type_title = 2131428495;
    public static final int preview = 2131427519;
    public static final int process = 2131428189;
    public static final int progress_scanning = 2131427402;
    public static final int protocal_exception = 2131428157;
    /**
     * The three three-field download groups here take values from 2131428378 to 2131428386. Each
     * group runs title, text, downloading_title in value order, and the group declared last in
     * this list has the lowest values, 2131428378 to 2131428380.
     */
    public static final int qihoo_battery_guard_download_text = 2131428385;
    public static final int qihoo_battery_guard_download_title = 2131428384;
    public static final int qihoo_battery_guard_downloading_title = 2131428386;
    /**
     * The contacts group runs notification ticker 2131428554, title 2131428555, content
     * 2131428556, set_default dialog title 2131428557, message 2131428558, then default_confirm
     * 2131428560 and tip 2131428561. experience_now takes 2131428559 in between.
     */
    public static final int qihoo_contacts_default_confirm = 2131428560;
    public static final int qihoo_contacts_notification_content = 2131428556;
    public static final int qihoo_contacts_notification_ticker = 2131428554;
    public static final int qihoo_contacts_notification_title = 2131428555;
    public static final int qihoo_contacts_set_default_dialog_msg = 2131428558;
    public static final int qihoo_contacts_set_default_dialog_title = 2131428557;
    public static final int qihoo_contacts_tip = 2131428561;
    public static final int qihoo_mobile_browser_download_text = 2131428382;
    public static final int qihoo_mobile_browser_download_title = 2131428381;
    public static final int qihoo_mobile_browser_downloading_title = 2131428383;
    public static final int qihoo_mobile_safe_download_text = 2131428379;
    public static final int qihoo_mobile_safe_download_title = 2131428378;
    public static final int qihoo_mobile_safe_downloading_title = 2131428380;
    /**
     * The quick access values are quickaccess_title 2131428539, newly_installed 2131428540,
     * recently_used 2131428541, mostly_used 2131428542, empty_section 2131428543, loading
     * 2131428544. quick_access_tip is 2131428552.
     */
    public static final int quick_access_empty_section = 2131428543;
    public static final int quick_access_loading = 2131428544;
    public static final int quick_access_mostly_used = 2131428542;
    public static final int quick_access_newly_installed = 2131428540;
    public static final int quick_access_recently_used = 2131428541;
    public static final int quick_access_tip = 2131428552;
    public static final int quickaccess_title = 2131428539;
    public static final int quicksettings_msg_not_found = 2131428279;
    public static final int radioInfo_unknown = 2131427818;
    public static final int radio_info_http_client_test = 2131427816;
    public static final int radio_info_ping_hostname = 2131427817;
    public static final int radio_info_ping_ipaddr = 2131427815;
    /**
     * The register fields go register 2131428173, title 2131428174, mail 2131428175, mail_hint
     * 2131428176, pwd_hint 2131428177, pwd_confirm 2131428178, confirm_hint 2131428179,
     * confirm_need 2131428180, confirm_fail 2131428181, registering 2131428182, mail_error
     * 2131428183, pwd_error 2131428184, validation_fail 2131428185, registered_with_exception
     * 2131428186.
     */
    public static final int register = 2131428173;
    public static final int register_mail = 2131428175;
    public static final int register_mail_error = 2131428183;
    public static final int register_mail_hint = 2131428176;
    public static final int register_pwd_confirm = 2131428178;
    public static final int register_pwd_confirm_fail = 2131428181;
    public static final int register_pwd_confirm_hint = 2131428179;
    public static final int register_pwd_confirm_need = 2131428180;
    public static final int register_pwd_error = 2131428184;
    public static final int register_pwd_hint = 2131428177;
    public static final int register_title = 2131428174;
    public static final int register_validation_fail = 2131428185;
    public static final int registered_with_exception = 2131428186;
    public static final int registering = 2131428182;
    public static final int retry = 2131427335;
    /**
     * The ringtone advertisement entries run from download_confirm 2131427676 and install_confirm
     * 2131427677 through the app store dialogs (2131427678 to 2131427685), then sdcard missing
     * title and message 2131427686 and 2131427687, isDownloading 2131427688 and activity_not_found
     * 2131427689.
     */
    public static final int ringtone_ad_activity_not_found = 2131427689;
    public static final int ringtone_ad_app_store_dialog_no = 2131427679;
    public static final int ringtone_ad_app_store_dialog_title = 2131427678;
    public static final int ringtone_ad_download_app_store_dialog_message = 2131427683;
    public static final int ringtone_ad_download_app_store_dialog_ok = 2131427684;
    public static final int ringtone_ad_download_confirm = 2131427676;
    public static final int ringtone_ad_download_failed = 2131427682;
    public static final int ringtone_ad_download_isDownloading = 2131427688;
    public static final int ringtone_ad_download_sdcardmissing_message = 2131427687;
    public static final int ringtone_ad_download_sdcardmissing_title = 2131427686;
    public static final int ringtone_ad_downloading_app_store_dialog_title = 2131427685;
    public static final int ringtone_ad_install_app_store_dialog_message = 2131427680;
    public static final int ringtone_ad_install_app_store_dialog_ok = 2131427681;
    public static final int ringtone_ad_install_confirm = 2131427677;
    /**
     * ringtone_choose_banner<n> equals 2131427651 + n for n from 1 to 5. banner_category
     * (2131427650) and banner_rank (2131427651) come just below, so banner1 is banner_rank plus 1.
     */
    public static final int ringtone_choose_banner1 = 2131427652;
    public static final int ringtone_choose_banner2 = 2131427653;
    public static final int ringtone_choose_banner3 = 2131427654;
    public static final int ringtone_choose_banner4 = 2131427655;
    public static final int ringtone_choose_banner5 = 2131427656;
    public static final int ringtone_choose_banner_category = 2131427650;
    public static final int ringtone_choose_banner_rank = 2131427651;
    public static final int ringtone_choose_ringtone_from_system = 2131427649;
    /**
     * The delete confirmation is numbered title 2131427667, msg 2131427668, ok 2131427669, no
     * 2131427670, and the no-sdcard dialog follows as title 2131427671, msg 2131427672, ok
     * 2131427673.
     */
    public static final int ringtone_delete_confirm_msg = 2131427668;
    public static final int ringtone_delete_confirm_no = 2131427670;
    public static final int ringtone_delete_confirm_ok = 2131427669;
    public static final int ringtone_delete_confirm_title = 2131427667;
    public static final int ringtone_list_download_count = 2131427696;
    public static final int ringtone_list_empty = 2131427691;
    public static final int ringtone_list_item_invalid_uri = 2131427916;
    public static final int ringtone_list_no_sdcard = 2131427690;
    public static final int ringtone_no_sdcard_dialog_msg = 2131427672;
    public static final int ringtone_no_sdcard_dialog_ok = 2131427673;
    public static final int ringtone_no_sdcard_title = 2131427671;
    /**
     * Most online list item fields lie between 2131427657 and 2131427666.
     * subtitle_downloading_text (2131427674) and download_failed (2131427675) sit after the delete
     * and no-sdcard dialogs instead.
     */
    public static final int ringtone_online_context_list_item_download_failed = 2131427675;
    public static final int ringtone_online_context_list_item_hiden_download = 2131427662;
    public static final int ringtone_online_context_list_item_hiden_download_again = 2131427664;
    public static final int ringtone_online_context_list_item_hiden_download_count = 2131427666;
    public static final int ringtone_online_context_list_item_hiden_download_size = 2131427665;
    public static final int ringtone_online_context_list_item_hiden_downloading = 2131427661;
    public static final int ringtone_online_context_list_item_hiden_wait_for_download = 2131427663;
    public static final int ringtone_online_context_list_item_setting_alarm = 2131427658;
    public static final int ringtone_online_context_list_item_setting_delete = 2131427660;
    public static final int ringtone_online_context_list_item_setting_notification = 2131427659;
    public static final int ringtone_online_context_list_item_setting_phone = 2131427657;
    public static final int ringtone_online_context_list_item_subtitle_downloading_text = 2131427674;
    /**
     * ringtone_set_ring_failed (2131427645) is one above ringtone_set_ring_successed (2131427644).
     * The tabs local, online, popular follow at 2131427646 to 2131427648, and
     * choose_ringtone_from_system at 2131427649.
     */
    public static final int ringtone_set_ring_failed = 2131427645;
    public static final int ringtone_set_ring_successed = 2131427644;
    public static final int ringtone_silent = 2131427728;
    public static final int ringtone_tab_local = 2131427646;
    public static final int ringtone_tab_online = 2131427647;
    public static final int ringtone_tab_popular = 2131427648;
    public static final int ringtone_title = 2131427719;
    public static final int ringtone_unknown = 2131427727;
    public static final int ringtone_volume = 2131427897;
    public static final int ringtone_volume_mute_set_failed = 2131427730;
    public static final int ringtone_volume_set_failed = 2131427729;
    /**
     * rintone_list_loading (2131427918) is one above rintone_list_more (2131427917). Below them
     * are ringtone_list_item_invalid_uri 2131427916, settings_ringtone_list_is_null 2131427915 and
     * the system ringtone pair, inner 2131427913 and external 2131427914.
     */
    public static final int rintone_list_loading = 2131427918;
    public static final int rintone_list_more = 2131427917;
    public static final int room_full_alert = 2131428288;
    public static final int rssi_label = 2131427828;
    public static final int scan_list_label = 2131427836;
    /**
     * screen_del_confirm_message (2131428338) is one above its title (2131428337). Below them,
     * screen_fail_to_add_to_home is 2131428336 and wallpaper_other_apps_not_return is 2131428335.
     */
    public static final int screen_del_confirm_message = 2131428338;
    public static final int screen_del_confirm_title = 2131428337;
    public static final int screen_fail_to_add_to_home = 2131428336;
    /**
     * screen_lock_deny (2131428397) is one above screen_lock_widget_name (2131428396). It is a
     * separate field from switcher_screen_lock_deny (2131428267).
     */
    public static final int screen_lock_deny = 2131428397;
    public static final int screen_lock_widget_name = 2131428396;
    public static final int screen_timeout = 2131427873;
    public static final int screen_timeout_summary = 2131427874;
    public static final int screen_timeout_summary1 = 2131427875;
    /**
     * The screen edit menu goes app 2131428430, widget 2131428431, widget_system 2131428432,
     * followed by three online resource widget entries at 2131428433 to 2131428435 and
     * settings_screenlock_set at 2131428436.
     */
    public static final int screenedit_menu_app = 2131428430;
    public static final int screenedit_menu_widget = 2131428431;
    public static final int screenedit_menu_widget_system = 2131428432;
    public static final int seasons_widget_query_city_locate_txt = 2131428140;
    public static final int second = 2131427693;
    public static final int server_exception = 2131428155;
    /**
     * The default launcher entries mostly lie from set_default_launcher_success (2131428445) to
     * settings_default_launcher_tip_4_1 (2131428460). Each _4_1 field sits next to its base field,
     * for example setting_default_body 2131428448 and setting_default_body_4_1 2131428449.
     * dialog_confirm_message (2131428504) and dialog_cancel_toast (2131428505) lie outside that
     * span.
     */
    public static final int set_default_launcher_clear_me_msg = 2131428452;
    public static final int set_default_launcher_clear_me_title = 2131428451;
    public static final int set_default_launcher_dialog_cancel_toast = 2131428505;
    public static final int set_default_launcher_dialog_clear_default_body = 2131428450;
    public static final int set_default_launcher_dialog_confirm_message = 2131428504;
    public static final int set_default_launcher_dialog_setting_default_body = 2131428448;
    public static final int set_default_launcher_dialog_setting_default_body_4_1 = 2131428449;
    public static final int set_default_launcher_dialog_title = 2131428447;
    public static final int set_default_launcher_failed = 2131428446;
    public static final int set_default_launcher_failed_4_1 = 2131428453;
    public static final int set_default_launcher_notsetted_summary = 2131428455;
    public static final int set_default_launcher_setted_summary = 2131428454;
    public static final int set_default_launcher_success = 2131428445;
    public static final int set_wallpaper = 2131427520;
    public static final int set_wallpaper_dialog = 2131427524;
    public static final int set_wallpaper_fail = 2131427523;
    public static final int set_wallpaper_succeed = 2131427522;
    public static final int setting = 2131427334;
    public static final int settings_about_copyright = 2131428417;
    public static final int settings_about_header = 2131428413;
    public static final int settings_about_help = 2131428441;
    public static final int settings_about_help_describe = 2131428442;
    public static final int settings_about_info = 2131428411;
    public static final int settings_about_license = 2131428415;
    public static final int settings_about_privacy_statement = 2131428416;
    public static final int settings_about_share = 2131428418;
    public static final int settings_about_share_msg = 2131428420;
    public static final int settings_about_share_title = 2131428419;
    public static final int settings_about_title = 2131428412;
    public static final int settings_about_version_name = 2131428414;
    /**
     * settings_app (2131427712) ends a run from settings_launcher_settings 2131427700 through
     * mobile_network 2131427701, title_activity_settings 2131427702, sound 2131427703, battery
     * 2131427704, brightness 2131427705, wallpaper 2131427706, bluetooth 2131427707, wifi
     * 2131427708, more 2131427709, location 2131427710, time_date 2131427711.
     */
    public static final int settings_app = 2131427712;
    public static final int settings_app_grade = 2131428490;
    public static final int settings_battery = 2131427704;
    public static final int settings_bluetooth = 2131427707;
    public static final int settings_brightness = 2131427705;
    public static final int settings_category_about = 2131428500;
    public static final int settings_category_advanced = 2131428387;
    public static final int settings_category_ordinary = 2131428443;
    public static final int settings_changewallpaper_btn = 2131428503;
    public static final int settings_current_cleaner_white_list_apps_info = 2131428391;
    public static final int settings_current_hide_apps_info = 2131428389;
    public static final int settings_default_launcher_tip = 2131428459;
    public static final int settings_default_launcher_tip_4_1 = 2131428460;
    public static final int settings_drag_icon_free_title = 2131428502;
    public static final int settings_hide_apps = 2131428388;
    public static final int settings_hide_status_bar_summary = 2131428393;
    public static final int settings_hide_status_bar_title = 2131428392;
    public static final int settings_home_layout = 2131428394;
    /**
     * settings_icon_size_type is 2131428461, with small 2131428462 and large 2131428463 after it,
     * but the _default option is 2131428410, next to the iconview text size fields.
     */
    public static final int settings_icon_size_type = 2131428461;
    public static final int settings_icon_size_type_default = 2131428410;
    public static final int settings_icon_size_type_large = 2131428463;
    public static final int settings_icon_size_type_small = 2131428462;
    /**
     * The iconview fields run size 2131428402, size_subtitle 2131428403, icon_category 2131428404,
     * icon_text_category 2131428405, text_size_title 2131428406, then summaries big 2131428407,
     * default 2131428408, small 2131428409.
     */
    public static final int settings_iconview_icon_category = 2131428404;
    public static final int settings_iconview_icon_text_category = 2131428405;
    public static final int settings_iconview_size = 2131428402;
    public static final int settings_iconview_size_subtitle = 2131428403;
    public static final int settings_iconview_text_size_summary_big = 2131428407;
    public static final int settings_iconview_text_size_summary_default = 2131428408;
    public static final int settings_iconview_text_size_summary_small = 2131428409;
    public static final int settings_iconview_text_size_title = 2131428406;
    public static final int settings_launcher_exit = 2131428456;
    public static final int settings_launcher_settings = 2131427700;
    public static final int settings_layout_changed_alert = 2131428395;
    public static final int settings_location = 2131427710;
    public static final int settings_lock_home_screen_notification = 2131428457;
    public static final int settings_mobile_network = 2131427701;
    public static final int settings_more = 2131427709;
    public static final int settings_now_effect = 2131428470;
    public static final int settings_quick_default_launcher = 2131428444;
    public static final int settings_quick_taskkiller = 2131428501;
    public static final int settings_quickaccess_gesture_enable_desc = 2131428401;
    public static final int settings_quickaccess_gesture_enable_title = 2131428400;
    public static final int settings_reset_workspace_layout = 2131428437;
    public static final int settings_reset_workspace_layout_msg = 2131428439;
    public static final int settings_reset_workspace_layout_ok = 2131428440;
    public static final int settings_reset_workspace_layout_title = 2131428438;
    public static final int settings_ringtone_list_is_null = 2131427915;
    public static final int settings_screenlock_set = 2131428436;
    public static final int settings_sound = 2131427703;
    public static final int settings_time_date = 2131427711;
    public static final int settings_unlock_home_screen_notification = 2131428458;
    public static final int settings_version_is_already_newest = 2131428491;
    public static final int settings_version_name = 2131428489;
    public static final int settings_version_update = 2131428488;
    public static final int settings_wallpaper = 2131427706;
    public static final int settings_wallpaper_type_default = 2131428464;
    public static final int settings_wifi = 2131427708;
    /**
     * share_festival_btn (2131428564) is followed by pic_title 2131428565 and pic_text 2131428566,
     * so by value the title comes before the text, the reverse of these lines.
     */
    public static final int share_festival_btn = 2131428564;
    public static final int share_festival_pic_text = 2131428566;
    public static final int share_festival_pic_title = 2131428565;
    public static final int sharedUserId = 2131428188;
    /**
     * The shortcut entries go dialer 2131428369, contacts 2131428370, sms 2131428371, browser
     * 2131428372, between dockbar_not_acceptable (2131428368) and download_message_prefix
     * (2131428373).
     */
    public static final int shortcut_browser = 2131428372;
    public static final int shortcut_contacts = 2131428370;
    public static final int shortcut_dialer = 2131428369;
    public static final int shortcut_duplicate = 2131428201;
    public static final int shortcut_installed = 2131428199;
    public static final int shortcut_sms = 2131428371;
    public static final int shortcut_uninstalled = 2131428200;
    /**
     * sim_card_absent (2131428256) falls inside the switcher_ run, between switcher_turning_off
     * (2131428255) and switcher_air_mode (2131428257).
     */
    public static final int sim_card_absent = 2131428256;
    public static final int sound_effects_enable_title = 2131427724;
    /**
     * The sound preferences are numbered audio 2131427896, ringtone_volume 2131427897, ringtone
     * 2131427898, sound_settings_mute 2131427899, sound_settings_vibrate 2131427900, after
     * network_settings_title and summary at 2131427894 and 2131427895.
     */
    public static final int sound_preference_audio = 2131427896;
    public static final int sound_preference_ringtone = 2131427898;
    public static final int sound_settings = 2131427718;
    public static final int sound_settings_mute = 2131427899;
    public static final int sound_settings_vibrate = 2131427900;
    public static final int splash_loading = 2131428509;
    public static final int ssid_label = 2131427830;
    public static final int status_unavailable = 2131427820;
    public static final int supplicant_state_label = 2131427827;
    /**
     * The switcher toggles are numbered air_mode 2131428257, wifi 2131428258, apn 2131428259, gps
     * 2131428260, bluetooth 2131428261, autorotate 2131428262, brightness 2131428263, ringer
     * 2131428264, vibrate 2131428265, screen_lock 2131428266, flashlight 2131428268 and
     * screen_timeout 2131428270, a different order from these lines.
     */
    public static final int switcher_air_mode = 2131428257;
    public static final int switcher_apn = 2131428259;
    public static final int switcher_autorotate = 2131428262;
    public static final int switcher_bluetooth = 2131428261;
    public static final int switcher_brightness = 2131428263;
    public static final int switcher_detail_title = 2131428273;
    public static final int switcher_flashlight = 2131428268;
    public static final int switcher_flashlight_too_frequently = 2131428269;
    public static final int switcher_gps = 2131428260;
    /**
     * switcher_longclick_to_detail (2131428277) is numbered before
     * switcher_longclick_not_to_detail (2131428278). apnresolver_skip_toast (2131428274) sits
     * between the detail title (2131428273) and the screen lock dialog pair (2131428275 and
     * 2131428276).
     */
    public static final int switcher_longclick_not_to_detail = 2131428278;
    public static final int switcher_longclick_to_detail = 2131428277;
    public static final int switcher_name = 2131428253;
    public static final int switcher_ringer = 2131428264;
    public static final int switcher_screen_lock = 2131428266;
    public static final int switcher_screen_lock_deny = 2131428267;
    public static final int switcher_screen_lock_preference_dialog_msg = 2131428276;
    public static final int switcher_screen_lock_preference_dialog_title = 2131428275;
    public static final int switcher_screen_lock_preference_summary = 2131428272;
    public static final int switcher_screen_lock_preference_title = 2131428271;
    public static final int switcher_screen_timeout = 2131428270;
    public static final int switcher_turning_off = 2131428255;
    public static final int switcher_turning_on = 2131428254;
    public static final int switcher_vibrate = 2131428265;
    public static final int switcher_wifi = 2131428258;
    public static final int sync_shortcut_info_engaged = 2131428518;
    public static final int system_external_ringtone = 2131427914;
    public static final int system_inner_ringtone = 2131427913;
    /**
     * The taskmanager fields run name 2131428242, cleanup_complete 2131428243, cleanup_nonprocess
     * 2131428244, free_memory 2131428245, kill_degree_cruel 2131428246, kill_degree_soft
     * 2131428247, view_error_text 2131428248. white_list_title is 2131428250.
     */
    public static final int taskmanager_cleanup_complete = 2131428243;
    public static final int taskmanager_cleanup_nonprocess = 2131428244;
    public static final int taskmanager_free_memory = 2131428245;
    public static final int taskmanager_kill_degree_cruel = 2131428246;
    public static final int taskmanager_kill_degree_soft = 2131428247;
    public static final int taskmanager_name = 2131428242;
    public static final int taskmanager_view_error_text = 2131428248;
    /**
     * The white list back dialog is numbered title 2131428365, message 2131428366, back
     * 2131428367, so by value the title comes first even though the line order is reversed.
     */
    public static final int taskmanager_white_list_onback_dialog_back = 2131428367;
    public static final int taskmanager_white_list_onback_dialog_message = 2131428366;
    public static final int taskmanager_white_list_onback_dialog_title = 2131428365;
    public static final int taskmanager_white_list_title = 2131428250;
    public static final int testing_wifi_info = 2131427821;
    public static final int theme_app_name = 2131428562;
    /**
     * theme_apply_wallpaper (2131428311) sits among the theme result fields that run from
     * applying_wallpaper_title 2131428295 to remove_inusing_wallpaper_alert 2131428325, after the
     * four theme_error_ values at 2131428307 to 2131428310.
     */
    public static final int theme_apply_wallpaper = 2131428311;
    /**
     * The clockweather skin entries are applying title 2131427925, message 2131427926, download
     * failed title 2131427927, message 2131427928, change_skin_lable 2131427929, then
     * download_theme_clockweather_skin 2131427930 and online_themetype_clockweatherskin
     * 2131427931.
     */
    public static final int theme_applying_clockweather_skin_message = 2131427926;
    public static final int theme_applying_clockweather_skin_title = 2131427925;
    public static final int theme_applying_wallpaper_message = 2131428296;
    public static final int theme_applying_wallpaper_title = 2131428295;
    public static final int theme_attached_icon_bg_confirm_remove = 2131428306;
    public static final int theme_attached_wallpaper_confirm_remove = 2131428304;
    public static final int theme_author_default = 2131428330;
    public static final int theme_change_skin_lable = 2131427929;
    public static final int theme_confirm_remove = 2131428301;
    public static final int theme_confirm_remove_while_sth_using = 2131428302;
    /**
     * The theme_detail_ values run from title_label (2131427556) to btn_unzip (2131427595). Apply
     * results come at applying_message 2131427577, apply_success 2131427578, apply_fail
     * 2131427579, so by value success comes before failure.
     */
    public static final int theme_detail_apply_fail = 2131427579;
    public static final int theme_detail_apply_success = 2131427578;
    public static final int theme_detail_applying_message = 2131427577;
    public static final int theme_detail_author = 2131427557;
    /**
     * The button values are spread out: btn_download 2131427566, btn_cancel 2131427567,
     * btn_applied 2131427568, btn_apply 2131427580, btn_0_download 2131427583, btn_re_download
     * 2131427584, btn_update 2131427593, btn_waitting 2131427594, btn_unzip 2131427595. The remove
     * and check dialog fields sit between them.
     */
    public static final int theme_detail_btn_0_download = 2131427583;
    public static final int theme_detail_btn_applied = 2131427568;
    public static final int theme_detail_btn_apply = 2131427580;
    public static final int theme_detail_btn_cancel = 2131427567;
    public static final int theme_detail_btn_download = 2131427566;
    public static final int theme_detail_btn_download_progress = 2131427572;
    public static final int theme_detail_btn_download_progress_format = 2131427573;
    public static final int theme_detail_btn_original_price = 2131427581;
    public static final int theme_detail_btn_re_download = 2131427584;
    public static final int theme_detail_btn_unzip = 2131427595;
    public static final int theme_detail_btn_update = 2131427593;
    public static final int theme_detail_btn_waitting = 2131427594;
    public static final int theme_detail_check_auth_fail_msg = 2131427590;
    public static final int theme_detail_check_auth_fail_title = 2131427589;
    public static final int theme_detail_check_network_error_msg = 2131427592;
    public static final int theme_detail_check_network_error_title = 2131427591;
    public static final int theme_detail_check_validate_fail_msg = 2131427588;
    public static final int theme_detail_check_validate_fail_title = 2131427587;
    public static final int theme_detail_downloads = 2131427565;
    public static final int theme_detail_from = 2131427564;
    /**
     * The price fields are price 2131427559, free 2131427560, yuanjia 2131427561, unknown
     * 2131427562, xianmian 2131427563, which puts unknown between yuanjia and xianmian by value.
     */
    public static final int theme_detail_price = 2131427559;
    public static final int theme_detail_price_free = 2131427560;
    public static final int theme_detail_price_unknown = 2131427562;
    public static final int theme_detail_price_xianmian = 2131427563;
    public static final int theme_detail_price_yuanjia = 2131427561;
    public static final int theme_detail_remove_cancel = 2131427575;
    public static final int theme_detail_remove_confirm = 2131427576;
    public static final int theme_detail_remove_fail = 2131427571;
    public static final int theme_detail_remove_ok = 2131427574;
    public static final int theme_detail_remove_success = 2131427570;
    public static final int theme_detail_remove_title = 2131427569;
    public static final int theme_detail_sdcardmissing_message = 2131427634;
    public static final int theme_detail_size = 2131427558;
    public static final int theme_detail_title_label = 2131427556;
    public static final int theme_downloading = 2131427934;
    public static final int theme_effect_home = 2131428292;
    public static final int theme_effect_preview = 2131428293;
    public static final int theme_effect_slide = 2131428294;
    public static final int theme_error_noconnection = 2131428307;
    public static final int theme_error_nowifi = 2131428308;
    public static final int theme_error_refresh = 2131428310;
    public static final int theme_error_serviceunavailable = 2131428309;
    public static final int theme_getpaylit_error = 2131427586;
    public static final int theme_icon_bg_remove = 2131428305;
    public static final int theme_index_title_text = 2131427619;
    public static final int theme_initializing_theme_message = 2131427550;
    public static final int theme_initializing_theme_title = 2131427549;
    public static final int theme_install = 2131427933;
    public static final int theme_loading = 2131427502;
    public static final int theme_menu_effect = 2131427544;
    public static final int theme_menu_ringtone = 2131427543;
    public static final int theme_menu_theme = 2131427541;
    public static final int theme_menu_wallpaper = 2131427542;
    public static final int theme_name_default = 2131427538;
    public static final int theme_not_found = 2131427585;
    public static final int theme_not_free_goto_local_theme_ui = 2131428567;
    public static final int theme_old_theme_error_message = 2131427552;
    public static final int theme_old_theme_error_title = 2131427551;
    public static final int theme_online_clockweather_skin_downloadfailed_message = 2131427928;
    public static final int theme_online_clockweather_skin_downloadfailed_title = 2131427927;
    public static final int theme_online_icon_bg_downloadfailed_message = 2131428315;
    public static final int theme_online_icon_bg_downloadfailed_title = 2131428314;
    public static final int theme_online_installing = 2131428318;
    public static final int theme_online_overall_downloadfailed_message = 2131427630;
    public static final int theme_online_overall_downloadfailed_title = 2131427629;
    /**
     * theme_online_rank (2131427620) is followed by the rank tabs last 2131427621, pay 2131427622,
     * free 2131427623, hot 2131427624, and theme_index_title_text sits just below at 2131427619.
     */
    public static final int theme_online_rank = 2131427620;
    public static final int theme_online_sdcardmissing_message = 2131427632;
    public static final int theme_online_sdcardmissing_title = 2131427631;
    public static final int theme_online_taskmanager_skin_downloadfailed_message = 2131428317;
    public static final int theme_online_taskmanager_skin_downloadfailed_title = 2131428316;
    public static final int theme_online_url_prefix = 2131427921;
    public static final int theme_online_wallpaper_downloadfailed_message = 2131428313;
    public static final int theme_online_wallpaper_downloadfailed_title = 2131428312;
    public static final int theme_overview_item_price = 2131427616;
    public static final int theme_overview_item_text_free = 2131427548;
    public static final int theme_overview_list_header_record_info = 2131427615;
    public static final int theme_overview_list_header_text = 2131427614;
    public static final int theme_past_subject_activity_label = 2131427555;
    public static final int theme_pay_loading_message = 2131427633;
    public static final int theme_price = 2131427582;
    /**
     * theme_purchased_history (2131427596) starts a run through btn_login (2131427612) and
     * item_btn_update (2131427613). current_user_did_not_buy_error is 2131427699, outside that
     * run, next to wallpaper_change_online_toast (2131427698).
     */
    public static final int theme_purchased_history = 2131427596;
    public static final int theme_purchased_history_btn_go_shopping = 2131427611;
    public static final int theme_purchased_history_btn_login = 2131427612;
    public static final int theme_purchased_history_current_user_did_not_buy_error = 2131427699;
    public static final int theme_purchased_history_item_author = 2131427597;
    public static final int theme_purchased_history_item_btn_cancel = 2131427602;
    public static final int theme_purchased_history_item_btn_download = 2131427601;
    public static final int theme_purchased_history_item_btn_download_failed = 2131427606;
    public static final int theme_purchased_history_item_btn_download_process = 2131427603;
    public static final int theme_purchased_history_item_btn_download_process_format = 2131427604;
    public static final int theme_purchased_history_item_btn_downloaded = 2131427607;
    public static final int theme_purchased_history_item_btn_update = 2131427613;
    public static final int theme_purchased_history_item_btn_waiting_for_download = 2131427605;
    public static final int theme_purchased_history_item_count = 2131427599;
    public static final int theme_purchased_history_item_from = 2131427600;
    public static final int theme_purchased_history_item_size = 2131427598;
    public static final int theme_purchased_history_no_history_data = 2131427610;
    public static final int theme_purchased_history_show_no_user_info_error = 2131427608;
    public static final int theme_purchased_history_user_info_error = 2131427609;
    public static final int theme_rank_free_text = 2131427623;
    public static final int theme_rank_hot_text = 2131427624;
    public static final int theme_rank_last_text = 2131427621;
    public static final int theme_rank_pay_text = 2131427622;
    public static final int theme_remove = 2131428300;
    public static final int theme_remove_default_theme_alert = 2131428322;
    public static final int theme_remove_default_wallpaper_alert = 2131428324;
    public static final int theme_remove_inusing_theme_alert = 2131428323;
    public static final int theme_remove_inusing_wallpaper_alert = 2131428325;
    public static final int theme_resources_not_found_text = 2131428334;
    public static final int theme_set_theme_success = 2131428297;
    public static final int theme_set_wallpaper_fail = 2131428299;
    public static final int theme_set_wallpaper_success = 2131428298;
    public static final int theme_store_loadingmore_message = 2131427553;
    public static final int theme_subject_activity_label = 2131427554;
    public static final int theme_subject_free_limit_describtion = 2131427618;
    public static final int theme_subject_free_limit_title = 2131427617;
    public static final int theme_tab_more = 2131428331;
    public static final int theme_uninstall_old_before_install_button = 2131428321;
    public static final int theme_uninstall_old_before_install_confirm = 2131428320;
    public static final int theme_uninstall_old_before_install_title = 2131428319;
    public static final int theme_upgrade = 2131427932;
    public static final int theme_user_logout = 2131427547;
    public static final int theme_wallpaper_remove = 2131428303;
    public static final int theme_wallpaper_title = 2131428291;
    public static final int time_hour = 2131428252;
    public static final int time_minute = 2131428251;
    public static final int title_activity_settings = 2131427702;
    public static final int title_activity_wall_paper_online_category = 2131427499;
    public static final int title_select_application = 2131428203;
    public static final int title_select_shortcut = 2131428202;
    /**
     * toggle_data_usage (2131427891) sits between airplane_mode (2131427890) and
     * airplane_mode_turning_on (2131427892), apart from data_usage_disabled (2131427716).
     */
    public static final int toggle_data_usage = 2131427891;
    /**
     * token_invalid (2131428160) follows unknown_exception (2131428159), while token_invalid_tip
     * is 2131428170, next to logining (2131428169).
     */
    public static final int token_invalid = 2131428160;
    public static final int token_invalid_tip = 2131428170;
    public static final int toolfolder_name = 2131428507;
    /**
     * The transformation types are numbered classic 2131428473, random 2131428474, cube_outside
     * 2131428475, roll_away 2131428476, page_slide_down 2131428477, falldown 2131428478, stack
     * 2131428479, rotate 2131428480, icon_collection 2131428481, chord 2131428482, flippy
     * 2131428483, crossfade 2131428484, snake 2131428485, swirl 2131428486, highlight 2131428487,
     * an order that differs from these lines.
     */
    public static final int transformation_type_chord = 2131428482;
    public static final int transformation_type_classic = 2131428473;
    public static final int transformation_type_crossfade = 2131428484;
    public static final int transformation_type_cube_outside = 2131428475;
    public static final int transformation_type_falldown = 2131428478;
    public static final int transformation_type_flippy = 2131428483;
    public static final int transformation_type_highlight = 2131428487;
    public static final int transformation_type_icon_collection = 2131428481;
    public static final int transformation_type_page_slide_down = 2131428477;
    public static final int transformation_type_random = 2131428474;
    public static final int transformation_type_roll_away = 2131428476;
    public static final int transformation_type_rotate = 2131428480;
    public static final int transformation_type_snake = 2131428485;
    public static final int transformation_type_stack = 2131428479;
    public static final int transformation_type_swirl = 2131428486;
    public static final int uid_name = 2131428192;
    /**
     * unavailable_network (2131428151), its tip (2131428152) and to_setting (2131428153) sit after
     * invalid_param (2131428149) and invalid_param_with_captcha (2131428150), just before
     * exception (2131428154).
     */
    public static final int unavailable_network = 2131428151;
    public static final int unavailable_network_tip = 2131428152;
    public static final int unavailable_network_to_setting = 2131428153;
    /**
     * uninstall_app_not_exist_alert (2131427540) is one above uninstall_system_app_alert
     * (2131427539), with theme_name_default (2131427538) below and theme_menu_theme (2131427541)
     * above.
     */
    public static final int uninstall_app_not_exist_alert = 2131427540;
    public static final int uninstall_system_app_alert = 2131427539;
    public static final int unknown = 2131427717;
    public static final int unknown_exception = 2131428159;
    public static final int unknown_play_time = 2131427692;
    public static final int uploadmore = 2131427503;
    public static final int user_experience = 2131428425;
    public static final int user_folder_default_name = 2131428286;
    public static final int user_wallpaper = 2131427526;
    public static final int vibrate_when_ringing_title = 2131427720;
    public static final int wallpaper = 2131427512;
    /**
     * The wallpaper picker values run user_default 2131428534, native_select 2131428535,
     * preview_title 2131428536, apply_title 2131428537, loading_message 2131428538. They are
     * separate from the earlier wallpaper_ block around 2131427527.
     */
    public static final int wallpaper_apply_title = 2131428537;
    public static final int wallpaper_change_local_toast = 2131427697;
    public static final int wallpaper_change_online_toast = 2131427698;
    /**
     * wallpaper_change_sdcard_error is 2131428626, far from the other wallpaper_change_ fields,
     * local_toast 2131427697 and online_toast 2131427698.
     */
    public static final int wallpaper_change_sdcard_error = 2131428626;
    public static final int wallpaper_delete_confirm_message = 2131427527;
    public static final int wallpaper_loading_message = 2131428538;
    public static final int wallpaper_local_res_undeletable = 2131427528;
    public static final int wallpaper_native_select = 2131428535;
    public static final int wallpaper_no_data_error = 2131427537;
    public static final int wallpaper_other_apps_not_return = 2131428335;
    public static final int wallpaper_preview_task_msg = 2131427536;
    public static final int wallpaper_preview_task_title = 2131427535;
    public static final int wallpaper_preview_title = 2131428536;
    public static final int wallpaper_user_default = 2131428534;
    /**
     * The wallpaperbtn_hint_ values run note 2131428568, content 2131428569, tail 2131428570, but
     * popup is 2131428629, outside that run.
     */
    public static final int wallpaperbtn_hint_content = 2131428569;
    public static final int wallpaperbtn_hint_note = 2131428568;
    public static final int wallpaperbtn_hint_popup = 2131428629;
    public static final int wallpaperbtn_hint_tail = 2131428570;
    /**
     * weather_detail_error_text (2131427938) and weather_detail_no_msg_text (2131427939) come
     * before switch_city_name 2131427940, weatherUpdating 2131427941, cityUpdating 2131427942,
     * noAlarmClockFound 2131427943, weatherUpdated 2131427944 and updateFailed 2131427945.
     */
    public static final int weather_detail_error_text = 2131427938;
    public static final int weather_detail_no_msg_text = 2131427939;
    public static final int welcome_checkbox_text = 2131428423;
    public static final int welcome_goon = 2131428424;
    /**
     * The widget delete confirmation is numbered title 2131428547, msg 2131428548, msg_system
     * 2131428549, ok 2131428550, so by value the title comes first, unlike these lines.
     */
    public static final int widget_del_confirm_msg = 2131428548;
    public static final int widget_del_confirm_msg_system = 2131428549;
    public static final int widget_del_confirm_ok = 2131428550;
    public static final int widget_del_confirm_title = 2131428547;
    public static final int widget_error_text = 2131427922;
    public static final int widget_loading_text = 2131427923;
    /**
     * The first wifi_ run goes from wifi_save_failure 2131427731 to wifi_ip_address 2131427764.
     * wifi_access_points (2131427752) and wifi_add_network (2131427751) sit in its middle, after
     * notify_open_networks and its summary (2131427749 and 2131427750).
     */
    public static final int wifi_access_points = 2131427752;
    public static final int wifi_add_network = 2131427751;
    public static final int wifi_add_network_category = 2131427737;
    public static final int wifi_add_network_menual = 2131427736;
    /**
     * The advanced and IP settings run titlebar 2131427786, num_channels entries 2131427787 to
     * 2131427790, sleep_policy entries 2131427791 to 2131427793, mac 2131427794, ip 2131427795,
     * ip_settings titlebar, save, cancel and invalid_ip 2131427796 to 2131427799, use_static_ip
     * 2131427800, dns1, dns2, gateway, netmask 2131427801 to 2131427804.
     */
    public static final int wifi_advanced_ip_address_title = 2131427795;
    public static final int wifi_advanced_mac_address_title = 2131427794;
    public static final int wifi_advanced_titlebar = 2131427786;
    public static final int wifi_api_test = 2131427822;
    public static final int wifi_cancel = 2131427785;
    public static final int wifi_config_info = 2131427842;
    public static final int wifi_connect = 2131427782;
    /**
     * The access point status values run remembered 2131427775, disabled 2131427776,
     * disabled_network_failure 2131427777, disabled_password_failure 2131427778, not_in_range
     * 2131427779, secured 2131427780, secured_with_status 2131427781. The action buttons connect,
     * forget, save, cancel follow at 2131427782 to 2131427785.
     */
    public static final int wifi_disabled = 2131427776;
    public static final int wifi_disabled_generic = 2131427919;
    public static final int wifi_disabled_network_failure = 2131427777;
    public static final int wifi_disabled_password_failure = 2131427778;
    public static final int wifi_dns1 = 2131427801;
    public static final int wifi_dns2 = 2131427802;
    public static final int wifi_eap_anonymous = 2131427770;
    public static final int wifi_eap_ca_cert = 2131427767;
    public static final int wifi_eap_identity = 2131427769;
    public static final int wifi_eap_method = 2131427765;
    public static final int wifi_eap_user_cert = 2131427768;
    public static final int wifi_error = 2131427746;
    public static final int wifi_fail_to_scan = 2131427748;
    public static final int wifi_forget = 2131427783;
    public static final int wifi_gateway = 2131427803;
    public static final int wifi_in_airplane_mode = 2131427747;
    public static final int wifi_ip_address = 2131427764;
    public static final int wifi_ip_settings_invalid_ip = 2131427799;
    public static final int wifi_ip_settings_menu_cancel = 2131427798;
    public static final int wifi_ip_settings_menu_save = 2131427797;
    public static final int wifi_ip_settings_titlebar = 2131427796;
    public static final int wifi_list_category = 2131427732;
    public static final int wifi_list_empty_wifi_off = 2131427734;
    public static final int wifi_list_empty_wifi_on = 2131427733;
    public static final int wifi_menu_advanced = 2131427754;
    public static final int wifi_menu_connect = 2131427755;
    public static final int wifi_menu_forget = 2131427756;
    public static final int wifi_menu_modify = 2131427757;
    public static final int wifi_menu_scan = 2131427753;
    public static final int wifi_netmask = 2131427804;
    public static final int wifi_network_info = 2131427735;
    public static final int wifi_not_in_range = 2131427779;
    public static final int wifi_notify_open_networks = 2131427749;
    public static final int wifi_notify_open_networks_summary = 2131427750;
    public static final int wifi_password = 2131427771;
    public static final int wifi_quick_toggle_summary = 2131427740;
    public static final int wifi_quick_toggle_title = 2131427739;
    public static final int wifi_remembered = 2131427775;
    public static final int wifi_research_network = 2131427738;
    public static final int wifi_save = 2131427784;
    public static final int wifi_save_failure = 2131427731;
    public static final int wifi_secured = 2131427780;
    public static final int wifi_secured_with_status = 2131427781;
    public static final int wifi_security = 2131427759;
    public static final int wifi_security_lable = 2131427760;
    public static final int wifi_setting_num_channels_channel_phrase = 2131427790;
    public static final int wifi_setting_num_channels_error = 2131427789;
    public static final int wifi_setting_num_channels_summary = 2131427788;
    public static final int wifi_setting_num_channels_title = 2131427787;
    public static final int wifi_setting_sleep_policy_error = 2131427793;
    public static final int wifi_setting_sleep_policy_summary = 2131427792;
    public static final int wifi_setting_sleep_policy_title = 2131427791;
    public static final int wifi_settings = 2131427741;
    public static final int wifi_settings_category = 2131427742;
    public static final int wifi_settings_summary = 2131427743;
    public static final int wifi_show_password = 2131427772;
    public static final int wifi_signal = 2131427761;
    public static final int wifi_speed = 2131427763;
    public static final int wifi_ssid = 2131427758;
    public static final int wifi_starting = 2131427744;
    /**
     * The wifi states are numbered disabling 2131427837, disabled 2131427838, enabling 2131427839,
     * enabled 2131427840, unknown 2131427841, so each transitional state comes just before its
     * settled state.
     */
    public static final int wifi_state_disabled = 2131427838;
    public static final int wifi_state_disabling = 2131427837;
    public static final int wifi_state_enabled = 2131427840;
    public static final int wifi_state_enabling = 2131427839;
    public static final int wifi_state_label = 2131427825;
    public static final int wifi_state_unknown = 2131427841;
    public static final int wifi_status = 2131427762;
    public static final int wifi_status_test = 2131427823;
    public static final int wifi_stopping = 2131427745;
    /**
     * The tethering values run checkbox_text 2131427805, enabled_subtext 2131427806,
     * failed_subtext 2131427807, settings_text 2131427808, settings_subtext 2131427809,
     * settings_title 2131427810, configure_ap_text 2131427811, configure_subtext 2131427812,
     * configure_ssid_default 2131427813.
     */
    public static final int wifi_tether_checkbox_text = 2131427805;
    public static final int wifi_tether_configure_ap_text = 2131427811;
    public static final int wifi_tether_configure_ssid_default = 2131427813;
    public static final int wifi_tether_configure_subtext = 2131427812;
    public static final int wifi_tether_enabled_subtext = 2131427806;
    public static final int wifi_tether_failed_subtext = 2131427807;
    public static final int wifi_tether_settings_subtext = 2131427809;
    public static final int wifi_tether_settings_text = 2131427808;
    public static final int wifi_tether_settings_title = 2131427810;
    public static final int wifi_unchanged = 2131427773;
    public static final int wifi_unspecified = 2131427774;
    public static final int wifi_update = 2131427824;
    public static final int wifi_use_static_ip = 2131427800;
    /**
     * workspace_preferences_title (2131428471) is one below pref_screen_transformation_type_title
     * (2131428472) and one above settings_now_effect (2131428470).
     */
    public static final int workspace_preferences_title = 2131428471;
    /**
     * yes (2131427330) follows cancel (2131427329) and precedes no (2131427331), so although it is
     * the last line here, its value lies near the bottom of the range.
     */
    public static final int yes = 2131427330;

    static {
        // Runs once, when the class is initialized, and gives each of the four blank finals its
        // only assignment. Java requires every blank static final to be definitely assigned
        // exactly once here, so removing a line fails compilation. The block only stores literals
        // and calls nothing, so it triggers no other class's initialization.
        download_download_finish = 2131427342;
        // 2131427341 puts download_download_start one below download_download_finish, just above
        // download_checking_error (2131427340).
        download_download_start = 2131427341;
        // 2131427346 places download_error between download_error_validatefile (2131427345) and
        // download_error_not_writeable (2131427347).
        download_error = 2131427346;
        // 2131427348 makes download_process_showing_message one below bluetooth_settings_titile
        // (2131427349), where the bluetooth_ numbering begins.
        download_process_showing_message = 2131427348;
    }
}

/*
 * Holds a flat table of named int constants with no methods, no instance state and no logic,
 * grouped only by the prefixes of their names. Each of the 340 fields is public static final with
 * a literal initializer, so each is a compile-time constant that javac copies into every class
 * that reads it. Editing a value here does not change already compiled callers until they are
 * rebuilt too. The values run from 2131296256 up to 2131296595, and the fields are listed in name
 * order rather than value order, so numeric neighbours are often far apart in the listing.
 */
package unnamed;

/**
 * Declaring the class final stops subclassing. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance has nothing of its own: every field is static and is
 * read through the class name.
 */
public final class Dimens2 {
	/**
	 * The two app chooser constants hold adjacent values, 2131296555 and 2131296556, with left one
	 * lower than right.
	 */
	public static final int app_chooser_button_margin_left=2131296555;
	public static final int app_chooser_button_margin_right=2131296556;
	/**
	 * The app icon constants fill 2131296469 to 2131296477, but name order and value order differ.
	 * For example, app_icon_size is 2131296469, app_icon_size_min 2131296470 and app_icon_size_max
	 * 2131296471, yet the listing puts max before min. The values are identifiers; nothing here
	 * makes max numerically larger than min in any size sense.
	 */
	public static final int app_icon_bg_inner_padding=2131296476;
	public static final int app_icon_bg_outter_large_padding=2131296474;
	public static final int app_icon_bg_outter_small_padding=2131296475;
	public static final int app_icon_size=2131296469;
	public static final int app_icon_size_max=2131296471;
	public static final int app_icon_size_min=2131296470;
	public static final int app_text_fadding_size=2131296477;
	/**
	 * The arrow pair uses 2131296548 for down and 2131296549 for up, next to the edit mode
	 * constant at 2131296547, which sits far away in the listing.
	 */
	public static final int arrowdown_topmargin=2131296548;
	public static final int arrowup_topmargin=2131296549;
	/**
	 * The battery preference block is self-contained: its 17 fields take each value from
	 * 2131296336 to 2131296352 exactly once. Any new constant given a value inside that span would
	 * therefore share a number with an existing one.
	 */
	public static final int battery_preference_battery_view_chargeIconHeight=2131296352;
	public static final int battery_preference_battery_view_chargeIconPaddingTop=2131296346;
	public static final int battery_preference_battery_view_chargeIconWidth=2131296351;
	public static final int battery_preference_battery_view_height=2131296341;
	public static final int battery_preference_battery_view_labelPaddingTop=2131296348;
	public static final int battery_preference_battery_view_labelSize=2131296349;
	public static final int battery_preference_battery_view_percentPaddingSpace=2131296347;
	public static final int battery_preference_battery_view_percentRectPaddingBottom=2131296345;
	public static final int battery_preference_battery_view_percentRectPaddingLeft=2131296344;
	public static final int battery_preference_battery_view_percentRectPaddingRight=2131296343;
	public static final int battery_preference_battery_view_percentRectPaddingTop=2131296342;
	public static final int battery_preference_battery_view_percentTextSize=2131296350;
	public static final int battery_preference_battery_view_width=2131296340;
	public static final int battery_preference_dots_bottom=2131296336;
	public static final int battery_preference_dots_padding=2131296337;
	public static final int battery_preference_height=2131296339;
	public static final int battery_preference_tips_paddingTop=2131296338;
	/**
	 * These constants sit apart by value: 2131296542 here, while the button bar pair below uses
	 * 2131296284 and 2131296285.
	 */
	public static final int bubbtextview_textsize=2131296542;
	public static final int button_bar_height=2131296284;
	public static final int button_text_size=2131296285;
	/**
	 * Width comes one below height here (2131296540 and 2131296541), the opposite of their name
	 * order.
	 */
	public static final int celllayout_container_height=2131296541;
	public static final int celllayout_container_width=2131296540;
	/**
	 * The clockweather block has 41 fields with values from 2131296366 to 2131296406. Each
	 * _morecolumn variant is one above its base constant, e.g. horizontal_margin 2131296366 and
	 * horizontal_margin_morecolumn 2131296367, so the pairs stay together by value even though
	 * weatherAreaWidth (2131296368) is listed after image_marginRight (2131296370).
	 */
	public static final int clockweather_horizontal_margin=2131296366;
	public static final int clockweather_horizontal_margin_morecolumn=2131296367;
	public static final int clockweather_image_marginRight=2131296370;
	public static final int clockweather_image_marginRight_morecolumn=2131296371;
	public static final int clockweather_weatherAreaWidth=2131296368;
	public static final int clockweather_weatherAreaWidth_morecolumn=2131296369;
	public static final int clockweather_widget_ampm_margin_left=2131296379;
	public static final int clockweather_widget_ampm_margin_top=2131296380;
	public static final int clockweather_widget_ampm_text_size=2131296402;
	public static final int clockweather_widget_backboard_height=2131296375;
	public static final int clockweather_widget_backboard_margin_top=2131296376;
	public static final int clockweather_widget_city_drawable_padding=2131296399;
	public static final int clockweather_widget_city_margin_top=2131296398;
	public static final int clockweather_widget_city_min_width=2131296400;
	public static final int clockweather_widget_city_text_size=2131296406;
	public static final int clockweather_widget_date_margin_left=2131296385;
	public static final int clockweather_widget_date_margin_top=2131296386;
	public static final int clockweather_widget_date_text_size=2131296404;
	public static final int clockweather_widget_datetime_margin_left=2131296377;
	public static final int clockweather_widget_datetime_margin_top=2131296378;
	public static final int clockweather_widget_lunar_margin_left=2131296388;
	/**
	 * Margin left and right take 2131296373 and 2131296374, one above clockweather_widget_width at
	 * 2131296372, which is listed last in this block.
	 */
	public static final int clockweather_widget_margin_left=2131296373;
	public static final int clockweather_widget_margin_right=2131296374;
	public static final int clockweather_widget_temperatureInfo_margin_top=2131296401;
	public static final int clockweather_widget_temperature_margin_left=2131296395;
	public static final int clockweather_widget_temperature_unit_margin_bottom=2131296397;
	public static final int clockweather_widget_temperature_unit_margin_left=2131296396;
	public static final int clockweather_widget_time_margin_bottom=2131296384;
	public static final int clockweather_widget_time_margin_left=2131296381;
	public static final int clockweather_widget_time_margin_right=2131296383;
	public static final int clockweather_widget_time_margin_top=2131296382;
	public static final int clockweather_widget_time_text_size=2131296403;
	public static final int clockweather_widget_weather_city_margin_left=2131296389;
	public static final int clockweather_widget_weather_icon_height=2131296391;
	public static final int clockweather_widget_weather_icon_margin_top=2131296392;
	public static final int clockweather_widget_weather_icon_width=2131296390;
	public static final int clockweather_widget_weather_layout_height=2131296393;
	public static final int clockweather_widget_weather_layout_margin_top=2131296394;
	public static final int clockweather_widget_weather_text_size=2131296405;
	public static final int clockweather_widget_week_margin_left=2131296387;
	public static final int clockweather_widget_width=2131296372;
	/**
	 * The current wallpaper pair takes 2131296296 and 2131296297, right next to the wallpaper
	 * constants at 2131296298 and 2131296299 near the end of the listing.
	 */
	public static final int current_wallpaper_icon_marginLeft=2131296296;
	public static final int current_wallpaper_icon_marginTop=2131296297;
	/**
	 * delete_zone_size is 2131296466, and its numeric neighbours status_bar_height (2131296467)
	 * and scroll_zone (2131296468) appear much later, a clear case of name order scattering
	 * adjacent values.
	 */
	public static final int delete_zone_size=2131296466;
	/**
	 * The dialog block's ten fields fill 2131296256 to 2131296265 exactly.
	 * dialog_layout_padding_top holds 2131296256, the lowest value in the class.
	 */
	public static final int dialog_button_text_size=2131296264;
	public static final int dialog_content_text_size=2131296263;
	public static final int dialog_layout_padding_bottom=2131296259;
	public static final int dialog_layout_padding_left=2131296257;
	public static final int dialog_layout_padding_right=2131296258;
	public static final int dialog_layout_padding_top=2131296256;
	public static final int dialog_text_min_width=2131296265;
	public static final int dialog_title_padding_bottom=2131296261;
	public static final int dialog_title_padding_top=2131296260;
	public static final int dialog_title_text_size=2131296262;
	/**
	 * The dockbar constants are not one run: dockbar_margin is 2131296464 and dockbar_height
	 * 2131296465, the icon constants sit at 2131296472, 2131296473 and 2131296479, and
	 * dockbar_height_i is 2131296594, near the top of the class's range.
	 */
	public static final int dockbar_height=2131296465;
	public static final int dockbar_height_i=2131296594;
	public static final int dockbar_icon_height=2131296473;
	public static final int dockbar_icon_width=2131296479;
	public static final int dockbar_margin=2131296464;
	public static final int dockbar_reflection_icon_height=2131296472;
	public static final int edit_mode_crossing_size=2131296547;
	/**
	 * The feature widget block's eleven fields fill 2131296582 to 2131296592 with no gaps or
	 * repeats, starting with the background height at the lowest value.
	 */
	public static final int feature_widget_background_height=2131296582;
	public static final int feature_widget_grid_margin_bottom=2131296592;
	public static final int feature_widget_grid_margin_left=2131296590;
	public static final int feature_widget_grid_margin_right=2131296591;
	public static final int feature_widget_grid_margin_top=2131296589;
	public static final int feature_widget_grid_vertical_spacing=2131296588;
	public static final int feature_widget_title_bar_margin_left=2131296586;
	public static final int feature_widget_title_bar_margin_right=2131296587;
	public static final int feature_widget_title_bar_margin_top=2131296585;
	public static final int feature_widget_title_text_size=2131296583;
	public static final int feature_widget_top_padding=2131296584;
	/**
	 * The festival box group has 25 fields that fill 2131296557 to 2131296581 exactly once each.
	 * The shared share-box fields take the low end (2131296557 to 2131296562), followed by the
	 * christmas, new year and spring festival sets.
	 */
	public static final int festival_box_christmas_logo_height=2131296567;
	public static final int festival_box_christmas_logo_top=2131296568;
	public static final int festival_box_christmas_logo_width=2131296566;
	public static final int festival_box_christmas_share_box_height=2131296564;
	public static final int festival_box_christmas_share_box_top=2131296565;
	public static final int festival_box_christmas_share_box_width=2131296563;
	public static final int festival_box_new_year_logo_height=2131296573;
	public static final int festival_box_new_year_logo_top=2131296574;
	public static final int festival_box_new_year_logo_width=2131296572;
	public static final int festival_box_new_year_share_box_height=2131296570;
	public static final int festival_box_new_year_share_box_top=2131296571;
	public static final int festival_box_new_year_share_box_width=2131296569;
	public static final int festival_box_share_bg_height=2131296558;
	public static final int festival_box_share_bg_width=2131296557;
	public static final int festival_box_share_btn_bottom=2131296562;
	public static final int festival_box_share_btn_height=2131296561;
	public static final int festival_box_share_btn_padding_bottom=2131296559;
	public static final int festival_box_share_btn_width=2131296560;
	public static final int festival_box_spring_festival_greetings_bottom_height=2131296580;
	public static final int festival_box_spring_festival_greetings_bottom_width=2131296579;
	public static final int festival_box_spring_festival_greetings_top_height=2131296578;
	public static final int festival_box_spring_festival_greetings_top_width=2131296577;
	public static final int festival_box_spring_festival_logo_top=2131296581;
	public static final int festival_box_spring_festival_share_height=2131296576;
	public static final int festival_box_spring_festival_snake_width=2131296575;
	/**
	 * The folder block's 13 fields fill 2131296482 to 2131296494. folder_snapshot_offset
	 * (2131296482) and its _with_xhdpi_wxxvga variant (2131296483) are adjacent by value as well
	 * as by name.
	 */
	public static final int folder_bottom_min_offset=2131296488;
	public static final int folder_content_extra_height=2131296491;
	public static final int folder_content_size=2131296484;
	public static final int folder_icon_offset_on_dock=2131296490;
	public static final int folder_line_height=2131296487;
	public static final int folder_shader_height=2131296494;
	public static final int folder_snapshot_offset=2131296482;
	public static final int folder_snapshot_offset_with_xhdpi_wxxvga=2131296483;
	public static final int folder_text_offset=2131296489;
	public static final int folder_titlebar_height=2131296493;
	public static final int folder_trigger_scroll_offset=2131296492;
	public static final int folder_vertical_padding=2131296486;
	public static final int folder_vertical_spacing=2131296485;
	/**
	 * The list view paddings take 2131296289 and 2131296290, while listview_item_height, listed
	 * just after under a different prefix, jumps to 2131296295.
	 */
	public static final int list_view_padding_left=2131296289;
	public static final int list_view_padding_right=2131296290;
	public static final int listview_item_height=2131296295;
	/**
	 * The three paddings run in reverse of their name order: small 2131296286, medium 2131296287,
	 * large 2131296288.
	 */
	public static final int padding_large=2131296288;
	public static final int padding_medium=2131296287;
	public static final int padding_small=2131296286;
	/**
	 * The four pay confirm fields use 2131296329 to 2131296332. Value order runs thumbnail,
	 * divider, text, button, unlike the alphabetical listing.
	 */
	public static final int pay_confirm_button_margin_top=2131296332;
	public static final int pay_confirm_divider_margin_top=2131296330;
	public static final int pay_confirm_text_margin_top=2131296331;
	public static final int pay_confirm_thumbnail_margin_top=2131296329;
	/**
	 * The preference block's 15 fields fill 2131296266 to 2131296280, starting right after the
	 * dialog block ends at 2131296265.
	 */
	public static final int preference_category_height=2131296273;
	public static final int preference_category_layout_margin_left=2131296266;
	public static final int preference_category_layout_margin_right=2131296267;
	public static final int preference_category_text_size=2131296274;
	public static final int preference_checkbox_widget_width=2131296272;
	public static final int preference_layout_divider_margin=2131296270;
	public static final int preference_layout_height=2131296271;
	public static final int preference_layout_margin_left=2131296268;
	public static final int preference_layout_margin_right=2131296269;
	public static final int preference_layout_padding_left=2131296279;
	public static final int preference_layout_padding_right=2131296280;
	/**
	 * Within this pair, max is 2131296277 and min 2131296278, so their numbers say nothing about
	 * which is larger as a size.
	 */
	public static final int preference_seekbar_max_height=2131296277;
	public static final int preference_seekbar_min_height=2131296278;
	public static final int preference_titlebar_height=2131296275;
	public static final int preference_widget_margin_right=2131296276;
	/**
	 * The purchased list item pair gives width 2131296320 and height 2131296321, just above the
	 * purchased history button constants at 2131296317 to 2131296319.
	 */
	public static final int purchased_list_item_download_button_height=2131296321;
	public static final int purchased_list_item_download_button_width=2131296320;
	/**
	 * The four quick access fields take 2131296543 to 2131296546 in their listed order.
	 */
	public static final int quick_access_action_inner=2131296543;
	public static final int quick_access_action_outer=2131296544;
	public static final int quick_access_icon_inner=2131296545;
	public static final int quick_access_icon_outer=2131296546;
	public static final int quicksettings_margin_top=2131296530;
	/**
	 * The rintone list constants use 2131296359 to 2131296362. paddingRight is lowest, then size,
	 * width and height, not the name order.
	 */
	public static final int rintone_list_more_btn_height=2131296362;
	public static final int rintone_list_more_btn_paddingRight=2131296359;
	public static final int rintone_list_more_btn_size=2131296360;
	public static final int rintone_list_more_btn_width=2131296361;
	/**
	 * The screen edit block's nine fields fill 2131296531 to 2131296539, with screen_edit_height
	 * lowest and screen_edit_text_size highest.
	 */
	public static final int screen_edit_addapp_dialog_height=2131296533;
	public static final int screen_edit_addapp_dialog_width=2131296534;
	public static final int screen_edit_axis_padding=2131296535;
	public static final int screen_edit_content_height=2131296532;
	public static final int screen_edit_drawable_padding=2131296536;
	public static final int screen_edit_height=2131296531;
	public static final int screen_edit_image_size=2131296538;
	public static final int screen_edit_text_size=2131296539;
	public static final int screen_edit_tip_margin_right=2131296537;
	/**
	 * The screen manager pair (2131296528, 2131296529) is followed by quicksettings_margin_top at
	 * 2131296530, which is listed before the screen edit block.
	 */
	public static final int screenmanager_preview_background_radius=2131296528;
	public static final int screenmanager_preview_marginTop=2131296529;
	public static final int scroll_zone=2131296468;
	/**
	 * The seasons clockweather group has two value runs. The query-city and recent-weather fields
	 * fill 2131296439 to 2131296451 (13 fields), and the widget fields below fill 2131296407 to
	 * 2131296438 (32 fields), so the later-listed widget run holds the lower numbers.
	 */
	public static final int seasons_clockweather_query_city_view_city_name_size=2131296443;
	public static final int seasons_clockweather_query_city_view_city_text_size=2131296449;
	public static final int seasons_clockweather_query_city_view_grid_item_height=2131296450;
	public static final int seasons_clockweather_query_city_view_height=2131296440;
	public static final int seasons_clockweather_query_city_view_input_height=2131296441;
	public static final int seasons_clockweather_query_city_view_input_text_size=2131296448;
	public static final int seasons_clockweather_query_city_view_list_item_padding=2131296451;
	public static final int seasons_clockweather_query_city_view_locate_text_size=2131296447;
	public static final int seasons_clockweather_query_city_view_title_height=2131296442;
	public static final int seasons_clockweather_query_city_view_width=2131296439;
	public static final int seasons_clockweather_recent_weather_padding_bottom=2131296445;
	public static final int seasons_clockweather_recent_weather_padding_top=2131296444;
	public static final int seasons_clockweather_recent_weather_temperature_size=2131296446;
	/**
	 * The 32 widget fields in this run start at seasons_clockweather_widget_width, 2131296407, and
	 * end at weather_icon_margin_right, 2131296438.
	 */
	public static final int seasons_clockweather_widget_ampm_margin_left=2131296421;
	public static final int seasons_clockweather_widget_ampm_margin_top=2131296428;
	public static final int seasons_clockweather_widget_ampm_text_size=2131296427;
	public static final int seasons_clockweather_widget_city_margin_right=2131296420;
	public static final int seasons_clockweather_widget_city_margin_top=2131296419;
	public static final int seasons_clockweather_widget_data_err_layout_margin_right=2131296430;
	public static final int seasons_clockweather_widget_data_err_layout_margin_top=2131296429;
	public static final int seasons_clockweather_widget_data_err_layout_width=2131296431;
	public static final int seasons_clockweather_widget_data_err_refresh_btn_margin_top=2131296433;
	public static final int seasons_clockweather_widget_data_err_refresh_btn_width=2131296434;
	public static final int seasons_clockweather_widget_data_err_text_margin_top=2131296432;
	public static final int seasons_clockweather_widget_date_margin_left=2131296423;
	public static final int seasons_clockweather_widget_date_margin_top=2131296413;
	public static final int seasons_clockweather_widget_date_text_size=2131296410;
	public static final int seasons_clockweather_widget_height=2131296408;
	public static final int seasons_clockweather_widget_lunar_margin_top=2131296414;
	public static final int seasons_clockweather_widget_oc_height=2131296424;
	public static final int seasons_clockweather_widget_temperatureInfo_margin_top=2131296418;
	public static final int seasons_clockweather_widget_temperature_text_margin_top=2131296425;
	public static final int seasons_clockweather_widget_temperature_unit_margin_left=2131296426;
	public static final int seasons_clockweather_widget_time_margin_left=2131296412;
	public static final int seasons_clockweather_widget_time_margin_top=2131296411;
	public static final int seasons_clockweather_widget_time_text_size=2131296409;
	public static final int seasons_clockweather_widget_weather_data_error_margin_top=2131296416;
	public static final int seasons_clockweather_widget_weather_icon_height=2131296436;
	public static final int seasons_clockweather_widget_weather_icon_margin_right=2131296438;
	public static final int seasons_clockweather_widget_weather_icon_margin_top=2131296437;
	public static final int seasons_clockweather_widget_weather_icon_width=2131296435;
	public static final int seasons_clockweather_widget_weather_info_width=2131296422;
	public static final int seasons_clockweather_widget_weather_layout_margin_right=2131296417;
	public static final int seasons_clockweather_widget_weather_layout_margin_top=2131296415;
	public static final int seasons_clockweather_widget_width=2131296407;
	/**
	 * select_tab_marginTop stands alone at 2131296294, between the theme activity title pair and
	 * listview_item_height.
	 */
	public static final int select_tab_marginTop=2131296294;
	/**
	 * The settings constants are split: six take 2131296353 to 2131296358,
	 * settings_icon_text_margin is 2131296363, and the two popup item constants jump to 2131296550
	 * and 2131296551.
	 */
	public static final int settings_drawable_padding=2131296356;
	public static final int settings_icon_drawableTopHeight=2131296358;
	public static final int settings_icon_drawableTopWidth=2131296357;
	public static final int settings_icon_margin=2131296355;
	public static final int settings_icon_padding_top=2131296353;
	public static final int settings_icon_text_margin=2131296363;
	public static final int settings_iconview_popup_item_min_height=2131296550;
	public static final int settings_iconview_popup_item_text_size=2131296551;
	public static final int settings_more_height=2131296354;
	public static final int shadow_for_iconsize=2131296478;
	public static final int status_bar_height=2131296467;
	/**
	 * Most switcher fields fill 2131296510 to 2131296525. switcher_detail_view_height is the
	 * exception at 2131296595, the highest value in the class.
	 */
	public static final int switcher_detail_longclick_to_detail_text_margin_top=2131296523;
	public static final int switcher_detail_view_drag_btn_margin_top=2131296524;
	public static final int switcher_detail_view_dragtip_margintop=2131296525;
	public static final int switcher_detail_view_height=2131296595;
	public static final int switcher_detail_view_title_padding_bottom=2131296522;
	public static final int switcher_detail_view_volume_control_margin_bottom=2131296521;
	public static final int switcher_inner_image_height=2131296518;
	public static final int switcher_inner_view_height=2131296515;
	public static final int switcher_inner_view_image_margin_top=2131296516;
	public static final int switcher_inner_view_text_margin_top=2131296517;
	public static final int switcher_inner_view_width=2131296514;
	public static final int switcher_vertical_divider_height=2131296520;
	public static final int switcher_vertical_divider_margin_top=2131296519;
	public static final int switcher_volumn_height=2131296513;
	public static final int switcher_widget_height=2131296510;
	public static final int switcher_widget_margin=2131296512;
	public static final int switcher_widget_padding=2131296511;
	/**
	 * tab_indicator_width is 2131296328, one below the pay confirm run that starts at 2131296329.
	 */
	public static final int tab_indicator_width=2131296328;
	/**
	 * The three taskmanager fields take 2131296495 to 2131296497, and the two theme slide image
	 * constants follow at 2131296498 and 2131296499.
	 */
	public static final int taskmanager_icon_margin_top=2131296495;
	public static final int taskmanager_icon_padding=2131296496;
	public static final int taskmanager_text_size=2131296497;
	/**
	 * The theme constants are spread over many runs, from 2131296292 for the title height up to
	 * 2131296527 for the taskmanager skin overview height, and are interleaved with values from
	 * other prefixes.
	 */
	public static final int theme_activity_title_back_btn_width=2131296293;
	public static final int theme_activity_title_height=2131296292;
	public static final int theme_clockweather_skin_overview_height=2131296365;
	public static final int theme_clockweather_skin_overview_width=2131296364;
	public static final int theme_detail_bottom_bar_item_name_margin_left=2131296325;
	public static final int theme_detail_bottom_bar_item_name_margin_right=2131296327;
	public static final int theme_detail_bottom_bar_item_name_margin_top=2131296326;
	public static final int theme_download_button_height=2131296334;
	public static final int theme_download_button_text_size=2131296333;
	public static final int theme_effect_check_padding_bottom=2131296501;
	public static final int theme_effect_check_padding_right=2131296500;
	public static final int theme_effect_title_divider_height=2131296502;
	public static final int theme_effect_workspace_item_icon_width=2131296504;
	public static final int theme_effect_workspace_item_padding_bottom=2131296506;
	public static final int theme_effect_workspace_item_padding_right=2131296505;
	public static final int theme_effect_workspace_item_width=2131296503;
	/**
	 * The logout button four run from paddingRight (2131296313) through size and height to width
	 * (2131296316), not in name order.
	 */
	public static final int theme_logout_btn_height=2131296315;
	public static final int theme_logout_btn_paddingRight=2131296313;
	public static final int theme_logout_btn_size=2131296314;
	public static final int theme_logout_btn_width=2131296316;
	public static final int theme_overview_item_vertical_split_width=2131296304;
	public static final int theme_overview_loading_text_size=2131296312;
	public static final int theme_paddingLeft=2131296310;
	public static final int theme_paddingRight=2131296311;
	public static final int theme_purchased_history_button_height=2131296318;
	public static final int theme_purchased_history_button_size=2131296319;
	public static final int theme_purchased_history_button_width=2131296317;
	public static final int theme_purchased_history_download_processbar_height=2131296322;
	public static final int theme_purchased_history_download_processbar_paddingTop=2131296323;
	public static final int theme_rank_sub_tab_indicator_width=2131296324;
	/**
	 * Portrait (2131296498) comes one below landscape (2131296499), the reverse of the listing.
	 */
	public static final int theme_slide_image_landscape_max_width=2131296499;
	public static final int theme_slide_image_portrait_max_width=2131296498;
	public static final int theme_sub_tab_indicator_height=2131296301;
	public static final int theme_sub_tab_indicator_padding_bottom=2131296302;
	public static final int theme_sub_tab_padding=2131296300;
	public static final int theme_sub_tab_rank_indicator_height=2131296303;
	public static final int theme_subject_describtion_margin_right=2131296306;
	public static final int theme_subject_describtion_text_left=2131296305;
	public static final int theme_subject_describtion_text_size=2131296309;
	public static final int theme_subject_title_margin_top=2131296307;
	public static final int theme_subject_title_text_size=2131296308;
	public static final int theme_taskmanager_skin_overview_height=2131296527;
	public static final int theme_taskmanager_skin_overview_width=2131296526;
	/**
	 * The wallpaper preview apply margins use 2131296507 to 2131296509: landscape top, landscape
	 * bottom, then portrait bottom.
	 */
	public static final int theme_wallpaper_preview_landscape_apply_marginBottom=2131296508;
	public static final int theme_wallpaper_preview_landscape_apply_marginTop=2131296507;
	public static final int theme_wallpaper_preview_portrait_apply_marginBottom=2131296509;
	/**
	 * The title bar text size, separator height and text padding hold 2131296281 to 2131296283,
	 * just after the preference block ends at 2131296280.
	 */
	public static final int title_bar_text_size=2131296281;
	public static final int title_separator_height=2131296282;
	public static final int title_text_pading_left=2131296283;
	/**
	 * toast_y_offset is 2131296335, one below the battery preference block, which begins at
	 * 2131296336.
	 */
	public static final int toast_y_offset=2131296335;
	/**
	 * twofingers_distance_threshold is 2131296593, between the feature widget run ending at
	 * 2131296592 and dockbar_height_i at 2131296594.
	 */
	public static final int twofingers_distance_threshold=2131296593;
	public static final int wallpaper_banner_space=2131296298;
	public static final int wallpaper_title_bar_height=2131296299;
	/**
	 * The three welcome splash fields take 2131296552 to 2131296554, followed by the app chooser
	 * pair at 2131296555 and 2131296556.
	 */
	public static final int welcome_splash_logo_margin_top=2131296552;
	public static final int welcome_splash_text_margin_bottom=2131296553;
	public static final int welcome_splash_text_margin_top=2131296554;
	/**
	 * wheel_text_size_small stands alone at 2131296291, between the list view paddings and the
	 * theme activity title pair.
	 */
	public static final int wheel_text_size_small=2131296291;
	/**
	 * The cell constants give width 2131296480 and height 2131296481, directly below the folder
	 * block, which begins at 2131296482.
	 */
	public static final int workspace_cell_height=2131296481;
	public static final int workspace_cell_width=2131296480;
	/**
	 * The workspace icon block's 12 fields fill 2131296452 to 2131296463. The four paddings come
	 * first (left, right, top, bottom), then the drawable padding and layout margins, and
	 * workspace_notification_text_size at 2131296463 closes the run.
	 */
	public static final int workspace_icon_drawable_padding=2131296456;
	public static final int workspace_icon_layout_margin_bottom=2131296460;
	public static final int workspace_icon_layout_margin_left=2131296457;
	public static final int workspace_icon_layout_margin_right=2131296459;
	public static final int workspace_icon_layout_margin_top=2131296458;
	public static final int workspace_icon_padding_bottom=2131296455;
	public static final int workspace_icon_padding_left=2131296452;
	public static final int workspace_icon_padding_right=2131296453;
	public static final int workspace_icon_padding_top=2131296454;
	public static final int workspace_long_axis_end_padding=2131296462;
	public static final int workspace_long_axis_start_padding=2131296461;
	public static final int workspace_notification_text_size=2131296463;
}

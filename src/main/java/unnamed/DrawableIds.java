/*
 * Holds one public int constant per name, as a lookup table that other code reads by field name
 * instead of by raw number. All but two fields get their value in the declaration, so the compiler
 * treats them as constant variables and copies the number into every class that uses them. The
 * remaining two are left blank in their declarations and filled by the static block at the end, so
 * their values are read from this class at run time. There are no methods and no mutable state:
 * once the class is initialized, every field holds one fixed value.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed. Because no constructor is written, Java supplies a
 * public no-argument one, but an instance carries nothing, since every member is static. Across
 * the 657 fields the smallest value is 2130837504 and the largest 2130838160, a span of exactly
 * 657 values. The numbers can therefore be distinct only if they use every slot in that range, and
 * 2130838161 is the first free value above it. The compiler does not check uniqueness, but a
 * switch that lists two equal constants as case labels fails to compile.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class, 2130837504. From here the values climb by one per field in line
   * order, so aaaaa_placeholder below gets 2130837505 and ad_clockweather 2130837506. Because this
   * is a constant variable, classes compiled against it keep the literal 2130837504 even if it is
   * changed here, until they are recompiled.
   */
  public static final int aaaa_placeholder=2130837504;
  public static final int aaaaa_placeholder=2130837505;
  public static final int ad_clockweather=2130837506;
  /**
   * The 35 fields with the app_ prefix run without a break from 2130837507 here to 2130837541 on
   * the last app_ line, one per field in line order. Inserting a new field into this run would not
   * renumber the others. Its value has to be chosen by hand so that it differs from all 657 values
   * already used.
   */
  public static final int app_com_android_browser=2130837507;
  public static final int app_com_android_calculator2=2130837508;
  public static final int app_com_android_calendar=2130837509;
  public static final int app_com_android_camera=2130837510;
  public static final int app_com_android_contacts=2130837511;
  public static final int app_com_android_contacts2=2130837512;
  public static final int app_com_android_deskclock=2130837513;
  public static final int app_com_android_email=2130837514;
  public static final int app_com_android_mms=2130837515;
  public static final int app_com_android_music=2130837516;
  public static final int app_com_android_settings=2130837517;
  public static final int app_com_android_vending=2130837518;
  public static final int app_com_baidu_baidumap=2130837519;
  public static final int app_com_cooliris_media=2130837520;
  public static final int app_com_dianping_v1=2130837521;
  public static final int app_com_google_android_apps_maps=2130837522;
  public static final int app_com_halfbrick_fruitninjafree=2130837523;
  public static final int app_com_qihoo360_mobilesafe=2130837524;
  public static final int app_com_qihoo360_mobilesafe_opti_powerctl=2130837525;
  public static final int app_com_qihoo_appstore=2130837526;
  public static final int app_com_qvod_player=2130837527;
  public static final int app_com_qzone=2130837528;
  public static final int app_com_renren_mobile_android=2130837529;
  public static final int app_com_rovio_angrybirds=2130837530;
  public static final int app_com_sina_weibo=2130837531;
  public static final int app_com_tencent_mm=2130837532;
  public static final int app_com_tencent_mobileqq=2130837533;
  public static final int app_com_tencent_mtt=2130837534;
  public static final int app_com_tencent_qqmusic=2130837535;
  public static final int app_com_ucmobile=2130837536;
  public static final int app_net_renrira_launcher_phone_settings=2130837537;
  public static final int app_net_renrira_launcher_theme=2130837538;
  public static final int app_org_cocos2dx_fishgame=2130837539;
  public static final int app_sds_android_ttpod=2130837540;
  public static final int app_vstudio_android_camera360=2130837541;
  /**
   * The three auth_ fields take 2130837542 to 2130837544, directly after the last app_ value. Like
   * every field whose value is written in its declaration, they are constant expressions and may
   * appear as case labels.
   */
  public static final int auth_input_bg=2130837542;
  public static final int auth_input_bg_focused=2130837543;
  public static final int auth_input_bg_normal=2130837544;
  /**
   * back_btn_background is 2130837545, and the run continues by one per line. bt_refresh,
   * bt_return_lights and bt_returns (2130837556 to 2130837558) come before btn (2130837559), which
   * matches character order: the underscore precedes lowercase letters.
   */
  public static final int back_btn_background=2130837545;
  public static final int battery_foreground=2130837546;
  public static final int battery_low_percent=2130837547;
  public static final int battery_normal_percent=2130837548;
  public static final int battery_state_charging=2130837549;
  public static final int battery_tips_1=2130837550;
  public static final int battery_tips_2=2130837551;
  public static final int battery_tips_3=2130837552;
  public static final int battery_usage_settings_bg=2130837553;
  public static final int bg_appwidget_error=2130837554;
  public static final int bottom_view_bg=2130837555;
  public static final int bt_refresh=2130837556;
  public static final int bt_return_lights=2130837557;
  public static final int bt_returns=2130837558;
  public static final int btn=2130837559;
  /**
   * btn_check through btn_gallery_background take 2130837560 to 2130837568 in line order, with no
   * gaps.
   */
  public static final int btn_check=2130837560;
  public static final int btn_check_off=2130837561;
  public static final int btn_check_on=2130837562;
  public static final int btn_dropdown_disabled=2130837563;
  public static final int btn_dropdown_disabled_focused=2130837564;
  public static final int btn_dropdown_normal=2130837565;
  public static final int btn_dropdown_pressed=2130837566;
  public static final int btn_dropdown_selected=2130837567;
  public static final int btn_gallery_background=2130837568;
  /**
   * First break in the sequence. btn_gallery_default jumps to 2130838139, while its neighbours
   * stay in the main run: btn_gallery_background is 2130837568 above and btn_gallery_icon is
   * 2130837569 below. Values from 2130838134 to 2130838160 form a second group. Its fields are
   * placed among the others by name, but their numbers do not follow the line order.
   */
  public static final int btn_gallery_default=2130838139;
  /**
   * Resumes the main run at one past 2130837568, so the out-of-run value above leaves no hole in
   * the main sequence.
   */
  public static final int btn_gallery_icon=2130837569;
  /**
   * Second-group value 2130838140, one above btn_gallery_default, so this default and pressed pair
   * is also adjacent within the second group.
   */
  public static final int btn_gallery_pressed=2130838140;
  /**
   * Main run 2130837570. The btn_live_wallpaper_default and _pressed fields repeat the same
   * pattern at 2130838141 and 2130838142, while _icon stays in the main run at 2130837571.
   */
  public static final int btn_live_wallpaper_background=2130837570;
  public static final int btn_live_wallpaper_default=2130838141;
  public static final int btn_live_wallpaper_icon=2130837571;
  public static final int btn_live_wallpaper_pressed=2130838142;
  /**
   * The steady main run resumes here. btn_normal is 2130837572, and each following line adds one,
   * reaching camera_crop_height at 2130837582.
   */
  public static final int btn_normal=2130837572;
  public static final int btn_pressed=2130837573;
  public static final int btn_radio=2130837574;
  public static final int btn_radio_off=2130837575;
  public static final int btn_radio_on=2130837576;
  public static final int btn_switch=2130837577;
  public static final int button_bar_bg=2130837578;
  public static final int button_bg=2130837579;
  public static final int button_bg_pressed=2130837580;
  public static final int button_divider=2130837581;
  public static final int camera_crop_height=2130837582;
  public static final int camera_crop_width=2130837583;
  public static final int change_wallpaper_bg=2130837584;
  public static final int checkbox=2130837585;
  public static final int checkbox_off=2130837586;
  public static final int checkbox_on=2130837587;
  public static final int clear_default_launcher=2130837588;
  /**
   * The clockweather_ fields take 2130837589 to 2130837607. Suffixes such as _3_0 and _w720 are
   * parts of distinct names, each with its own value. For example, clockweather_time_bg_3_0 is
   * 2130837604 and clockweather_time_bg_3_0_w720 is 2130837605. Nothing in this class links such
   * pairs except their names.
   */
  public static final int clockweather_bg_3_0=2130837589;
  public static final int clockweather_changecity_arrow_3_0=2130837590;
  public static final int clockweather_city_bg=2130837591;
  public static final int clockweather_city_locate=2130837592;
  public static final int clockweather_detail_applytheme=2130837593;
  public static final int clockweather_detail_applytheme_pressed=2130837594;
  public static final int clockweather_detail_applytheme_selector=2130837595;
  public static final int clockweather_detail_w_nodata=2130837596;
  public static final int clockweather_initializing=2130837597;
  public static final int clockweather_no_info=2130837598;
  public static final int clockweather_oc_3_0=2130837599;
  public static final int clockweather_oc_white_small=2130837600;
  public static final int clockweather_preview=2130837601;
  public static final int clockweather_querycity_clear=2130837602;
  public static final int clockweather_querycity_clear_w720=2130837603;
  public static final int clockweather_time_bg_3_0=2130837604;
  public static final int clockweather_time_bg_3_0_w720=2130837605;
  public static final int clockweather_w_nodata_3_0=2130837606;
  public static final int clockweather_widget_city_locate=2130837607;
  /**
   * common_new_tip, 2130837608, follows immediately after the last clockweather_ value,
   * 2130837607.
   */
  public static final int common_new_tip=2130837608;
  public static final int crop_btn=2130837609;
  public static final int crop_btn_normal=2130837610;
  public static final int crop_btn_pressed=2130837611;
  public static final int cropimage_btn_selector=2130837612;
  public static final int current_page_not_showing=2130837613;
  public static final int current_page_showing=2130837614;
  public static final int default_add_more=2130837615;
  public static final int default_indicator=2130837616;
  public static final int default_indicator_current=2130837617;
  public static final int default_workspace_bg=2130837618;
  public static final int default_workspace_dockbar_bg=2130837619;
  /**
   * The dialog_ fields occupy 2130837620 to 2130837626, one per line.
   */
  public static final int dialog_add_items_horizontal_unit=2130837620;
  public static final int dialog_bg=2130837621;
  public static final int dialog_input_bg=2130837622;
  public static final int dialog_list_divider_seperator=2130837623;
  public static final int dialog_list_seperator=2130837624;
  public static final int dialog_select_item=2130837625;
  public static final int dialog_select_item_pressed=2130837626;
  public static final int divider_horizontal=2130837627;
  public static final int divider_vertical=2130837628;
  public static final int dotted_application_background=2130837629;
  public static final int download_got_upgrade=2130837630;
  public static final int download_launcher_notification=2130837631;
  public static final int drag_down_bg=2130837632;
  public static final int edit_bg=2130837633;
  public static final int edit_text_bg=2130837634;
  public static final int edit_text_focused=2130837635;
  public static final int edit_text_normal=2130837636;
  public static final int effect_item_bg=2130837637;
  public static final int effect_item_select_bg=2130837638;
  public static final int effect_overview_item_bg=2130837639;
  /**
   * The fifteen effect_overview_simple_ fields run from 2130837640 on the chord line to 2130837654
   * on the swirl line. Any code that picks one of them by adding an offset to the first relies on
   * this block staying contiguous and in this order. Nothing in the language enforces that.
   */
  public static final int effect_overview_simple_chord=2130837640;
  public static final int effect_overview_simple_classic=2130837641;
  public static final int effect_overview_simple_collection=2130837642;
  public static final int effect_overview_simple_crossfade=2130837643;
  public static final int effect_overview_simple_cube_outside=2130837644;
  public static final int effect_overview_simple_fall_down=2130837645;
  public static final int effect_overview_simple_flippy=2130837646;
  public static final int effect_overview_simple_highlight=2130837647;
  public static final int effect_overview_simple_page_slide_down=2130837648;
  public static final int effect_overview_simple_random=2130837649;
  public static final int effect_overview_simple_roll_away=2130837650;
  public static final int effect_overview_simple_rotate=2130837651;
  public static final int effect_overview_simple_snake=2130837652;
  public static final int effect_overview_simple_stack=2130837653;
  public static final int effect_overview_simple_swirl=2130837654;
  public static final int effect_preview_select=2130837655;
  public static final int error_refresh=2130837656;
  public static final int error_refresh_normal=2130837657;
  public static final int error_refresh_press=2130837658;
  /**
   * The feature_ fields run from 2130837659 to 2130837666, and features_close follows at
   * 2130837667. Every feature_ name comes first because, at the eighth character, the underscore
   * sorts before the letter s.
   */
  public static final int feature_effect=2130837659;
  public static final int feature_free_icon=2130837660;
  public static final int feature_hide_app=2130837661;
  public static final int feature_lock_screen=2130837662;
  public static final int feature_package_app=2130837663;
  public static final int feature_ringtone=2130837664;
  public static final int feature_wallpaper=2130837665;
  public static final int feature_widget_icon=2130837666;
  public static final int features_close=2130837667;
  public static final int features_widget_bg=2130837668;
  public static final int festival_view_btn_bg=2130837669;
  /**
   * The folder_ fields take 2130837670 to 2130837680 across eleven lines, one value each.
   */
  public static final int folder_edit=2130837670;
  public static final int folder_edit_commit=2130837671;
  public static final int folder_icon_bg=2130837672;
  public static final int folder_name_commit=2130837673;
  public static final int folder_name_edit=2130837674;
  public static final int folder_none_shade_arrow_down=2130837675;
  public static final int folder_none_shade_arrow_up=2130837676;
  public static final int folder_shade=2130837677;
  public static final int folder_shade_arrow_down=2130837678;
  public static final int folder_shade_arrow_up=2130837679;
  public static final int folder_shading_background=2130837680;
  public static final int gd_action_bar_background_bottom=2130837681;
  public static final int green_drawable=2130837682;
  public static final int green_white=2130837683;
  /**
   * The ic_ fields span 2130837684 to 2130837709. Within them, the eleven ic_bt_ fields take
   * 2130837685 to 2130837695 in line order.
   */
  public static final int ic_action_search=2130837684;
  public static final int ic_bt_cellphone=2130837685;
  public static final int ic_bt_config=2130837686;
  public static final int ic_bt_headphones_a2dp=2130837687;
  public static final int ic_bt_headset_hfp=2130837688;
  public static final int ic_bt_imaging=2130837689;
  public static final int ic_bt_keyboard_hid=2130837690;
  public static final int ic_bt_laptop=2130837691;
  public static final int ic_bt_misc_hid=2130837692;
  public static final int ic_bt_network_pan=2130837693;
  public static final int ic_bt_pointing_hid=2130837694;
  public static final int ic_bt_unknown=2130837695;
  public static final int ic_btn_next=2130837696;
  public static final int ic_contacts_notification=2130837697;
  public static final int ic_launcher_home=2130837698;
  public static final int ic_menu_scan_network=2130837699;
  public static final int ic_pulltorefresh_arrow=2130837700;
  public static final int ic_shadow=2130837701;
  /**
   * ic_wifi_lock_signal_1 to _4 (2130837702 to 2130837705) come before ic_wifi_signal_1 to _4
   * (2130837706 to 2130837709). Within each group the digit suffix follows the value order, so the
   * _4 value equals the _1 value plus 3.
   */
  public static final int ic_wifi_lock_signal_1=2130837702;
  public static final int ic_wifi_lock_signal_2=2130837703;
  public static final int ic_wifi_lock_signal_3=2130837704;
  public static final int ic_wifi_lock_signal_4=2130837705;
  public static final int ic_wifi_signal_1=2130837706;
  public static final int ic_wifi_signal_2=2130837707;
  public static final int ic_wifi_signal_3=2130837708;
  public static final int ic_wifi_signal_4=2130837709;
  /**
   * The icon_ fields span 2130837710 to 2130837737. For example, icon_banner1 to icon_banner3 are
   * 2130837713 to 2130837715, and the value of icon_bannerN is 2130837712 plus N.
   */
  public static final int icon_alarm=2130837710;
  public static final int icon_alarm_selected=2130837711;
  public static final int icon_alarm_small=2130837712;
  public static final int icon_banner1=2130837713;
  public static final int icon_banner2=2130837714;
  public static final int icon_banner3=2130837715;
  public static final int icon_bg=2130837716;
  public static final int icon_bg_blue=2130837717;
  public static final int icon_bg_cyan=2130837718;
  public static final int icon_bg_green=2130837719;
  public static final int icon_bg_purple=2130837720;
  public static final int icon_delete=2130837721;
  public static final int icon_delete_disable=2130837722;
  public static final int icon_delete_selected=2130837723;
  public static final int icon_download_failed=2130837724;
  public static final int icon_downloaded=2130837725;
  public static final int icon_in_loading=2130837726;
  public static final int icon_mask=2130837727;
  public static final int icon_notification=2130837728;
  public static final int icon_notification_selected=2130837729;
  public static final int icon_notification_small=2130837730;
  public static final int icon_phone=2130837731;
  public static final int icon_phone_selected=2130837732;
  public static final int icon_phone_small=2130837733;
  public static final int icon_play=2130837734;
  public static final int icon_stop=2130837735;
  public static final int icon_wifi_selected=2130837736;
  public static final int icon_wifi_unselected=2130837737;
  /**
   * indicator and the six indicator_ fields take 2130837738 to 2130837744. item_background on a
   * later line continues at 2130837745.
   */
  public static final int indicator=2130837738;
  public static final int indicator_applist_bg=2130837739;
  public static final int indicator_applist_ex_bg=2130837740;
  public static final int indicator_applist_ex_selected=2130837741;
  public static final int indicator_applist_selected=2130837742;
  public static final int indicator_autocrop=2130837743;
  public static final int indicator_bg=2130837744;
  public static final int item_background=2130837745;
  public static final int launcher_name=2130837746;
  public static final int left_view_indicator=2130837747;
  public static final int linearlayout_bg=2130837748;
  public static final int list_divider=2130837749;
  public static final int listview_background=2130837750;
  /**
   * Second-group value 2130838138. The fields around it keep the main run: listview_background is
   * 2130837750 above and listview_item_pressed is 2130837751 below.
   */
  public static final int listview_divider=2130838138;
  public static final int listview_item_pressed=2130837751;
  public static final int loading=2130837752;
  public static final int lock_home_screen_notification=2130837753;
  public static final int login_btn=2130837754;
  public static final int login_btn_normal=2130837755;
  public static final int login_btn_pressed=2130837756;
  /**
   * Second-group value 2130838137, one below listview_divider even though this line comes later.
   * It sits between login_btn_pressed (2130837756) and menu_add (2130837757), which stay adjacent
   * in the main run.
   */
  public static final int login_pressed_drawable=2130838137;
  /**
   * The menu_ fields take 2130837757 to 2130837768 across twelve lines.
   */
  public static final int menu_add=2130837757;
  public static final int menu_add_normal=2130837758;
  public static final int menu_add_pressed=2130837759;
  public static final int menu_background=2130837760;
  public static final int menu_packageapps=2130837761;
  public static final int menu_select_item=2130837762;
  public static final int menu_settings=2130837763;
  public static final int menu_settings_normal=2130837764;
  public static final int menu_settings_pressed=2130837765;
  public static final int menu_wallpaper=2130837766;
  public static final int menu_wallpaper_normal=2130837767;
  public static final int menu_wallpaper_pressed=2130837768;
  public static final int move_to_left_screen_bar_bg=2130837769;
  public static final int move_to_right_screen_bar_bg=2130837770;
  public static final int mprogressbar_style=2130837771;
  public static final int nav_divider=2130837772;
  public static final int new_install_app=2130837773;
  public static final int notification_bg=2130837774;
  public static final int notification_download_icon=2130837775;
  public static final int notification_text_bg=2130837776;
  public static final int null_image=2130837777;
  public static final int online_download_btn=2130837778;
  public static final int packageapp_assort=2130837779;
  public static final int packageapp_close=2130837780;
  public static final int packageapp_restore=2130837781;
  public static final int pay_button=2130837782;
  /**
   * The four pic_widget_ fields (2130837783 to 2130837786) precede picture_widget_icon_default
   * (2130837787). At the fourth character, the underscore sorts before t.
   */
  public static final int pic_widget_ad_image=2130837783;
  public static final int pic_widget_dialog_bg=2130837784;
  public static final int pic_widget_left_rotate=2130837785;
  public static final int pic_widget_right_rotate=2130837786;
  public static final int picture_widget_icon_default=2130837787;
  public static final int picture_widget_select_template_tip=2130837788;
  public static final int popdown=2130837789;
  public static final int popup_arrow_down=2130837790;
  public static final int popup_arrow_up=2130837791;
  public static final int popup_txt_bkg=2130837792;
  /**
   * The preference_ fields take 2130837793 to 2130837807, fifteen in all, one per line.
   */
  public static final int preference_category_bg=2130837793;
  public static final int preference_checkbox_off=2130837794;
  public static final int preference_checkbox_off_disable=2130837795;
  public static final int preference_checkbox_on=2130837796;
  public static final int preference_checkbox_on_disable=2130837797;
  public static final int preference_checkbox_selector=2130837798;
  public static final int preference_item_activate=2130837799;
  public static final int preference_list_selector=2130837800;
  public static final int preference_radio=2130837801;
  public static final int preference_screen_button=2130837802;
  public static final int preference_seekbar_progress=2130837803;
  public static final int preference_summary_color=2130837804;
  public static final int preference_text_color=2130837805;
  public static final int preference_title_bar=2130837806;
  public static final int preference_title_bar_bg=2130837807;
  public static final int pressed_application_background=2130837808;
  public static final int preview_model=2130837809;
  public static final int progress_bar_bg=2130837810;
  /**
   * Eight consecutive values. The value of progress_green_animation_N is 2130837810 plus N, so _5
   * is 2130837815. Code that steps through them by adding to the first value depends on this block
   * staying contiguous.
   */
  public static final int progress_green_animation_1=2130837811;
  public static final int progress_green_animation_2=2130837812;
  public static final int progress_green_animation_3=2130837813;
  public static final int progress_green_animation_4=2130837814;
  public static final int progress_green_animation_5=2130837815;
  public static final int progress_green_animation_6=2130837816;
  public static final int progress_green_animation_7=2130837817;
  public static final int progress_green_animation_8=2130837818;
  public static final int purchased_listview_item_bg=2130837819;
  /**
   * The quick_access_ fields take 2130837820 to 2130837828, then quickaccess_icon follows at
   * 2130837829. The underscore after quick sorts before the letter a.
   */
  public static final int quick_access_close=2130837820;
  public static final int quick_access_inner_action_sector=2130837821;
  public static final int quick_access_inner_icon_sector=2130837822;
  public static final int quick_access_loading=2130837823;
  public static final int quick_access_loading_rotate=2130837824;
  public static final int quick_access_outer_action_sector=2130837825;
  public static final int quick_access_outer_icon_sector=2130837826;
  public static final int quick_access_section_indicator=2130837827;
  public static final int quick_access_tip_bg=2130837828;
  public static final int quickaccess_icon=2130837829;
  public static final int refresh=2130837830;
  public static final int refresh_light=2130837831;
  public static final int return_divider_dark=2130837832;
  public static final int return_divider_white=2130837833;
  public static final int right_arrow_normal=2130837834;
  public static final int right_view_indicator=2130837835;
  /**
   * The ringtone_ fields in the main run take 2130837836 to 2130837840, ending on
   * ringtone_setting_btn_bg.
   */
  public static final int ringtone_delete_icon=2130837836;
  public static final int ringtone_list_empty_background=2130837837;
  public static final int ringtone_overview_btn=2130837838;
  public static final int ringtone_preparing=2130837839;
  public static final int ringtone_setting_btn_bg=2130837840;
  /**
   * These two second-group values run against the line order. _enable_false gets 2130838150, and
   * the _pressed line below gets 2130838149, one lower. The second group cannot be read as a list
   * sorted by name.
   */
  public static final int ringtone_setting_btn_bg_enable_false=2130838150;
  public static final int ringtone_setting_btn_bg_pressed=2130838149;
  /**
   * The screen_ fields take 2130837841 to 2130837853, continuing directly after 2130837840 despite
   * the two second-group lines above.
   */
  public static final int screen_drop_preview=2130837841;
  public static final int screen_edit_add_more=2130837842;
  public static final int screen_edit_add_syswidget=2130837843;
  public static final int screen_edit_bg=2130837844;
  public static final int screen_edit_icon_bg=2130837845;
  public static final int screen_edit_icon_bg_normal=2130837846;
  public static final int screen_edit_icon_bg_pressed=2130837847;
  public static final int screen_edit_icon_selection=2130837848;
  public static final int screen_edit_left_indicator=2130837849;
  public static final int screen_edit_right_indicator=2130837850;
  public static final int screen_edit_widget_size_tip_bg=2130837851;
  public static final int screen_lock_widget_icon=2130837852;
  public static final int screen_manager_icon_drop_border=2130837853;
  public static final int scrollbar_vertical_thumb=2130837854;
  public static final int scrollbar_vertical_track=2130837855;
  /**
   * Each seasons_clockweather_bg_ season has a plain field and a _w720 field on adjacent values,
   * plain first. fall is 2130837856 and fall_w720 is 2130837857, and so on through winter_w720 at
   * 2130837863.
   */
  public static final int seasons_clockweather_bg_fall=2130837856;
  public static final int seasons_clockweather_bg_fall_w720=2130837857;
  public static final int seasons_clockweather_bg_spring=2130837858;
  public static final int seasons_clockweather_bg_spring_w720=2130837859;
  public static final int seasons_clockweather_bg_summer=2130837860;
  public static final int seasons_clockweather_bg_summer_w720=2130837861;
  public static final int seasons_clockweather_bg_winter=2130837862;
  public static final int seasons_clockweather_bg_winter_w720=2130837863;
  public static final int seasons_clockweather_changecity_arrow=2130837864;
  public static final int seasons_clockweather_changecity_arrow_w720=2130837865;
  public static final int seasons_clockweather_city_bg=2130837866;
  public static final int seasons_clockweather_city_bg_w720=2130837867;
  public static final int seasons_clockweather_data_error_bg=2130837868;
  public static final int seasons_clockweather_oc=2130837869;
  public static final int seasons_clockweather_recent_oc=2130837870;
  /**
   * Declared without a value, so it is a blank final that the static block at the end must assign
   * exactly once. The compiler rejects the class if that assignment is missing or repeated. Its
   * number, 2130837871, fills the slot between seasons_clockweather_recent_oc (2130837870) and
   * seasons_widget_back_btn_normal (2130837873).
   */
  public static final int seasons_clockweather_refresh_btn;
  /**
   * Like the field above, but with the next slot, 2130837872. Neither field is a constant
   * variable, so neither can label a switch case or serve as an annotation value. Other classes
   * read each one from this class at run time instead of copying the number.
   */
  public static final int seasons_clockweather_refreshing_btn;
  /**
   * Continues the main run at 2130837873, right after the two values assigned in the static block.
   */
  public static final int seasons_widget_back_btn_normal=2130837873;
  public static final int seasons_widget_back_btn_normal_w720=2130837874;
  public static final int seasons_widget_bg=2130837875;
  public static final int seasons_widget_bg_w720=2130837876;
  /**
   * Of the six seasons_widget_city_list_ fields, only the two _item_ ones use the main run
   * (2130837877 and 2130837878). The four _text_color_normal and _pressed ones take 2130838153 to
   * 2130838156 from the second group, in line order.
   */
  public static final int seasons_widget_city_list_city_text_color_normal=2130838153;
  public static final int seasons_widget_city_list_city_text_color_pressed=2130838154;
  public static final int seasons_widget_city_list_item_city_text_color=2130837877;
  public static final int seasons_widget_city_list_item_province_text_color=2130837878;
  public static final int seasons_widget_city_list_province_text_color_normal=2130838155;
  public static final int seasons_widget_city_list_province_text_color_pressed=2130838156;
  /**
   * The five seasons_widget_city_locate_btn fields take 2130837879 to 2130837883, each _w720
   * variant directly after its plain one.
   */
  public static final int seasons_widget_city_locate_btn=2130837879;
  public static final int seasons_widget_city_locate_btn_normal=2130837880;
  public static final int seasons_widget_city_locate_btn_normal_w720=2130837881;
  public static final int seasons_widget_city_locate_btn_pressed=2130837882;
  public static final int seasons_widget_city_locate_btn_pressed_w720=2130837883;
  public static final int seasons_widget_query_city_input_bg=2130837884;
  public static final int seasons_widget_query_city_input_bg_w720=2130837885;
  public static final int seasons_widget_query_city_item_bg_pressed=2130837886;
  public static final int seasons_widget_query_city_item_bg_pressed_w720=2130837887;
  public static final int seasons_widget_query_city_item_text_color=2130837888;
  /**
   * Second-group values 2130838151 and 2130838152. They are lower than the city_list text colours
   * (2130838153 to 2130838156), even though these lines come later.
   */
  public static final int seasons_widget_query_city_item_text_color_normal=2130838151;
  public static final int seasons_widget_query_city_item_text_color_pressed=2130838152;
  public static final int seasons_widget_recent_weather_horizontal_split=2130837889;
  public static final int seasons_widget_recent_weather_vertical_split=2130837890;
  /**
   * The seek_thumb fields (2130837891 to 2130837895) precede the seekbar_ fields (2130837896 to
   * 2130837900). After seek, the underscore sorts before b.
   */
  public static final int seek_thumb=2130837891;
  public static final int seek_thumb_disable=2130837892;
  public static final int seek_thumb_normal=2130837893;
  public static final int seek_thumb_pressed=2130837894;
  public static final int seek_thumb_selected=2130837895;
  public static final int seekbar_bg=2130837896;
  public static final int seekbar_btn=2130837897;
  public static final int seekbar_progress=2130837898;
  public static final int seekbar_progress_selector=2130837899;
  public static final int seekbar_thumb_selector=2130837900;
  public static final int select_tab_bg=2130837901;
  public static final int select_tab_bg_repeat=2130837902;
  public static final int selector_returns=2130837903;
  /**
   * set_default_launcher is 2130837904, and set_default_launcher_4_1 is 2130837905. The _4_1
   * suffix is simply part of a separate name with its own value.
   */
  public static final int set_default_launcher=2130837904;
  public static final int set_default_launcher_4_1=2130837905;
  /**
   * setting_preference_radio_on (2130837906) comes before every settings_ field. The settings_
   * fields then take 2130837907 to 2130837935, where the nine settings_button_ fields hold
   * 2130837915 to 2130837923.
   */
  public static final int setting_preference_radio_on=2130837906;
  public static final int settings_app_normal=2130837907;
  public static final int settings_app_pressed=2130837908;
  public static final int settings_battery_normal=2130837909;
  public static final int settings_battery_pressed=2130837910;
  public static final int settings_bluetooth_normal=2130837911;
  public static final int settings_bluetooth_pressed=2130837912;
  public static final int settings_brightness_normal=2130837913;
  public static final int settings_brightness_pressed=2130837914;
  public static final int settings_button_app=2130837915;
  public static final int settings_button_battery=2130837916;
  public static final int settings_button_bluetooth=2130837917;
  public static final int settings_button_brightness=2130837918;
  public static final int settings_button_launcher=2130837919;
  public static final int settings_button_mobilenetwork=2130837920;
  public static final int settings_button_sound=2130837921;
  public static final int settings_button_wallpaper=2130837922;
  public static final int settings_button_wifi=2130837923;
  public static final int settings_icon_divider_horizontal=2130837924;
  public static final int settings_icon_divider_vertical=2130837925;
  public static final int settings_launcher_normal=2130837926;
  public static final int settings_launcher_pressed=2130837927;
  public static final int settings_mobilenetwork_normal=2130837928;
  public static final int settings_mobilenetwork_pressed=2130837929;
  public static final int settings_sound_normal=2130837930;
  public static final int settings_sound_pressed=2130837931;
  public static final int settings_wallpaper_normal=2130837932;
  public static final int settings_wallpaper_pressed=2130837933;
  public static final int settings_wifi_normal=2130837934;
  public static final int settings_wifi_pressed=2130837935;
  public static final int skinnable=2130837936;
  public static final int sound_settings_volume_mute=2130837937;
  public static final int sound_settings_volume_vibrate=2130837938;
  public static final int spinner_bg=2130837939;
  public static final int stripe_background=2130837940;
  public static final int stripe_bg_unit=2130837941;
  /**
   * The switcher_ fields run from 2130837942 to 2130837980, thirty-nine in all, with each _off
   * field directly before its _on field.
   */
  public static final int switcher_air_mode_state_off=2130837942;
  public static final int switcher_air_mode_state_on=2130837943;
  public static final int switcher_apn_state_off=2130837944;
  public static final int switcher_apn_state_on=2130837945;
  public static final int switcher_auto_rotate_state_off=2130837946;
  public static final int switcher_auto_rotate_state_on=2130837947;
  public static final int switcher_bluetooth_state_off=2130837948;
  public static final int switcher_bluetooth_state_on=2130837949;
  public static final int switcher_brightness_auto=2130837950;
  public static final int switcher_brightness_mid=2130837951;
  public static final int switcher_brightness_off=2130837952;
  public static final int switcher_brightness_on=2130837953;
  public static final int switcher_collapse=2130837954;
  public static final int switcher_editbtn_bg_pressed=2130837955;
  public static final int switcher_expand=2130837956;
  public static final int switcher_flashlight_state_off=2130837957;
  public static final int switcher_flashlight_state_on=2130837958;
  public static final int switcher_gps_off=2130837959;
  public static final int switcher_gps_on=2130837960;
  public static final int switcher_item_pressed=2130837961;
  public static final int switcher_itemselector=2130837962;
  public static final int switcher_preview=2130837963;
  public static final int switcher_screen_lock=2130837964;
  /**
   * These suffixes sort as text, not by duration. _10m (2130837965) precedes _15s (2130837966),
   * and _5s (2130837971) follows _5m (2130837970). A value gives no ordering of the times the
   * suffixes name.
   */
  public static final int switcher_screentimeout_10m=2130837965;
  public static final int switcher_screentimeout_15s=2130837966;
  public static final int switcher_screentimeout_1m=2130837967;
  public static final int switcher_screentimeout_2m=2130837968;
  public static final int switcher_screentimeout_30s=2130837969;
  public static final int switcher_screentimeout_5m=2130837970;
  public static final int switcher_screentimeout_5s=2130837971;
  public static final int switcher_screentimeout_infinity=2130837972;
  public static final int switcher_sound_state_off=2130837973;
  public static final int switcher_sound_state_on=2130837974;
  public static final int switcher_vertical_divider=2130837975;
  public static final int switcher_vibrate_off=2130837976;
  public static final int switcher_vibrate_on=2130837977;
  public static final int switcher_widget_bg=2130837978;
  public static final int switcher_wifi_state_off=2130837979;
  public static final int switcher_wifi_state_on=2130837980;
  /**
   * Value 2130837981. This name comes after every switcher_ field because, at the fifth letter, h
   * sorts after c. A search for the switcher_ prefix will not find it.
   */
  public static final int swithcer_horizontal_divider=2130837981;
  /**
   * tabclose is 2130837982. The nine taskmanager_ fields that follow take 2130837983 to
   * 2130837991.
   */
  public static final int tabclose=2130837982;
  public static final int taskmanager_background=2130837983;
  public static final int taskmanager_circle_full=2130837984;
  public static final int taskmanager_circle_full_waterlevel=2130837985;
  public static final int taskmanager_circle_mid=2130837986;
  public static final int taskmanager_circle_mid_waterlevel=2130837987;
  public static final int taskmanager_circle_min=2130837988;
  public static final int taskmanager_circle_min_waterlevel=2130837989;
  public static final int taskmanager_front=2130837990;
  public static final int taskmanager_preview=2130837991;
  /**
   * The template fields take 2130837992 to 2130838000. The count passes from 2130837999 to
   * 2130838000 at template3_picture2_cut_edge_bitmap with the usual step of one.
   */
  public static final int template1_front_bitmap=2130837992;
  public static final int template1_picture1_cut_edge_bitmap=2130837993;
  public static final int template1_picture2_cut_edge_bitmap=2130837994;
  public static final int template1_picture3_cut_edge_bitmap=2130837995;
  public static final int template2_front_bitmap=2130837996;
  public static final int template2_picture1_cut_edge_bitmap=2130837997;
  public static final int template3_front_bitmap=2130837998;
  public static final int template3_picture1_cut_edge_bitmap=2130837999;
  public static final int template3_picture2_cut_edge_bitmap=2130838000;
  /**
   * All four theme32_ fields use the second group, but not in line order. _color_transparent,
   * listed first, holds the highest value in the class, 2130838160. The three text_color fields
   * take 2130838157 to 2130838159. theme32_ sorts before theme_ because the digit 3 precedes the
   * underscore.
   */
  public static final int theme32_sub_tab_indicator_color_transparent=2130838160;
  public static final int theme32_sub_tab_indicator_text_color_normal=2130838157;
  public static final int theme32_sub_tab_indicator_text_color_pressed=2130838158;
  public static final int theme32_sub_tab_indicator_text_color_selected=2130838159;
  /**
   * The main run resumes at 2130838001, one past template3_picture2_cut_edge_bitmap.
   */
  public static final int theme_activity_back_btn=2130838001;
  public static final int theme_activity_back_btn_bg=2130838002;
  public static final int theme_activity_back_btn_normal=2130838003;
  public static final int theme_activity_back_btn_pressed=2130838004;
  public static final int theme_activity_title_btn_bg=2130838005;
  public static final int theme_activity_title_btn_normal=2130838006;
  public static final int theme_activity_title_btn_pressed=2130838007;
  public static final int theme_btn=2130838008;
  public static final int theme_btn_normal=2130838009;
  public static final int theme_btn_pressed=2130838010;
  public static final int theme_checked=2130838011;
  public static final int theme_default_indicator=2130838012;
  public static final int theme_default_indicator_current=2130838013;
  /**
   * The theme_detail_ fields take 2130838014 to 2130838041, one per line.
   */
  public static final int theme_detail_apply_btn=2130838014;
  public static final int theme_detail_apply_download_btn=2130838015;
  public static final int theme_detail_apply_download_btn_normal=2130838016;
  public static final int theme_detail_apply_download_btn_pressed=2130838017;
  public static final int theme_detail_back_btn=2130838018;
  public static final int theme_detail_back_btn_normal=2130838019;
  public static final int theme_detail_back_btn_pressed=2130838020;
  public static final int theme_detail_charge_download_btn=2130838021;
  public static final int theme_detail_charge_download_btn_normal=2130838022;
  public static final int theme_detail_charge_download_btn_pressed=2130838023;
  public static final int theme_detail_delete_btn=2130838024;
  public static final int theme_detail_delete_btn_disable=2130838025;
  public static final int theme_detail_delete_btn_normal=2130838026;
  public static final int theme_detail_delete_btn_pressed=2130838027;
  public static final int theme_detail_free_download_btn=2130838028;
  public static final int theme_detail_free_download_btn_normal=2130838029;
  public static final int theme_detail_free_download_btn_pressed=2130838030;
  public static final int theme_detail_limitfree_download_btn=2130838031;
  public static final int theme_detail_limitfree_download_btn_normal=2130838032;
  public static final int theme_detail_limitfree_download_btn_pressed=2130838033;
  public static final int theme_detail_next_btn=2130838034;
  public static final int theme_detail_next_btn_disable=2130838035;
  public static final int theme_detail_next_btn_normal=2130838036;
  public static final int theme_detail_next_btn_pressed=2130838037;
  public static final int theme_detail_previous_btn=2130838038;
  public static final int theme_detail_previous_btn_disable=2130838039;
  public static final int theme_detail_previous_btn_normal=2130838040;
  public static final int theme_detail_previous_btn_pressed=2130838041;
  public static final int theme_download_progressbar_bg=2130838042;
  public static final int theme_download_progressbar_progress_bg=2130838043;
  /**
   * 2130838134 is the lowest second-group value. It sits between
   * theme_download_progressbar_progress_bg (2130838043) and theme_in_using_icon (2130838044),
   * which stay adjacent in the main run.
   */
  public static final int theme_green_drawable=2130838134;
  public static final int theme_in_using_icon=2130838044;
  public static final int theme_menu_effect=2130838045;
  public static final int theme_menu_effect_selected=2130838046;
  public static final int theme_menu_ringtone=2130838047;
  public static final int theme_menu_ringtone_selected=2130838048;
  public static final int theme_menu_theme=2130838049;
  public static final int theme_menu_theme_selected=2130838050;
  public static final int theme_menu_wallpaper=2130838051;
  public static final int theme_menu_wallpaper_selected=2130838052;
  public static final int theme_navibar_back_icon=2130838053;
  public static final int theme_overview_download=2130838054;
  public static final int theme_overview_first_rightbottom_img=2130838055;
  public static final int theme_overview_item_bottom_bg=2130838056;
  public static final int theme_overview_item_bottom_bg_normal=2130838057;
  public static final int theme_overview_login_btn=2130838058;
  public static final int theme_overview_selector=2130838059;
  /**
   * Second-group value 2130838148, placed between theme_overview_selector (2130838059) and
   * theme_overview_should_upgrade (2130838060).
   */
  public static final int theme_overview_selector_pressed=2130838148;
  public static final int theme_overview_should_upgrade=2130838060;
  public static final int theme_overview_view_record_btn=2130838061;
  public static final int theme_overview_view_record_btn_normal=2130838062;
  public static final int theme_overview_view_record_btn_pressed=2130838063;
  public static final int theme_store_divider=2130838064;
  public static final int theme_sub_tab_btn_bg=2130838065;
  /**
   * These fields mix both groups. _color_transparent is 2130838144, _text_color is 2130838066 from
   * the main run, then _normal is 2130838146, _pressed 2130838147 and _selected 2130838145. So
   * _selected is numerically before _normal, although it is listed after.
   */
  public static final int theme_sub_tab_indicator_color_transparent=2130838144;
  public static final int theme_sub_tab_indicator_text_color=2130838066;
  public static final int theme_sub_tab_indicator_text_color_normal=2130838146;
  public static final int theme_sub_tab_indicator_text_color_pressed=2130838147;
  public static final int theme_sub_tab_indicator_text_color_selected=2130838145;
  public static final int theme_sub_tab_rank_indicator_text_color=2130838067;
  public static final int theme_tab_menu_selected=2130838068;
  public static final int theme_title_bg=2130838069;
  public static final int theme_update_icon=2130838070;
  /**
   * tip is 2130838071. The title_bar_ fields follow at 2130838072 to 2130838078.
   */
  public static final int tip=2130838071;
  public static final int title_bar_bg=2130838072;
  public static final int title_bar_icon_bg=2130838073;
  public static final int title_bar_return_bg_pressed=2130838074;
  public static final int title_bar_return_icon=2130838075;
  public static final int title_bar_return_icon_normal=2130838076;
  public static final int title_bar_return_icon_pressed=2130838077;
  public static final int title_bar_separator=2130838078;
  public static final int top_bg=2130838079;
  public static final int top_bg_parrten=2130838080;
  public static final int transparent=2130838081;
  /**
   * Second-group value 2130838135. Its neighbours, transparent (2130838081) and transparent_green
   * (2130838082), stay consecutive in the main run.
   */
  public static final int transparent_drawable=2130838135;
  public static final int transparent_green=2130838082;
  public static final int unlock_home_screen_notification=2130838083;
  public static final int updated_tip=2130838084;
  public static final int upgrade_progress=2130838085;
  public static final int user_license_check=2130838086;
  public static final int volume_mute_toast_bg=2130838087;
  /**
   * The wallpaper_ fields use the main run from 2130838088 to 2130838107, except
   * wallpaper_list_item_pressed below.
   */
  public static final int wallpaper_category_listview_cover_bg=2130838088;
  public static final int wallpaper_change_handle=2130838089;
  public static final int wallpaper_change_line=2130838090;
  public static final int wallpaper_current_icon=2130838091;
  public static final int wallpaper_delete=2130838092;
  public static final int wallpaper_delete_icon=2130838093;
  public static final int wallpaper_delete_icon_disable=2130838094;
  public static final int wallpaper_list_item_bg=2130838095;
  /**
   * Second-group value 2130838143. wallpaper_list_item_bg (2130838095) and
   * wallpaper_listview_item_arrow_normal (2130838096) stay consecutive around it.
   */
  public static final int wallpaper_list_item_pressed=2130838143;
  public static final int wallpaper_listview_item_arrow_normal=2130838096;
  public static final int wallpaper_online_default_pic=2130838097;
  public static final int wallpaper_perset_bottom_bk=2130838098;
  /**
   * The two presets (2130838099, 2130838100) and their thumbs (2130838102, 2130838103) are
   * separated by wallpaper_preset_delete_pressed at 2130838101. The thumb value is not the preset
   * value plus a fixed offset of one.
   */
  public static final int wallpaper_preset1=2130838099;
  public static final int wallpaper_preset2=2130838100;
  public static final int wallpaper_preset_delete_pressed=2130838101;
  public static final int wallpaper_preset_thumb1=2130838102;
  public static final int wallpaper_preset_thumb2=2130838103;
  public static final int wallpaper_return=2130838104;
  public static final int wallpaper_return_dark=2130838105;
  public static final int wallpaper_return_white=2130838106;
  public static final int wallpaper_title_bg=2130838107;
  public static final int weather_detail_activity_bottom_split=2130838108;
  public static final int weather_detail_view_small_blank=2130838109;
  public static final int weather_widget_refresh_icon_normal=2130838110;
  public static final int weather_widget_refresh_icon_pressed=2130838111;
  /**
   * The welcome_ fields take 2130838112 to 2130838117.
   */
  public static final int welcome_background=2130838112;
  public static final int welcome_bg_unit=2130838113;
  public static final int welcome_btn=2130838114;
  public static final int welcome_btn_pressed=2130838115;
  public static final int welcome_btn_selector=2130838116;
  public static final int welcome_splash=2130838117;
  /**
   * Second-group value 2130838136. white_green on the next line returns to the main run at
   * 2130838118.
   */
  public static final int white_drawable=2130838136;
  public static final int white_green=2130838118;
  /**
   * The widget_ fields take 2130838119 to 2130838128. The wifi_ fields then follow at 2130838129
   * to 2130838132.
   */
  public static final int widget_bg=2130838119;
  public static final int widget_error=2130838120;
  public static final int widget_pic_edit_thumb=2130838121;
  public static final int widget_preview_calendar_day_calendar_roll=2130838122;
  public static final int widget_preview_calendar_default=2130838123;
  public static final int widget_preview_clock_default=2130838124;
  public static final int widget_preview_clock_digital=2130838125;
  public static final int widget_preview_overturn=2130838126;
  public static final int widget_preview_weibo=2130838127;
  public static final int widget_refresh_icon=2130838128;
  public static final int wifi_connecting_icon=2130838129;
  public static final int wifi_signal=2130838130;
  public static final int wifi_signal_lock=2130838131;
  public static final int wifi_signal_open=2130838132;
  /**
   * Last field, and the top of the main run at 2130838133. The second group starts one above it at
   * 2130838134, so the two groups meet without overlap or gap.
   */
  public static final int workspace_effect_title_bar_bg=2130838133;

  static {
    // Runs once, when the class is initialized. Compiled references to the other fields never
    // trigger it, because their numbers are already copied into the referring code. A read of this
    // field or the next one does trigger it, so both are assigned before any code can observe
    // them.
    seasons_clockweather_refresh_btn=2130837871;
    // Assigned right after the field above. The order of these two does not matter, since neither
    // reads the other. Each must be assigned exactly once and only here, because a static final
    // field cannot be assigned outside the class's static initializers.
    seasons_clockweather_refreshing_btn=2130837872;
  }
}

/*
 * Holds a fixed table of named int constants and nothing else, so there are no methods, no mutable
 * state and no call order to respect. Each field is a public static final int with a literal
 * initializer, which makes it a compile-time constant. The Java compiler copies that number into
 * every class that reads it, and reading one never triggers initialization of this class. Values
 * lie between 2131165184 (spacing) and 2131165835 (menu_settings), a span of 652 possible values,
 * and 652 fields are declared. Related names often hold adjacent numbers, and declaration order
 * has no bearing on any value.
 */
package unnamed;

/**
 * Declared final so it cannot be extended. No constructor is written, so Java supplies a public
 * no-argument one, though every member is static and an instance adds nothing. Because the fields
 * are constant variables, a changed value reaches other classes only when they are recompiled,
 * since those classes hold their own copy of the number rather than a reference to this field.
 */
public final class ResourceIds {
    /**
     * As constant expressions, these fields may serve as case labels in a switch. Two fields with
     * equal values in the same switch would be rejected by the compiler as duplicate labels. Java
     * applies no other check, because it does not require constant fields to differ from one
     * another.
     */
    public static final int TabIndicatorContainer = 2131165696;
    public static final int TAG_PREVIEW = 2131165195;
    public static final int about_body = 2131165523;
    public static final int about_header = 2131165519;
    public static final int about_scroll = 2131165522;
    public static final int action_inner = 2131165423;
    public static final int action_menu_presenter = 2131165196;
    public static final int action_outer = 2131165422;
    public static final int action_sector = 2131165421;
    public static final int add_screen_btn = 2131165828;
    public static final int airQualityIndex = 2131165771;
    public static final int alertTitle = 2131165282;
    public static final int anonymous = 2131165804;
    public static final int app_icon = 2131165209;
    public static final int app_info = 2131165212;
    public static final int app_label = 2131165572;
    public static final int app_name = 2131165211;
    public static final int app_selected = 2131165210;
    public static final int appwidget_error_text = 2131165790;
    public static final int arrow_down = 2131165762;
    public static final int arrow_up = 2131165761;
    public static final int auto_location_txt = 2131165405;
    public static final int automatic_mode = 2131165395;
    public static final int back = 2131165415;
    public static final int banners = 2131165666;
    public static final int bar_bk = 2131165706;
    public static final int base = 2131165738;
    /**
     * battery_history_chart (2131165221), tips_contents, tip_dots, battery_tips_imageView1 and
     * battery_tips_textView1 (2131165225) are consecutive. preference_tips_contents (2131165400)
     * and preference_tip_dots (2131165401) repeat the tips_contents and tip_dots pair under
     * another prefix, in the same relative order.
     */
    public static final int battery_history_chart = 2131165221;
    public static final int battery_tips_imageView1 = 2131165224;
    public static final int battery_tips_textView1 = 2131165225;
    /**
     * button_bar (2131165236) is followed, one value apart each time, by btn_cancel, btn_pairing,
     * txt_device_name, txt_passkey, bluetooth_pb_remember_choice, text, btn_rename_cancel,
     * btn_rename, device_name, btn_search_device and btn_rename_device (2131165247). btClass
     * (2131165392), divider (2131165393) and deviceDetails (2131165394) lie far above that run, as
     * do scanning_progress and scanning_text (2131165397, 2131165398).
     */
    public static final int bluetooth_pb_remember_choice = 2131165241;
    public static final int bottom = 2131165326;
    public static final int bottom_item_text = 2131165358;
    public static final int bottom_line = 2131165617;
    public static final int bottomview = 2131165750;
    public static final int bssid = 2131165817;
    public static final int btClass = 2131165392;
    public static final int btn = 2131165329;
    public static final int btn_add_network = 2131165810;
    public static final int btn_cancel = 2131165237;
    public static final int btn_check_input_method = 2131165507;
    public static final int btn_gallery = 2131165350;
    public static final int btn_icon = 2131165331;
    public static final int btn_live_wallpaper = 2131165351;
    public static final int btn_nagative = 2131165792;
    public static final int btn_pairing = 2131165238;
    public static final int btn_positive = 2131165791;
    public static final int btn_rename = 2131165244;
    public static final int btn_rename_cancel = 2131165243;
    public static final int btn_rename_device = 2131165247;
    public static final int btn_research = 2131165811;
    public static final int btn_search_device = 2131165246;
    public static final int btn_set_input_method = 2131165508;
    public static final int btn_setting = 2131165356;
    public static final int btn_switcher_expand = 2131165585;
    public static final int btn_switcher_more = 2131165582;
    public static final int button = 2131165618;
    /**
     * button1, button3 and button2 hold 2131165293, 2131165294 and 2131165295, so the digit in
     * each name does not match its rank by value. button3 is one more than button1 and one less
     * than button2, so adding 1 to button1 gives button3, not button2.
     */
    public static final int button1 = 2131165293;
    public static final int button2 = 2131165295;
    public static final int button3 = 2131165294;
    public static final int buttonPanel = 2131165284;
    public static final int button_bar = 2131165236;
    public static final int button_bar1 = 2131165249;
    /**
     * button_positive (2131165285), button_neutral (2131165287) and button_negative (2131165289)
     * are spaced by two, with view_divider1 (2131165286) and view_divider2 (2131165288) filling
     * the gaps, so the five form one unbroken run. Other positive and negative pairs exist under
     * different names: positive_button and negative_button at 2131165537 and 2131165536, and
     * btn_positive and btn_nagative at 2131165791 and 2131165792. Which member of a pair is lower
     * is therefore not the same in every case.
     */
    public static final int button_negative = 2131165289;
    public static final int button_neutral = 2131165287;
    public static final int button_positive = 2131165285;
    public static final int button_preview = 2131165751;
    public static final int button_setwallpaper = 2131165752;
    public static final int buttons = 2131165205;
    public static final int ca_cert = 2131165801;
    public static final int cancel = 2131165377;
    public static final int change_wallpaper = 2131165334;
    public static final int checkbox = 2131165187;
    public static final int cityList = 2131165409;
    public static final int city_name = 2131165770;
    /**
     * Values 2131165258 through 2131165277 form one run that holds every clockWeather_ field, plus
     * data_error_layout (2131165266), refresh_btn (2131165267), query_city_view,
     * recent_weather_view and current_weather_view (2131165275 to 2131165277).
     * clockWeather_todayInfomation is lowest at 2131165258, and clockWeather_airQuality is the
     * highest clockWeather_ value at 2131165274. clockweather_skinParent, spelled with a
     * lower-case w, lies outside the run at 2131165619.
     */
    public static final int clockWeather_airQuality = 2131165274;
    public static final int clockWeather_ampm = 2131165259;
    public static final int clockWeather_city = 2131165273;
    public static final int clockWeather_dateText = 2131165262;
    public static final int clockWeather_lunarText = 2131165264;
    public static final int clockWeather_temperatureInfo = 2131165271;
    public static final int clockWeather_temperatureInfo_layout = 2131165270;
    public static final int clockWeather_temperature_unit = 2131165272;
    public static final int clockWeather_time = 2131165260;
    public static final int clockWeather_todayDateInfomation = 2131165261;
    public static final int clockWeather_todayInfomation = 2131165258;
    public static final int clockWeather_todayWeather = 2131165268;
    public static final int clockWeather_weatherInfo = 2131165265;
    public static final int clockWeather_weatherText = 2131165269;
    public static final int clockWeather_weekText = 2131165263;
    public static final int clockweather_skinParent = 2131165619;
    public static final int clockweatherskin_listview = 2131165622;
    public static final int close = 2131165428;
    public static final int columns_count = 2131165564;
    public static final int columns_seekbar = 2131165563;
    public static final int config_list = 2131165808;
    public static final int confirm_bar = 2131165430;
    public static final int connectButton = 2131165232;
    public static final int contact_content = 2131165541;
    public static final int contacts_listitem_texts = 2131165252;
    public static final int container = 2131165310;
    /**
     * container1, container2 and container3 are 2131165773, 2131165779 and 2131165785, six apart
     * each time. Each starts a block that continues with week_textN, weather_imgN, weatherN and
     * weather_textN, and for the first two blocks also spliter_viewN. For example, container2 + 1
     * = 2131165780 = week_text2, and container2 + 5 = 2131165784 = spliter_view2. The third block
     * has no spliter_view3, and its sixth value, 2131165790, belongs to appwidget_error_text.
     */
    public static final int container1 = 2131165773;
    public static final int container2 = 2131165779;
    public static final int container3 = 2131165785;
    public static final int content = 2131165185;
    public static final int contentPanel = 2131165283;
    public static final int content_size = 2131165215;
    public static final int control_bar = 2131165376;
    public static final int copyright = 2131165535;
    public static final int current_weather_view = 2131165277;
    public static final int custom = 2131165292;
    public static final int customPanel = 2131165291;
    /**
     * custom_preference_activity_title_widgetView1 (2131165197), imageView1 (2131165198),
     * custome_preference_activity_separator (2131165199) and textView1 (2131165200) are
     * consecutive. The separator's name begins with custome_ rather than custom_, so a search on
     * the custom_preference_ prefix finds only three of the four.
     */
    public static final int custom_preference_activity_title_imageView1 = 2131165198;
    public static final int custom_preference_activity_title_textView1 = 2131165200;
    public static final int custom_preference_activity_title_widgetView1 = 2131165197;
    public static final int custome_preference_activity_separator = 2131165199;
    public static final int data_error_layout = 2131165266;
    public static final int deleteButton = 2131165233;
    public static final int delete_zone = 2131165335;
    public static final int deletezone_txt = 2131165337;
    public static final int describtion = 2131165705;
    public static final int describtion_layout = 2131165704;
    public static final int deviceAlias = 2131165231;
    public static final int deviceDetails = 2131165394;
    public static final int deviceInfo = 2131165235;
    public static final int device_name = 2131165245;
    /**
     * dialog_title (2131165296) and dialog_img (2131165297) come just before the drawer_ run.
     * dialog_container, dialog_scrollview and dialog_text follow it at 2131165305 to 2131165307,
     * with edittext (2131165304) in between. select_dialog_listview (2131165308) and text1
     * (2131165309) close the run.
     */
    public static final int dialog_container = 2131165305;
    public static final int dialog_img = 2131165297;
    public static final int dialog_scrollview = 2131165306;
    public static final int dialog_text = 2131165307;
    public static final int dialog_title = 2131165296;
    public static final int discard = 2131165257;
    public static final int divider = 2131165393;
    /**
     * drag_layer (2131165332) to indicator_home (2131165342) are consecutive. Between them lie
     * workspace, change_wallpaper, delete_zone, trash_view, deletezone_txt, both move_to_ screen
     * bars and the two launcher_bottom_ constants, with launcher_bottom_part (2131165340) one
     * below launcher_bottom_bars (2131165341).
     */
    public static final int drag_layer = 2131165332;
    /**
     * drawer_detail_path (2131165298) and drawer_detail_name (2131165299) are spelled detail. The
     * four that follow by value, drawer_detial_type, size, width_height and time (2131165300 to
     * 2131165303), are spelled detial. All six are consecutive, so a prefix search on either
     * spelling finds only part of the run.
     */
    public static final int drawer_detail_name = 2131165299;
    public static final int drawer_detail_path = 2131165298;
    public static final int drawer_detial_size = 2131165301;
    public static final int drawer_detial_time = 2131165303;
    public static final int drawer_detial_type = 2131165300;
    public static final int drawer_detial_width_height = 2131165302;
    /**
     * btn_positive (2131165791) and btn_nagative (2131165792) open a gap-free run that passes
     * through info, type, ssid, security, fields, eap, method, phase2, ca_cert, user_cert,
     * identity, anonymous, password, show_password, hint, config_list, value, btn_add_network and
     * btn_research. The run ends with update at 2131165812, one below wifi_state. eap (2131165798)
     * is one above fields and one below method.
     */
    public static final int eap = 2131165798;
    public static final int edittext = 2131165304;
    /**
     * effect_title_layout, effect_title_textview, effect_title_divider_image, effect_gridview and
     * effect_item_textview take 2131165315 to 2131165319. features_title_textview,
     * features_close_image and features_grid_view follow at 2131165320 to 2131165322. Just below
     * sit freshlayout (2131165311), fresh_progress, pull_to_refresh_image and freshwall
     * (2131165314).
     */
    public static final int effect_gridview = 2131165318;
    public static final int effect_item_textview = 2131165319;
    public static final int effect_title_divider_image = 2131165317;
    public static final int effect_title_layout = 2131165315;
    public static final int effect_title_textview = 2131165316;
    public static final int emptyView = 2131165248;
    public static final int enable = 2131165226;
    public static final int entrance = 2131165188;
    public static final int features_close_image = 2131165321;
    public static final int features_grid_view = 2131165322;
    public static final int features_title_textview = 2131165320;
    public static final int feedback_content = 2131165540;
    public static final int fields = 2131165797;
    public static final int file_downloading_message = 2131165324;
    public static final int file_downloading_progress = 2131165325;
    public static final int firstline_id = 2131165760;
    /**
     * folder_main, folder_title_bar, folder_name, folder_name_editor and folder_content run from
     * 2131165708 to 2131165712 in that value order. folder_name_btn (2131165203) and the
     * user_folder_name_ constants (2131165201, 2131165202, 2131165204) sit near the bottom of the
     * range instead. There, folder_name_btn falls between user_folder_name_label and
     * user_folder_name.
     */
    public static final int folder_content = 2131165712;
    public static final int folder_main = 2131165708;
    public static final int folder_name = 2131165710;
    public static final int folder_name_btn = 2131165203;
    public static final int folder_name_editor = 2131165711;
    public static final int folder_title_bar = 2131165709;
    public static final int forget_password = 2131165601;
    public static final int fresh_progress = 2131165312;
    public static final int freshlayout = 2131165311;
    public static final int freshwall = 2131165314;
    public static final int front_img = 2131165375;
    public static final int gridSlideView = 2131165499;
    public static final int gridWallView = 2131165726;
    public static final int header = 2131165539;
    public static final int help = 2131165528;
    public static final int help_detail = 2131165530;
    public static final int help_title = 2131165529;
    public static final int hidden_ssid = 2131165818;
    public static final int hint = 2131165807;
    /**
     * home_dockbar (2131165829) is directly below home_effect_scrollview, home_effect_layout_root,
     * home_effect_title_bar, home_effect_return_imageview and home_effect_title_textview, which
     * take 2131165830 to 2131165834. These sit just under menu_settings (2131165835), the largest
     * value in the class.
     */
    public static final int home_dockbar = 2131165829;
    public static final int home_effect_layout_root = 2131165831;
    public static final int home_effect_return_imageview = 2131165833;
    public static final int home_effect_scrollview = 2131165830;
    public static final int home_effect_title_bar = 2131165832;
    public static final int home_effect_title_textview = 2131165834;
    public static final int horizontal = 2131165194;
    public static final int hotCityGrid = 2131165413;
    public static final int hotCityText = 2131165411;
    public static final int httpClientTest = 2131165827;
    public static final int icon = 2131165281;
    public static final int icon_container = 2131165542;
    /**
     * icon_sector, icon_outer, icon_inner, icon_layer1 and icon_layer2 take 2131165416 to
     * 2131165420. action_sector, action_outer and action_inner continue at 2131165421 to
     * 2131165423. Both sets list sector, outer, inner in the same value order, and the two layer
     * constants come only after the icon_ set.
     */
    public static final int icon_inner = 2131165418;
    public static final int icon_layer1 = 2131165419;
    public static final int icon_layer2 = 2131165420;
    public static final int icon_outer = 2131165417;
    public static final int icon_progress = 2131165396;
    public static final int icon_sector = 2131165416;
    /**
     * icon_container (2131165542) is followed by icon_size_default and icon_size_small
     * (2131165543, 2131165544), then icon_text_size_big, default and small (2131165545 to
     * 2131165547). text_size_lable, text_size_min, seekbar and text_size_max continue at
     * 2131165548 to 2131165551, so seekbar's value lies between the min and max values.
     * rows_seekbar, rows_count, columns_seekbar and columns_count take 2131165561 to 2131165564.
     */
    public static final int icon_size_default = 2131165543;
    public static final int icon_size_small = 2131165544;
    public static final int icon_text_size_big = 2131165545;
    public static final int icon_text_size_default = 2131165546;
    public static final int icon_text_size_small = 2131165547;
    public static final int identity = 2131165803;
    public static final int image = 2131165256;
    public static final int image_left = 2131165745;
    public static final int image_right = 2131165746;
    public static final int img = 2131165374;
    public static final int img_icon = 2131165354;
    public static final int img_switcher_more = 2131165583;
    public static final int img_text_bk = 2131165707;
    public static final int inUsingIcon = 2131165669;
    public static final int indicator = 2131165206;
    public static final int indicator_home = 2131165342;
    public static final int info = 2131165793;
    public static final int ipaddr = 2131165819;
    public static final int item = 2131165703;
    public static final int item1 = 2131165679;
    public static final int item2 = 2131165680;
    public static final int iv_login_captcha = 2131165599;
    public static final int iv_register_captcha = 2131165615;
    public static final int join = 2131165764;
    public static final int join_checkbox = 2131165520;
    public static final int label = 2131165345;
    public static final int launcher_app_version = 2131165527;
    public static final int launcher_banner = 2131165524;
    public static final int launcher_bottom_bars = 2131165341;
    public static final int launcher_bottom_part = 2131165340;
    public static final int launcher_info_detail = 2131165525;
    public static final int launcher_logo = 2131165526;
    public static final int launcher_name = 2131165328;
    public static final int left_indicator = 2131165500;
    public static final int leftview = 2131165753;
    public static final int license_link = 2131165531;
    public static final int line1 = 2131165584;
    public static final int line2 = 2131165586;
    public static final int line3 = 2131165587;
    public static final int link_speed = 2131165822;
    public static final int list = 2131165208;
    public static final int listView1 = 2131165459;
    public static final int ll_download1 = 2131165323;
    public static final int loading = 2131165667;
    public static final int loading_layout = 2131165728;
    public static final int loadingimage = 2131165451;
    public static final int loadingimg = 2131165757;
    public static final int loadingparent = 2131165756;
    public static final int loadingtext = 2131165452;
    public static final int loadingtextview = 2131165758;
    /**
     * loadmore_progress (2131165347) is one below loadmore (2131165348), though it is declared
     * after it. online_moreloading, progressBar1, label and preference_new_tip fill 2131165343 to
     * 2131165346 just before them. local_gallery, btn_gallery, btn_live_wallpaper and
     * local_gridwall follow at 2131165349 to 2131165352.
     */
    public static final int loadmore = 2131165348;
    public static final int loadmore_progress = 2131165347;
    public static final int local_gallery = 2131165349;
    public static final int local_gridwall = 2131165352;
    public static final int local_loading = 2131165671;
    public static final int local_loading_image = 2131165672;
    public static final int local_ringtone = 2131165494;
    public static final int local_theme_overview_list = 2131165670;
    public static final int login_btn = 2131165600;
    /**
     * The login constants run from login_title (2131165588) to forget_password (2131165601). They
     * repeat one shape three times: an input bar, then a tv_login_ constant, then the input. For
     * example, login_name_input_bar is 2131165590, tv_login_username 2131165591 and
     * login_name_input 2131165592. The captcha triple (2131165596 to 2131165598) is followed by
     * iv_login_captcha (2131165599) and login_btn (2131165600).
     */
    public static final int login_captcha_bar = 2131165596;
    public static final int login_captcha_input = 2131165598;
    public static final int login_name_input = 2131165592;
    public static final int login_name_input_bar = 2131165590;
    public static final int login_panel = 2131165217;
    public static final int login_password_input = 2131165595;
    public static final int login_pwd_input_bar = 2131165593;
    public static final int login_subtitle = 2131165589;
    public static final int login_title = 2131165588;
    public static final int logo = 2131165763;
    public static final int macaddr = 2131165820;
    public static final int main = 2131165577;
    public static final int menu = 2131165357;
    public static final int menu_settings = 2131165835;
    public static final int message = 2131165229;
    public static final int method = 2131165799;
    public static final int more_details = 2131165772;
    public static final int move_to_left_screen_bar = 2131165338;
    public static final int move_to_right_screen_bar = 2131165339;
    public static final int name = 2131165251;
    public static final int negative_button = 2131165536;
    public static final int network_state = 2131165814;
    public static final int networkid = 2131165821;
    public static final int new_tip = 2131165503;
    public static final int noCityText = 2131165410;
    public static final int nomal_subject_loading = 2131165720;
    public static final int normal = 2131165186;
    public static final int normal_subject_view = 2131165722;
    public static final int ok = 2131165378;
    public static final int online_download = 2131165621;
    /**
     * online_loadingimage (2131165659) is the lowest of these online_ constants.
     * online_loading_view, online_reloading, online_setting_button and online_reloading_button
     * follow at 2131165660 to 2131165663, so online_setting_button sits between the two reloading
     * values. online_loading (2131165664) and online_loadingtext (2131165665) come last, while
     * online_moreloading lies elsewhere at 2131165343.
     */
    public static final int online_loading = 2131165664;
    public static final int online_loading_view = 2131165660;
    public static final int online_loadingimage = 2131165659;
    public static final int online_loadingtext = 2131165665;
    public static final int online_moreloading = 2131165343;
    public static final int online_reloading = 2131165661;
    public static final int online_reloading_button = 2131165663;
    public static final int online_ringtone = 2131165495;
    public static final int online_setting_button = 2131165662;
    public static final int packageapp_assort = 2131165432;
    public static final int packageapp_assort_btn = 2131165433;
    public static final int packageapp_mid = 2131165431;
    public static final int packageapp_restore = 2131165434;
    public static final int packageapp_restore_btn = 2131165435;
    public static final int pager = 2131165700;
    public static final int parent1 = 2131165404;
    public static final int parentPanel = 2131165278;
    public static final int password = 2131165805;
    /**
     * The pay_confirm_ constants cover 2131165360 to 2131165370, from
     * pay_confirm_theme_thumbnail_imageview to pay_confirm_liscence. Each label value is one below
     * the value named after it: pay_confirm_theme_name_label is 2131165361 and
     * pay_confirm_theme_name is 2131165362. pay_licence_root (2131165371) follows directly. It is
     * spelled licence, while pay_confirm_liscense_layout and pay_confirm_liscence each use another
     * spelling.
     */
    public static final int pay_confirm_check_image = 2131165369;
    public static final int pay_confirm_divider = 2131165365;
    public static final int pay_confirm_goto_pay = 2131165366;
    public static final int pay_confirm_liscence = 2131165370;
    public static final int pay_confirm_liscense_layout = 2131165368;
    public static final int pay_confirm_pay = 2131165367;
    public static final int pay_confirm_theme_billsum = 2131165364;
    public static final int pay_confirm_theme_billsum_label = 2131165363;
    public static final int pay_confirm_theme_name = 2131165362;
    public static final int pay_confirm_theme_name_label = 2131165361;
    public static final int pay_confirm_theme_thumbnail_imageview = 2131165360;
    public static final int pay_licence_root = 2131165371;
    public static final int phase2 = 2131165800;
    public static final int picture = 2131165373;
    public static final int picture_widget_ad_view_image = 2131165372;
    /**
     * picture_widget_ad_view_image (2131165372), picture, img, front_img, control_bar, cancel and
     * ok (2131165378) lead into the three picture_widget_crop_ constants. Those take 2131165379 to
     * 2131165381 in the order reset, rotate_left, rotate_right.
     */
    public static final int picture_widget_crop_reset = 2131165379;
    public static final int picture_widget_crop_rotate_left = 2131165380;
    public static final int picture_widget_crop_rotate_right = 2131165381;
    public static final int pingIpAddr = 2131165825;
    public static final int ping_test = 2131165824;
    public static final int pingHostname = 2131165826;
    public static final int positive_button = 2131165537;
    public static final int preference = 2131165250;
    public static final int preference_icon = 2131165403;
    public static final int preference_new_tip = 2131165346;
    public static final int preference_tip_dots = 2131165401;
    public static final int preference_tips_contents = 2131165400;
    public static final int preview = 2131165502;
    public static final int preview_image = 2131165643;
    public static final int preview_model = 2131165755;
    public static final int price = 2131165668;
    public static final int privacy_statement_link = 2131165532;
    public static final int progress = 2131165565;
    public static final int progressBar1 = 2131165344;
    public static final int progress_image = 2131165566;
    public static final int pull_to_refresh_image = 2131165313;
    /**
     * purchased_list_item_imageView1 (2131165687) through purchased_list_item_download_button
     * (2131165694) are eight consecutive values. purchased_list_item_button1 (2131165648) and
     * purchased_list_item_progressBar1 (2131165649) lie far lower, inside the theme_detail_ range,
     * between theme_detail_top_bar_next_btn and theme_detail_bottom_bar_img_wrap.
     */
    public static final int purchased_list_item_author = 2131165690;
    public static final int purchased_list_item_button1 = 2131165648;
    public static final int purchased_list_item_count = 2131165692;
    public static final int purchased_list_item_download_button = 2131165694;
    public static final int purchased_list_item_from = 2131165693;
    public static final int purchased_list_item_imageView1 = 2131165687;
    public static final int purchased_list_item_loading = 2131165688;
    public static final int purchased_list_item_progressBar1 = 2131165649;
    public static final int purchased_list_item_size = 2131165691;
    public static final int purchased_list_item_title = 2131165689;
    public static final int queryCityDivider = 2131165412;
    public static final int queryCityExit = 2131165408;
    /**
     * parent1 (2131165404) and auto_location_txt (2131165405) open a run that continues with
     * queryCitySearch, queryCityText and queryCityExit (2131165406 to 2131165408), then cityList
     * and noCityText. queryCityDivider (2131165412) falls between hotCityText (2131165411) and
     * hotCityGrid (2131165413). query_city_view, at 2131165275, belongs to the clockWeather_ run
     * instead.
     */
    public static final int queryCitySearch = 2131165406;
    public static final int queryCityText = 2131165407;
    public static final int querySDP = 2131165234;
    public static final int query_city_view = 2131165275;
    public static final int radioText1 = 2131165253;
    public static final int radioText2 = 2131165254;
    public static final int radioText3 = 2131165255;
    public static final int recent_weather_view = 2131165276;
    public static final int refresh_btn = 2131165267;
    public static final int register_btn = 2131165616;
    /**
     * register_title (2131165602) to register_btn (2131165616) follow the same bar, tv_, input
     * shape as the login run, but four times, adding a password-confirm triple at 2131165609 to
     * 2131165611. The captcha triple (2131165612 to 2131165614) is again followed by an iv_
     * constant, iv_register_captcha (2131165615). login_panel and register_panel are 2131165217
     * and 2131165218, next to to_register (2131165219) and to_login (2131165220).
     */
    public static final int register_captcha_bar = 2131165612;
    public static final int register_captcha_input = 2131165614;
    public static final int register_name_input = 2131165605;
    public static final int register_name_input_bar = 2131165603;
    public static final int register_panel = 2131165218;
    public static final int register_password_confirm_input = 2131165611;
    public static final int register_password_input = 2131165608;
    public static final int register_pwd_confirm_input_bar = 2131165609;
    public static final int register_pwd_input_bar = 2131165606;
    public static final int register_title = 2131165602;
    public static final int releasenotes = 2131165214;
    public static final int remember = 2131165429;
    public static final int right_indicator = 2131165501;
    public static final int rightview = 2131165754;
    /**
     * The ringtone_category_ constants from title_layout (2131165439) to loading_layout
     * (2131165450) have no gap. Each layout value is one below its title: title_latest_layout is
     * 2131165440 and title_latest is 2131165441. ringtone_category_listview (2131165453) comes
     * after loadingimage and loadingtext (2131165451, 2131165452).
     * ringtone_context_list_item_title and subtitle sit just below, at 2131165436 and 2131165437.
     */
    public static final int ringtone_category_divider = 2131165445;
    public static final int ringtone_category_gridview = 2131165449;
    public static final int ringtone_category_indicator = 2131165444;
    public static final int ringtone_category_item_icon_image = 2131165447;
    public static final int ringtone_category_item_textview = 2131165448;
    public static final int ringtone_category_listview = 2131165453;
    public static final int ringtone_category_loading_layout = 2131165450;
    public static final int ringtone_category_title_latest = 2131165441;
    public static final int ringtone_category_title_latest_layout = 2131165440;
    public static final int ringtone_category_title_layout = 2131165439;
    public static final int ringtone_category_title_popular = 2131165443;
    public static final int ringtone_category_title_popular_layout = 2131165442;
    public static final int ringtone_category_viewpager = 2131165446;
    public static final int ringtone_choose_ringtone_from_system = 2131165460;
    public static final int ringtone_context_list_item_subtitle = 2131165437;
    public static final int ringtone_context_list_item_title = 2131165436;
    public static final int ringtone_indicator = 2131165496;
    public static final int ringtone_list_empty_view = 2131165462;
    public static final int ringtone_list_error_view = 2131165463;
    public static final int ringtone_loading_layout = 2131165454;
    public static final int ringtone_local_context_download_list = 2131165461;
    public static final int ringtone_online_banner1 = 2131165490;
    public static final int ringtone_online_banner2 = 2131165491;
    public static final int ringtone_online_banner3 = 2131165492;
    public static final int ringtone_online_banner4 = 2131165493;
    public static final int ringtone_online_context_list_item_alarm = 2131165473;
    public static final int ringtone_online_context_list_item_download_failed = 2131165477;
    public static final int ringtone_online_context_list_item_downloaded = 2131165476;
    /**
     * hiden_btn1 is 2131165438, next to ringtone_context_list_item_subtitle. hiden_btn2,
     * hiden_btn3 and hiden_btn4 are 2131165456 to 2131165458, just after
     * ringtone_online_context_list_item_hiden_view (2131165455). hiden_btn2 minus hiden_btn1 is
     * 18, so counting up by one from btn1 does not reach btn2.
     */
    public static final int ringtone_online_context_list_item_hiden_btn1 = 2131165438;
    public static final int ringtone_online_context_list_item_hiden_btn2 = 2131165456;
    public static final int ringtone_online_context_list_item_hiden_btn3 = 2131165457;
    public static final int ringtone_online_context_list_item_hiden_btn4 = 2131165458;
    public static final int ringtone_online_context_list_item_hiden_btn4_division = 2131165478;
    public static final int ringtone_online_context_list_item_hiden_download = 2131165481;
    public static final int ringtone_online_context_list_item_hiden_download_again = 2131165485;
    public static final int ringtone_online_context_list_item_hiden_download_failed_view = 2131165484;
    public static final int ringtone_online_context_list_item_hiden_download_title = 2131165480;
    public static final int ringtone_online_context_list_item_hiden_download_view = 2131165479;
    public static final int ringtone_online_context_list_item_hiden_downloading_progressbar = 2131165483;
    public static final int ringtone_online_context_list_item_hiden_downloading_view = 2131165482;
    public static final int ringtone_online_context_list_item_hiden_view = 2131165455;
    public static final int ringtone_online_context_list_item_hiden_wait_for_download = 2131165486;
    public static final int ringtone_online_context_list_item_notification = 2131165474;
    public static final int ringtone_online_context_list_item_phone = 2131165475;
    public static final int ringtone_online_context_list_item_play = 2131165470;
    public static final int ringtone_online_context_list_item_play_controller = 2131165469;
    /**
     * ringtone_online_context_list_item_position (2131165464) opens a gap-free run through
     * ringtone_online_list_item_download_imageview (2131165489). The run continues into the four
     * ringtone_online_banner constants (2131165490 to 2131165493). Inside it, play_controller
     * (2131165469) is one below play, and progressBar1 (2131165471) lies between play and stop
     * (2131165472).
     */
    public static final int ringtone_online_context_list_item_position = 2131165464;
    public static final int ringtone_online_context_list_item_progressBar1 = 2131165471;
    public static final int ringtone_online_context_list_item_stop = 2131165472;
    public static final int ringtone_online_context_list_item_subtitle = 2131165466;
    public static final int ringtone_online_context_list_item_subtitle_downloading = 2131165467;
    public static final int ringtone_online_context_list_item_subtitle_wait_for_downloading = 2131165468;
    public static final int ringtone_online_context_list_item_title = 2131165465;
    public static final int ringtone_online_list_item_download_imageview = 2131165489;
    public static final int ringtone_online_list_item_downloads = 2131165488;
    public static final int ringtone_online_list_item_size = 2131165487;
    public static final int ringtone_viewPager = 2131165498;
    public static final int root = 2131165216;
    public static final int rootLayout = 2131165743;
    public static final int root_layout = 2131165359;
    public static final int rootscroll = 2131165725;
    public static final int rows_count = 2131165562;
    public static final int rows_seekbar = 2131165561;
    public static final int rssi = 2131165816;
    public static final int scan = 2131165227;
    public static final int scan_list = 2131165823;
    public static final int scanning_progress = 2131165397;
    public static final int scanning_text = 2131165398;
    public static final int screen_edit_menu = 2131165504;
    public static final int scroll = 2131165521;
    public static final int scrollView = 2131165290;
    public static final int scroll_content = 2131165230;
    public static final int scroll_text = 2131165765;
    public static final int scroller = 2131165744;
    public static final int searching = 2131165552;
    public static final int searching_package = 2131165553;
    public static final int searching_resualt = 2131165554;
    public static final int section = 2131165424;
    public static final int section_txt1 = 2131165425;
    public static final int section_txt2 = 2131165426;
    public static final int section_txt3 = 2131165427;
    public static final int security = 2131165796;
    public static final int seekbar = 2131165550;
    public static final int select_action_dialog_item_imageView1 = 2131165505;
    public static final int select_action_dialog_item_textView1 = 2131165506;
    public static final int select_dialog_listview = 2131165308;
    public static final int seperator = 2131165207;
    public static final int settings = 2131165228;
    /**
     * settings_launcher_settings (2131165509) through settings_more (2131165518) fill ten
     * consecutive values. Their value order is launcher_settings, sound, battery, brightness,
     * wallpaper, bluetooth, mobile_network, wifi, app, more, which is not the order of
     * declaration. Other settings names lie elsewhere: settings at 2131165228, settings_seekbar at
     * 2131165399, and the settings_ringtone_ constants between 2131165555 and 2131165560, a range
     * shared with system_inner_ringtone and system_external_ringtone.
     */
    public static final int settings_app = 2131165517;
    public static final int settings_battery = 2131165511;
    public static final int settings_bluetooth = 2131165514;
    public static final int settings_brightness = 2131165512;
    public static final int settings_launcher_settings = 2131165509;
    public static final int settings_mobile_network = 2131165515;
    public static final int settings_more = 2131165518;
    public static final int settings_ringtone_cursor = 2131165559;
    public static final int settings_ringtone_list_listView1 = 2131165556;
    public static final int settings_ringtone_list_textView1 = 2131165555;
    public static final int settings_ringtone_viewPager = 2131165560;
    public static final int settings_seekbar = 2131165399;
    public static final int settings_sound = 2131165510;
    public static final int settings_wallpaper = 2131165513;
    public static final int settings_wifi = 2131165516;
    public static final int share_launcher = 2131165534;
    public static final int show_password = 2131165806;
    public static final int signal = 2131165402;
    public static final int skinHeader = 2131165382;
    public static final int sound_preference_image = 2131165567;
    public static final int sound_preference_text = 2131165568;
    public static final int spacing = 2131165184;
    public static final int spliter_view1 = 2131165778;
    public static final int spliter_view2 = 2131165784;
    public static final int spring_festival_view_greetings_bottom = 2131165571;
    public static final int spring_festival_view_greetings_top = 2131165570;
    public static final int spring_festival_view_mascot = 2131165569;
    public static final int ssid = 2131165795;
    /**
     * sub_tab_container (2131165695), TabIndicatorContainer, tabs_layout, theme_sub_tab_indicator,
     * theme_sub_tab_divider, pager, tab_btn, tab_btn_tip and item fill 2131165695 to 2131165703
     * without a gap. theme_sub_tab_bottom_divider is not among them: it sits at 2131165497,
     * between ringtone_indicator (2131165496) and ringtone_viewPager (2131165498).
     */
    public static final int sub_tab_container = 2131165695;
    public static final int subject_gridwall = 2131165723;
    public static final int suject_cover = 2131165739;
    public static final int supplicant_state = 2131165815;
    /**
     * switcher (2131165573), switcher_manage_inner_view, switcher_button, switcher_text and main
     * (2131165577) come first. switcher_1 to switcher_4 follow at 2131165578 to 2131165581, in
     * step with their digits. btn_switcher_more, img_switcher_more, line1, btn_switcher_expand,
     * line2 and line3 then take 2131165582 to 2131165587, so btn_switcher_expand separates line1
     * from line2.
     */
    public static final int switcher = 2131165573;
    public static final int switcher_1 = 2131165578;
    public static final int switcher_2 = 2131165579;
    public static final int switcher_3 = 2131165580;
    public static final int switcher_4 = 2131165581;
    public static final int switcher_button = 2131165575;
    public static final int switcher_manage_inner_view = 2131165574;
    public static final int switcher_text = 2131165576;
    public static final int system_external_ringtone = 2131165558;
    public static final int system_inner_ringtone = 2131165557;
    public static final int tab_btn = 2131165701;
    public static final int tab_btn_tip = 2131165702;
    public static final int tabs_layout = 2131165697;
    /**
     * tag_key_holder, tag_key_task, tag_intent and tag_pkg_name take four consecutive values,
     * 2131165189 to 2131165192, in that numeric order, which differs from their declaration order.
     * TAG_PREVIEW, at 2131165195, is not part of that run: vertical (2131165193) and horizontal
     * (2131165194) fall between.
     */
    public static final int tag_intent = 2131165191;
    public static final int tag_key_holder = 2131165189;
    public static final int tag_key_task = 2131165190;
    public static final int tag_pkg_name = 2131165192;
    /**
     * template_container is 2131165383, and each list item takes four values after it in the order
     * container, image, text, del. Item 1 uses 2131165384 to 2131165387 and item 2 uses 2131165388
     * to 2131165391. For example, template_list_item_2_text = template_list_item_1_text + 4 =
     * 2131165390.
     */
    public static final int template_container = 2131165383;
    public static final int template_list_item_1_container = 2131165384;
    public static final int template_list_item_1_del = 2131165387;
    public static final int template_list_item_1_image = 2131165385;
    public static final int template_list_item_1_text = 2131165386;
    public static final int template_list_item_2_container = 2131165388;
    public static final int template_list_item_2_del = 2131165391;
    public static final int template_list_item_2_image = 2131165389;
    public static final int template_list_item_2_text = 2131165390;
    public static final int text = 2131165242;
    public static final int text1 = 2131165309;
    public static final int text_size_lable = 2131165548;
    public static final int text_size_max = 2131165551;
    public static final int text_size_min = 2131165549;
    /**
     * The two theme_clockweatherskin_list_item_ sets use three values each, in the order
     * container, image, image_in_using, starting at 2131165623 and 2131165626. Each item 2
     * constant therefore equals its item 1 counterpart plus 3. clockweatherskin_listview
     * (2131165622) sits just below, with title_text (2131165620) and online_download (2131165621)
     * before it.
     */
    public static final int theme_clockweatherskin_list_item_1_container = 2131165623;
    public static final int theme_clockweatherskin_list_item_1_image = 2131165624;
    public static final int theme_clockweatherskin_list_item_1_image_in_using = 2131165625;
    public static final int theme_clockweatherskin_list_item_2_container = 2131165626;
    public static final int theme_clockweatherskin_list_item_2_image = 2131165627;
    public static final int theme_clockweatherskin_list_item_2_image_in_using = 2131165628;
    /**
     * The theme_detail_ constants are not one block. theme_detail_bottom_bar to
     * theme_detail_top_bar_next_btn span 2131165629 to 2131165647, and theme_slider_container
     * (2131165631) and preview_image (2131165643) also fall inside that span. A second group, from
     * theme_detail_bottom_bar_img_wrap (2131165650) to theme_detail_bottom_download_button
     * (2131165654), follows after the two purchased_list_item_ values. delete_btn (2131165645) is
     * below previous_btn, which is one below next_btn.
     */
    public static final int theme_detail_bottom_bar = 2131165629;
    public static final int theme_detail_bottom_bar_img_wrap = 2131165650;
    public static final int theme_detail_bottom_bar_item_apply_btn = 2131165642;
    public static final int theme_detail_bottom_bar_item_author = 2131165635;
    public static final int theme_detail_bottom_bar_item_downoads = 2131165652;
    public static final int theme_detail_bottom_bar_item_from = 2131165653;
    public static final int theme_detail_bottom_bar_item_img = 2131165633;
    public static final int theme_detail_bottom_bar_item_img_text = 2131165651;
    public static final int theme_detail_bottom_bar_item_name = 2131165634;
    public static final int theme_detail_bottom_bar_item_price = 2131165637;
    public static final int theme_detail_bottom_bar_item_size = 2131165636;
    public static final int theme_detail_bottom_bar_item_update_btn = 2131165638;
    public static final int theme_detail_bottom_bar_item_update_container = 2131165639;
    public static final int theme_detail_bottom_bar_item_update_progressBar = 2131165641;
    public static final int theme_detail_bottom_bar_item_update_progressText = 2131165640;
    public static final int theme_detail_bottom_download_button = 2131165654;
    public static final int theme_detail_image_container = 2131165632;
    public static final int theme_detail_slideview_indicator = 2131165630;
    public static final int theme_detail_top_bar_delete_btn = 2131165645;
    public static final int theme_detail_top_bar_next_btn = 2131165647;
    public static final int theme_detail_top_bar_previous_btn = 2131165646;
    public static final int theme_detail_top_bar_right_container = 2131165644;
    public static final int theme_download_button = 2131165655;
    /**
     * theme_overview_list_header (2131165673) and its container, user_name, user_record,
     * view_record and btn constants take 2131165673 to 2131165678 in that order. They come
     * directly after local_loading_image (2131165672) and before item1 and item2 (2131165679,
     * 2131165680).
     */
    public static final int theme_overview_list_header = 2131165673;
    public static final int theme_overview_list_header_btn = 2131165678;
    public static final int theme_overview_list_header_container = 2131165674;
    public static final int theme_overview_list_header_user_name = 2131165675;
    public static final int theme_overview_list_header_user_record = 2131165676;
    public static final int theme_overview_list_header_view_record = 2131165677;
    public static final int theme_preview_image_container = 2131165681;
    public static final int theme_price = 2131165656;
    public static final int theme_progressBar = 2131165658;
    public static final int theme_progressText = 2131165657;
    /**
     * theme_preview_image_container (2131165681) comes just before theme_purchased_list
     * (2131165682). The three get_failed constants, theme_purchased_get_failed, its text and its
     * btn, take 2131165683 to 2131165685, so the failed text is one below the failed button.
     * theme_purchased_loading (2131165686) closes the group.
     */
    public static final int theme_purchased_get_failed = 2131165683;
    public static final int theme_purchased_get_failed_btn = 2131165685;
    public static final int theme_purchased_get_failed_text = 2131165684;
    public static final int theme_purchased_list = 2131165682;
    public static final int theme_purchased_loading = 2131165686;
    public static final int theme_slider_container = 2131165631;
    public static final int theme_sub_tab_bottom_divider = 2131165497;
    public static final int theme_sub_tab_divider = 2131165699;
    public static final int theme_sub_tab_indicator = 2131165698;
    public static final int tip_dots = 2131165223;
    public static final int tip_image = 2131165538;
    public static final int tip_text = 2131165330;
    public static final int tips_contents = 2131165222;
    public static final int title = 2131165213;
    public static final int title_layout = 2131165414;
    public static final int title_template = 2131165280;
    public static final int title_text = 2131165620;
    public static final int to_login = 2131165220;
    public static final int to_register = 2131165219;
    public static final int topPanel = 2131165279;
    public static final int topview = 2131165747;
    public static final int trash_view = 2131165336;
    public static final int tv_login_captcha = 2131165597;
    public static final int tv_login_secret = 2131165594;
    public static final int tv_login_username = 2131165591;
    public static final int tv_register_captcha = 2131165613;
    public static final int tv_register_pwd_confirm = 2131165610;
    public static final int tv_register_secret = 2131165607;
    public static final int tv_register_username = 2131165604;
    public static final int txt_app_name = 2131165355;
    public static final int txt_default_category = 2131165353;
    public static final int txt_device_name = 2131165239;
    public static final int txt_hint = 2131165759;
    public static final int txt_passkey = 2131165240;
    public static final int type = 2131165794;
    public static final int update = 2131165812;
    public static final int user_cert = 2131165802;
    public static final int user_experience_improvment_link = 2131165533;
    public static final int user_folder_name = 2131165204;
    public static final int user_folder_name_edit_area = 2131165201;
    public static final int user_folder_name_label = 2131165202;
    public static final int value = 2131165809;
    public static final int vertical = 2131165193;
    public static final int view_divider1 = 2131165286;
    public static final int view_divider2 = 2131165288;
    /**
     * The wallpaper_ constants spread across 2131165713 to 2131165749, with other names among
     * them, such as rootscroll (2131165725), gridWallView (2131165726), base (2131165738) and
     * suject_cover (2131165739). wallpaper_error_title, message, set_network and retry take
     * 2131165713 to 2131165716, so set_network is one below retry even though it is declared after
     * it.
     */
    public static final int wallpaperTitle = 2131165748;
    public static final int wallpaper_category_indicator = 2131165732;
    public static final int wallpaper_category_listview = 2131165727;
    public static final int wallpaper_category_name = 2131165731;
    public static final int wallpaper_category_thumbnail = 2131165729;
    public static final int wallpaper_category_thumbnail_loading = 2131165730;
    public static final int wallpaper_delete = 2131165749;
    public static final int wallpaper_error_message = 2131165714;
    public static final int wallpaper_error_retry = 2131165716;
    public static final int wallpaper_error_set_network = 2131165715;
    public static final int wallpaper_error_title = 2131165713;
    public static final int wallpaper_error_view = 2131165721;
    public static final int wallpaper_loading_image = 2131165717;
    public static final int wallpaper_loading_text = 2131165718;
    public static final int wallpaper_loading_view = 2131165724;
    public static final int wallpaper_past_subject_list = 2131165733;
    public static final int wallpaper_past_subject_loading_view = 2131165734;
    public static final int wallpaper_rank_gridwall = 2131165736;
    public static final int wallpaper_rank_loading_view = 2131165737;
    public static final int wallpaper_rank_scrollview = 2131165735;
    public static final int wallpaper_title_bar = 2131165719;
    public static final int wallpaper_titlebar_button = 2131165742;
    public static final int wallpaper_titlebar_return = 2131165740;
    public static final int wallpaper_titlebar_title = 2131165741;
    public static final int weather1 = 2131165776;
    public static final int weather2 = 2131165782;
    public static final int weather3 = 2131165788;
    public static final int weather_img1 = 2131165775;
    public static final int weather_img2 = 2131165781;
    public static final int weather_img3 = 2131165787;
    public static final int weather_text1 = 2131165777;
    public static final int weather_text2 = 2131165783;
    public static final int weather_text3 = 2131165789;
    public static final int week_text1 = 2131165774;
    public static final int week_text2 = 2131165780;
    public static final int week_text3 = 2131165786;
    public static final int welcome_header = 2131165327;
    /**
     * widget_online_error (2131165766) is followed by widget_online_error_image, message and
     * refresh at 2131165767 to 2131165769. The run from arrow_up (2131165761) to more_details
     * (2131165772) ends just before container1 (2131165773), where the three weather blocks begin.
     */
    public static final int widget_online_error = 2131165766;
    public static final int widget_online_error_image = 2131165767;
    public static final int widget_online_error_message = 2131165768;
    public static final int widget_online_error_refresh = 2131165769;
    /**
     * wifi_state, network_state, supplicant_state, rssi, bssid, hidden_ssid, ipaddr, macaddr,
     * networkid and link_speed take 2131165813 to 2131165822. scan_list (2131165823) follows, then
     * ping_test, pingIpAddr, pingHostname and httpClientTest at 2131165824 to 2131165827.
     * pingIpAddr is one below pingHostname even though ping_test is declared between them.
     */
    public static final int wifi_state = 2131165813;
    public static final int workspace = 2131165333;
}

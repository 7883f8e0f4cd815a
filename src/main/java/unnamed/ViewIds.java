/*
 * Supplies a flat table of named int identifiers and nothing else: there are no methods and no
 * mutable state. The fields come in two kinds side by side. Most get their value in the
 * declaration. A smaller set is declared blank and filled once by the static initializer at the
 * end. Readers need to know which kind they touch, because the two behave differently at compile
 * time. All values lie between 0x7f070000 and 0x7f07028b, and the declarations run in ascending
 * character-code order of name rather than by value.
 */
package unnamed;

/**
 * The class is final, so it cannot be extended. Each field is public static final, so code
 * elsewhere reads a value as ViewIds.name and can never reassign it. There is no instance data, so
 * an instance would offer nothing beyond what the static fields already give.
 */
public final class ViewIds {
	/**
	 * Upper-case names come first because the order follows character codes, where 'T' (0x54)
	 * sorts before every lower-case letter. A field set by a literal like this one is a constant
	 * variable: javac copies 0x7f07000b, that is 2131165195, straight into each class that reads
	 * it. If the literal changes, those readers keep the old number until they are recompiled.
	 */
	public static final int TAG_PREVIEW=0x7f07000b;
	public static final int TabIndicatorContainer=0x7f070200;
	public static final int about_body=0x7f070153;
	public static final int about_header=0x7f07014f;
	public static final int about_scroll=0x7f070152;
	public static final int action_inner=0x7f0700ef;
	public static final int action_menu_presenter=0x7f07000c;
	public static final int action_outer=0x7f0700ee;
	public static final int action_sector=0x7f0700ed;
	public static final int add_screen_btn=0x7f070284;
	public static final int airQualityIndex=0x7f07024b;
	/**
	 * alertTitle has no initializer, so it is a blank final that the static block sets to
	 * 0x7f070062. Such a field is not a constant expression, so it cannot be a switch case label
	 * and is not copied into other classes. Reading it from elsewhere first triggers
	 * initialization of this class. Removing its assignment below, or assigning it twice, makes
	 * the class fail to compile.
	 */
	public static final int alertTitle;
	public static final int anonymous=0x7f07026c;
	public static final int app_icon=0x7f070019;
	public static final int app_info=0x7f07001c;
	public static final int app_label=0x7f070184;
	public static final int app_name=0x7f07001b;
	public static final int app_selected=0x7f07001a;
	public static final int appwidget_error_text=0x7f07025e;
	public static final int arrow_down=0x7f070242;
	public static final int arrow_up=0x7f070241;
	public static final int auto_location_txt=0x7f0700dd;
	public static final int automatic_mode=0x7f0700d3;
	public static final int back=0x7f0700e7;
	public static final int banners=0x7f0701e2;
	public static final int bar_bk=0x7f07020a;
	public static final int base=0x7f07022a;
	public static final int battery_history_chart=0x7f070025;
	public static final int battery_tips_imageView1=0x7f070028;
	public static final int battery_tips_textView1=0x7f070029;
	public static final int bluetooth_pb_remember_choice=0x7f070039;
	public static final int bottom=0x7f07008e;
	public static final int bottom_item_text=0x7f0700ae;
	public static final int bottom_line=0x7f0701b1;
	public static final int bottomview=0x7f070236;
	public static final int bssid=0x7f070279;
	public static final int btClass=0x7f0700d0;
	/**
	 * Blank as well, and set below to 0x7f070091, which falls between launcher_name at 0x7f070090
	 * and tip_text at 0x7f070092. Blank and literal fields draw from the same numeric range, so a
	 * value alone does not show which kind a field is.
	 */
	public static final int btn;
	public static final int btn_add_network=0x7f070272;
	public static final int btn_cancel=0x7f070035;
	public static final int btn_check_input_method=0x7f070143;
	public static final int btn_gallery=0x7f0700a6;
	public static final int btn_icon=0x7f070093;
	public static final int btn_live_wallpaper=0x7f0700a7;
	public static final int btn_nagative=0x7f070260;
	public static final int btn_pairing=0x7f070036;
	public static final int btn_positive=0x7f07025f;
	public static final int btn_rename=0x7f07003c;
	public static final int btn_rename_cancel=0x7f07003b;
	public static final int btn_rename_device=0x7f07003f;
	public static final int btn_research=0x7f070273;
	public static final int btn_search_device=0x7f07003e;
	public static final int btn_set_input_method=0x7f070144;
	public static final int btn_setting=0x7f0700ac;
	public static final int btn_switcher_expand=0x7f070191;
	public static final int btn_switcher_more=0x7f07018e;
	public static final int button=0x7f0701b2;
	/**
	 * button1, button2 and button3 are blank finals whose values do not follow their suffixes:
	 * button1 is 0x7f07006d, button3 is 0x7f07006e and button2 is 0x7f07006f. Code that derived
	 * one from another by adding the suffix difference would land on the wrong field.
	 */
	public static final int button1;
	public static final int button2;
	public static final int button3;
	/**
	 * These blank fields interleave in value with the two view_divider fields. buttonPanel is
	 * 0x7f070064, then button_positive 0x7f070065, view_divider1 0x7f070066, button_neutral
	 * 0x7f070067, view_divider2 0x7f070068 and button_negative 0x7f070069. Names that are adjacent
	 * here are therefore not adjacent numbers.
	 */
	public static final int buttonPanel;
	public static final int button_bar=0x7f070034;
	public static final int button_bar1=0x7f070041;
	public static final int button_negative;
	public static final int button_neutral;
	public static final int button_positive;
	public static final int button_preview=0x7f070237;
	public static final int button_setwallpaper=0x7f070238;
	public static final int buttons=0x7f070015;
	public static final int ca_cert=0x7f070269;
	public static final int cancel=0x7f0700c1;
	public static final int change_wallpaper=0x7f070096;
	public static final int checkbox=0x7f070003;
	public static final int cityList=0x7f0700e1;
	public static final int city_name=0x7f07024a;
	/**
	 * The clockWeather_ fields occupy 0x7f07004a through 0x7f07005a together with
	 * data_error_layout (0x7f070052) and refresh_btn (0x7f070053), whose names sort elsewhere.
	 * clockweather_skinParent sorts after this group only because 'w' (0x77) follows 'W' (0x57),
	 * and its value 0x7f0701b3 lies far from the group.
	 */
	public static final int clockWeather_airQuality=0x7f07005a;
	public static final int clockWeather_ampm=0x7f07004b;
	public static final int clockWeather_city=0x7f070059;
	public static final int clockWeather_dateText=0x7f07004e;
	public static final int clockWeather_lunarText=0x7f070050;
	public static final int clockWeather_temperatureInfo=0x7f070057;
	public static final int clockWeather_temperatureInfo_layout=0x7f070056;
	public static final int clockWeather_temperature_unit=0x7f070058;
	public static final int clockWeather_time=0x7f07004c;
	public static final int clockWeather_todayDateInfomation=0x7f07004d;
	public static final int clockWeather_todayInfomation=0x7f07004a;
	public static final int clockWeather_todayWeather=0x7f070054;
	public static final int clockWeather_weatherInfo=0x7f070051;
	public static final int clockWeather_weatherText=0x7f070055;
	public static final int clockWeather_weekText=0x7f07004f;
	public static final int clockweather_skinParent=0x7f0701b3;
	public static final int clockweatherskin_listview=0x7f0701b6;
	public static final int close=0x7f0700f4;
	public static final int columns_count=0x7f07017c;
	public static final int columns_seekbar=0x7f07017b;
	public static final int config_list=0x7f070270;
	public static final int confirm_bar=0x7f0700f6;
	public static final int connectButton=0x7f070030;
	public static final int contact_content=0x7f070165;
	public static final int contacts_listitem_texts=0x7f070044;
	public static final int container=0x7f07007e;
	/**
	 * container1, container2 and container3 start three blocks of values spaced exactly 6 apart:
	 * 0x7f07024d, 0x7f070253 and 0x7f070259. Within each block the following values go to
	 * week_text, weather_img, weather and weather_text with the same digit, then spliter_view for
	 * blocks 1 and 2. For example, block 2 runs 0x7f070253 container2, 0x7f070254 week_text2,
	 * 0x7f070255 weather_img2, 0x7f070256 weather2, 0x7f070257 weather_text2 and 0x7f070258
	 * spliter_view2.
	 */
	public static final int container1=0x7f07024d;
	public static final int container2=0x7f070253;
	public static final int container3=0x7f070259;
	public static final int content=0x7f070001;
	/**
	 * Set below to 0x7f070063, directly after alertTitle at 0x7f070062 and directly before
	 * buttonPanel at 0x7f070064. All three are blank finals.
	 */
	public static final int contentPanel;
	public static final int content_size=0x7f07001f;
	public static final int control_bar=0x7f0700c0;
	public static final int copyright=0x7f07015f;
	public static final int current_weather_view=0x7f07005d;
	public static final int custom;
	public static final int customPanel;
	/**
	 * These three blank fields take 0x7f07000e, 0x7f070010 and 0x7f07000d. The literal
	 * custome_preference_activity_separator holds 0x7f07000f, which sits between them numerically.
	 * It is declared after them because '_' (0x5f) sorts before 'e' (0x65).
	 */
	public static final int custom_preference_activity_title_imageView1;
	public static final int custom_preference_activity_title_textView1;
	public static final int custom_preference_activity_title_widgetView1;
	public static final int custome_preference_activity_separator=0x7f07000f;
	public static final int data_error_layout=0x7f070052;
	public static final int deleteButton=0x7f070031;
	public static final int delete_zone=0x7f070097;
	public static final int deletezone_txt=0x7f070099;
	public static final int describtion=0x7f070209;
	public static final int describtion_layout=0x7f070208;
	public static final int deviceAlias=0x7f07002f;
	public static final int deviceDetails=0x7f0700d2;
	public static final int deviceInfo=0x7f070033;
	public static final int device_name=0x7f07003d;
	public static final int dialog_container=0x7f070079;
	public static final int dialog_img=0x7f070071;
	public static final int dialog_scrollview=0x7f07007a;
	public static final int dialog_text=0x7f07007b;
	public static final int dialog_title=0x7f070070;
	public static final int discard=0x7f070049;
	public static final int divider=0x7f0700d1;
	/**
	 * drag_layer through indicator_home take the consecutive values 0x7f070094 to 0x7f07009e,
	 * although their names are spread across the alphabet. workspace is 0x7f070095,
	 * change_wallpaper 0x7f070096, delete_zone 0x7f070097, trash_view 0x7f070098, deletezone_txt
	 * 0x7f070099, the two move_to bars 0x7f07009a and 0x7f07009b, launcher_bottom_part 0x7f07009c
	 * and launcher_bottom_bars 0x7f07009d.
	 */
	public static final int drag_layer=0x7f070094;
	public static final int drawer_detail_name=0x7f070073;
	public static final int drawer_detail_path=0x7f070072;
	/**
	 * The drawer_detial_ fields sort after drawer_detail_ because 'i' follows 'a', yet all six
	 * drawer_ detail fields form one unbroken run of values. path is 0x7f070072, name 0x7f070073,
	 * type 0x7f070074, size 0x7f070075, width_height 0x7f070076 and time 0x7f070077.
	 */
	public static final int drawer_detial_size=0x7f070075;
	public static final int drawer_detial_time=0x7f070077;
	public static final int drawer_detial_type=0x7f070074;
	public static final int drawer_detial_width_height=0x7f070076;
	public static final int eap=0x7f070266;
	public static final int edittext=0x7f070078;
	public static final int effect_gridview=0x7f070086;
	public static final int effect_item_textview=0x7f070087;
	public static final int effect_title_divider_image=0x7f070085;
	public static final int effect_title_layout=0x7f070083;
	public static final int effect_title_textview=0x7f070084;
	public static final int emptyView=0x7f070040;
	public static final int enable=0x7f07002a;
	public static final int entrance=0x7f070004;
	public static final int features_close_image=0x7f070089;
	public static final int features_grid_view=0x7f07008a;
	public static final int features_title_textview=0x7f070088;
	public static final int feedback_content=0x7f070164;
	public static final int fields=0x7f070265;
	/**
	 * The two file_downloading fields are blank and receive 0x7f07008c and 0x7f07008d in the
	 * static block. They sit right after ll_download1 at 0x7f07008b, which is a literal.
	 */
	public static final int file_downloading_message;
	public static final int file_downloading_progress;
	public static final int firstline_id=0x7f070240;
	public static final int folder_content=0x7f070210;
	public static final int folder_main=0x7f07020c;
	public static final int folder_name=0x7f07020e;
	public static final int folder_name_btn=0x7f070013;
	public static final int folder_name_editor=0x7f07020f;
	public static final int folder_title_bar=0x7f07020d;
	public static final int forget_password=0x7f0701a1;
	public static final int fresh_progress=0x7f070080;
	public static final int freshlayout=0x7f07007f;
	public static final int freshwall=0x7f070082;
	public static final int front_img=0x7f0700bf;
	public static final int gridSlideView=0x7f07013b;
	public static final int gridWallView=0x7f07021e;
	public static final int header=0x7f070163;
	public static final int help=0x7f070158;
	public static final int help_detail=0x7f07015a;
	public static final int help_title=0x7f070159;
	public static final int hidden_ssid=0x7f07027a;
	public static final int hint=0x7f07026f;
	public static final int home_dockbar=0x7f070285;
	public static final int home_effect_layout_root=0x7f070287;
	public static final int home_effect_return_imageview=0x7f070289;
	public static final int home_effect_scrollview=0x7f070286;
	public static final int home_effect_title_bar=0x7f070288;
	public static final int home_effect_title_textview=0x7f07028a;
	public static final int horizontal=0x7f07000a;
	public static final int hotCityGrid=0x7f0700e5;
	public static final int hotCityText=0x7f0700e3;
	public static final int httpClientTest=0x7f070283;
	/**
	 * icon is blank (0x7f070061, set in the static block), while every other icon-prefixed field
	 * here is a literal. Because icon is not a compile-time constant, a switch over these ids can
	 * use icon_outer as a case label but not icon.
	 */
	public static final int icon;
	public static final int icon_container=0x7f070166;
	public static final int icon_inner=0x7f0700ea;
	public static final int icon_layer1=0x7f0700eb;
	public static final int icon_layer2=0x7f0700ec;
	public static final int icon_outer=0x7f0700e9;
	public static final int icon_progress=0x7f0700d4;
	/**
	 * The icon_ and action_ ring fields share one ascending run. icon_sector is 0x7f0700e8,
	 * icon_outer 0x7f0700e9, icon_inner 0x7f0700ea, icon_layer1 0x7f0700eb and icon_layer2
	 * 0x7f0700ec. They are followed by action_sector 0x7f0700ed, action_outer 0x7f0700ee and
	 * action_inner 0x7f0700ef.
	 */
	public static final int icon_sector=0x7f0700e8;
	/**
	 * icon_size_default and icon_size_small take 0x7f070167 and 0x7f070168, and the three
	 * icon_text_size fields continue at 0x7f070169 to 0x7f07016b. text_size_lable, text_size_min,
	 * seekbar and text_size_max then follow at 0x7f07016c to 0x7f07016f.
	 */
	public static final int icon_size_default=0x7f070167;
	public static final int icon_size_small=0x7f070168;
	public static final int icon_text_size_big=0x7f070169;
	public static final int icon_text_size_default=0x7f07016a;
	public static final int icon_text_size_small=0x7f07016b;
	public static final int identity=0x7f07026b;
	public static final int image=0x7f070048;
	public static final int image_left=0x7f070231;
	public static final int image_right=0x7f070232;
	public static final int img=0x7f0700be;
	public static final int img_icon=0x7f0700aa;
	public static final int img_switcher_more=0x7f07018f;
	public static final int img_text_bk=0x7f07020b;
	public static final int inUsingIcon=0x7f0701e5;
	public static final int indicator=0x7f070016;
	public static final int indicator_home=0x7f07009e;
	public static final int info=0x7f070261;
	public static final int ipaddr=0x7f07027b;
	public static final int item=0x7f070207;
	public static final int item1=0x7f0701ef;
	public static final int item2=0x7f0701f0;
	public static final int iv_login_captcha=0x7f07019f;
	public static final int iv_register_captcha=0x7f0701af;
	public static final int join=0x7f070244;
	public static final int join_checkbox=0x7f070150;
	public static final int label=0x7f0700a1;
	public static final int launcher_app_version=0x7f070157;
	public static final int launcher_banner=0x7f070154;
	public static final int launcher_bottom_bars=0x7f07009d;
	public static final int launcher_bottom_part=0x7f07009c;
	public static final int launcher_info_detail=0x7f070155;
	public static final int launcher_logo=0x7f070156;
	public static final int launcher_name=0x7f070090;
	public static final int left_indicator=0x7f07013c;
	public static final int leftview=0x7f070239;
	public static final int license_link=0x7f07015b;
	public static final int line1=0x7f070190;
	public static final int line2=0x7f070192;
	public static final int line3=0x7f070193;
	public static final int link_speed=0x7f07027e;
	public static final int list=0x7f070018;
	public static final int listView1=0x7f070113;
	public static final int ll_download1=0x7f07008b;
	public static final int loading=0x7f0701e3;
	public static final int loading_layout=0x7f070220;
	public static final int loadingimage=0x7f07010b;
	public static final int loadingimg=0x7f07023d;
	public static final int loadingparent=0x7f07023c;
	public static final int loadingtext=0x7f07010c;
	public static final int loadingtextview=0x7f07023e;
	public static final int loadmore=0x7f0700a4;
	public static final int loadmore_progress=0x7f0700a3;
	public static final int local_gallery=0x7f0700a5;
	public static final int local_gridwall=0x7f0700a8;
	public static final int local_loading=0x7f0701e7;
	public static final int local_loading_image=0x7f0701e8;
	public static final int local_ringtone=0x7f070136;
	public static final int local_theme_overview_list=0x7f0701e6;
	/**
	 * The login_ fields, the tv_login_ fields, iv_login_captcha and forget_password fill
	 * 0x7f070194 through 0x7f0701a1 without gaps. The register group continues without a gap at
	 * 0x7f0701a2 through 0x7f0701b0. login_panel (0x7f070021) and to_login (0x7f070024) share the
	 * prefix but sit far below.
	 */
	public static final int login_btn=0x7f0701a0;
	public static final int login_captcha_bar=0x7f07019c;
	public static final int login_captcha_input=0x7f07019e;
	public static final int login_name_input=0x7f070198;
	public static final int login_name_input_bar=0x7f070196;
	public static final int login_panel=0x7f070021;
	public static final int login_password_input=0x7f07019b;
	public static final int login_pwd_input_bar=0x7f070199;
	public static final int login_subtitle=0x7f070195;
	public static final int login_title=0x7f070194;
	public static final int logo=0x7f070243;
	public static final int macaddr=0x7f07027c;
	public static final int main=0x7f070189;
	public static final int menu=0x7f0700ad;
	/**
	 * 0x7f07028b is the largest value in the class, 0x28b (651) above spacing at 0x7f070000. The
	 * leading byte 0x7f is below 0x80, so every value here is a positive int; the smallest is
	 * 2131165184.
	 */
	public static final int menu_settings=0x7f07028b;
	/**
	 * message is blank and set below to 0x7f07002d. That places it between settings at 0x7f07002c
	 * and scroll_content at 0x7f07002e.
	 */
	public static final int message;
	public static final int method=0x7f070267;
	public static final int more_details=0x7f07024c;
	public static final int move_to_left_screen_bar=0x7f07009a;
	public static final int move_to_right_screen_bar=0x7f07009b;
	public static final int name=0x7f070043;
	public static final int negative_button=0x7f070160;
	public static final int network_state=0x7f070276;
	public static final int networkid=0x7f07027d;
	public static final int new_tip=0x7f07013f;
	public static final int noCityText=0x7f0700e2;
	public static final int nomal_subject_loading=0x7f070218;
	public static final int normal=0x7f070002;
	public static final int normal_subject_view=0x7f07021a;
	public static final int ok=0x7f0700c2;
	public static final int online_download=0x7f0701b5;
	public static final int online_loading=0x7f0701e0;
	public static final int online_loading_view=0x7f0701dc;
	public static final int online_loadingimage=0x7f0701db;
	public static final int online_loadingtext=0x7f0701e1;
	public static final int online_moreloading=0x7f07009f;
	public static final int online_reloading=0x7f0701dd;
	public static final int online_reloading_button=0x7f0701df;
	public static final int online_ringtone=0x7f070137;
	public static final int online_setting_button=0x7f0701de;
	public static final int packageapp_assort=0x7f0700f8;
	public static final int packageapp_assort_btn=0x7f0700f9;
	public static final int packageapp_mid=0x7f0700f7;
	public static final int packageapp_restore=0x7f0700fa;
	public static final int packageapp_restore_btn=0x7f0700fb;
	public static final int pager=0x7f070204;
	public static final int parent1=0x7f0700dc;
	/**
	 * parentPanel is a literal 0x7f07005e, one below topPanel at 0x7f07005f. topPanel starts a run
	 * of blank fields that reaches button2 at 0x7f07006f. parentPanel is therefore a compile-time
	 * constant while its numeric neighbours are not. Moving a field from one kind to the other
	 * changes whether its readers must be recompiled to see a new value.
	 */
	public static final int parentPanel=0x7f07005e;
	public static final int password=0x7f07026d;
	/**
	 * The pay_confirm_ fields cover 0x7f0700b0 to 0x7f0700ba, and pay_licence_root follows at
	 * 0x7f0700bb. By value the order is thumbnail, name label, name, billsum label, billsum,
	 * divider, goto_pay, pay, license layout, check image and license, which differs from the name
	 * order here.
	 */
	public static final int pay_confirm_check_image=0x7f0700b9;
	public static final int pay_confirm_divider=0x7f0700b5;
	public static final int pay_confirm_goto_pay=0x7f0700b6;
	public static final int pay_confirm_liscence=0x7f0700ba;
	public static final int pay_confirm_liscense_layout=0x7f0700b8;
	public static final int pay_confirm_pay=0x7f0700b7;
	public static final int pay_confirm_theme_billsum=0x7f0700b4;
	public static final int pay_confirm_theme_billsum_label=0x7f0700b3;
	public static final int pay_confirm_theme_name=0x7f0700b2;
	public static final int pay_confirm_theme_name_label=0x7f0700b1;
	public static final int pay_confirm_theme_thumbnail_imageview=0x7f0700b0;
	public static final int pay_licence_root=0x7f0700bb;
	public static final int phase2=0x7f070268;
	public static final int picture=0x7f0700bd;
	public static final int picture_widget_ad_view_image=0x7f0700bc;
	public static final int picture_widget_crop_reset=0x7f0700c3;
	public static final int picture_widget_crop_rotate_left=0x7f0700c4;
	public static final int picture_widget_crop_rotate_right=0x7f0700c5;
	public static final int pingHostname=0x7f070282;
	public static final int pingIpAddr=0x7f070281;
	public static final int ping_test=0x7f070280;
	public static final int positive_button=0x7f070161;
	public static final int preference=0x7f070042;
	/**
	 * Both preference fields are blank. preference_icon gets 0x7f0700db, just after signal at
	 * 0x7f0700da. preference_new_tip gets 0x7f0700a2, between label at 0x7f0700a1 and
	 * loadmore_progress at 0x7f0700a3.
	 */
	public static final int preference_icon;
	public static final int preference_new_tip;
	public static final int preference_tip_dots=0x7f0700d9;
	public static final int preference_tips_contents=0x7f0700d8;
	public static final int preview=0x7f07013e;
	public static final int preview_image=0x7f0701cb;
	public static final int preview_model=0x7f07023b;
	public static final int price=0x7f0701e4;
	public static final int privacy_statement_link=0x7f07015c;
	public static final int progress=0x7f07017d;
	public static final int progressBar1=0x7f0700a0;
	public static final int progress_image=0x7f07017e;
	public static final int pull_to_refresh_image=0x7f070081;
	/**
	 * purchased_list_item_button1 (0x7f0701d0) and purchased_list_item_progressBar1 (0x7f0701d1)
	 * sit among the theme_detail values, between theme_detail_top_bar_next_btn and
	 * theme_detail_bottom_bar_img_wrap. The rest of this prefix lies together at 0x7f0701f7 to
	 * 0x7f0701fe.
	 */
	public static final int purchased_list_item_author=0x7f0701fa;
	public static final int purchased_list_item_button1=0x7f0701d0;
	public static final int purchased_list_item_count=0x7f0701fc;
	public static final int purchased_list_item_download_button=0x7f0701fe;
	public static final int purchased_list_item_from=0x7f0701fd;
	public static final int purchased_list_item_imageView1=0x7f0701f7;
	public static final int purchased_list_item_loading=0x7f0701f8;
	public static final int purchased_list_item_progressBar1=0x7f0701d1;
	public static final int purchased_list_item_size=0x7f0701fb;
	public static final int purchased_list_item_title=0x7f0701f9;
	public static final int queryCityDivider=0x7f0700e4;
	public static final int queryCityExit=0x7f0700e0;
	public static final int queryCitySearch=0x7f0700de;
	public static final int queryCityText=0x7f0700df;
	public static final int querySDP=0x7f070032;
	public static final int query_city_view=0x7f07005b;
	/**
	 * radioText1 to radioText3 are 0x7f070045, 0x7f070046 and 0x7f070047, so here the values do
	 * follow the suffixes. The button1 to button3 fields do not.
	 */
	public static final int radioText1=0x7f070045;
	public static final int radioText2=0x7f070046;
	public static final int radioText3=0x7f070047;
	public static final int recent_weather_view=0x7f07005c;
	public static final int refresh_btn=0x7f070053;
	public static final int register_btn=0x7f0701b0;
	public static final int register_captcha_bar=0x7f0701ac;
	public static final int register_captcha_input=0x7f0701ae;
	public static final int register_name_input=0x7f0701a5;
	public static final int register_name_input_bar=0x7f0701a3;
	public static final int register_panel=0x7f070022;
	public static final int register_password_confirm_input=0x7f0701ab;
	public static final int register_password_input=0x7f0701a8;
	public static final int register_pwd_confirm_input_bar=0x7f0701a9;
	public static final int register_pwd_input_bar=0x7f0701a6;
	public static final int register_title=0x7f0701a2;
	public static final int releasenotes=0x7f07001e;
	public static final int remember=0x7f0700f5;
	public static final int right_indicator=0x7f07013d;
	public static final int rightview=0x7f07023a;
	public static final int ringtone_category_divider=0x7f070105;
	public static final int ringtone_category_gridview=0x7f070109;
	public static final int ringtone_category_indicator=0x7f070104;
	public static final int ringtone_category_item_icon_image=0x7f070107;
	public static final int ringtone_category_item_textview=0x7f070108;
	public static final int ringtone_category_listview=0x7f07010d;
	public static final int ringtone_category_loading_layout=0x7f07010a;
	public static final int ringtone_category_title_latest=0x7f070101;
	public static final int ringtone_category_title_latest_layout=0x7f070100;
	public static final int ringtone_category_title_layout=0x7f0700ff;
	public static final int ringtone_category_title_popular=0x7f070103;
	public static final int ringtone_category_title_popular_layout=0x7f070102;
	public static final int ringtone_category_viewpager=0x7f070106;
	public static final int ringtone_choose_ringtone_from_system=0x7f070114;
	public static final int ringtone_context_list_item_subtitle=0x7f0700fd;
	public static final int ringtone_context_list_item_title=0x7f0700fc;
	public static final int ringtone_indicator=0x7f070138;
	public static final int ringtone_list_empty_view=0x7f070116;
	public static final int ringtone_list_error_view=0x7f070117;
	public static final int ringtone_loading_layout=0x7f07010e;
	public static final int ringtone_local_context_download_list=0x7f070115;
	/**
	 * The four ringtone_online_banner fields are consecutive, 0x7f070132 to 0x7f070135.
	 * local_ringtone at 0x7f070136, online_ringtone at 0x7f070137 and ringtone_indicator at
	 * 0x7f070138 follow them.
	 */
	public static final int ringtone_online_banner1=0x7f070132;
	public static final int ringtone_online_banner2=0x7f070133;
	public static final int ringtone_online_banner3=0x7f070134;
	public static final int ringtone_online_banner4=0x7f070135;
	public static final int ringtone_online_context_list_item_alarm=0x7f070121;
	public static final int ringtone_online_context_list_item_download_failed=0x7f070125;
	public static final int ringtone_online_context_list_item_downloaded=0x7f070124;
	/**
	 * hiden_btn1 is 0x7f0700fe, while hiden_btn2 to hiden_btn4 are 0x7f070110 to 0x7f070112 and
	 * hiden_btn4_division is 0x7f070126. The four buttons cannot be reached by a fixed offset from
	 * the first.
	 */
	public static final int ringtone_online_context_list_item_hiden_btn1=0x7f0700fe;
	public static final int ringtone_online_context_list_item_hiden_btn2=0x7f070110;
	public static final int ringtone_online_context_list_item_hiden_btn3=0x7f070111;
	public static final int ringtone_online_context_list_item_hiden_btn4=0x7f070112;
	public static final int ringtone_online_context_list_item_hiden_btn4_division=0x7f070126;
	public static final int ringtone_online_context_list_item_hiden_download=0x7f070129;
	public static final int ringtone_online_context_list_item_hiden_download_again=0x7f07012d;
	public static final int ringtone_online_context_list_item_hiden_download_failed_view=0x7f07012c;
	public static final int ringtone_online_context_list_item_hiden_download_title=0x7f070128;
	public static final int ringtone_online_context_list_item_hiden_download_view=0x7f070127;
	public static final int ringtone_online_context_list_item_hiden_downloading_progressbar=0x7f07012b;
	public static final int ringtone_online_context_list_item_hiden_downloading_view=0x7f07012a;
	public static final int ringtone_online_context_list_item_hiden_view=0x7f07010f;
	public static final int ringtone_online_context_list_item_hiden_wait_for_download=0x7f07012e;
	public static final int ringtone_online_context_list_item_notification=0x7f070122;
	public static final int ringtone_online_context_list_item_phone=0x7f070123;
	public static final int ringtone_online_context_list_item_play=0x7f07011e;
	public static final int ringtone_online_context_list_item_play_controller=0x7f07011d;
	public static final int ringtone_online_context_list_item_position=0x7f070118;
	public static final int ringtone_online_context_list_item_progressBar1=0x7f07011f;
	public static final int ringtone_online_context_list_item_stop=0x7f070120;
	public static final int ringtone_online_context_list_item_subtitle=0x7f07011a;
	public static final int ringtone_online_context_list_item_subtitle_downloading=0x7f07011b;
	public static final int ringtone_online_context_list_item_subtitle_wait_for_downloading=0x7f07011c;
	public static final int ringtone_online_context_list_item_title=0x7f070119;
	public static final int ringtone_online_list_item_download_imageview=0x7f070131;
	public static final int ringtone_online_list_item_downloads=0x7f070130;
	public static final int ringtone_online_list_item_size=0x7f07012f;
	public static final int ringtone_viewPager=0x7f07013a;
	public static final int root=0x7f070020;
	public static final int rootLayout=0x7f07022f;
	public static final int root_layout=0x7f0700af;
	public static final int rootscroll=0x7f07021d;
	public static final int rows_count=0x7f07017a;
	/**
	 * rows_seekbar 0x7f070179, rows_count 0x7f07017a, columns_seekbar 0x7f07017b and columns_count
	 * 0x7f07017c form one run. By value, the rows pair comes before the columns pair.
	 */
	public static final int rows_seekbar=0x7f070179;
	public static final int rssi=0x7f070278;
	public static final int scan=0x7f07002b;
	public static final int scan_list=0x7f07027f;
	public static final int scanning_progress=0x7f0700d5;
	public static final int scanning_text=0x7f0700d6;
	public static final int screen_edit_menu=0x7f070140;
	public static final int scroll=0x7f070151;
	/**
	 * Blank, set below to 0x7f07006a. scrollView is declared before scroll_content because 'V'
	 * (0x56) sorts before '_' (0x5f).
	 */
	public static final int scrollView;
	public static final int scroll_content=0x7f07002e;
	public static final int scroll_text=0x7f070245;
	public static final int scroller=0x7f070230;
	public static final int searching=0x7f070170;
	public static final int searching_package=0x7f070171;
	public static final int searching_resualt=0x7f070172;
	public static final int section=0x7f0700f0;
	/**
	 * section is 0x7f0700f0, and section_txt1 to section_txt3 follow directly at 0x7f0700f1 to
	 * 0x7f0700f3.
	 */
	public static final int section_txt1=0x7f0700f1;
	public static final int section_txt2=0x7f0700f2;
	public static final int section_txt3=0x7f0700f3;
	public static final int security=0x7f070264;
	public static final int seekbar=0x7f07016e;
	public static final int select_action_dialog_item_imageView1=0x7f070141;
	public static final int select_action_dialog_item_textView1=0x7f070142;
	public static final int select_dialog_listview=0x7f07007c;
	public static final int seperator=0x7f070017;
	public static final int settings=0x7f07002c;
	/**
	 * The settings_ fields from settings_launcher_settings to settings_more fill 0x7f070145 to
	 * 0x7f07014e. The settings_ringtone_ fields lie separately in 0x7f070173 to 0x7f070178,
	 * alongside system_inner_ringtone and system_external_ringtone. Plain settings is 0x7f07002c
	 * and settings_seekbar is 0x7f0700d7.
	 */
	public static final int settings_app=0x7f07014d;
	public static final int settings_battery=0x7f070147;
	public static final int settings_bluetooth=0x7f07014a;
	public static final int settings_brightness=0x7f070148;
	public static final int settings_launcher_settings=0x7f070145;
	public static final int settings_mobile_network=0x7f07014b;
	public static final int settings_more=0x7f07014e;
	public static final int settings_ringtone_cursor=0x7f070177;
	public static final int settings_ringtone_list_listView1=0x7f070174;
	public static final int settings_ringtone_list_textView1=0x7f070173;
	public static final int settings_ringtone_viewPager=0x7f070178;
	public static final int settings_seekbar=0x7f0700d7;
	public static final int settings_sound=0x7f070146;
	public static final int settings_wallpaper=0x7f070149;
	public static final int settings_wifi=0x7f07014c;
	public static final int share_launcher=0x7f07015e;
	public static final int show_password=0x7f07026e;
	public static final int signal=0x7f0700da;
	public static final int skinHeader=0x7f0700c6;
	public static final int sound_preference_image=0x7f07017f;
	public static final int sound_preference_text=0x7f070180;
	public static final int spacing=0x7f070000;
	public static final int spliter_view1=0x7f070252;
	public static final int spliter_view2=0x7f070258;
	public static final int spring_festival_view_greetings_bottom=0x7f070183;
	public static final int spring_festival_view_greetings_top=0x7f070182;
	public static final int spring_festival_view_mascot=0x7f070181;
	public static final int ssid=0x7f070263;
	public static final int sub_tab_container=0x7f0701ff;
	public static final int subject_gridwall=0x7f07021b;
	public static final int suject_cover=0x7f07022b;
	public static final int supplicant_state=0x7f070277;
	public static final int switcher=0x7f070185;
	/**
	 * switcher_1 to switcher_4 take 0x7f07018a to 0x7f07018d, in suffix order, directly after main
	 * at 0x7f070189.
	 */
	public static final int switcher_1=0x7f07018a;
	public static final int switcher_2=0x7f07018b;
	public static final int switcher_3=0x7f07018c;
	public static final int switcher_4=0x7f07018d;
	public static final int switcher_button=0x7f070187;
	public static final int switcher_manage_inner_view=0x7f070186;
	public static final int switcher_text=0x7f070188;
	public static final int system_external_ringtone=0x7f070176;
	public static final int system_inner_ringtone=0x7f070175;
	public static final int tab_btn=0x7f070205;
	public static final int tab_btn_tip=0x7f070206;
	public static final int tabs_layout=0x7f070201;
	/**
	 * tag_key_holder 0x7f070005, tag_key_task 0x7f070006, tag_intent 0x7f070007 and tag_pkg_name
	 * 0x7f070008 are followed by vertical, horizontal and TAG_PREVIEW at 0x7f070009 to 0x7f07000b.
	 * TAG_PREVIEW is declared at the top only because of its upper-case name.
	 */
	public static final int tag_intent=0x7f070007;
	public static final int tag_key_holder=0x7f070005;
	public static final int tag_key_task=0x7f070006;
	public static final int tag_pkg_name=0x7f070008;
	public static final int template_container=0x7f0700c7;
	/**
	 * Each template_list_item block runs container, image, text, del in value: item 1 is
	 * 0x7f0700c8 to 0x7f0700cb and item 2 is 0x7f0700cc to 0x7f0700cf. template_container precedes
	 * them at 0x7f0700c7. Here del is declared before image because of its name.
	 */
	public static final int template_list_item_1_container=0x7f0700c8;
	public static final int template_list_item_1_del=0x7f0700cb;
	public static final int template_list_item_1_image=0x7f0700c9;
	public static final int template_list_item_1_text=0x7f0700ca;
	public static final int template_list_item_2_container=0x7f0700cc;
	public static final int template_list_item_2_del=0x7f0700cf;
	public static final int template_list_item_2_image=0x7f0700cd;
	public static final int template_list_item_2_text=0x7f0700ce;
	public static final int text=0x7f07003a;
	/**
	 * Blank, set below to 0x7f07007d, between select_dialog_listview at 0x7f07007c and container
	 * at 0x7f07007e, both literals.
	 */
	public static final int text1;
	public static final int text_size_lable=0x7f07016c;
	public static final int text_size_max=0x7f07016f;
	public static final int text_size_min=0x7f07016d;
	/**
	 * The two theme_clockweatherskin items each use three consecutive values (container, image,
	 * image_in_using). Item 1 starts at 0x7f0701b7 and item 2 at 0x7f0701ba.
	 */
	public static final int theme_clockweatherskin_list_item_1_container=0x7f0701b7;
	public static final int theme_clockweatherskin_list_item_1_image=0x7f0701b8;
	public static final int theme_clockweatherskin_list_item_1_image_in_using=0x7f0701b9;
	public static final int theme_clockweatherskin_list_item_2_container=0x7f0701ba;
	public static final int theme_clockweatherskin_list_item_2_image=0x7f0701bb;
	public static final int theme_clockweatherskin_list_item_2_image_in_using=0x7f0701bc;
	public static final int theme_detail_bottom_bar=0x7f0701bd;
	public static final int theme_detail_bottom_bar_img_wrap=0x7f0701d2;
	public static final int theme_detail_bottom_bar_item_apply_btn=0x7f0701ca;
	public static final int theme_detail_bottom_bar_item_author=0x7f0701c3;
	public static final int theme_detail_bottom_bar_item_downoads=0x7f0701d4;
	public static final int theme_detail_bottom_bar_item_from=0x7f0701d5;
	public static final int theme_detail_bottom_bar_item_img=0x7f0701c1;
	public static final int theme_detail_bottom_bar_item_img_text=0x7f0701d3;
	public static final int theme_detail_bottom_bar_item_name=0x7f0701c2;
	public static final int theme_detail_bottom_bar_item_price=0x7f0701c5;
	public static final int theme_detail_bottom_bar_item_size=0x7f0701c4;
	public static final int theme_detail_bottom_bar_item_update_btn=0x7f0701c6;
	public static final int theme_detail_bottom_bar_item_update_container=0x7f0701c7;
	public static final int theme_detail_bottom_bar_item_update_progressBar=0x7f0701c9;
	public static final int theme_detail_bottom_bar_item_update_progressText=0x7f0701c8;
	public static final int theme_detail_bottom_download_button=0x7f0701d6;
	public static final int theme_detail_image_container=0x7f0701c0;
	public static final int theme_detail_slideview_indicator=0x7f0701be;
	public static final int theme_detail_top_bar_delete_btn=0x7f0701cd;
	public static final int theme_detail_top_bar_next_btn=0x7f0701cf;
	public static final int theme_detail_top_bar_previous_btn=0x7f0701ce;
	public static final int theme_detail_top_bar_right_container=0x7f0701cc;
	public static final int theme_download_button=0x7f0701d7;
	public static final int theme_overview_list_header=0x7f0701e9;
	public static final int theme_overview_list_header_btn=0x7f0701ee;
	public static final int theme_overview_list_header_container=0x7f0701ea;
	public static final int theme_overview_list_header_user_name=0x7f0701eb;
	public static final int theme_overview_list_header_user_record=0x7f0701ec;
	public static final int theme_overview_list_header_view_record=0x7f0701ed;
	public static final int theme_preview_image_container=0x7f0701f1;
	public static final int theme_price=0x7f0701d8;
	public static final int theme_progressBar=0x7f0701da;
	public static final int theme_progressText=0x7f0701d9;
	public static final int theme_purchased_get_failed=0x7f0701f3;
	public static final int theme_purchased_get_failed_btn=0x7f0701f5;
	public static final int theme_purchased_get_failed_text=0x7f0701f4;
	public static final int theme_purchased_list=0x7f0701f2;
	public static final int theme_purchased_loading=0x7f0701f6;
	public static final int theme_slider_container=0x7f0701bf;
	public static final int theme_sub_tab_bottom_divider=0x7f070139;
	public static final int theme_sub_tab_divider=0x7f070203;
	public static final int theme_sub_tab_indicator=0x7f070202;
	public static final int tip_dots=0x7f070027;
	public static final int tip_image=0x7f070162;
	public static final int tip_text=0x7f070092;
	public static final int tips_contents=0x7f070026;
	public static final int title=0x7f07001d;
	public static final int title_layout=0x7f0700e6;
	/**
	 * title_template is blank and gets 0x7f070060, one above topPanel (0x7f07005f). Both sit
	 * inside the blank run that parentPanel's literal 0x7f07005e borders from below.
	 */
	public static final int title_template;
	public static final int title_text=0x7f0701b4;
	public static final int to_login=0x7f070024;
	public static final int to_register=0x7f070023;
	public static final int topPanel;
	public static final int topview=0x7f070233;
	public static final int trash_view=0x7f070098;
	public static final int tv_login_captcha=0x7f07019d;
	public static final int tv_login_secret=0x7f07019a;
	public static final int tv_login_username=0x7f070197;
	public static final int tv_register_captcha=0x7f0701ad;
	public static final int tv_register_pwd_confirm=0x7f0701aa;
	public static final int tv_register_secret=0x7f0701a7;
	public static final int tv_register_username=0x7f0701a4;
	public static final int txt_app_name=0x7f0700ab;
	public static final int txt_default_category=0x7f0700a9;
	public static final int txt_device_name=0x7f070037;
	public static final int txt_hint=0x7f07023f;
	public static final int txt_passkey=0x7f070038;
	public static final int type=0x7f070262;
	public static final int update=0x7f070274;
	public static final int user_cert=0x7f07026a;
	public static final int user_experience_improvment_link=0x7f07015d;
	public static final int user_folder_name=0x7f070014;
	public static final int user_folder_name_edit_area=0x7f070011;
	public static final int user_folder_name_label=0x7f070012;
	public static final int value=0x7f070271;
	public static final int vertical=0x7f070009;
	/**
	 * Both dividers are blank, set to 0x7f070066 and 0x7f070068, so each sits between two button_
	 * fields in value.
	 */
	public static final int view_divider1;
	public static final int view_divider2;
	public static final int wallpaperTitle=0x7f070234;
	public static final int wallpaper_category_indicator=0x7f070224;
	/**
	 * wallpaper_category_listview 0x7f07021f, loading_layout 0x7f070220, the two thumbnail fields
	 * 0x7f070221 and 0x7f070222, name 0x7f070223 and indicator 0x7f070224 form one run. The
	 * past_subject and rank fields continue it up to 0x7f070229.
	 */
	public static final int wallpaper_category_listview=0x7f07021f;
	public static final int wallpaper_category_name=0x7f070223;
	public static final int wallpaper_category_thumbnail=0x7f070221;
	public static final int wallpaper_category_thumbnail_loading=0x7f070222;
	public static final int wallpaper_delete=0x7f070235;
	public static final int wallpaper_error_message=0x7f070212;
	public static final int wallpaper_error_retry=0x7f070214;
	public static final int wallpaper_error_set_network=0x7f070213;
	public static final int wallpaper_error_title=0x7f070211;
	public static final int wallpaper_error_view=0x7f070219;
	public static final int wallpaper_loading_image=0x7f070215;
	public static final int wallpaper_loading_text=0x7f070216;
	public static final int wallpaper_loading_view=0x7f07021c;
	public static final int wallpaper_past_subject_list=0x7f070225;
	public static final int wallpaper_past_subject_loading_view=0x7f070226;
	public static final int wallpaper_rank_gridwall=0x7f070228;
	public static final int wallpaper_rank_loading_view=0x7f070229;
	public static final int wallpaper_rank_scrollview=0x7f070227;
	public static final int wallpaper_title_bar=0x7f070217;
	/**
	 * By value the order is return 0x7f07022c, title 0x7f07022d and button 0x7f07022e.
	 */
	public static final int wallpaper_titlebar_button=0x7f07022e;
	public static final int wallpaper_titlebar_return=0x7f07022c;
	public static final int wallpaper_titlebar_title=0x7f07022d;
	/**
	 * weatherN is always its containerN plus 3. For example, container3 0x7f070259 plus 3 gives
	 * weather3 0x7f07025c, and weather_img3 and weather_text3 sit one below and one above it.
	 */
	public static final int weather1=0x7f070250;
	public static final int weather2=0x7f070256;
	public static final int weather3=0x7f07025c;
	public static final int weather_img1=0x7f07024f;
	public static final int weather_img2=0x7f070255;
	public static final int weather_img3=0x7f07025b;
	public static final int weather_text1=0x7f070251;
	public static final int weather_text2=0x7f070257;
	public static final int weather_text3=0x7f07025d;
	public static final int week_text1=0x7f07024e;
	public static final int week_text2=0x7f070254;
	public static final int week_text3=0x7f07025a;
	public static final int welcome_header=0x7f07008f;
	public static final int widget_online_error=0x7f070246;
	public static final int widget_online_error_image=0x7f070247;
	public static final int widget_online_error_message=0x7f070248;
	public static final int widget_online_error_refresh=0x7f070249;
	public static final int wifi_state=0x7f070275;
	public static final int workspace=0x7f070095;

	static {
		// Runs once when the class is initialized, which happens at the first read of any blank
		// field, among other triggers. Reads of the literal fields from other classes do not
		// trigger it, because their values were copied at compile time. Each statement assigns a
		// different blank field and none reads another, so their order has no effect.
		alertTitle=0x7f070062;
		btn=0x7f070091;
		// These three assignments are not in suffix order by value: button2 gets the highest of
		// the three. Any code pairing the buttons by arithmetic must use the values given here.
		button1=0x7f07006d;
		button2=0x7f07006f;
		button3=0x7f07006e;
		buttonPanel=0x7f070064;
		button_negative=0x7f070069;
		button_neutral=0x7f070067;
		button_positive=0x7f070065;
		contentPanel=0x7f070063;
		custom=0x7f07006c;
		customPanel=0x7f07006b;
		// custom_preference_activity_title_widgetView1 gets 0x7f07000d, the smallest value set in
		// this block. Apart from the three custom_preference fields, only message at 0x7f07002d
		// receives a value below 0x7f07005f here.
		custom_preference_activity_title_imageView1=0x7f07000e;
		custom_preference_activity_title_textView1=0x7f070010;
		custom_preference_activity_title_widgetView1=0x7f07000d;
		file_downloading_message=0x7f07008c;
		file_downloading_progress=0x7f07008d;
		icon=0x7f070061;
		message=0x7f07002d;
		preference_icon=0x7f0700db;
		preference_new_tip=0x7f0700a2;
		scrollView=0x7f07006a;
		text1=0x7f07007d;
		title_template=0x7f070060;
		// topPanel receives 0x7f07005f. Every value from there up to 0x7f07006f is also assigned
		// in this block, one per field, while the literal neighbours parentPanel (0x7f07005e) and
		// dialog_title (0x7f070070) bound the run.
		topPanel=0x7f07005f;
		view_divider1=0x7f070066;
		view_divider2=0x7f070068;
	}
}

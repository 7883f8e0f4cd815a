/*
 * Holds a flat table of public int constants, one per name, whose values form a contiguous block
 * from 0x7f080000 through 0x7f080066 with no gaps and no repeats, 103 names for 103 values. No
 * code here reads or combines them; callers refer to them by name. Each is a static final int
 * initialised with a literal, so Java treats it as a compile-time constant and copies the value
 * into each caller when that caller is compiled, meaning a changed value here only reaches code
 * that is recompiled.
 */
package unnamed;

/**
 * Declared final so no subclass can be made of it; its only members are these constants.
 */
public final class ColorRes {
	public static final int dark_transparent = 0x7f080000;
	public static final int dialog_text_title = 0x7f080001;
	public static final int dialog_text_light = 0x7f080002;
	public static final int dialog_text_dark = 0x7f080003;
	public static final int dialog_text_tip = 0x7f080004;
	public static final int dialog_text_secontary = 0x7f080005;
	public static final int title_bar_icon_bg_normal = 0x7f080006;
	public static final int title_text_color = 0x7f080007;
	public static final int button_bg_normal = 0x7f080008;
	public static final int preference_window_bg = 0x7f080009;
	public static final int preferences_category_text = 0x7f08000a;
	public static final int preferences_key_text = 0x7f08000b;
	public static final int preferences_summary_text = 0x7f08000c;
	public static final int preferences_disable_text = 0x7f08000d;
	public static final int preference_title_color_normal = 0x7f08000e;
	public static final int preference_title_color_pressed = 0x7f08000f;
	public static final int preference_summary_color_normal = 0x7f080010;
	public static final int preference_summary_color_pressed = 0x7f080011;
	public static final int settigns_activity_windows_background = 0x7f080012;
	public static final int theme_green = 0x7f080013;
	public static final int theme_activity_divider_color = 0x7f080014;
	public static final int theme_activity_bg = 0x7f080015;
	public static final int theme_activity_title_bar_separator = 0x7f080016;
	public static final int theme_activity_title_bar_text_color = 0x7f080017;
	public static final int alpha = 0x7f080018;
	public static final int black = 0x7f080019;
	public static final int white = 0x7f08001a;
	public static final int gray = 0x7f08001b;
	public static final int title_font = 0x7f08001c;
	public static final int green = 0x7f08001d;
	public static final int list_item_title_font = 0x7f08001e;
	public static final int translucence_black = 0x7f08001f;
	public static final int bottom_button_disable = 0x7f080020;
	public static final int wallpaper_current_icon_background = 0x7f080021;
	public static final int btn_gallery_text_color = 0x7f080022;
	public static final int btn_live_wallpaper_text_color = 0x7f080023;
	public static final int theme_tab_widget_title = 0x7f080024;
	public static final int theme_tab_menu_selelcted = 0x7f080025;
	public static final int theme_overview_price_color_free = 0x7f080026;
	public static final int theme_overview_price_color_not_free = 0x7f080027;
	public static final int theme_overview_price_color_free_limit = 0x7f080028;
	public static final int theme_overview_loading_text_color = 0x7f080029;
	public static final int theme_sub_tab_bottom_diveder_color = 0x7f08002a;
	public static final int theme_sub_tab_rank_bottom_diveder_color = 0x7f08002b;
	/**
	 * The values 0x7f08002d and 0x7f08002c appear here out of numeric order; declaration order has
	 * no bearing on any value, so each name keeps exactly the literal written beside it.
	 */
	public static final int theme_subject_free_limit_timer_color = 0x7f08002d;
	public static final int theme_item_loading_bg_color = 0x7f08002c;
	public static final int theme_index_title_left = 0x7f08002e;
	public static final int theme_index_title_right = 0x7f08002f;
	public static final int theme_detail_progress_normal_text_color = 0x7f080030;
	public static final int theme_detail_progress_text_color = 0x7f080031;
	public static final int theme_price_limitfree_text_color = 0x7f080032;
	public static final int theme_purchased_item_loading_bg_color = 0x7f080033;
	public static final int theme_purchased_item_loading_progress_normal_text_color = 0x7f080034;
	public static final int theme_purchased_item_loading_progress_text_color = 0x7f080035;
	public static final int ringtone_list_item_position_top_text_color = 0x7f080036;
	public static final int ringtone_list_item_position_normal_text_color = 0x7f080037;
	public static final int ringtone_list_item_download_file_size_text_color = 0x7f080038;
	public static final int ringtone_online_context_list_item_hiden_btn_text_color = 0x7f080039;
	public static final int ringtone_online_context_list_item_download_failed_text_color = 0x7f08003a;
	public static final int ringtone_online_context_list_item_title_text_color = 0x7f08003b;
	public static final int ringtone_online_context_list_item_subtitle_text_color = 0x7f08003c;
	public static final int ringtone_online_context_list_item_hiden_btn_selected_text_color = 0x7f08003d;
	public static final int ringtone_setting_btn_division_color = 0x7f08003e;
	public static final int ringtone_tab_default_text_color = 0x7f08003f;
	public static final int ringtone_tab_indicator_color = 0x7f080040;
	public static final int ringtone_tab_deliver_color = 0x7f080041;
	public static final int red = 0x7f080042;
	public static final int power_usage_battery_lower_color = 0x7f080043;
	public static final int power_usage_battery_normal_color = 0x7f080044;
	/**
	 * Another swapped pair, 0x7f080046 before 0x7f080045; the block stays gap-free because the
	 * next line supplies the skipped value.
	 */
	public static final int battery_usage_tips_text_color = 0x7f080046;
	public static final int power_usage_battery_chart_middle_text_color = 0x7f080045;
	public static final int settings_icon_divider = 0x7f080047;
	public static final int transparent = 0x7f080048;
	public static final int dialog_text_gray = 0x7f080049;
	public static final int dialog_text_sublevel = 0x7f08004a;
	public static final int drawer_transparent = 0x7f08004b;
	public static final int paper_background = 0x7f08004c;
	public static final int window_background = 0x7f08004d;
	public static final int delete_color_filter = 0x7f08004e;
	public static final int appwidget_error_color = 0x7f08004f;
	/**
	 * 0x7f080051 precedes 0x7f080050 in the listing, again without leaving a gap or a duplicate.
	 */
	public static final int theme_details = 0x7f080051;
	public static final int theme_name = 0x7f080050;
	public static final int theme_using_title = 0x7f080052;
	public static final int theme_title = 0x7f080053;
	public static final int theme_online_num = 0x7f080054;
	public static final int theme_title_entry = 0x7f080055;
	public static final int theme_title_normal = 0x7f080056;
	public static final int outline_color = 0x7f080057;
	public static final int slide_view_border_color = 0x7f080058;
	public static final int welcome_webview_bg_color = 0x7f080059;
	public static final int workspace_effect_bg_color = 0x7f08005a;
	/**
	 * 0x7f08005c comes before 0x7f08005b, the last out-of-order pair in the table.
	 */
	public static final int picture_widget_ad_view_image_bg_color = 0x7f08005c;
	public static final int widget_pic_mask_color = 0x7f08005b;
	public static final int feature_widget_title_text_color = 0x7f08005d;
	public static final int bottom_button_title_font = 0x7f08005e;
	public static final int button_text = 0x7f08005f;
	public static final int dark_text_bright_focused = 0x7f080060;
	public static final int green_white = 0x7f080061;
	public static final int light_text_green_focused = 0x7f080062;
	public static final int preference_summary_text = 0x7f080063;
	public static final int preference_title_text = 0x7f080064;
	public static final int ringtone_tab_text_black = 0x7f080065;
	/**
	 * Holds the largest value in the table, 0x7f080066, which is 0x66 or 102 above the first
	 * value, hence the 103rd distinct entry.
	 */
	public static final int ringtone_tab_text_green = 0x7f080066;
}

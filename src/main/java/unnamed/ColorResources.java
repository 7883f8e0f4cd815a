/*
 * Maps 103 color names to int values that fill 2131230720 through 2131230822 without gaps or
 * repeats, giving one distinct number per name. Nothing here computes or stores anything at run
 * time: callers read the static final fields. These fields are compile-time constants, so their
 * numbers are copied into each class that uses them, and a change here needs those classes
 * rebuilt. Names are grouped loosely by screen or feature, but the source order has nothing to do
 * with the numeric order.
 */
package unnamed;

/**
 * Final and without a declared constructor, so it can't be subclassed and its fields are only read
 * statically.
 */
public final class ColorResources {
    public static final int green_white=2131230817;
    public static final int preferences_key_text=2131230731;
    public static final int ringtone_online_context_list_item_hiden_btn_selected_text_color=2131230781;
    public static final int theme_detail_progress_normal_text_color=2131230768;
    public static final int bottom_button_title_font=2131230814;
    public static final int picture_widget_ad_view_image_bg_color=2131230812;
    public static final int power_usage_battery_chart_middle_text_color=2131230789;
    public static final int transparent=2131230792;
    public static final int theme_purchased_item_loading_progress_text_color=2131230773;
    public static final int ringtone_setting_btn_division_color=2131230782;
    public static final int white=2131230746;
    public static final int bottom_button_disable=2131230752;
    public static final int btn_gallery_text_color=2131230754;
    public static final int title_font=2131230748;
    public static final int ringtone_list_item_position_normal_text_color=2131230775;
    public static final int dialog_text_gray=2131230793;
    public static final int alpha=2131230744;
    public static final int theme_sub_tab_rank_bottom_diveder_color=2131230763;
    /**
     * preferences_summary_text (2131230732) and preference_summary_text (2131230819) differ by one
     * letter yet are separate keys far apart in value. Swapping one for the other still compiles,
     * so the spelling in each caller decides which value it gets.
     */
    public static final int preferences_summary_text=2131230732;
    public static final int button_bg_normal=2131230728;
    public static final int wallpaper_current_icon_background=2131230753;
    public static final int settigns_activity_windows_background=2131230738;
    public static final int theme_tab_widget_title=2131230756;
    public static final int window_background=2131230797;
    public static final int delete_color_filter=2131230798;
    public static final int theme_details=2131230801;
    public static final int dialog_text_tip=2131230724;
    /**
     * The preference title and summary colours form normal/pressed pairs from 2131230734 to
     * 2131230737: title normal, title pressed, summary normal, summary pressed.
     */
    public static final int preference_summary_color_pressed=2131230737;
    public static final int title_text_color=2131230727;
    public static final int ringtone_online_context_list_item_hiden_btn_text_color=2131230777;
    public static final int outline_color=2131230807;
    public static final int theme_purchased_item_loading_progress_normal_text_color=2131230772;
    public static final int ringtone_list_item_position_top_text_color=2131230774;
    public static final int preference_summary_text=2131230819;
    public static final int theme_activity_divider_color=2131230740;
    public static final int green=2131230749;
    public static final int translucence_black=2131230751;
    public static final int dialog_text_dark=2131230723;
    public static final int preferences_disable_text=2131230733;
    /**
     * dialog_text_title, light, dark, tip and secontary take the consecutive values 2131230721 to
     * 2131230725, while dialog_text_gray and dialog_text_sublevel sit apart at 2131230793 and
     * 2131230794.
     */
    public static final int dialog_text_title=2131230721;
    public static final int black=2131230745;
    public static final int workspace_effect_bg_color=2131230810;
    public static final int ringtone_tab_deliver_color=2131230785;
    public static final int theme_sub_tab_bottom_diveder_color=2131230762;
    public static final int red=2131230786;
    public static final int theme_item_loading_bg_color=2131230764;
    public static final int theme_green=2131230739;
    public static final int preference_title_color_pressed=2131230735;
    public static final int dark_text_bright_focused=2131230816;
    public static final int theme_index_title_left=2131230766;
    public static final int theme_title_entry=2131230805;
    public static final int feature_widget_title_text_color=2131230813;
    public static final int dialog_text_light=2131230722;
    /**
     * The three price colours are consecutive: free is 2131230758, not_free 2131230759 and
     * free_limit 2131230760.
     */
    public static final int theme_overview_price_color_free=2131230758;
    public static final int dialog_text_sublevel=2131230794;
    public static final int gray=2131230747;
    public static final int theme_overview_price_color_free_limit=2131230760;
    public static final int slide_view_border_color=2131230808;
    public static final int list_item_title_font=2131230750;
    public static final int settings_icon_divider=2131230791;
    public static final int ringtone_online_context_list_item_download_failed_text_color=2131230778;
    public static final int appwidget_error_color=2131230799;
    public static final int theme_tab_menu_selelcted=2131230757;
    public static final int theme_using_title=2131230802;
    public static final int theme_title_normal=2131230806;
    public static final int widget_pic_mask_color=2131230811;
    public static final int ringtone_tab_default_text_color=2131230783;
    /**
     * theme_title (2131230803), theme_title_entry (2131230805) and theme_title_normal (2131230806)
     * are three different keys, and theme_online_num holds the value between the first two.
     */
    public static final int theme_title=2131230803;
    /**
     * Lowest value in the table, while ringtone_tab_text_green at 2131230822 is the highest;
     * 2131230822 minus 2131230720 is 102, so counting both ends gives the 103 fields.
     */
    public static final int dark_transparent=2131230720;
    public static final int theme_overview_loading_text_color=2131230761;
    public static final int theme_overview_price_color_not_free=2131230759;
    public static final int light_text_green_focused=2131230818;
    public static final int theme_index_title_right=2131230767;
    public static final int ringtone_online_context_list_item_title_text_color=2131230779;
    public static final int power_usage_battery_normal_color=2131230788;
    public static final int theme_purchased_item_loading_bg_color=2131230771;
    public static final int dialog_text_secontary=2131230725;
    public static final int ringtone_tab_text_black=2131230821;
    public static final int ringtone_list_item_download_file_size_text_color=2131230776;
    public static final int theme_activity_title_bar_text_color=2131230743;
    public static final int preference_title_color_normal=2131230734;
    public static final int theme_activity_bg=2131230741;
    public static final int welcome_webview_bg_color=2131230809;
    public static final int paper_background=2131230796;
    public static final int preferences_category_text=2131230730;
    public static final int ringtone_tab_indicator_color=2131230784;
    public static final int theme_name=2131230800;
    public static final int battery_usage_tips_text_color=2131230790;
    public static final int theme_activity_title_bar_separator=2131230742;
    public static final int theme_online_num=2131230804;
    public static final int title_bar_icon_bg_normal=2131230726;
    public static final int ringtone_tab_text_green=2131230822;
    public static final int btn_live_wallpaper_text_color=2131230755;
    public static final int preference_title_text=2131230820;
    public static final int theme_subject_free_limit_timer_color=2131230765;
    public static final int preference_summary_color_normal=2131230736;
    public static final int button_text=2131230815;
    public static final int theme_price_limitfree_text_color=2131230770;
    /**
     * power_usage_battery_lower_color, normal_color and middle_text_color are 2131230787,
     * 2131230788 and 2131230789, in that order.
     */
    public static final int power_usage_battery_lower_color=2131230787;
    public static final int drawer_transparent=2131230795;
    public static final int theme_detail_progress_text_color=2131230769;
    public static final int preference_window_bg=2131230729;
    public static final int ringtone_online_context_list_item_subtitle_text_color=2131230780;
}

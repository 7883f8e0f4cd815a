/*
 * Holds one int constant per animation, keyed by name, so other code can refer to each animation
 * by these names.
 */
package unnamed;

/**
 * Entries are sorted by name and each value is one higher than the entry before it, so inserting a
 * name in the middle means renumbering every later entry to keep that pattern.
 */
public final class AnimationIds {
  public static final int fade_in_fast = 2130968576;
  public static final int fade_out_fast = 2130968577;
  public static final int launcher_menu_popup_enter = 2130968578;
  public static final int launcher_menu_popup_exit = 2130968579;
  /**
   * Panel animations come in in/out pairs, one pair for each of four edges: bottom, left, right
   * and top.
   */
  public static final int panel_bottom_in = 2130968580;
  public static final int panel_bottom_out = 2130968581;
  public static final int panel_left_in = 2130968582;
  public static final int panel_left_out = 2130968583;
  public static final int panel_right_in = 2130968584;
  public static final int panel_right_out = 2130968585;
  public static final int panel_top_in = 2130968586;
  public static final int panel_top_out = 2130968587;
  public static final int progress_bar_loading = 2130968588;
  public static final int push_left_in = 2130968589;
  public static final int push_right_in = 2130968590;
  public static final int push_right_out = 2130968591;
  public static final int ringtone_loading = 2130968592;
  public static final int rotate = 2130968593;
  public static final int slide_in_left = 2130968594;
  public static final int slide_in_right = 2130968595;
  public static final int slide_out_left = 2130968596;
  public static final int slide_out_right = 2130968597;
  public static final int wallpaper_change_slide_in = 2130968598;
  public static final int wallpaper_change_slide_out = 2130968599;
  public static final int weather_widget_refresh_rotate = 2130968600;
}

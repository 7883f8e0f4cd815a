/*
 * Named int identifiers, each a public static final field set to a constant value. Each is
 * therefore a compile-time constant that callers compile in, so changing one means rebuilding
 * every class that uses it. Each value is one more than the line above, from 0x7f040000 for the
 * first name to 0x7f040018 for the last, so the 25 names have 25 distinct numbers.
 */
package unnamed;

public final class AnimRes {
      public static final int fade_in_fast=0x7f040000;
      public static final int fade_out_fast=0x7f040001;
      public static final int launcher_menu_popup_enter=0x7f040002;
      public static final int launcher_menu_popup_exit=0x7f040003;
      public static final int panel_bottom_in=0x7f040004;
      public static final int panel_bottom_out=0x7f040005;
      public static final int panel_left_in=0x7f040006;
      public static final int panel_left_out=0x7f040007;
      public static final int panel_right_in=0x7f040008;
      public static final int panel_right_out=0x7f040009;
      public static final int panel_top_in=0x7f04000a;
      public static final int panel_top_out=0x7f04000b;
      public static final int progress_bar_loading=0x7f04000c;
      public static final int push_left_in=0x7f04000d;
      public static final int push_right_in=0x7f04000e;
      public static final int push_right_out=0x7f04000f;
      public static final int ringtone_loading=0x7f040010;
      public static final int rotate=0x7f040011;
      public static final int slide_in_left=0x7f040012;
      public static final int slide_in_right=0x7f040013;
      public static final int slide_out_left=0x7f040014;
      public static final int slide_out_right=0x7f040015;
      public static final int wallpaper_change_slide_in=0x7f040016;
      public static final int wallpaper_change_slide_out=0x7f040017;
      public static final int weather_widget_refresh_rotate=0x7f040018;
}

/*
 * Holds 17 int ids, one per XML resource name, with values rising by one from 2131034112 to
 * 2131034128.
 */
package unnamed;

public final class XmlIds
{
  /**
   * One of three blank finals assigned in the static initializer, so it is not a compile-time
   * constant, and other classes read it at run time.
   */
  public static final int bluetooth_device_advanced;
  public static final int bluetooth_settings;
  public static final int default_workspace_i = 2131034114;
  public static final int device_picker = 2131034115;
  public static final int display_settings = 2131034116;
  public static final int features = 2131034117;
  public static final int mdevice_picker;
  public static final int settings_icon_view = 2131034119;
  public static final int settings_workspace = 2131034120;
  public static final int shortcuts = 2131034121;
  public static final int sound_settings = 2131034122;
  public static final int testing_wifi_settings = 2131034123;
  public static final int wifi_access_points = 2131034124;
  public static final int wifi_advanced_settings = 2131034125;
  public static final int wifi_ap_settings = 2131034126;
  public static final int wifi_settings = 2131034127;
  public static final int wireless_settings = 2131034128;
  
  /**
   * Fills the three blank finals with 2131034112, 2131034113 and 2131034118, the values missing
   * from the sequence. Each must be assigned exactly once here, or the class does not compile.
   */
  static
  {
    bluetooth_device_advanced = 2131034112;
    bluetooth_settings = 2131034113;
    mdevice_picker = 2131034118;
  }
}

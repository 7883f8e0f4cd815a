/*
 * Shows one Bluetooth device as a settings row whose title, summary, enabled state and icon come
 * from a BluetoothController. The constructor registers the row as the controller's listener and
 * fills it at once. Each onDeviceUpdated call copies fresh values and asks the list to rebind and
 * rebuild. onPrepareForRemoval unregisters the row. Rows sort among themselves in controller order
 * and after any other kind of preference.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 *         蓝牙设备配置项
 */
public class BluetoothPreference extends Preference implements
    CachedDeviceListener {
  /**
   * Shared by all instances; Integer.MIN_VALUE means not yet read, so only the first constructor
   * call resolves the theme.
   */
  private static int disabledAlpha = Integer.MIN_VALUE;

  private BluetoothController controller;
  private boolean disabled;


  public BluetoothPreference(Context context, BluetoothController controller) {
    super(context);

    // get disabled alpha from global theme
    if (disabledAlpha == Integer.MIN_VALUE) {
      TypedValue outValue = new TypedValue();
      context.getTheme().resolveAttribute(android.R.attr.disabledAlpha,
          outValue, true);
      // Turns the theme's 0–1 float into the 0–255 range that ImageView.setAlpha takes: 0.5 gives
      // 127.5, which is truncated to 127.
      disabledAlpha = (int) (outValue.getFloat() * 255.0F);
    }

    this.controller = controller;

    setLayoutResource(LayoutIds2.preference_bluetooth);

    controller.registerListener(this);
    // Called directly so title and summary are set before the first bind, not only after the
    // controller's next change.
    onDeviceUpdated(controller);
  }

  /**
   * @return the controller
   */
  public BluetoothController getController() {
    return controller;
  }

  @Override
  protected void onPrepareForRemoval() {
    super.onPrepareForRemoval();
    controller.unregisterListener(this);
  }

  @Override
  public void onDeviceUpdated(BluetoothController controller) {
    // Reads this.controller rather than the argument, so values always come from the controller
    // given at construction.
    setTitle(this.controller.getName());
    setSummary(this.controller.getSummary());
    disabled = this.controller.isDisabled();
    notifyChanged();
    notifyHierarchyChanged();
  }

  @Override
  public boolean isEnabled() {
    this.setEnabled(true);
    // The result is false whenever the controller last reported the device as disabled.
    return super.isEnabled() && !disabled;
  }

  @Override
  protected void onBindView(View view) {
    final String rowClick = "bt_checkbox";
    if (this.findPreferenceInHierarchy(rowClick) != null) {
      setDependency(rowClick);
    }
    super.onBindView(view);

    ImageView btClass = (ImageView) view.findViewById(ResourceIds.btClass);
    btClass.setImageResource(controller.getIconResource());
    // Dims the device icon with the theme's disabled alpha when the row is not enabled.
    btClass.setAlpha(isEnabled() ? 255 : disabledAlpha);
  }

  @Override
  public int compareTo(Preference preference) {
    if (!(preference instanceof BluetoothPreference)) {
      // always sort after other kinds of preference
      return 1;
    }
    return controller.compareTo(((BluetoothPreference) preference).controller);
  }
}

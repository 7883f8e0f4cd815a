/*
 * Per-item span, icon and label belonging to one WidgetSubPanel.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class PanelItemHolder {

  final WidgetSubPanel owner;

  int spanX;
  int spanY;
  Drawable icon;
  String label;

  PanelItemHolder(WidgetSubPanel owner) {
    this.owner = owner;
  }
}

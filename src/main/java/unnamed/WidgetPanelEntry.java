/*
 * Tags a panel icon with its kind through three factories. Only ofLauncherWidget sets
 * launcherWidget, so getLauncherWidget returns null for system and "more" entries.
 */
package unnamed;

/**
 * Widget 面板中一个图标所对应的条目。
 */
class WidgetPanelEntry {

  WidgetEntryType type;
  WidgetSourceItem launcherWidget;

  boolean isSystemWidgetEntry() {
    return type == WidgetEntryType.SYSTEM_WIDGET_ENTRY;
  }

  boolean isMoreWidgetEntry() {
    return type == WidgetEntryType.MORE_WIDGET_ENTRY;
  }

  WidgetSourceItem getLauncherWidget() {
    return launcherWidget;
  }

  static WidgetPanelEntry newSystemWidgetEntry() {
    WidgetPanelEntry e = new WidgetPanelEntry();
    e.type = WidgetEntryType.SYSTEM_WIDGET_ENTRY;
    return e;
  }

  static WidgetPanelEntry newMoreWidgetEntry() {
    WidgetPanelEntry e = new WidgetPanelEntry();
    e.type = WidgetEntryType.MORE_WIDGET_ENTRY;
    return e;
  }

  /**
   * isSystemWidgetEntry and isMoreWidgetEntry both return false for entries made here; no method
   * in this class tests for LAUNCHER_WIDGET directly.
   */
  static WidgetPanelEntry ofLauncherWidget(WidgetSourceItem widget) {
    WidgetPanelEntry e = new WidgetPanelEntry();
    e.type = WidgetEntryType.LAUNCHER_WIDGET;
    e.launcherWidget = widget;
    return e;
  }
}

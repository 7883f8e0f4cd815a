package unnamed;

/**
 * Widget 面板中一个图标所对应的条目。
 */
class WidgetEntry2 {

  /**
   * launcherWidget is set only by ofLauncherWidget; system and "more" entries leave it null, so
   * check the type first.
   */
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

  static WidgetEntry2 newSystemWidgetEntry() {
    WidgetEntry2 e = new WidgetEntry2();
    e.type = WidgetEntryType.SYSTEM_WIDGET_ENTRY;
    return e;
  }

  static WidgetEntry2 newMoreWidgetEntry() {
    WidgetEntry2 e = new WidgetEntry2();
    e.type = WidgetEntryType.MORE_WIDGET_ENTRY;
    return e;
  }

  static WidgetEntry2 ofLauncherWidget(WidgetSourceItem widget) {
    WidgetEntry2 e = new WidgetEntry2();
    e.type = WidgetEntryType.LAUNCHER_WIDGET;
    e.launcherWidget = widget;
    return e;
  }
}

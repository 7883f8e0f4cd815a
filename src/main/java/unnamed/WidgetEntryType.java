package unnamed;

/**
 * Kind of entry behind a panel icon; WidgetPanelEntry factories create all but FOLDER.
 */
enum WidgetEntryType {
  FOLDER,
  SYSTEM_WIDGET_ENTRY,
  LAUNCHER_WIDGET,
  MORE_WIDGET_ENTRY,
}

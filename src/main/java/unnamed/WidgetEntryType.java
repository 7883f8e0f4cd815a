package unnamed;

/**
 * Kind of entry behind a panel icon; WidgetEntry2 factories create all but FOLDER.
 */
enum WidgetEntryType {
  FOLDER,
  SYSTEM_WIDGET_ENTRY,
  LAUNCHER_WIDGET,
  MORE_WIDGET_ENTRY,
}

/*
 * Handles clicks on list items inside a hosted widget. When the item's ViewHolder tag is a String,
 * it is opened as a URI with ACTION_VIEW. Otherwise a broadcast goes to the widget's component
 * with the widget id, list view id, item position and the clicked view's screen bounds. Any
 * exception is printed and swallowed.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class WidgetItemClickListener implements AdapterView.OnItemClickListener {

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
      try {
        // A view whose tag is not a ViewHolder throws a cast or null error, which the catch
        // absorbs.
        Object tag = ((ViewHolder) view.getTag()).tag;
        if (tag != null && ((tag instanceof String))) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) tag));
          owner.hostView.getContext().startActivity(intent);
        } else {
          Intent intent = new Intent("mobi.intuitit.android.hpp.ACTION_ITEM_CLICK");
          intent.setComponent(widgetComponent);
          // The widget id is put under both the platform key and the custom key, so the receiver
          // can read it from either.
          intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
              .putExtra("mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", appWidgetId);
          intent.putExtra("mobi.intuitit.android.hpp.EXTRA_LISTVIEW_ID", listViewId);
          intent.putExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_POS", index);

          // The bounds are in screen coordinates, e.g. a view at (40, 300) sized 200×60 gives left
          // 40, top 300, right 240, bottom 360.
          Rect sourceBounds = new Rect();
          int[] pos = new int[2];
          view.getLocationOnScreen(pos);
          sourceBounds.left = pos[0];
          sourceBounds.top = pos[1];
          sourceBounds.right = sourceBounds.left + view.getWidth();
          sourceBounds.bottom = sourceBounds.top + view.getHeight();

          intent.putExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_SOURCE_BOUNDS", sourceBounds);
          owner.hostView.getContext().sendBroadcast(intent);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }

    /**
     * Stores the target component and the ids that every broadcast from this listener carries.
     */
    WidgetItemClickListener(WidgetHost owner, ComponentName componentName, int appWidgetId2, int listViewId2) {
      this.owner = owner;
      widgetComponent = componentName;
      appWidgetId = appWidgetId2;
      listViewId = listViewId2;

    }

    final WidgetHost owner;

    ComponentName widgetComponent;
    int           appWidgetId;
    int           listViewId;
  }

/*
 * Toggles the clicked row's selection in both the view and the adapter. If the selection changed,
 * the list is scrolled when fewer than two row heights remain between the clicked row's top and
 * the list bottom.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;

public class LocalRingtoneItemClickListener implements AdapterView.OnItemClickListener
  
{
  public LocalRingtoneItemClickListener(LocalRingtoneView ringtoneView)
  {
    view = ringtoneView;
  }
  
  final LocalRingtoneView view;
  
  @Override
  public void onItemClick(AdapterView<?> adapter, View item, int position, long id)
  {
    int oldIndex = LocalRingtoneView.getAdapter(view).getSelectedPosition();
    LocalRingtoneView.setSelectedPosition(view, position);
    LocalRingtoneView.getAdapter(view).toggleSelection(LocalRingtoneView.getSelectedPosition(view));
    
    if (oldIndex != LocalRingtoneView.getAdapter(view).getSelectedPosition())
    {
      int lastH = LocalRingtoneView.getListView(view).getBottom();
      int itemTop = item.getTop();
      int itemHeight = item.getMeasuredHeight();
      // Example: list bottom 800, row top 700 and row height 60 give 800 - 700 - 120 = -20, so
      // setSelectionFromTop receives 800 - 120 = 680 as the offset.
      int over = lastH - itemTop - itemHeight * 2;
      
      if (over < 0)
      {
        LocalRingtoneView.getListView(view).setSelectionFromTop(position, LocalRingtoneView.getListView(view).getBottom() - itemHeight * 2);
      }
    }
  }
}

/*
 * Same click handling as the local ringtone list, except that the adapter index is one less than
 * the clicked list position, while the scroll still uses the raw list position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

public class OnlineRingtoneItemClickListener
  implements AdapterView.OnItemClickListener
{
  public OnlineRingtoneItemClickListener(OnlineRingtoneView ringtoneView)
  {
    view = ringtoneView;
  }
  
  final OnlineRingtoneView view;
  
  @Override
  public void onItemClick(AdapterView<?> adapter, View item, int position, long id)
  {
    int oldIndex = OnlineRingtoneView.getAdapter(view).getSelectedPosition();
    // Example: clicking list position 4 selects adapter row 3; position 0 gives -1, which the
    // adapter treats as no selection.
    OnlineRingtoneView.setSelectedPosition(view, position - 1);
    OnlineRingtoneView.getAdapter(view).toggleSelection(OnlineRingtoneView.getSelectedPosition(view));
    
    if (oldIndex != OnlineRingtoneView.getAdapter(view).getSelectedPosition())
    {
      int lastH = OnlineRingtoneView.getListView(view).getBottom();
      int itemTop = item.getTop();
      int itemHeight = item.getMeasuredHeight();
      int over = lastH - itemTop - itemHeight * 2;
      
      if (over < 0)
      {
        OnlineRingtoneView.getListView(view).setSelectionFromTop(position, OnlineRingtoneView.getListView(view).getBottom() - itemHeight * 2);
      }
    }
  }
}

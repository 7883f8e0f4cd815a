/*
 * On refresh, first clears the view's selection to -1, then posts the message that applies that
 * selection to the adapter.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;

public class LocalRingtoneResetCallback implements RefreshListener
  
{
  public LocalRingtoneResetCallback(LocalRingtoneView ringtoneView)
  {
    view = ringtoneView;
  }
  
  final LocalRingtoneView view;

  @Override
  public void onRefresh()
  {
    LocalRingtoneView.setSelectedPosition(view, -1);
    LocalRingtoneView.getHandler(view).sendEmptyMessage(268373763);
  }
}

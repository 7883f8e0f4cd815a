package unnamed;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;

public class LocalRingtoneResetCallback implements ResetListener
  
{
  public LocalRingtoneResetCallback(LocalRingtoneView ringtoneView)
  {
    view = ringtoneView;
  }
  
  final LocalRingtoneView view;

  @Override
  public void onReset()
  {
    LocalRingtoneView.setPendingPosition(view, -1);
    LocalRingtoneView.getHandler(view).sendEmptyMessage(268373763);
  }
}

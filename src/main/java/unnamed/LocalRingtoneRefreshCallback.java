/*
 * On refresh, posts the message that makes the view's handler copy the view's selected position
 * into the adapter and refresh.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;

public class LocalRingtoneRefreshCallback
  implements RankRefreshSource
{
  public LocalRingtoneRefreshCallback(LocalRingtoneView localRingtoneView)
  {
    view = localRingtoneView;
  }
  
  final LocalRingtoneView view;
  
  @Override
  public void onRefresh()
  {
    LocalRingtoneView.getHandler(view).sendEmptyMessage(268373763);
  }
}

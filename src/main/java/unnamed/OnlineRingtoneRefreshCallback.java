/*
 * On refresh, posts the message that makes the view's handler copy its selected position into the
 * adapter.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

public class OnlineRingtoneRefreshCallback
  implements RankRefreshSource {
  public OnlineRingtoneRefreshCallback(OnlineRingtoneView ringtoneView) {
    view = ringtoneView;
  }
  
  final OnlineRingtoneView view;
  
  @Override
  public void onRefresh() {
    view.handler.sendEmptyMessage(1048332);
  }
}

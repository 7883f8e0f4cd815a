/*
 * Confirm opens the theme store settings; cancel posts the message that hides the list, shows
 * loading and requests the featured page.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

public class OnlineRingtoneLoadCallback implements ConfirmListener
  
{
  
  public OnlineRingtoneLoadCallback(OnlineRingtoneView ringtoneView)
  {
    view = ringtoneView;
  }
  
  final OnlineRingtoneView view;
  
  @Override
  public void onConfirm()
  {
    ThemeStoreSettings.openThemeStoreSettings(OnlineRingtoneView.getThemeContext(view));
  }
  
  @Override
  public void onCancel()
  {
    view.handler.sendEmptyMessage(1048333);
  }
}

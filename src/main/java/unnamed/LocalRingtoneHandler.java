/*
 * Main-thread message handler for a local ringtone view. Two message codes reload the list from
 * RingtoneStoreManager into both the view and its adapter; one code pushes the view's selected
 * position into the adapter, and one toggles that position there. Each handled code ends by
 * refreshing the view, and unknown codes go to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;

public class LocalRingtoneHandler extends Handler
{
  public LocalRingtoneHandler(LocalRingtoneView localRingtoneView)
  {
    view = localRingtoneView;
  }
  
  final LocalRingtoneView view;
  
  @Override
  public void handleMessage(Message msg)
  {
    RingtoneStoreManager ringtoneManager = RingtoneStoreManager.getInstance();
    
    switch (msg.what)
    {
      case 268373761:
      
        LocalRingtoneView.setRingtones(view, ringtoneManager.getRingtones());
        
        LocalRingtoneView.getAdapter(view).setRingtones(LocalRingtoneView.getRingtones(view));
        
        LocalRingtoneView.refreshView(view);
        break;
      
      case 268373762:
      
        LocalRingtoneView.setRingtones(view, ringtoneManager.getRingtones());
        
        LocalRingtoneView.getAdapter(view).setRingtones(LocalRingtoneView.getRingtones(view));
        
        LocalRingtoneView.refreshView(view);
        break;
      
      case 268373763:
      
        // setSelectedPosition keeps the row selected and animates it, unlike the toggle code
        // below, which can clear the selection.
        LocalRingtoneView.getAdapter(view).setSelectedPosition(LocalRingtoneView.getSelectedPosition(view));
        
        LocalRingtoneView.refreshView(view);
        break;
      
      case 268373764:
        LocalRingtoneView.getAdapter(view).toggleSelection(LocalRingtoneView.getSelectedPosition(view));
        LocalRingtoneView.refreshView(view);
        break;
      default:
        super.handleMessage(msg);
    }
  }
}

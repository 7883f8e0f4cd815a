/*
 * Main-thread message handler for the online ringtone view; it drops every message once the view's
 * activity is finishing. It handles a page-load result, a request for the featured page, a
 * selection update, a reload indicator and a rebind of the view's own ringtone list; unknown codes
 * go to the base Handler. Loaded pages accumulate: the first parsed page is stored, and later ones
 * are merged into it before the adapter is rebound to its items.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;

public class OnlineRingtoneHandler
  extends Handler {
  public OnlineRingtoneHandler(OnlineRingtoneView ringtoneView) {
    view = ringtoneView;
  }
  
  final OnlineRingtoneView view;
  
  @Override
  public void handleMessage(Message msg) {
    if (OnlineRingtoneView.getActivity(view).isFinishing()) {
      return;
    }
    
    switch (msg.what) {
      case 16776966:
        OnlineRingtoneView.setLoading(view, false);
        OnlineRingtoneView.getMediaListener(view).hideLoading();
        
        // This branch runs exactly when msg.obj is null and treats it as a failed load. Offline,
        // it always offers a reload; online, it offers one only when no page or an empty page
        // exists, and then hides the list.
        if ((msg.obj == null) && (!(msg.obj instanceof String))) {
          if (DeviceUtil.isNetworkConnected(OnlineRingtoneView.getContext(view))) {
            if ((OnlineRingtoneView.getPage(view) == null) || (OnlineRingtoneView.getPage(view).total == 0)) {
              OnlineRingtoneView.getListView(view).setVisibility(View.GONE);
              OnlineRingtoneView.getMediaListener(view).showReloading();
            }
          }
          else {
            OnlineRingtoneView.getMediaListener(view).showReloading();
          }
          
        }
        else {
          OnlineRingtoneView.getListView(view).setVisibility(View.VISIBLE);
          // A non-null result must be a String; any other type fails the cast.
          ResultPage newPage = ResultPage.parse((String)msg.obj);
          
          if (OnlineRingtoneView.getPage(view) == null) {
            OnlineRingtoneView.setPage(view, newPage);
          } else {
            OnlineRingtoneView.getPage(view).merge(newPage);
          }
          OnlineRingtoneView.getAdapter(view).setRingtones(OnlineRingtoneView.getPage(view).items);
          
          // A finished page removes the list footer, which is looked up by resource id.
          if ((OnlineRingtoneView.getPage(view).finished) && (OnlineRingtoneView.getFooterView(view) != null)) {
            ((ListView)view.findViewById(ResourceIds.listView1))
                .removeFooterView(OnlineRingtoneView.getFooterView(view));
          }
          
        }
        
        break;
      case 1048333:
        OnlineRingtoneView.getListView(view).setVisibility(View.GONE);
        OnlineRingtoneView.getMediaListener(view).showLoading();
        // Requests the featured page at the view's current offset, passing the view's own handler.
        RingtoneStoreManager.getInstance().requestFeaturedPage(OnlineRingtoneView.getPageContext(view), view.handler,
            OnlineRingtoneView.getPageOffset(view));
        break;
      
      case 1048332:
        OnlineRingtoneView.getAdapter(view).setSelectedPosition(OnlineRingtoneView.getSelectedPosition(view));
        break;
      case 1048334:
        OnlineRingtoneView.getMediaListener(view).showReloading();
        break;
      
      case 268373771:
        OnlineRingtoneView.getAdapter(view).setRingtones(OnlineRingtoneView.getRingtones(view));
        break;
      default:
        super.handleMessage(msg);
    }
    
  }
}

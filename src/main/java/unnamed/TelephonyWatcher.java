package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Telephony;
import android.util.Log;

public class TelephonyWatcher {
   NotificationCounter callback;
   private CallLogObserver callLogObserver;
   private Context context;
   private Handler handler;
   ContentResolver resolver;
   private SmsObserver smsObserver;

   public TelephonyWatcher(Context context, Handler handler, NotificationCounter callback) {
      this.context = context;
      this.handler = handler;
      this.callback = callback;
   }

   public final void registerObservers() {
      this.resolver = this.context.getContentResolver();

      try {
         this.callLogObserver = new CallLogObserver(this, this.handler);
         this.resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, this.callLogObserver);
      } catch (Throwable e) {
         Log.e("Launcher.TelephonyWatcher", "Register " + this.callLogObserver + " failed.", e);
      }

      try {
         this.smsObserver = new SmsObserver(this, this.handler);
         this.resolver.registerContentObserver(Telephony.Sms.CONTENT_URI, true, this.smsObserver);
         this.resolver.registerContentObserver(NotificationCounter.getMmsSmsUri(), true, this.smsObserver);
      } catch (Throwable e) {
         Log.e("Launcher.TelephonyWatcher", "Register " + this.smsObserver + " failed.", e);
      }

   }

   public final void unregisterObservers() {
      if(this.resolver != null) {
         try {
            if(this.callLogObserver != null) {
               this.resolver.unregisterContentObserver(this.callLogObserver);
            }
         } catch (Throwable e) {
            Log.e("Launcher.TelephonyWatcher", "Unregister " + this.callLogObserver + " failed.", e);
         }

         try {
            if(this.smsObserver != null) {
               this.resolver.unregisterContentObserver(this.smsObserver);
            }
         } catch (Throwable e) {
            Log.e("Launcher.TelephonyWatcher", "Unregister " + this.smsObserver + " failed.", e);
         }
      }

   }
}

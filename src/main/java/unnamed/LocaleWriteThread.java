/*
 * Runs LocaleConfigHelper.writeLocaleConfig for one context and config on its own named thread,
 * keeping file output off the caller's thread.
 */
package unnamed;

import android.content.Context;

final class LocaleWriteThread extends Thread {
   final Context context;
   final LocaleConfig config;


   LocaleWriteThread(String name, Context context, LocaleConfig config) {
      super(name);
      this.context = context;
      this.config = config;
   }

   @Override
   public void run() {
      LocaleConfigHelper.writeLocaleConfig(this.context, this.config);
   }
}

/*
 * Reads the saved locale configuration off the main thread, then installs it as
 * LocaleConfigHelper's cached config and reruns applyLocale with reload off. The untyped AsyncTask
 * overrides only cast and forward to the typed methods.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

final class LocaleLoadTask extends AsyncTask {
   final Context context;
   final IconLabelCache iconCache;
   final LauncherModel model;


   LocaleLoadTask(Context context, LauncherModel model, IconLabelCache iconCache) {
      this.context = context;
      this.model = model;
      this.iconCache = iconCache;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return this.doInBackground((Void[])params);
   }

   protected LocaleConfig doInBackground(Void ... params) {
      LocaleConfig localeConfig = new LocaleConfig();
      // A fresh config starts with a null locale and -1 codes, which remain if the file is absent.
      LocaleConfigHelper.readLocaleConfig(this.context, localeConfig);
      return localeConfig;
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onPostExecute((LocaleConfig)result);
   }

   protected void onPostExecute(LocaleConfig result) {
      // Set before the applyLocale call so that call takes the compare branch instead of starting
      // another load.
      LocaleConfigHelper.config = result;
      LocaleConfigHelper.applyLocale(this.context, false, this.model, this.iconCache);
   }
}

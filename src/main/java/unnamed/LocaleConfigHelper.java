/*
 * Detects when the device locale or mobile country and network codes change, and keeps the last
 * seen values in a private file. The first applyLocale call finds no cached config and starts a
 * background load, which stores the result and calls applyLocale again. Later calls compare the
 * current configuration with the cached one, update it in place, optionally mark the model
 * unloaded and clear the icon cache, then write the file on a new thread. The file holds one UTF
 * string followed by two ints, read and written in that order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LocaleConfigHelper {
   /**
    * Shared across calls; stays null until a LocaleLoadTask finishes its read.
    */
   static LocaleConfig config = null;

   public static void applyLocale(Context context, boolean reload, LauncherModel model, IconLabelCache iconCache) {
      // Each call made before the load finishes starts its own load task.
      if(config == null) {
         (new LocaleLoadTask(context, model, iconCache)).execute(new Void[0]);
      } else {
         Configuration configuration = context.getResources().getConfiguration();
         String oldLocale = config.locale;
         String newLocale = configuration.locale.toString();
         int oldMcc = config.mcc;
         int newMcc = configuration.mcc;
         int oldMnc = config.mnc;
         int newMnc = configuration.mnc;
         // Example: a saved "en_US" with mcc 310 against a current "fr_FR" with mcc 310 differs on
         // locale alone, so all three fields are overwritten and saved. With no saved file the
         // locale is null, equals returns false, and the current values are written.
         if(!newLocale.equals(oldLocale) || newMcc != oldMcc || newMnc != oldMnc) {
            config.locale = newLocale;
            config.mcc = newMcc;
            config.mnc = newMnc;
            // reload is false when called from LocaleLoadTask, so the first comparison after
            // start-up only saves the values without invalidating the model or icons.
            if(reload) {
               model.loaded = false;
               iconCache.clearCache(false);
            }

            // The write runs off the calling thread and is handed the shared config object itself.
            LocaleWriteThread writeThread = new LocaleWriteThread("WriteLocaleConfiguration", context, config);
            writeThread.start();
         }
      }

   }

   static void readLocaleConfig(Context context, LocaleConfig localeConfig) {
      DataInputStream stream = null;

      try {
         stream = new DataInputStream(context.openFileInput("launcher.preferences"));
         // If the file is short, fields already read keep their new values and the rest keep their
         // defaults; for example, a failure after the locale leaves mcc and mnc at -1.
         localeConfig.locale = stream.readUTF();
         localeConfig.mcc = stream.readInt();
         localeConfig.mnc = stream.readInt();
      } catch (FileNotFoundException e) {
         // nothing saved yet
      } catch (IOException e) {
         // unreadable file, keep the defaults
      } catch (Throwable e) {
         Log.e("Launcher.LauncherLocale", "Failed to read the configuration", e);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               ;
            }
         }
      }
   }

   static void writeLocaleConfig(Context context, LocaleConfig localeConfig) {
      DataOutputStream stream = null;

      try {
         stream = new DataOutputStream(context.openFileOutput("launcher.preferences", Context.MODE_PRIVATE));
         stream.writeUTF(localeConfig.locale);
         stream.writeInt(localeConfig.mcc);
         stream.writeInt(localeConfig.mnc);
         stream.flush();
      } catch (FileNotFoundException e) {
         ;
      } catch (IOException e) {
         // drop the partly written file
         try {
            context.getFileStreamPath("launcher.preferences").delete();
         } catch (Exception ignored) {
            ;
         }
      } catch (Throwable e) {
         Log.e("Launcher.LauncherLocale", "Failed to write the configuration", e);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               ;
            }
         }
      }
   }
}

/*
 * Serves the launcher service stub by forwarding each call to the launcher preferences, the
 * application's image cache or the theme update checker. Each call that reaches the image cache or
 * the update checker catches every Throwable and falls back to an empty result or does nothing, so
 * those failures never reach the caller. The context passed in supplies the preference store and,
 * through its application context, the LauncherApplication.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;

public class LauncherSettingsImpl extends LauncherServiceStub {
   private final Context context;
   LauncherApplication app;


   public LauncherSettingsImpl(Context context) {
      this.context = context;
      // The cast requires the application object to be a LauncherApplication; any other type makes
      // construction throw ClassCastException.
      this.app = (LauncherApplication)this.context.getApplicationContext();
   }

   @Override
   public int getFlags(int value) {
      // Returns the negation, so 5 gives -5; Integer.MIN_VALUE comes back unchanged because its
      // negation overflows.
      return -value;
   }

   @Override
   public int getVersion() {
      return LauncherPreferences.getTransformationType(this.context);
   }

   @Override
   public String getSelectedPackage() {
      return LauncherPreferences.getCurrentThemeId(this.context);
   }

   @Override
   public void removeEntry(String themeId) {
      LauncherPreferences.setCurrentThemeId(this.context, themeId);
   }

   @Override
   public UserInfo getCurrentWidget() {
      UserInfo info;
      try {
         info = this.app.getImageCache().getUserInfo();
      } catch (Throwable e) {
         // Any failure yields a placeholder with four empty strings and false, so this method
         // never returns null from the failure path.
         info = new UserInfo("", "", "", "", false);
      }

      return info;
   }

   @Override
   public void refresh() {
      try {
         this.app.getImageCache().refresh();
      } catch (Throwable e) {
         ;
      }

   }

   @Override
   public ParcelableStringList getDefaultEntry() {
      ParcelableStringList entries;
      try {
         entries = new ParcelableStringList(this.app.getImageCache().getEntryList());
      } catch (Throwable e) {
         // A failed lookup gives an empty list rather than null.
         entries = new ParcelableStringList(new ArrayList());
      }

      return entries;
   }

   @Override
   public void saveEntry(ParcelableStringList entries) {
      try {
         this.app.getImageCache().saveEntries(entries.getItems());
      } catch (Throwable e) {
         ;
      }

   }

   @Override
   public void deleteEntry(String entry) {
      try {
         this.app.getImageCache().deleteEntry(entry);
      } catch (Throwable e) {
         ;
      }

   }

   @Override
   public boolean hasEntry(String key) {
      // Only "key_online_theme_new_tip" is answered; a null, empty or other key gives false, as
      // does any failure in the check.
      boolean result = false;

        if (!TextUtils.isEmpty(key)) {
           try {
               if (key.equals("key_online_theme_new_tip")) {
                  result = ThemeUpdateChecker.getInstance().hasNewServerVersion();
               }
           } catch (Throwable e) {
               ;
           }

        }

      return result;
   }

   @Override
   public void setEntryEnabled(String key, boolean enabled) {
       if (!TextUtils.isEmpty(key)) {
          try {
               // Only enabling that key starts a check; disabling it, or any other key, does
               // nothing.
               if (key.equals("key_online_theme_new_tip") && enabled) {
                  long now = System.currentTimeMillis();
                  ThemeUpdateChecker.getInstance().checkUpdateSince(this.context, now);
               }
           } catch (Throwable e) {
               ;
           }
        }

   }
}

/*
 * Concrete backup that keeps the launcher favorites as a JSON file named "desktop" inside the
 * archive "idesktop.zip". The base class's backup and restore create the temporary working
 * directory and zip or unzip it. exportTo fills that directory through exportDesktop, and
 * importFrom reads it back through importDesktop, but only while the archive file still exists and
 * can be read.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class DesktopBackupZip extends DesktopBackup
{
    public DesktopBackupZip(Context appContext)
    {
        super(appContext);
    }

    @Override
    protected void importFrom(File dataDir) throws IOException, JSONException
    {
        ContentResolver resolver = appContext.getContentResolver();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);

        File backupFile = this.getBackupFile();
        
        // This repeats the existence and readability check that restore has already made on the
        // same archive.
        if ((backupFile.exists() == true) && (backupFile.canRead() == true))
        {
            File     destDesktopFile = new File(dataDir, "desktop");
            File     destSettingsFile = new File(dataDir, "settings");
            
            this.importDesktop(
                    dataDir,
                    destDesktopFile,
                    resolver,
                    appWidgetManager);
        }
    }

    @Override
    protected String getArchiveName()
    {
        // getBackupFile resolves this name under LauncherUtils.getBaseDownloadDir().
        return "idesktop.zip";
    }

    @Override
    protected void exportTo(File dataDir) throws IOException, JSONException
    {
        ContentResolver resolver = appContext.getContentResolver();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
        
        // This entry name must stay the same as the one importFrom reads, or a restore will not
        // find the desktop data.
        File     destDesktopFile = new File(dataDir, "desktop");

        this.exportDesktop(dataDir, destDesktopFile, resolver, appWidgetManager);        
    }
}

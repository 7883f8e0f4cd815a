/*
 * Remembers which template each picture widget uses, as a key stored in preferences under
 * new_picture_widget_template_ plus the widget id, and turns that key back into a template.
 * loadTemplate first moves any key found under the older preference name to the new one. It then
 * resolves built-in keys directly and all others through DownloadedTemplate, falling back to the
 * built-in default when asked. getTemplateDir supplies the storage directory and creates it on
 * first use.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class PictureTemplateStore {
    public static PictureTemplate loadTemplate(Context context, long widgetId, boolean defaultForEmpty) {
        PictureTemplate template = null;
        String templateKey = PrefsUtils.getString(context, "new_picture_widget_template_" + widgetId, "");
        if (StringUtils.isEmpty(templateKey)) {
            // Migrate the key stored under the old preference name
            templateKey = PrefsUtils.getString(context, "picture_widget_template_" + widgetId, "");
            // The old entry is removed after copying, so the migration happens only once per
            // widget.
            if (!StringUtils.isEmpty(templateKey)) {
                PrefsUtils.remove(context, "picture_widget_template_" + widgetId);
                PrefsUtils.putString(context, "new_picture_widget_template_" + widgetId, templateKey);
            }
        }
        if (!StringUtils.isEmpty(templateKey)) {
            if (BuiltinPictureTemplate.isBuiltinTemplate(context, templateKey)) {
                template = new BuiltinPictureTemplate(context, templateKey);
            } else {
                template = DownloadedTemplate.loadTemplate(context, templateKey);
            }
        }
        // The template is still null here when no key is stored or the downloaded template could
        // not be loaded; without defaultForEmpty the caller gets null.
        if (template == null && defaultForEmpty) {
            template = loadDefaultTemplate(context);
        }
        return template;
    }

    public static PictureTemplate loadDefaultTemplate(Context context) {
        return BuiltinPictureTemplate.loadDefaultTemplate(context);
    }

    public static void saveTemplate(Context context, long widgetId, PictureTemplate template) {
        PrefsUtils.putString(context, "new_picture_widget_template_" + widgetId, template.getKey());
    }

    public static void clearTemplate(Context context, long widgetId) {
        PrefsUtils.remove(context, "new_picture_widget_template_" + widgetId);
    }

    public static String getTemplateDir() {
        String templateDir = StoragePaths.getDirectoryPath("pictureWidget/");
        File template = new File(templateDir);
        if (!template.exists()) {
            template.mkdirs();
            try {
                // A .nomedia file keeps media scanners out of the folder. It is created only
                // together with the directory, and a failure to create it is ignored.
                new File(templateDir + ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return templateDir;
    }
}

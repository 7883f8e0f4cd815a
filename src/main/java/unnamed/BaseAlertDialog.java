/*
 * Dialog whose content, title and key handling go through an AlertController created in the
 * constructor. onCreate has it install its views, and key events reach it before Dialog sees them.
 * The default theme is looked up by reflection, with a fixed fallback id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;

import com.android.internal.R;
import com.qihoo360.launcher.dialog.AlertController;

import java.lang.reflect.Field;

public class BaseAlertDialog extends Dialog implements DialogInterface {

    protected final AlertController controller;


    // Reads a declared field by reflection and restores its accessibility afterwards
    private static Object getPrivateField(Object target, Class cls,
            String fieldName) {
        Object value = null;
        Field declaredField = null;
        Boolean accessible = null;
        try {
            declaredField = cls.getDeclaredField(fieldName);
            accessible = declaredField.isAccessible();
            declaredField.setAccessible(true);
            value = declaredField.get(target);
        } catch (Exception e) {
            Log.e("Launcher.AlertDialog", "Failed to get the field: " + fieldName, e);
        } finally {
            // accessible stays null when the lookup fails before isAccessible, so the flag is
            // restored only for a field that was found.
            if (declaredField != null && accessible != null) {
                declaredField.setAccessible(accessible);
            }
        }
        // Null means the field was missing or unreadable; the error is logged, not thrown.
        return value;
    }
    /*
     * Theme_Dialog_Alert
     */
    private static int resolveDefaultTheme() {
        Integer theme = (Integer) getPrivateField(null, R.style.class, "Theme_Dialog_Alert");
        // A null result from the reflective read falls back to the literal id.
        return theme == null ? 0x010302e9 : theme.intValue();
    }

    protected BaseAlertDialog(Context context) {
        this(context, resolveDefaultTheme());
    }

    protected BaseAlertDialog(Context context, int theme) {
        super(context, theme);
        // super has created the window, so getWindow() is ready; an override of
        // createAlertController runs before the subclass's own fields are set.
        controller = createAlertController(context);
    }

    protected AlertController createAlertController(Context context) {
        return new AlertController(context, this, getWindow());
    }

    private BackPressHandler backPressHandler;

    @Override
    public void onBackPressed() {
        // With no handler, or one returning false, the press falls through to Dialog.
        boolean consumed = backPressHandler != null ? backPressHandler.interceptBackPress(getContext()) : false;
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public ListView getListView() {
        return controller.getListView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        controller.setTitle(title);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are installed only after Dialog.onCreate has run.
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees each key first, and returning true keeps it from Dialog.
        if (controller.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

}

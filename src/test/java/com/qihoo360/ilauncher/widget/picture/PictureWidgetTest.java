package com.qihoo360.ilauncher.widget.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.picture.crop.CropPreviewActivity;
import com.qihoo360.ilauncher.widget.picture.crop.CropPreviewImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PictureTemplateStore;
import unnamed.PlacedWidgets;

/**
 * The picture widget on the home screen: a template is chosen, then a picture from the gallery,
 * the picture is cropped to the template, and the widget shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureWidgetTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        controller = PlacedWidgets.start();
        launcher = controller.get();
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the welcome and splash screens of the first start
        }
        Robolectric.setupContentProvider(GalleryImages.class, "media");
    }

    /** A 160x96 picture of one colour in the gallery. */
    private Uri galleryPicture(long id, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), "gallery-" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return GalleryImages.add(id, file);
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTemplateAndAPictureAreChosenCroppedAndShown() throws Exception {
        Uri picture = galleryPicture(7, Color.BLUE);
        PictureWidgetView widget = PlacedWidgets.place(launcher, R.integer.widget_view_type_picturewidget,
                PictureWidgetView.class);
        assertNotNull(widget);

        // no template yet: the widget offers the template list
        ((View) widget.findViewById(R.id.picture_widget_ad_view_image).getParent()).performClick();
        SelectTemplateActivity templates = started(SelectTemplateActivity.class);
        ListView list = (ListView) templates.findViewById(R.id.template_container);
        assertEquals(1, list.getAdapter().getCount()); // two templates side by side
        View row = list.getAdapter().getView(0, null, list);
        // the second template: two pictures side by side, the first one is chosen
        row.findViewById(R.id.template_list_item_2_container).performClick();
        assertTrue(templates.isFinishing());

        // back on the home screen the widget shows the template and asks for its picture
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        SelectPictureActivity pick = started(SelectPictureActivity.class);
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();

        // the picture is cropped to the template's picture
        ShadowActivity.IntentForResult crop = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(CropPreviewActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(32, crop.requestCode);
        CropPreviewActivity cropper = Robolectric.buildActivity(CropPreviewActivity.class, crop.intent).setup().get();
        // The crop is written to the picture's file. (Java 17 refuses the close of the platform's
        // file-descriptor stream under Robolectric, so the file is opened as a plain stream.)
        File saved = new File(PictureTemplateStore.getTemplateDir() + "template2_pic1_" + widget.getWidgetId() + ".png");
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.fromFile(saved), new FileOutputStream(saved));
        Bitmap before = ((BitmapDrawable) ((TemplateImageView) widget.findViewById(R.id.picture)).getDrawable()).getBitmap();
        cropper.findViewById(R.id.ok).performClick();
        assertTrue(cropper.isFinishing());
        shadowOf(launcher).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // the crop window sits over the picture, so the crop holds it
        assertTrue(hasColor(BitmapFactory.decodeFile(saved.getPath()), Color.BLUE));
        Bitmap shown = ((BitmapDrawable) ((TemplateImageView) widget.findViewById(R.id.picture)).getDrawable()).getBitmap();
        // drawn anew, with the picture in its place, not hidden by the empty second place
        assertNotSame(before, shown);
        assertTrue(hasColor(shown, Color.BLUE));
    }

    /** The widget with the two-picture template chosen; the picker it opens at once is left. */
    private TemplateImageView withTwoPictureTemplate() {
        PictureWidgetView widget = PlacedWidgets.place(launcher, R.integer.widget_view_type_picturewidget,
                PictureWidgetView.class);
        ((View) widget.findViewById(R.id.picture_widget_ad_view_image).getParent()).performClick();
        ListView list = (ListView) started(SelectTemplateActivity.class).findViewById(R.id.template_container);
        list.getAdapter().getView(0, null, list).findViewById(R.id.template_list_item_2_container).performClick();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(launcher).getNextStartedActivity();
        return (TemplateImageView) widget.findViewById(R.id.picture);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTapAfterACancelledSwipeChoosesThePicture() {
        TemplateImageView picture = withTwoPictureTemplate();
        float x = picture.getWidth() / 4f;
        float y = picture.getHeight() / 2f;
        touch(picture, MotionEvent.ACTION_DOWN, x, y);
        touch(picture, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(picture, MotionEvent.ACTION_CANCEL, x + 100, y);
        touch(picture, MotionEvent.ACTION_DOWN, x, y);
        touch(picture, MotionEvent.ACTION_UP, x, y);

        assertEquals(SelectPictureActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStorageAChosenPictureOpensNoPicker() {
        TemplateImageView picture = withTwoPictureTemplate();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        float x = picture.getWidth() / 4f;
        float y = picture.getHeight() / 2f;
        touch(picture, MotionEvent.ACTION_DOWN, x, y);
        touch(picture, MotionEvent.ACTION_UP, x, y);

        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** Two fingers: the first stays at 200,240, the second is at x,y. */
    private static MotionEvent twoFingers(int action, float x, float y) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 200;
        at[0].y = 240;
        at[1].x = x;
        at[1].y = y;
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void turningTheCropWithTwoFingersTurnsItASmallStep() {
        CropPreviewImageView crop = new CropPreviewImageView(launcher, null);
        crop.setImageBitmap(Bitmap.createBitmap(160, 96, Bitmap.Config.ARGB_8888));
        crop.layout(0, 0, 480, 480);
        touch(crop, MotionEvent.ACTION_DOWN, 200, 240);
        crop.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 240));
        // the second finger passes below the midpoint, 230,240, from its right to its left
        crop.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 231, 300));
        crop.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 229, 300));

        float[] m = new float[9];
        crop.getTransformMatrix().getValues(m);
        assertTrue(Math.abs(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))) < 10);
    }
}

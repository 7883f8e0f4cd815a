/*
 * Lets the user place a chosen image in one picture slot of a widget template and saves the
 * result. onCreate reads the widget id, slot name and source image URI from the intent. It loads
 * the enabled template, builds an overlay from the template and the other slots' pictures, and
 * shows the source in CropPreviewImageView; any failure shows a message and finishes. The user
 * pans, zooms or rotates the image there. OK draws it through that view's matrix into a bitmap the
 * size of the slot's mask, cuts it to the mask's shape and writes it as PNG to the slot's file.
 */
package com.qihoo360.ilauncher.widget.picture.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AbstractPictureSource;
import unnamed.WallpaperBitmapUtils;
import unnamed.DialogUtils;
import unnamed.IoUtils;
import unnamed.ImageItem;
import unnamed.ImageList;
import unnamed.ImageListFactory;
import unnamed.PictureTemplate;
import unnamed.PictureTemplateStore;

/**
 * 裁减预览页面
 */
public class CropPreviewActivity extends Activity implements View.OnClickListener {

    /**
     * Shows the overlay built by getFrontBitmap; its left and top also position the cropped
     * output.
     */
    private ImageView frontImage;

    private CropPreviewImageView cropImageView;

    private Button okButton;

    private Button cancelButton;

    /**
     * File URI of the slot's picture, where the cropped PNG is written.
     */
    private Uri saveUri;

    /**
     * Decoded source image, drawn again by applyCrop under the user's transform.
     */
    private Bitmap sourceBitmap;

    private ImageList bitmapLoader;

    private ImageItem sourceImage;

    /**
     * Name of the template item being edited; its own saved picture and mask layer are left out of
     * the overlay.
     */
    private String picName;

    private PictureTemplate template;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picture_widget_crop_preview);

        Intent intent = getIntent();
        if (intent == null) {
            Log.e("Launcher.CropPreviewActivity", "intent null");
            showErrorAndFinish();
            return;
        }

        // The -1 default marks a missing widget id, which is rejected below.
        long widgetId = intent.getLongExtra("widget_id", -1);
        picName = intent.getStringExtra("template_pic_name");
        if (widgetId < 0) {
            Log.e("Launcher.CropPreviewActivity", "widgetId not found");
            showErrorAndFinish();
            return;
        }
        if (picName == null) {
            Log.e("Launcher.CropPreviewActivity", "picName not found");
            showErrorAndFinish();
            return;
        }

        template = PictureTemplateStore.loadTemplate(this, widgetId, false);
        // A disabled template is handled like a missing one.
        if ((template == null) || (!template.isEnabled())) {
            Log.e("Launcher.CropPreviewActivity", "mTemplate not found");
            showErrorAndFinish();
            return;
        }

        frontImage = (ImageView) findViewById(R.id.front_img);

        Bitmap frontBitmap = getFrontBitmap(widgetId);
        if (frontBitmap == null) {
            Log.e("Launcher.CropPreviewActivity", "getFrontBitmap error");
            showErrorAndFinish();
            return;
        }
        frontImage.setImageBitmap(frontBitmap);

        // Output goes to the file path the template item gives for this widget id.
        String fileName = template.getItem(picName).getFilePath(widgetId);
        saveUri = Uri.fromFile(new File(fileName));
        if (saveUri == null) {
            Log.e("Launcher.CropPreviewActivity", "mSaveUri null");
            showErrorAndFinish();
            return;
        }

        Uri sourceUri = intent.getData();
        bitmapLoader = ImageListFactory.makeImageList(getContentResolver(), sourceUri, 2, false);
        sourceImage = bitmapLoader.getImageByUri(sourceUri);
        if (sourceImage != null) {
            // Tries the full-size image first. The thumbnail, bounded by the template's size, is
            // only a fallback, and any Throwable there leaves sourceBitmap null, so the check
            // below ends the activity.
            sourceBitmap = sourceImage.createImage(true);
            try {
                if (sourceBitmap == null) {
                    sourceBitmap = sourceImage.createThumbnail(template.getWidth(), template.getHeight(), true, false);
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        if (sourceBitmap == null) {
            Log.e("Launcher.CropPreviewActivity", "get image from fullsize bitmap null");
            showErrorAndFinish();
            return;
        }

        cropImageView = (CropPreviewImageView) findViewById(R.id.img);
        cropImageView.setImageBitmap(sourceBitmap);

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        findViewById(R.id.picture_widget_crop_reset).setOnClickListener(this);

        findViewById(R.id.picture_widget_crop_rotate_left).setOnClickListener(this);

        findViewById(R.id.picture_widget_crop_rotate_right).setOnClickListener(this);
    }

    /**
     * Builds the overlay at the template thumbnail's size in three layers: first each other item's
     * saved picture, then the thumbnail, then every other item's shape filled with the mask
     * colour. Each layer is drawn unscaled at 0,0 and recycled right after, the thumbnail
     * included. Returns null, after showing the error, when the thumbnail is missing or recycled.
     */
    private Bitmap getFrontBitmap(long widgetId) {
        Bitmap result = null;
        Bitmap masterBitmap = template.getThumbnail(false);
        if ((masterBitmap != null) && (!masterBitmap.isRecycled())) {
            result = Bitmap.createBitmap(masterBitmap.getWidth(), masterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(result);

            HashMap<String, AbstractPictureSource> items = template.getItemMap();
            ArrayList<Bitmap> list = new ArrayList<Bitmap>();
            BitmapFactory.Options defaultOptions = new BitmapFactory.Options();
            // ARGB_8888 keeps the alpha of the saved pictures. These layers are drawn once and then
            // recycled.
            defaultOptions.inPurgeable = true;
            defaultOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            defaultOptions.inDither = false;
            for (String key : items.keySet()) {
                // Neither the edited item's saved picture nor its mask-colour shape is drawn.
                if (picName.equals(key)) {
                    continue;
                }
                AbstractPictureSource item = items.get(key);
                if (item != null) {
                    File file = new File(item.getFilePath(widgetId));
                    // A missing saved file only skips that item's picture; its mask layer is still
                    // added.
                    if ((file != null) && (file.exists())) {
                        Bitmap bmp = WallpaperBitmapUtils.decodeFile(file.getPath(), defaultOptions);
                        if (bmp != null) {
                            canvas.drawBitmap(bmp, 0, 0, paint);
                            bmp.recycle();
                        }
                    }
                    // Mask layers are collected here and drawn after the thumbnail, so they end up
                    // on top of it.
                    Bitmap cutEdgeBitmap = getCutEdgeBitmap(key);
                    if (cutEdgeBitmap != null) {
                        list.add(cutEdgeBitmap);
                    }
                }
            }
            canvas.drawBitmap(masterBitmap, 0, 0, paint);
            masterBitmap.recycle();
            for (int i = 0; i < list.size(); i++) {
                Bitmap bmp = list.get(i);
                canvas.drawBitmap(bmp, 0, 0, paint);
                bmp.recycle();
            }
        } else {
            Log.e("Launcher.CropPreviewActivity", "getFrontBitmap not found");
            showErrorAndFinish();
        }
        return result;
    }

    /**
     * Returns a copy of the item's bitmap with every pixel recoloured to the mask colour while its
     * alpha is kept (SRC_IN), or null if the bitmap is missing or recycled.
     */
    private Bitmap getCutEdgeBitmap(String picName) {
        Bitmap result = null;
        Bitmap originalBitmap = template.getItem(picName).loadBitmap();
        if ((originalBitmap != null) && (!originalBitmap.isRecycled())) {
            result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            canvas.drawColor(getResources().getColor(R.color.widget_pic_mask_color), PorterDuff.Mode.SRC_IN);
        } else {
            Log.e("Launcher.CropPreviewActivity", "cutEdgeBitmap not found");
        }
        return result;
    }

    private void showErrorAndFinish() {
        DialogUtils.showMessage(this, R.string.picture_widget_crop_fail);
        finish();
    }

    @Override
    public void onClick(final View v) {
        // OK and cancel are matched by reference and the other buttons by id; ids with no branch
        // are ignored.
        if (v == okButton) {
            applyCrop();
        } else if (v == cancelButton) {
            cancel();
        } else {
            int id = v.getId();
            if (id == R.id.picture_widget_crop_reset) {
                // Reset discards pan, zoom and rotation by fitting the image to the view again.
                cropImageView.refresh();
            } else if (id == R.id.picture_widget_crop_rotate_left) {
                // Each step turns the image 5 degrees around the crop rectangle's centre; negative
                // turns counter-clockwise.
                cropImageView.rotate(-5f);
            } else if (id == R.id.picture_widget_crop_rotate_right) {
                cropImageView.rotate(5f);
            }
        }
    }

    private void applyCrop() {
        // The slot's mask bitmap sets both the output size and its shape.
        Bitmap maskBitmap = template.getItem(picName).loadBitmap();
        Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        // The live matrix is copied, so the translation below does not move the on-screen image.
        Matrix matrix = new Matrix(cropImageView.getTransformMatrix());
        // Moves the drawing back by the front image's position in its parent, so the output is
        // measured from the front image's corner, the origin the overlay layers were drawn at.
        matrix.postTranslate(-frontImage.getLeft(), -frontImage.getTop());
        canvas.drawBitmap(sourceBitmap, matrix, paint);

        // DST_IN keeps the drawn source only where the mask is opaque, scaled by the mask's alpha;
        // the mode is cleared afterwards so the paint returns to normal drawing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);

        DialogUtils.showMessage(this, R.string.drawer_crop_image_savingImage);
        saveBitmap(result);
    }

    /**
     * Writes only when both the URI and the bitmap exist; otherwise no result is set and the
     * activity stays open. ok stays false if no stream opens, compress fails or opening throws.
     * The result code is RESULT_OK either way, so callers must read save_uri_success.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (saveUri != null && bitmap != null) {
            boolean ok = false;
            OutputStream outputStream = null;
            try {
                outputStream = openSaveStream();
                if (outputStream != null) {
                    // PNG is lossless, so the quality value 100 is ignored.
                    ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
            } catch (IOException ex) {
                Log.e("Launcher.CropPreviewActivity", "Cannot open file: " + saveUri, ex);
            } finally {
                IoUtils.closeQuietly(outputStream);
            }
            Bundle extras = new Bundle();
            extras.putParcelable("output", saveUri);
            extras.putBoolean("save_uri_success", ok);
            // The reply intent's action is the output URI as text; the URI is also put under
            // output.
            setResult(RESULT_OK, new Intent(saveUri.toString()).putExtras(extras));
            finish();
        }
    }

    /**
     * Protected so a subclass can supply another stream; saveBitmap closes whatever is returned.
     */
    protected OutputStream openSaveStream() throws FileNotFoundException {
        return getContentResolver().openOutputStream(saveUri);
    }

    private void cancel() {
        finish();
    }
}

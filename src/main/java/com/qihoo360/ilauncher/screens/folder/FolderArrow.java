/*
 * Draws a triangular arrow that is filled with whatever part of the workspace lies underneath it.
 * The constructor renders that picture into a bitmap once, and onDraw only blits the bitmap at a
 * fixed offset, so the arrow keeps showing the workspace as it looked when the arrow was built.
 * The alpha set by the view system goes into the paint, and animateArrow slides the arrow
 * vertically while fading it in or out.
 */
package com.qihoo360.ilauncher.screens.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import unnamed.BitmapUtils;
import unnamed.UserFolderOpener;

public class FolderArrow extends View {
    private final Paint paint = new Paint();

    private UserFolder folder = null;

    private final boolean flipped;
    private final int offsetX;
    private final int offsetY;

    private Bitmap bitmap;

    public FolderArrow(
            Context context,
            Bitmap arrow,
            Bitmap badge,
            FolderScreenPart folderPart,
            boolean flipped,
            UserFolder folder) {
        super(context);
        this.flipped = flipped;
        // The x offset comes from the part's overlay X, and the y offset comes from its badge X.
        offsetX = folderPart.getOverlayX();
        offsetY = folderPart.getBadgeX();
        this.folder = folder;
        // With no arrow bitmap nothing is captured, so the bitmap stays null and onDraw draws
        // nothing.
        if (arrow != null) {
            captureClippedFolder(
                    badge,
                    new Rect(offsetX, offsetY, offsetX + arrow.getWidth(), offsetY + arrow.getHeight()),
                    new Rect(0, 0, arrow.getWidth(), arrow.getHeight()),
                    flipped
            );
        }
    }


    /**
     * The bitmap matches the arrow's size, and drawing is clipped to a triangle inscribed in it,
     * so the pixels outside the triangle stay transparent.
     */
    private void captureClippedFolder(Bitmap badge, Rect badgeRect, Rect arrowRect, boolean isFlipped) {
        Bitmap billboard = Bitmap.createBitmap(arrowRect.width(), arrowRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(billboard);

        // Triangle pointing up when flipped, down otherwise
        Path billboardPath = new Path();
        boolean flipped = isFlipped;
        if (flipped) {
            billboardPath.moveTo(arrowRect.left, arrowRect.bottom);
            billboardPath.lineTo(arrowRect.right, arrowRect.bottom);
            billboardPath.lineTo(arrowRect.exactCenterX(), arrowRect.top);
            billboardPath.lineTo(arrowRect.left, arrowRect.bottom);
        } else {
            billboardPath.moveTo(arrowRect.left, arrowRect.top);
            billboardPath.lineTo(arrowRect.right, arrowRect.top);
            billboardPath.lineTo(arrowRect.exactCenterX(), arrowRect.bottom);
            billboardPath.lineTo(arrowRect.left, arrowRect.top);
        }
        canvas.clipPath(billboardPath);

        // The translation brings the workspace region under badgeRect to the bitmap's origin. For
        // example, with scrollX 720 and badgeRect at (100, 40), the canvas moves by (-820, -40),
        // so content drawn at (820, 40) lands at (0, 0).
        canvas.translate(
                -folder.getWorkspace().getScrollX() - badgeRect.left,
                -badgeRect.top
        );
        folder.getWorkspace().drawContent(canvas);

        bitmap = billboard;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
        }
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        paint.setAlpha(alpha);
        return true;
    }

    public void recycle() {
        BitmapUtils.recycleBitmap(bitmap);
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * AnimationSet(true) makes both child animations share the chosen interpolator, and fill-after
     * keeps the final offset and alpha once the animation ends.
     */
    public void animateArrow(int from, int to, int duration, boolean fadeOut) {
        AnimationSet set = new AnimationSet(true);
        if (fadeOut) {
            set.setInterpolator(UserFolderOpener.ACCELERATE);
        } else {
            set.setInterpolator(UserFolderOpener.DECELERATE);
        }
        set.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(fadeOut ? 1f : 0f, fadeOut ? 0f : 1f);
        // The fade takes half of the total time. A fade-out runs in the first half. A fade-in
        // starts halfway, so with a duration of 300 it runs from 150 to 300 ms while the slide
        // takes the whole 300 ms.
        alphaAnimation.setDuration(duration / 2);
        alphaAnimation.setStartOffset(fadeOut ? 0 : duration / 2);
        set.addAnimation(alphaAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, from, to);
        translateAnimation.setDuration(duration);
        set.addAnimation(translateAnimation);
        startAnimation(set);
    }
}

/*
 * Adds a side-to-side shake to an icon view, using one of two ways picked by whether the view is
 * hardware accelerated. With acceleration, startShake runs one of three preset ShakeAnimation
 * objects chosen at random. Without it, getDrawingCache swaps the normal cache for a copy rotated
 * by 2 degrees left or right, and a timer in updateShakeState picks the tilt on each request. The
 * shaking flag controls both ways. The rotated copies are kept through soft references and freed
 * in destroyDrawingCache. startShake turns the drawing cache on, and setDrawingCacheEnabled
 * refuses to turn it off while a software shake runs.
 */
package com.qihoo360.ilauncher.apps.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Random;

import unnamed.BitmapUtils;
import unnamed.DrawPaints;
import unnamed.HardwareAccelChecker;
import unnamed.ShakeAnimation;

public class ShakableIcon extends IconView {

	/**
	 * One generator is shared by every instance and handed out by getRandom; it varies each icon's
	 * start.
	 */
	private static final Random random = new Random();

	public static Random getRandom() {
		return random;
	}

	public ShakableIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShakableIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShakableIcon(Context context) {
		super(context);
	}

	// Without hardware acceleration the shake is drawn from a rotated copy of the cache.
	@Override
	public Bitmap getDrawingCache(boolean autoScale) {
		// The state advances by real elapsed time on every cache request, so the tilt is chosen
		// anew each time the cache is asked for.
		Bitmap orig = super.getDrawingCache(autoScale);
		if (!HardwareAccelChecker.isHardwareAccelerated(this)) {
			if (shaking && orig != null) {
				updateShakeState();
				// State 0 falls through to the upright cache. If a rotated copy cannot be made,
				// this request returns null and the next request tries to build the copy again.
				if (shakeState == -1) {
					Bitmap rotate = negativeCache == null ? null : negativeCache
							.get();
					if (rotate == null) {
						rotate = rotateBitmap(orig, true);
						if (rotate != null) {
							negativeCache = new SoftReference<Bitmap>(rotate);
							return rotate;
						}
					}
					return rotate;
				} else if (shakeState == 1) {
					Bitmap rotate = positiveCache == null ? null : positiveCache
							.get();
					if (rotate == null) {
						rotate = rotateBitmap(orig, false);
						if (rotate != null) {
							positiveCache = new SoftReference<Bitmap>(rotate);
							return rotate;
						}
					}
					return rotate;
				}
			}
		}
		return orig;
	}

	/**
	 * Draws orig onto a new view-sized ARGB_8888 bitmap, turned 2 degrees about the view centre,
	 * or -2 when leftOrRight is true. The static canvas is shared by all instances and pointed at
	 * the new bitmap on each call. Out of memory is logged and yields null.
	 */
	private Bitmap rotateBitmap(Bitmap orig, boolean leftOrRight) {
		int angel = 2;
		if (leftOrRight) {
			angel = -angel;
		}
		try {
			int width = getWidth();
			int height = getHeight();
			final Bitmap bkg = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			rotateMatrix.setRotate(angel, width >> 1, height >> 1);
			canvas.setDrawFilter(DrawPaints.antialiasFilter);
			canvas.setBitmap(bkg);
			canvas.drawBitmap(orig, rotateMatrix, null);
			return bkg;
		} catch (OutOfMemoryError e) {
			Log.e("Launcher.ShakableIcon", "draw bitmap OOM", e);
		}
		return null;
	}

	@Override
	public void destroyDrawingCache() {
		super.destroyDrawingCache();
		// Recycles both rotated copies and drops their references, so the next software shake
		// rebuilds them from the fresh cache.
		if (negativeCache != null) {
			BitmapUtils.recycleBitmap(negativeCache.get());
			negativeCache = null;
		}
		if (positiveCache != null) {
			BitmapUtils.recycleBitmap(positiveCache.get());
			positiveCache = null;
		}
	}

	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		// A request to disable is ignored only during a software shake, because that shake draws
		// from the cache.
		if (enabled || HardwareAccelChecker.isHardwareAccelerated(this)
				|| !shaking) {
			super.setDrawingCacheEnabled(enabled);
		}
	}

	private final Matrix rotateMatrix = new Matrix();
	private static Canvas canvas = new Canvas();

	private long shakeTime = 0;
	private long lastUpdateTime = 0;

	private boolean shaking = false;
	/**
	 * Soft references let the rotated copies be reclaimed under memory pressure; getDrawingCache
	 * rebuilds whichever one is missing.
	 */
	private SoftReference<Bitmap> positiveCache;
	private SoftReference<Bitmap> negativeCache;
	/**
	 * shakeState, shakeTime and phase belong to each icon.
	 */
	private int shakeState = 0;
	private int phase;

	public void startShake() {
		// The cache is enabled first in both modes, and setDrawingCacheEnabled keeps it on while a
		// software shake runs.
		if (!isDrawingCacheEnabled()) {
			setDrawingCacheEnabled(true);
		}
		if (!shaking) {
			if (HardwareAccelChecker.isHardwareAccelerated(this)) {
				startAnimation(shakeFrames[random.nextInt(3)]);
			} else {
				// Starts the timer at 0, 3 or 6, so icons started together are slightly out of
				// step; phase and shakeState keep their earlier values.
				shakeTime = random.nextInt(3) * 3;
				lastUpdateTime = SystemClock.uptimeMillis();
			}
			shaking = true;
		}
	}

	public void stopShake() {
		if (HardwareAccelChecker.isHardwareAccelerated(this)) {
			clearAnimation();
		}
		// The software shake ends because getDrawingCache then returns the plain cache; the timer
		// values stay for the next start.
		shaking = false;
	}

	private static final ShakeAnimation[] shakeFrames = {
			new ShakeAnimation(), new ShakeAnimation(2f, -2f),
			new ShakeAnimation(-2.5f, 2.5f), };

	// Advances the shake timer and picks the tilt: -1 left, 0 upright, 1 right.
	private void updateShakeState() {
		final long now = SystemClock.uptimeMillis();
		final long elasped = now - lastUpdateTime;

		// This clamp stops a long gap between calls from carrying the icon straight from left to
		// right. Example: left at shakeTime 30, phase 0; a 100 ms gap gives 130, which snaps to
		// 120. The next call sees state -1, phase 0 and a time of at least 80, so it resets to 60
		// and the icon passes through upright.
		if (shakeState == -1 && phase == 0) {
			if (shakeTime >= 80) {
				shakeTime = 60;
			}
		} else if (shakeState == 1 && phase == 1) {
			if (shakeTime <= 40) {
				shakeTime = 60;
			}
		}

		// The timer runs from 0 to 120: up to 40 tilts left, 40 to 80 stays upright, and from 80
		// tilts right. Phase 0 counts up and flips to 1 at 120; phase 1 counts down and flips back
		// at 0.
		if (shakeTime <= 40) {
			if (shakeTime <= 0) {
				phase = 0;
			}
			shakeState = -1;
		} else {
			if (shakeTime >= 120) {
				phase = 1;
			}
			if (shakeTime >= 80) {
				shakeState = 1;
			} else {
				shakeState = 0;
			}
		}
		if (phase == 0) {
			shakeTime += elasped;
			// Snapping near the ends (106 up to 120, and 13 down to 0) makes sure the turning
			// points are reached even when one step jumps past them.
			if (shakeTime >= 106) {
				shakeTime = 120;
			}
		} else {
			shakeTime -= elasped;
			if (shakeTime <= 13) {
				shakeTime = 0;
			}
		}

		lastUpdateTime = now;
	}
}

/*
 * Fades its children with the launcher's transition alpha; setLauncher must be called before the
 * first draw, because drawChild reads the launcher's transition state with no null check.
 */
package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo360.ilauncher.Launcher;

public class LauncherBottomPart extends RelativeLayout {
	
	private Launcher launcher = null;
	
	public LauncherBottomPart(Context context) {
		super(context);
	}
	
	public LauncherBottomPart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherBottomPart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Below 0.98 alpha, each child is drawn into an offscreen layer with that alpha, for
		// example 0.5 becomes 127; the layer rectangle is given in the child's own coordinates, so
		// the canvas moves to the child's origin and back around it.
		if (launcher.getTransitionState().getAlpha() < 0.98) {
			canvas.save();
			canvas.translate(child.getLeft(), child.getTop());
			canvas.saveLayerAlpha(0.0f, 0.0f, child.getRight() - child.getLeft(), child.getBottom()
	                - child.getTop(), (int) (launcher.getTransitionState().getAlpha() * 255), 0x14);
			canvas.translate(-child.getLeft(), -child.getTop());		
			final boolean result = super.drawChild(canvas, child, drawingTime);
			// Two restores undo the save and the saveLayerAlpha, which composites the layer.
			canvas.restore();
			canvas.restore();
			return result;
		}
		return super.drawChild(canvas, child, drawingTime);
	}
	
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

}

/*
 * Icon for an item inside a folder grid that can show a delete badge and shake. Drawing of the
 * icon itself is turned off once inflation finishes. setEditMode chooses the badge and the shake
 * from the view's tag, the mode value and the user's shake preference, then redraws.
 */
package com.qihoo360.ilauncher.apps.components.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.apps.components.ShakableIcon;

import unnamed.AddAppsFolderItem;
import unnamed.DeleteImageView;
import unnamed.LauncherPreferences;
import unnamed.ItemInfo;
import unnamed.ViewProvider;

public class FolderAppIcon extends ShakableIcon implements ViewProvider, DeleteImageView {

    public FolderAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderAppIcon(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        disableIconDraw();
    }

    /**
     * Only v == 1 is edit mode. The delete badge shows only for removable ItemInfo tags; any
     * other tag always hides it and stops shaking.
     */
    public void setEditMode(int v) {
        // Read on each call. When the preference is off, the shake is neither started nor stopped
        // and keeps whatever state it had.
        final boolean shake = LauncherPreferences.isDrawerIconShake(mContext);
        // Checked first, so an add-apps tile never shows a badge and never starts shaking,
        // whatever the mode.
        if (getTag() instanceof AddAppsFolderItem) {
            super.hideDeleteImage();
            if (shake) { // 编辑状态不抖
                stopShake();
            }
        } else if (getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) getTag();
            if (v != 1) {
                super.hideDeleteImage();
                if (shake) {
                    stopShake();
                }
            } else {
                if (info.isRemovable()) {
                    super.showDeleteImage();
                } else {
                    super.hideDeleteImage();
                }
                if (shake) { // 编辑状态抖
                    startShake();
                }
            }
        } else {
            super.hideDeleteImage();
            if (shake) {
                stopShake();
            }
        }
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideDeleteImage(boolean animate) {
        // The animate flag is ignored and the badge is hidden at once.
        super.hideDeleteImage();
    }
    
}

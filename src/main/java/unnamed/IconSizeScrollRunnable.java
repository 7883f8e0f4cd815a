/*
 * Posted by IconSizeOptionClickListener after the large icon size is chosen. It scrolls the
 * activity's content view vertically to the view's own bottom coordinate.
 */
package unnamed;

import com.qihoo360.ilauncher.support.settings.iconview.IconViewSettingsIconSizeActivity;

class IconSizeScrollRunnable implements Runnable
{
    final IconSizeOptionClickListener    owner;
    
    IconSizeScrollRunnable(IconSizeOptionClickListener owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // getBottom is measured in the parent's coordinates, and it is used here directly as the
        // scroll Y offset.
        IconViewSettingsIconSizeActivity
            .getContentView(this.owner.activity)
                .scrollTo(0, IconViewSettingsIconSizeActivity
                                    .getContentView(this.owner.activity)
                                        .getBottom());
    }
}

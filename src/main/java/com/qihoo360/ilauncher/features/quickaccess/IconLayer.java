package com.qihoo360.ilauncher.features.quickaccess;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.ui.view.SubIcon;

import java.util.ArrayList;

import unnamed.AnimationFactory;
import unnamed.DrawUtils;
import unnamed.ItemAccessor;
import unnamed.ItemData;
import unnamed.Offset;
import unnamed.PlaceholderItem;
import unnamed.SectorGeometry;
import unnamed.ItemInfo;

/**
 * Layer of SubIcons placed at sector positions. Views are kept in icons and reused across
 * populate() calls.
 */
public class IconLayer extends FrameLayout implements View.OnClickListener,
                                                      View.OnLongClickListener {
  /**
   * Holds every view created so far, including detached ones. The view at index i is reused for
   * item i.
   */
  private final ArrayList<SubIcon> icons;
  private final int iconSize;
  private final int iconPadding;
  private Popup popup;
  private boolean leftSide = false;
  
  public IconLayer(Context context, AttributeSet attrs) {
    super(context, attrs);    
    icons = new ArrayList<SubIcon>();

    final Resources r = context.getResources();
    iconSize = r.getDimensionPixelSize(R.dimen.app_text_fadding_size);
    iconPadding = DrawUtils.dpToPx(context, 5f);
  }
  
  void setPopup(Popup popup) {
    this.popup = popup;
  }

  void setLeftSide(boolean leftSide) {
    this.leftSide = leftSide;
  }
  
  /**
   * Populate new icons to this layer.
   * 
   * @param items Information of new icons
   * @param origin Start offset of the animation
   * @param animate Whether to animate changes
   */
  void populate(ArrayList<ItemAccessor> items, Offset origin, boolean animate) {
    // Remove all un-used views.
    clearIcons(false);

    // clearIcons(false) only detached the views. The first oldNum items reattach existing views,
    // and extra items create new ones. With fewer items, the surplus views stay in icons but
    // detached.
    final int newNum = items.size();
    final int oldNum = icons.size();
    int idx = 0;
    for (ItemAccessor item : items) {
      SubIcon icon = null;
      final boolean isNew = idx >= oldNum;
      if (isNew) {
        icon = createIcon(item);
      } else {
        icon = icons.get(idx);
      }
      bindIcon(icon, item);

      // Prepare layout
      final Offset offset = SectorGeometry.position(idx, newNum, leftSide);
      // A reused view keeps its LayoutParams object, which is rewritten in place.
      final LayoutParams vlp = layoutParamsFor(icon, offset, isNew);
      // Layout views
      if (isNew) {
        // These calls do not request layout per child. A single requestLayout() follows the loop.
        addViewInLayout(icon, idx, vlp);
        icons.add(icon);
      } else {
        attachViewToParent(icon, idx, vlp);
      }

      // If it is required to animate changes, start the slide-in animation.
      if (animate) {
        icon.startAnimation(AnimationFactory.slideIn(idx, origin, offset, !animate));
      }      
      ++idx;
    }
    
    // Update layout explicitly.
    requestLayout();
  }
  
  private SubIcon createIcon(ItemAccessor item) {
    final LayoutInflater inflater = LayoutInflater.from(mContext);
    final SubIcon icon = (SubIcon) inflater.inflate(R.layout.sub_icon, this, false);
    icon.setTextColor(0xFF414141); // Dark gray
    icon.setOnClickListener(this);
    icon.setOnLongClickListener(this);
    return icon;
  }
  
  private void bindIcon(SubIcon icon, ItemAccessor item) {
    Drawable drawable = null;
    // Items with status -100 are cast to PlaceholderItem and shown without padding.
    if (item.getStatus() == -100) {
      icon.setPadding(0, 0, 0, 0);
      drawable = ((PlaceholderItem) item).getIcon();
    } else {
      icon.setPadding(iconPadding, 0, iconPadding, 0);
      drawable = item.getLabel();
    }
    icon.setIcon(drawable);
    icon.setText(item.getPackageName());
    icon.setTag(item.getItemInfo());
  }

  /**
   * Margins centre a child of iconSize on the offset from the bottom corner, e.g. iconSize 48 at
   * offset.y 120 gives bottomMargin 96. The opposite horizontal margin is zeroed so that recycled
   * params from the other side carry nothing over.
   */
  private LayoutParams layoutParamsFor(View child, Offset offset, boolean create) {
    LayoutParams lp;
    lp = (LayoutParams) child.getLayoutParams();
    // New child view or can't re-cycle parameters.
    if (create || lp == null) {
      lp = new LayoutParams(iconSize, iconSize);
    }
    lp.width = iconSize;
    lp.height = iconSize;
    final int hgravity = leftSide ? Gravity.LEFT : Gravity.RIGHT;
    lp.gravity = Gravity.BOTTOM | hgravity;
    lp.topMargin = 0;
    
    lp.bottomMargin = offset.y - iconSize / 2;
    if (leftSide) {
      lp.rightMargin = 0;
      lp.leftMargin = offset.x - iconSize / 2;
    } else {
      lp.leftMargin = 0;
      lp.rightMargin = -offset.x - iconSize / 2;
    }
    
    return lp;
  }
  
  /**
   * Animates all icons to move to the start offset.
   * 
   * @param origin Destination of the animation.
   */
  void animateTo(Offset origin) {
    final int num = getChildCount();
    for (int pos = 0; pos < num; ++pos) {
      final SubIcon icon = icons.get(pos);
      final Offset offset = SectorGeometry.position(pos, num, leftSide);
      icon.startAnimation(AnimationFactory.slideOut(pos, offset, origin));
    }
  }
  
  /**
   * Clear all icons. The removed views could be re-cycled
   * if <code>removeViews</code> is set to false.
   * 
   * @param removeViews Whether to remove all views 
   *                    from parent or just detach from parent.
   */
  void clearIcons(boolean removeViews) {
    clearAnimation();
    // Also clears children about to be detached, so a running slide-in does not carry over into
    // reuse.
    for (int idx = getChildCount() - 1; idx >= 0; --idx) {
      getChildAt(idx).clearAnimation();
    }
    
    // Passing true also empties icons, so the next populate() inflates fresh views. Passing false
    // keeps them for reuse.
    if (removeViews) {
      removeAllViews();
      icons.clear();
    } else {
      // Keep all shareable views.
      detachAllViewsFromParent();
    }
  }

  @Override
  public void onClick(View v) {
    // Only ItemInfo tags launch. The popup is dismissed after the click is passed to the
    // launcher.
    if (v.getTag() != null && v.getTag() instanceof ItemInfo) {
      final ItemInfo info = (ItemInfo) v.getTag();
      popup.getLauncher().shortcutHandler.handleShortcutClick(v, info);
      popup.dismissWhenAttached();
    }
  }

  @Override
  public boolean onLongClick(View v) {
    // Only item infos can be located on the home screen.
    if (!(v.getTag() instanceof ItemData)) {
      return false;
    }
    final ItemData info = (ItemData) v.getTag();
    // Items kept in another container are located through that container.
    ItemData shortcut = info;
    // Containers -100 and -101 are handled below. For any other container, the item with that
    // container id is located instead, and a null result ends here.
    if (shortcut.container != -100L &&
        shortcut.container != -101L) {
      shortcut = popup.getLauncher().model.findItemById(shortcut.container);
    }
    // Nothing to locate.
    if (shortcut == null) {
      return true;
    }
  
    // Find the destination cell which icon associates with.
    View destCell = null;
    if (shortcut.container == -100L) {
      // Flip to the screen of the associated icon.
      final int screen = shortcut.screen;
      final Workspace ws = popup.getLauncher().getWorkspace();
      // Moves to the item's screen, then searches the workspace for the view tagged with the item.
      ws.moveToScreen(screen);
      destCell = ws.findViewWithTag(shortcut);
    } else if (shortcut.container == -101L) {
      destCell = popup.getLauncher().getDock().findViewForItem((Object) shortcut);
    }
    
    // And pulse!
    if (destCell != null) {
      // The popup is dismissed only when a cell to pulse was found.
      popup.dismissWhenAttached();
      destCell.startAnimation(AnimationFactory.pulse());
    }
    
    return true;
  }
}

/*
 * Owns the launcher's popup menu: builds it on first show with a fixed layout, two pages of four
 * columns and the shared item list, and routes each item selection back through a listener to that
 * item's MenuAction. setWorkspace must be called before showMenu, which reads the workspace state.
 */
package unnamed;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;

public class MenuController {
   Workspace workspace;
   private MenuPopup menu;
   private final OnMenuItemSelectedListener menuListener = new MenuListener(this);
   final Launcher launcher;


   public MenuController(Launcher launcher) {
      this.launcher = launcher;
   }

   public void setWorkspace(Workspace workspace) {
      this.workspace = workspace;
   }

   public void showMenu(boolean animate) {
      // The menu is shown only when the launcher allows it and the workspace is neither scrolling
      // nor in edit mode; otherwise the call does nothing.
      if(this.launcher.canShowMenu() && !this.workspace.isScrolling() && !this.workspace.isInEditMode()) {
         if(this.menu == null) {
            this.menu = this.createMenu();
         }

         this.menu.show(animate);
      }
   }

   public void dismissMenu() {
      if(this.menu != null && this.menu.isMenuShowing()) {
         this.menu.hide();
      }
   }

   public void updateMenu() {
      if(this.menu != null) {
         this.menu.refreshLayout();
      }

   }

   private MenuPopup createMenu() {
      Workspace workspace = this.workspace;
      // The popup gets the workspace held at creation time; a later setWorkspace changes only this
      // controller's field, not what was passed here.
      MenuPopup popup = new MenuPopup(this.launcher, workspace, R.layout.menu);
      popup.setMaxPages(2);
      popup.setColumnCount(4);
      popup.setItemSelectListener(this.menuListener);
      popup.setItems(MenuItems.items, R.layout.menu_item);
      return popup;
   }

   final void dispatchAction(MenuAction action) {
      // The action receives the controller so it can reach the launcher and workspace.
      action.onClick(this);
   }
}

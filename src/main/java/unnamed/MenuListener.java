package unnamed;

import com.qihoo360.ilauncher.ui.components.menu.MenuItem;

/**
 * Forwards each menu item selection to MenuController.dispatchAction, ignoring the item and
 * position and passing on only the action.
 */
class MenuListener implements OnMenuItemSelectedListener {
   final MenuController controller;


   MenuListener(MenuController controller) {
      this.controller = controller;
   }

   @Override
   public void onItemSelected(MenuItem item, int position, MenuAction action) {
      this.controller.dispatchAction(action);
   }
}

/*
 * Callback that MenuPopup invokes with the chosen cell view, its position and its MenuAction.
 */
package unnamed;

import com.qihoo360.ilauncher.ui.components.menu.MenuItem;

public interface OnMenuItemSelectedListener {

    public void onItemSelected(MenuItem view, int position, MenuAction item);
}

/*
 * Shows a grid of menu actions in a popup as wide as the screen, at the bottom of the anchor's
 * window, and reports picks to an OnMenuItemSelectedListener. setItems builds a MenuItemAdapter
 * and lays out the grid through setupGrid, which reads columnCount and maxPages, so those setters
 * must be called first. Clicks, Enter or centre keys, and touches above the grid lead to hide,
 * which also returns a paged grid to its first page. show and onKey share the skipKeyEvent and
 * longPressHandled flags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.ui.components.menu.MenuGridView;
import com.qihoo360.ilauncher.ui.components.menu.MenuItem;

public class MenuPopup implements View.OnKeyListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {

    private Context context;
    private PopupWindow popupWindow;

    private MenuGridView gridView;

    /**
     * gridMode and pageState start at 0, which matches neither mode nor page, until setupGrid
     * runs.
     */
    private int gridMode = 0;
    private static final int SINGLE_PAGE_MODE = 1;
    private static final int MULTIPLE_PAGE_MODE = 2;

    private int pageState = 0;
    private static final int PAGE_1 = 1;
    private static final int PAGE_2 = 2;
    /**
     * Adapters for the first and the second page, swapped into the grid by hide and by Enter on
     * the last cell in multiple-page mode.
     */
    private MenuItemAdapter[] pageAdapters = new MenuItemAdapter[2];

    /**
     * When true, onKey returns false for the next key without acting on it and then clears the
     * flag.
     */
    private boolean skipKeyEvent;

    /**
     * Set by a long press of the menu key, so that its release does not close the menu.
     */
    private boolean longPressHandled = false;

    private View anchorView;
    private OnMenuItemSelectedListener itemSelectListener;

    private MenuItemAdapter menuAdapter;
    private int columnCount;
    private int maxPages;

    public MenuPopup(Context context, View anchor, int layoutResId) {
        this.context = context;
        this.anchorView = anchor;
        LayoutInflater inflater = LayoutInflater.from(context);

        this.gridView = (MenuGridView) inflater.inflate(layoutResId, null, false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is the screen width in pixels and the initial height 0. Focusable is true, so the
        // popup receives key events.
        this.popupWindow = new PopupWindow(gridView, dm.widthPixels, 0, true);
        this.popupWindow.setAnimationStyle(R.style.launcher_menu_animation);

        gridView.setPopupWindow(popupWindow);
        gridView.setOnItemClickListener(this);
        gridView.setOnTouchListener(this);
        gridView.setOnKeyListener(this);

        this.popupWindow.setOutsideTouchable(true);
        this.columnCount = 4;
        this.maxPages = 2;
    }

    /**
     * A new width only applies when the popup is shown, so a visible popup is hidden and shown
     * again; show(true) makes it ignore the next key.
     */
    public void refreshLayout() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        popupWindow.setWidth(dm.widthPixels);
        if (isMenuShowing()) {
            hide();
            show(true);
        }
    }

    /**
     * Example with 4 columns and 2 pages: 3 items give 3 columns in one row, 6 items give 4
     * columns in two rows, and 9 items leave the grid and both modes as they were.
     */
    private void setupGrid() {
        int count = menuAdapter.getCount();
        if (count <= columnCount) {
            gridView.setNumColumns(count);
            gridView.setAdapter(menuAdapter);

            gridMode = SINGLE_PAGE_MODE;
            pageState = PAGE_1;
        } else if (count <= columnCount * maxPages) {
            gridView.setNumColumns(columnCount);
            gridView.setAdapter(menuAdapter);

            gridMode = SINGLE_PAGE_MODE;
            pageState = PAGE_1;
        }
    }

    public boolean isMenuShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Dismisses the popup first if it is already showing, so it opens again fresh.
     * notifyDataSetChanged rebinds items whose state changed while the menu was hidden.
     */
    public void show(boolean skipKeyEvent) {
        this.skipKeyEvent = skipKeyEvent;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
        if (gridMode == MULTIPLE_PAGE_MODE) {
            if (pageState == PAGE_2) {
                gridView.setAdapter(pageAdapters[0]);
                pageState = PAGE_1;
            }
        }
    }

    /**
     * Read only by setupGrid, so a new value affects the grid from the next setItems call onward.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Like the column count, this takes effect at the next setItems call.
     */
    public void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    public void setItems(MenuAction[] items, int itemLayout) {
        menuAdapter = new MenuItemAdapter(context, items, itemLayout);
        setupGrid();
    }

    public void setItemSelectListener(OnMenuItemSelectedListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the cell view, its position and its MenuAction to the listener. The menu then
        // closes, even when there is no listener.
        if (itemSelectListener != null) {
            MenuItem v = (MenuItem) gridView.getChildAt(position);
            MenuAction item = (MenuAction) gridView.getAdapter().getItem(
                    position);
            itemSelectListener.onItemSelected(v, position, item);
        }

        hide();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;

        if (skipKeyEvent) {
            skipKeyEvent = false;
            return result;
        }

        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A long press shows up on a repeated ACTION_DOWN. Marking it keeps the
                    // ACTION_UP that follows from hiding the menu.
                    if (event.isLongPress()) {
                        longPressHandled = true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (!longPressHandled) {
                        hide();
                    }
                    // Reset on every release, so the next short press closes the menu again.
                    longPressHandled = false;
                }
                result = true;
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed while the grid has key focus, and hides the menu if it
                // is showing.
                result = true;
                if (isMenuShowing()) {
                    hide();
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                Rect focus = new Rect();
                // The focused cell is found from the top-left corner of the focused rectangle. If
                // no cell is there, the key is consumed with no action.
                gridView.getFocusedRect(focus);

                int position = gridView.pointToPosition(focus.left, focus.top);
                if (position == GridView.INVALID_POSITION) {
                    return true;
                }

                if (gridMode == SINGLE_PAGE_MODE) {
                    // With no listener, the key is left unconsumed (result is still false) and the
                    // menu stays open.
                    if (itemSelectListener == null) {
                        return result;
                    }

                    View view = gridView.getChildAt(position);
                    MenuItem menuItem = (MenuItem) view;
                    MenuAction item = (MenuAction) gridView.getAdapter().getItem(
                            position);
                    itemSelectListener.onItemSelected(menuItem, position, item);

                    hide();
                } else if (pageState == PAGE_1) {
                    // In multiple-page mode the last cell switches pages: the popup is dismissed,
                    // the other page's adapter is set, and show(false) opens it again so the next
                    // key is not skipped.
                    if (position == gridView.getCount() - 1) {
                        popupWindow.dismiss();
                        gridView.setAdapter(pageAdapters[1]);
                        pageState = PAGE_2;
                        show(false);
                    } else {
                        if (itemSelectListener == null) {
                            return result;
                        }

                        View view = gridView.getChildAt(position);
                        MenuItem menuItem = (MenuItem) view;
                        MenuAction item = (MenuAction) gridView.getAdapter().getItem(
                                position);

                        itemSelectListener.onItemSelected(menuItem, position, item);

                        hide();
                    }
                } else if (pageState == PAGE_2) {
                    if (position == gridView.getCount() - 1) {
                        popupWindow.dismiss();
                        gridView.setAdapter(pageAdapters[0]);
                        pageState = PAGE_1;
                        show(false);
                    } else {
                        if (itemSelectListener == null) {
                            return result;
                        }

                        View view = gridView.getChildAt(position);
                        MenuItem menuItem = (MenuItem) view;
                        MenuAction item = (MenuAction) gridView.getAdapter().getItem(
                                position);

                        itemSelectListener.onItemSelected(menuItem, position, item);

                        hide();
                    }
                }
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int position = gridView.pointToPosition(x, y);
        // A press above the grid's top edge (negative y) that hits no cell closes the menu. false
        // is returned on every path, so the grid still handles the touch itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && position == GridView.INVALID_POSITION && event.getY() < 0) {
            hide();
            return false;
        }
        return false;
    }
}

package unnamed;

import com.qihoo360.ilauncher.screens.CellLayout;

/**
 * CellLayout对象的监听器接口
 */
public interface CellLayoutListener {
    /**
     * @param cellLayout 相关的CellLayout对象
     * @param childScreen 第一个整数参数
     * @param childCell 第二个整数参数
     */
    void onCellPlaced(CellLayout cellLayout, int childScreen, int childCell);

    /**
     * @param visible 标志位
     */
    void onVisibilityChanged(boolean visible);
}

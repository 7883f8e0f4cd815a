package unnamed;

import android.view.View;

/**
 * View类的提供者接口
 */
public interface ViewProvider {
    /**
     * 返回当前的View对象
     * @return View对象
     */
    View getView();
}

package unnamed;

/**
 *
 * 缓存组件接口规范
 *
 */
public abstract class CacheRegistry {

    /**
     *
     * 检测缓存是否启用
     *
     */
    public abstract boolean isEnabled();

    /**
     *
     * 获取缓存组件
     *
     */
    public abstract BaseFragment getCache(String name);

    /**
     *
     * 获取本地缓存组件
     *
     */
    public abstract Selector getStorage();

}

/*
 * Runnable that goes through every cache registered in CacheConfig and calls trim on it with the
 * flag captured at construction; applyEnabledToAll submits it to the executor.
 */
package unnamed;

import java.util.Iterator;

final class ApplyEnabledTask
    implements Runnable
{

    final boolean enabled;

    ApplyEnabledTask(boolean enable)
    {
        super();
        enabled = enable;
    }

    public void run()
    {
        String s;
        for(Iterator iterator = CacheConfig.caches.keySet().iterator(); iterator.hasNext(); CacheConfig.caches.get(s).trim(enabled))
            s = (String)iterator.next();

    }
}

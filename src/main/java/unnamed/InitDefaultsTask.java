/*
 * Runs CacheConfig.enableDefaultCaches on the executor thread when initDefaultCaches submits it.
 */
package unnamed;

final class InitDefaultsTask
    implements Runnable
{

    InitDefaultsTask()
    {
        super();
    }

    public void run()
    {
        CacheConfig.enableDefaultCaches();
    }
}

/*
 * A task that can deliver its stored result to its callback.
 */
package unnamed;

interface RemoteTask {

    void notifyResult();
}

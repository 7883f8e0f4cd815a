/*
 * An action that performs one call on the launcher service.
 */
package unnamed;

interface RemoteAction {

    void runRemote();
}

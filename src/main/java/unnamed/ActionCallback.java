/*
 * Callback contract with one no-argument method, run for its side effects.
 */
package unnamed;

public interface ActionCallback {
    public abstract void invoke();
}

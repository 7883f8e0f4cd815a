/*
 * Public boolean flag that starts enabled; enable() sets it back to true.
 */
package unnamed;

public class EnabledFlag {
    public boolean enabled;

    public EnabledFlag() {
        enable();
    }

    public final void enable() {
        this.enabled = true;
    }
}

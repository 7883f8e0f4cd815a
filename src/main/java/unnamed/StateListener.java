package unnamed;

/**
 * Hears a switcher's state: 0 off, 1 on. setState follows a user toggle, onStateChanged a refresh.
 */
public interface StateListener {

    void setState(int state);

    void onStateChanged(int state);
}

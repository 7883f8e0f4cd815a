package unnamed;

/**
 * Told whether a copy or save step succeeded.
 */
public interface ResultCallback2 {

    void onResult(boolean success);
}

package unnamed;

/**
 * A resultCode of 1 means success and 0 means failure. The name may be null on failure.
 */
public interface StringResultListener {
    void onStringResult(int resultCode, String name);
}

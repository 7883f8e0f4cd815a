package unnamed;

/**
 * Told when a Debouncer's delay has run out without being cancelled or pushed back.
 */
public interface DebouncerListener {
    void onResult(Debouncer debouncer);
}

package unnamed;

/**
 * Listens tab index changed event.
 */
public interface IndexChangeListener {
    /**
     * Index changed.
     * 
     * @param index Tab index
     */
    void onIndexChanged(int index);
}

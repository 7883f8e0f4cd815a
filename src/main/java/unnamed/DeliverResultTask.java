package unnamed;

/**
 * Pass download result to the callback in the UI thread.
 * 
 */
class DeliverResultTask implements Runnable {
    /**
     * Enclosing object and result.
     */
    final ThemeDownloadListener holder;
    final ParcelableStringList result;

    /**
     * Construct.
     * 
     * @param h Enclosing object
     * @param list Download result
     */
    DeliverResultTask(ThemeDownloadListener h, ParcelableStringList list) {
        this.holder = h;
        this.result = list;
    }

    @Override
    public void run() {
        holder.parent.parent.manager.setCurrentTheme(result);
    }
}

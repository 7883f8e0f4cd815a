package unnamed;

/**
 * Update overview item in UI thread.
 * 
 */
class SubjectLoadedTask implements Runnable {
    /**
     * Bitmap data and subject overview item.
     */
    final BitmapItem data;
    final SubjectOverviewCallback owner;

    /**
     * Construct.
     * 
     * @param item Subject overview callback
     * @param bi Bitmap data
     */
    SubjectLoadedTask(SubjectOverviewCallback item, BitmapItem bi) {
        this.owner = item;
        this.data = bi;
    }

    @Override
    public void run() {
        owner.item.onLoadResult(data);
    }
}

/*
 * LoadTask for one cell image of ImageOverviewAdapter. Its input is the BitmapRequest; process
 * fills request.bitmap from the ThemeItem2's getBitmap, and deliver passes the request to the
 * adapter's displayImage.
 */
package unnamed;

class ImageLoadTask extends LoadTask {

    final ImageOverviewAdapter owner;
    private BitmapRequest request;

    ImageLoadTask(ImageOverviewAdapter adapter, BitmapRequest item) {
        super();
        this.owner = adapter;
        request = item;
    }

    public BitmapRequest getRequest() {
        return request;
    }

    public BitmapRequest attachBitmap(BitmapRequest request) {
        // Items that are not ThemeItem2 leave request.bitmap as it was.
        if (request.item instanceof ThemeItem2) {
            request.bitmap = ((ThemeItem2) request.item).getBitmap();
        }
        return request;
    }

    @Override
    public void deliver(Object item) {
        deliver((BitmapRequest) item);
    }

    @Override
    public Object getInput() {
        return getRequest();
    }

    @Override
    public Object process(Object input) {
        return attachBitmap((BitmapRequest) input);
    }

    public void deliver(BitmapRequest request) {
        owner.displayImage(request);
    }

}

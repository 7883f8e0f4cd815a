/*
 * Adapts an HTTP string callback to a ResultListener: any response is passed on as result 1
 * whatever its status code, and any error as -1 with an empty message.
 */
package unnamed;

class ForwardingResultCallback implements HttpCallback<String> {

    final ThemeRepository owner;
    final ResultListener listener;

    ForwardingResultCallback(ThemeRepository owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(int statusCode, String json) {
        listener.onResult(1, json);
    }

    @Override
    public void onError(Exception e) {
        listener.onResult(-1, "");
    }

}

/*
 * Turns a theme-list HTTP response into a message for the requesting screen's handler. The request
 * type selects the parser: the six theme-list types go to parseThemePage, banners to
 * parseSubjectList, subjects to parseSubjectPage and subjectdetail to parseSubjectDetail, and the
 * result is sent as message 11. A downloads response with a code field becomes message 13 carrying
 * the code and message. Any exception while parsing, and any transport error, becomes message 12.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

class ThemeListCallback implements HttpCallback<String> {

    final ThemeRepository owner;
    final String type;
    final Handler handler;
    final String requestId;

    ThemeListCallback(ThemeRepository owner, String type, Handler handler, String requestId) {
        this.owner = owner;
        this.type = type;
        this.handler = handler;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(int statusCode, String response) {
        try {
            // Only downloads responses are checked for a code field, and its presence alone marks
            // an error, whatever its value.
            if (type.equals("downloads")) {
                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    StringPair errorInfo = new StringPair();
                    // The has checks turn a missing field into an empty string.
                    errorInfo.first = json.has("code") ? json.getString("code") : "";
                    errorInfo.second = json.has("msg") ? json.getString("msg") : "";
                    handler.obtainMessage(13, errorInfo).sendToTarget();
                    return;
                }
            }

            Object data = null;
            if (type.equals("newest") || type.equals("freeHots")
                    || type.equals("hots") || type.equals("chargeHots")
                    || type.equals("recommendations") || type.equals("downloads")) {
                data = ThemeJsonParser.parseThemePage(response);

            } else if (type.equals("banners")) {
                data = ThemeJsonParser.parseSubjectList(response);

            } else if (type.equals("subjects")) {
                data = ThemeJsonParser.parseSubjectPage(response);
            } else if (type.equals("subjectdetail")) {
                data = ThemeJsonParser.parseSubjectDetail(response);
            }

            // An unrecognised type still sends message 11, with null data.
            handler.obtainMessage(11, data).sendToTarget();
        } catch (Exception e) {
            // Parse failures are reported the same way as transport errors.
            onError(e);
        }
    }

    @Override
    public void onError(Exception e) {
        handler.obtainMessage(12).sendToTarget();
    }

}

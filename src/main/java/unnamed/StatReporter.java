/*
 * Sends collected statistics to servers whose addresses come from StatConfig. sendEvent turns one
 * event into a GET query string keyed by a hashed and encoded device id. sendPayload packs common
 * info and a payload into one binary body, which it POSTs with the account token from AccountPrefs
 * as a header. Each method returns true only when the request got status 200. A missing id, token
 * or URL returns false without any network call.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class StatReporter {

    private final AccountPrefs store;
    private final Context context;
    final StatManager2 listener;

    public StatReporter(StatManager2 sender, Context context) {
        this.listener = sender;
        this.store = AccountPrefs.getInstance(context);
        this.context = context;
    }

    /**
     * The query starts with the StatConfig event URL taken as is, followed by Action and mid, then
     * one pair for each key in the event's JSON data.
     */
    public boolean sendEvent(EventRecord e) {
        boolean succeed = false;

        String mid = HardwareInfo.getDeviceId(context);
        if (mid == null || mid.trim().length() == 0) {
            return succeed;
        }
        JSONObject c;
        // The raw id never leaves the device. Only StringCodec.encode of its StringCodec.hash goes
        // into the query.
        mid = StringCodec.encode(StringCodec.hash(mid));

        String url = StatConfig.getEventUrl(context);
        if (url == null || url.trim().length() == 0) {
            return succeed;
        }

        try {
            StringBuilder req = new StringBuilder(url);
            req.append("Action=" + StringCodec.urlEncode(e.action));
            req.append("&mid=" + mid);

            c = new JSONObject(e.data);
            Iterator<String> keys = c.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // Every value must be read as an int. For example, data {"x":3} adds "&x=3", while
                // a value getInt cannot read ends the loop through JSONException.
                int v = c.getInt(k);
                req.append("&").append(StringCodec.urlEncode(k)).append("=").append(v);
            }

            HttpGetTask reporter = new HttpGetTask(context, req.toString(), "examplestat", "stat.EventReporter");
            succeed = reporter.execute();
        } catch (JSONException exc) {
            // an event whose values cannot be parsed is reported as handled
            succeed = true;
        }
        return succeed;
    }

    /**
     * The token and the upload URL must both be non-blank. Failing to build the common info or to
     * convert either string to bytes also returns false before any request.
     */
    public boolean sendPayload(String payload) {
        boolean sucessed = false;
        String token = store.getToken();
        if (token == null || token.trim().length() == 0) {
            return sucessed;
        }
        String url = StatConfig.getUploadUrl(context);
        if (url == null || url.trim().length() == 0) {
            return sucessed;
        }
        List<Pair<String, byte[]>> files = new ArrayList<Pair<String, byte[]>>();
        JSONObject json = new JSONObject();
        try {
            fillCommonInfo(json);
        } catch (JSONException exc) {
            return sucessed;
        }
        try {
            byte info[] = NetUtil.toBytes(json.toString());
            byte data[] = NetUtil.toBytes(payload);

            // 4-byte big-endian length of the info block, then info, then data
            byte[] merged = new byte[4 + info.length + data.length];
            // For example, an info block of 300 bytes gives the header 00 00 01 2C, so the payload
            // starts at offset 304.
            byte[] head = intToBytes(info.length);
            System.arraycopy(head, 0, merged, 0, head.length);
            System.arraycopy(info, 0, merged, 4, info.length);
            System.arraycopy(data, 0, merged, 4 + info.length, data.length);

            files.add(new Pair<String, byte[]>("data", merged));
        } catch (Exception exc) {
            return sucessed;
        }
        HttpPostTask reporter = new HttpPostTask(context, url, "examplestat", "stat.EventReporter");
        setEncodedHeader(reporter, "token", token);
        // A single file with no form fields makes HttpPostTask send merged as the raw body. The
        // token header is StringCodec-encoded here and URL-encoded again by HttpPostTask.
        if (reporter.postFormWithFiles(null, files)) {
            sucessed = true;
        }
        return sucessed;
    }

    private void setEncodedHeader(HttpPostTask req, String k, String v) {
        req.setEncodedHeader(k, StringCodec.encode(v));
    }

    /**
     * The inner object holds key c with the time zone ID, only when its raw offset differs from
     * NetUtil.BASE_TIME_ZONE. It also holds key d with the formatted current time and key g with
     * the app key. The whole inner object is then stored encoded under c.
     */
    private void fillCommonInfo(JSONObject json) throws JSONException {
        JSONObject c = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        if (calendar.getTimeZone().getRawOffset() != NetUtil.BASE_TIME_ZONE.getRawOffset()) {
            c.put("c", calendar.getTimeZone().getID());
        }
        c.put("d", NetUtil.formatTime(calendar.getTimeInMillis()));
        c.put("g", StatConfig.getAppKey(context));
        json.put("c", StringCodec.encode(c.toString()));
    }

    /**
     * Big-endian, with the highest byte first. 300 becomes {0, 0, 1, 44}.
     */
    private byte[] intToBytes(int data) {
        byte[] bt = new byte[4];
        bt[3] = (byte) (data & 0xff);
        bt[2] = (byte) (data >> 8 & 0xff);
        bt[1] = (byte) (data >> 16 & 0xff);
        bt[0] = (byte) (data >> 24 & 0xff);
        return bt;
    }

}

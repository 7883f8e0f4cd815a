/*
 * Account profile held as four named string fields plus an item list tied to a qid. loadFromBundle
 * fills the fields from a Bundle and clears the list when the qid differs from the one recorded by
 * setItems or addItem. toUserInfo copies the fields out, while serialize and deserialize convert
 * everything to and from one FieldCodec-encoded string. No method leaves the list null.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserProfile {
    /**
     * Always holds exactly the keys username, qid, Q and T; removeFields nulls values instead of
     * removing keys, so loadFromBundle and serialize still see all four.
     */
    private final HashMap<String, String> fields = new HashMap<String, String>();
    private List<String> items = new ArrayList<String>();
    /**
     * The qid that was current when the list was last set or added to; empty string when it was
     * null.
     */
    private String lastQid = "";

    /**
     * Private: deserialize creates instances, starting from these null fields.
     */
    private UserProfile() {
        this.fields.put("username", null);
        this.fields.put("qid", null);
        this.fields.put("Q", null);
        this.fields.put("T", null);
    }

    public List<String> getItems() {
        this.ensureItems();
        return this.items;
    }

    private void ensureItems() {
        if (this.items == null) {
            this.items = new ArrayList<String>();
        }
    }

    public UserInfo toUserInfo() {
        UserInfo info = new UserInfo();
        info.username = this.fields.get("username");
        info.qid = this.fields.get("qid");
        info.q = this.fields.get("Q");
        info.t = this.fields.get("T");
        return info;
    }

    public boolean loadFromBundle(Bundle extras) {
        boolean found = false;
        Iterator keys = this.fields.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!extras.containsKey(key)) {
                continue;
            }
            this.fields.put(key, extras.getString(key));
            // Example: lastQid is "" and the bundle brings qid "42", so the old list is cleared; a
            // bundle carrying the recorded qid keeps it.
            if (
                "qid".equals(key)
                && !this.lastQid.equals(extras.getString("qid"))
            ) {
                // list onward depends on qid
                this.items.clear();
            }
            found = true;
        }
        // Checked after the field loop, so a list in the same bundle replaces whatever the qid
        // check cleared, regardless of HashMap iteration order. getStringArrayList may return
        // null, in which case ensureItems substitutes an empty list.
        if (extras.containsKey("list")) {
            this.items = extras.getStringArrayList("list");
            this.ensureItems();
            found = true;
        }
        return found;
    }

    public void setItems(List<String> newItems) {
        // Records the current qid so a later loadFromBundle with the same qid keeps this list.
        this.lastQid = this.fields.get("qid") == null
            ? "" : this.fields.get("qid");
        this.items = newItems;
        this.ensureItems();
    }

    public void addItem(String item) {
        this.lastQid = this.fields.get("qid") == null
            ? "" : this.fields.get("qid");
        this.ensureItems();
        this.items.add(item);
    }

    /**
     * Keys that are neither a field nor list are ignored; returns true if at least one key
     * matched.
     */
    public boolean removeFields(String... keys) {
        boolean removed = false;
        for (String key : keys) {
            if (this.fields.containsKey(key)) {
                this.fields.put(key, null);
                removed = true;
            } else if ("list".equals(key)) {
                this.items.clear();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Layout before encoding: username||qid||Q||T||lastQid@item|item..., with each value passed
     * through FieldCodec.toNullMarker; an empty list is written as toNullMarker of an empty
     * string.
     */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(FieldCodec.toNullMarker(this.fields.get("username"))).append("||");
        sb.append(FieldCodec.toNullMarker(this.fields.get("qid"))).append("||");
        sb.append(FieldCodec.toNullMarker(this.fields.get("Q"))).append("||");
        sb.append(FieldCodec.toNullMarker(this.fields.get("T"))).append("||");
        sb.append(FieldCodec.toNullMarker(this.lastQid));
        // the last field is list
        sb.append("@");
        if (this.items != null && this.items.size() != 0) {
            boolean first = true;
            Iterator iter = this.items.iterator();
            while (iter.hasNext()) {
                if (first) {
                    first = false;
                } else {
                    sb.append("|");
                }
                sb.append(FieldCodec.toNullMarker((String) iter.next()));
            }
        } else {
            sb.append(FieldCodec.toNullMarker(""));
        }
        return FieldCodec.encodeString(sb.toString());
    }

    /**
     * Never returns null: empty input yields a fresh profile, and a parse failure keeps whatever
     * fields were assigned before it.
     */
    public static UserProfile deserialize(String data) {
        final String TAG = "Launcher.Account.UserProfile";
        UserProfile profile = new UserProfile();
        try {
            if (!TextUtils.isEmpty(data)) {
                String dec = FieldCodec.decodeString(data);
                // Splitting on || gives five parts; the fifth holds lastQid and the list,
                // separated by @.
                String[] parts = dec.split("\\|\\|");
                profile.fields.put("username", FieldCodec.fromNullMarker(parts[0]));
                profile.fields.put("qid", FieldCodec.fromNullMarker(parts[1]));
                profile.fields.put("Q", FieldCodec.fromNullMarker(parts[2]));
                profile.fields.put("T", FieldCodec.fromNullMarker(parts[3]));
                String[] lastfields = parts[4].split("@");
                profile.lastQid = FieldCodec.fromNullMarker(lastfields[0]);
                ArrayList<String> listcontent = FieldCodec
                    .splitPipe(FieldCodec.fromNullMarker(lastfields[1]));
                // Copied so the profile does not share the list returned by splitPipe.
                profile.items = new ArrayList<String>(listcontent);
                profile.ensureItems();
                FieldCodec.normalizeList(profile.items);
            }
        } catch(Exception e) {
            Log.e(TAG, "failed to parse UserProfile", e);
        }
        return profile;
    }

}

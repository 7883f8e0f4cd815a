package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's store state: the context it was made with, where the account token is kept
 * and the storage directory its files go under. LauncherApplication makes one, lazily.
 */
public class ImageCacheManager {
    final Context context;
    final CredentialStore credentials;
    final String storageDir;

    public ImageCacheManager(Context context, CredentialStore credentials, String storageDir) {
        this.context = context;
        this.credentials = credentials;
        this.storageDir = storageDir;
    }

    /** The signed-in account (username, qid, Q, T) and the codes of its purchased themes, as one JSON text in the credential store. */
    private synchronized JSONObject load() {
        try {
            String text = credentials.loadToken(context);
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private synchronized void save(JSONObject data) {
        credentials.saveToken(context, data.toString());
    }

    /** The session the sign-in screens write the login result into. */
    public AccountSession getSession() {
        return new AccountSession() {
            /** The sign-in interface version sent as "v". */
            public String getToken() {
                return "1.0";
            }

            public void restore(Bundle bundle) {
                JSONObject data = load();
                try {
                    for (String key : new String[] {"username", "qid", "Q", "T"}) {
                        data.put(key, bundle.getString(key));
                    }
                } catch (Exception e) {
                }
                save(data);
            }

            public void clear(String... fields) {
                JSONObject data = load();
                for (String key : fields) {
                    data.remove(key);
                }
                save(data);
            }
        };
    }

    /** Signed in once a qid and the Q and T cookies are kept. */
    public UserInfo getUserInfo() {
        JSONObject data = load();
        boolean loggedIn = !TextUtils.isEmpty(data.optString("qid")) && !TextUtils.isEmpty(data.optString("Q"))
                && !TextUtils.isEmpty(data.optString("T"));
        return new UserInfo(data.optString("username"), data.optString("qid"), data.optString("Q"),
                data.optString("T"), loggedIn);
    }

    /** Signs out: the account and its purchased themes are forgotten. */
    public void refresh() {
        save(new JSONObject());
    }

    /** The codes of the themes the account has bought. */
    public List<String> getEntryList() {
        List<String> codes = new ArrayList<String>();
        JSONArray array = load().optJSONArray("purchased");
        for (int i = 0; array != null && i < array.length(); i++) {
            codes.add(array.optString(i));
        }
        return codes;
    }

    public List<String> getCachedNames() {
        return getEntryList();
    }

    public synchronized void saveEntries(List<String> codes) {
        JSONObject data = load();
        try {
            data.put("purchased", new JSONArray(codes == null ? new ArrayList<String>() : codes));
        } catch (Exception e) {
        }
        save(data);
    }

    /** A theme got (bought or downloaded) joins the list. */
    public synchronized void deleteEntry(String code) {
        List<String> codes = getEntryList();
        if (!codes.contains(code)) {
            codes.add(code);
            saveEntries(codes);
        }
    }
}

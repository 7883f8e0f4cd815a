// Stand-in: the sign-in service (not rebuilt). signin.example/intf.php answers UserIntf.login and
// UserIntf.registerByEmail with the errno/user JSON and the Q and T cookies the app reads;
// gateway.example/login answers the app's validation of a signed-in qid. Accounts come from
// stubs/data/signin.example/accounts.json; registered ones are kept in memory for the run.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountRoutes {
    static final String SIGNIN = "signin.example";
    static final String GATEWAY = "gateway.example";
    /** The key the app's RequestSigner.encryptDes uses for the login parameter. */
    private static final byte[] KEY = "KEY_HERE".getBytes();

    /** username -> {password (md5), qid}: the data file's accounts, then the ones registered. */
    private static final Map<String, JSONObject> ACCOUNTS = new LinkedHashMap<String, JSONObject>();

    public static void register(LocalServer s) {
        s.route(SIGNIN, (server, ex, path, q) -> signin(server, ex, q));
        s.route(GATEWAY, (server, ex, path, q) -> {
            boolean known = path.equals("/login") && findQid(server, q.get("qid")) != null;
            LocalServer.send(ex, 200, "application/json", json("code", known ? "0" : "1",
                    "msg", known ? "" : "unknown user"));
        });
    }

    private static void signin(LocalServer server, HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, JSONObject> accounts = accounts(server);
        String method = q.get("method");
        if ("UserIntf.login".equals(method)) {
            Map<String, String> param = form(decrypt(q.get("param")));
            JSONObject account = accounts.get(param.get("username"));
            if (account == null || !account.optString("password").equals(param.get("password"))) {
                LocalServer.send(ex, 200, "application/json", json("errno", "1036", "errmsg", "wrong account or password"));
            } else {
                signedIn(ex, account.optString("qid"));
            }
        } else if ("UserIntf.registerByEmail".equals(method)) {
            String email = q.get("loginemail");
            if (accounts.containsKey(email)) {
                LocalServer.send(ex, 200, "application/json", json("errno", "1037", "errmsg", "account exists"));
                return;
            }
            JSONObject account = new JSONObject();
            try {
                account.put("password", q.get("password"));
                account.put("qid", String.valueOf(10001 + accounts.size()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            accounts.put(email, account);
            signedIn(ex, account.optString("qid"));
        } else {
            LocalServer.send(ex, 404, "text/plain", "no method " + method);
        }
    }

    private static void signedIn(HttpExchange ex, String qid) throws IOException {
        ex.getResponseHeaders().add("Set-Cookie", "Q=q" + qid + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "T=t" + qid + "; Path=/");
        String body;
        try {
            body = new JSONObject().put("errno", "0").put("errmsg", "")
                    .put("user", new JSONObject().put("qid", qid).put("token", "t" + qid)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        LocalServer.send(ex, 200, "application/json", body);
    }

    private static synchronized Map<String, JSONObject> accounts(LocalServer s) throws IOException {
        if (ACCOUNTS.isEmpty()) {
            try {
                JSONArray list = new JSONObject(new String(Files.readAllBytes(
                        s.data(SIGNIN + "/accounts.json").toPath()), "UTF-8")).getJSONArray("accounts");
                for (int i = 0; i < list.length(); i++) {
                    ACCOUNTS.put(list.getJSONObject(i).getString("username"), list.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return ACCOUNTS;
    }

    private static String findQid(LocalServer s, String qid) throws IOException {
        for (JSONObject account : accounts(s).values()) {
            if (account.optString("qid").equals(qid)) {
                return qid;
            }
        }
        return null;
    }

    private static String decrypt(String param) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
            return new String(cipher.doFinal(Base64.getDecoder().decode(param)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static String json(String... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put(pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}

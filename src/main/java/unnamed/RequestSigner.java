/*
 * Provides the hashing and encryption helpers LoginUriBuilder uses. md5 returns a lowercase hex
 * digest. encryptDes encrypts with DES in CBC mode and Base64-encodes without line breaks. sign
 * hashes the sorted parameter strings followed by a secret. Failures are caught and yield an empty
 * string.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;

public class RequestSigner {

    public static String encryptDes(String plainText) {
        String result = "";
        if (plainText == null)
            return result;
        else if (plainText.equals(""))
            return result;
        try {
            new CryptoConfig();

            IvParameterSpec iv = new IvParameterSpec(
                    "KEY_HERE".getBytes());
            SecretKeySpec key = new SecretKeySpec(
                    "KEY_HERE".getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, iv);
            // getBytes without a charset uses the platform default encoding.
            byte[] encrypted = cipher.doFinal(plainText.getBytes());
            return new String(android.util.Base64.encode(encrypted, android.util.Base64.NO_WRAP));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each byte is shifted into 0 to 255 and padded to two hex digits, so a successful digest is
     * 32 characters; byte -1 becomes 255 and "ff", and byte 10 becomes "0a". A null text throws
     * inside the try and returns "".
     */
    public static String md5(String text) {

        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                if (value < 0) {
                    value += 256;
                }

                if (value < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(value));
            }

            result = sb.toString();
        } catch (Exception ex) {

        }

        return result;
    }

    /**
     * Each pair is rendered with toString (name=value for BasicNameValuePair). The strings are
     * sorted, joined with no separator, and sec is appended. For example, pairs v=2 and method=x
     * hash "method=xv=2" followed by sec.
     */
    public static String sign(List<NameValuePair> params, String sec) {

        ArrayList paramList = new ArrayList();
        for (NameValuePair np : params) {
            paramList.add(np.toString());
        }

        Collections.sort(paramList);
        StringBuilder ab = new StringBuilder();
        Iterator it = paramList.iterator();
        while (it.hasNext()) {
            ab.append((String) it.next());
        }

        ab.append(sec);

        return md5(ab.toString());
    }
}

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

    public static String encryptDes(String paramString) {
        String result = "";
        if (paramString == null)
            return result;
        else if (paramString.equals(""))
            return result;
        try {
            new CryptoConfig();

            IvParameterSpec localIvParameterSpec = new IvParameterSpec(
                    "KEY_HERE".getBytes());
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(
                    "KEY_HERE".getBytes(), "DES");
            Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            localCipher.init(1, localSecretKeySpec, localIvParameterSpec);
            byte[] arrayOfByte = localCipher.doFinal(paramString.getBytes());
            return new String(android.util.Base64.encode(arrayOfByte, android.util.Base64.NO_WRAP));

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return result;
    }

    public static String md5(String paramString) {

        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(paramString.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                int k = digest[i];
                if (k < 0) {
                    k += 256;
                }

                if (k < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(k));
            }

            result = sb.toString();
        } catch (Exception ex) {

        }

        return result;
    }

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

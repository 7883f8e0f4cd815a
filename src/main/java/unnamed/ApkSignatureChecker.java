/*
 * Checks whether an installed package, or an APK file on disk, carries one expected signing
 * certificate, compared as the hex string of the encoded signature. isPackageSignedBy asks the
 * package manager for the installed package's signatures. isApkSignedBy walks the archive itself:
 * verifyJarCertificates reads each relevant entry through readEntryCertificates so the jar
 * verifier attaches certificates, and it requires all entries to share one certificate set. The
 * result goes into the static signatures field, which isApkSignedBy clears first and reads right
 * after verification, so concurrent file checks would share that field.
 */
package unnamed;

import java.util.jar.JarEntry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;

public class ApkSignatureChecker {
    /**
     * Certificates collected by the last verifyJarCertificates run; stays null when a run collects
     * none.
     */
    private static Signature[] signatures = null;

    /**
     * Returns true only when the installed package's hex-encoded signature equals the expected
     * constant; a missing package, absent signature data or any exception yields false.
     */
    public static boolean isPackageSignedBy(Context context, String pn) {
        try {
            PackageInfo pi = context.getPackageManager()
                .getPackageInfo(pn, 64);
            if (pi == null) {
                return false;
            }
            if (pi.signatures == null) {
                return false;
            }
            for (int i = 0; i < pi.signatures.length; i++) {
                String hash = HexDigests
                    .toHex(pi.signatures[0].toByteArray());
                if (hash
                    .equals("91374332ad329d3e29a1abae668f4698a70ed16a19983023fedbb1bbb8124cc47cd71f0395eca42cd05b2dca26994b5c6b2937d850acc55374183fdc5117d0deda0fe1b831ad3dc8a07462613c653d39bda90f2ed2379c8c7336551e0f681561224938fa0d4ee473fdf621db2c72dc4754686d659df585aa60c0a285c2dad21b")) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Verifies the archive at apkPath, then compares the first collected signature with the
     * expected hex constant; a mismatch or a failed collection is logged and gives false, as does
     * an IOException while opening the file.
     */
    public static boolean isApkSignedBy(String apkPath) {
        // Cleared first so a result left by an earlier call cannot satisfy this check when this
        // run collects nothing.
        signatures = null;
        try {
            boolean result = false;
            ApkFile apk = new ApkFile(apkPath);
            if (verifyJarCertificates(apk)) {
                // signatures is non-null here because verifyJarCertificates returns true only
                // after filling it.
                String hash = HexDigests.toHex(signatures[0].toByteArray());
                if (hash
                    .equals("91374332ad329d3e29a1abae668f4698a70ed16a19983023fedbb1bbb8124cc47cd71f0395eca42cd05b2dca26994b5c6b2937d850acc55374183fdc5117d0deda0fe1b831ad3dc8a07462613c653d39bda90f2ed2379c8c7336551e0f681561224938fa0d4ee473fdf621db2c72dc4754686d659df585aa60c0a285c2dad21b")) {
                    result = true;
                } else {
                    Log.d("CheckCertificates", "The public key is not the same");
                }
            } else {
                Log.d("CheckCertificates", "**collect certificates wrong**");
            }

            return result;
        } catch (IOException e) {
            Log.e("CheckCertificates", "CheckCertificates", e);
        }
        return false;
    }

    /**
     * Reads every entry except directories, META-INF files and the manifest so each JarEntry can
     * report its certificates, and fails as soon as an entry has none or a set that differs from
     * the first entry's. On success it turns the shared set into Signature objects; the archive is
     * closed on every return path.
     */
    private static boolean verifyJarCertificates(ApkFile apk) {
        Enumeration entries = apk.entries();

        // 'Ѐ' is the char value 1024, so the shared read buffer holds 1024 bytes.
        byte[] readBuffer = new byte['Ѐ'];

        Certificate[] overallCertificates = null;
        try {
            while (entries.hasMoreElements()) {
                JarEntry entry = (JarEntry) entries.nextElement();

                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();

                // META-INF holds the signature files themselves, which are not covered as signed
                // entries.
                if ((name.startsWith("META-INF/"))
                    || (name.endsWith("AndroidManifest.xml"))) {
                    continue;
                }

                // XML and info.json entries are read in full, other entries only up to 1024 bytes
                if ((name.endsWith(".xml")) || (name.startsWith("info.json")))
                    ApkFile.readLimit = -1;
                else {
                    ApkFile.readLimit = 1024;
                }
                // readLimit is a static on ApkFile that readEntryCertificates reads, so it has to
                // be set just before this call.
                Certificate[] certs = readEntryCertificates(apk, entry,
                    readBuffer);

                if (certs == null) {
                    Log.e("CheckCertificates", "Package " + apk.getName()
                        + " has no certificates at entry " + entry.getName() + "; ignoring!");

                    apk.close();
                    return false;
                }
                if (overallCertificates == null) {
                    overallCertificates = certs;
                } else {
                    // every entry has to be signed by the same set of certificates
                    for (int i = 0; i < overallCertificates.length; i++) {
                        boolean found = false;
                        for (int ii = 0; ii < certs.length; ii++) {
                            // An entry passes only when every certificate of the first set is
                            // equal to one of its certificates and both arrays have the same
                            // length; e.g. a first set {A,B} accepts {B,A} but rejects {A} and
                            // {A,B,C}.
                            if ((overallCertificates[i] == null)
                                || (!overallCertificates[i].equals(certs[ii]))) {
                                continue;
                            }
                            found = true;
                            break;
                        }
                        if ((found) &&
                            (overallCertificates.length == certs.length)) {
                            continue;
                        }
                        Log.e("CheckCertificates", "Package " + apk.getName() + " has mismatched certificates at entry " + entry.getName() + "; ignoring!");

                        apk.close();
                        return false;
                    }

                }

            }

            // When no entry was read, overallCertificates stays null, signatures stays null and
            // the method returns false.
            if ((overallCertificates != null) && (overallCertificates.length > 0)) {
                int N = overallCertificates.length;
                signatures = new Signature[overallCertificates.length];
                for (int i = 0; i < N; i++) {
                    signatures[i] = new Signature(overallCertificates[i].getEncoded());
                }
            }

            apk.close();
            return signatures != null;
        } catch (Exception e) {
            Log.w("CheckCertificates", "Exception reading  in " + apk.getName(), e);
            IoUtils.closeQuietly(apk);
        }
        return false;
    }

    /**
     * Drains the entry up to ApkFile.readLimit bytes, since JarEntry.getCertificates reports
     * certificates only once the entry data has been read; any IOException or RuntimeException is
     * logged and gives null, and the stream is closed in every case.
     */
    private static Certificate[] readEntryCertificates(ApkFile apk,
        JarEntry entry, byte[] readBuffer) {
        java.io.InputStream is = null;
        try {
            // -1 means no limit and is turned into Integer.MAX_VALUE.
            if (ApkFile.readLimit == -1) {
                ApkFile.readLimit = 2147483647;
            }
            int numBytes = ApkFile.readLimit;
            is = apk.getInputStream(entry);
            // Each read asks for at most the buffer size or the bytes left under the limit; with
            // limit 1024, a first read returning 600 leaves 424, so the next read asks for 424 and
            // the loop ends when that reaches 0 or the stream ends.
            int num = ApkFile.readLimit > readBuffer.length ? readBuffer.length
                : ApkFile.readLimit;
            while ((numBytes > 0) && ((num = is.read(readBuffer, 0, num)) != -1)) {
                numBytes -= num;
                num = numBytes > readBuffer.length ? readBuffer.length
                    : numBytes;
            }
            is.close();

            return entry != null ? entry.getCertificates() : null;
        } catch (IOException e) {
            Log.w("CheckCertificates", "Exception reading******** " + entry.getName() + " in " + apk.getName(), e);
        } catch (RuntimeException e) {
            Log.w("CheckCertificates", "Exception reading******* " + entry.getName() + " in " + apk.getName(), e);
        } finally {
            IoUtils.closeQuietly(is);
        }

        return null;
    }
}

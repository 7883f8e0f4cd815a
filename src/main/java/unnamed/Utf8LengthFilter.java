/*
 * An input filter that caps text at maxBytes measured as UTF-8. Each char costs 1 byte below 128,
 * 2 below 2048 and 3 otherwise.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class Utf8LengthFilter implements InputFilter {

    private final int maxBytes;

    public Utf8LengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
            Spanned dest, int destStart, int destEnd) {
        int inputBytes = 0;
        for (int i = sourceStart; i < sourceEnd; i++) {
            char c = source.charAt(i);
            inputBytes += c < 128 ? 1 : c < 2048 ? 2 : 3;
        }
        // Chars in destStart..destEnd are skipped because the edit replaces them.
        int originalBytes = 0;
        for (int i = 0, length = dest.length(); i < length; i++) {
            if (i < destStart || i >= destEnd) {
                char c = dest.charAt(i);
                originalBytes += c < 128 ? 1 : c < 2048 ? 2 : 3;
            }
        }
        // For example, with maxBytes 10 and 8 bytes kept, inserting "ab" (2 bytes) passes
        // unchanged. Inserting "aé" (1+2 bytes) is cut after "a" by the loop below.
        int bytesLeft = maxBytes - originalBytes;
        if (bytesLeft <= 0) {
            // Rejects the whole insertion when the kept text already fills the limit.
            return "";
        } else if (bytesLeft >= inputBytes) {
            return null; // Caller will use original string.
        }
        for (int i = sourceStart; i < sourceEnd; i++) {
            char c = source.charAt(i);
            bytesLeft -= (c < 128 ? 1 : c < 2048 ? 2 : 3);
            if (bytesLeft < 0) {
                return source.subSequence(sourceStart, i);
            }
        }
        return null; // All source bytes have been consumed.
    }

}

/*
 * Formats a millisecond duration according to a pattern prefix, "ss", "mm:ss" or "hh:mm:ss",
 * matched case-insensitively. A pattern ending in ":cn" puts localized unit strings in place of
 * colons and drops zero-padding. Any other pattern yields an empty string. For example, 3725000 ms
 * with "hh:mm:ss" gives "01:02:05", and with "mm:ss" gives "02:05".
 */
package unnamed;

import android.content.Context;

public class TimeFormatter {

    public static String formatDuration(Context context, int milliseconds, String pattern) {
        StringBuffer timeText = new StringBuffer();
        pattern = pattern.toLowerCase();
        boolean chinese = pattern.endsWith(":cn");
        if (pattern.startsWith("ss")) {
            timeText.append(formatTwoDigits(getSeconds(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.second) : "");
        } else if (pattern.startsWith("mm:ss")) {
            timeText.append(formatTwoDigits(getMinutes(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.minute) : ":").
                    append(formatTwoDigits(getSeconds(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.second) : "");
        } else if (pattern.startsWith("hh:mm:ss")) {
            timeText.append(formatTwoDigits(getHours(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.hour) : ":").
                    append(formatTwoDigits(getMinutes(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.minute) : ":").
                    append(formatTwoDigits(getSeconds(milliseconds), chinese)).
                    append(chinese ? context.getString(ResourceIds2.second) : "");
        }
        return timeText.toString();
    }

    private static int getSeconds(int milliseconds) {
        // Seconds within the minute. For example, 3725000 ms gives 3725 % 60 = 5.
        return (milliseconds / 1000) % 60;
    }

    private static int getMinutes(int milliseconds) {
        // Minutes within the hour. For example, 3725000 ms gives 62 % 60 = 2.
        return (milliseconds / (1000 * 60)) % 60;
    }

    private static int getHours(int milliseconds) {
        // Hours wrap at 24, so 90000000 ms (25 hours) shows as 1.
        return (milliseconds / (1000 * 60 * 60)) % 24;
    }

    private static String formatTwoDigits(int value, boolean chinese) {
        // Only the colon form pads to two digits, so 5 becomes "05" there but stays "5" with
        // ":cn".
        return chinese ? "" + value : (value < 10 ? "0" + value : "" + value);
    }

}

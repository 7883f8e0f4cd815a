/*
 * Maps error codes to user-visible text from Android string-array resources. Each lookup finds the
 * index of the code in a key array and returns the string at the same index of a parallel message
 * array. When nothing matches, it falls back to a fixed entry. The errno and error-code key arrays
 * are cached in static fields after the first call, while message arrays are reloaded on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ErrorMessages {
	private static String[] errnoMessages = null;

	private static String[] errorCodeMessages = null;

	private static int[] exceptionCodes = new int[] { -1, -2, -3, -4, -5 };

	private static String[] themeCodes = new String[] { "-1", "-2", "-3" };

	/**
	 * Matching uses indexOf, so the first key entry that merely contains errno wins; errno "20"
	 * would match an entry "1020" if it came first. A match beyond the end of the message array is
	 * skipped. An empty or unmatched errno yields the second message.
	 */
	public static String getErrnoMessage(Context context, String errno) {
		String result = null;
		if (errnoMessages == null)
			errnoMessages = context.getResources().getStringArray(
					com.qihoo360.ilauncher.R.array.errno);
		String[] messages = context.getResources().getStringArray(
				com.qihoo360.ilauncher.R.array.errmsg);
		if (!TextUtils.isEmpty(errno)) {
			for (int index = 0; index < errnoMessages.length; index++) {
				if (errnoMessages[index].indexOf(errno) >= 0) {
					if (index < messages.length) {
						result = messages[index];
						break;
					}
				}
			}
		}
		if (result == null) {
			result = messages[1];
		}
		return result;
	}

	public static String getErrorCodeMessage(Context context, String errorCode) {
		String result = null;
		if (errorCodeMessages == null)
			errorCodeMessages = context.getResources().getStringArray(
					com.qihoo360.ilauncher.R.array.error_code);
		String[] messages = context.getResources().getStringArray(
				com.qihoo360.ilauncher.R.array.error_msg);
		if (!TextUtils.isEmpty(errorCode)) {
			for (int index = 0; index < errorCodeMessages.length; index++) {
				if (errorCodeMessages[index].indexOf(errorCode) >= 0) {
					if (index < messages.length) {
						result = messages[index];
						break;
					}
				}
			}
		}
		// Unlike getErrnoMessage, the fallback here is the first message.
		if (result == null) {
			result = messages[0];
		}
		return result;
	}

	/**
	 * Codes above 5 return the server_exception string. Codes 1 to 5 are first turned into -5, and
	 * the result is then matched against -1 to -5. For example, 3 becomes -5 and gets the fifth
	 * message, while 0 or -7 matches nothing and gets the first.
	 */
	public static String getExceptionMessage(Context context, int errorCode) {
		String result = null;
		if (errorCode <= 5) {
			if (errorCode > 0)
				errorCode = -5;
			String[] messages = context.getResources().getStringArray(
					com.qihoo360.ilauncher.R.array.exception_msg);
			for (int index = 0; index < exceptionCodes.length; index++) {
				if (exceptionCodes[index] == errorCode) {
					if (index < messages.length) {
						result = messages[index];
						break;
					}
				}
			}
			if (result == null) {
				result = messages[0];
			}
			return result;
		} else {
			return context
					.getString(com.qihoo360.ilauncher.R.string.server_exception);
		}
	}

	/**
	 * Returns true only for these four exact strings, which include the codes execute and
	 * RegisterTask.isValid report before any request; null or empty gives false.
	 */
	public static boolean isNetworkError(String errorCode) {
		boolean result = false;
		if (!TextUtils.isEmpty(errorCode)) {
			if (errorCode.equals("-1002") || errorCode.equals("-1003")
					|| errorCode.equals("-1004") || errorCode.equals("-1005")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Uses exact equals against the fixed codes -1, -2 and -3. A null or unknown errCode falls
	 * back to the first message.
	 */
	public static String getThemeMessage(Context context, String errCode) {
		String result = null;
		String[] messages = context.getResources().getStringArray(
				com.qihoo360.ilauncher.R.array.theme_msg);
		for (int index = 0; index < themeCodes.length; index++) {
			if (themeCodes[index].equals(errCode)) {
				if (index < messages.length) {
					result = messages[index];
					break;
				}
			}
		}
		if (result == null) {
			result = messages[0];
		}
		return result;
	}
}

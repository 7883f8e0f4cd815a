package unnamed;

import java.util.regex.Pattern;

/**
 * Registration takes an email address as its account name: RegisterTask checks it here first.
 */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}

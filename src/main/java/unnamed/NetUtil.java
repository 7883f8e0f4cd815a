package unnamed;

/**
 * Small string checks used when device facts are put into request parameters.
 */
public class NetUtil {

    /**
     * True for a string holding at least one character.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}

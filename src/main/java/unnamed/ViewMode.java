package unnamed;

/**
 * The home screen's view mode, read by the views that draw or act differently in it: 0 is the
 * normal mode, any other value an edit mode (1 and 3 show the delete marks on icons). The pending
 * mode keeps the mode to return to while a folder is open.
 */
public final class ViewMode {
    private static int currentMode;
    private static int pendingMode;

    private ViewMode() {
    }

    public static int getCurrentMode() {
        return currentMode;
    }

    public static void setCurrentMode(int mode) {
        currentMode = mode;
    }

    public static int getPendingMode() {
        return pendingMode;
    }

    public static void setPendingMode(int mode) {
        pendingMode = mode;
    }

    public static boolean isModeZero(int mode) {
        return mode == 0;
    }

    public static boolean isNonZeroMode(int mode) {
        return mode != 0;
    }

    public static boolean isModeFour(int mode) {
        return mode == 4;
    }

    public static boolean isModeOneOrThree(int mode) {
        return mode == 1 || mode == 3;
    }
}

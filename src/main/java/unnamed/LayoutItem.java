package unnamed;

/**
 * A child of a ThemeRow: the row measures and places its items through these calls.
 */
public interface LayoutItem {
    void measureItem(int widthSpec, int heightSpec);

    int measuredWidth();

    int measuredHeight();

    void layoutItem(int left, int top, int right, int bottom);

    int leftPadding();

    int rightPadding();

    int topPadding();

    int bottomPadding();
}

/*
 * Computes x/y offsets for sections laid out on a quarter circle in two rings: indexes 0 to 3 on
 * the inner radius, 4 and above on the outer one. The radii and the vertical offset are shared
 * static state and stay -1 until setRadii is called, so setRadii must run before any position is
 * computed.
 */
package unnamed;

public final class SectorGeometry {

    private static int outerRadius = -1;
    private static int innerRadius = -1;

    private static int offset = -1;

    // Set the radii
    public static void setRadii(int inner, int outer, int offs) {
        innerRadius = inner;
        outerRadius = outer;
        offset = offs;
    }

    /**
     * Only indexes from 4 up use the outer ring, which counts sections - 4 slots. When the inner
     * ring is full, its slots take the fixed 4-slot angles from nearPosition.
     */
    public static Offset position(int sectionIndex, int sections, boolean reverse) {
        // Inner ring or outer ring?
        if (sectionIndex < 4) {
            // Inner ring; a full inner ring uses the adjusted placement
            return sections < 4 ? positionAt(sectionIndex, sections, innerRadius, reverse) : nearPosition(sectionIndex, reverse);
        } else {
            // Normal outer ring position
            return positionAt((sectionIndex - 4), sections - 4, outerRadius, reverse);
        }
    }

    public static Offset positionAt(int sectionIndex, int sections, int radius, boolean reverse) {
        return pointOnArc(radius, angle(sectionIndex, sections), reverse);
    }

    private static double angle(int sectionIndex, int sections) {
        // Splits 90 degrees into equal slices, one per section, and returns the centre of slice
        // sectionIndex, counting from the vertical. With 4 sections, index 0 is 7π/16 (78.75°) and
        // index 3 is π/16 (11.25°).
        return 1.5707963267948966D / (sections << 1) * ((sections - sectionIndex << 1) - 1);
    }

    private static Offset pointOnArc(int radius, double theta, boolean reverse) {
        // x is negative by default and positive with reverse. y is the arc point scaled by radius
        // minus offset: radius 200 and offset 40 at 90 degrees give (0, 160).
        int eX = (reverse ? 1 : -1) * (int) (radius * Math.cos(theta));
        int eY = (int) (radius * Math.sin(theta) - offset * Math.sin(theta));

        return new Offset(eX, eY);
    }

    // Places a section of the full inner ring; the second slot is turned by two more degrees.
    private static Offset nearPosition(int sectionIndex, boolean reverse) {
        double theta = startAngle(sectionIndex);
        return pointOnArc(innerRadius, theta, reverse);
    }

    private static double startAngle(int sectionIndex) {
        return sectionIndex == 1 ? angle(sectionIndex, 4) + 0.034906585039886591D : angle(sectionIndex, 4);
    }

    public static Offset cornerPosition(int endLength, boolean reverse) {
        // Both coordinates are (√2 - 1), about 0.414, times endLength, so 100 gives 41. reverse
        // mirrors x.
        int eX = (int) ((Math.sqrt(2.0) - 1) * endLength);
        int eY = eX;

        if (reverse)
            eX = -eX;
        return new Offset(eX, eY);
    }
}

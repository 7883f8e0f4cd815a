package unnamed;

import android.graphics.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page transition effects in the order the effect lists show them, the one camera the 3D
 * effects share, and the cell paths the snake and swirl effects walk. An effect's columns value is
 * the transformation type saved in the preferences, under which each effect is registered with
 * TransitionFactory.
 */
public class PageEffectRegistry {

    /** Shared by all effects; each one saves and restores it around its use. */
    public static final Camera camera = new Camera();

    /**
     * Path index of each cell, pathCoords[cellX][cellY], for the grid buildPathSteps was last
     * called with.
     */
    public static int[][] pathCoords;

    private static List<OverviewEffect> effects;

    private static int pathCountX, pathCountY;
    private static int[][] pathSteps;

    private static int spiralCountX, spiralCountY;
    private static int[][][][] spiralTable;

    private PageEffectRegistry() {
    }

    public static synchronized List<OverviewEffect> getEffects() {
        if (effects == null) {
            List<OverviewEffect> list = new ArrayList<OverviewEffect>();
            list.add(new ClassicTransformation());
            list.add(new RandomTransformation());
            list.add(new CubeOutsideTransformation());
            list.add(new RollAwayTransformation());
            list.add(new PageSlideDownTransformation());
            list.add(new FallDownTransformation());
            list.add(new StackTransformation());
            list.add(new RotateTransformation());
            list.add(new FlippyTransformation());
            list.add(new CrossFadeTransformation());
            list.add(new SnakeTransformation());
            list.add(new SwirlTransformation());
            list.add(new HighlightTransformation());
            effects = Collections.unmodifiableList(list);
            // the cells of a scrolling page move as the chosen effect says
            for (OverviewEffect effect : effects) {
                TransitionFactory.register(effect.columns, effect);
            }
        }
        return effects;
    }

    /**
     * The swirl path: a clockwise spiral from the top left cell inwards. steps[i] is the move from
     * the cell at path index i to the next one; the last step leads back to the first cell, so
     * the path is a loop. Also fills pathCoords.
     */
    public static synchronized int[][] buildPathSteps(int countX, int countY) {
        if (pathSteps != null && pathCountX == countX && pathCountY == countY) {
            return pathSteps;
        }
        int size = countX * countY;
        int[][] cells = new int[size][];
        int[][] index = new int[countX][countY];
        int left = 0, top = 0, right = countX - 1, bottom = countY - 1;
        int n = 0;
        while (n < size) {
            for (int x = left; x <= right && n < size; x++) cells[n++] = new int[] { x, top };
            for (int y = top + 1; y <= bottom && n < size; y++) cells[n++] = new int[] { right, y };
            for (int x = right - 1; x >= left && top < bottom && n < size; x--) cells[n++] = new int[] { x, bottom };
            for (int y = bottom - 1; y > top && left < right && n < size; y--) cells[n++] = new int[] { left, y };
            left++;
            top++;
            right--;
            bottom--;
        }
        int[][] steps = new int[size][2];
        for (int i = 0; i < size; i++) {
            int[] next = cells[(i + 1) % size];
            steps[i][0] = next[0] - cells[i][0];
            steps[i][1] = next[1] - cells[i][1];
            index[cells[i][0]][cells[i][1]] = i;
        }
        pathCountX = countX;
        pathCountY = countY;
        pathSteps = steps;
        pathCoords = index;
        return steps;
    }

    /**
     * The snake path: rows from the bottom up, even rows (counted from the top) left to right and
     * odd rows right to left, going on above the grid in the same pattern. For each cell,
     * table[cellX][cellY][i] is the i-th move along the path starting at that cell, enough moves
     * to cross the grid twice.
     */
    public static synchronized int[][][][] buildSpiralTable(int countX, int countY) {
        if (spiralTable != null && spiralCountX == countX && spiralCountY == countY) {
            return spiralTable;
        }
        int cellCount = countX * countY;
        int length = 2 * cellCount + 2 * countX + 2;
        int[][][][] table = new int[countX][countY][length][2];
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                // the cell's place on the path; row r of the path is grid row countY - 1 - r
                int position = (countY - 1 - y) * countX + (y % 2 == 0 ? x : countX - 1 - x);
                for (int i = 0; i < length; i++) {
                    int q = position + i;
                    int row = countY - 1 - q / countX;
                    boolean leftToRight = ((row % 2) + 2) % 2 == 0;
                    if (q % countX == countX - 1) {
                        table[x][y][i][0] = 0;
                        table[x][y][i][1] = -1;
                    } else {
                        table[x][y][i][0] = leftToRight ? 1 : -1;
                        table[x][y][i][1] = 0;
                    }
                }
            }
        }
        spiralCountX = countX;
        spiralCountY = countY;
        spiralTable = table;
        return table;
    }
}

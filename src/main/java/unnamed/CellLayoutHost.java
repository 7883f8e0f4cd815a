package unnamed;

/**
 * Marks views that hold or stand for a grid of cells.
 */
public interface CellLayoutHost {
}

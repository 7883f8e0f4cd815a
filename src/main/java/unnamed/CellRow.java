/*
 * Holds one QueryAdapter result row as a cell array whose length is fixed at construction.
 */
package unnamed;

class CellRow {
    final QueryAdapter owner;
    CellValue[] cells;

    public CellRow(QueryAdapter queryAdapter, int cellSize) {
        this.owner = queryAdapter;
        this.cells = new CellValue[cellSize];
    }
}

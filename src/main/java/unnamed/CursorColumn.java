/*
 * Describes how one QueryAdapter column maps onto a cursor: value type, offset, cursor column
 * index, and whether it carries the row key.
 */
package unnamed;

class CursorColumn {
    int cursorIndex;
    int columnIndex;
    boolean isKey;
    final QueryAdapter owner;
    int type;
    int offset;

    CursorColumn(QueryAdapter owner2, int type2, int offset2, int columnIndex2) {
        this.owner = owner2;
        this.type = type2;
        this.offset = offset2;
        this.columnIndex = columnIndex2;
        this.cursorIndex = -1;
        this.isKey = false;
    }
}

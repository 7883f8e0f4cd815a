/*
 * Holds one decoded cursor value plus an optional key text, owned by a QueryAdapter.
 */
package unnamed;

class CellValue {
    public Object value;
    public String text;
    final QueryAdapter owner;

    CellValue(QueryAdapter queryAdapter) {
        this.owner = queryAdapter;
    }
}

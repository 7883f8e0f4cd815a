/*
 * Outcome of one FetchTask.fetch: a status code and body bytes that stay null unless a read set
 * them.
 */
package unnamed;

public class FetchResult {
    public int status;
    public byte[] body;
    public FetchResult() {
        // 1 means success
        this.status = 1;
    }
}

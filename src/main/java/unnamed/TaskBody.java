/*
 * Lets FetchTask reuse ContentFetcher: getConnection defers to the owning task.
 */
package unnamed;

class TaskBody extends ContentFetcher {
    final FetchTask owner;

    TaskBody(FetchTask owner) {
        this.owner = owner;
    }

    @Override
    public Connection getConnection() {
        return this.owner.getConnection();
    }
}

package unnamed;

public interface RequestExecutor {
    
    /**
     * Will be called by the helper class when the request is done with the
     * executor.
     */
    public void release();

	HttpResult execute(HttpRequestSpec request);
}

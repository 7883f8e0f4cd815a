/*
 * Holds the parts of one HTTP request for an executor to read: URL, method code, headers, client
 * params, query params, body and retry count. The URL and method are fixed at construction. The
 * headers and client-param maps start empty and are returned as live maps, so callers fill them in
 * place. Query params start null and only change through setQueryParams. The body stays null and
 * retries stay 1.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestSpec 
{
    private String url;
    // 0 = GET, 1 = POST
    private int method = 0;
    private Map<String, String> headers;
    private Map<String, Object> clientParams;
    private Map<String, String> queryParams = null;
    private String body = null;
    private int retries = 1;

    public HttpRequestSpec(String url, int method) 
    {
    	headers = new HashMap<String, String>();
    	clientParams = new HashMap<String, Object>();
    	
        this.url = url;
        this.method = method;
    }
    
    /**
     * Uses method 0, which the field comment marks as GET.
     */
    public HttpRequestSpec(String url2) {
        this(url2, 0);
    }
    
    public String getUrl()
    {
    	return url;
    }
    
    public int getMethod()
    {
    	return method;
    }
    
    public Map<String, Object> getClientParams()
    {
    	return clientParams;
    }
    
    public Map<String, String> getQueryParams() 
    {
        return queryParams;
    }
    
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
    
    /**
     * The live map is returned, so entries put here become part of the request.
     */
    public Map<String, String> getHeaders() 
    {
        return headers;
    }
    
    public String getBody() 
    {
        return body;
    }
    
    public int getRetries()
    {
    	return retries;
    }
    
	/**
	 * Alias of getQueryParams; null until setQueryParams is given a map.
	 */
	public Map<String, String> getParams() {
		return this.getQueryParams();
	}

}

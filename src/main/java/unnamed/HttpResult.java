/*
 * Carries one response from HttpExecutor: status code, content encoding, length and the body
 * stream, which HttpExecutor sets only for status 200.
 */
package unnamed;

import java.io.InputStream;

public class HttpResult 
{
	 private InputStream content;
	 private int statusCode;
	 private String contentEncoding;
	 private long contentLength;
	 private String reserved = "0";
	 /**
	  * Starts at "0" with no setter here; HttpUtil.readEntity gunzips only when it is "1".
	  */
	 private String gzipFlag = "0";
	 
	 public void setContent(InputStream in) {
		 content = in;
	 }
	
	public InputStream getContent() 
	{
		 return content;
    }

	public void setStatusCode(int code) {
		statusCode = code;
	}

    public int getStatusCode() 
	{
        return statusCode;
    }

    public void setContentEncoding(String contentEncoding) 
	{
		this.contentEncoding = contentEncoding;
    }

    public long getContentLength() 
	{
        return contentLength;
    }
    
    public void setContentLength(long length) 
	{
        contentLength = length;
    }
    
    public String getGzipFlag()
    {
    	return gzipFlag;
    }
}

/*
 * Downloads a URL with query parameters as raw bytes or as a string, giving null when no result is
 * read. fetchBytes builds a GET HttpRequestSpec and passes it, with a new HttpExecutor, to
 * executeRequest. That method runs the request, reads the response body through
 * HttpUtil.readEntity and releases the executor once done.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class HttpRequestRunner 
{
	private static byte[] fetchBytes(Context context, String url, Map<String, String> params) 
	{
        HttpRequestSpec request = new HttpRequestSpec(url);
        request.setQueryParams(params);
        return executeRequest(context, request, new HttpExecutor(context));
    }
	 
	 public static byte[] executeRequest(Context context, HttpRequestSpec request,
	            RequestExecutor executor) 
	 {
		 // With no executor there is nothing to run or release, so null comes back at once.
		 if (executor == null) 
		 {
			 if (executor != null ) 
			 {
				 executor.release();
			 }
			 
		     return null;
		 }
		 
		 byte[] bytes = null;
		 
		 // Any exception from execute or readEntity is swallowed, so the result stays null.
		 try
		 {			 
			 HttpResult response = executor.execute(request);
			 if (response == null) 
			 {
				 return bytes;
			 }
			 
			 bytes = HttpUtil.readEntity(response);
		 }catch (Exception e) {
		        
        } finally {
            // This runs on every path past the null check, including the early return for a null
            // response and after a caught exception.
            if (executor != null) {
                executor.release();
            }
        }          
		 
		 return bytes;
	 }
    
    /**
     * @param url
     * @return null表示失败
     */
    public static String fetchString(Context context, String url, Map<String, String> params) {
        byte[] bytes = fetchBytes(context, url, params);
        // Decodes with the platform default charset; null passes through.
        return bytes == null ? null : new String(bytes);
    }
}

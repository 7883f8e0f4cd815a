/*
 * Static helpers for query strings, response bodies and network state. buildQuery and appendQuery
 * turn a parameter map into a URL query; readEntity buffers an HttpResult's stream into a byte
 * array, gunzipping it when flagged; the network methods read the active connection from
 * ConnectivityManager, treating a missing context or manager as no network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

public final class HttpUtil
{
	/**
     * Builds the query portion of a URI from a Map<String, String> object.
     * 
     * @param params
     *            Map to convert to a query string.
     * @return Query string from the specified params or empty string if params are empty.
     */
    public static String buildQuery(Map<String, String> params)
    {
        // Joins non-empty entries as key=value with '&' in map iteration order, without encoding;
        // the counter also counts skipped entries, so if the first entry has an empty value the
        // result starts with '&', e.g. {a=, b=2} in that order gives "&b=2".
        String result = "";
        
        int i = 0;
        for (String key : params.keySet()) 
        {
        	String value = params.get(key);
        	if (!TextUtils.isEmpty(value)) 
            {
                if (i > 0) 
                {
                    result += "&";
                }
                result += key + "=" + value;
            }
            i++;
        }
        return result;
    }
    
    /**
     * Appends a query string to a url.
     * 
     * @param url
     *            address to add query string to.
     * @param params
     *            params to convert to a query to append.
     * @return url with query string appended.
     */
    public static String appendQuery(String url, Map<String, String> params) 
    {
        String query = buildQuery(params);
        if (!TextUtils.isEmpty(query)) 
        {
            url += "?" + query;
            url = url.replaceAll("\\?&", "?");
        }
        
        return url;
    }
    
    public static void logNetworkType(Context context) 
	{
        String networkTypeName = "none";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean networkWorking = false;
        if (ni != null) 
        {
            networkWorking = ni.isAvailable();
            int networkType = ni.getType();
            networkTypeName = "other(" + networkType + ")";
            if (networkType == ConnectivityManager.TYPE_MOBILE) 
            {
                networkTypeName = "mobile(" + networkType + ")";
            } 
            else if (networkType == ConnectivityManager.TYPE_WIFI) 
            {
                networkTypeName = "wi-fi(" + networkType + ")";
            }
        }
    }
    
    /**
     * Reads the whole stream into memory and closes it even if a read fails; null content gives
     * null, and a declared length over Integer.MAX_VALUE throws.
     */
    public static byte[] readEntity(HttpResult entity) throws IOException
	{
		if (entity == null) 
		{
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		InputStream instream	= entity.getContent();
		
		if (instream == null) 
		{
			return null;
		}
		
		if (entity.getContentLength() > Integer.MAX_VALUE) 
		{
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		
		int i = (int)entity.getContentLength();
		// A negative length means unknown, for example -1, so the buffer starts at 4096 bytes and
		// grows as 4096-byte chunks arrive.
		if (i < 0) 
		{
			i = 4096;
		}
		
		ByteArrayBuffer buffer = new ByteArrayBuffer(i);
		try {
			byte[] tmp = new byte[4096];
			int l;
			while ((l = instream.read(tmp)) != -1) 
			{
				buffer.append(tmp, 0, l);
			}		
		} finally {
			instream.close();
		}
		
        byte[] result = buffer.toByteArray();
		try {
			// When the flag is "1" the bytes are gunzipped; data that is not valid gzip makes
			// gunzip return null, so the result becomes null.
			if ("1".equals(entity.getGzipFlag()))
			{
				result = gunzip(result);
			}
		} catch (Exception e) {

		} 
        return result;
	}
    
	public static byte[] gunzip(byte[] data) 
	{
		byte[] result = null;
		// Null or empty input, or an IOException while inflating, returns null; data is inflated
		// in 256-byte steps.
		if (data == null || data.length == 0) return result;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		GZIPInputStream gzin = null;
		try 
		{
			gzin = new GZIPInputStream(bais);
			byte[] buffer = new byte[256];
			int offset = -1;
			
			while ((offset = gzin.read(buffer)) >= 0) 
			{
				baos.write(buffer,0,offset);
			}
			result = baos.toByteArray();
		} 
		
		catch (IOException e) {} 
		finally 
		{
			try {
				if (gzin != null) gzin.close();
				if (baos != null) baos.close();
				if (bais !=null)  bais.close();
			} catch (Exception e) {Log.e("Wallpaper[HttpUtil]", e.toString());}
		}
		return result;
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
	    NetworkInfo nwinfo = getActiveNetworkInfo(context); 
	    // False when there is no context, no ConnectivityManager or no active network.
	    return nwinfo == null ? false : nwinfo.isAvailable();
	}
	
    public static NetworkInfo getActiveNetworkInfo(Context context) 
	{
		if (context == null) return null;
		NetworkInfo ni = null;
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) 
		{
			ni = null;
		} 
		else 
		{
			ni = cm.getActiveNetworkInfo();
		}
		
		return ni;
	}
}

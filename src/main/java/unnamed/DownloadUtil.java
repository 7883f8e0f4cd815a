/*
 * Downloads a URL into a byte array through HttpExecutor, returning null on any failure.
 * downloadBytes passes -1, meaning no size limit.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 网络相关工具类
 *
 */
public final class DownloadUtil
{

	/**
	 * 从网址指向网站下载数据
	 * @param urlStr
	 * @return byte[]		下载失败时返回null
	 */
	public static byte[] downloadBytes(String urlStr)
	{
		return downloadBytesLimited(urlStr, -1);
	}

	public static byte[] downloadBytesLimited(String urlStr, long bytesLimited)
	{
		byte[] ret = null;

		InputStream is = null;
		ByteArrayOutputStream bos = null;
		RequestExecutor executor = null;

		try
		{
			HttpRequestSpec request = new HttpRequestSpec(urlStr);
			executor = new HttpExecutor(DeviceUtil.getInstance().getContext());

			HttpResult result = executor.execute(request);
			if (result != null)
			{
				if (result.getStatusCode() == HttpURLConnection.HTTP_OK)
				{
					int totalLen = (int)result.getContentLength();
					// A response whose declared length exceeds a set limit is rejected: the URL is
					// passed to ImageLoader.markLoading and null returned, while the finally block
					// still runs. An unknown length of -1 passes this check.
					if(bytesLimited != -1 && totalLen > bytesLimited)
					{
						ImageLoader.markLoading(urlStr);
						return null;
					}

					ret = HttpUtil.readEntity(result);

				}
			}

		}
		catch (OutOfMemoryError e)
		{
			// Running out of memory disables every cache through CacheConfig and requests a
			// collection; the result stays null.
			CacheConfig.applyEnabledToAll(false);
			System.gc();
		}
		catch (Exception e)
		{

		}
		finally
		{
			try
			{
				if (null != bos)
				{
					bos.close();
				}
				if (null != is)
				{
					is.close();
				}

				executor.release();
			}
			catch (Exception e)
			{
				Log.e("Wallpaper[DownloadUtil]", e.toString());
			}
		}

		return ret;
	}
}

/*
 * Decodes a local image off the UI thread from either a file path or a resource id, then hands the
 * bitmap, the caller's position and the path or id to a LoadCallback on the UI thread. The
 * constructor picks ARGB_8888 options for high quality and RGB_565 otherwise; decoding is full
 * size, without subsampling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

class LocalBitmapTask extends AsyncTask<Object, Void, Bitmap>
{
	private LoadCallback callback;
	private BitmapFactory.Options options;
	private int position = -1;
	/**
	 * Held weakly so a pending task does not keep the Context alive; once it is collected,
	 * resource loads return null.
	 */
	private WeakReference<Context> contextRef;
	private Object key;

	@Override
	protected Bitmap doInBackground(Object... params)
	{
		return decodeInBackground(params);
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		deliverResult(result);
	}

	public LocalBitmapTask(Context context, LoadCallback callback, int position, boolean highQuality)
	{
		contextRef = new WeakReference<>(context);
		this.callback = callback;
		this.position = position;
		if (highQuality)
		{
			options = WallpaperBitmapUtils.createArgbOptions();
		}
		else
		{
			options = WallpaperBitmapUtils.createLowMemOptions();
		}

	}

	protected Bitmap decodeInBackground(Object... params)
	{
		Bitmap bitmap = null;

		// Each accepted type sets key even when decoding is skipped, so the callback still gets
		// the requested path or id; any other parameter type leaves both bitmap and key null.
		if (params.length >= 1)
		{
			if (params[0] instanceof String)
			{
				String path = (String) params[0];
				if (!TextUtils.isEmpty(path))
				{
					bitmap = WallpaperBitmapUtils.decodeFile(path, options);
				}
				key = path;
			}
			else if (params[0] instanceof Integer)
			{
				int resourceId = ((Integer) params[0]).intValue();
				if (resourceId > 0)
				{
					Context context = contextRef.get();
					if (context != null)
					{
						bitmap = WallpaperBitmapUtils.decodeResource(context.getResources(), resourceId, options);
					}
				}
				key = resourceId;
			}
		}

		return bitmap;
	}

	protected void deliverResult(Bitmap result)
	{
		super.onPostExecute(result);
		if (callback != null)
		{
			callback.onBitmapLoaded(result, position, key);
		}
	}
}

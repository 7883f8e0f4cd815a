/*
 * Downloads one icon request in the background; the title is the URL and the subtitle the cache
 * file name. Without mounted external storage the bitmap is fetched straight into memory.
 * Otherwise it is downloaded to a temp file, renamed to the cache name when non-empty, and decoded
 * from the cache. The result, null on failure, returns to the loader as a response.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

class WeatherIconDownloadTask implements Runnable{

    final WeatherIconLoaderThread loader;
    final WeatherItem request;

    WeatherIconDownloadTask(WeatherIconLoaderThread loader, WeatherItem request){
        this.loader=loader;
        this.request=request;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        String url = request.getTitle();
        if(AppUtils.isExternalStorageMounted() == false){
          bitmap = (new NetworkClient( loader.context )).fetchBitmap(url, true);
        }else if((new NetworkClient( loader.context )).downloadToFile(url, new File(  loader.cacheDir, request.getSubtitle() + "_temp" ))){
          File file = new File(  loader.cacheDir, request.getSubtitle() + "_temp");
          if(file != null && file.exists() && file.length() > 0L) {
            file.renameTo(new File( loader.cacheDir, request.getSubtitle()));
          }
          bitmap = loader.decodeCached(request);
        }

        request.icon = bitmap;
        loader.sendRequest(2, request);
    }
}

/*
 * Callback for a theme list fetch: theme names, server message, or failure code.
 */
package unnamed;

import java.util.List;

public interface DownloadedThemesCallback {
  public void onThemesLoaded(List<String> list);
  public void onErrorMessage(String msg);
  public void onStatusError(int statusCode);
}

/*
 * Starts a ThemeListRequest thread for the credentials; with a null callback nothing is sent.
 */
package unnamed;

public class ThemeListLoader {
  public static void fetchThemeList(String qid, String cookie, String token,
      DownloadedThemesCallback callback) {
    if (callback != null) {
      new ThemeListRequest(qid, cookie, token, callback).start();
    }
  }
}

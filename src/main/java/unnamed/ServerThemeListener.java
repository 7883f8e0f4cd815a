/*
 * Second step of the theme-apply check: with a logged-in user it fetches the server's theme list
 * and passes ThemeDownloadListener to handle the answer.
 */
package unnamed;

class ServerThemeListener implements ThemeInfoListener {
    final LocalThemeListener parent;

    ServerThemeListener(LocalThemeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onThemeInfo(int resultCode, UserInfo userInfo) {
        // A failed lookup, a null user or a logged-out user all end in message 200, sent only when
        // a handler exists.
        if (resultCode == 1 && userInfo != null && userInfo.isLoggedIn()) {
            String credential = UrlUtils.buildAuthToken(
                    userInfo.getQ(),
                    userInfo.getT());
            ThemeListLoader.fetchThemeList(
                    userInfo.getQid(), credential,
                    AccountPrefs.getInstance(parent.context).getToken(),
                    new ThemeDownloadListener(this, userInfo));
        } else if (parent.handler != null) {
            parent.handler.sendEmptyMessage(200);
        }
    }
}

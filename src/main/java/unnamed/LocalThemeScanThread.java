package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;

class LocalThemeScanThread extends Thread {

    final LocalThemeHandler handler;

    LocalThemeScanThread(LocalThemeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs off the main thread. The version is stored after the install, and message 2 is sent
        // last, so the handler continues only after both.
        AssetTheme.installDefaultTheme(LocalThemeFragment.getActivity(this.handler.fragment));
        PrefsUtils.putInt(LocalThemeFragment.getActivity(this.handler.fragment), "THEME_VERSION",
                16);
        LocalThemeFragment.getHandler(this.handler.fragment).sendEmptyMessage(2);
    }

}

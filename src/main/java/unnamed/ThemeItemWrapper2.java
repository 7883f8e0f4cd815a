/*
 * Exposes a theme's detail page URL through ThemeEntry.getUrl, or null when no theme was given.
 */
package unnamed;

public class ThemeItemWrapper2 extends ThemeEntry {

    private ThemeApplyRequest theme = null;

    public ThemeItemWrapper2(ThemeApplyRequest theme) {
        this.theme = theme;
    }

    @Override
    public String getUrl() {
        if (theme != null)
            return theme.getDetailUrl();
        return null;
    }

}

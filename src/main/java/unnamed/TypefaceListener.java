/*
 * Receives a font change as a type code and an id string, the same pair of values
 * FontSource.fromPreferences uses to rebuild a source.
 */
package unnamed;

public interface TypefaceListener {
    public void onFontChanged(int type, String id);
}

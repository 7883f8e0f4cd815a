/*
 * A type token subclass that captures ArrayList<ThemeItem> as the target type for JSON decoding in
 * ThemePriceFetcher; it only stores the fetcher reference.
 */
package unnamed;

import com.qihoo360.ilauncher.payment.entity.ThemeItem;

import com.qihoo360.ilauncher.payment.entity.ThemeItem;

import java.util.ArrayList;

class ThemeListTypeToken extends JsonTypeToken<ArrayList<ThemeItem>> {
    final ThemePriceFetcher fetcher;

    ThemeListTypeToken(ThemePriceFetcher fetcher) {
        this.fetcher = fetcher;
    }
}

/*
 * Keeps each Typeface loaded from an asset path in a static map, so it is created once and then
 * shared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link Typeface} cache implementation.
 */
public class TypefaceCache {
	
    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String key) {
        // Holding the lock across check and load means two threads never load the same key twice.
        synchronized (cache) {
            if (!cache.containsKey(key)) {
            	
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), key);
                
                cache.put(key, typeFace);
            }
            
            return cache.get(key);
        }
    }
    
}

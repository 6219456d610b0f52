/*
 * Caches typefaces loaded from app assets by path, holding at most 17 and evicting the least
 * recently used.
 */
package app.scan;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public class TypefaceCache {
    public static LruCache<String, Typeface> typefaceCache = new LruCache<>(17);

    public static Typeface getTypeface(String name, Context context) {
        Typeface typeface = typefaceCache.get(name);
        if (typeface == null) {
            try {
                // A failed load returns null without caching anything, so the next call tries the
                // asset again.
                typeface = Typeface.createFromAsset(context.getAssets(), String.format("%s", name));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            typefaceCache.put(name, typeface);
        }
        return typeface;
    }
}

/*
 * Loads one asset typeface on first request and keeps it in a static map so later calls reuse it.
 */
package com.zalvanex.umgecatalogue.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/*
 * Font Cache for default font.
 */

public class FontCache {
	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static Typeface get(Context context) {
		Typeface tf = fontCache.get("fonts/Zawgyi-One.ttf");
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/Zawgyi-One.ttf");
			} catch (Exception e) {
				// A failed load returns null and caches nothing, so the next call tries the load
				// again.
				return null;
			}
			fontCache.put("fonts/Zawgyi-One.ttf", tf);
		}
		return tf;
	}


}

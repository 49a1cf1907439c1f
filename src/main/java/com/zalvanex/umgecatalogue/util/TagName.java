/*
 * Fixed key strings, shared so every caller spells tags such as status, data and image_url the
 * same way.
 */
package com.zalvanex.umgecatalogue.util;

public class TagName {

	public static final String TAG_PRODUCTS = "products";
	public static final String TAG_STATUS = "status";
	public static final String TAG_DATA = "data";
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_IMAGE_URL = "image_url";

}

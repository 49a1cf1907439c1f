/*
 * Process-wide settings shared through mutable static fields: server paths, database name and
 * version, storage folder names, and flags and paths left unset or empty here, such as data_Path
 * and IMAGE_PATH.
 */
package com.zalvanex.umgecatalogue.common;

import android.view.View;

public class Global {
    public static String API_URL = "umgapi/";

    public static String APPVESION = "3.3";

    public static String DATA_URL = "ecatalogue/";

    public static String title = "UMG";

    public static boolean isupdate;
    public static boolean db_change;

    public static String data_Path;

    public static String DBNAME = "umgdb";
    public static int DBVERSION = 10;

    public static String FOLDER = ".UMG";
    public static String IMAGE = ".images";
    public static String PDF = ".pdfs";
    public static String IMAGE_PATH = "";
    public static String PDF_PATH = "";
    /**
     * Taken from the catalogue.domain system property when it is set, otherwise the built-in
     * default.
     */
    public static String DOMAIN=System.getProperty("catalogue.domain", "http://203.0.113.9:9090");


    public static View pview;

    public static int type=1;
}

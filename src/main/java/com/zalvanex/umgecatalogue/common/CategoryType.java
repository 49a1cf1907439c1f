/*
 * Integer codes for catalogue levels, one to four, and for contact screen levels, one to three.
 */
package com.zalvanex.umgecatalogue.common;

public class CategoryType {
    public static int MAIN_CATEGORY=1;
    public static int CATEGORY=2;
    public static int SUB_CATEGORY=3;
    public static int ITEMS=4;


    public static int CONTACT_CATEGORY=1;
    public static int CONTACT_COMPANY=2;
    public static int CONTACT_DETAIL=3;

}

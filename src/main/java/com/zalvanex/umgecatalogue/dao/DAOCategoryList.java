/*
 * Empty class that declares no fields or methods.
 */
package com.zalvanex.umgecatalogue.dao;

public class DAOCategoryList {
}

/*
 * Pairs a category with an item, printed as category, colon, item.
 */
package com.zalvanex.umgecatalogue.bl

data class Suggestion(val category: String, val item: String){
    override fun toString(): String{
        return "$category : $item"
    }
}

/*
 * Holds one category's key, id and items, and the no-arg constructor leaves zero, an empty string
 * and an empty list.
 */
package com.zalvanex.umgecatalogue.info

class InfoSectionItem() {
    var category_key: Int = 0
    var category_id: String = ""
    var allItemsInSection: List<InfoItem> = ArrayList<InfoItem>()

    constructor(category_key: Int, category_id: String, allItemsInSection: ArrayList<InfoItem>) : this(){
        this.category_key = category_key
        this.category_id = category_id
        this.allItemsInSection = allItemsInSection
    }
}

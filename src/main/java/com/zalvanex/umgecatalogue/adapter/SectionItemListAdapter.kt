/*
 * Shows a vertical list of sections, each with a title, a horizontal nested list of items and a
 * More button. Each bind builds a new SectionItemAdapter for the section's items and passes it
 * mItemListener unchanged, so item clicks skip this adapter. The More button calls mListener with
 * the section's category_key and category_id, and a null listener makes either click do nothing.
 */
package com.zalvanex.umgecatalogue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.umgecatalogue.R
import com.zalvanex.umgecatalogue.info.InfoSectionItem

class SectionItemListAdapter(private val context: Context, private val dataList: List<InfoSectionItem>, private val mListener: ((View, Int?, String) -> Unit)?, private val mItemListener: ((View, Int?, String, Int?) -> Unit)?) : RecyclerView.Adapter<SectionItemListAdapter.ItemRowHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemRowHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.section_item_row, viewGroup, false)
        return ItemRowHolder(view)
    }

    override fun onBindViewHolder(itemRowHolder: ItemRowHolder, position: Int) {
        val category_id = dataList[position].category_id
        val category_key = dataList[position].category_key
        val allItemsInSection = dataList[position].allItemsInSection

        itemRowHolder.itemTitle.text = category_id

        // A new inner adapter is made on every bind, so a recycled row always shows only the items
        // of the section now bound to it.
        val itemListAdapter = SectionItemAdapter(context, allItemsInSection, mItemListener)

        // Tells the nested list that its size does not depend on its adapter's contents, so item
        // changes do not make it measure itself again.
        itemRowHolder.rvList.setHasFixedSize(true)
        // A new horizontal layout manager on each bind replaces the old one, and with it any
        // scroll position left over from the previous section.
        itemRowHolder.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemRowHolder.rvList.adapter = itemListAdapter

        // The lambda captures this bind's key and id, so the button reports the section now shown
        // rather than one bound earlier.
        itemRowHolder.btnMore.setOnClickListener { view -> mListener?.invoke(view, category_key, category_id) }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemTitle: TextView = view.findViewById(R.id.itemTitle)
        val rvList: RecyclerView
        val btnMore: Button

        init {
            rvList = view.findViewById(R.id.recycler_view_list)
            btnMore = view.findViewById(R.id.btnMore)
        }
    }
}

/*
 * Shows category rows with each row's key and id, and keeps one row highlighted at a time through
 * the view stored in Global.pview. Clicking a row clears the highlight on the view stored there,
 * highlights the clicked view and stores it in its place. When the adapter is built with
 * isSelected true, the first bind of position 0 fires a click on that row, so the first category
 * starts out selected without the user touching it.
 */
package com.zalvanex.umgecatalogue.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvanex.umgecatalogue.R
import com.zalvanex.umgecatalogue.common.Global
import com.zalvanex.umgecatalogue.info.InfoMainCategory

class MainCategoryAdapter(private val list: List<InfoMainCategory>, isSelected: Boolean) : RecyclerView.Adapter<MainCategoryAdapter.CategoryViewHolder>() {

    /**
     * One-shot flag: it is set from the constructor and cleared after position 0 has been clicked
     * once.
     */
    private var isSelected: Boolean = false

    init {
        this.isSelected = isSelected
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so RecyclerView's pool, which groups views by type,
     * never hands one row's view to another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Gives the category key at a position, with the same index range as the list.
     */
    fun getKey(position: Int): Int {
        return list[position].m_category_key
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_items, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Select the first category once, on its first bind
        if (isSelected && position == 0) {
            // performClick runs the holder's onClick, so the first row is marked selected and
            // stored in Global.pview; clearing the flag stops later rebinds of row 0 from
            // selecting it again.
            holder.itemView.performClick()
            isSelected = false
        }

        holder.key.text = list[position].m_category_key.toString()
        holder.id.text = list[position].m_category_id
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class CategoryViewHolder(var view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var key: TextView
        var id: TextView

        init {
            view.setOnClickListener(this)
            key = view.findViewById(R.id.key)
            id = view.findViewById(R.id.id)
        }

        override fun onClick(view: View) {
            // Unhighlights whichever row was last clicked, in this adapter or any other view
            // stored there.
            if (Global.pview != null) {
                Global.pview.isSelected = false
                Global.pview.isPressed = false
            }

            view.isSelected = true
            view.isPressed = false

            Global.pview = view
        }
    }
}

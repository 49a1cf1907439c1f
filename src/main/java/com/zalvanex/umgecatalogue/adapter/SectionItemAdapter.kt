/*
 * Shows a row of catalogue items, each with its id text and an image read from local storage.
 * Glide loads the image from the file Global.IMAGE_PATH plus the item's image_name and shows
 * no_image if loading fails. A click on an item passes its view, item_key, item_id and contact_key
 * to the optional listener from the constructor.
 */
package com.zalvanex.umgecatalogue.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalvanex.umgecatalogue.R
import com.zalvanex.umgecatalogue.common.Global
import com.zalvanex.umgecatalogue.info.InfoItem

import java.io.File

class SectionItemAdapter(private val mContext: Context, private val itemsList: List<InfoItem>, private val mItemListener: ((View, Int?, String, Int?) -> Unit)?) : RecyclerView.Adapter<SectionItemAdapter.SingleItemRowHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SingleItemRowHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_row, viewGroup, false)
        return SingleItemRowHolder(view)
    }

    override fun onBindViewHolder(holder: SingleItemRowHolder, position: Int) {
        val item = itemsList[position]

        holder.itemId.text = item.item_id

        // The listener is set again on every bind, so a recycled view reports the item now bound
        // to it; with a null listener the click does nothing.
        holder.itemView.setOnClickListener { view ->
            mItemListener?.invoke(view, item.item_key, item.item_id, item.contact_key)
        }

        val image_name = item.image_name
        // The path is plain string concatenation, so any separator between the folder and the name
        // has to be in IMAGE_PATH already.
        val imagePath = Global.IMAGE_PATH + image_name
        val uri = Uri.fromFile(File(imagePath))

        Glide.with(mContext)
                .load(uri)
                .error(R.drawable.no_image)
                .into(holder.itemImage)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Gives the item at a position, with the same index range as itemsList.
     */
    fun getInfo(position: Int): InfoItem {
        return itemsList[position]
    }

    inner class SingleItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {

        var itemId: TextView = view.findViewById(R.id.itemid)
        var itemImage: ImageView = view.findViewById(R.id.itemimage)

    }
}

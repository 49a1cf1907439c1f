/*
 * RecyclerView adapter for catalogue items that shows each item's id and its image, loaded from
 * the local image folder. The constructor keeps a snapshot of the full list in tempList. filter
 * rebuilds the shown list from that snapshot by a case-insensitive substring match on id, brand,
 * model or year, then refreshes every row.
 */
package com.zalvanex.umgecatalogue.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * This is the caller's own list object, not a copy, so the caller sees filter clear and refill
     * it.
     */
    private List<InfoItem> itemList = null;
    /**
     * The snapshot is taken once, at construction. Items added to the source list later are not in
     * it and disappear on the next call to filter.
     */
    private ArrayList<InfoItem> tempList = null;
    private Context context;

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;

        public ImageView itemimage;
        public TextView itemid;

        public ItemViewHolder(View v) {
            super(v);
            view = v;
            // The holder's own onClick does nothing. setClickListener replaces it with a listener
            // supplied by the caller.
            itemView.setOnClickListener(this);
            itemimage = (ImageView) v.findViewById(R.id.itemimage);
            itemid = (TextView) v.findViewById(R.id.itemid);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            view.setOnClickListener(clickListener);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public ItemAdapter(Context context, List<InfoItem> itemList) {
        this.itemList = itemList;
        this.context = context;
        tempList = new ArrayList<>();
        tempList.addAll(itemList);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters declared on the row's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        InfoItem itemlist = itemList.get(position);

        holder.itemid.setText(itemlist.getItem_id());

        String filePath = itemList.get(position).getImage_name();
        String imagePath = Global.IMAGE_PATH + filePath;
        Uri uri = Uri.fromFile(new File(imagePath));

        Glide.with(context).load(uri).error(R.drawable.no_image).into(holder.itemimage);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Indexes the filtered list, so an adapter position maps to the item currently shown there.
     */
    public InfoItem getInfo(int position) {
        return itemList.get(position);
    }

    /**
     * An empty query restores the full snapshot. Otherwise both sides are lowercased with the
     * default locale, so for example "TOY" becomes "toy" and matches a brand "Toyota". The id,
     * brand, model and year of each item must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        if (charText.length() == 0) {
            itemList.addAll(tempList);
        } else {
            for (InfoItem info : tempList) {
                // The conditions short-circuit, so an item whose id and brand both match is still
                // added only once.
                if (info.getItem_id().toLowerCase(Locale.getDefault()).contains(charText) ||
                        info.getBrand().toLowerCase(Locale.getDefault()).contains(charText) ||
                        info.getModel().toLowerCase(Locale.getDefault()).contains(charText) ||
                        info.getYear().toLowerCase(Locale.getDefault()).contains(charText))
                    itemList.add(info);
            }
        }
        notifyDataSetChanged();
    }
}

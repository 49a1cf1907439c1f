/*
 * RecyclerView adapter that lists subcategories by s_category_id. The constructor keeps a snapshot
 * of the full list in tempList. filter rebuilds the shown list from that snapshot by a
 * case-insensitive substring match on the id, then refreshes every row.
 */
package com.zalvanex.umgecatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.info.InfoSubCategory;

import java.util.ArrayList;
import java.util.Locale;

public class ServiceSubCategoryAdapter extends RecyclerView.Adapter<ServiceSubCategoryAdapter.CategoryRowHolder> {

    /**
     * This is the caller's own list object, so the caller sees filter clear and refill it.
     */
    private ArrayList<InfoSubCategory> infoSubCategoryList;
    /**
     * A copy taken once, at construction. Later additions to the source list are lost on the next
     * call to filter.
     */
    private ArrayList<InfoSubCategory> tempList = null;
    private Context mContext;

    public ServiceSubCategoryAdapter(Context context, ArrayList<InfoSubCategory> infoSubCategoryList) {
        this.infoSubCategoryList = infoSubCategoryList;
        this.mContext = context;
        tempList = new ArrayList<>();
        tempList.addAll(infoSubCategoryList);
    }

    public class CategoryRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtCategoryName;
        protected ImageView itemImage;

        public CategoryRowHolder(View itemView) {
            super(itemView);
            this.txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
        }
    }

    @NonNull
    @Override
    public CategoryRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_sub_category, parent, false);
        CategoryRowHolder categoryRowHolder = new CategoryRowHolder(v);
        return categoryRowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryRowHolder holder, int position) {
        final InfoSubCategory infoSubCategory = infoSubCategoryList.get(position);
        holder.txtCategoryName.setText(infoSubCategory.getS_category_id());
    }

    /**
     * Indexes the filtered list, so it returns the key of the subcategory shown at that position.
     */
    public int getCategoryKey(int Position) {
        return infoSubCategoryList.get(Position).getS_category_key();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != infoSubCategoryList ? infoSubCategoryList.size() : 0);
    }

    public InfoSubCategory getInfo(int position) {
        return infoSubCategoryList.get(position);
    }

    /**
     * An empty query restores the full snapshot. Otherwise the query and each id are lowercased
     * with the default locale, so for example "AB" keeps the entries whose id contains "ab". Each
     * id must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        infoSubCategoryList.clear();
        if (charText.length() == 0) {
            infoSubCategoryList.addAll(tempList);
        } else {
            for (InfoSubCategory info : tempList) {
                if (info.getS_category_id().toLowerCase(Locale.getDefault()).contains(charText)) {
                    infoSubCategoryList.add(info);
                }
            }
        }
        notifyDataSetChanged();
    }

}

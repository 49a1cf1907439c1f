/*
 * RecyclerView adapter that lists InfoCategoryList entries, putting each entry's id into
 * txtCategoryName.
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
import com.zalvanex.umgecatalogue.info.InfoCategoryList;

import java.util.ArrayList;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.CategoryRowHolder> {

    private ArrayList<InfoCategoryList> categoryList;
    private Context mContext;

    public ServiceCategoryAdapter(Context context, ArrayList<InfoCategoryList> categoryList) {
        this.categoryList = categoryList;
        this.mContext = context;
    }

    public class CategoryRowHolder extends RecyclerView.ViewHolder {
        protected TextView txtCategoryName;
        protected ImageView itemImage;

        public CategoryRowHolder(View itemView) {
            super(itemView);
            // Only the name view is looked up from the row layout.
            this.txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
        }
    }

    @NonNull
    @Override
    public CategoryRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_category, parent, false);
        CategoryRowHolder categoryRowHolder = new CategoryRowHolder(v);
        return categoryRowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryRowHolder holder, int position) {
        InfoCategoryList categoryListItem = categoryList.get(position);
        holder.txtCategoryName.setText(categoryListItem.getId());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind or getInfo call is made for it.
        return (null != categoryList ? categoryList.size() : 0);
    }

    /**
     * Lets a caller turn an adapter position into its entry, for example in a click handler.
     */
    public InfoCategoryList getInfo(int position) {
        return categoryList.get(position);
    }


}

/*
 * RecyclerView adapter for main categories that shows each one's key and id. Selection is shared
 * through the static Global.pview: clicking a row clears the selected and pressed state of the
 * view clicked before it and selects the new one. An optional flag makes the first bind of row 0
 * click that row once.
 */
package com.zalvanex.umgecatalogue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;

import java.util.ArrayList;

public class ServiceMainCategoryAdapter extends RecyclerView.Adapter<ServiceMainCategoryAdapter.CategoryViewHolder> {

    private ArrayList<InfoMainCategory> list;
    /**
     * A one-shot flag: consumed by the first bind of position 0.
     */
    private boolean isSelected = false;

    public ServiceMainCategoryAdapter(ArrayList<InfoMainCategory> Data, boolean isSelected) {
        this.list = Data;
        this.isSelected = isSelected;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_items, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        // performClick runs the row's click listener, which by default is the holder's onClick,
        // selecting row 0. Clearing the flag stops a later rebind of row 0 from clicking it again.
        if (isSelected && position == 0) {
            holder.itemView.performClick();
            isSelected = false;
        }
        InfoMainCategory category = list.get(position);

        // The key goes through String.valueOf because setText with an int would treat it as a
        // string resource id.
        holder.key.setText(String.valueOf(category.getM_category_key()));
        holder.id.setText(category.getM_category_id());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getKey(int Position) {
        return list.get(Position).getM_category_key();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View view;
        public TextView key, id;

        public CategoryViewHolder(View v) {
            super(v);
            view = v;
            v.setOnClickListener(this);
            key = (TextView) v.findViewById(R.id.key);
            id = (TextView) v.findViewById(R.id.id);
        }

        @Override
        public void onClick(View view) {
            // Global.pview holds the last selected view, so only one view stays selected at a
            // time.
            if (Global.pview != null) {
                Global.pview.setSelected(false);
                Global.pview.setPressed(false);
            }
            view.setSelected(true);
            view.setPressed(false);
            Global.pview = view;
        }
    }

    public InfoMainCategory getInfo(int position) {
        return list.get(position);
    }

    /**
     * Both methods return the position, so every row is its own view type, and a recycled holder
     * is only ever reused for the same position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

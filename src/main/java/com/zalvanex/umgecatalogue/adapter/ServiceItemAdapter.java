/*
 * RecyclerView adapter that lists services by service id. A tap on a row is reported through
 * OnItemClickListener with the tapped InfoService.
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
import com.zalvanex.umgecatalogue.info.InfoService;

import java.util.ArrayList;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemAdapter.CategoryRowHolder> {

    private ArrayList<InfoService> infoServiceList;
    private Context mContext;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(InfoService infoService);
    }

    public ServiceItemAdapter(Context context, ArrayList<InfoService> subCategoryList, OnItemClickListener listener) {
        this.infoServiceList = subCategoryList;
        this.mContext = context;
        mItemClickListener = listener;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_item, parent, false);
        CategoryRowHolder categoryRowHolder = new CategoryRowHolder(v);
        return categoryRowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryRowHolder holder, final int position) {
        final InfoService infoService = infoServiceList.get(position);
        holder.txtCategoryName.setText(infoService.getService_id());

        // A new listener is attached on every bind, which replaces the one left from the view's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    // Uses the position captured at bind time. After the callback returns, the row
                    // is set focusable and clickable.
                    mItemClickListener.onItemClick(getInfo(position));
                    holder.itemView.setFocusable(true);
                    holder.itemView.setClickable(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != infoServiceList ? infoServiceList.size() : 0);
    }

    public InfoService getInfo(int position) {
        return infoServiceList.get(position);
    }

}

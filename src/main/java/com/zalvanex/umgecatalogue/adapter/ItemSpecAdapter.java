/*
 * ListView adapter for rows of spec name and spec value. A row with an empty spec shows only its
 * name, centred. Odd rows are shaded to give alternating stripes. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.zalvanex.umgecatalogue.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;

import java.util.ArrayList;

public class ItemSpecAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and mutated in place by remove, which also refreshes the list.
     */
    public ArrayList<InfoItemSpec> list;
    Typeface typeface;

    AppCompatActivity activity;

    public ItemSpecAdapter(Context context, ArrayList<InfoItemSpec> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered. Its holder is stored in the tag
        // and read back on reuse.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.itemspec_row, parent, false);

            holder = new ViewHolder();
            holder.txtSpecName = (TextView) convertView.findViewById(R.id.txtSpecName);
            holder.txtSpec = (TextView) convertView.findViewById(R.id.txtSpec);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The centring, hiding and shading are set on every bind, because a reused view still
        // carries those of the position it was last bound to. getSpec must be non-null.
        if (list.get(position).getSpec().equals("")) {
            holder.txtSpecName.setGravity(Gravity.CENTER);
            holder.txtSpec.setVisibility(View.GONE);
        } else {
            holder.txtSpecName.setGravity(Gravity.START | Gravity.TOP);
            holder.txtSpec.setVisibility(View.VISIBLE);
        }

        // For example, positions 1, 3 and 5 get navigation_sep_color, while 0, 2 and 4 have their
        // background cleared by setBackgroundResource(0).
        if (position % 2 == 1) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.navigation_sep_color));
        } else {
            convertView.setBackgroundResource(0);
        }

        InfoItemSpec info = list.get(position);

        holder.txtSpecName.setText(info.getSpec_name());
        holder.txtSpec.setText(info.getSpec());

        return convertView;
    }

    private class ViewHolder {
        public TextView txtSpec;
        public TextView txtSpecName;
    }
}

/*
 * Pager adapter that shows one page per InfoItemImage. Each page loads the file named by the item
 * from Global.IMAGE_PATH with Glide, shows no_image if loading fails, and opens ImageViewActivity
 * with the item's key when tapped.
 */
package com.zalvanex.umgecatalogue.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalvanex.umgecatalogue.ImageViewActivity;
import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoItemImage;

import java.io.File;
import java.util.List;

public class ImageSlideAdapter extends PagerAdapter {
    FragmentActivity activity;
    List<InfoItemImage> products;
    Context context;

    public ImageSlideAdapter(FragmentActivity activity, List<InfoItemImage> products, Context context) {
        this.activity = activity;
        this.products = products;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page layout itself as the key object, so a view and its key
        // match only when they are the same instance.
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching it, then added explicitly below. destroyItem
        // removes that same view.
        View layout = inflater.inflate(R.layout.slide_image_row, collection, false);
        ImageView imageDisplay = layout.findViewById(R.id.image_display);
        imageDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read when the tap happens, from the list entry at the position
                // captured when the page was built.
                int item_key = products.get(position).getItem_key();
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("item_key", item_key);
                context.startActivity(intent);
            }
        });
        String filePath = products.get(position).getImage_name();
        // IMAGE_PATH already ends with a slash, so the image name must be a bare file name. For
        // example, "a.jpg" gives "<filesDir>/<IMAGE>/a.jpg".
        String imagePath = Global.IMAGE_PATH + filePath;
        Uri uri = Uri.fromFile(new File(imagePath));
        Glide.with(imageDisplay.getContext()).load(uri).error(R.drawable.no_image).into(imageDisplay);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

}

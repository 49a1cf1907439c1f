package com.zalvanex.umgecatalogue.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalvanex.umgecatalogue.R;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoItemImage;

import java.io.File;
import java.util.List;

/**
 * Pager over one item's images at full size, each loaded from IMAGE_PATH.
 */
public class FullImageSlideAdapter extends PagerAdapter {
    private final Context context;
    private final List<InfoItemImage> images;

    public FullImageSlideAdapter(Context context, List<InfoItemImage> images) {
        this.context = context;
        this.images = images;
    }

    public String getImage_name(int position) {
        return images.get(position).getImage_name();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup collection, int position) {
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.full_image_row, collection, false);
        Uri uri = Uri.fromFile(new File(Global.IMAGE_PATH + getImage_name(position)));
        Glide.with(context).load(uri).error(R.drawable.no_image).into(image);
        collection.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }
}

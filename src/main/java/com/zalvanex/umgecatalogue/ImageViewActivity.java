/*
 * Shows an item's images full screen in a swipeable pager and lets the user save the image on
 * screen into a folder under the device's DCIM directory. onCreate loads the images for the
 * "item_key" extra and keeps image_name in step with the current page through a listener
 * registered on the indicator. The download menu item copies the file named by image_name from
 * Global.IMAGE_PATH into that folder, then asks the media scanner to index it.
 */
package com.zalvanex.umgecatalogue;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.umgecatalogue.adapter.FullImageSlideAdapter;
import com.zalvanex.umgecatalogue.bl.ItemImage;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.util.CirclePageIndicator;
import com.zalvanex.umgecatalogue.util.PageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity {

	private ViewPager mViewPager;
	PageIndicator mIndicator;
	FullImageSlideAdapter imageSlideAdapter;
	int item_key;
	String image_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fragment_imageview);

	    ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        ImageView imageView = new ImageView(actionBar.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.umg_logo2);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                180, 65, Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
        imageView.setLayoutParams(layoutParams);

        actionBar.setCustomView(imageView);

        Bundle extras = getIntent().getExtras();
		// A missing key gives 0.
		item_key = extras.getInt("item_key");

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);

		// Any exception during loading is swallowed, leaving the pager empty and image_name null.
		try {
			ArrayList<InfoItemImage> infoList = new ItemImage().getInfoList(item_key);
			Log.e("Image size", infoList.size()+"");
			if (infoList != null) {
				imageSlideAdapter = new FullImageSlideAdapter(ImageViewActivity.this, infoList);
				mViewPager.setAdapter(imageSlideAdapter);
				// The first page's name is set before any swipe so saving works right away.
				image_name =imageSlideAdapter.getImage_name(0);
				// The listener is set on the indicator, not the pager, and before setViewPager
				// binds the two.
				mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int pos) {
						image_name =imageSlideAdapter.getImage_name(pos);
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int state) {
						
					}
				});
				mIndicator.setViewPager(mViewPager);
			}

		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.imageview_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			finish();
		}else if(id == R.id.icon_download){
			// Both handled items still reach the superclass below.
			copyFile();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void copyFile() {
		try {
			String strDesti = Environment
					.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM).toString() + "/" + "ExampleCo";
			String strSource = Global.IMAGE_PATH + image_name;
			
			File source = new File(strSource);
			File desti = new File(strDesti);
			// mkdir creates only the last folder and its result is not checked; if it fails,
			// opening the output stream throws and the failure message is shown.
			if (!desti.exists())
				desti.mkdir();

			if (source.exists()) {
				// The copy keeps the source file name; FileOutputStream truncates an existing
				// file, so a second save overwrites it.
				File desFile = new File(strDesti + "/" + image_name);
				
				FileChannel src = new FileInputStream(source).getChannel();
				FileChannel dst = new FileOutputStream(desFile).getChannel();
				if(src!=null&&dst!=null)
					dst.transferFrom(src, 0, src.size());
				if(src!=null){
					src.close();
				}
				
				if(dst!=null){
					dst.close();
				}
			}
			// scan sdcard for new image file.
			mediaScanner(strDesti);
			// Success is judged only by whether the source file exists.
			Toast.makeText(this, source.exists() ? "Image Save to Gallery Success!" : "Image Save to Gallery Failed!",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image Save to Gallery Failed!", Toast.LENGTH_SHORT).show();
		}
	}

	private void mediaScanner(String strDesti) {
		// On API 19 and later only the saved file is scanned; older versions get a MEDIA_MOUNTED
		// broadcast for the whole external storage.
		if (Build.VERSION.SDK_INT >= 19) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(new File(strDesti+"/"+image_name));

			intent.setData(contentUri);
			sendBroadcast(intent);
		} else {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment
									.getExternalStorageDirectory())));
		}
	}
}

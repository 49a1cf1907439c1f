/*
 * Shows one catalogue item, chosen by the "item_key" extra, in four panels (main, description,
 * specs, contact) switched by tab-like buttons. onCreate reads the extras before calling
 * initialize, because initialize immediately binds item text, images, specs and contact data by
 * those keys. dataBind stores the item's PDF flag in item_status, and that flag decides both
 * whether the spec list is filled and what the spec button does in onClick. For items with a PDF,
 * the spec button opens the document in an online viewer after a connectivity check instead of
 * showing the spec panel.
 */
package com.zalvanex.umgecatalogue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.umgecatalogue.adapter.ImageSlideAdapter;
import com.zalvanex.umgecatalogue.adapter.ItemSpecAdapter;
import com.zalvanex.umgecatalogue.bl.Contacts;
import com.zalvanex.umgecatalogue.bl.Item;
import com.zalvanex.umgecatalogue.bl.ItemImage;
import com.zalvanex.umgecatalogue.bl.ItemSpec;
import com.zalvanex.umgecatalogue.info.InfoContacts;
import com.zalvanex.umgecatalogue.info.InfoItem;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;
import com.zalvanex.umgecatalogue.util.CirclePageIndicator;
import com.zalvanex.umgecatalogue.util.PageIndicator;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	PageIndicator mIndicator;
	TextView txtItemName,txtMCategory,txtCategory,txtDesc,txtBrand,txtModel,txtYear,txtCountry;
	TextView txtAddress,txtTel,txtHp,txtFax,txtEmail;

	Button btnMain,btnDesc,btnSpec,btnContact;
	LinearLayout llayoutMain,llayoutDesc,llayoutSpec,layoutContact;
	ItemSpecAdapter adapter;
	ListView itemSpecList;
	/**
	 * item_status 1 means the item has a PDF, 0 means specs come from the list; contactKey 0 means
	 * there is no contact to show.
	 */
	int item_key,item_status,contactKey;
	String itemName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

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
		// A missing key gives 0 for item_key and contactKey, while itemName can be null.
		item_key = extras.getInt("item_key", 0);
		itemName = extras.getString("itemName");
		contactKey = extras.getInt("contactKey");
		initialize();
		// Runs only after initialize, which is where itemSpecList is assigned.
		itemSpecList.setFocusable(false);
	}

	private void initialize() {
		txtItemName = (TextView) findViewById(R.id.txtItemName);
		txtMCategory = (TextView) findViewById(R.id.txtMCategory);
		txtCategory = (TextView) findViewById(R.id.txtCategory);
		txtDesc = (TextView) findViewById(R.id.txtDesc);
		txtBrand = (TextView) findViewById(R.id.txtBrand);
		txtModel = (TextView) findViewById(R.id.txtModel);
		txtYear = (TextView) findViewById(R.id.txtYear);
		txtCountry = (TextView) findViewById(R.id.txtCountry);
		
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtTel = (TextView) findViewById(R.id.txtTel);
		txtHp = (TextView) findViewById(R.id.txtHp);
		txtFax = (TextView) findViewById(R.id.txtFax);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		btnMain = (Button) findViewById(R.id.btnMain);
		btnDesc = (Button) findViewById(R.id.btnDesc);
		btnSpec = (Button) findViewById(R.id.btnSpecs);
		btnContact = (Button) findViewById(R.id.btnContacts);


		llayoutMain = (LinearLayout) findViewById(R.id.llayoutMain);
		llayoutDesc = (LinearLayout) findViewById(R.id.llayoutDesc);
		llayoutSpec = (LinearLayout) findViewById(R.id.llayoutSpec);
		layoutContact = (LinearLayout) findViewById(R.id.layoutcontact);

		itemSpecList = (ListView) findViewById(R.id.itemSpecList);

		// Keeps the soft keyboard hidden whenever this window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// dataBind must run first so item_status is set before any tab click reads it.
		dataBind();
		imagebind();
		contactBind();

		btnMain.setOnClickListener(this);
		btnDesc.setOnClickListener(this);
		btnSpec.setOnClickListener(this);
		btnContact.setOnClickListener(this);

		// Main starts as the selected tab; pressed is cleared so only the selected state applies.
		btnMain.setSelected(true);
		btnMain.setPressed(false);


	}


	private void dataBind() {
		// Any exception from the lookup or from setting text is swallowed, leaving the views as
		// laid out.
		try {
			InfoItem info = new Item().getInfo(item_key);
			if (info != null) {
				item_status = info.getIs_pdf();
				txtItemName.setText(info.getItem_id());
				txtMCategory.setText(info.getM_category_id());
				txtCategory.setText(info.getCategory_id());
				// Two tab characters indent the first line of the description.
				txtDesc.setText("\t\t"+info.getDescription());
				txtBrand.setText(info.getBrand());
				txtModel.setText(info.getModel());
				txtYear.setText(info.getYear());
				txtCountry.setText(info.getCountry());
			}
		} catch (Exception e) {
		}

		// Items with a PDF show it instead of the spec list
		if (item_status == 0) {
			// If the lookup failed, item_status keeps its earlier value, 0 on first creation, so
			// the spec list is still tried.
			itemSpecBind();
		}
	}

	private void contactBind() {
		try {
			InfoContacts info = new Contacts().getInfo(contactKey);
			if (info != null) {
				txtAddress.setText(info.getAddress());
				txtTel.setText(info.getTelPhone());
				txtHp.setText(info.getHphone());
				txtFax.setText(info.getFax());
				txtEmail.setText(info.getEmail());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void imagebind() {
		try {
			ArrayList<InfoItemImage> infoList = new ItemImage().getInfoList(item_key);
			if (infoList != null) {
				mViewPager.setAdapter(new ImageSlideAdapter(DetailActivity.this,
						infoList,DetailActivity.this));
				// The indicator is bound only when an image list came back.
				mIndicator.setViewPager(mViewPager);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void itemSpecBind() {
		try {
			ArrayList<InfoItemSpec> list = new ItemSpec().getInfoList(item_key);
			if (list != null) {
				adapter = new ItemSpecAdapter(DetailActivity.this, list);
				itemSpecList.setAdapter(adapter);
				// Called after setAdapter because the sizing method reads rows from the adapter
				// and returns early when there is none.
				justifyListViewHeightBasedOnChildren(itemSpecList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**** Sets the height of the ListView from the measured heights of its items,
	 **** adding extra space for items with long spec texts. ****/
	public static void justifyListViewHeightBasedOnChildren (ListView listView) {

		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}
		ViewGroup vg = listView;
		int totalHeight = 0;
		// Example: three rows measuring 50 px with spec lengths 10, 30 and 80 (names short) add 0,
		// 300 and 700, giving 150 + 1000 = 1150; with 2 px dividers the list gets 1150 + 2 × 2 =
		// 1154.
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the recycled view inflates a new row for each position, used only
			// for measuring.
			View listItem = adapter.getView(i, null, vg);
			// The cast requires every adapter item to be an InfoItemSpec; any other type throws
			// ClassCastException.
			InfoItemSpec iis = (InfoItemSpec) adapter.getItem(i);
			
			int add = ( ( iis.getSpec_name().length() <= 20 ) && ( iis.getSpec().length() <= 20 ) ) ? 0 : 300;
			if(iis.getSpec().length() > 60){
				add=700;
			}
						
			// measure(0, 0) passes UNSPECIFIED for both sizes, so text wrapping at the list width
			// is not counted; the fixed extras above add room for long texts.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + add;
			}

		ViewGroup.LayoutParams par = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count minus one of them.
		par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(par);
		listView.requestLayout();
	}

	@Override
	public void onClick(View v) {
		// The cast assumes only the four tab buttons use this listener.
		Button b = (Button) v;
		btnMain.setSelected(false);
		btnMain.setPressed(false);
		btnDesc.setSelected(false);
		btnDesc.setPressed(false);
		btnSpec.setSelected(false);
		btnSpec.setPressed(false);
		btnContact.setSelected(false);
		btnContact.setPressed(false);
		b.setSelected(true);
		b.setPressed(false);
		// All panels are hidden first and then one is shown, so at most one panel is visible after
		// a click.
		llayoutMain.setVisibility(View.GONE);
		llayoutDesc.setVisibility(View.GONE);
		llayoutSpec.setVisibility(View.GONE);
		layoutContact.setVisibility(View.GONE);

		if(b == btnMain){
			llayoutMain.setVisibility(View.VISIBLE);
		}else if(b == btnDesc){
			llayoutDesc.setVisibility(View.VISIBLE);
		}else if( b == btnSpec){
			// For a PDF item the viewer is opened and the selection falls back to Main, so the
			// screen is not left with every panel hidden.
			if(item_status == 1){
				showPdf();
				btnMain.setSelected(true);
				btnMain.setPressed(false);
				btnSpec.setSelected(false);
				btnSpec.setPressed(false);
				llayoutMain.setVisibility(View.VISIBLE);
			}else{
				llayoutSpec.setVisibility(View.VISIBLE);
			}
		}else if( b== btnContact){
			// With contactKey 0 every panel stays hidden while Contacts is marked selected.
			if(contactKey == 0){
				layoutContact.setVisibility(View.GONE);
			}else{
				layoutContact.setVisibility(View.VISIBLE);
			}
		}
	}

		
	private void showPdf() {
		if (checkInternetConnection()) {
			// Uri.encode escapes spaces and reserved characters in the name, so "Pump A" becomes
			// "Pump%20A.pdf".
			String pdf = "http://203.0.113.10:9090/catalogapi/pdfs/"
					+ Uri.encode(itemName) + ".pdf";
			// The whole PDF URL is encoded again so its colons, slashes and percent signs survive
			// as one url query value.
			String uri = "https://docs.google.com/viewer?embedded=true&url="+ Uri.encode(pdf);
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));			
		} else {
			// With no network only a short message is shown and no intent is started.
			Toast.makeText(DetailActivity.this,
					"Please open internet connection", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/*** method for check internet connection. ***/
	private boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// getNetworkInfo returns null when the device lacks that network type, which the checks
		// below treat as not available.
		NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Check if wifi or mobile network is available or not. If any of them is
		// available or connected then it will return true, otherwise false;
		if (mobile != null && mobile.isConnectedOrConnecting()) {
			return true;
		} else if (wifi != null && wifi.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Shows a contact screen with a logo in the action bar and one button that opens a fixed map
 * location through whatever app handles the link. The action bar's up arrow closes the screen.
 */
package com.zalvanex.umgecatalogue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ContactsUsActivity extends AppCompatActivity{
	String appUrl;
	Button btnfind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_contactus);

	    ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        // OR-ing in DISPLAY_SHOW_CUSTOM keeps the current display options, such as the up arrow,
        // while turning on the custom view set below.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        ImageView imageView = new ImageView(actionBar.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.umg_logo2);
        // 180 wide and 65 high are raw pixel sizes, not density-independent units.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                180, 65, Gravity.CENTER_HORIZONTAL | Gravity.RIGHT);
        imageView.setLayoutParams(layoutParams);

        actionBar.setCustomView(imageView);

        appUrl = "https://www.google.com.mm/maps/place/ExampleCo/@0.0,0.0,17z?hl=en";

        btnfind = (Button) findViewById(R.id.btn_find);
        // Alpha 100 out of 255 makes the button background roughly 40 percent opaque.
        btnfind.getBackground().setAlpha(100);
        btnfind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty URL does nothing; any other value goes to the system as an ACTION_VIEW
				// intent.
				if(appUrl.equals("")){}
				else{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
				}				
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the up arrow is handled here; every item still reaches the superclass.
		if(id == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows a three-column grid of items, either for one category (mode 0, keyed by category_key) or
 * for a search criterion (mode 1, cri), both taken from the launching intent's extras. onCreate
 * reads the extras and calls init, which sets up the grid and its tap handler and then starts
 * ItemsTask. That task queries on a background thread behind a progress dialog and installs a new
 * ItemAdapter when the list arrives. The action-bar search box filters that adapter as the text
 * changes, and a tapped cell opens DetailActivity for that item.
 */
package com.zalvanex.umgecatalogue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.umgecatalogue.adapter.ItemAdapter;
import com.zalvanex.umgecatalogue.bl.Item;
import com.zalvanex.umgecatalogue.helper.RecyclerItemClickListener;
import com.zalvanex.umgecatalogue.info.InfoItem;

import java.util.ArrayList;
import java.util.List;

public class ItemsActivity extends AppCompatActivity {

    /**
     * Passed to ItemsTask as its key; only read when mode is 0.
     */
    int category_key = 0;
    String category_id = "";

    /**
     * 0 means browse by category; any other value makes onCreate read "cri" instead.
     */
    int mode = 0;
    String cri;

    private ProgressDialog pDialog;

    ItemAdapter itemAdapter;
    RecyclerView itemsView;
    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras must not be null here; a missing "mode" extra reads as 0, so the activity
        // falls back to category mode.
        Bundle bundle = getIntent().getExtras();
        mode = bundle.getInt("mode");
        // Non-zero modes take the title from cri, but ItemsTask only runs a query for modes 0 and
        // 1.
        if (mode == 0) {
            category_key = bundle.getInt("category_key");
            category_id = bundle.getString("category_id");
            getSupportActionBar().setTitle(category_id);
        } else {
            cri = bundle.getString("cri");
            getSupportActionBar().setTitle(cri);
        }

        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each keystroke, so submit only drops focus, and
                // returning true marks it as handled.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter exists only once items have been loaded
                if (itemAdapter != null)
                    itemAdapter.filter(newText);
                // Returning false leaves SearchView's own default handling of the change in place.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finish() the call still falls through to super, so the event is not reported as
        // consumed here.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        // Three items per row.
        lLayout = new GridLayoutManager(this, 3);
        itemsView = (RecyclerView) findViewById(R.id.items_view);
        itemsView.setLayoutManager(lLayout);
        itemsView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // replacing the adapter does not force a relayout of the parent.
        itemsView.setHasFixedSize(true);

        itemsView.setDrawingCacheEnabled(true);
        itemsView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        // The adapter is only dereferenced on a tap, and rows exist only after onPostExecute has
        // installed an adapter.
        itemsView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InfoItem info = itemAdapter.getInfo(position);
                intendDetail(info.getItem_key(), info.getContact_key(), info.getItem_id());
            }
        }));
        // Started last, so the click listener and layout manager are in place before any result
        // arrives.
        new ItemsTask(category_key).execute();
    }

    // load item list
    private List<InfoItem> getItemList() {
        List<InfoItem> itemLists = new ArrayList<InfoItem>();
        try {
            Item pItem = new Item();
            itemLists = pItem.getInfoListByCatKey(category_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemLists;
    }

    // go detail for item
    private void intendDetail(int item_key, int contactKey, String itemName) {
        // DetailActivity reads these three extras by these exact keys.
        Intent intent = new Intent(ItemsActivity.this, DetailActivity.class);
        intent.putExtra("item_key", item_key);
        intent.putExtra("contactKey", contactKey);
        intent.putExtra("itemName", itemName);
        startActivity(intent);
    }


    /**
     * Inner, non-static task: it reads mode and cri from the activity and writes pDialog,
     * itemAdapter and itemsView on the UI thread.
     */
    public class ItemsTask extends AsyncTask<Void, Void, List<InfoItem>> {
        int key = 0;

        public ItemsTask(int key) {
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and stores it in the shared pDialog field that
            // onPostExecute dismisses.
            pDialog = new ProgressDialog(ItemsActivity.this);
            pDialog.setMessage("Loading...");
            // Not cancellable, so the user cannot dismiss it while the query runs.
            pDialog.setCancelable(false);

            pDialog.show();
        }

        @Override
        protected List<InfoItem> doInBackground(Void... voids) {

            try {
                Item item = new Item();

                // Mode 0 queries by the key given to the constructor; mode 1 queries by the
                // activity's cri.
                if (mode == 0) {
                    return item.getInfoListByCatKey(key);
                } else if (mode == 1) {
                    return item.getInfoListByCri(cri);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached on an exception or any other mode; onPostExecute then keeps the current
            // adapter and only closes the dialog.
            return null;
        }


        @Override
        protected void onPostExecute(List<InfoItem> infoItems) {
            super.onPostExecute(infoItems);

            // An empty but non-null list still installs an adapter, giving an empty grid.
            if (infoItems != null) {
                // The old adapter is detached before the new one is attached, so the view never
                // holds both.
                itemAdapter = null;
                itemsView.setAdapter(null);
                itemAdapter = new ItemAdapter(ItemsActivity.this, infoItems);
                itemsView.setAdapter(itemAdapter);
            }

            //closing the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

        }
    }

}

/*
 * Lists service sub-categories in a vertical list, either for one category (mode 0) or matching a
 * criterion (mode 1), loading them synchronously on the UI thread during onCreate. Tapping a row
 * looks up that sub-category's services. None gives a toast, exactly one opens its PDF directly,
 * and more than one opens a ServiceItemDialog to choose from. The dialog field holds the open
 * chooser, and dismissDialog closes and clears it. Back navigation, onResume and onDestroy all
 * call dismissDialog, so a chooser does not stay open across those transitions.
 */
package com.zalvanex.umgecatalogue;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.umgecatalogue.adapter.ServiceSubCategoryAdapter;
import com.zalvanex.umgecatalogue.bl.CategoryList;
import com.zalvanex.umgecatalogue.bl.Service;
import com.zalvanex.umgecatalogue.common.CommonFunc;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.dialog.ServiceItemDialog;
import com.zalvanex.umgecatalogue.helper.RecyclerItemClickListener;
import com.zalvanex.umgecatalogue.info.InfoService;
import com.zalvanex.umgecatalogue.info.InfoSubCategory;

import java.util.ArrayList;

public class ServiceSubCategoryActivity extends AppCompatActivity {

    RecyclerView recSubCategory;
    int category_key = 0;
    String category_name;
    int mode = 0;
    String cri;

    ServiceSubCategoryAdapter subCategoryAdapter;
    /**
     * Set only when a sub-category has more than one service; reset to null by dismissDialog.
     */
    ServiceItemDialog dialog;
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sub_category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        mode = bundle.getInt("mode");
        if (mode == 0) {
            // Defaults to 0 when the extra is missing.
            category_key = bundle.getInt("category_key", 0);
            category_name = bundle.getString("category_name");
            getSupportActionBar().setTitle(category_name);
        } else if (mode == 1) {
            cri = bundle.getString("cri");
            getSupportActionBar().setTitle(cri);
        }

        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        final MenuItem searchViewItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // no adapter is set when there are no sub categories
                if (subCategoryAdapter != null)
                    subCategoryAdapter.filter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routed through onBackPressed so an open chooser is dismissed before finishing;
                // returning true consumes the event.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initialize() {
        recSubCategory = (RecyclerView) findViewById(R.id.recSubCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recSubCategory.setLayoutManager(linearLayoutManager);
        recSubCategory.setNestedScrollingEnabled(false);
        // Lets rows scroll under the list's padding instead of being clipped at it.
        recSubCategory.setClipToPadding(false);

        //handle item click
        recSubCategory.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is resolved through the adapter to a sub-category key; true
                        // is the only status value this screen passes to bindServices.
                        bindServices(subCategoryAdapter.getCategoryKey(position), true);
                    }
                })
        );

        // bind sub categories
        bindSubCategorys(category_key);
    }

    /**
     * Runs on the calling thread with no progress dialog; the parameter shadows the field of the
     * same name.
     */
    private void bindSubCategorys(int category_key) {
        ArrayList<InfoSubCategory> subCategoryLists = new ArrayList<>();

        try {
            CategoryList pList = new CategoryList();

            if (mode == 0) {
                subCategoryLists = pList.getSubCategoryList(category_key);
            } else if (mode == 1) {
                subCategoryLists = pList.getSubCategoryListByCri(cri);
            }

            // With an empty list no adapter is set, so the list stays blank, taps cannot occur and
            // the search guard skips filtering; a null list would throw here and be caught below.
            if (subCategoryLists.size() > 0) {
                subCategoryAdapter = null;
                recSubCategory.setAdapter(null);

                subCategoryAdapter = new ServiceSubCategoryAdapter(this, subCategoryLists);
                recSubCategory.setAdapter(subCategoryAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindServices(int s_category_key, boolean status) {
        ArrayList<InfoService> dataLists = new ArrayList<>();

        try {
            Service pService = new Service();
            dataLists = pService.getServiveItemList(s_category_key, status);

            // The service count picks the outcome: 0 shows a toast, 1 opens the PDF, and 3, for
            // example, opens the chooser listing all three.
            if (dataLists.size() > 0) {

                if (dataLists.size() > 1) {
                    // The field is overwritten with the new chooser, which dismissDialog will
                    // later close.
                    dialog = new ServiceItemDialog(this, dataLists);
                    dialog.showDialog();
                } else {
                    InfoService info = dataLists.get(0);
                    // The PDF is located by Global.PDF_PATH plus the service's file name, with the
                    // service id passed along.
                    CommonFunc.showPdf(this, Global.PDF_PATH, info.getFile_name(), info.getService_id());
                }

            } else {
                Toast.makeText(this, "Service has not Pdf File !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and repeatable: after the first call clears the field, further calls do nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any chooser before the activity finishes, so it does not outlive its window.
        dismissDialog();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen closes a chooser that was left open when the user moved away.
        dismissDialog();
    }
}

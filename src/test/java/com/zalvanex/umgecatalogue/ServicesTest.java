/*
 * Covers the service screens: the services fragment reached from drawer entry 1, the chooser
 * dialog of a category with several documents, the sub-category list in category and search modes,
 * and CommonFunc.showPdf. Tests call pdf() to create an empty file in Global.PDF_PATH before
 * expecting a viewer, and leave the file absent when expecting a toast.
 */
package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.zalvanex.umgecatalogue.common.CommonFunc;
import com.zalvanex.umgecatalogue.common.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class ServicesTest extends AppTest {

    @Before
    public void catalogue() throws Exception {
        startAppWithCatalogue();
    }

    private MainActivity services() {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView entries = main.findViewById(R.id.fragment_navigation_drawer);
        // Drawer entry 1 switches to the services fragment; the wait also requires the categories
        // list to hold child views, since these arrive after the swap.
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        runLooperUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ServiceCategoryFragment
                && ((RecyclerView) main.findViewById(R.id.items_view)).getChildCount() > 0);
        return main;
    }

    /** The rows of the service chooser that is showing. */
    private static RecyclerView chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.findViewById(R.id.recServiceItem);
        // The dialog's list is measured and laid out at 320 by 400 by hand so that it creates the
        // row views that texts and getChildAt read.
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 400);
        return rows;
    }

    private static void pdf(String name) throws Exception {
        // The folder is made first because createNewFile fails when the parent is missing; an
        // empty file is enough for the existence checks.
        new File(Global.PDF_PATH).mkdirs();
        new File(Global.PDF_PATH, name + ".pdf").createNewFile();
    }

    @Test
    public void servicesListCategoriesOpenPdfsTheChooserAndSubCategories() throws Exception {
        MainActivity main = services();
        RecyclerView mainCategories = main.findViewById(R.id.cardView);
        RecyclerView categories = main.findViewById(R.id.items_view);
        assertEquals(Arrays.asList("Maintenance", "Service Brochure"), texts(mainCategories));
        assertEquals(Arrays.asList("Engine Service", "Warranty"), texts(categories));

        // Warranty has two documents, so tapping it shows the chooser dialog; its second entry has
        // no file and answers with a toast that names it.
        tap(categories, 1);
        RecyclerView rows = chooser();
        assertEquals(Arrays.asList("Warranty Terms", "Warranty Claim"), texts(rows));
        rows.getChildAt(1).performClick();
        assertEquals("Currently, Warranty Claim has not pdf file.", ShadowToast.getTextOfLatestToast());

        // Engine Service opens its sub-category screen, passing its key 5 and its name.
        tap(categories, 0);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceSubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(5, sub.getIntExtra("category_key", -1));
        assertEquals("Engine Service", sub.getStringExtra("category_name"));

        // Once brochure.pdf exists, the second main category starts an ACTION_CHOOSER whose
        // wrapped intent points at that file.
        pdf("brochure");
        tap(mainCategories, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(new File(Global.PDF_PATH, "brochure.pdf")), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void serviceSearchSuggestsCategoryAndSubCategoryAndOpensThemInSearchMode() {
        MainActivity main = services();
        MaterialSearchBar bar = main.findViewById(R.id.searchview);
        // The text field is the second child of the bar's first child; typing filter suggests
        // "category : sub-category" pairs.
        EditText field = (EditText) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
        field.setText("filter");
        // The first suggestion row opens the sub-category screen in mode 1, with the picked name
        // as cri.
        assertTrue(texts(bar).contains("Engine Service : Filter Replacement"));
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        Intent picked = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceSubCategoryActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("Filter Replacement", picked.getStringExtra("cri"));
        assertEquals(1, picked.getIntExtra("mode", -1));

        // The search key sends the typed text unchanged as cri.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("filter", shadowOf(main).getNextStartedActivity().getStringExtra("cri"));
    }

    @Test
    public void subCategoriesOfACategoryOrASearchFilteredAndOpened() throws Exception {
        // Search mode matches CH within sub-category names regardless of case.
        ServiceSubCategoryActivity search = start(ServiceSubCategoryActivity.class, new Intent().putExtra("mode", 1).putExtra("cri", "CH"));
        assertEquals(Arrays.asList("Cooling Check", "Oil Change"), texts(search.findViewById(R.id.recSubCategory)));

        ServiceSubCategoryActivity sub = start(ServiceSubCategoryActivity.class,
                new Intent().putExtra("mode", 0).putExtra("category_key", 5).putExtra("category_name", "Engine Service"));
        RecyclerView list = sub.findViewById(R.id.recSubCategory);
        assertEquals(Arrays.asList("Oil Change", "Filter Replacement", "Cooling Check"), texts(list));

        // The first sub-category has a file and opens a chooser, the second has two documents and
        // shows the chooser dialog, and the third has none and toasts.
        pdf("oil-change");
        tap(list, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(sub).getNextStartedActivity().getAction());
        tap(list, 1);
        assertEquals(Arrays.asList("Filter Guide", "Filter Parts List"), texts(chooser()));
        tap(list, 2);
        assertEquals("Service has not Pdf File !", ShadowToast.getTextOfLatestToast());

        // The action-bar search filter narrows the list regardless of case.
        SearchView filter = (SearchView) shadowOf(sub).getOptionsMenu().findItem(R.id.action_search).getActionView();
        filter.setQuery("FIL", false);
        idle();
        assertEquals(Arrays.asList("Filter Replacement"), texts(list));
    }

    @Test
    public void aPdfOpensInAChooserOrTellsThatThereIsNone() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Without manual.pdf, showPdf toasts with the display name; once the file exists, it
        // starts a chooser wrapping a view intent of type application/pdf on the file's URI.
        CommonFunc.showPdf(main, Global.PDF_PATH, "manual", "Pump Manual");
        assertEquals("Currently, Pump Manual has not pdf file.", ShadowToast.getTextOfLatestToast());

        pdf("manual");
        CommonFunc.showPdf(main, Global.PDF_PATH, "manual", "Pump Manual");
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(new File(Global.PDF_PATH, "manual.pdf")), view.getData());
    }
}

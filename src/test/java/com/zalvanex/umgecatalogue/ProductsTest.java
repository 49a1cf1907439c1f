/*
 * Exercises the product screens on the seeded catalogue: the main-category strip and the
 * per-category sections of the main screen, search suggestions, the item grid in category and
 * search modes, the tabs of the detail screen, and saving an image to the gallery. The @Before
 * method seeds the catalogue with startAppWithCatalogue. main() and items() wait until the
 * items_view list has an adapter, because its contents arrive asynchronously, then idle so that
 * pending work is delivered before any assertion. find reaches widgets inside library views by
 * their type.
 */
package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.zalvanex.umgecatalogue.common.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ProductsTest extends AppTest {

    @Before
    public void catalogue() throws Exception {
        startAppWithCatalogue();
    }

    private MainActivity main() {
        MainActivity main = start(MainActivity.class, new Intent());
        runLooperUntil(() -> ((RecyclerView) main.findViewById(R.id.items_view)).getAdapter() != null);
        idle();
        return main;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, counting the
     * root itself; a view that is not a group ends that branch, and null means no match anywhere.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void productsShowTheFirstMainCategorysSectionsAndOpenItemsAndDetail() {
        MainActivity main = main();
        RecyclerView mainCategories = main.findViewById(R.id.cardView);
        RecyclerView sections = main.findViewById(R.id.items_view);
        // On arrival the first main category is selected, and each of its categories contributes a
        // header, a More button and then its items.
        assertEquals(Arrays.asList("Generators", "Pumps"), texts(mainCategories));
        assertTrue(mainCategories.getLayoutManager().findViewByPosition(0).isSelected());
        assertEquals(Arrays.asList("Diesel Generators", "More", "DG-100", "DG-250", "Petrol Generators", "More", "PG-5"), texts(sections));

        // More on the first section starts a screen with category_key 1 and mode 0; tapping the
        // second item opens its detail with item key 2 and contact key 1.
        sections.getLayoutManager().findViewByPosition(0).findViewById(R.id.btnMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("category_key", -1));
        assertEquals(0, more.getIntExtra("mode", -1));

        RecyclerView items = sections.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler_view_list);
        items.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("item_key", -1));
        assertEquals("DG-250", detail.getStringExtra("itemName"));
        assertEquals(1, detail.getIntExtra("contactKey", -1));

        // Selecting the second main category rebuilds the sections for Pumps.
        tap(mainCategories, 1);
        assertEquals("categories without items get no section",
                Arrays.asList("Submersible Pumps", "More", "SP-40"), texts(sections));
    }

    @Test
    public void searchSuggestsCategoryAndItemAndOpensTheItemsInSearchMode() {
        MainActivity main = main();
        MaterialSearchBar bar = main.findViewById(R.id.searchview);
        // Focusing the bar's text field shows the search tint overlay.
        EditText field = find(bar, EditText.class);
        field.requestFocus();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_search_tint).getVisibility());

        // Suggestions read "category : item". Clicking the first suggestion row starts the items
        // screen with that item id as cri and mode 1, while the keyboard's search key sends the
        // typed text as cri.
        field.setText("Pump");
        List<String> suggestions = texts(bar);
        assertTrue(suggestions.toString(), suggestions.contains("Submersible Pumps : SP-40"));
        ViewGroup rows = (ViewGroup) bar.getChildAt(1);
        rows.getChildAt(0).performClick();
        Intent picked = shadowOf(main).getNextStartedActivity();
        assertEquals("SP-40", picked.getStringExtra("cri"));
        assertEquals(1, picked.getIntExtra("mode", -1));

        field.setText("Diesel");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent confirmed = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), confirmed.getComponent().getClassName());
        assertEquals("Diesel", confirmed.getStringExtra("cri"));
    }

    @Test
    public void sectionsLoadedAfterTheScreenIsGoneAreNotBound() {
        // The serial executor runs tasks one at a time in submission order. The first task waits
        // on the latch while the activity is created and destroyed, and a marker task is queued
        // behind anything submitted meanwhile. Once the latch is released and the marker has run,
        // every earlier task has finished; idling then delivers their results to the destroyed
        // activity, and the test passes as long as nothing throws.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        boolean[] loaded = new boolean[1];
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded[0] = true);
        hold.countDown();
        runLooperUntil(() -> loaded[0]);
        idle();
        assertTrue(loaded[0]);
    }

    private ItemsActivity items(Intent intent) {
        ItemsActivity items = start(ItemsActivity.class, intent);
        runLooperUntil(() -> ((RecyclerView) items.findViewById(R.id.items_view)).getAdapter() != null);
        idle();
        return items;
    }

    @Test
    public void itemsGridByCategoryAndBySearchTextAndFilteredFromTheActionBar() {
        // Mode 0 lists the items of one category_key; mode 1 searches by the cri text, which
        // matches three items here.
        ItemsActivity byCategory = items(new Intent().putExtra("mode", 0).putExtra("category_key", 1).putExtra("category_id", "Diesel Generators"));
        RecyclerView grid = byCategory.findViewById(R.id.items_view);
        assertEquals(Arrays.asList("DG-100", "DG-250"), texts(grid));
        tap(grid, 0);
        Intent detail = shadowOf(byCategory).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("item_key", -1));
        assertEquals(1, detail.getIntExtra("contactKey", -1));

        ItemsActivity bySearch = items(new Intent().putExtra("mode", 1).putExtra("cri", "generators"));
        RecyclerView found = bySearch.findViewById(R.id.items_view);
        assertEquals(Arrays.asList("DG-100", "DG-250", "PG-5"), texts(found));
        SearchView search = find(bySearch.getWindow().getDecorView(), SearchView.class);
        // Each pair is a query and the single item it must leave. HOMEVOLT, dg250 and 2024 do not
        // appear in the shown ids, so the filter also matches other item fields, ignoring case.
        for (String[] filter : new String[][]{{"HOMEVOLT", "PG-5"}, {"dg250", "DG-250"}, {"2024", "DG-100"}, {"pg-", "PG-5"}}) {
            search.setQuery(filter[0], false);
            idle();
            assertEquals(filter[0], Arrays.asList(filter[1]), texts(found));
        }
        // Clearing the query brings back all three results.
        search.setQuery("", false);
        idle();
        assertEquals(3, found.getAdapter().getItemCount());
    }

    private DetailActivity detail(int itemKey, String itemName, int contactKey) {
        return start(DetailActivity.class, new Intent().putExtra("item_key", itemKey).putExtra("itemName", itemName).putExtra("contactKey", contactKey));
    }

    @Test
    public void detailShowsTheItemItsImagesAndItsFourTabs() {
        DetailActivity detail = detail(1, "DG-100", 1);
        // The main panel shows item id, main category, category, brand, model, year and country in
        // that order, and the pager holds the item's two images.
        assertEquals(Arrays.asList("DG-100", "Generators", "Diesel Generators", "PowerMax", "DG100", "2024", "Japan"),
                texts(detail.findViewById(R.id.llayoutMain)));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        // A tab button marks itself selected and hides the other panels; the description keeps its
        // two leading tab characters.
        detail.findViewById(R.id.btnDesc).performClick();
        assertEquals(Arrays.asList("\t\t100 kVA diesel generator"), texts(detail.findViewById(R.id.llayoutDesc)));
        detail.findViewById(R.id.btnSpecs).performClick();
        assertTrue(detail.findViewById(R.id.btnSpecs).isSelected());
        assertEquals(View.GONE, detail.findViewById(R.id.llayoutMain).getVisibility());
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.itemSpecList)).getAdapter().getCount());
        detail.findViewById(R.id.btnContacts).performClick();
        assertEquals(Arrays.asList("12 Example Road, Yangon", "01-555-0100", "09-555-0102", "01-555-0101", "power@example.com"),
                texts(detail.findViewById(R.id.layoutcontact)));

        // Clicking the pager page opens the full-screen image viewer for the same item_key.
        pager.getChildAt(0).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("item_key", -1));
    }

    @Test
    public void detailTabsOfAPdfItemAndOfAnItemWithoutContact() {
        // For item 2 the specs tab opens an external viewer for its PDF instead of switching
        // panels, so the main tab stays selected; %2F is the URL-encoded slash of the file path.
        DetailActivity pdfItem = detail(2, "DG-250", 1);
        pdfItem.findViewById(R.id.btnSpecs).performClick();
        Intent viewer = shadowOf(pdfItem).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getDataString(), viewer.getDataString().endsWith("%2Fpdfs%2FDG-250.pdf"));
        assertTrue(pdfItem.findViewById(R.id.btnMain).isSelected());
        assertEquals(View.VISIBLE, pdfItem.findViewById(R.id.llayoutMain).getVisibility());
        assertEquals(View.GONE, pdfItem.findViewById(R.id.llayoutSpec).getVisibility());

        // With contactKey 0 the contacts tab is still marked selected, but all four panels stay
        // hidden.
        DetailActivity noContact = detail(3, "PG-5", 0);
        noContact.findViewById(R.id.btnContacts).performClick();
        assertTrue(noContact.findViewById(R.id.btnContacts).isSelected());
        for (int panel : new int[]{R.id.llayoutMain, R.id.llayoutDesc, R.id.llayoutSpec, R.id.layoutcontact}) {
            assertEquals(View.GONE, noContact.findViewById(panel).getVisibility());
        }

        // A heading row (no spec, odd: centred, spec hidden, striped) reused for a spec row.
        ListView specs = noContact.findViewById(R.id.itemSpecList);
        // getView(1, null) inflates a fresh heading row, which getView(0) then receives as its
        // convertView to rebind; the checks show the spec row undoes the heading's hidden spec and
        // its stripe.
        View reused = specs.getAdapter().getView(0, specs.getAdapter().getView(1, null, specs), specs);
        TextView spec = reused.findViewById(R.id.txtSpec);
        assertEquals("5 kW", spec.getText().toString());
        assertEquals(View.VISIBLE, spec.getVisibility());
        assertNull(reused.getBackground());
    }

    @Test
    public void downloadSavesTheImageOnScreenToTheGallery() throws Exception {
        ImageViewActivity images = start(ImageViewActivity.class, new Intent().putExtra("item_key", 1));
        ViewPager pager = images.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The second image is made current, and the DCIM folder is created so the download action
        // has a target directory.
        pager.setCurrentItem(1);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();

        images.onOptionsItemSelected(new RoboMenuItem(R.id.icon_download));

        // The copy lands in an ExampleCo folder under DCIM under the image's own file name, and
        // must match the source in Global.IMAGE_PATH byte for byte.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ExampleCo/dg100-side.png");
        assertTrue(saved.exists());
        assertTrue(Arrays.equals(Files.readAllBytes(new File(Global.IMAGE_PATH, "dg100-side.png").toPath()), Files.readAllBytes(saved.toPath())));
        assertEquals("Image Save to Gallery Success!", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Builds a home screen with a horizontal row of main categories, a vertical list of category
 * sections holding their items, and a search bar that lives in the host activity. onViewCreated
 * wires the search bar and then calls init, which maps Global.type to typekey, sets up both lists
 * and calls refresh. refresh binds the main categories, which also sets top_main_cat, and then
 * loads that category's sections in ItemsTask. Tapping a main category rebuilds the sections
 * directly, and search, section and item taps each start another activity with extras.
 */
package com.zalvanex.umgecatalogue

import android.animation.Animator
import android.app.ProgressDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mancj.materialsearchbar.MaterialSearchBar
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter
import com.zalvanex.umgecatalogue.adapter.MainCategoryAdapter
import com.zalvanex.umgecatalogue.adapter.SectionItemListAdapter
import com.zalvanex.umgecatalogue.bl.CategoryList
import com.zalvanex.umgecatalogue.bl.Item
import com.zalvanex.umgecatalogue.bl.MainCategory
import com.zalvanex.umgecatalogue.bl.Suggestion
import com.zalvanex.umgecatalogue.common.Global
import com.zalvanex.umgecatalogue.helper.RecyclerItemClickListener
import com.zalvanex.umgecatalogue.info.InfoCategoryList
import com.zalvanex.umgecatalogue.info.InfoItem
import com.zalvanex.umgecatalogue.info.InfoMainCategory
import com.zalvanex.umgecatalogue.info.InfoSectionItem
import com.zalvanex.umgecatalogue.searchbar.SimpleAnimationListener

class MainFragment : Fragment(), MaterialSearchBar.OnSearchActionListener {
    /**
     * Key of the first main category from the latest successful non-empty getMainCategory call; an
     * empty or failed load leaves the earlier value, 0 at first, in place.
     */
    var top_main_cat = 0
    var categoryView: RecyclerView? = null
    var itemsView: RecyclerView? = null
    private var pDialog: ProgressDialog? = null
    private lateinit var mSearchView: MaterialSearchBar
    private lateinit var mSearchTintView: View
    /**
     * Stays 0 until init maps a Global.type of 1 to 4 onto it.
     */
    var typekey = 0

    var categoryAdapter: MainCategoryAdapter? = null
    var itemAdapter: SectionItemListAdapter? = null
    /**
     * Replaced on each non-blank keystroke; the suggestion strings are mapped from it in order, so
     * a clicked position indexes back into this list.
     */
    private var suggestions: List<Suggestion> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both views are looked up in the activity's layout, not the fragment's, so the host
        // activity must contain them.
        mSearchTintView = requireActivity().findViewById(R.id.view_search_tint)
        mSearchView = requireActivity().findViewById(R.id.searchview)

        mSearchView.setMaxSuggestionCount(20)
        mSearchView.setOnSearchActionListener(this)
        mSearchView.setSuggestionsClickListener(object : SuggestionsAdapter.OnItemViewClickListener {
            override fun OnItemClickListener(position: Int, v: View?) {
                try {
                    val intent = Intent(context, ItemsActivity::class.java)
                    // Any exception here, such as a position beyond the current list, is swallowed
                    // and nothing opens.
                    intent.putExtra("cri", suggestions[position].item)
                    // Mode 1 carries the search criterion under "cri", the same extras that
                    // onSearchConfirmed sends for typed text.
                    intent.putExtra("mode", 1)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }

            override fun OnItemDeleteListener(position: Int, v: View?) {}
        })

        mSearchView.addTextChangeListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text returns early, so the previous suggestions stay as they were.
                if (s.isNullOrBlank()) return

                try {
                    val item = Item()
                    // The lookup runs on the main thread on every text change.
                    suggestions = item.getSearchList(s.toString())
                    mSearchView.updateLastSuggestions(suggestions.map { it.toString() })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        mSearchTintView.setOnClickListener {
            mSearchView.closeSearch()
        }

        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The flag is read and cleared here, so one update request reloads the screen on one
        // resume only.
        if (Global.isupdate) {
            refresh()
            Global.isupdate = false
        }
    }

    override fun onSearchStateChanged(enabled: Boolean) {
        if (enabled) {
            // The tint is made visible before fading in so that the alpha animation can be seen.
            mSearchTintView.visibility = View.VISIBLE
            mSearchTintView.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(SimpleAnimationListener())
                .start()
        } else {
            // Fading out sets GONE only when the animation ends, so the tint keeps catching taps
            // until it has fully faded.
            mSearchTintView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : SimpleAnimationListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mSearchTintView.visibility = View.GONE
                    }
                })
                .start()
        }
    }


    override fun onSearchConfirmed(text: CharSequence?) {
        // Blank or null input opens nothing.
        if (text.isNullOrBlank()) return

        val intent = Intent(context, ItemsActivity::class.java)
        intent.putExtra("cri", text.toString())
        intent.putExtra("mode", 1)
        startActivity(intent)
    }


    override fun onButtonClicked(buttonCode: Int) {
        // The cast assumes the host activity is a MainActivity.
        if (buttonCode == MaterialSearchBar.BUTTON_NAVIGATION) {
            (activity as MainActivity).openDrawer()
        } else if (buttonCode == MaterialSearchBar.BUTTON_BACK) {
            // Back clears the suggestion list shown under the bar.
            mSearchView.clearSuggestions()
        }
    }



    private fun refresh() {
        // The order matters, because bindMainCategorys updates top_main_cat and only then is its
        // value passed to ItemsTask.
        bindMainCategorys()
        ItemsTask(top_main_cat).execute()
    }

    private fun init() {
        // Unknown types leave the previous type key in place
        when (Global.type) {
            1 -> typekey = 1
            2 -> typekey = 2
            3 -> typekey = 3
            4 -> typekey = 4
        }

        // The lists are found in the fragment's own view, so init must run after onCreateView has
        // returned that view.
        categoryView = requireView().findViewById(R.id.cardView)
        categoryView!!.setHasFixedSize(true)
        categoryView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        itemsView = requireView().findViewById(R.id.items_view)
        itemsView!!.setHasFixedSize(true)
        itemsView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // A tap builds the sections synchronously on the main thread, with no progress dialog, and
        // does not change top_main_cat, so a later refresh shows the first category again.
        categoryView!!.addOnItemTouchListener(RecyclerItemClickListener(activity) { _: View?, position: Int ->
            bindItems(generateSection(categoryAdapter!!.getKey(position)))
        })

        refresh()
    }

    private fun bindMainCategorys() {
        val mainCategory = getMainCategory(typekey)
        categoryAdapter = MainCategoryAdapter(mainCategory, true)
        categoryView!!.adapter = categoryAdapter
    }

    private fun bindItems(items: List<InfoSectionItem>) {
        // The old adapter is detached before the new one is built, so the list never points at a
        // stale adapter during the swap.
        itemAdapter = null
        itemsView!!.adapter = null

        // A section tap opens ItemsActivity in mode 0 with the category key and id. An item tap
        // goes to intendDetail, where item_key and contactKey must be non-null or the !! throws.
        itemAdapter = SectionItemListAdapter(requireContext(), items,
            mListener = { _, category_key, category_id ->
                val intent = Intent(context, ItemsActivity::class.java)
                intent.putExtra("category_key", category_key)
                intent.putExtra("category_id", category_id)
                intent.putExtra("mode", 0)
                startActivity(intent)
            },
            mItemListener = { _, item_key, itemName, contactKey ->
                intendDetail(
                    item_key!!,
                    itemName, contactKey!!
                )
            });
        itemsView!!.adapter = itemAdapter
    }

    /**
     * Only categories that have items become sections. For example, three categories holding 2, 0
     * and 5 items give two sections, in the categories' order.
     */
    private fun generateSection(m_category_key: Int): ArrayList<InfoSectionItem> {
        val itemList: ArrayList<InfoSectionItem> = ArrayList<InfoSectionItem>();
        val categories = getCategoryList(m_category_key)
        for (i in categories.indices) {
            val category = categories[i]
            val category_key = category.key
            val item: InfoSectionItem = InfoSectionItem()
            item.category_key = category_key
            item.category_id = category.id
            item.allItemsInSection = getItemList(category_key)
            // A category whose item lookup failed gets an empty list from getItemList and is
            // dropped here as well.
            if (item.allItemsInSection.size > 0) itemList.add(item)
        }
        return itemList
    }

    /**
     * The parameter shadows the field of the same name. On failure the list is empty and
     * top_main_cat keeps its earlier value.
     */
    private fun getMainCategory(typekey: Int): List<InfoMainCategory> {
        var listOfMainCategory: ArrayList<InfoMainCategory> = ArrayList()
        try {
            listOfMainCategory = MainCategory().getInfoList(typekey)
            if (listOfMainCategory.size > 0) top_main_cat = listOfMainCategory[0].m_category_key
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOfMainCategory
    }

    /**
     * Failures are printed and become an empty list, so callers never see the exception.
     */
    private fun getItemList(category_key: Int): List<InfoItem> {
        var listOfItem = listOf<InfoItem>()
        try {
            listOfItem = Item().getInfoListByCatKey(category_key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOfItem
    }

    /**
     * An empty list on failure makes generateSection return no sections.
     */
    private fun getCategoryList(m_category_key: Int): ArrayList<InfoCategoryList> {
        var listOfItem = ArrayList<InfoCategoryList>()
        try {
            listOfItem = CategoryList().getCategoryList(m_category_key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOfItem
    }

    /**
     * DetailActivity receives the item's key, name and contact key as extras.
     */
    private fun intendDetail(item_key: Int, itemName: String, contactKey: Int) {
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("item_key", item_key)
        intent.putExtra("itemName", itemName)
        intent.putExtra("contactKey", contactKey)
        startActivity(intent)
    }

    /**
     * Sections are built off the main thread, then bound on it. A null result, from an exception,
     * leaves the current items in place; a fragment that has left its activity binds nothing.
     */
    private inner class ItemsTask(var key: Int) : AsyncTask<Void?, Void?, ArrayList<InfoSectionItem>?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog is non-cancelable and is shown before the background work starts.
            pDialog = ProgressDialog(activity)
            pDialog!!.setMessage("Loading...")
            pDialog!!.setCancelable(false)
            pDialog!!.show()
        }

        /**
         * key was fixed when the task was built, so a later change to top_main_cat does not affect
         * a running task.
         */
        override fun doInBackground(vararg voids: Void?): ArrayList<InfoSectionItem>? {
            return try {
                generateSection(key)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(sections: ArrayList<InfoSectionItem>?) {
            super.onPostExecute(sections)
            if (!isAdded) return

            sections?.let {
                bindItems(it)
            }

            // The dialog is dismissed whether or not sections came back.
            if (pDialog!!.isShowing) pDialog!!.dismiss()
        }
    }
}

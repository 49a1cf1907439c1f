/*
 * Builds the main catalogue screen: a horizontal strip of main categories above a vertical list of
 * categories, plus the host activity's search bar and tint overlay. onViewCreated finds the
 * activity's search views, registers listeners and calls init() to set up both RecyclerViews and
 * their tap handlers; onResume then fills them through refresh(). Typing stores search results in
 * suggestions so a tapped suggestion can be read back by position, and both suggestion taps and
 * confirmed searches start ServiceSubCategoryActivity with mode 1. The dialog field keeps any open
 * file picker so dismissDialog and onDestroy can close it.
 */
package com.zalvanex.umgecatalogue

import android.animation.Animator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mancj.materialsearchbar.MaterialSearchBar
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter
import com.zalvanex.umgecatalogue.adapter.ServiceCategoryAdapter
import com.zalvanex.umgecatalogue.adapter.ServiceMainCategoryAdapter
import com.zalvanex.umgecatalogue.bl.CategoryList
import com.zalvanex.umgecatalogue.bl.MainCategory
import com.zalvanex.umgecatalogue.bl.Service
import com.zalvanex.umgecatalogue.bl.Suggestion
import com.zalvanex.umgecatalogue.common.CommonFunc
import com.zalvanex.umgecatalogue.common.Global
import com.zalvanex.umgecatalogue.dialog.ServiceItemDialog
import com.zalvanex.umgecatalogue.helper.RecyclerItemClickListener
import com.zalvanex.umgecatalogue.searchbar.SimpleAnimationListener

/**
 * The fragment passes itself to setOnSearchActionListener, so the three search callbacks below
 * come from the search bar.
 */
class ServiceCategoryFragment() : Fragment(), MaterialSearchBar.OnSearchActionListener {
    var recMainCategoryView: RecyclerView? = null
    var recCategoryView: RecyclerView? = null

    var mainCategoryAdapter : ServiceMainCategoryAdapter? = null
    var categoryAdapter : ServiceCategoryAdapter? = null
    var dialog: ServiceItemDialog? = null
    /**
     * Holds the key of the first main category from the last non-empty load, and stays 0 until one
     * succeeds; refresh() uses it to reset the lower list to that category.
     */
    var top_main_cat=0
    private lateinit var mSearchTintView: View
    private lateinit var mSearchView: MaterialSearchBar
    /**
     * Positions here match the strings given to updateLastSuggestions, which lets a suggestion
     * click at index N read the same item.
     */
    private var suggestions: List<Suggestion> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These views belong to the activity, not this fragment's layout, so the fragment must be
        // attached; the !! throws otherwise.
        mSearchTintView = getActivity()!!.findViewById(R.id.view_search_tint)
        mSearchView = getActivity()!!.findViewById(R.id.searchview)

        mSearchView.maxSuggestionCount=20

        mSearchView.setOnSearchActionListener(this)
        mSearchView.setSuggestionsClickListener(object : SuggestionsAdapter.OnItemViewClickListener {
            override fun OnItemClickListener(position: Int, v: View?) {
                try {
                    val intent= Intent(context, ServiceSubCategoryActivity::class.java)
                    // The click position indexes suggestions; any exception, such as the list
                    // having changed since it was shown, is swallowed and nothing opens.
                    intent.putExtra("cri",suggestions[position].item)
                    intent.putExtra("mode",1)
                    startActivity(intent)
                }catch (e:Exception){

                }
            }
            override fun OnItemDeleteListener(position: Int, v: View?) {
            }
        })

        mSearchView.addTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank input skips the search, so the previous suggestions stay as they were.
                if (charSequence==null||charSequence.isBlank()) return
                try{
                    val category=CategoryList()
                    // Each change replaces suggestions before updating the bar, keeping the
                    // displayed strings and the stored items in the same order.
                    suggestions =category.getSearchList(charSequence.toString())
                    mSearchView.updateLastSuggestions(suggestions.map { it.toString() })
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        // Closing the search here also leads to onSearchStateChanged(false), which fades the tint
        // out.
        mSearchTintView.setOnClickListener(View.OnClickListener { mSearchView.closeSearch() })

        // init() calls requireView(), which only works because onCreateView has already returned
        // the inflated layout.
        init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Global.isupdate is cleared once it has been seen; refresh() also runs on every resume
        // whatever the flag says.
        if(Global.isupdate){
            refresh()
            Global.isupdate=false
        }
        refresh()
    }

    override fun onSearchStateChanged(enabled: Boolean) {
        if (enabled) {
            // The tint is made visible before the 300 ms fade-in so that the animation can be
            // seen.
            mSearchTintView.setVisibility(View.VISIBLE)
            mSearchTintView
                .animate()
                .alpha(1.0f)
                .setDuration(300)
                .setListener(SimpleAnimationListener())
                .start()
        } else {
            mSearchTintView
                .animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(object : SimpleAnimationListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE is set only at the end of the fade-out, so the overlay stays
                        // visible while it fades and then stops catching taps.
                        mSearchTintView.setVisibility(View.GONE)
                    }
                })
                .start()
        }
    }

    override fun onSearchConfirmed(text: CharSequence?) {
        // Null or blank text is ignored; otherwise the raw text is sent as "cri" with mode 1, the
        // same extras a suggestion tap sends.
        if (text != null && !text.isBlank()) {
            val intent= Intent(context, ServiceSubCategoryActivity::class.java)
            intent.putExtra("cri",text.toString())
            intent.putExtra("mode",1)
            startActivity(intent)
        }
    }

    override fun onButtonClicked(buttonCode: Int) {
        // The navigation button casts the host to MainActivity, so any other host throws
        // ClassCastException here.
        if (buttonCode == MaterialSearchBar.BUTTON_NAVIGATION) {
            (activity as MainActivity).openDrawer()
        }
        else if (buttonCode == MaterialSearchBar.BUTTON_BACK) {
            mSearchView.clearSuggestions()
        }
    }

    private fun refresh(){
        if(categoryAdapter!=null) {
            categoryAdapter = null
            recCategoryView!!.setAdapter(null)
        }
        // bindMainCategorys must run first because it sets top_main_cat, which bindCategorys then
        // reads.
        bindMainCategorys()
        bindCategorys(top_main_cat)
    }

    private fun init(){
        recMainCategoryView = requireView().findViewById(R.id.cardView)
        recMainCategoryView!!.setHasFixedSize(true)
        recMainCategoryView!!.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))

        recCategoryView = requireView().findViewById(R.id.items_view)
        recCategoryView!!.setHasFixedSize(true)
        recCategoryView!!.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))

        // Reading the adapter with !! means a tap before any main categories have loaded throws.
        recMainCategoryView!!.addOnItemTouchListener(
            RecyclerItemClickListener(activity) { view, position ->
                val main_cat=mainCategoryAdapter!!.getInfo(position)
                // A status of 1 opens the PDF for the service keyed by m_category_key; any other
                // status reloads the lower list for that main category.
                if(main_cat.status==1){
                    try{
                        val info=Service().getInfo(main_cat.m_category_key)
                        CommonFunc.showPdf(context,Global.PDF_PATH,info.file_name,info.service_id)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                else
                    bindCategorys(main_cat.m_category_key)
            }
        )

        recCategoryView!!.addOnItemTouchListener(
            RecyclerItemClickListener(activity) { view, position ->
                val category=categoryAdapter!!.getInfo(position)
                // A status of 1 opens the category's service files. Otherwise the sub-category
                // screen starts with the key, the id as "category_name" and mode 0.
                if(category.getStatus()==1){
                    bindServiceItem(category.key)
                } else {
                    val intent= Intent(context, ServiceSubCategoryActivity::class.java)
                    intent.putExtra("category_key",category.key)
                    intent.putExtra("category_name",category.id)
                    intent.putExtra("mode",0)
                    startActivity(intent)
                }
            }
        )
    }

    private fun bindMainCategorys(){
        try {
            val list= MainCategory().getInfoList(2)
            // An empty result leaves the previous adapter and top_main_cat unchanged.
            if(list.size>0) {
                top_main_cat=list[0].m_category_key
                mainCategoryAdapter = ServiceMainCategoryAdapter(list, true)
                recMainCategoryView!!.setAdapter(mainCategoryAdapter)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun bindCategorys(m_category_key:Int){
        try {
            val list= CategoryList().getCategoryList(m_category_key)
            // An empty result keeps the old list on screen, so choosing a main category with no
            // categories does not clear the lower list.
            if(list.size>0) {
                categoryAdapter=null
                recCategoryView!!.setAdapter(null)
                categoryAdapter= ServiceCategoryAdapter(context,list)
                recCategoryView!!.setAdapter(categoryAdapter)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun bindServiceItem(category_key:Int){
        try {
            val list= Service().getServiveItemList(category_key,false)
            // An empty file list shows a toast instead of opening anything.
            if(list.size>0) {
                // Several files: let the user pick one; a single file opens directly
                if(list.size>1) {
                    // The reference is stored so dismissDialog can close the picker later; opening
                    // another one overwrites it.
                    dialog= ServiceItemDialog(context,list)
                    dialog!!.showDialog()
                }
                else  {
                    val info=list[0]
                    CommonFunc.showPdf(context,Global.PDF_PATH,info!!.file_name,info.service_id)
                }
            }else{
                Toast.makeText(context,"Service has not Pdf File !", Toast.LENGTH_SHORT).show()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun dismissDialog(){
        // This does nothing when no dialog is held, and clearing the reference makes a repeated
        // call do nothing as well.
        if(dialog!=null)
        {
            dialog!!.dismissDialog()
            dialog=null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any file picker still open is closed when the fragment is destroyed.
        dismissDialog()
    }
}

/*
 * Hosts a navigation drawer and swaps the main content area according to the drawer selection.
 * onCreate wires up DrawerFragment, registers this activity as its listener, and shows position 0
 * at start. Each later selection goes through onDrawerItemSelected to displayView. For positions 0
 * and 1, displayView stores the title and id in Global and replaces container_body. Back presses
 * close the drawer first, and otherwise need a second press to exit.
 */
package com.zalvanex.umgecatalogue

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalvanex.umgecatalogue.common.Global
import com.zalvanex.umgecatalogue.info.InfoMenu

class MainActivity : AppCompatActivity(), DrawerFragment.FragmentDrawerListener {


    /**
     * Milliseconds of the last back press that showed the exit toast; it starts at zero, so the
     * first press always shows the toast.
     */
    private var lastBackPressedTime: Long = 0
    private lateinit var drawerFragment: DrawerFragment
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.hide()
        drawerFragment = supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as DrawerFragment
        drawerFragment.setUp(
            R.id.fragment_navigation_drawer,
            findViewById(R.id.drawer_layout), null)
        // Registering makes drawer taps arrive at onDrawerItemSelected.
        drawerFragment.setDrawerListener(this)
        // The start screen is MainFragment, with Global.title set to "Products" and Global.type
        // set to 1.
        displayView(0,InfoMenu(1,"Products",0))


    }


    override fun onBackPressed() {
        // An open drawer takes the back press, so exiting only happens with the drawer closed.
        val isDrawerOpen = drawerFragment.isOpened
        if (isDrawerOpen) {
            drawerFragment.closeDrawer()
        }else{
            // a second press within one second exits
            if(lastBackPressedTime < System.currentTimeMillis() - 1000){
                 lastBackPressedTime = System.currentTimeMillis();
                Toast.makeText(this,"Press one more time to exit!",Toast.LENGTH_SHORT).show()

            }else{
                this@MainActivity.finish()
            }



        }
    }

    override fun onDrawerItemSelected(view: View, position: Int,info: InfoMenu) {
        displayView(position,info)
    }



    private fun displayView(position: Int, info: InfoMenu) {

        // Only positions 0 and 1 assign a fragment and update Global; 4 and 5 launch separate
        // activities, and 2 and 3 only show a toast.
        when (position) {
            0 -> {
                fragment = MainFragment()
                Global.title = info.menu
                Global.type = info.id
            }
            1 -> {
                fragment = ServiceCategoryFragment()
                Global.title = info.menu
                Global.type = info.id
            }
            2 -> Toast.makeText(applicationContext,"Coming Soon",Toast.LENGTH_SHORT).show()
            3 -> Toast.makeText(applicationContext,"Coming Soon",Toast.LENGTH_SHORT).show()
            4 -> {
                var intent =  Intent(this@MainActivity, ContactsUsActivity::class.java)
                this@MainActivity.startActivity(intent)

            }
            5 -> {
                var intent =  Intent(this@MainActivity, SettingActivity::class.java)
                this@MainActivity.startActivity(intent)
            }
        }






        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container_body, fragment!!)
            fragmentTransaction.commit()

        }
    }
    /**
     * Lets holders of this activity open the private drawerFragment.
     */
    fun openDrawer(){
        drawerFragment.openDrawer();
    }
}

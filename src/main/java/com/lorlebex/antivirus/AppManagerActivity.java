/*
 * Hosts AppListFragment in a container and gives it the intent extras, and sets up a search view
 * and the deep audit menu item in the action bar. Searching and closing the search go to listeners
 * that take this activity.
 */
package com.lorlebex.antivirus;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.lorlebex.antivirus.utils.Utility;

/**
 * app manager
 */
public class AppManagerActivity extends BaseActivity {

    AppListFragment listFragment;
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);
	    // Add list to fragment
        ActionBar ab = getActionBar();
	    ab.setBackgroundDrawable(getResources().getDrawable(R.color.graphite_bg));
	    ab.setDisplayHomeAsUpEnabled(true); 
	    if (findViewById(R.id.fragment_container) != null) {
	        // After recreation the fragment manager restores the fragment it had, so adding one
	        // again would create a duplicate; listFragment stays null in that case.
	        if (savedInstanceState != null) {
	            return;
	        }
	        listFragment = new AppListFragment();
	        // The fragment gets the same extras this activity was started with.
	        listFragment.setArguments(getIntent().getExtras());
	        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
	    }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        
        menu.findItem(R.id.action_search).setVisible(true);

        // Get the SearchView and set the searchable configuration
        SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView sv = (SearchView) menu.findItem(R.id.action_search).getActionView(); 
        if (sv != null) {
            sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
            sv.setIconifiedByDefault(true);
            sv.setOnQueryTextListener(new AppSearchQueryListener(this));
            sv.setOnCloseListener(new AppSearchCloseListener(this));
        }
        
        MenuItem item = menu.findItem(R.id.action_deep_audit);
        // The deep audit item is shown only while Utility.isFeatureEnabled() returns true.
        if(Utility.isFeatureEnabled()){
            //add deep audit menu
            item.setVisible(true);
        }else{
            item.setVisible(false);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    
}

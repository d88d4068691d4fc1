/*
 * Sets up a screen with a toolbar and three titled tabs backed by a ViewPager. The PagerAdapter is
 * built after the tabs are added, so it receives their count. Two listeners keep the tabs and
 * pages in step in both directions: swiping a page moves the tab indicator, and selecting a tab
 * changes the page. The lifecycle overrides only log under TAG.
 */
package com.eltetra.takenote.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.eltetra.takenote.R;

public class LearnBrailleActivity extends AppCompatActivity{

    final String TAG="KAS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_braillelearning);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

// Giving tabs their titles
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Alphabets"));
        tabLayout.addTab(tabLayout.newTab().setText("Numbers"));
        tabLayout.addTab(tabLayout.newTab().setText("Punctuations"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tab count is read here, after the three tabs are added, so the adapter receives 3.
        // Adding a tab means adding it before this line.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping to another page selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager to the page at the same index. Unselect and reselect
        // events are only logged.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG,"LearnBrailleActivity onTabSelected"+tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
                Log.i(TAG,"LearnBrailleActivity onTabSelected"+tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i(TAG,"LearnBrailleActivity onTabUnselected"+tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG,"LearnBrailleActivity onTabReselected"+tab.getPosition());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG,"LearnBrailleActivity onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG,"LearnBrailleActivity onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG,"LearnBrailleActivity onStop");
    }

}

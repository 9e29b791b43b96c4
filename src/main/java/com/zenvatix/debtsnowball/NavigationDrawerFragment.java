/*
 * Shows the three sections in a drawer list and reports picks, opens and closes to the activity,
 * which onAttach takes as the callbacks. On a fresh start onCreate selects the first section
 * before any view exists; onCreateView then builds the list, and the activity must call setUp to
 * join the fragment to its DrawerLayout and action bar through an ActionBarDrawerToggle. The
 * chosen position lives in mCurrentSelectedPosition, is saved in the instance state and is passed
 * to every callback. selectItem checks each piece for null because it can run before the list view
 * or setUp exist.
 */
package com.zenvatix.debtsnowball;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The navigation drawer: a list of the three sections. Choosing one closes the drawer and tells
 * the callbacks, which replace the content; the callbacks also hear when the drawer opens and
 * closes.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Callbacks that the activity holding this fragment implements.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * The position is the index in the drawer list, 0 to 2, in the order the three titles are
         * given to the adapter.
         */
        void onNavigationDrawerItemSelected(int position);
        void onNavigationDrawerOpened(int position);
        void onNavigationDrawerClosed(int position);
    }

    /**
     * Bundle key under which onSaveInstanceState stores the selected position and onCreate reads
     * it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Set in onAttach; the toggle's open and close handlers call it without a null check.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The drawer view that selectItem asks the DrawerLayout to close; stays null until setUp runs.
     */
    private View mFragmentContainerView;
    /**
     * Starts at 0, so a fresh start selects the first section.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected below receives the home button.
        setHasOptionsMenu(true);
        // After a restart the content fragment is restored with the rest, so only the first
        // start selects the Debts dashboard.
        if (savedInstanceState != null)
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        else
            selectItem(mCurrentSelectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view must be a ListView for this cast to succeed.
        mDrawerListView = (ListView) inflater.inflate(R.layout.drawer_debt_snowball, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_activated_1, new String[]{
                getString(R.string.title_section1),
                getString(R.string.title_section2),
                getString(R.string.title_section3)}));
        // The view is rebuilt on each creation while the field survives, so the saved or chosen
        // row is checked again here.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    /**
     * Joins this fragment to the activity's drawer and its action bar.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // fragmentId must identify the view that closeDrawer later closes.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // The activity must be an AppCompatActivity with a support action bar set before setUp is
        // called.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Subclassed so that, besides updating the indicator, each open or close also tells the
        // callbacks the current position.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mCallbacks.onNavigationDrawerOpened(mCurrentSelectedPosition);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mCallbacks.onNavigationDrawerClosed(mCurrentSelectedPosition);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the indicator in line with the drawer's present open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * Records the position first, so saved state and the drawer callbacks see it, then checks the
     * row, closes the drawer and notifies. When called from onCreate the list and drawer do not
     * exist yet, so only the callbacks hear of it.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null)
            mDrawerListView.setItemChecked(position, true);
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        if (mCallbacks != null)
            mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate, which then skips selecting again.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * mDrawerToggle is only set by setUp, so setUp must run before any menu item arrives.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens and closes the drawer.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}

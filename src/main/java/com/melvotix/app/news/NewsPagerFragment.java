/*
 * Hosts a ViewPager that pages through the activity's articles, starting at the position given to
 * newInstance, with previous/next menu items and an up button. onAttach keeps the host as an
 * SW24Activity, onCreate reads the position argument, and onCreateView builds the adapter,
 * listener and action bar. PagerPageListener writes each selected page back into position, so the
 * retained instance reopens on the last viewed article.
 */
package com.melvotix.app.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvotix.app.R;
import com.melvotix.app.SW24Activity;

public final class NewsPagerFragment extends Fragment {
    public SW24Activity activity;
    ViewPager viewPager;
    int position;

    private FragmentStatePagerAdapter pagerAdapter;
    private ActionBarSetup actionBarHelper;

    public static NewsPagerFragment newInstance(final int position) {
        final NewsPagerFragment newFragment = new NewsPagerFragment();

        final Bundle arguments = new Bundle();
        arguments.putInt("position", position);

        newFragment.setArguments(arguments);

        return newFragment;
    }

    @Override
    public void onAttach(final Activity hostActivity) {
        super.onAttach(hostActivity);
        try {
            // A host of any other class fails the cast, and the exception is rethrown with the
            // host's description.
            activity = (SW24Activity) hostActivity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(hostActivity.toString() + " must implement SW24Activity");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt("position");
        // Retained across configuration changes, so onCreate runs once and position keeps the
        // listener's value instead of being reset from the arguments.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        final MenuInflater i = getActivity().getMenuInflater();
        i.inflate(R.menu.pager_menu, menu);

        // The menu can be built before onCreateView, so arrow visibility is only computed once the
        // pager exists.
        if (viewPager != null) {
            // With 5 articles, page 0 hides previous and shows next, while page 4 shows previous
            // and hides next.
            menu.findItem(R.id.action_previous).setVisible(
                    viewPager.getCurrentItem() > 0);
            menu.findItem(R.id.action_next).setVisible(
                    viewPager.getCurrentItem() < (pagerAdapter.getCount() - 1));
        }

        super.onCreateOptionsMenu(menu, i);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.pager_fragment,
                container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        pagerAdapter = new NewsPagerAdapter(this, getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because a pager with no adapter ignores the requested item.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new PagerPageListener(this));

        actionBarHelper = new ActionBarSetup(this);
        actionBarHelper.setupActionBar();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up leaves the pager by popping the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            case R.id.action_previous:
                // No bounds check here; the arrows are hidden at the first and last pages instead.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return true;
            case R.id.action_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

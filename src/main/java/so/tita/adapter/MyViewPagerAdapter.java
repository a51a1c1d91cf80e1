package so.tita.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import so.tita.common.view.BaseFragment;

/**
 * Pages the fragments of a SparseArray by their keys 0..size-1; the visible page gets the user
 * visible hint.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    public final SparseArray<BaseFragment> fragments;

    @SuppressWarnings("deprecation")
    public MyViewPagerAdapter(FragmentManager fragmentManager, SparseArray<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

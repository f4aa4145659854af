/*
 * Pager adapter that builds each tab's fragment by reflection from a FragmentHolder, which gives
 * the class, title and optional arguments. It keeps a soft reference to every instance it creates,
 * so callers can look up a live fragment by position or class.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TabCommonAdapter extends FragmentStatePagerAdapter {
	private List<FragmentHolder> fragList = new ArrayList<FragmentHolder>();

	public TabCommonAdapter(FragmentManager fm,
			List<FragmentHolder> fragList) {
		super(fm);
		// The caller's list is used as-is, so changes to it alter getCount and need
		// notifyDataSetChanged.
		this.fragList = fragList;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must be a valid index. newInstance requires an accessible no-arg
		// constructor. A null class or a failed creation returns a blank Fragment, which is not
		// stored in realFragment.
		FragmentHolder fh = fragList.get(position);
		try {
			if (fh.fragment != null) {
				Fragment fragment = fh.fragment.newInstance();
				if (fh.args != null)
					fragment.setArguments(fh.args);
				// A soft reference, so this lookup does not keep a destroyed page's fragment
				// reachable.
				fh.realFragment = new SoftReference<Fragment>(fragment);
				return fragment;
			}
		} catch (Exception e) {
		}
		return new Fragment();
	}

	@Override
	public int getCount() {
		return fragList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		FragmentHolder fh = fragList.get(position);
		if (fh.title != null)
			return fh.title;
		return "";
	}

	public Fragment getFragmentAtPosition(int currentPosition) {
		FragmentHolder fragmentHolder = fragList.get(currentPosition);
		// Returns null if the holder is null, if the page was never created, or if its fragment
		// has been collected.
		return fragmentHolder != null && fragmentHolder.realFragment != null ? fragmentHolder.realFragment
				.get() : null;
	}

	public Fragment getFragment(Class<? extends Fragment> fra) {
		if (!fragList.isEmpty()) {
			for (FragmentHolder fh : fragList) {
				// Compares class names, and the first holder with a reference wins even if that
				// reference has been cleared, in which case null is returned.
				if (fh.fragment != null && fh.fragment.getName().equals(fra.getName())
						&& fh.realFragment != null) {
					return fh.realFragment.get();
				}
			}
		}
		return null;
	}

	public static class FragmentHolder {
		public Class<? extends Fragment> fragment;
		public String title;
		public SoftReference<Fragment> realFragment;
		public Bundle args;

		public FragmentHolder(Class<? extends Fragment> fragment, String title) {
			this.fragment = fragment;
			this.title = title;
		}

		public FragmentHolder(Class<? extends Fragment> fragment, String title,
				Bundle args) {
			this.fragment = fragment;
			this.title = title;
			this.args = args;
		}
	}
}

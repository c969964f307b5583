/*
 * Pages through a given list of SearchFaceItemFragment instances, with titles from a separate list
 * passed to setPageTitles. Both lists use the same positions, so the titles list needs at least as
 * many entries as there are fragments. It must also be set before a tab strip asks for a title.
 */
package com.android.lzlj.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.lzlj.ui.fragment.SearchFaceItemFragment;

import java.util.List;

/**
 * The template pages of NewFaceActivity, each with its title.
 */
public class SearchFaceFragmentAdapter extends FragmentPagerAdapter {

	private List<SearchFaceItemFragment> fragmentList;
	private List<String> pageTitles;

	public SearchFaceFragmentAdapter(FragmentManager fm, List<SearchFaceItemFragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	public void setPageTitles(List<String> pageTitles) {
		this.pageTitles = pageTitles;
	}

	@Override
	public SearchFaceItemFragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles.get(position);
	}
}

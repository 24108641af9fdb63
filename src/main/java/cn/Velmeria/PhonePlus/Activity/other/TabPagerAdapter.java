/*
 * Fragment pager adapter whose pages are the fragments given to addFragment, in insertion order.
 * getCount grows with each add, and getItem returns the stored instance instead of creating a new
 * one.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabPagerAdapter extends FragmentPagerAdapter
{
	private List<Fragment> fragments = new ArrayList<>(4);

	public TabPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	void addFragment(Fragment fragment)
	{
		fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}
}

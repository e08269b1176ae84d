/*
 * Shows the shared menu list from Util.getMenuList in a swipeable pager, each page built by
 * MenuViewPagerAdapter with the image base path taken from the fragment arguments. The pager opens
 * on the page whose index arrives as "position", so the caller must supply an arguments bundle
 * with "position" and "image_path"; a missing bundle throws on null, and a missing "position"
 * falls back to page 0.
 */
package com.ralnetec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetec.R;
import com.ralnetec.adapter.MenuViewPagerAdapter;
import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.List;

public class MenuViewPagerFragment extends Fragment {
	public MenuViewPagerFragment(){
		/*Empty Constructor*/
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_full_imageview, container, false);
		initControl(rootView);
		return rootView;
	}

	private void initControl(View rootView) {
		
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);

		int position = getArguments().getInt("position");
		String imageBasePath = getArguments().getString("image_path");
		List<MenuModel> menuList = Util.getMenuList();
		
		MenuViewPagerAdapter adapter = new MenuViewPagerAdapter(getActivity(), menuList, imageBasePath);
		
		viewPager.setAdapter(adapter);
		
		// displaying selected image first
		viewPager.setCurrentItem(position);
	}
}

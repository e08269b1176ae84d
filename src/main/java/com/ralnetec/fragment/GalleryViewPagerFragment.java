/*
 * Shows the gallery images full-screen in a ViewPager built from the list stored in Util. It opens
 * at the page given by the "position" argument and loads images from the "image_path" argument.
 */
package com.ralnetec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnetec.R;
import com.ralnetec.adapter.GalleryViewPagerAdapter;
import com.ralnetec.model.GalleryModel;
import com.ralnetec.util.Util;

import java.util.List;

public class GalleryViewPagerFragment extends Fragment {

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_full_imageview,
				container, false);

		initControl(rootView);

		return rootView;
	}

	/**
	 * Needs an arguments bundle. A missing "position" key reads as 0, so the pager opens at the
	 * first image.
	 */
	private void initControl(View rootView) {
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		
		int position = getArguments().getInt("position");
		String imageBasePath = getArguments().getString("image_path");
		List<GalleryModel> galleryList = Util.getGalleryList();
		
		GalleryViewPagerAdapter adapter = new GalleryViewPagerAdapter(
				getActivity(), galleryList, imageBasePath);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}
}

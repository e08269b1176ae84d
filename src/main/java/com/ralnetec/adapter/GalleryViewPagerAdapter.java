/*
 * Supplies ViewPager pages, one per gallery item, each showing a single image that Picasso loads
 * from the base path joined to the item's image name with spaces encoded. instantiateItem builds a
 * page, adds it to the container and returns the view itself as the page key. isViewFromObject
 * matches by identity, and destroyItem removes that same view.
 */
package com.ralnetec.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.model.GalleryModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GalleryViewPagerAdapter extends PagerAdapter {
	
	private List<GalleryModel> mGalleryList= new ArrayList<GalleryModel>();
	
	private String mImageBasePath = null;
	
	private LayoutInflater inflater;
	
	private FragmentActivity mActivity= null;
	
	public GalleryViewPagerAdapter (FragmentActivity activity, List<GalleryModel> galleryList, String mImageBasePath) {
		mActivity= activity;
		mGalleryList= galleryList;
		this.mImageBasePath= mImageBasePath;
	}

	@Override
	public int getCount() {
		return mGalleryList.size();
	}
	
	public GalleryModel getItem (int position) {
		return mGalleryList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view, so comparing references is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// The inflater is looked up from the activity again on every call.
		inflater= (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout= inflater.inflate(R.layout.custom_view_pager, container, false);
		
		ImageView displayIV= (ImageView) viewLayout.findViewById(R.id.viewpager_imageview);
		
		GalleryModel currentListData= null;
		
		// Any exception from the lookup or the image request is printed and swallowed; the page is
		// still added, just without an image.
		try {
			currentListData= getItem(position);

			String imageURL= mImageBasePath + currentListData.getImageName();
			imageURL= imageURL.replaceAll(" ", "%20");
			Picasso.with(mActivity)
					.load(imageURL)
					.into(displayIV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The pager does not add pages itself, so the page must be added to the container here
		// before it is returned.
		container.addView(viewLayout);
		
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// object is the view returned by instantiateItem, so this cast holds.
		container.removeView((View) object);

	}
}

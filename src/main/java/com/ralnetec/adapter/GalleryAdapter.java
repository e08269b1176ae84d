/*
 * Fills a grid with gallery images that Picasso loads from a base path joined to each item's image
 * name. Each cell opens a pager screen at that image. The tap builds a GalleryViewPagerFragment
 * with the position and base path as arguments. It puts the pager into the activity's
 * frame_container on the back stack under "ViewPager", so back returns to the grid.
 */
package com.ralnetec.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.fragment.GalleryViewPagerFragment;
import com.ralnetec.model.GalleryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for gallery images; tapping an image opens GalleryViewPagerFragment at that image.
 */
public class GalleryAdapter extends BaseAdapter {
	List<GalleryModel> mGalleryList = new ArrayList<GalleryModel>();
	/**
	 * A FragmentActivity rather than a plain Context, because the click handler needs its support
	 * fragment manager.
	 */
	private FragmentActivity mActivity;
	String mImageBasePath;	
	LayoutInflater inflater;
	
	public GalleryAdapter (FragmentActivity activity, List<GalleryModel> galleryList, String imagePath) {
		mGalleryList= galleryList;
		mActivity= activity;
		mImageBasePath = imagePath;
		inflater= LayoutInflater.from(mActivity);
	}
	
	@Override
	public int getCount() {
		return mGalleryList.size();
	}

	@Override
	public GalleryModel getItem(int position) {
		return mGalleryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView thumbNail;
		// Only inflates when not recycled; the image view is looked up on every call since no
		// holder is kept.
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.custom_gallery_gridview, parent, false);
		}
		thumbNail= (ImageView) convertView.findViewById(R.id.gallery_imageview);
		GalleryModel currentListData= getItem(position);

		// Example: base "img/" and name "red cup.jpg" give "img/red cup.jpg", which the next line
		// turns into "img/red%20cup.jpg"; only spaces are encoded.
		String imageURL= mImageBasePath + currentListData.getImageName();
		imageURL= imageURL.replaceAll(" ", "%20");
		Picasso.with(mActivity)
				.load(imageURL)
				.into(thumbNail);
		
		// A new listener on each bind, so a recycled cell always carries the position it shows
		// now.
		thumbNail.setOnClickListener(new OnImageClickListener(position));
		return convertView;
	}
	
	/**
	 * Remembers the grid position a cell was bound to, and opens the pager at it.
	 */
	class OnImageClickListener implements View.OnClickListener {

        int mPosition;       

        public OnImageClickListener( int position) {
            mPosition = position;
       }

        @Override
        public void onClick(View v) {
        		Bundle bundle= new Bundle();
    			bundle.putInt("position", mPosition);
    			// Only the index and the base path travel in the arguments; the gallery list
    			// itself is not put in the bundle.
    			bundle.putString("image_path", mImageBasePath);

                Fragment fragment = new GalleryViewPagerFragment();
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();	
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();	
                fragment.setArguments(bundle);
				// replace removes the grid from the container; the back stack entry brings it back
				// on back.
				fragmentTransaction.replace(R.id.frame_container, fragment, "ViewPager");
				fragmentTransaction.addToBackStack("ViewPager");
				fragmentTransaction.commit();
        }
  }

}

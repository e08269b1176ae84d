/*
 * Shows menu categories in a grid. Each cell gets the category name in the typeface from Util and
 * an image that Picasso loads from the base path joined to the category's image name. Tapping the
 * image opens MenuViewPagerFragment at that cell's position. The click handler passes the position
 * and the image base path in a Bundle and swaps the pager fragment into frame_container through
 * the activity's support fragment manager.
 */
package com.ralnetec.adapter;

import android.graphics.Typeface;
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.fragment.MenuViewPagerFragment;
import com.ralnetec.model.MenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	List<MenuModel> mMenuList = new ArrayList<MenuModel>();
	private FragmentActivity mActivity;
	String mImageBasePath;	
	LayoutInflater inflater;
	
	public MenuAdapter (FragmentActivity activity, List<MenuModel> menuList, String imagePath) {
		mMenuList= menuList;
		mActivity= activity;
		mImageBasePath = imagePath;
		inflater= LayoutInflater.from(mActivity);
	}
	
	@Override
	public int getCount() {
		return mMenuList.size();
	}

	@Override
	public MenuModel getItem(int position) {
		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyViewHolder mViewHolder;
		// Reuses the holder from a recycled cell's tag; only a null convertView causes a new
		// inflate.
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.custom_menu_gridview, parent, false);
			mViewHolder= new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder= (MyViewHolder) convertView.getTag();
		}
		Typeface typeface = Util.getTextTypeFaceFont();
		MenuModel currentListData= getItem(position);

		mViewHolder.tvCatalogName.setText(currentListData.getCategoryName());
		mViewHolder.tvCatalogName.setTypeface(typeface);

		String imageURL= mImageBasePath + currentListData.getImageName();
		// Spaces are encoded the same way as in the other adapters, e.g. "a b.jpg" becomes
		// "a%20b.jpg".
		imageURL= imageURL.replaceAll(" ", "%20");
		Picasso.with(mActivity)
				.load(imageURL)
				.into(mViewHolder.thumbNail);
		
		// A new listener is set on every bind, so a recycled cell's image opens the position it
		// shows now, not the one it was first built for.
		mViewHolder.thumbNail.setOnClickListener(new OnImageClickListener(position));
		return convertView;
	}
	
	private class MyViewHolder {
		TextView tvCatalogName;
		ImageView thumbNail;
		
		public MyViewHolder(View item) {
			tvCatalogName= (TextView) item.findViewById(R.id.catalog_textview);
			thumbNail= (ImageView) item.findViewById(R.id.catalog_imageview);
		}
	}
	
	/**
	 * Holds the position fixed at bind time; as an inner class it reads the adapter's mActivity
	 * and mImageBasePath when clicked.
	 */
	class OnImageClickListener implements View.OnClickListener {

        int mPosition;       

        public OnImageClickListener( int position) {
            mPosition = position;
       }

        @Override
        public void onClick(View v) {
        		Bundle bundle= new Bundle();
    			// The keys "position" and "image_path" become the fragment's arguments.
    			bundle.putInt("position", mPosition);
    			bundle.putString("image_path", mImageBasePath);

                Fragment fragment = new MenuViewPagerFragment();
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();	
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();	
                if (fragment != null) {
                	fragment.setArguments(bundle);
					// replace removes whatever fragments are in frame_container and shows the
					// pager fragment under the tag "ViewPager".
					fragmentTransaction.replace(R.id.frame_container, fragment, "ViewPager");
					// Adding the transaction to the back stack lets Back undo the replace and
					// bring the grid back.
					fragmentTransaction.addToBackStack("ViewPager");
					// commit schedules the transaction to run later on the main thread, not at
					// once.
					fragmentTransaction.commit();
				}
        }
  }

}

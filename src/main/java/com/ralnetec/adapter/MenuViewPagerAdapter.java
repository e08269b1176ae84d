/*
 * Builds one ViewPager page per menu category. Each page has a title in the Util typeface, a
 * detail image, and a ListView of sub-items parsed from the category's JSON array. Each array
 * element needs "subcatname" and "price" strings, which become SubMenuModel entries shown through
 * SubMenuAdapter. Pages are keyed by their own view and removed in destroyItem.
 */
package com.ralnetec.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.model.MenuModel;
import com.ralnetec.model.SubMenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MenuViewPagerAdapter extends PagerAdapter {

	private List<MenuModel> mMenuList= new ArrayList<MenuModel>();
	/**
	 * Static, so shared by every instance; each instantiateItem call replaces it with a fresh
	 * list, and the SubMenuAdapter made for that page keeps its own reference to that list.
	 */
	private static List<SubMenuModel> mSubMenuList;
	private static SubMenuModel mSubMenuModel = null;

	private String mImageBasePath = null;

	private LayoutInflater inflater;

	private FragmentActivity mActivity= null;

	public MenuViewPagerAdapter (FragmentActivity activity, List<MenuModel> menuList, String mImageBasePath) {
		mActivity= activity;
		mMenuList= menuList;
		this.mImageBasePath= mImageBasePath;
	}

	@Override
	public int getCount() {
		return mMenuList.size();
	}

	public MenuModel getItem (int position) {
		return mMenuList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater= (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout= inflater.inflate(R.layout.custom_menu_view_pager, container, false);

		ImageView menuIV = (ImageView) viewLayout.findViewById(R.id.viewpager_menu_imageview);
		ListView menuLV= (ListView) viewLayout.findViewById(R.id.menu_listView);
		TextView menuTV = (TextView) viewLayout.findViewById(R.id.menu_title);

		Typeface typeface = Util.getTextTypeFaceFont();

		MenuModel currentListData = null;
		// The detail image base comes from Util, not from the mImageBasePath given to the
		// constructor.
		String imagePath = Util.getImageDetailMenuUrl();

		// Failures in the lookup, the title or the image request are printed, and page building
		// goes on.
		try {
			currentListData = getItem(position);
			menuTV.setText(currentListData.getCategoryName());
			menuTV.setTypeface(typeface);
			String imageURL = imagePath + currentListData.getDetailImage();
			imageURL= imageURL.replaceAll(" ", "%20");
			Picasso.with(mActivity)
					.load(imageURL)
					.into(menuIV);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray subMenuArray = currentListData.getSubMenu();
		try {
			mSubMenuList = new ArrayList<SubMenuModel>();
			// When the category has no sub-menu array, no adapter is set and the page's list stays
			// empty.
			if (subMenuArray != null) {
				for ( int i = 0; i < subMenuArray.length(); i++ ) {
					// getString throws JSONException when a key is missing, which leaves the loop
					// early; because setAdapter runs only after the loop, none of the items parsed
					// so far are shown.
					JSONObject jObj = (JSONObject) subMenuArray.get(i);
					String subCatName = jObj.getString("subcatname");
					String price = jObj.getString("price");

					mSubMenuModel = new SubMenuModel(subCatName, price);
					mSubMenuList.add(mSubMenuModel);
				}
				SubMenuAdapter adapter = new SubMenuAdapter(mActivity, mSubMenuList);
				menuLV.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The page is added to the container before it is returned, as the pager expects.
		container.addView(viewLayout);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}
}

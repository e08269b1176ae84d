/*
 * Lists sub-menu items as rows showing a name and a price, both in the Util typeface. A row is
 * inflated only when convertView is null; otherwise the holder stored in its tag is reused. The
 * list passed in is kept by reference, so getCount and getItem reflect its current contents.
 */
package com.ralnetec.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetec.R;
import com.ralnetec.model.SubMenuModel;
import com.ralnetec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends BaseAdapter {
	List<SubMenuModel> mSubMenuList = new ArrayList<SubMenuModel>();
	private FragmentActivity mActivity;
	LayoutInflater inflater;

	public SubMenuAdapter(FragmentActivity activity, List<SubMenuModel> subMenuList) {
		mSubMenuList= subMenuList;
		mActivity= activity;
		inflater= LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mSubMenuList.size();
	}

	@Override
	public SubMenuModel getItem(int position) {
		return mSubMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder mViewHolder;
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.custom_single_text, parent, false);
			mViewHolder= new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder= (MyViewHolder) convertView.getTag();
		}

	// The typeface is requested from Util on every bind; whether Util caches it is up to Util.
	Typeface typeface = Util.getTextTypeFaceFont();

		SubMenuModel currentListData= getItem(position);

		mViewHolder.tvSubMenuName.setText(currentListData.getSubMenuName());
		// The price string is shown exactly as parsed, with no number or currency formatting.
		mViewHolder.tvPrice.setText(currentListData.getPrice());
		mViewHolder.tvSubMenuName.setTypeface(typeface);
		mViewHolder.tvPrice.setTypeface(typeface);

		return convertView;
	}

	private class MyViewHolder {
		TextView tvSubMenuName, tvPrice;

		public MyViewHolder(View item) {
			tvSubMenuName= (TextView) item.findViewById(R.id.sub_cat_name_textview);
			tvPrice= (TextView) item.findViewById(R.id.price_textview);
		}
	}

}

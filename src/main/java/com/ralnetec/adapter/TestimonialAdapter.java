/*
 * Shows testimonials as rows of name, message and date, each copied as given from its model. A new
 * row is inflated only when convertView is null. The holder kept in its tag saves repeated view
 * lookups when a row is recycled.
 */
package com.ralnetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetec.R;
import com.ralnetec.model.TestimonialModel;

import java.util.ArrayList;
import java.util.List;

public class TestimonialAdapter extends BaseAdapter {
	List<TestimonialModel> mTestimonialList = new ArrayList<TestimonialModel>();
	Context mContext;
	
	LayoutInflater inflater;
	
	public TestimonialAdapter (Context context, List<TestimonialModel> testimonialList) {
		mTestimonialList= testimonialList;
		mContext= context;
		inflater= LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// The count comes straight from the list passed in, which is kept by reference.
		return mTestimonialList.size();
	}

	@Override
	public TestimonialModel getItem(int position) {
		return mTestimonialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyViewHolder mViewHolder;
		// With no recycled row, a new one is inflated and its holder is attached as the tag.
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.custom_testimonial_list, parent, false);
			mViewHolder= new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder= (MyViewHolder) convertView.getTag();
		}
		
		TestimonialModel currentListData= getItem(position);
		
		mViewHolder.tvName.setText(currentListData.getName());
		mViewHolder.tvMessage.setText(currentListData.getMessage());
		// The date is set as stored, with no prefix or formatting.
		mViewHolder.tvDate.setText(currentListData.getDate());
		
		return convertView;
	}
	
	private class MyViewHolder {
		TextView tvName, tvMessage, tvDate;
				
		public MyViewHolder(View item) {
			tvName= (TextView) item.findViewById(R.id.name_textview);
			tvMessage= (TextView) item.findViewById(R.id.message_textview);
			tvDate= (TextView) item.findViewById(R.id.date_textview);
		}
	}

}

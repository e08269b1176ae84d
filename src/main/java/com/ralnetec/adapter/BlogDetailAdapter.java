/*
 * Feeds a list view one row per blog comment, filling a name and a message text view from each
 * BlogDetailModel. getView inflates the row layout only when no recycled view is given. It keeps
 * the found text views in a holder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.ralnetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetec.R;
import com.ralnetec.model.BlogDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for a blog post's comments, showing the commenter's name and message.
 */
public class BlogDetailAdapter extends BaseAdapter {
	List<BlogDetailModel> mCommentList = new ArrayList<BlogDetailModel>();
	Context mContext;
	
	LayoutInflater inflater;
	
	public BlogDetailAdapter (Context context, List<BlogDetailModel> mBlogDetailModelList) {
		// The caller's list is held by reference, so the row count follows that list.
		mCommentList= mBlogDetailModelList;
		mContext= context;
		inflater= LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mCommentList.size();
	}

	@Override
	public BlogDetailModel getItem(int position) {
		return mCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyViewHolder mViewHolder;
		// A recycled convertView already carries its holder as tag from this branch, which is what
		// the else branch relies on.
		if (convertView == null) {
			// attachToRoot is false because the list view adds the row itself; the parent only
			// supplies layout parameters.
			convertView= inflater.inflate(R.layout.custom_comment_list, parent, false);
			mViewHolder= new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder= (MyViewHolder) convertView.getTag();
		}
		
		BlogDetailModel currentListData= getItem(position);
		
		mViewHolder.tvName.setText(currentListData.getName());
		mViewHolder.tvMessage.setText(currentListData.getMessage());
		
		return convertView;
	}
	
	private class MyViewHolder {
		TextView tvName, tvMessage;
				
		public MyViewHolder(View item) {
			tvName= (TextView) item.findViewById(R.id.name_textview);
			tvMessage= (TextView) item.findViewById(R.id.message_textview);
		}
	}

}

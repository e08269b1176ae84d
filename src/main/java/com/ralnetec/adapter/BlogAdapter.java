/*
 * Binds a list of blog entries to list rows. getView inflates a row or reuses a recycled one,
 * keeps its child views in a holder stored as the row's tag, then fills in the title, a date line,
 * a plain-text description and a thumbnail. Picasso loads the thumbnail from the base path joined
 * to the entry's image name. The list passed to the constructor is kept by reference, so getCount
 * and getItem read whatever it holds when they are called.
 */
package com.ralnetec.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralnetec.R;
import com.ralnetec.model.BlogModel;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends BaseAdapter {
	List<BlogModel> mBlogList = new ArrayList<BlogModel>();
	Context mContext;
	String mImageBasePath;
	
	LayoutInflater inflater;
	
	public BlogAdapter (Context context, List<BlogModel> blogList, String imagePath) {
		mBlogList= blogList;
		mContext= context;
		mImageBasePath = imagePath;
		inflater= LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mBlogList.size();
	}

	@Override
	public BlogModel getItem(int position) {
		return mBlogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0 whatever its position, so ids carry no link to the model.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		MyViewHolder mViewHolder;
		
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder attached; otherwise the holder saved in the tag is reused and no findViewById
		// calls are repeated.
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.custom_blog_list, parent, false);
			mViewHolder= new MyViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder= (MyViewHolder) convertView.getTag();
		}
		
		BlogModel currentListData= getItem(position);

		mViewHolder.tvBlogName.setText(currentListData.getBlogName());
		String date = currentListData.getDate();
		// The author text is fixed here; only the date comes from the model.
		mViewHolder.tvDate.setText("Post by Admin on " + date);
		// Html.fromHtml parses any markup in the description and toString drops the styling, so
		// the row shows plain text.
		String strDes = Html.fromHtml(currentListData.getDescription()).toString();
		
		mViewHolder.tvBlogDetail.setText(strDes);

		String imageURL = mImageBasePath + currentListData.getBlogImage();
		// replaceAll takes a regex, and a single space matches only literal spaces: base "img/"
		// plus "my pic.jpg" becomes "img/my%20pic.jpg", and other characters are left as they are.
		imageURL = imageURL.replaceAll(" ", "%20");
		// The image is scaled to 100 by 100 pixels, and centerCrop fills that square without
		// distortion by cutting off the overflow.
		Picasso.with(mContext)
				.load(imageURL)
				.resize(100, 100).centerCrop()
				.into(mViewHolder.thumbNail);
		
		return convertView;
	}
	
	private class MyViewHolder {
		TextView tvBlogName, tvDate, tvPostby, tvBlogDetail;
		ImageView thumbNail;
		
		public MyViewHolder(View item) {
			tvBlogName= (TextView) item.findViewById(R.id.blogname_textview);			
			tvDate= (TextView) item.findViewById(R.id.date_textview);
			tvBlogDetail= (TextView) item.findViewById(R.id.blog_detail_textview);
			thumbNail= (ImageView) item.findViewById(R.id.blog_imageView);
		}
	}

}

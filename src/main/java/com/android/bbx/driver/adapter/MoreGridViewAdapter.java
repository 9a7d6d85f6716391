/*
 * Fills each cell of a grid from a list of MoreModel items, reusing recycled cell views through a
 * ViewHolder kept in the view's tag. For each position, the item's index picks one of three
 * navisdk background drawables, its ids value supplies the icon and its text the label. A positive
 * isread count is shown as a badge. Each visibility is set in both directions because a recycled
 * cell keeps whatever the previous item left on it.
 */
package com.android.bbx.driver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bbx.driver.BaseAdapter;
import com.android.bbx.driver.model.BaseModel;
import com.android.bbx.driver.model.MoreModel;
import com.android.bbxpc_official_driver.R;

import java.util.List;

/**
 * The annotation lets the API 16 setBackground calls compile without a lint error, while the
 * SDK_INT checks below still choose setBackgroundDrawable at runtime on older devices.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MoreGridViewAdapter extends BaseAdapter {

	public MoreGridViewAdapter(Context mContext, List<? extends BaseModel> mDatas) {
		super(mContext, mDatas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled cell is available, so the layout is inflated and
		// its child views are cached in a new holder once; otherwise the holder saved in the tag
		// is reused.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_girdview_more, null);
			holder = new ViewHolder();
			holder.relative_laoyut=(RelativeLayout)convertView.findViewById(R.id.relative_laoyut);
			holder.item_mImageView=(ImageView)convertView.findViewById(R.id.item_mImageView);
			holder.item_mTextView=(TextView)convertView.findViewById(R.id.item_mTextView);
			holder.msg_unread_count=(TextView)convertView.findViewById(R.id.msg_unread_count);//小红点
			holder.mLinears=(LinearLayout)convertView.findViewById(R.id.mLinears);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Indexes 1, 2 and 3 each select a different drawable; level 16 is the first with
		// setBackground, so older levels fall back to setBackgroundDrawable.
		if(((MoreModel)getItem(position)).getIndex()==1){
			if (Build.VERSION.SDK_INT >= 16) {
				holder.relative_laoyut.setBackground(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_front));
			} else {					
				holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_front));
			}  
		}else if(((MoreModel)getItem(position)).getIndex()==2){
			if (Build.VERSION.SDK_INT >= 16) {
				holder.relative_laoyut.setBackground(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left));
			} else {					
				holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left));
			}  
		}else if(((MoreModel)getItem(position)).getIndex()==3){
			if (Build.VERSION.SDK_INT >= 16) {
				holder.relative_laoyut.setBackground(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_back));
			} else {					
				holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_back));
			} 
		}
		// An id of -1 means there is no icon. Any other value is used as a drawable resource id, and
		// shows the image again on a recycled cell that had none.
		if(((MoreModel)getItem(position)).getIds()==-1){
			holder.item_mImageView.setVisibility(View.INVISIBLE);
		}else{
			holder.item_mImageView.setVisibility(View.VISIBLE);
			holder.item_mImageView.setImageDrawable(mContext.getResources().getDrawable(((MoreModel)getItem(position)).getIds()));
		}
		
		// A null or empty label hides the text view; a label shows it again.
		if(((MoreModel)getItem(position)).getText()==null||((MoreModel)getItem(position)).getText().equals("")){
			holder.item_mTextView.setVisibility(View.GONE);
		}else{
			holder.item_mTextView.setVisibility(View.VISIBLE);
			holder.item_mTextView.setText(((MoreModel)getItem(position)).getText());
		}
	   
		
		// A positive isread becomes the badge text, so 3 shows as "3" with the container visible;
		// zero or a negative value hides the whole container, not only the text.
		if(((MoreModel)getItem(position)).getIsread()>0){
			holder.msg_unread_count.setText("" + ((MoreModel)getItem(position)).getIsread());
			holder.mLinears.setVisibility(View.VISIBLE);
		}else{
			holder.mLinears.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds one cell's child views so they are looked up once per cell and travel with it in the
	 * view tag.
	 */
	class ViewHolder{
		RelativeLayout relative_laoyut;
		ImageView item_mImageView;
		TextView item_mTextView,msg_unread_count;
		LinearLayout mLinears;
	}
}

/*
 * Shows tag groups as rows, each with a group icon that GlobalConstants.getSearchImg picks from
 * the group id, the group name, and a grid of buttons, one per tag. Tapping a button starts
 * SearchPicByIdActivity with the tag's id and name as the extras tagId and tagName. Errors while
 * binding a row or starting the activity go to GlobalException.proxy along with the Context. The
 * group list and the Context are set through setters. The Context must be set before rows are
 * drawn, since every view is inflated from it.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalException;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.sdk.http.msg.TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity;
import com.android.lzlj.sdk.http.msg.TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity.ImgTagsEntity;
import com.android.lzlj.ui.activity.drawpic.SearchPicByIdActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchPicAdapter extends BaseAdapter{

	private static final String TAG = "SearchPicAdapter";
		
	private Context context;
	private List<ImgTagGroupsEntity> list;   
	private String lotteryId;

	public List<ImgTagGroupsEntity> getList() {
		return list;
	}

	public void setList(List<ImgTagGroupsEntity> list) {
		this.list = list;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {  
		// Always null; rows read their group straight from list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GlobalLog.d(TAG, "position : " + position + " ; convertView : " + convertView);
		ViewHolder holder;
		// Any exception while binding is handed to GlobalException.proxy, and the view is still
		// returned, possibly only partly filled.
		try {
			if(convertView==null){
				holder = new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.search_pic_item, null);
				holder.tagGroupName=(TextView) convertView.findViewById(R.id.tagGroupName);
				holder.gv_imgtags=(GridView) convertView.findViewById(R.id.gv_imgtags);
				holder.tagPic = (ImageView) convertView.findViewById(R.id.tagPic);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tagPic.setBackgroundResource(GlobalConstants.getSearchImg(list.get(position).getGroupId()));
			holder.tagGroupName.setText(list.get(position).getTagGroupName()); 
			
			// The tag buttons are inflated again and a new inner adapter is built on every bind,
			// so a recycled row never keeps the buttons of the group it showed before.
			ListViewAdapter adapter=new ListViewAdapter();
			List<View> list_view=new ArrayList<View>();
			for(int i=0;i<list.get(position).getImgTags().size();i++ ){
				ImgTagsEntity imgTagsEntity=list.get(position).getImgTags().get(i);
				View view_temp=LayoutInflater.from(context).inflate(R.layout.search_pic_item_button, null);
				Button search_pic_item_desc=(Button)view_temp.findViewById(R.id.search_pic_item_desc);
				search_pic_item_desc.setText(imgTagsEntity.getTagName());
				// Each button gets its own listener that holds its tag entity, so a tap opens the
				// search for exactly that tag.
				search_pic_item_desc.setOnClickListener(new TagOnClickListener(imgTagsEntity));
				list_view.add(view_temp);
			}
			adapter.setList(list_view);
			holder.gv_imgtags.setAdapter(adapter);
		} catch (Exception e) {
			GlobalException.proxy.handle(e, context);
		}
		return convertView;
	}
	
	class TagOnClickListener implements View.OnClickListener {

		private ImgTagsEntity imgTagsEntity;
		
		public TagOnClickListener(ImgTagsEntity imgTagsEntity) {
			this.imgTagsEntity = imgTagsEntity;
		}

		@Override
		public void onClick(View v) {
			try {
				GlobalLog.d(TAG, "imgTagsEntity : " + imgTagsEntity);
				
				// The adapter's Context starts the activity, so the context field must still be
				// set when a button is tapped.
				Intent intent=new Intent(context, SearchPicByIdActivity.class);
				intent.putExtra("tagId", imgTagsEntity.getTagId());
				intent.putExtra("tagName", imgTagsEntity.getTagName());
				context.startActivity(intent);
				
			} catch (Exception e) {
				GlobalException.proxy.handle(e, context);
			}
		}
	}

	class ViewHolder{
		TextView tagGroupName;
		ImageView tagPic;
		GridView gv_imgtags;
	}
	


}

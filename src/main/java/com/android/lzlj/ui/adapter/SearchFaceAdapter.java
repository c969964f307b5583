/*
 * Shows each tag group as a row with its name, a MultiLineRadioGroup holding the group's tag names
 * in list order, and a top icon. Checking a tag calls loadPicture on the hosting
 * SearchFaceActivity with that tag's id and name, so the adapter's Context must be that activity.
 * The top icons come from a fixed set of five, used in rotation.
 */
package com.android.lzlj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.TAG1000_Res.TAG1000_Res_Body.ImgTagGroupsEntity;
import com.android.lzlj.ui.activity.fightpic.SearchFaceActivity;
import com.android.lzlj.ui.module.MultiLineRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchFaceAdapter extends BaseAdapter {

	private  int[] resIds = new int[]{R.drawable.icon_search_face_item_one, 
											R.drawable.icon_search_face_item_two, 
											R.drawable.icon_search_face_item_three, 
											R.drawable.icon_search_face_item_four, 
											R.drawable.icon_search_face_item_five} ;
	/**
	 * Index of the next icon in resIds; all rows share it, and every getView call advances it.
	 */
	private int imagePos = 0;
	List<ImgTagGroupsEntity> dataList;
	private Context context;
	
	public SearchFaceAdapter(Context context, List<ImgTagGroupsEntity> list) {
		this.context = context;
		this.dataList = list;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_search_face_adapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImgTagGroupsEntity item = dataList.get(position);
		holder.tvGroupName.setText(item.getTagGroupName());
		// Tag names are collected in the same order as getImgTags, so the position the radio group
		// reports indexes straight back into that list.
		ArrayList<String> taglists = new ArrayList<String>();
		for(int i=0; i<item.getImgTags().size(); i++){
			taglists.add(item.getImgTags().get(i).getTagName());
		}
		holder.multiCheckedGroup.addAll(taglists);
		
		holder.multiCheckedGroup.setTag(position);
		holder.multiCheckedGroup.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckedChangedListener() {
			@Override
			public void onItemChecked(MultiLineRadioGroup group, int pos, boolean isSelected) {
				 // The row index comes from the group's tag, so the group must be tagged on each
				 // bind with the row it now shows.
				 int i = (Integer) group.getTag();
			     String tagId=dataList.get(i).getImgTags().get(pos).getTagId();
			     ((SearchFaceActivity)context).loadPicture(tagId,dataList.get(i).getImgTags().get(pos).getTagName());
			}
		});
		// Icons follow the order of getView calls, not the row position. For example, seven calls
		// for rows 0 to 6 give icons one to five, then one and two, and a later redraw can give a
		// row a different icon.
		holder.ivTop.setImageResource(resIds[imagePos++]);
		if(imagePos == resIds.length) {
			imagePos = 0;
		}
		return convertView;
	}
    class ViewHolder {
        TextView tvGroupName;
        MultiLineRadioGroup multiCheckedGroup;
        ImageView ivTop;
        public ViewHolder(View convertView) {
            tvGroupName = (TextView) convertView.findViewById(R.id.search_face_adapter_tv_group_name);
            multiCheckedGroup = (MultiLineRadioGroup) convertView.findViewById(R.id.search_face_adapter_tag_group);
            ivTop = (ImageView) convertView.findViewById(R.id.search_face_adapter_iv_top);
        }
    }


}

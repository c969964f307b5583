/*
 * The reply to IND1000_Req. getResBodyType points AbstractResponseMsg at IND1000_Res_Body, which
 * holds a list of album entries. Each entry combines album data with its author's id, sn, name,
 * level, gender and avatar. The album data is cover URL and size, image count, description, id,
 * and like or play count. Every field is a string filled by Gson.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IND1000_Res extends AbstractResponseMsg<IND1000_Res.IND1000_Res_Body> {

	@Override
	protected Class<IND1000_Res_Body> getResBodyType() {
		return IND1000_Res_Body.class;
	}

	public static class IND1000_Res_Body extends AbstractResponseBody {

		@Expose
		private List<ItemsEntity> items;

		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * A flat structure in which author fields repeat on every album entry instead of sitting
		 * in a nested user object.
		 */
		public static class ItemsEntity {
			
			/**
			 * Width and height arrive as strings, so sizing a cover from, say, "720" and "1280"
			 * needs both parsed to numbers; the ratio is then 1280 / 720 ≈ 1.78.
			 */
			@Expose
			private String imgWidth;	//画集首图宽度 
			@Expose
			private String gender;		//作者性别  
			@Expose
			private String showImgCount;//画集上的图片数量  
			@Expose
			private String userName;	//作者名字 
			@Expose
			private String userId;		//作者ID  
			@Expose
			private String imgDesc;		//画集描述  
			@Expose
			private String packId;		//画集ID  
			@Expose
			private String userLevel;	//作者等级  
			/**
			 * One field holds either a like count or a play count, and nothing in the entry says
			 * which applies.
			 */
			@Expose
			private String likedNum;	//画集获赞数/播放数 
			@Expose
			private String userImgUrl;	//作者头像  
			@Expose
			private String imgHeight;	//画集首图高度 
			@Expose
			private String sn;			//作者SN号 
			@Expose
			private String showImg;		//画集首图URL

			public void setImgWidth(String imgWidth) {
				this.imgWidth = imgWidth;
			}
			public void setGender(String gender) {
				this.gender = gender;
			}
			public void setShowImgCount(String showImgCount) {
				this.showImgCount = showImgCount;
			}
			public void setUserName(String userName) {
				this.userName = userName;
			}
			public void setUserId(String userId) {
				this.userId = userId;
			}
			public void setImgDesc(String imgDesc) {
				this.imgDesc = imgDesc;
			}
			public void setPackId(String packId) {
				this.packId = packId;
			}
			public void setUserLevel(String userLevel) {
				this.userLevel = userLevel;
			}
			public void setLikedNum(String likedNum) {
				this.likedNum = likedNum;
			}
			public void setUserImgUrl(String userImgUrl) {
				this.userImgUrl = userImgUrl;
			}
			public void setImgHeight(String imgHeight) {
				this.imgHeight = imgHeight;
			}
			public void setSn(String sn) {
				this.sn = sn;
			}
			public void setShowImg(String showImg) {
				this.showImg = showImg;
			}
			public String getImgWidth() {
				return imgWidth;
			}
			public String getGender() {
				return gender;
			}
			public String getShowImgCount() {
				return showImgCount;
			}
			public String getUserName() {
				return userName;
			}
			public String getUserId() {
				return userId;
			}
			public String getImgDesc() {
				return imgDesc;
			}
			public String getPackId() {
				return packId;
			}
			public String getUserLevel() {
				return userLevel;
			}
			public String getLikedNum() {
				return likedNum;
			}
			public String getUserImgUrl() {
				return userImgUrl;
			}
			public String getImgHeight() {
				return imgHeight;
			}
			public String getSn() {
				return sn;
			}
			public String getShowImg() {
				return showImg;
			}

		}

	}

}

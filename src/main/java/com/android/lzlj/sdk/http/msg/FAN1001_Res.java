/*
 * The reply to FAN1001_Req. getResBodyType points AbstractResponseMsg at FAN1001_Res_Body, which
 * holds a list of user entries. Each entry holds level, gender, follow flag, signature, avatar
 * URL, sn, name and id, all as strings deserialized through Gson's exposed fields.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FAN1001_Res extends AbstractResponseMsg<FAN1001_Res.FAN1001_Res_Body> {

	@Override
	protected Class<FAN1001_Res_Body> getResBodyType() {
		return FAN1001_Res_Body.class;
	}

	public static class FAN1001_Res_Body extends AbstractResponseBody {

		@Expose
		private List<ItemsEntity> items;

		public void setItems(List<ItemsEntity> items) {
			this.items = items;
		}

		public List<ItemsEntity> getItems() {
			return items;
		}

		/**
		 * Kept separate from FAN1000_Res.ItemsEntity even though the fields match, so the two
		 * replies can change independently.
		 */
		public static class ItemsEntity {
			
			@Expose
			private String userLevel;		//用户等级
			@Expose
			private String gender;			//用户性别
			/**
			 * Holds text, not a boolean, so a check for "followed" must compare strings exactly as
			 * the server sends them.
			 */
			@Expose
			private String isAttentioned;	//是否关注
			@Expose
			private String userSign;		//用户签名
			@Expose
			private String userImgUrl;		//用户头像
			@Expose
			private String sn;				//用户sn号
			@Expose
			private String userName;		//用户名
			@Expose
			private String userId;			//用户id

			public void setUserLevel(String userLevel) {
				this.userLevel = userLevel;
			}
			public void setGender(String gender) {
				this.gender = gender;
			}
			public void setIsAttentioned(String isAttentioned) {
				this.isAttentioned = isAttentioned;
			}
			public void setUserSign(String userSign) {
				this.userSign = userSign;
			}
			public void setUserImgUrl(String userImgUrl) {
				this.userImgUrl = userImgUrl;
			}
			public void setSn(String sn) {
				this.sn = sn;
			}
			public void setUserName(String userName) {
				this.userName = userName;
			}
			public void setUserId(String userId) {
				this.userId = userId;
			}
			public String getUserLevel() {
				return userLevel;
			}
			public String getGender() {
				return gender;
			}
			public String getIsAttentioned() {
				return isAttentioned;
			}
			public String getUserSign() {
				return userSign;
			}
			public String getUserImgUrl() {
				return userImgUrl;
			}
			public String getSn() {
				return sn;
			}
			public String getUserName() {
				return userName;
			}
			public String getUserId() {
				return userId;
			}

		}

	}

}

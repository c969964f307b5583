/*
 * The reply to DTI1000_Req. getResBodyType tells AbstractResponseMsg to parse the body as
 * DTI1000_Res_Body, which holds a list of pack entries. Each entry carries a download link, a
 * display name, a minimum user level and a version, all kept as strings.
 */
package com.android.lzlj.sdk.http.msg;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DTI1000_Res extends AbstractResponseMsg<DTI1000_Res.DTI1000_Res_Body> {

	@Override
	protected Class<DTI1000_Res_Body> getResBodyType() {
		return DTI1000_Res_Body.class;
	}

	public static class DTI1000_Res_Body extends AbstractResponseBody {

		/**
		 * Left null, not empty, when the reply has no zuotuPackList key, so callers must check it
		 * before iterating.
		 */
		@Expose
		private List<ItemsEntity> zuotuPackList;

		public List<ItemsEntity> getZuotuPackList() {
			return zuotuPackList;
		}

		public void setZuotuPackList(List<ItemsEntity> zuotuPackList) {
			this.zuotuPackList = zuotuPackList;
		}

		/**
		 * Level and version are strings here, so any numeric comparison, for example "3" against
		 * "12", must be parsed first; compared as text, "12" sorts before "3".
		 */
		public static class ItemsEntity {
			
			@Expose
			private String zuotuPackUrl;		//下载链接
			@Expose
			private String zuotuPackShowName;	//分类名称
			@Expose
			private String userMiniLev;			//最小用户等级
			@Expose
			private String zuotuPackVersion;	//版本号
			public String getZuotuPackUrl() {
				return zuotuPackUrl;
			}
			public void setZuotuPackUrl(String zuotuPackUrl) {
				this.zuotuPackUrl = zuotuPackUrl;
			}
			public String getZuotuPackShowName() {
				return zuotuPackShowName;
			}
			public void setZuotuPackShowName(String zuotuPackShowName) {
				this.zuotuPackShowName = zuotuPackShowName;
			}
			public String getUserMiniLev() {
				return userMiniLev;
			}
			public void setUserMiniLev(String userMiniLev) {
				this.userMiniLev = userMiniLev;
			}
			public String getZuotuPackVersion() {
				return zuotuPackVersion;
			}
			public void setZuotuPackVersion(String zuotuPackVersion) {
				this.zuotuPackVersion = zuotuPackVersion;
			}

		}

	}

}

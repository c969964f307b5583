/*
 * Loads the source bitmap for a wipe screen from the launching intent. It tries a resource id
 * first, then a local file path, then a raw byte array. The first one present wins, and it returns
 * null when none is given.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.lzlj.ui.base.BaseActivity;
import com.android.lzlj.ui.interface_.IWipe;
import com.android.lzlj.util.StringUtils;

public abstract class AbstractWipeActivity extends BaseActivity implements IWipe {
	

	
	
	
	
	/**
	 * 获取图片资源图片
	 * @return
	 */
	protected Bitmap getSourcePic() {
		Intent intent = getIntent();
		int resId = intent.getIntExtra("picId", 0);
		String localPath = intent.getStringExtra("imagePath");
		byte[] imageByte = intent.getByteArrayExtra("imageByte");
		// A zero id counts as absent, so the path and the byte array are only checked when no
		// "picId" extra was sent.
		if(resId != 0) {
			return getLocalRes(resId);//resId非0,是本地资源
		} else if (!StringUtils.isEmpty(localPath)) {
			return getLocalPic(localPath);
		} else if(imageByte != null && imageByte.length > 0) {
			return getBitMapFromByteArray(imageByte);
		} else {
			return null;
		}
	}


	
	
	
}

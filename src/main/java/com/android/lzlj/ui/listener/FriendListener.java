/*
 * Click listener bound to one user: the user id and context captured at construction are handed to
 * UiSwitch on every click, which opens the friend center for that user.
 */
package com.android.lzlj.ui.listener;

import android.content.Context;
import android.view.View;

import com.android.lzlj.util.UiSwitch;

public class FriendListener implements View.OnClickListener
{
    private Context mContext;
    private String userId;

    public FriendListener(String pUserId, Context pContext)
    {
        this.userId = pUserId;
        this.mContext = pContext;
    }

    @Override
    public void onClick(View pView)
    {
        UiSwitch.toFriendCenterActivity(this.mContext, this.userId);
    }
}

package com.lanbetix.push.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NoticeViewHolder
{
    public ImageView iconView;
    public TextView titleView;
    public TextView bodyView;
    public TextView actionView;
    public TextView timeView;
    public RelativeLayout rootLayout;
}

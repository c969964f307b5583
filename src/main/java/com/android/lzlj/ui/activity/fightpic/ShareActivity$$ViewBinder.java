/*
 * Connects ShareActivity's layout to its fields and click handlers. bind looks up each view in
 * source by resource ID and stores it in the matching field of target. For the back button, the
 * send button and the six share rows it also installs a debouncing click listener that calls the
 * target's handler method. unbind clears the same ten fields, and bind can only succeed once the
 * layout containing every one of these IDs is in place.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.lzlj.R;

/**
 * Generic over T so that the same binding code serves ShareActivity and any subclass of it.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched in; the description string passed with each
   * lookup names the field and method and appears in the error when an ID is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without R.id.back stops
    // binding here and no later field is set.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'mBackOnClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. The
    // listener captures target rather than the field, so a click still reaches mBackOnClick after
    // unbind has cleared mBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBackOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'mBtnSendOnClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnSendOnClick();
      }
    });
    // The title bar and the preview image get no listener; they are only stored.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ivSource, "field 'mIvSource'");
    target.mIvSource = finder.castView(view, R.id.ivSource, "field 'mIvSource'");
    view = finder.findRequiredView(source, R.id.llqq, "field 'mLlqq' and method 'mLlqqOnClick'");
    target.mLlqq = finder.castView(view, R.id.llqq, "field 'mLlqq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlqqOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llwechat, "field 'mLlwechat' and method 'mLlwechatOnClick'");
    target.mLlwechat = finder.castView(view, R.id.llwechat, "field 'mLlwechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlwechatOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llwechatzone, "field 'mLlwechatzone' and method 'mLlwechatzoneOnClick'");
    target.mLlwechatzone = finder.castView(view, R.id.llwechatzone, "field 'mLlwechatzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlwechatzoneOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llweibo, "field 'mLlweibo' and method 'mLlweiboOnClick'");
    target.mLlweibo = finder.castView(view, R.id.llweibo, "field 'mLlweibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlweiboOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llemail, "field 'mLlemail' and method 'mLlemailOnClick'");
    target.mLlemail = finder.castView(view, R.id.llemail, "field 'mLlemail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlemailOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llsms, "field 'mLlsms' and method 'mLlsmsOnClick'");
    target.mLlsms = finder.castView(view, R.id.llsms, "field 'mLlsms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mLlsmsOnClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners installed in bind stay on the views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mBtnSend = null;
    target.mTitle = null;
    target.mIvSource = null;
    target.mLlqq = null;
    target.mLlwechat = null;
    target.mLlwechatzone = null;
    target.mLlweibo = null;
    target.mLlemail = null;
    target.mLlsms = null;
  }
}

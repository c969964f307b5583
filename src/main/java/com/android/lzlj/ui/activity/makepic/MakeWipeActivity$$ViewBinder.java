/*
 * Connects the wipe screen's layout to MakeWipeActivity. bind looks up each view in source by id,
 * stores it in the matching field of target, and attaches listeners that pass clicks, text edits
 * and checked changes to the target's handler methods. unbind clears the same sixteen fields. bind
 * has to run after the layout is in place because every lookup is required. The quoted
 * descriptions name the field and method for the error raised when a view is missing or has the
 * wrong type.
 */
package com.android.lzlj.ui.activity.makepic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.android.lzlj.R;

public class MakeWipeActivity$$ViewBinder<T extends MakeWipeActivity> implements ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. Each step reuses the local
   * view for one id: find it, cast it into the field, then attach a listener to that same view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null, so a layout
    // without btnBack stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'mBtnBackOnClick'");
    target.mBtnBack = finder.castView(view, R.id.btnBack, "field 'mBtnBack'");
    // A debouncing listener ignores a repeat click that arrives before the earlier one has been
    // handled, so a double tap on Back or OK runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnBackOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'mBtnOkOnClick'");
    target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnOkOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rlTitle, "field 'mRlTitle'");
    // mDmv is bound before the etWidth watcher is attached, so onWidthChange always finds the
    // drawing view set.
    view = finder.findRequiredView(source, R.id.dmv, "field 'mDmv'");
    target.mDmv = finder.castView(view, R.id.dmv, "field 'mDmv'");
    view = finder.findRequiredView(source, R.id.btnRecover, "field 'mBtnRecover' and method 'mBtnRecoverOnClick'");
    target.mBtnRecover = finder.castView(view, R.id.btnRecover, "field 'mBtnRecover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnRecoverOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnErase, "field 'mBtnErase' and method 'mBtnEraseOnClick'");
    target.mBtnErase = finder.castView(view, R.id.btnErase, "field 'mBtnErase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnEraseOnClick();
      }
    });
    // The field is an EditText, but only the TextView cast is needed because
    // addTextChangedListener is declared on TextView.
    view = finder.findRequiredView(source, R.id.etWidth, "field 'mEtWidth' and method 'onWidthChange'");
    target.mEtWidth = finder.castView(view, R.id.etWidth, "field 'mEtWidth'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // onWidthChange ignores these arguments and reads the field's text again. It runs on every
      // keystroke, so typing "25" calls it once with "2" and once with "25".
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWidthChange();
      }
      // Only onTextChanged is forwarded. The other two TextWatcher callbacks must still be
      // implemented and are left empty.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }
      @Override public void afterTextChanged(Editable p0) {

      }
    });
    view = finder.findRequiredView(source, R.id.foot, "field 'mFoot'");
    target.mFoot = finder.castView(view, R.id.foot, "field 'mFoot'");
    view = finder.findRequiredView(source, R.id.btnPrevious, "field 'mBtnPrevious' and method 'mBtnPreviousOnClick'");
    target.mBtnPrevious = finder.castView(view, R.id.btnPrevious, "field 'mBtnPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mBtnPreviousOnClick();
      }
    });
    // Each radio button gets its own checked-change listener. That listener fires for the button
    // losing the check as well as the one gaining it, and the target's check flag tells them
    // apart.
    view = finder.findRequiredView(source, R.id.rb_10, "field 'mRb10' and method 'mRb10OnClick'");
    target.mRb10 = finder.castView(view, R.id.rb_10, "field 'mRb10'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The button and its new checked state go through unchanged, so the handler can ignore calls
      // where the state is unchecked.
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mRb10OnClick(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_15, "field 'mRb15' and method 'mRb15OnClick'");
    target.mRb15 = finder.castView(view, R.id.rb_15, "field 'mRb15'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mRb15OnClick(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_20, "field 'mRb20' and method 'mRb20OnClick'");
    target.mRb20 = finder.castView(view, R.id.rb_20, "field 'mRb20'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mRb20OnClick(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_25, "field 'mRb25' and method 'mRb25OnClick'");
    target.mRb25 = finder.castView(view, R.id.rb_25, "field 'mRb25'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mRb25OnClick(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_30, "field 'mRb30' and method 'mRb30OnClick'");
    target.mRb30 = finder.castView(view, R.id.rb_30, "field 'mRb30'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.mRb30OnClick(p0, p1);
      }
    });
    // The group gets only a field and no listener, because width choices are handled per button
    // above.
    view = finder.findRequiredView(source, R.id.rg_size, "field 'mRgSize'");
    target.mRgSize = finder.castView(view, R.id.rg_size, "field 'mRgSize'");
  }
  /**
   * Clears every bound field so the target stops holding views. No listener is removed here.
   */
  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mBtnOk = null;
    target.mRlTitle = null;
    target.mDmv = null;
    target.mBtnRecover = null;
    target.mBtnErase = null;
    target.mEtWidth = null;
    target.mFoot = null;
    target.mBtnPrevious = null;
    target.mRb10 = null;
    target.mRb15 = null;
    target.mRb20 = null;
    target.mRb25 = null;
    target.mRb30 = null;
    target.mRgSize = null;
  }
}

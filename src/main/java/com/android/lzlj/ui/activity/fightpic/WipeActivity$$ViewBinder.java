/*
 * Connects an activity's layout to its fields and handlers. bind looks up each view by resource id
 * in source, stores it in the matching field of target and attaches a listener that calls the
 * target's handler method. unbind sets every stored field back to null. ButterKnife.bind(this) in
 * WipeActivity finds this class by its name, so the content view must already be set when bind
 * runs, and the handlers can rely on the fields only after bind has filled them.
 */
package com.android.lzlj.ui.activity.fightpic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.lzlj.R;
import com.android.lzlj.ui.module.DrawMosaicView;

/**
 * T is bound to WipeActivity so that the activity's package-private fields and handler methods can
 * be written and called directly from this same package.
 */
public class WipeActivity$$ViewBinder<T extends WipeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws when the id is not in the layout, and the quoted description names
    // the field and method, so the error says which binding broke; castView does the same when the
    // view's type does not match the field.
    View view = (View)finder.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'mBtnBackOnClick'");
    target.mBtnBack = ((Button)finder.castView(view, R.id.btnBack, "field 'mBtnBack'"));
    // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
    // fast double tap calls mBtnBackOnClick once; every button below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.mBtnBackOnClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = ((TextView)finder.castView(view, R.id.tvTitle, "field 'mTvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'mBtnOkOnClick'");
    target.mBtnOk = ((Button)finder.castView(view, R.id.btnOk, "field 'mBtnOk'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.mBtnOkOnClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rlTitle, "field 'mRlTitle'");
    target.mRlTitle = ((RelativeLayout)finder.castView(view, R.id.rlTitle, "field 'mRlTitle'"));
    // The view under dmv must be a DrawMosaicView or a subclass of it, otherwise castView fails
    // here before any later binding runs.
    view = (View)finder.findRequiredView(source, R.id.dmv, "field 'mDmv'");
    target.mDmv = ((DrawMosaicView)finder.castView(view, R.id.dmv, "field 'mDmv'"));
    view = (View)finder.findRequiredView(source, R.id.btnRecover, "field 'mBtnRecover' and method 'mBtnRecoverOnClick'");
    target.mBtnRecover = ((Button)finder.castView(view, R.id.btnRecover, "field 'mBtnRecover'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.mBtnRecoverOnClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btnErase, "field 'mBtnErase' and method 'mBtnEraseOnClick'");
    target.mBtnErase = ((Button)finder.castView(view, R.id.btnErase, "field 'mBtnErase'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.mBtnEraseOnClick();
      }
    });
    // The view is cast to TextView to attach the watcher, which holds because EditText extends
    // TextView.
    view = (View)finder.findRequiredView(source, R.id.etWidth, "field 'mEtWidth' and method 'onWidthChange'");
    target.mEtWidth = ((EditText)finder.castView(view, R.id.etWidth, "field 'mEtWidth'"));
    ((TextView)view).addTextChangedListener(new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count)
      {
        // Only onTextChanged is forwarded, and it runs after every edit, including deletions, so
        // typing 12 calls onWidthChange first with 1 and then with 12.
        target.onWidthChange();
      }
      
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after)
      {
      }
      
      @Override
      public void afterTextChanged(Editable editable)
      {
      }
    });
    view = (View)finder.findRequiredView(source, R.id.foot, "field 'mFoot'");
    target.mFoot = ((LinearLayout)finder.castView(view, R.id.foot, "field 'mFoot'"));
    view = (View)finder.findRequiredView(source, R.id.btnPrevious, "field 'mBtnPrevious' and method 'mBtnPreviousOnClick'");
    target.mBtnPrevious = ((Button)finder.castView(view, R.id.btnPrevious, "field 'mBtnPrevious'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.mBtnPreviousOnClick();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rb_10, "field 'mRb10' and method 'mRb10OnClick'");
    target.mRb10 = ((RadioButton)finder.castView(view, R.id.rb_10, "field 'mRb10'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        target.mRb10OnClick(button, checked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rb_15, "field 'mRb15' and method 'mRb15OnClick'");
    target.mRb15 = ((RadioButton)finder.castView(view, R.id.rb_15, "field 'mRb15'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        target.mRb15OnClick(button, checked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rb_20, "field 'mRb20' and method 'mRb20OnClick'");
    target.mRb20 = ((RadioButton)finder.castView(view, R.id.rb_20, "field 'mRb20'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        target.mRb20OnClick(button, checked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rb_25, "field 'mRb25' and method 'mRb25OnClick'");
    target.mRb25 = ((RadioButton)finder.castView(view, R.id.rb_25, "field 'mRb25'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        target.mRb25OnClick(button, checked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rb_30, "field 'mRb30' and method 'mRb30OnClick'");
    target.mRb30 = ((RadioButton)finder.castView(view, R.id.rb_30, "field 'mRb30'"));
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        target.mRb30OnClick(button, checked);
      }
    });
    // rg_size is only stored and gets no listener; width changes come through the individual radio
    // buttons above.
    view = (View)finder.findRequiredView(source, R.id.rg_size, "field 'mRgSize'");
    target.mRgSize = ((RadioGroup)finder.castView(view, R.id.rg_size, "field 'mRgSize'"));
  }
  
  /**
   * Clears each of the sixteen fields that bind set; the listeners stay attached to the views and
   * keep calling the target's handlers for as long as those views exist.
   */
  @Override
  public void unbind(T target)
  {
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

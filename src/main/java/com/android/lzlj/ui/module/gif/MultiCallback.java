package com.android.lzlj.ui.module.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards drawable callbacks to every registered view, holding each view weakly so the drawable
 * never keeps a view alive.
 */
public class MultiCallback
  implements Drawable.Callback
{
  /**
   * Copy-on-write, so callback loops can run while other calls add or remove views. Each loop
   * walks a snapshot, so removing a collected reference skips none of the views after it.
   */
  private final CopyOnWriteArrayList<ViewWeakReference> mViewList = new CopyOnWriteArrayList<>();

  public void addView(View view)
  {
    // drop references whose views have been collected
    for (ViewWeakReference reference : mViewList)
    {
      View item = reference.get();
      if (item == null)
        mViewList.remove(reference);
    }
    // addIfAbsent uses the referent-based equals, so the same view is never registered twice.
    mViewList.addIfAbsent(new ViewWeakReference(view));
  }

  public void invalidateDrawable(Drawable who)
  {
    for (ViewWeakReference reference : mViewList)
    {
      View view = reference.get();
      if (view != null)
        view.invalidateDrawable(who);
      else
        mViewList.remove(reference);
    }
  }

  public void removeView(View view)
  {
    for (ViewWeakReference reference : mViewList)
    {
      View item = reference.get();
      if ((item == null) || (item == view))
        mViewList.remove(reference);
    }
  }

  public void scheduleDrawable(Drawable who, Runnable what, long when)
  {
    for (ViewWeakReference reference : mViewList)
    {
      View view = reference.get();
      if (view != null)
        view.scheduleDrawable(who, what, when);
      else
        mViewList.remove(reference);
    }
  }

  public void unscheduleDrawable(Drawable who, Runnable what)
  {
    for (ViewWeakReference reference : mViewList)
    {
      View view = reference.get();
      // Unschedules every runnable posted for who on each view, not only what.
      if (view != null)
        view.unscheduleDrawable(who);
      else
        mViewList.remove(reference);
    }
  }

  private static final class ViewWeakReference extends WeakReference<View>
  {
    ViewWeakReference(View view)
    {
      super(view);
    }

    // equal when both refer to the same view
    public boolean equals(Object o)
    {
      if (this == o)
        return true;
      // Two cleared references compare equal because both get() calls return null.
      if ((o == null) || (getClass() != o.getClass()) || (get() != ((ViewWeakReference)o).get()))
        return false;
      return true;
    }

    public int hashCode()
    {
      View view = get();
      // The hash follows the referent and becomes 0 once the view is collected.
      return view != null ? view.hashCode() : 0;
    }
  }
}

/*
 * Callback for when a GIF animation has finished playing.
 */
package com.android.lzlj.ui.module.gif;

public abstract interface AnimationListener
{
    public abstract void onAnimationCompleted();
}

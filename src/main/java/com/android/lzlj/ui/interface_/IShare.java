/*
 * Empty interface; it declares no methods to implement.
 */
package com.android.lzlj.ui.interface_;

public interface IShare {
}

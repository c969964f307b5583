/*
 * Unchecked exception with no members, caught and discarded by OverscrollListView.
 */
package com.lanbetix.push.view;

public class ViewTouchException extends RuntimeException {
	
}

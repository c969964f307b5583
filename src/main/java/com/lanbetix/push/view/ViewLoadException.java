/*
 * Unchecked exception whose only constructor leaves the message and cause null.
 */
package com.lanbetix.push.view;

public class ViewLoadException extends RuntimeException {

	public ViewLoadException() {
		super();
	}
	
}

/*
 * Unchecked exception with no members and only the implicit constructor.
 */
package com.lanbetix.push.view;

public class ViewStateException extends RuntimeException {
	
}

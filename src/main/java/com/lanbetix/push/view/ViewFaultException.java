/*
 * Unchecked exception with no members, caught and ignored in PushBadgeView.
 */
package com.lanbetix.push.view;

public class ViewFaultException extends RuntimeException {
	
}

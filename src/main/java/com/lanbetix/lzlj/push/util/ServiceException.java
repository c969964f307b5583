/*
 * An unchecked exception with no message or cause of its own, so callers need no throws clause.
 */
package com.lanbetix.lzlj.push.util;

public class ServiceException extends RuntimeException {
}

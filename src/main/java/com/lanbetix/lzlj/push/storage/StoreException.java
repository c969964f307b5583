/*
 * An unchecked exception with no message or fields of its own.
 */
package com.lanbetix.lzlj.push.storage;

public class StoreException extends RuntimeException {
}

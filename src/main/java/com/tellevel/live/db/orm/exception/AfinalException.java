/*
 * Unchecked exception type that adds nothing beyond a fixed serialization version.
 */
package com.tellevel.live.db.orm.exception;

public class AfinalException extends RuntimeException {

	private static final long serialVersionUID = 1L;


}

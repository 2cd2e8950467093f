/*
 * Checked exception carrying a call error description; only this package can construct it.
 */
package com.zalralix.softphone.internal;

public class CallException extends Exception
{
	private static final long serialVersionUID = 1L;

	CallException(String eDescription)
	{
		super(eDescription);
	}

}

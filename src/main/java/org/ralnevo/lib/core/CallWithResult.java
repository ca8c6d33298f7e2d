package org.ralnevo.lib.core;

/**
 * Work that UIWithResultDeadlock runs on the UI thread.
 */
public interface CallWithResult
{
	/**
	 * Its return value, possibly null, becomes the result of getResult.
	 */
	Object run();
}

package org.ralnevo.lib.core;

import android.view.View;

/**
 * A view bound through ralnevo.bindNativeView, addressed by its viewId.
 */
public class ralnevoNativeView
{
	/**
	 * Fields are public and set once here; nothing checks view or listener for null.
	 */
	public int viewId;
	public View view;
	public String key;
	public IRalnevoNativeViewListener listener;

	public ralnevoNativeView(int viewId, View view, String key, IRalnevoNativeViewListener listener)
	{
		this.viewId = viewId;
		this.view = view;
		this.key = key;
		this.listener = listener;
	}
}

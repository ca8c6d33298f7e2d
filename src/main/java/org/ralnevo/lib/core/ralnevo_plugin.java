package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Implemented by every plugin that ralnevo dispatches commands and lifecycle calls to.
 */
public interface ralnevo_plugin
{
	String getName();
	void init(Activity activity);
	/**
	 * Returns whether this plugin handled the command; output goes into outRetValue.
	 */
	boolean callCommand(String command, JSONObject args, JSONObject outRetValue);

	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onRestart();
	void onDestroy();

	/**
	 * Returns whether this plugin handled the result.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
	boolean onBackPressed();
	void onConncectionStatusChanged(boolean connected);
}

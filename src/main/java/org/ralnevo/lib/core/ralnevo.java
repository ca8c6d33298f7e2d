/*
 * Static hub between the native layer and the Java plugins. callCommand parses JSON parameters and
 * routes a command either to the "ralnevo_helper" flags or to the plugin whose name matches the
 * replier, then returns a JSON string reply. raiseRalneVoEvent sends events the other way through
 * a JNI call. Activity lifecycle calls are forwarded to every plugin, paired with a shared ignore
 * flag on UIWithResultDeadlock. Native views are registered in nativeViewMap under sequential
 * integer ids.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ralnevo
{
	public static Activity activity;
	public static LinkedList<ralnevo_plugin> plugins = new LinkedList<ralnevo_plugin>();
	public static boolean hasNoAds;
	public static int nextViewId = 0;
	public static HashMap<Integer, ralnevoNativeView> nativeViewMap = new HashMap<Integer, ralnevoNativeView>();

	public static AtomicBoolean showAppOpen = new AtomicBoolean(true);
	public static boolean hack_IronSourceFirstRun = false;

	public static String callCommand(String replier, String command, String params)
	{
		String ret = "{\"error\":\"SDK not found\"}";
		try
		{
			// Malformed params, or a helper command missing "value", end in the catch and reply
			// {"error":"Parsing Error"}.
			JSONObject p = new JSONObject(params);
			JSONObject r = new JSONObject();

			if(command.equals("log"))
			{
			}
			else if(command.equals("sendNativeLog"))
			{
			}

			// "ralnevo_helper" is handled here and never reaches plugins; its reply stays the
			// "SDK not found" default.
			if(replier.equals("ralnevo_helper"))
			{
				if(command.equals("hasNoAds"))
					hasNoAds = p.getBoolean("value");
				else if(command.equals("show_app_open"))
					showAppOpen.set(p.getBoolean("value"));
				else if(command.equals("sendNativeLog"))
				{
					String text = p.getString("value");
				}
			}
			else
			{
				boolean found = false;
				// The first plugin with a matching name wins. addInvokation pushes onto the head,
				// so the most recently registered plugin with a given name is the one found.
				for(ralnevo_plugin plugin : plugins)
				{
					if(plugin.getName().equals(replier))
					{
						// The plugin's boolean result is ignored, and the reply is whatever the
						// plugin put into r, possibly "{}".
						plugin.callCommand(command, p, r);
						found = true;
						break;
					}
				}
				if(!found)
					ret = "{\"error\":\"SDK not found\"}";
				else
					ret = r.toString();
			}
		}
		catch(JSONException e)
		{
			ret = "{\"error\":\"Parsing Error\"}";
		}
		return ret;
	}

	public static boolean raiseRalneVoEvent(String sdkName, String eventName, JSONObject eventPayload)
	{
		boolean ret = false;
		if(sdkName == null || eventName == null)
			return ret;
		// eventPayload must not be null; only the two names are checked first.
		String payload = eventPayload.toString();

		nativeRaiseRalneVoEvent(sdkName, eventName, payload);
		ret = true;
		return ret;
	}

	public static native void nativeRaiseRalneVoEvent(String sdkName, String eventName, String eventPayload);

	public static Activity getActivity()
	{
		return activity;
	}

	public static ViewGroup getRootView()
	{
		return (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
	}

	public static void addInvokation(ralnevo_plugin plugin)
	{
		String name = plugin.getName();
		// push inserts at the front, so all plugin loops run in reverse registration order.
		plugins.push(plugin);
	}

	/**
	 * Only plugins already added get init, so register every plugin before calling this.
	 */
	public static void init(Activity activity)
	{
		ralnevo.activity = activity;
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.init(activity);
		}
	}

	/**
	 * Each before hook raises the shared ignore flag under its lock and calls
	 * UIWithResultDeadlock.abort(). The matching on hook lowers it before forwarding to plugins,
	 * so the flag is up only between the two calls.
	 */
	public static void beforeOnStop()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = true;
		}
		UIWithResultDeadlock.abort();
	}

	public static void onStop()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onStop();
		}
	}

	public static void beforeOnDestroy()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = true;
		}
		UIWithResultDeadlock.abort();
	}

	public static void onDestroy()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onDestroy();
		}
	}

	public static void beforeOnPause()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = true;
		}
		UIWithResultDeadlock.abort();
	}

	public static void onPause()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}

		// Set on both pause and resume; nothing in this class clears it.
		hack_IronSourceFirstRun = true;

		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onPause();
		}
	}

	public static void onRestart()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onRestart();
		}
	}

	public static void onResume()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}

		hack_IronSourceFirstRun = true;
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onResume();
		}
	}

	public static boolean onBackPressed()
	{
		boolean ret;
		for(ralnevo_plugin plugin : plugins)
		{
			ret = plugin.onBackPressed();
		}
		// Every plugin is asked in turn, but the result is always false, whatever the plugins
		// return.
		return false;
	}

	public static void onStart()
	{
		synchronized (UIWithResultDeadlock.ignore)
		{
			UIWithResultDeadlock.ignore[0] = false;
		}
		for(ralnevo_plugin plugin : plugins)
		{
			plugin.onStart();
		}
	}

	public static boolean onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		boolean ret;
		for(ralnevo_plugin plugin : plugins)
		{
			ret = plugin.onActivityResult(requestCode, resultCode, data);
		}
		// Same as onBackPressed: all plugins are called and false is returned in every case.
		return false;
	}

	public static void reportConnectionStatusChanged(boolean isConnected)
	{
		for(ralnevo_plugin plugin : plugins)
		{
			if(plugin != null)
				plugin.onConncectionStatusChanged(isConnected);
		}
	}

	public static String getStoreMetadata()
	{
		String result = null;
		ApplicationInfo ai = null;
		try
		{
			ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			// If there is no meta-data bundle, this throws NullPointerException, which is caught
			// below. Missing data and failed lookups both end as "".
			result = ai.metaData.getString("store");
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.getMessage();
		}
		catch (NullPointerException e)
		{
			e.getMessage();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		if(result == null)
			return "";
		return result;
	}

	/**
	 * Looks up by key with a linear scan first. Binding "banner" gives 0, binding "banner" again
	 * returns 0 and keeps the first view and listener, and then "native" gives 1.
	 */
	public static int bindNativeView(View view, String id, IRalnevoNativeViewListener listener)
	{
		for (Map.Entry<Integer,ralnevoNativeView> entry : nativeViewMap.entrySet())
		{
			if(entry.getValue().key.equals(id))
			{
				return entry.getValue().viewId;
			}
		}

		int vid = nextViewId++;
		nativeViewMap.put(vid, new ralnevoNativeView(vid, view, id, listener));
		return vid;
	}

	public static boolean releaseNativeView(int id)
	{
		try
		{
			// Release only notifies the listener. The entry stays in nativeViewMap, so the id
			// still resolves and rebinding the same key returns it.
			if(nativeViewMap.containsKey(id))
			{
				nativeViewMap.get(id).listener.release();
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}

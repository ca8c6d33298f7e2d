package org.ralnevo.lib.core;

import android.os.Looper;

import java.util.HashSet;

/**
 * Runs a CallWithResult on the UI thread and waits for its result; on the UI thread itself it
 * runs at once. While ignore[0] is set, or once abort() is called, a wait gives null.
 */
public class UIWithResultDeadlock<T>
{
	/**
	 * An array so one shared object serves as both flag and lock; reads take that lock.
	 */
	public static final boolean[] ignore = new boolean[] {false};
	private static final HashSet<UIWithResultDeadlock<?>> pending = new HashSet<UIWithResultDeadlock<?>>();

	private final CallWithResult call;
	private Object result;
	private boolean done;

	public UIWithResultDeadlock(CallWithResult call)
	{
		this.call = call;
	}

	public static void abort()
	{
		synchronized (pending)
		{
			for (UIWithResultDeadlock<?> waiter : pending)
			{
				synchronized (waiter)
				{
					waiter.result = null;
					waiter.done = true;
					waiter.notifyAll();
				}
			}
			pending.clear();
		}
	}

	@SuppressWarnings("unchecked")
	public T getResult()
	{
		synchronized (ignore)
		{
			if (ignore[0])
				return null;
		}
		// On the main looper, posting and waiting would block the very thread that must run the
		// call.
		if (Looper.myLooper() == Looper.getMainLooper())
			return (T) call.run();

		synchronized (pending)
		{
			// Registered before posting so abort() can wake this wait.
			pending.add(this);
		}
		ralnevo.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Object value = call.run();
				synchronized (UIWithResultDeadlock.this)
				{
					// If abort() already set done, the late value is dropped.
					if (!done)
					{
						result = value;
						done = true;
						UIWithResultDeadlock.this.notifyAll();
					}
				}
			}
		});
		synchronized (this)
		{
			// Looping guards against spurious wakeups.
			while (!done)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					return null;
				}
			}
		}
		synchronized (pending)
		{
			pending.remove(this);
		}
		return (T) result;
	}
}

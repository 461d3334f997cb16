/*
 * Builds one instance lazily through the subclass's create and caches it. Later get calls return
 * that instance and ignore their context.
 */
package com.lorlebex.scheduler;

import android.content.Context;
import android.util.Log;

public abstract class ComponentCreator<T>
{
	private T instance;

    public T get(Context context)
	{
		if (instance == null)
		{
			instance = create(context);
		}
		else
		{
			Log.w("ComponentCreator", "instance is not null");
		}
		return instance;
	}

    protected abstract T create(Context context);
}

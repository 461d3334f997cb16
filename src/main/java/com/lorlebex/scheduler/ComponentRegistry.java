/*
 * Keeps the application-wide registry, whose components are keyed by class and which is created
 * once through RegistryCreator.
 */
package com.lorlebex.scheduler;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry
{
	private static final ComponentCreator<ComponentRegistry> CREATOR = new RegistryCreator();
	private static ComponentRegistry instance;
	/**
	 * The map stores and caches instances of all the relevant components.
	 */
	private Map<Class<?>, Object> components = new ConcurrentHashMap<Class<?>, Object>();
	private Context context;

	ComponentRegistry(Context context)
	{
		this.context = context;
	}

	public static void init(Context context)
	{
		// CREATOR caches its first result, so repeated init calls keep the registry built with the
		// first context.
		instance = CREATOR.get(context);
	}
}

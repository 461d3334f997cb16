/*
 * Supplies ComponentCreator with a new ComponentRegistry. newRegistry is the overridable hook that
 * builds it.
 */
package com.lorlebex.scheduler;

import android.content.Context;

final class RegistryCreator extends ComponentCreator<ComponentRegistry>
{
	@Override
	protected ComponentRegistry create(Context context)
	{
		return newRegistry(context);
	}

	protected ComponentRegistry newRegistry(Context context)
	{
		return new ComponentRegistry(context);
	}
}

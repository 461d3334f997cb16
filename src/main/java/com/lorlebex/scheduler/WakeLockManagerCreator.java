/*
 * Supplies ComponentCreator with a new WakeLockManager. newManager is the overridable hook that
 * builds it.
 */
package com.lorlebex.scheduler;

import android.content.Context;

final class WakeLockManagerCreator extends ComponentCreator<WakeLockManager>
{
	@Override
	protected WakeLockManager create(Context context)
	{
		return newManager(context);
	}

	protected WakeLockManager newManager(Context context)
	{
		return new WakeLockManager(context);
	}
}

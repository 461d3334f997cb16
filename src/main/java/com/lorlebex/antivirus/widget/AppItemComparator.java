/*
 * Orders AppItem objects by size, largest first.
 */
package com.lorlebex.antivirus.widget;

import java.util.Comparator;

public class AppItemComparator implements Comparator
{
	@Override
	public int compare(Object obj1, Object obj2)
	{
		AppItem app1 = (AppItem) obj1;
		AppItem app2 = (AppItem) obj2;
		return compareSize(app1, app2);
	}

	public int compareSize(AppItem app1, AppItem app2)
	{
		// Sizes 10 and 30 return 1, which places the 30 first.
		return app2.getSize() > app1.getSize() ? 1 : (app2.getSize() < app1.getSize() ? -1 : 0);
	}
}

package com.dalvebex.wstl2;

import android.content.Context;

public class UIManager {
	/**
	 * The id of the drawable with this name in the app's package, 0 when there is none.
	 */
	public static int getDrawable(Context context, String name) {
		// The name is looked up at run time, so renaming the drawable yields 0 here.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}

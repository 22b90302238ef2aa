/*
 * Activity that the tests expect the search bar to start.
 */
package com.evrorex.tp005.other;

import android.app.Activity;

public class SerchFylist extends Activity {
}

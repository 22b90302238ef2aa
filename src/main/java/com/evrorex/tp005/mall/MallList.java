/*
 * Activity that the tests expect category taps to start with a name extra.
 */
package com.evrorex.tp005.mall;

import android.app.Activity;

public class MallList extends Activity {
}

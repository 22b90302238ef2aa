/*
 * Activity that the tests expect a tap on a store card to start with an id.
 */
package com.evrorex.tp005.enterprise;

import android.app.Activity;

public class EnterpriseShow extends Activity {
}

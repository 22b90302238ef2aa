/*
 * Plain holder of one goods item's values, each a public string.
 */
package com.evrorex.tp005.mall;

public class MallBean {
	public String itemid, thumb, price, sales, unit;
}

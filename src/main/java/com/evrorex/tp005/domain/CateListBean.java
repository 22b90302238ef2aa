/*
 * Plain holder of one category's values, each a public string.
 */
package com.evrorex.tp005.domain;

public class CateListBean {
	public String catid, catname, typeid, typename, thumb, introduce, name;
}

/*
 * Holds a reply's status and msg; the tests send status 0 with a refusal msg.
 */
package com.evrorex.tp005.domain;

public class TongYongBean {
	public String status, msg;
}

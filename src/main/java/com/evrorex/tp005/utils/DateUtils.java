/*
 * Turns epoch milliseconds into a yyyy-MM-dd date in the default time zone, or into a rough age
 * measured back from now.
 */
package com.evrorex.tp005.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String getDateToStringdate(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	/**
	 * 距今多久: 刚刚, N分钟前, N小时前, N天前
	 */
	public static String getDiffTime(long ms) {
		// Minutes are truncated: 90 minutes back gives 1小时前, and a future time counts as under 1
		// and gives 刚刚.
		long minutes = (System.currentTimeMillis() - ms) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}
}

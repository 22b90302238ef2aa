/*
 * Checks DateUtils' date string and "time ago" labels, and GRes turning image paths into full
 * URLs, with Robolectric supplying the application GRes needs.
 */
package com.evrorex.tp005.utils;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void datesAndTimeAgo() {
		// Month 0 is January; 23:59 local time must still format as that day.
		assertEquals("2020-01-05", DateUtils.getDateToStringdate(new GregorianCalendar(2020, 0, 5, 23, 59).getTimeInMillis()));
		long now = System.currentTimeMillis();
		assertEquals("刚刚", DateUtils.getDiffTime(now - 30 * 1000));
		assertEquals("59分钟前", DateUtils.getDiffTime(now - 59 * 60 * 1000));
		// 23 h 59 min is 86,340,000 ms, just under a day, so the label must still say 23 hours,
		// not round up.
		assertEquals("23小时前", DateUtils.getDiffTime(now - 23 * 3600 * 1000 - 59 * 60 * 1000));
		assertEquals("2天前", DateUtils.getDiffTime(now - 48 * 3600 * 1000));
	}

	@Test
	public void imagePathsResolveAgainstTheServerAndFullUrlsStay() {
		GRes gRes = new GRes(RuntimeEnvironment.getApplication());
		assertEquals("http://127.0.0.1:18765/img/p1.png", gRes.valueOf("img/p1.png"));
		assertEquals("http://127.0.0.1:18765/img/p1.png", gRes.valueOf("/img/p1.png"));
		assertEquals("https://cdn.example/a.png", gRes.valueOf("https://cdn.example/a.png"));
	}
}

/*
 * Holder of one entry's strings; thumb and url also have getters.
 */
package com.evrorex.tp005.domain;

public class Def1LbtBean {
	public String thumb, title, image_url, url;

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}
}

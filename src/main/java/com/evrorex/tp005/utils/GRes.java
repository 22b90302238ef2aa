/*
 * Finds resource ids by name in the app's own package, and resolves paths against the server_url
 * string.
 */
package com.evrorex.tp005.utils;

import android.content.Context;

import com.evrorex21830ys.templte.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 按名字取资源 id, 并把服务器的图片路径变成完整地址
 */
public class GRes {
	private Context context;

	public GRes(Context context) {
		this.context = context;
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	/**
	 * 相对路径按服务器地址补全, 完整地址不变
	 */
	public String valueOf(String path) {
		try {
			// A path starting with / replaces the base path, and an absolute URL comes back as it
			// stands.
			return new URL(new URL(context.getString(R.string.server_url)),
					path).toString();
		} catch (MalformedURLException e) {
			return path;
		}
	}
}

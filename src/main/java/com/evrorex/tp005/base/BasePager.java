/*
 * Base for pages that build a view and post requests to the server_url address. The constructor
 * sets context and gRes, then calls initView and setOnclick, so those hooks can use both, but they
 * run before any subclass field initializer. setRequst passes a successful reply to onfinish along
 * with the caller's tag, so one method can tell replies apart.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.utils.GRes;
import com.evrorex21830ys.templte.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 页面基类: 建立视图, 发送请求并把应答交给 onfinish
 */
public abstract class BasePager {
	public Context context;
	public GRes gRes;
	/** 页面根视图, 由 MainActivity 显示 */
	public View view;
	private AsyncHttpClient client = new AsyncHttpClient();

	public BasePager(Context context) {
		this.context = context;
		gRes = new GRes(context);
		view = initView();
		setOnclick();
	}

	public abstract View initView();

	public void inData(int position) {
	}

	public void setOnclick() {
	}

	protected void onfinish(String result, String tag) {
	}

	/**
	 * 把参数发到服务器, 应答按 tag 交给 onfinish
	 */
	public void setRequst(RequestParams params, final String tag) {
		client.post(context.getString(R.string.server_url), params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						onfinish(responseString, tag);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failures never reach onfinish, so a page waiting on a tag gets no
						// callback for it.
						alertToast("网络连接失败");
					}
				});
	}

	public void alertToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}

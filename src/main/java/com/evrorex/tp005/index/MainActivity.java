/*
 * Shows the Index page as its whole content, passes onDestroy on to it, and opens a scan's text in
 * WebViewActivty.
 */
package com.evrorex.tp005.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.pager.Index;

public class MainActivity extends Activity {
	public Index index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index builds its view in the BasePager constructor, so index.view is ready here.
		index = new Index(this);
		setContentView(index.view);
	}

	@Override
	protected void onDestroy() {
		index.onDestroy();
		super.onDestroy();
	}

	/**
	 * 扫码结果 (Index 以 REQUEST_CODE_SCAN 打开扫码页), 在 WebViewActivty 中打开
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Index.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, WebViewActivty.class);
			// The scanned text becomes the data extra, which is loaded as a URL; no title extra is
			// set.
			intent.putExtra("data", data.getStringExtra("result"));
			startActivity(intent);
		}
	}
}

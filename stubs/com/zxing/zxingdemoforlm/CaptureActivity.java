/*
 * Stand-in for the camera QR scanner, a device that can't be had here: the code's text is typed in place of the
 * camera, and "确定" returns it with RESULT_OK in the extra "result".
 */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	public EditText code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		code = new EditText(this);
		code.setHint("二维码内容");
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("result", code.getText().toString()));
				finish();
			}
		});
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}

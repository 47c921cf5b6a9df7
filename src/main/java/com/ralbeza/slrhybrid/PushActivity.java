/*
 * Shows a push message as a dimmed popup that can appear over the lock screen, with text from the
 * "msg" extra and an address from the "url" extra. OK sets MainActivity.isPopupTouchOk and loads
 * that address in MainActivity's shared WebView. If the launch intent carried
 * FLAG_ACTIVITY_CLEAR_TASK, OK also restarts MainActivity in a new task with action "POPUP".
 * Cancel sets MainActivity.isCancelTouch and closes the popup.
 */
package com.ralbeza.slrhybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PushActivity extends Activity {

	private String url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onSaveInstanceState always stores GOMAIN, so any recreation from saved state also opens
		// MainActivity.
		if(savedInstanceState != null && savedInstanceState.getBoolean("GOMAIN")){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		
		// While isCancelTouch is true, each popup also starts MainActivity.
		if(MainActivity.isCancelTouch) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// dimAmount 0.7 darkens the window behind; the added flags also show the popup over the
		// lock screen and turn the screen on.
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND|
							 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED       |
							 WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.activity_push);
		String msg = getIntent().getStringExtra("msg");
		((TextView) findViewById(R.id.tv_content)).setText(msg);
        url = getIntent().getStringExtra("url");
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MainActivity.isPopupTouchOk = true;
                MainActivity.mWebView.loadUrl(url);
                finish();
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0){
                    Intent intent = new Intent(PushActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setAction("POPUP");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MainActivity.isCancelTouch = true;
				finish();
			}
		});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("GOMAIN", true);
	}
}

/*
 * Shows a splash screen for one second, then opens MainActivity. When MainActivity.isRunningMain
 * is already set, it opens MainActivity at once with no transition animation instead. The delay is
 * a handler message with what 0, which handleMessage answers by starting MainActivity and
 * finishing the splash.
 */
package com.ralbeza.slrhybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralbeza.slrhybrid.Data.HttpRequest;

public class Intro extends Activity {
	private static final String LOG_TAG = "Intro";
	HttpRequest httpRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!MainActivity.isRunningMain) {
			setContentView(R.layout.activity_intro);
			handle.sendEmptyMessageDelayed(0, 1000);
		} else {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}
	Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(Intro.this, MainActivity.class);
			startActivity(intent);
			finish();
		};
	};

	@Override
	protected void onDestroy() {
		// A splash left before its second is up opens nothing.
		handle.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}

package com.talnovo.eightballpooltool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Launcher: starts the overlay service and closes at once.
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, BallServiceDevm.class));
		finish();
	}

}

/*
 * Full-screen view that copies the screen size from BallServiceDevm before building the character
 * and helper, whose sizes depend on it. It then draws both, helper on top.
 */
package com.talnovo.eightballpooltool;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class MainWindow extends View {
	// Variables
	public static float height, width;
	public static DevmCharacter Devmcharacter;
	public static DevmHelper Devmhelper;

	public MainWindow(Context context) {
		super(context);

		width = BallServiceDevm._width;
		height = BallServiceDevm._height;

		Devmcharacter = new DevmCharacter(context);
		Devmhelper = new DevmHelper(context);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Devmcharacter._onDraw(canvas);
		Devmhelper._onDraw(canvas);
		// Requests the next frame, so drawing repeats continuously.
		postInvalidate();

	}

}

/*
 * Draws an aiming aid: a square cue box with a red ring at its centre and eight handle dots, plus
 * guide lines from the box centre to six pocket points on the table border held in
 * BallServiceDevm. Each guide has a faint outline one ring radius to either side. change_pos moves
 * the box and stores its centre and radius in G_lines_p. The paths are rebuilt only in _onDraw
 * after create_helpers is set, and nothing is drawn while _visibility is false.
 */
package com.talnovo.eightballpooltool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class DevmHelper {

	// PUBLIC VARIABLES
	public static int[] G_lines_p = { 0, 0, 22 };
	public static boolean _visibility = false;
	public static boolean create_helpers = false;
	public static int radius;
	// PRIVATE VARIABLES
	private static int cursor_pos_x = (int) (MainWindow.width / 5), cursor_pos_y = (int) (MainWindow.height / 5);
	private static int width;
	private double _slop, _x1, _y1, _x2, _y2, _x3, _y3, _x4, _y4;
	private Paint mPaint, mPaint2, PaintMain, paint;
	private Path mPath, mPath2;
	private int radius2, Stroke;

	public DevmHelper(Context context) {
		// Integer division gives 0 on screens narrower than 960 pixels, so both widths are clamped
		// to at least 1.
		int _Stroke = (int) (MainWindow.width / 960);
		int _Stroke2 = (int) (MainWindow.width / 960);
		if (_Stroke <= 0)
			_Stroke = 1;
		if (_Stroke2 <= 0)
			_Stroke2 = 1;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(_Stroke);
		mPaint.setAlpha(220);

		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setDither(true);
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setColor(Color.BLACK);
		mPaint2.setStrokeWidth(_Stroke2);
		mPaint2.setAlpha(40);

		mPath = new Path();
		mPath.reset();

		mPath2 = new Path();
		mPath2.reset();

		// Side of the cue box; the ring radius, dot radius and ring stroke are all fractions of
		// it.
		width = (int) (MainWindow.width / 1.280 / 6);
		radius = (int) (width / 11.9);
		radius2 = (int) (DevmHelper.radius / 2.5);
		Stroke = (int) (width / 62.5);

		PaintMain = new Paint();
		PaintMain.setAntiAlias(true);
		PaintMain.setDither(true);
		PaintMain.setStyle(Paint.Style.STROKE);
		PaintMain.setColor(Color.RED);
		PaintMain.setStrokeWidth(Stroke);
		PaintMain.setAlpha(120);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		paint.setAlpha(210);
	}

	public static void change_pos(int _x, int _y) {
		cursor_pos_x = _x;
		cursor_pos_y = _y;
		G_lines_p[0] = width / 2 + _x;
		G_lines_p[1] = width / 2 + _y;
		G_lines_p[2] = radius;
	}

	private void Create_lines() {
		mPath.reset();
		mPath2.reset();

		// The pockets are the four border corners plus the midpoints of the top and bottom edges.
		DL_hint(BallServiceDevm.StartBorder[0], BallServiceDevm.StartBorder[1]);
		DL_hint(BallServiceDevm.StartBorder[0], BallServiceDevm.EndBorder[1]);
		DL_hint(BallServiceDevm.StartBorder[0] + Math.abs(BallServiceDevm.EndBorder[0] - BallServiceDevm.StartBorder[0]) / 2, BallServiceDevm.EndBorder[1]);
		DL_hint(BallServiceDevm.EndBorder[0], BallServiceDevm.EndBorder[1]);
		DL_hint(BallServiceDevm.EndBorder[0], BallServiceDevm.StartBorder[1]);
		DL_hint(BallServiceDevm.StartBorder[0] + Math.abs(BallServiceDevm.EndBorder[0] - BallServiceDevm.StartBorder[0]) / 2, BallServiceDevm.StartBorder[1]);

	}

	protected void DL_hint(int _pocket_x, int _pocket_y) {
		mPath.moveTo(G_lines_p[0], G_lines_p[1]);
		mPath.lineTo(_pocket_x, _pocket_y);

		// The angle negates y because screen y grows downward. A vertical line divides a nonzero
		// double by zero, giving infinity and an angle of ±π/2.
		_slop = (double) (_pocket_y - G_lines_p[1]) / (_pocket_x - G_lines_p[0]);
		_slop = Math.atan(_slop * -1);
		// ----------------------------------
		_x1 = G_lines_p[0] + G_lines_p[2] * Math.cos(_slop + Math.PI / 2);
		_y1 = G_lines_p[1] + G_lines_p[2] * Math.sin(_slop - Math.PI / 2);

		_x2 = G_lines_p[0] + G_lines_p[2] * Math.cos(_slop - Math.PI / 2);
		_y2 = G_lines_p[1] + G_lines_p[2] * Math.sin(_slop + Math.PI / 2);
		// -----------------------------------
		_x3 = _pocket_x + G_lines_p[2] * Math.cos(_slop + Math.PI / 2);
		_y3 = _pocket_y + G_lines_p[2] * Math.sin(_slop - Math.PI / 2);

		_x4 = _pocket_x + G_lines_p[2] * Math.cos(_slop - Math.PI / 2);
		_y4 = _pocket_y + G_lines_p[2] * Math.sin(_slop + Math.PI / 2);
		// -------------------------------------------------------

		mPath2.moveTo((int) _x1, (int) _y1);
		mPath2.lineTo((int) _x3, (int) _y3);
		mPath2.lineTo((int) _x4, (int) _y4);
		mPath2.lineTo((int) _x2, (int) _y2);
		mPath2.lineTo((int) _x1, (int) _y1);

	}

	public void _onDraw(Canvas canvas) {

		if (_visibility) {

			// [Make Helpers] smaller/bigger drawbox
			if (create_helpers) {
				// Cleared first so the lines are rebuilt once per request, not every frame.
				create_helpers = false;
				Create_lines();
			}
			canvas.drawPath(mPath, mPaint);
			canvas.drawPath(mPath2, mPaint2);

			// A stroke is centred on its circle, so adding half the stroke puts the ring's inner
			// edge at radius.
			canvas.drawCircle(cursor_pos_x + width / 2, cursor_pos_y + width / 2, radius + Stroke / 2, PaintMain);

			// Create more Corner for expand option
			canvas.drawCircle(cursor_pos_x + radius2, cursor_pos_y + radius2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + radius2, cursor_pos_y + width / 2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + radius2, cursor_pos_y + width - radius2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + width / 2, cursor_pos_y + width - radius2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + width - radius2, cursor_pos_y + width - radius2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + width - radius2, cursor_pos_y + width / 2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + width - radius2, cursor_pos_y + radius2, radius2, paint);
			canvas.drawCircle(cursor_pos_x + width / 2, cursor_pos_y + radius2, radius2, paint);

		}
	}

}

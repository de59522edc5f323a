/*
 * Animated sprite with a speech bubble, drawn each frame by MainWindow. _onDraw picks a branch
 * from the static TypeAnimation and the character's position. One-shot animations hand over to
 * another state when their last frame ends. Otherwise the character walks to the bottom-left
 * corner and, once parked there, shows prompts driven by Wating_border. update_char paces the
 * frames, which are cut from a sprite sheet whose rows are animation types and whose columns are
 * frames.
 */
package com.talnovo.eightballpooltool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.Callable;

public class DevmCharacter {

	// PUBLIC VARIABLES
	public static boolean _visibility = true;
	public static int TypeAnimation = 0;
	public static int Wating_border = 0; // 0 = close , 1 = Select Border , 2 = Done
	// PRIVATE VARIABLES
	private Bitmap bmp_char;
	/**
	 * Computed when the class is first loaded, so MainWindow.width and height must already be set
	 * by then.
	 */
	private static int char_pos_x = (int) (MainWindow.width / 4), char_pos_y = (int) (MainWindow.height / 4);
	private float _xf = 2;
	private float _yf = 0;
	private int XposAnimation = -1;
	private double _distance = 0;
	private float width_char, height_char;
	private static String Chat_text;
	private static TextView b_textview;
	private Bitmap bmp_bubble;
	private Handler handler = null;
	private Handler handler2 = null;
	/**
	 * Frame count per animation row, indexed by TypeAnimation; update_char wraps the column after
	 * the last of these.
	 */
	private int[] n_animation = { 10, 8, 8, 6, 8, 1 };
	private int inv_loob = 0;
	// PRIVATE VARIABLES [Optimiz]
	private RectF dst;
	private Rect src;
	/**
	 * Walking step in pixels per frame, scaled to screen width: 10 at width 1920, 5 at 960.
	 */
	private int StepG = (int) (MainWindow.width * 10 / 1920);

	public DevmCharacter(Context context) {
		b_textview = new TextView(context);
		b_textview.setTextColor(Color.BLACK);
		Chat_text = "GRRR!";

		bmp_bubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat);
		// Scale factor that makes the bubble 8% of the screen width wide; _w2 and _h2 are a
		// smaller text area inside it.
		float _div = (float) (MainWindow.width * 0.08 / bmp_bubble.getWidth());
		int _w = (int) (bmp_bubble.getWidth() * _div);
		int _h = (int) (bmp_bubble.getHeight() * _div);
		int _w2 = (int) ((bmp_bubble.getWidth() - bmp_bubble.getWidth() / 10.6) * _div);
		int _h2 = (int) ((bmp_bubble.getHeight() - bmp_bubble.getHeight() / 2.15) * _div);

		bmp_bubble = Bitmap.createScaledBitmap(bmp_bubble, _w, _h, false);

		bmp_char = BitmapFactory.decodeResource(context.getResources(), R.drawable.character77);

		// The sheet is cut below into 10 columns of frames and 5 rows of animation types.
		bmp_char = Bitmap.createScaledBitmap(bmp_char, (int) (MainWindow.width / 1.28), (int) (MainWindow.width / 2.56), true);

		// [Optimiz]
		width_char = bmp_char.getWidth() / 10;
		height_char = bmp_char.getHeight() / 5;
		dst = new RectF(0, 0, 0, 0);
		src = new Rect(0, 0, 0, 0);
		// RectF(float left, float top, float right, float bottom)

		b_textview.setLayoutParams(new LinearLayout.LayoutParams(_w2, _h2));
		b_textview.setTextSize(10);
		b_textview.setGravity(Gravity.CENTER);
		Chat_text = "GRRR!";
		b_textview.setText(Chat_text);
		// The TextView is never attached to a window, so it is measured and laid out by hand and
		// later drawn through its drawing cache bitmap.
		b_textview.setDrawingCacheEnabled(true);
		b_textview.measure(View.MeasureSpec.makeMeasureSpec(_w2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(_h2, View.MeasureSpec.EXACTLY));
		b_textview.layout(0, 0, b_textview.getMeasuredWidth(), b_textview.getMeasuredHeight());
	}

	/**
	 * Steps the frame column once every _lob + 1 calls: with _lob 3 the counter runs 0,1,2,3 and
	 * steps on the fourth call, and inv_loob goes back to 0. At the row's last frame the column
	 * wraps to 0 and myFunc runs, letting one-shot animations switch state. Errors from myFunc are
	 * printed and ignored; -1 keeps the current TypeAnimation.
	 */
	private void update_char(final int _lob, final int _TypeAn, final Callable<?> myFunc) {
		if (_TypeAn != -1)
			TypeAnimation = _TypeAn;
		if (inv_loob >= _lob) {
			if (XposAnimation >= n_animation[TypeAnimation] - 1) {
				XposAnimation = -1;
				try {
					myFunc.call();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			XposAnimation++;
			inv_loob = -1;
		}
		inv_loob++;
	}

	public static void change_pos(int _x, int _y) {
		char_pos_x = _x;
		char_pos_y = _y;
	}

	/**
	 * Needs a constructed DevmCharacter, since b_textview is set only in the constructor. Longer
	 * text gets smaller: 12 characters give size 8.8, 30 give 7.0.
	 */
	public static void change_text(String _t) {
		Chat_text = _t;
		b_textview.setText(Chat_text);
		b_textview.setTextSize((float) (10 - ((Chat_text.length()) * 0.1)));
	};

	public void _onDraw(Canvas canvas) {

		if (TypeAnimation == 0) {
			// Row 0 plays once, then hands over to row 3.
			update_char(3, 0, new Callable<Object>() {
				public Object call() throws Exception {
					TypeAnimation = 3;
					return null;
				} // end call
			});
		} else if (TypeAnimation == 1) {
			update_char(3, 1, new Callable<Object>() {
				public Object call() throws Exception {
					return null;
				} // end call
			});
		} else if (TypeAnimation == 2) {
			// Row 2 plays once, then hides the bubble and moves to state 5.
			update_char(4, 2, new Callable<Object>() {
				public Object call() throws Exception {
					_visibility = false;
					TypeAnimation = 5;
					return null;
				} // end call
			});
		} else if (TypeAnimation == 5) {
			update_char(3, 5, new Callable<Object>() {
				public Object call() throws Exception {
					return null;
				} // end call
			});
		} else if (char_pos_x < 5 && char_pos_y > MainWindow.height - height_char - 5) {

			// States 3 and 4 land here when the sprite is within 5 pixels of the bottom-left
			// corner; the external touch box moves only when its stored point differs.
			if (char_pos_x != BallServiceDevm._touchchar_p.x || char_pos_y != BallServiceDevm._touchchar_p.y)
				BallServiceDevm.Move_charbox(char_pos_x, char_pos_y);
			if (Wating_border == 1) {
				_visibility = true;
				change_text("Adjust Border then click on me");
			} else if (Wating_border == 2) {
				_visibility = true;
				// The null check stops a new timer being queued on every frame; the timer hides
				// the bubble after 1500 ms and resets the border mode.
				if (handler2 == null) {
					handler2 = new Handler();
					change_text("Adjust Done");
					handler2.postDelayed(new Runnable() {
						public void run() {
							_visibility = false;
							Wating_border = 0;
							handler2 = null;
						}
					}, 1500);
				}
			} else {
				// Once the 3-second timer hides the prompt, _visibility stays false, so the prompt
				// returns only after the walking branch sets it true again.
				if (handler == null && _visibility == true) {
					handler = new Handler();
					_visibility = true;
					change_text("Click on me!");
					handler.postDelayed(new Runnable() {
						public void run() {
							_visibility = false;
							handler = null;
						}
					}, 3000);
				}
			}

			update_char(6, 3, new Callable<Object>() {
				public Object call() throws Exception {
					return null;
				} // end call
			});

		} else {
			// Moves StepG pixels along the line to (0, height - height_char). For example, with
			// StepG 10, x 300 and a vertical gap of 400, the distance is 500, so x becomes 294 and
			// y grows by 8. The distance is never zero here, since that point passes the parked
			// test.
			_distance = Math.sqrt(Math.pow(0 - char_pos_x, 2) + Math.pow((MainWindow.height - height_char) - char_pos_y, 2));
			char_pos_x += StepG * (0 - char_pos_x) / _distance;
			char_pos_y += StepG * ((MainWindow.height - height_char) - char_pos_y) / _distance;

			_visibility = true;
			change_text("GRRR!");
			update_char(0, 4, new Callable<Object>() {
				public Object call() throws Exception {
					return null;
				} // end call
			});
		}

		// The column comes from the frame index and the row from the animation type.
		_xf = width_char * XposAnimation;
		_yf = height_char * TypeAnimation;

		dst.set(char_pos_x, char_pos_y, char_pos_x + width_char, char_pos_y + height_char);
		src.set((int) _xf, (int) _yf, (int) (_xf + width_char), (int) (_yf + height_char));

		if (_visibility) {
			// The bubble sits above and to the right of the sprite, with the text drawn slightly
			// further right on top of it.
			canvas.drawBitmap(bmp_bubble, (int) (char_pos_x + width_char / 1.3), (int) (char_pos_y - height_char / 1.3), null);
			canvas.drawBitmap(b_textview.getDrawingCache(), (int) (char_pos_x + width_char / 1.2), (int) (char_pos_y - height_char / 1.3), null);
		}

		canvas.drawBitmap(bmp_char, src, dst, null);

	}
}

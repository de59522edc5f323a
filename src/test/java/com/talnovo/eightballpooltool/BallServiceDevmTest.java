/*
 * Drives the overlay service under Robolectric and checks, through its static fields, windows,
 * dialogs and saved preferences, what the user sees. Each test builds the service with start(),
 * which resets the shared statics, answers the warning dialog and finds the MainWindow. Frames are
 * produced by drawing that window onto a screen-sized canvas, and timed work runs by advancing the
 * main looper. Touches go straight to the overlay windows, which are found through their layout
 * params or handle images.
 */
package com.talnovo.eightballpooltool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BallServiceDevmTest {

	private static final String GAME = "com.miniclip.eightballpool";
	/**
	 * Captured when the test object is built, so the value can be put back after tests that change
	 * the SDK level.
	 */
	private final int sdk = Build.VERSION.SDK_INT;
	private ServiceController<BallServiceDevm> controller;
	private BallServiceDevm service;
	private MainWindow mainWindow;
	private Canvas canvas;

	@After
	public void restoreSdk() {
		// SDK_INT is a static field set through reflection, so it is restored after every test;
		// otherwise a lowered level would carry into later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
	}

	// The service as the start creates it, on a fresh process: statics as at class load, the warning answered.
	private void start(boolean accept) {
		// These statics live on the classes and are not reset by building a new service, so tests
		// that call start() twice, like the first one, rely on this reset.
		DevmCharacter.TypeAnimation = 0;
		DevmCharacter.Wating_border = 0;
		DevmCharacter._visibility = true;
		DevmHelper._visibility = false;
		DevmHelper.create_helpers = false;
		controller = Robolectric.buildService(BallServiceDevm.class).create();
		service = controller.get();
		DevmCharacter.change_pos(BallServiceDevm._width / 4, BallServiceDevm._height / 4);
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		// The service shows the warning as soon as it is created, so the latest dialog here is
		// that warning.
		warning.getButton(accept ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		// A zero-length idle runs the tasks already posted to the main looper without moving its
		// clock forward.
		idle(0);
		for (View v : views())
			if (v instanceof MainWindow)
				mainWindow = (MainWindow) v;
		// A bitmap the size of the screen lets frames() draw each frame exactly as the overlay
		// would.
		canvas = new Canvas(Bitmap.createBitmap(BallServiceDevm._width, BallServiceDevm._height, Bitmap.Config.ARGB_8888));
	}

	private void startInCorner() {
		start(true);
		// The walk test shows that after 400 frames the character has reached the left edge near
		// the bottom, which is the state this helper asserts.
		frames(400);
		assertEquals(3, DevmCharacter.TypeAnimation);
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(BallServiceDevm.PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void saveBorder() {
		prefs().edit().putInt("StartBorderX", 50).putInt("StartBorderY", 40).putInt("EndBorderX", 400).putInt("EndBorderY", 280).commit();
	}

	private List<View> views() {
		return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/**
	 * Matches by identity, so it finds only a window added with that exact params object, and
	 * returns null once the window has been removed.
	 */
	private View window(Object params) {
		for (View v : views())
			if (v.getLayoutParams() == params)
				return v;
		return null;
	}

	/**
	 * Picks out a border handle by the drawable resource its image was created from; null means
	 * the handle window is gone.
	 */
	private ImageView handle(int drawable) {
		for (View v : views())
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable)
				return (ImageView) v;
		return null;
	}

	private static WindowManager.LayoutParams params(View v) {
		return (WindowManager.LayoutParams) v.getLayoutParams();
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			mainWindow.draw(canvas);
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String said() {
		return ReflectionHelpers.getStaticField(DevmCharacter.class, "Chat_text");
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void drag(View v, float dx, float dy) {
		// Every drag starts at (100, 100), so dx and dy are the finger's full movement.
		touch(v, MotionEvent.ACTION_DOWN, 100, 100);
		touch(v, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
		touch(v, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
	}

	private Dialog tapCharacter() {
		// Down and up at the same point make a move of zero, which counts as a tap.
		View touchView = window(BallServiceDevm._touchchar_p);
		touch(touchView, MotionEvent.ACTION_DOWN, 100, 100);
		touch(touchView, MotionEvent.ACTION_UP, 100, 100);
		// One frame and one looper pass run before the latest dialog is read.
		frames(1);
		idle(0);
		return ShadowDialog.getLatestDialog();
	}

	private String title(Dialog d) {
		return shadowOf(d).getTitle().toString();
	}

	@Test
	public void acceptingTheWarningKeepsTheToolAndNotAcceptingStopsIt() {
		start(true);
		idle(3);
		assertFalse(shadowOf(service).isStoppedBySelf());
		assertEquals(0, DevmCharacter.TypeAnimation);

		start(false);
		// Refusing the warning changes the state at once, and 60 frames then hide the character.
		assertEquals(2, DevmCharacter.TypeAnimation);
		frames(60);
		assertEquals(5, DevmCharacter.TypeAnimation);
		assertFalse(DevmCharacter._visibility);
		idle(1);
		// The stop needs two seconds: still running after one, stopped after two.
		assertFalse(shadowOf(service).isStoppedBySelf());
		idle(1);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void characterWalksToTheCornerAndIsDraggedInsideTheScreen() {
		start(true);
		View touchView = window(BallServiceDevm._touchchar_p);
		touch(touchView, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(0, DevmCharacter.TypeAnimation); // the intro ignores touches
		frames(400);
		assertEquals(0, BallServiceDevm._touchchar_p.x);
		assertTrue(BallServiceDevm._touchchar_p.y > BallServiceDevm._height - touchView.getHeight() * 2);
		assertEquals("Click on me!", said());
		assertTrue(DevmCharacter._visibility);
		idle(3);
		assertFalse(DevmCharacter._visibility);

		int cornerY = BallServiceDevm._touchchar_p.y;
		touch(touchView, MotionEvent.ACTION_DOWN, 0, 300);
		touch(touchView, MotionEvent.ACTION_MOVE, 30, 200);
		// Dragging from (0, 300) to (30, 200) moves the window by the same (30, -100).
		assertEquals(30, BallServiceDevm._touchchar_p.x);
		assertEquals(cornerY - 100, BallServiceDevm._touchchar_p.y);
		// A huge move is clamped so the whole window stays on screen: x stops at width minus
		// window width, y at 0.
		touch(touchView, MotionEvent.ACTION_MOVE, 2000, -2000);
		assertEquals(BallServiceDevm._width - BallServiceDevm._touchchar_p.width, BallServiceDevm._touchchar_p.x);
		assertEquals(0, BallServiceDevm._touchchar_p.y);
		touch(touchView, MotionEvent.ACTION_UP, 2000, -2000);
		assertEquals(4, DevmCharacter.TypeAnimation);
		// Lifting after a drag starts the walk back instead of opening the menu.
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // a drag opens no menu
		touch(touchView, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(4, DevmCharacter.TypeAnimation); // walking ignores touches
		frames(5);
		// The walk back announces itself within a few frames and ends at the left edge again.
		assertEquals("GRRR!", said());
		frames(600);
		assertEquals(3, DevmCharacter.TypeAnimation);
		assertEquals(0, BallServiceDevm._touchchar_p.x);
	}

	@Test
	public void aTapOfFiftyPixelsOrLessOpensTheMenuWithResizeBorderBlinking() {
		startInCorner();
		View touchView = window(BallServiceDevm._touchchar_p);
		// 51 pixels on one axis is too far for a tap.
		drag(touchView, 51, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Lets the character walk back to its corner, since walking ignores touches.
		frames(100);
		// A move of 50 on each axis still counts as a tap even though its straight-line length is
		// about 71.
		drag(touchView, 50, -50);
		idle(0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		assertEquals("Devm", title(menu));
		assertNotNull(menu.findViewById(R.id.ResizeBorderB).getAnimation());
		// Closing the menu clears the blinking, yet the next tap shows it again while no border
		// has been saved.
		menu.findViewById(R.id.CloseB).performClick(); // closing clears the animation
		frames(100);
		menu = tapCharacter();
		assertTrue(menu.isShowing());
		assertNotNull(menu.findViewById(R.id.ResizeBorderB).getAnimation());
	}

	@Test
	public void resizeBorderSavesTheHandlesCentresOnTheNextTap() {
		startInCorner();
		Dialog menu = tapCharacter();
		menu.findViewById(R.id.ResizeBorderB).performClick();
		assertFalse(menu.isShowing());
		ImageView border1 = handle(R.drawable.border1), border2 = handle(R.drawable.border2);
		assertNotNull(border1);
		assertNotNull(border2);
		frames(1);
		assertEquals("Adjust Border then click on me", said());

		// With none saved the handles start at (-1, -1), and move at a quarter of the finger's way.
		drag(border1, 400, 200);
		drag(border2, -1000, 4000);
		int size = border1.getLayoutParams().width;
		assertEquals(99, params(border1).x);
		assertEquals(49, params(border1).y);
		assertEquals(0, params(border2).x);
		assertEquals(BallServiceDevm._height - size, params(border2).y);

		// Tapping the character ends the adjustment; each handle's top-left plus half its size is
		// saved as a centre.
		tapCharacter();
		assertEquals(99 + size / 2, prefs().getInt("StartBorderX", -1));
		assertEquals(49 + size / 2, prefs().getInt("StartBorderY", -1));
		assertEquals(size / 2, prefs().getInt("EndBorderX", -1));
		assertEquals(BallServiceDevm._height - size + size / 2, prefs().getInt("EndBorderY", -1));
		assertArrayEquals(new int[] { 99 + size / 2, 49 + size / 2 }, BallServiceDevm.StartBorder);
		assertNull(handle(R.drawable.border1));
		assertNull(handle(R.drawable.border2));
		assertEquals("Adjust Done", said());
		// Waits out the message before the next tap; once a border is saved the menu button no
		// longer blinks.
		idle(2);
		assertNull(tapCharacter().findViewById(R.id.ResizeBorderB).getAnimation()); // no more blinking

		// Spoiling the statics shows that a new start reads the saved border back from
		// preferences.
		BallServiceDevm.StartBorder[0] = -1;
		BallServiceDevm.EndBorder[1] = -1;
		start(true);
		assertArrayEquals(new int[] { 99 + size / 2, 49 + size / 2 }, BallServiceDevm.StartBorder);
		assertArrayEquals(new int[] { size / 2, BallServiceDevm._height - size / 2 }, BallServiceDevm.EndBorder);
	}

	@Test
	public void autoHintAboveLollipopIsRefusedWithSorry() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
		startInCorner();
		assertFalse(BallServiceDevm.ManualAutoHint);
		// Reading with a default of true proves the service itself wrote false at this SDK level.
		assertFalse(prefs().getBoolean("ManualAutoHint", true));
		ToggleButton auto = tapCharacter().findViewById(R.id.ManualAutoB);
		auto.performClick();
		idle(0);
		// The refused toggle is turned back off and a dialog explains why.
		assertFalse(auto.isChecked());
		assertFalse(BallServiceDevm.ManualAutoHint);
		Dialog sorry = ShadowDialog.getLatestDialog();
		assertTrue(sorry.isShowing());
		assertEquals("Sorry", title(sorry));
	}

	@Test
	public void onLollipopAutoHintIsSavedAndHidesTheDisplayToggleWhichSavesManualStat() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
		// Saved false first so the service starts with the auto hint off and the display toggle
		// visible.
		prefs().edit().putBoolean("ManualAutoHint", false).commit();
		startInCorner();
		Dialog menu = tapCharacter();
		ToggleButton auto = menu.findViewById(R.id.ManualAutoB), display = menu.findViewById(R.id.ManualOffOnB);
		assertEquals(View.VISIBLE, display.getVisibility());
		display.performClick();
		assertTrue(prefs().getBoolean("ManualStat", false));
		assertTrue(BallServiceDevm.ManualStat);
		display.performClick();
		assertFalse(prefs().getBoolean("ManualStat", true));
		auto.performClick();
		assertTrue(auto.isChecked());
		assertTrue(prefs().getBoolean("ManualAutoHint", false));
		assertTrue(BallServiceDevm.ManualAutoHint);
		// Turning the auto hint on hides the manual display toggle.
		assertEquals(View.GONE, display.getVisibility());
	}

	private View cursor() {
		// Reads the cursor params from the service currently under test, since start() replaces
		// it.
		return window(service._maincursor_p);
	}

	@Test
	public void manualHintLoopShowsTheCursorOnlyWithDisplayAndASavedBorder() {
		prefs().edit().putBoolean("ManualStat", true).commit();
		start(true);
		idle(2);
		// With display on but no border saved, two seconds pass and no cursor appears.
		assertNull(cursor()); // no border saved
		assertFalse(DevmHelper._visibility);

		saveBorder();
		startInCorner();
		idle(2);
		assertNotNull(cursor());
		assertTrue(DevmHelper._visibility);
		tapCharacter().findViewById(R.id.ManualOffOnB).performClick();
		assertFalse(prefs().getBoolean("ManualStat", true));
		idle(2);
		assertNull(cursor());
		assertFalse(DevmHelper._visibility);
	}

	private void game(int importance) {
		// The game's process also lists another package, and a second process lists only the other
		// package.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(GAME, 1, new String[] { "other", GAME });
		game.importance = importance;
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other", 2, new String[] { "other" });
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>(Arrays.asList(other));
		// Importance 0 leaves the game out of the list altogether.
		if (importance != 0)
			list.add(game);
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}

	@Test
	public void autoHintLoopShowsTheCursorOnlyWhileTheGameIsInTheForeground() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
		saveBorder();
		start(true);
		assertTrue(BallServiceDevm.ManualAutoHint);
		game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// The check returns the game's importance while it is in the foreground, -1 for the
		// background and -2 when the game is not running.
		assertEquals(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, service.Ball8runningNew());
		idle(2);
		assertNotNull(cursor());
		assertTrue(DevmHelper._visibility);

		game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		assertEquals(-1, service.Ball8runningNew());
		idle(2);
		assertNull(cursor());
		assertFalse(DevmHelper._visibility);

		// Visible importance also counts, so the cursor comes back.
		game(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
		idle(2);
		assertNotNull(cursor());
		game(0);
		assertEquals(-2, service.Ball8runningNew());
		idle(2);
		assertNull(cursor());
	}

	@Test
	public void draggingTheCursorRebuildsTheLinesToTheSixPockets() {
		saveBorder();
		prefs().edit().putBoolean("ManualStat", true).commit();
		start(true);
		idle(2);
		View cursor = cursor();
		WindowManager.LayoutParams p = params(cursor);
		int x0 = p.x, y0 = p.y, size = p.width;
		touch(cursor, MotionEvent.ACTION_DOWN, 100, 100);
		// Worked example: the finger moves (30, 90) and the cursor moves (10, 30), a third of it.
		touch(cursor, MotionEvent.ACTION_MOVE, 130, 190);
		assertEquals(x0 + 10, p.x);
		assertEquals(y0 + 30, p.y);
		// A huge move is clamped to the left and bottom edges.
		touch(cursor, MotionEvent.ACTION_MOVE, -5000, 5000);
		assertEquals(0, p.x);
		assertEquals(BallServiceDevm._height - size, p.y);
		// Position is computed from the down point, not added up per move, so going back to (130,
		// 190) restores the (10, 30) offset the path check below uses.
		touch(cursor, MotionEvent.ACTION_MOVE, 130, 190);
		touch(cursor, MotionEvent.ACTION_UP, 130, 190);
		// Lifting the finger marks the helper lines for rebuilding, and the next frame clears the
		// mark.
		assertTrue(DevmHelper.create_helpers);

		ShadowCanvas shadowCanvas = shadowOf(canvas);
		shadowCanvas.resetCanvasHistory();
		frames(1);
		assertFalse(DevmHelper.create_helpers);
		// The lines start from the cursor's centre.
		float ballX = x0 + 10 + size / 2, ballY = y0 + 30 + size / 2;
		List<ShadowPath.Point> expected = new ArrayList<>();
		// Saved border (50, 40)-(400, 280) gives the four corners and the mid points of the top
		// and bottom edges: (50 + 400) / 2 = 225.
		for (float[] pocket : new float[][] { { 50, 40 }, { 50, 280 }, { 225, 280 }, { 400, 280 }, { 400, 40 }, { 225, 40 } }) {
			expected.add(new ShadowPath.Point(ballX, ballY, ShadowPath.Point.Type.MOVE_TO));
			expected.add(new ShadowPath.Point(pocket[0], pocket[1], ShadowPath.Point.Type.LINE_TO));
		}
		// All six lines are drawn as a single path: a move to the ball, then a line to one pocket,
		// in this order.
		assertEquals(expected, ((ShadowPath) Shadow.extract(shadowCanvas.getDrawnPath(0))).getPoints());
	}

	@Test
	public void helpSettingAndCloseEachCloseTheMenu() {
		startInCorner();
		Dialog menu = tapCharacter();
		menu.findViewById(R.id.HelpB).performClick();
		assertFalse(menu.isShowing());
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals("Help", title(help));

		menu = tapCharacter();
		menu.findViewById(R.id.SettingB).performClick();
		assertFalse(menu.isShowing());
		// The setting button shows only a toast.
		assertEquals("Upcoming to the next version.", ShadowToast.getTextOfLatestToast());

		menu = tapCharacter();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.CloseB).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void stopAppPlaysTheExitStopsAndRemovesEveryWindow() {
		saveBorder();
		prefs().edit().putBoolean("ManualStat", true).commit();
		startInCorner();
		idle(2);
		assertNotNull(cursor());
		Dialog menu = tapCharacter();
		menu.findViewById(R.id.StopAppB).performClick();
		assertFalse(menu.isShowing());
		// Stopping plays the same state change as refusing the warning, then stops after two
		// seconds.
		assertEquals(2, DevmCharacter.TypeAnimation);
		idle(1);
		assertFalse(shadowOf(service).isStoppedBySelf());
		idle(1);
		assertTrue(shadowOf(service).isStoppedBySelf());
		controller.destroy();
		// Destroying the service removes every overlay window and kills the process.
		assertEquals(new ArrayList<View>(), views());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}

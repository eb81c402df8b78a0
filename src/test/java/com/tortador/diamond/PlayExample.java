/*
 * Drives one game session from the command line. The `taps` system property is split on whitespace
 * into row,col pairs. Each pair is turned into screen coordinates from the running LayerGame's
 * grid and delivered as a down and up touch to the activity's content view. The board is printed
 * before the first tap and after each tap.
 */
package com.tortador.diamond;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DiamondBoard;

/**
 * README's play command: mvn test -Dtest=PlayExample -Dtaps="4,3 4,4 2,2". Starts the game, taps
 * each row,col cell (row 0 at the top) at its centre through the activity's view, runs the engine
 * clock 3 s (a turn's chain of clears and drops) and prints the board, score, level and time left.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {

	@Test
	public void play() {
		PubWiEngineActivity a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		// Lets the engine's start-up work on the main looper run before the scene and the board
		// are read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		LayerGame g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		show("start", a.board);
		for (String t : System.getProperty("taps", "").trim().split("\\s+")) {
			if (t.isEmpty())
				continue;
			String[] rc = t.split(",");
			int i = Integer.parseInt(rc[0]), j = Integer.parseInt(rc[1]);
			float x = g.rMain.minX() + (j + 0.5f) * g.boxlength;
			// The engine's y grows upward and a view's y grows downward, so the cell centre is
			// measured down from rMain's top and then flipped against the window height; with maxY
			// 400, boxlength 40 and height 480, row 0 is 380 in the engine and 100 in the view.
			float y = Director.getInstance().getWindowSize().height - (g.rMain.maxY() - (i + 0.5f) * g.boxlength);
			touch(v, MotionEvent.ACTION_DOWN, x, y);
			touch(v, MotionEvent.ACTION_UP, x, y);
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			show("tap " + t, a.board);
		}
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The last argument is the meta state; recycle hands the event back to its pool once it
		// has been dispatched.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void show(String step, DiamondBoard b) {
		StringBuilder s = new StringBuilder(step + "\n");
		for (int[] row : b.colors) {
			for (int c : row)
				s.append(' ').append(c);
			s.append('\n');
		}
		System.out.print(s + "score " + b.score + "  level " + b.level + "  time left " + b.timeLeft + "\n\n");
	}
}

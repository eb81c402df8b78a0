/*
 * Runs on a fixed 480 by 800 dp screen so the layer's rects and positions stay the same on every
 * run. Boards are written with set, taps and swipes reach the content view as touch events through
 * cell and tap, and time passes by idling the main looper, which also advances the game clock.
 * Each test builds a new activity, and the running scene's first child is fetched again after any
 * retry or level change, because those replace the layer.
 */
package com.tortador.diamond;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppPrefs;
import unnamed.DiamondBoard;
import unnamed.SnowClockPanel;
import unnamed.SoundManager;

/** The classic game (type 1) as the started activity runs it: taps go through its view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameJobsTest {

	// No two neighbours share a colour, so nothing matches and no swap is hinted.
	static final String PLAIN = "13213 21321 32132 13213 21321";

	PubWiEngineActivity a;

	@Test
	public void startShowsFullBoardRunsClockAndResumesSlot0() {
		// setup runs create, start and resume, so the clock is already running.
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		DiamondBoard b = a.board;
		LayerGame g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				assertTrue(b.colors[i][j] >= 1 && b.colors[i][j] <= 3 && g.sprites[i][j].isVisible());
		// The classic game opens with 36 seconds, and one second of looper time takes it to 35.
		assertEquals(36, b.timeLeft, 0);
		idleMainLooper(1000, MILLISECONDS);
		assertEquals(35, b.timeLeft, 0.05);
		// The time bar shrinks with the clock, so after a second it is narrower than its full
		// rect.
		assertTrue(g.sTimeLeft.getWidth() < g.rTimeLeft.size.width);

		set(PLAIN);
		b.score = 777;
		b.level = 3;
		// Slot 0 is the one a fresh start resumes, so the second activity must rebuild this exact
		// board, score and level.
		b.saveGame(0);
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		assertEquals(Arrays.deepToString(b.colors), Arrays.deepToString(a.board.colors));
		assertEquals(777, a.board.score);
		assertEquals("3", g.numberLevel.getText());
		// Time left is saved too, so the resumed clock still reads 35.
		assertEquals(35, a.board.timeLeft, 0.05);
	}

	@Test
	public void swapClearsLineRefillsAndScores() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		DiamondBoard b = a.board;
		String line = "13213 21321 32132 13413 44321"; // (3,2) down to (4,2) makes 4 4 4
		LayerGame g = set(line);
		// Swapping (0,0) and (0,1) makes no line of three; the asserts below show the swap is kept
		// and scores nothing.
		cell(0, 0, 0);
		cell(0, 1, 0);
		idleMainLooper(1000, MILLISECONDS);
		assertEquals(3, b.colors[0][0]);
		assertEquals(1, b.colors[0][1]);
		assertEquals(0, b.score);

		cell(3, 2, 0);
		cell(4, 2, 0);
		idleMainLooper(10000, MILLISECONDS); // cascades may run on
		int score = b.score;
		// At least 5 + 15 + 25 = 45 for the three 4s, and more if cascades follow.
		assertTrue(score >= 5 + 15 + 25);
		// Refilled gems come only from colours 1 to 3, so no 4 survives.
		for (int[] row : b.colors)
			for (int c : row)
				assertTrue(c >= 1 && c <= 3);
		// The flag is back on once the board has settled.
		assertTrue(g.ib_can_exit_and_savegame);

		set(line);
		cell(3, 2, 1); // a swipe down from (3,2)
		idleMainLooper(10000, MILLISECONDS); // cascades may run on
		// The swipe clears the same line and adds at least another 45.
		assertTrue(b.score >= score + 45);
	}

	@Test
	public void timeUpScoresPillsThenNextLevelOrFailDialog() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		DiamondBoard b = a.board;
		LayerGame g = set(PLAIN);
		// Three pills in the top list are paid out when time runs out.
		for (int i = 0; i < 3; i++)
			g.of_add_diamond_list(g, 1, g.rScoreSelecting);
		b.score = 2600;
		// Only 0.1 s left, so time runs out at once.
		b.timeLeft = 0.1f;
		idleMainLooper(3000, MILLISECONDS);
		// The pills pay 50, 150 and 250, and the finishing label shows their sum, 450.
		assertEquals(2600 + 50 + 150 + 250, b.score);
		assertEquals("450", g.numberScoreFinishing.getText());
		// The level only changes after the finishing display.
		assertEquals(1, b.level);

		// At 3050 the level is passed: 4 s later a new layer shows level 2 with target 6300, and
		// both slots w0 and w1 store level 2.
		idleMainLooper(4000, MILLISECONDS);
		LayerGame g2 = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		assertNotSame(g, g2);
		assertEquals(2, b.level);
		assertEquals(6300, b.targetScore);
		assertEquals("6300", g2.numberTargerScore.getText());
		assertEquals(2, a.getSharedPreferences("save.1.1.w0", 0).getInt("gamelevel", 0));
		assertEquals(2, a.getSharedPreferences("save.1.1.w1", 0).getInt("gamelevel", 0));

		set(PLAIN);
		b.timeLeft = 0.1f;
		idleMainLooper(3000, MILLISECONDS);
		// The fail dialog waits: it is not up after 3 s but is after 4.5 s, when status becomes 4.
		assertFalse(g2.s_dialog_2_retry.isVisible());
		idleMainLooper(1500, MILLISECONDS);
		assertEquals(3050, b.score);
		assertEquals(4, b.status);
		assertTrue(g2.sprite_dialog_pic_show.isVisible() && g2.s_dialog_2_retry.isVisible());
		assertEquals("3050", g2.a_dialog_2_score.getText());
	}

	@Test
	public void pauseDialogResumesRetriesTogglesAndExitsToMenu() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		DiamondBoard b = a.board;
		// Taken before set(PLAIN), because retry must bring back the level as first dealt, not the
		// board the test wrote.
		String level = Arrays.deepToString(b.colors);
		LayerGame g = set(PLAIN);
		tap(g.rButtonPause, 0);
		assertTrue(g.sprite_dialog_pic_show.isVisible() && g.s_dialog_0_resume.isVisible());
		// While paused, the clock stands still over a full second.
		float t = b.timeLeft;
		idleMainLooper(1000, MILLISECONDS);
		assertEquals(t, b.timeLeft, 0);

		tap(g.r_dialog_0_music, 0);
		tap(g.r_dialog_0_sound, 0);
		// Both toggles turn off the live sound state and the stored prefs ibmusic and ibsound.
		assertFalse(SoundManager.musicEnabled || SoundManager.isSoundEnabled());
		assertFalse(AppPrefs.getBooleanPref(a, "ibmusic") || AppPrefs.getBooleanPref(a, "ibsound"));
		tap(g.r_dialog_0_resume, 0);
		// The dialog needs about 400 ms to close, and then the clock runs again.
		idleMainLooper(400, MILLISECONDS);
		assertFalse(g.sprite_dialog_pic_show.isVisible() || g.s_dialog_0_resume.isVisible());
		assertTrue(b.timeLeft < t);

		View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// Back opens the pause dialog when none is up and closes it when one is.
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(g.sprite_dialog_pic_show.isVisible());
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(g.sprite_dialog_pic_show.isVisible());

		b.score = 500;
		tap(g.rButtonPause, 0);
		tap(g.r_dialog_0_retry, 0);
		idleMainLooper(400, MILLISECONDS);
		// Retry rebuilds the layer, so it is fetched again; the board returns to its first deal
		// with score 0.
		g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		assertEquals(level, Arrays.deepToString(b.colors));
		assertEquals(0, b.score);
		assertFalse(g.sprite_dialog_pic_show.isVisible());

		b.score = 120;
		tap(g.rButtonPause, 0);
		// Menu saves slot 0 with gamestate 1 and the current score 120, then finishes the
		// activity.
		tap(g.r_dialog_0_menu, 0);
		idleMainLooper(400, MILLISECONDS);
		SharedPreferences slot0 = a.getSharedPreferences("save.1.1.w0", 0);
		assertEquals(1, slot0.getInt("gamestate", 0));
		assertEquals(120, slot0.getInt("score_current", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void musicStartsOnEachLevelAndFreesTheLastPlayer() throws Exception {
		// Robolectric's MediaPlayer needs media info for a source before it will prepare or start;
		// this provider accepts any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Music is turned on in prefs before the start, so the first level plays it.
		AppPrefs.putBooleanPref(RuntimeEnvironment.getApplication(), "ibmusic", true);
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		MediaPlayer first = musicPlayer();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
		LayerGame g = set(PLAIN);
		tap(g.rButtonPause, 0);
		tap(g.r_dialog_0_retry, 0);
		// The retry starts a new level, which must start a new player and release the old one, END
		// being the shadow's released state.
		idleMainLooper(400, MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(musicPlayer()).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	static MediaPlayer musicPlayer() throws Exception {
		// The player field is private and static, so it is read by reflection.
		Field f = SoundManager.class.getDeclaredField("musicPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(null);
	}

	@Test
	public void toolsClearAColourOrAddTimeAndCountDown() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		DiamondBoard b = a.board;
		LayerGame g = set(PLAIN);
		// 100 ms lets the tool panel show its sprites.
		idleMainLooper(100, MILLISECONDS);
		SnowClockPanel p = b.toolController.panel;
		assertTrue(p.sprites[0].isVisible() && p.sprites[7].isVisible());
		// Counts are set directly, and each use below takes one.
		p.snowCount = 5;
		p.clockCount = 2;
		tap(p.cellRects[0], 0); // snow 0: colour 1
		String hidden = "";
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				hidden += g.sprites[i][j].isVisible() ? "." : "#";
		// Exactly the cells holding 1 in PLAIN are hidden: row 0, 13213, loses columns 0 and 3.
		assertEquals("#..#." + ".#..#" + "..#.." + "#..#." + ".#..#", hidden);
		assertEquals(4, p.snowCount);
		idleMainLooper(10000, MILLISECONDS); // cascades may run on

		set(PLAIN);
		tap(p.cellRects[6], 0); // no gem of colour 7
		// With no such gem the snow is not spent and the board stays as it was.
		assertEquals(4, p.snowCount);
		assertTrue(g.sprites[0][0].isVisible() && g.ib_can_exit_and_savegame);

		b.timeLeft = 20;
		// Cell 7 is the clock, which adds 10 s, taking 20 to 30.
		tap(p.cellRects[7], 0);
		assertEquals(30, b.timeLeft, 0);
		assertEquals(1, p.clockCount);
		// Tool counts persist per device, keyed by ANDROID_ID, an underscore and the tool name.
		String id = Settings.Secure.getString(a.getContentResolver(), "android_id") + "_";
		SharedPreferences tools = a.getSharedPreferences("lqh.tool.config", 0);
		assertEquals(4, tools.getInt(id + "snow", 0));
		assertEquals(1, tools.getInt(id + "clock", 0));
	}

	@Test
	public void hintHandShowsAfterIdle() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		LayerGame g = set(PLAIN);
		// PLAIN offers no move, so no hand appears however long the idle.
		idleMainLooper(2500, MILLISECONDS);
		assertFalse(g.sprite_movie_hand.isVisible());

		set("44213 21421 32132 13213 21321"); // (1,2) up to (0,2) makes 4 4 4
		// The idle time has already passed, so the hand appears within 200 ms of a board with a
		// move.
		idleMainLooper(200, MILLISECONDS);
		assertTrue(g.sprite_movie_hand.isVisible());
		// The hand points at cell (1,2), the gem that moves up: x is 2.8 cells from the left edge
		// and y 1.8 cells below the top, inside the lower right of that cell.
		assertEquals(g.rMain.minX() + 2.8f * g.boxlength, g.sprite_movie_hand.getPositionX(), 0.01);
		assertEquals(g.rMain.maxY() - 1.8f * g.boxlength, g.sprite_movie_hand.getPositionY(), 0.01);

		// Any tap hides the hand again.
		cell(4, 4, 0);
		idleMainLooper(200, MILLISECONDS);
		assertFalse(g.sprite_movie_hand.isVisible());
	}

	// Writes the board (rows of colours, no bonuses) and shows it.
	static LayerGame set(String rows) {
		LayerGame g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		String[] r = rows.split(" ");
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++) {
				// Colours are single digits, so '3' - '0' gives 3.
				g.gameState.colors[i][j] = r[i].charAt(j) - '0';
				// Zero attributes means no bonus on any cell.
				g.gameState.attributes[i][j] = 0;
			}
		g.of_reset_sprites();
		return g;
	}

	// Taps cell (r, c); dr > 0 releases dr cells lower (a swipe).
	static void cell(int r, int c, int dr) {
		LayerGame g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		float s = g.boxlength;
		// Rows count from the top: row r spans maxY - (r + 1) * s to maxY - r * s, so row 0 is the
		// top strip.
		tap(WYRect.make(g.rMain.minX() + c * s, g.rMain.maxY() - (r + 1) * s, s, s), dr * s);
	}

	// Touches the middle of a rect (engine coordinates, y up) and releases dy lower.
	static void tap(WYRect rect, float dy) {
		LayerGame g = (LayerGame) Director.getInstance().getRunningScene().getChildren().get(0);
		View v = ((ViewGroup) g.gameState.activity.findViewById(android.R.id.content)).getChildAt(0);
		// Views count y downward, so the engine y is flipped against the view height: in an 800
		// high view, midY 100 becomes 700.
		float y = v.getHeight() - rect.midY();
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.midX(), y, 0));
		// A release dy lower in the engine is dy further down in view coordinates, hence + dy.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.midX(), y + dy, 0));
	}
}

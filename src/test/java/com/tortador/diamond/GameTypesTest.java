/*
 * Runs the rotate and tap-group games on the same fixed screen as GameJobsTest and reuses its set
 * and cell helpers after start rebuilds the layer for the chosen type. It checks that a tap turns
 * a 2 by 2 block, that taps clear same-coloured groups or cost time, what each bonus code clears,
 * and that best scores and achievement points reach the prefs.
 */
package com.tortador.diamond;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.tortador.diamond.GameJobsTest.cell;
import static com.tortador.diamond.GameJobsTest.set;


import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPrefs;
import unnamed.DiamondBoard;

/** The rotate (type 2) and tap-group (type 3) games, and what they store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTypesTest {

	// Only (2,1) and (2,2) touch with one colour (4); (0,4) is the one other gem of colour 4.
	static final String PAIR = "13214 21321 34432 13213 21321";

	PubWiEngineActivity a;

	@Test
	public void rotateTurnsTappedBlockClockwise() {
		start(2);
		LayerGame g = set("13213 21321 32132 13213 21321");
		cell(2, 2, 0); // the block of rows 1-2, columns 1-2: 1 3 / 2 1 becomes 2 1 / 1 3
		assertArrayEquals(new int[] { 2, 2, 1, 2, 1 }, a.board.colors[1]);
		assertArrayEquals(new int[] { 3, 1, 3, 3, 2 }, a.board.colors[2]);
		// Sprites take the texture of their new colour, so cell (1,1), now 2, shows
		// normalGemTextures[2].
		assertSame(a.board.normalGemTextures[2], g.sprites[1][1].getTexture());
		assertSame(a.board.normalGemTextures[3], g.sprites[2][2].getTexture());
	}

	@Test
	public void tapClearsGroupButLoneGemCostsASecond() {
		start(3);
		DiamondBoard b = a.board;
		set(PAIR);
		float t = b.timeLeft;
		cell(0, 0, 0);
		idleMainLooper(300, MILLISECONDS);
		// One second off for the lone gem, plus 0.3 s of clock.
		assertEquals(t - 1 - 0.3f, b.timeLeft, 0.05);
		assertEquals(0, b.score);

		cell(2, 1, 0);
		idleMainLooper(0, MILLISECONDS);
		// Right after the tap the cleared cells are filled from above: rows 0 and 1 of columns 1
		// and 2 shift down one, and the top gets 0 until refill.
		assertArrayEquals(new int[] { 1, 0, 0, 1, 4 }, b.colors[0]); // the columns dropped
		assertArrayEquals(new int[] { 3, 1, 3, 3, 2 }, b.colors[2]);
		idleMainLooper(1000, MILLISECONDS);
		// Two gems score 5 + 15.
		assertEquals(5 + 15, b.score);
		// After refill no cell stays empty.
		for (int[] row : b.colors)
			for (int c : row)
				assertTrue(c >= 1);
	}

	@Test
	public void bonusesClearTheirCellsAddTimeAndFillTopList() {
		start(3);
		DiamondBoard b = a.board;
		String[][] cases = { { "30", "...../...../#####/...../....." }, // row
				{ "40", ".#.../.#.../.##../.#.../.#..." }, // column
				{ "50", "...../###../###../###../....." }, // bomb
				{ "20", "....#/...../.##../...../....." }, // colour
				{ "60", ".#.../.#.../#####/.#.../.#..." } }; // cross
		for (String[] k : cases) {
			LayerGame g = set(PAIR);
			// Each case puts its bonus code on the tapped gem of the pair (2,1) and (2,2).
			b.attributes[2][1] = Integer.parseInt(k[0]);
			cell(2, 1, 0);
			// Hidden sprites are read before the board refills.
			idleMainLooper(0, MILLISECONDS);
			String hidden = "";
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++)
					hidden += (g.sprites[i][j].isVisible() ? "." : "#") + (j == 4 && i < 4 ? "/" : "");
			// The bomb clears rows 1 to 3 of columns 0 to 2, the 3 by 3 around (2,1); the colour
			// bonus also takes (0,4), the only other 4.
			assertEquals(k[0], k[1], hidden);
			// Each case settles before the next set.
			idleMainLooper(1000, MILLISECONDS);
		}

		LayerGame g = set(PAIR);
		b.attributes[2][1] = 11; // time bonus, flagged
		b.timeLeft = 20;
		cell(2, 1, 0);
		idleMainLooper(0, MILLISECONDS);
		// The time bonus adds 3 s and puts the group's colour, 4, into the top list with one
		// sprite.
		assertEquals(23, b.timeLeft, 0.01);
		assertEquals(Arrays.asList(4), b.diamondColors);
		assertEquals(1, g.diamond_list_sprites.size());
	}

	@Test
	public void bestScoresAndAchievementLevelAreStored() {
		// Seeds 48 achievement points and a best of 500 under key 301.
		AppPrefs.putIntPref(RuntimeEnvironment.getApplication(), "score_achieve_config_key", 48);
		AppPrefs.updateMaxScore(RuntimeEnvironment.getApplication(), 301, 500);
		start(3);
		DiamondBoard b = a.board;
		assertEquals(500, b.bestScore);
		LayerGame g = set(PAIR);
		b.hintCount = 29; // the 30th combo earns achievement points
		cell(2, 1, 0);
		idleMainLooper(1000, MILLISECONDS);
		// At the 30th combo each gem value is multiplied by the square root of 30, about 5.477,
		// then truncated: 27 + 82 = 109.
		assertEquals((int) (5 * Math.sqrt(30)) + (int) (15 * Math.sqrt(30)), b.score);
		// Achievement points go from 48 to 50, which shows stage 2.
		assertEquals(50, AppPrefs.getIntPref(a, "score_achieve_config_key"));
		assertEquals("2", g.number_achieve_stage.getText());

		set(PAIR);
		b.timeLeft = 0.1f; // time up: the level fails and the bests are stored
		idleMainLooper(5000, MILLISECONDS);
		assertEquals(4, b.status);
		// 109 is below the stored 500, so the best stays while today's best takes this score.
		assertEquals(500, AppPrefs.getMaxScore(a, 301));
		assertEquals(b.score, AppPrefs.getTodayMaxScore(a, 301));
	}

	// Starts the game, then builds the play layer again for another game type.
	private void start(int type) {
		// The activity first starts a type 1 layer; only then is gameType changed and the scene
		// replaced with a layer built for that type.
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
		a.board.gameType = type;
		Scene s = Scene.make();
		s.addChild(new LayerGame(a.board));
		Director.getInstance().replaceScene(s);
	}
}

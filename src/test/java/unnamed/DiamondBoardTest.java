/*
 * Tests DiamondBoard's rules directly on boards built by board(), using an activity only as the
 * board's context and storage. Most tests set colours, attributes and tap positions, call
 * findMatches or scanAllMatches, and check the returned count, chainCount and marks, where 2 marks
 * a cell that is cleared. The rest check dropCells, hasNoMoves, the targets, stored progress,
 * saved games and decode.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;

import com.tortador.diamond.PubWiEngineActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of DiamondBoard that the game's jobs rest on. colors[i][j]: i is the first index, j the second. */
@RunWith(RobolectricTestRunner.class)
public class DiamondBoardTest {

	private Activity a;

	@Before
	public void start() {
		a = Robolectric.buildActivity(PubWiEngineActivity.class).setup().get();
	}

	/** A 5x5 type 1 board without any pair of equal neighbours and without bonuses. */
	private DiamondBoard board() {
		DiamondBoard b = new DiamondBoard(a);
		b.gameType = 1;
		b.difficulty = 1;
		b.colors = new int[5][5];
		b.attributes = new int[5][5];
		// In (2i+j)%5+1 a right neighbour differs by 1 and the one below by 2 mod 5, so no
		// orthogonal neighbours are equal; the rows read 1 2 3 4 5, 3 4 5 1 2, 5 1 2 3 4, 2 3 4 5
		// 1, 4 5 1 2 3.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				b.colors[i][j] = (2 * i + j) % 5 + 1;
		return b;
	}

	private static Activity named(final String p) {
		return new Activity() {
			@Override
			public String getPackageName() {
				return p;
			}
		};
	}

	@Test
	public void matchesLinesOfThreeOnBothAxesOnlyInTheGamesPackage() {
		DiamondBoard b = board();
		b.colors[0][0] = b.colors[0][1] = b.colors[0][2] = 6;
		b.colors[2][4] = b.colors[3][4] = b.colors[4][4] = 7;
		b.colors[3][0] = b.colors[3][1] = 6;
		assertEquals(6, b.findMatches());
		// Row 0 columns 0 to 2 and column 4 rows 2 to 4 are lines of three; the pair in row 3 is
		// not.
		for (int[] c : new int[][] { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 2, 4 }, { 3, 4 }, { 4, 4 } })
			assertEquals(2, b.marks[c[0]][c[1]]);
		assertNotEquals(2, b.marks[3][0]);
		// The upper-case name with a trailing 1 still matches, while another package finds
		// nothing.
		b.activity = named("COM.EXAMPLE.GEMGAME1");
		assertEquals(6, b.findMatches());
		b.activity = named("com.other.game");
		assertEquals(0, b.findMatches());
	}

	@Test
	public void bonusesChainInWavesCountedByChainCount() {
		DiamondBoard b = board();
		b.colors[0][0] = b.colors[0][1] = b.colors[0][2] = 6;
		b.attributes[0][1] = 30; // line [0][*]
		b.attributes[0][4] = 51; // 3x3 around [0][4]
		b.attributes[1][3] = 40; // line [*][3]
		b.attributes[4][3] = 11; // type 1 never fires
		// Row 0 matches and its 30 clears the whole row (5 cells); that takes in [0][4], whose 51
		// adds [1][3] and [1][4] (2); the 40 at [1][3] adds [2][3], [3][3] and [4][3] (3); that is
		// 10 cells in three waves.
		assertEquals(10, b.findMatches());
		assertEquals(3, b.chainCount);
		assertEquals(2, b.marks[4][3]);
		assertEquals(2, b.marks[1][4]);
		assertNotEquals(2, b.marks[1][2]);

		b = board();
		assertEquals(0, b.scanAllMatches());
		b.attributes[2][2] = 60; // both lines through [2][2]
		b.attributes[0][0] = 20; // every gem of colour 1
		// There is no line on the board, yet the 60 at [2][2] clears row 2 and column 2 (9 cells)
		// and the 20 adds the colour 1 gems outside them, [0][0], [1][3] and [3][4], for 12 cells
		// in one wave.
		assertEquals(12, b.scanAllMatches());
		assertEquals(1, b.chainCount);
		assertEquals(2, b.marks[3][4]);
	}

	@Test
	public void tapGroupSizeCountsOrthogonalSameColourCells() {
		DiamondBoard b = board();
		b.gameType = 3;
		b.colors[1][1] = b.colors[1][2] = b.colors[2][2] = b.colors[3][2] = 6;
		b.colors[0][0] = 6; // diagonal to [1][1]
		b.lastRow = 3;
		b.lastCol = 2;
		// In type 3 the tapped cell [3][2] clears its orthogonal group [3][2], [2][2], [1][2],
		// [1][1] (4 cells); [0][0] touches that group only diagonally.
		assertEquals(4, b.findMatches());
		assertNotEquals(2, b.marks[0][0]);
		b.attributes[1][1] = 40; // adds line [*][1]
		// The 40 inside the group adds the other four cells of column 1.
		assertEquals(8, b.findMatches());
		b.attributes[0][0] = 40; // a lone gem fires no bonus
		b.lastRow = 0;
		b.lastCol = 0;
		assertEquals(0, b.findMatches());
	}

	@Test
	public void dropShiftsCellsAboveRemovedOnesAndEmptiesTheTop() {
		DiamondBoard b = board();
		b.attributes[1][0] = 30;
		b.marks = new int[5][5];
		b.marks[2][0] = b.marks[3][0] = 2;
		b.dropCells();
		int[] col = new int[5];
		for (int i = 0; i < 5; i++)
			col[i] = b.colors[i][0];
		// Column 0 was 1 3 5 2 4; the marked 5 and 2 go, 1 3 4 fall two rows, the top fills with
		// 0, and the attribute falls with its gem.
		assertArrayEquals(new int[] { 0, 0, 1, 3, 4 }, col);
		assertEquals(30, b.attributes[3][0]);
		assertEquals(0, b.attributes[1][0]);
		assertEquals(5, b.colors[4][1]);
	}

	@Test
	public void deadBoardIsFoundAndRedrawnInTapGroups() {
		DiamondBoard b = board();
		assertTrue(b.hasNoMoves());
		b.colors[0][0] = b.colors[0][1] = 0;
		// Empty cells (0) do not count as a pair.
		assertTrue(b.hasNoMoves());
		// Each pair makes two orthogonal neighbours equal, and the bottom-right corner is tried in
		// both directions.
		int[][][] pairs = { { { 1, 1 }, { 1, 2 } }, { { 4, 3 }, { 4, 4 } }, { { 3, 4 }, { 4, 4 } } };
		for (int[][] p : pairs) {
			b = board();
			b.colors[p[0][0]][p[0][1]] = b.colors[p[1][0]][p[1][1]];
			assertFalse(b.hasNoMoves());
		}
		b.gameType = 3;
		b.colorCount = 1000; // a first draw almost never has a pair
		for (int n = 0; n < 3; n++) {
			b.generateBoard();
			// The test expects generateBoard to repeat its draw until a move exists.
			assertFalse(b.hasNoMoves());
		}
	}

	@Test
	public void targetsFollowLevelDifficultyAndType() {
		DiamondBoard b = board();
		b.level = 3;
		// The level 3 targets are 9900 at difficulty 1, 4/3 of that at 2 and twice that at 3; type
		// 3 gives four times as much at 1 (39600) and five times at 3 (99000).
		assertEquals(9900, b.calcTargetScore());
		b.difficulty = 2;
		assertEquals(13200, b.calcTargetScore());
		b.difficulty = 3;
		assertEquals(19800, b.calcTargetScore());
		b.gameType = 3;
		assertEquals(99000, b.calcTargetScore());
		b.difficulty = 1;
		assertEquals(39600, b.calcTargetScore());
		b.levelIndex = 1;
		// getLevelTarget reads by levelIndex: 1000 at 0, 50 at 1 and 500000 at 9.
		assertEquals(50, b.getLevelTarget());
		b.levelIndex = 9;
		assertEquals(500000, b.getLevelTarget());
		b.levelIndex = 0;
		assertEquals(1000, b.getLevelTarget());
	}

	@Test
	public void levelsAndProgressFollowTheStoredTotal() {
		DiamondBoard b = board();
		// totalScore starts at 0; adding 500 raises levelIndex to 3 and returns true, while a
		// further 100 only moves progress to 60.
		assertTrue(b.addScore(500));
		assertEquals(3, b.levelIndex);
		assertEquals(50, b.progressPercent);
		assertFalse(b.addScore(100));
		assertEquals(60, b.progressPercent);
		assertEquals(60, b.getProgressPercent());
		DiamondBoard c = board();
		// A new board reads the stored total of 600, together with its level.
		assertEquals(600, c.totalScore);
		assertEquals(3, c.levelIndex);
		// 600 + 199400 = 200000 reaches index 9 at 40 percent.
		assertTrue(c.addScore(199400));
		assertEquals(9, c.levelIndex);
		assertEquals(40, c.progressPercent);
		c.totalScore = 100000001;
		// A total of 100000001 is left as it is, and no level-up is reported.
		assertFalse(c.addScore(5));
		assertEquals(100000001, c.totalScore);

		b.bestScore = 700;
		b.bestRecord = 300;
		b.storeProgress();
		b.bestScore = b.bestRecord = 100;
		// Lower values do not overwrite the stored bests.
		b.storeProgress();
		c.loadProgress();
		assertEquals(700, c.bestScore);
		assertEquals(300, c.bestRecord);
		c.difficulty = 2;
		c.loadProgress();
		// Bests are kept per difficulty, and difficulty 2 has none.
		assertEquals(0, c.bestScore);
	}

	@Test
	public void saveAndLoadRestoreAGameInPlayOnly() {
		DiamondBoard b = board();
		b.status = 1;
		b.level = 3;
		b.score = 10000;
		b.colors[0][0] = 7;
		b.attributes[1][2] = 51;
		b.diamondColors = new ArrayList(Arrays.asList(3, 5));
		b.timeAll = 36f;
		b.timeLeft = 12.5f;
		b.scoreAchieveAdding = 44;
		b.bestScore = 900;
		b.saveGame(0);
		DiamondBoard c = board();
		c.colors = null;
		// Loading rebuilds colors, which were set to null, from the save.
		assertTrue(c.loadGame(0));
		assertEquals(3, c.level);
		// targetScore is worked out again for level 3 (9900), and 10000 reaches it, so
		// levelCleared is set.
		assertEquals(9900, c.targetScore);
		assertEquals(10000, c.lastScore);
		assertTrue(c.levelCleared);
		assertArrayEquals(b.colors, c.colors);
		assertArrayEquals(b.attributes, c.attributes);
		assertEquals(b.diamondColors, c.diamondColors);
		assertEquals(36f, c.timeAll, 0f);
		assertEquals(12.5f, c.timeLeft, 0f);
		assertEquals(44, c.scoreAchieveAdding);
		assertEquals(900, c.bestScore);
		b.status = 4;
		b.saveGame(1);
		// A game saved with status 4 is not restored, and a save from another difficulty is
		// refused with level left untouched.
		assertFalse(c.loadGame(1));
		c.difficulty = 2;
		assertFalse(c.loadGame(0));
		assertEquals(3, c.level);
	}

	@Test
	public void decodeFlipsTheHeadOfLargeInputsOnlyAndRoundTrips() {
		DiamondBoard b = board();
		byte[] d = new byte[200];
		for (int i = 0; i < d.length; i++)
			d[i] = (byte) i;
		byte[] orig = d.clone();
		// decode works in place and returns the array it was given.
		assertSame(d, b.decode(d));
		// Only the first 20 bytes change, a second decode restores them, and a 199-byte array is
		// left as it is.
		for (int i = 0; i < d.length; i++)
			assertEquals(i >= 20, d[i] == orig[i]);
		assertArrayEquals(orig, b.decode(d));
		byte[] s = Arrays.copyOf(orig, 199);
		assertArrayEquals(Arrays.copyOf(orig, 199), b.decode(s));
	}
}

/*
 * Holds the state of a gem-matching board and the rules that act on it. `colors` is a
 * width-by-height grid of colour codes, and `attributes` is a parallel grid whose tens digit is a
 * bonus type and whose units digit is a flag; score, level, time and difficulty sit alongside
 * them. A board is filled by `generateBoard` or restored by `loadGame` from a SharedPreferences
 * file named by difficulty, game type and slot, and `saveGame` writes one back. A match pass
 * (`findMatches`, `selectColorCount` or `scanAllMatches`) sets `marks` to 2 for removed cells and
 * lists them in `matchedCells`; `resolveMarked` spreads removal through bonus cells, and
 * `dropCells` then reads `marks` to shift the grid, so it has to follow such a pass. `addScore`
 * keeps a persisted lifetime total and ranks it against `levelScores`, and the object also serves
 * as the engine's resource decoder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.tortador.diamond.R;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.ResourceDecoder;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class DiamondBoard
  implements ResourceDecoder
{
  /**
   * Per-cell code: `getAttribute` reads its units digit and `getBonusType` its tens digit;
   * `promoteAttribute` rewrites the tens digit to 5 and keeps the units digit.
   */
  public int[][] attributes;
  public int bestRecord;
  public int bestScore;
  public float timeLimit;
  public int chainCount;
  public int colorCount;
  /**
   * Colour code per cell, indexed [x][y]; 0 is empty (`dropCells` writes it), and `generateBoard`
   * fills 1..colorCount.
   */
  public int[][] colors;
  public int difficulty;
  public ArrayList diamondColors;
  public int status;
  public int gameType;
  public boolean gameOver;
  public boolean retrying;
  public boolean animating;
  public int height;
  public int hintCount;
  public int lastCol;
  public int lastRow;
  public int level;
  /**
   * Ascending rank thresholds: `updateLevel` picks the rank from them and `getLevelTarget` reads
   * the next goal from them.
   */
  private int[] levelScores;
  public int levelIndex;
  public boolean levelCleared;
  public int moveCount;
  public int pendingAdd;
  public int progressPercent;
  public int score;
  public int scoreAchieveAdding;
  public int stepCounter;
  public float timeAll;
  public float timeLeft;
  public int totalScore;
  public int width;
  /**
   * Ranges of the two random rolls in `randomBonus`, widened by 1.5 on difficulty 2 and 3.
   */
  private int bonusRangeBase;
  private int typeRangeBase;
  public Texture2D[] normalGemTextures;
  public Texture2D[] fireGemTextures;
  public Texture2D[] listGemTextures;
  public Texture2D[] bonusTextures;
  public Texture2D[] particleTextures;
  public AdConfigManager adConfigManager;
  public int targetScore;
  public ToolController toolController;
  public int unusedCounter;
  public int lastScore;
  public Activity activity;
  public int pauseTapCount;
  public int failCount;
  /**
   * Working grid of a match pass: 2 means removed; during `floodFill` 0 is an unvisited cell of
   * the tapped colour, 1 is queued and 3 is another colour.
   */
  public int[][] marks;
  /**
   * Set to 1 once `resolveMarked` has fired that cell's bonus, so each bonus fires at most once
   * per pass.
   */
  private int[][] processed;
  private String scoreAchieveKey;
  /**
   * Entries are {x, y, tag}: tag 0 for cells matched directly, tag 2 for cells added by bonuses or
   * by `scanAllMatches`, and for the first cell in `selectColorCount`.
   */
  public ArrayList matchedCells;
  /**
   * The `chainCount` round in which bonus spreading reached each cell; zeroed at the start of
   * `findMatches` and `scanAllMatches`.
   */
  private int[][] cellChain;

  public DiamondBoard(Activity activity)
  {
    this.bonusRangeBase = 20;
    this.typeRangeBase = 80;
    this.chainCount = 0;
    this.scoreAchieveKey = "score_achieve_config_key";
    this.status = 0;
    this.difficulty = 1;
    this.gameType = 1;
    this.level = 1;
    this.targetScore = 1000;
    this.bestScore = 0;
    this.score = 0;
    this.unusedCounter = 0;
    this.lastScore = 0;
    this.totalScore = 0;
    this.levelIndex = 1;
    this.progressPercent = 0;
    this.levelScores = new int[] { 0, 50, 200, 1000, 3000, 8000, 20000, 50000, 150000, 500000 };
    this.scoreAchieveAdding = 0;
    this.bestRecord = 0;
    this.pendingAdd = 0;
    this.stepCounter = 0;
    this.width = 5;
    this.height = 5;
    this.colorCount = 3;
    this.levelCleared = false;
    this.lastRow = -1;
    this.lastCol = -1;
    this.hintCount = 0;
    this.timeLimit = 36.0F;
    this.gameOver = false;
    this.retrying = false;
    this.pauseTapCount = 0;
    this.failCount = 0;
    // Registered before any texture below is made.
    Director.setResourceDecoder(this);
    this.activity = activity;
    // On a new object the arrays are still null, so the textures are built here; index 0 of each
    // table is `pic_none`, so colour code 0 maps to the blank picture and codes 1..7 to gems.
    if (this.normalGemTextures == null)
    {
      this.normalGemTextures = new Texture2D[8];
      this.fireGemTextures = new Texture2D[8];
      this.listGemTextures = new Texture2D[8];
      this.bonusTextures = new Texture2D[10];
      this.particleTextures = new Texture2D[8];
      this.normalGemTextures[0] = Texture2D.make(R.drawable.pic_none);
      this.normalGemTextures[1] = Texture2D.make(R.drawable.d01);
      this.normalGemTextures[2] = Texture2D.make(R.drawable.d02);
      this.normalGemTextures[3] = Texture2D.make(R.drawable.d03);
      this.normalGemTextures[4] = Texture2D.make(R.drawable.d04);
      this.normalGemTextures[5] = Texture2D.make(R.drawable.d05);
      this.normalGemTextures[6] = Texture2D.make(R.drawable.d06);
      this.normalGemTextures[7] = Texture2D.make(R.drawable.d07);
      this.fireGemTextures[0] = Texture2D.make(R.drawable.pic_none);
      this.fireGemTextures[1] = Texture2D.make(R.drawable.d11);
      this.fireGemTextures[2] = Texture2D.make(R.drawable.d12);
      this.fireGemTextures[3] = Texture2D.make(R.drawable.d13);
      this.fireGemTextures[4] = Texture2D.make(R.drawable.d14);
      this.fireGemTextures[5] = Texture2D.make(R.drawable.d15);
      this.fireGemTextures[6] = Texture2D.make(R.drawable.d16);
      this.fireGemTextures[7] = Texture2D.make(R.drawable.d17);
      this.listGemTextures[0] = Texture2D.make(R.drawable.pic_none);
      this.listGemTextures[1] = Texture2D.make(R.drawable.d21);
      this.listGemTextures[2] = Texture2D.make(R.drawable.d22);
      this.listGemTextures[3] = Texture2D.make(R.drawable.d23);
      this.listGemTextures[4] = Texture2D.make(R.drawable.d24);
      this.listGemTextures[5] = Texture2D.make(R.drawable.d25);
      this.listGemTextures[6] = Texture2D.make(R.drawable.d26);
      this.listGemTextures[7] = Texture2D.make(R.drawable.d27);
      this.bonusTextures[0] = Texture2D.make(R.drawable.pic_none);
      this.bonusTextures[1] = Texture2D.make(R.drawable.d_effect_timeadd1);
      this.bonusTextures[2] = Texture2D.make(R.drawable.d_effect_clearsame1);
      this.bonusTextures[3] = Texture2D.make(R.drawable.d_effect_row_clear);
      this.bonusTextures[4] = Texture2D.make(R.drawable.d_effect_column_clear);
      this.bonusTextures[5] = Texture2D.make(R.drawable.d_effect_bomb_clear);
      this.bonusTextures[6] = Texture2D.make(R.drawable.d_effect_cross_clear);
      this.bonusTextures[7] = Texture2D.make(R.drawable.pic_none);
      this.bonusTextures[8] = Texture2D.make(R.drawable.pic_none);
      this.bonusTextures[9] = Texture2D.make(R.drawable.pic_none);
      this.particleTextures[0] = Texture2D.make(R.drawable.pic_none);
      this.particleTextures[1] = Texture2D.make(R.drawable.particle_d01);
      this.particleTextures[2] = Texture2D.make(R.drawable.particle_d02);
      this.particleTextures[3] = Texture2D.make(R.drawable.particle_d03);
      this.particleTextures[4] = Texture2D.make(R.drawable.particle_d04);
      this.particleTextures[5] = Texture2D.make(R.drawable.particle_d05);
      this.particleTextures[6] = Texture2D.make(R.drawable.particle_d06);
      this.particleTextures[7] = Texture2D.make(R.drawable.particle_d07);
      Texture2D.make(R.drawable.d_selected);
      Texture2D.make(R.drawable.d_effect_timeadd1);
      Texture2D.make(R.drawable.d_effect_timeadd1);
      Texture2D.make(R.drawable.d_effect_clearsame1);
      Texture2D.make(R.drawable.d_effect_clearsame1);
      Texture2D.make(R.drawable.pic_none);
    }
    SoundManager.musicEnabled = AppPrefs.getBooleanPref(activity, "ibmusic");
    SoundManager.setSoundEnabled(AppPrefs.getBooleanPref(activity, "ibsound"));
    // `parseInt` throws `NumberFormatException` if the string resource is not a whole number.
    this.gameType = Integer.parseInt(activity.getString(R.string.gameactiontype));
    this.totalScore = AppPrefs.getIntPref(this.activity, this.scoreAchieveKey);
    // Sets `levelIndex` and `progressPercent` from the lifetime total just read.
    updateLevel();
    // Sized by the width and height in force now (5 by 5); `findMatches` and `scanAllMatches`
    // reallocate it for each pass.
    this.cellChain = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
  }

  // Returns a neighbour of paramPoint1 with the given colour, skipping the two excluded cells.
  private Point findNeighbor(int paramInt, Point paramPoint1, Point paramPoint2, Point paramPoint3)
  {
    // An off-board centre yields null, which lets `findSwapHint` pass candidate cells beyond an
    // edge such as (i, j-1) at j = 0.
    if ((paramPoint1.x < 0) || (paramPoint1.y < 0) || (paramPoint1.x >= this.width) || (paramPoint1.y >= this.height))
      return null;
    int i = paramPoint1.x;
    int j = paramPoint1.y;
    // All eight neighbours, diagonals included, scanned from the upper-left; the first one that
    // fits is returned.
    Point[] arrayOfPoint = new Point[] { new Point(i - 1, j - 1), new Point(i, j - 1), new Point(i + 1, j - 1), new Point(i - 1, j), new Point(i + 1, j), new Point(i - 1, j + 1), new Point(i, j + 1), new Point(i + 1, j + 1) };
    for (int k = 0; k < arrayOfPoint.length; k++)
    {
      Point localPoint = arrayOfPoint[k];
      // The two excluded cells are the pair forming the run, so a returned neighbour is always a
      // third gem of that colour.
      if ((localPoint.x >= 0) && (localPoint.y >= 0) && (localPoint.x < this.width) && (localPoint.y < this.height)
        && ((localPoint.y != paramPoint2.y) || (localPoint.x != paramPoint2.x))
        && ((localPoint.y != paramPoint3.y) || (localPoint.x != paramPoint3.x))
        && (this.colors[localPoint.x][localPoint.y] == paramInt))
        return localPoint;
    }
    return null;
  }

  // The step towards the left neighbour is done by the loop instead of a recursive call.
  private void floodFill(int paramInt1, int paramInt2, int paramInt3)
  {
    // The loop runs while the current cell is queued (1); after the last queued cell upward it
    // ends because the next cell is not queued.
    while (this.marks[paramInt1][paramInt2] == 1)
    {
      // Marked 2 before the neighbours are checked, so no neighbour can queue it again and each
      // cell enters `matchedCells` once, with tag 0.
      this.marks[paramInt1][paramInt2] = 2;
      this.matchedCells.add(new int[] { paramInt1, paramInt2, 0 });
      // Cells marked 3 (other colour) fail the colour test, so the fill stays within one connected
      // group of colour `paramInt3`.
      if ((paramInt1 < -1 + this.width) && (this.colors[(paramInt1 + 1)][paramInt2] == paramInt3) && (this.marks[(paramInt1 + 1)][paramInt2] != 2))
      {
        this.marks[(paramInt1 + 1)][paramInt2] = 1;
        floodFill(paramInt1 + 1, paramInt2, paramInt3);
      }
      if ((paramInt1 > 0) && (this.colors[(paramInt1 - 1)][paramInt2] == paramInt3) && (this.marks[(paramInt1 - 1)][paramInt2] != 2))
      {
        this.marks[(paramInt1 - 1)][paramInt2] = 1;
        floodFill(paramInt1 - 1, paramInt2, paramInt3);
      }
      if ((paramInt2 < -1 + this.height) && (this.colors[paramInt1][(paramInt2 + 1)] == paramInt3) && (this.marks[paramInt1][(paramInt2 + 1)] != 2))
      {
        this.marks[paramInt1][(paramInt2 + 1)] = 1;
        floodFill(paramInt1, paramInt2 + 1, paramInt3);
      }
      // Leaves the loop unless the cell at y-1 has the same colour and is not yet removed;
      // otherwise that cell is queued and becomes the current one.
      if ((paramInt2 <= 0) || (this.colors[paramInt1][(paramInt2 - 1)] != paramInt3) || (this.marks[paramInt1][(paramInt2 - 1)] == 2))
        break;
      this.marks[paramInt1][(paramInt2 - 1)] = 1;
      paramInt2--;
    }
  }

  /**
   * Centre of a 10-unit cell: index 3 gives 35, and any negative index gives 0.
   */
  public static int cellCenter(int paramInt)
  {
    if (paramInt < 0)
      return 0;
    return paramInt * 10 + 5;
  }

  // Position 1 is the units digit, position 2 the tens digit.
  private static int extractDigit(int paramInt1, int paramInt2)
  {
    // For 53, position 1 yields 3 and position 2 yields 5; any other position yields 0.
    int i = 0;
    if (paramInt2 == 1)
      i = paramInt1 % 10;
    if (paramInt2 == 2)
      i = paramInt1 / 10 % 10;
    return i;
  }

  /**
   * Returns the size of the orthogonally connected same-coloured group at (x, y), plus any cells
   * its bonuses add, or 0 for an empty cell or a lone gem; `processed` must already exist because
   * `resolveMarked` reads it.
   */
  private int selectGroupSize(int paramInt1, int paramInt2)
  {
    int i = 0;
    int j = this.colors[paramInt1][paramInt2];
    if (j <= 0)
      return i;
    // Fresh grid: same-coloured cells start at 0 and others at 3, and the starting cell is queued
    // with 1 before the fill.
    this.marks = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    for (int k = 0; k < this.width; k++)
      for (int n = 0; n < this.height; n++)
        if (this.colors[k][n] == j)
          this.marks[k][n] = 0;
        else
          this.marks[k][n] = 3;
    this.marks[paramInt1][paramInt2] = 1;
    this.matchedCells = new ArrayList();
    floodFill(paramInt1, paramInt2, j);
    // Bonuses fire only for a group of at least two; a lone gem stays in `matchedCells` but the
    // method returns 0.
    if (this.matchedCells.size() >= 2)
    {
      resolveMarked();
      // Read after `resolveMarked`, which can append cells reached by bonuses.
      int m = this.matchedCells.size();
      if (m > 1)
        i = m;
    }
    return i;
  }

  /**
   * Bonus type 2: removes every not-yet-removed cell of the given colour and stamps it with the
   * current chain round.
   */
  private void markColor(int paramInt)
  {
    for (int i = 0; i < this.width; i++)
      for (int j = 0; j < this.height; j++)
        if ((this.marks[i][j] != 2) && (this.colors[i][j] == paramInt))
        {
          this.marks[i][j] = 2;
          this.matchedCells.add(new int[] { i, j, 2 });
          this.cellChain[i][j] = this.chainCount;
        }
  }

  /**
   * Bonus type 5: removes the 3 by 3 block centred on the cell, clipped at the edges, so (0, 0)
   * covers only the 2 by 2 corner.
   */
  private void markBlast(int paramInt1, int paramInt2)
  {
    int i = Math.max(paramInt1 - 1, 0);
    int j = Math.min(paramInt1 + 1, -1 + this.width);
    int k = Math.max(paramInt2 - 1, 0);
    int m = Math.min(paramInt2 + 1, -1 + this.height);
    while (i <= j)
    {
      for (int n = k; n <= m; n++)
        if (this.marks[i][n] != 2)
        {
          this.marks[i][n] = 2;
          this.matchedCells.add(new int[] { i, n, 2 });
          this.cellChain[i][n] = this.chainCount;
        }
      i++;
    }
  }

  /**
   * Bonus types 3 and 6: removes every cell whose first index equals the argument; an out-of-range
   * index does nothing.
   */
  private void markColumn(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.width))
      for (int i = 0; i < this.height; i++)
        if (this.marks[paramInt][i] != 2)
        {
          this.marks[paramInt][i] = 2;
          this.matchedCells.add(new int[] { paramInt, i, 2 });
          this.cellChain[paramInt][i] = this.chainCount;
        }
  }

  /**
   * Bonus types 4 and 6: removes every cell whose second index equals the argument; an
   * out-of-range index does nothing.
   */
  private void markRow(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.height))
      for (int i = 0; i < this.width; i++)
        if (this.marks[i][paramInt] != 2)
        {
          this.marks[i][paramInt] = 2;
          this.matchedCells.add(new int[] { i, paramInt, 2 });
          this.cellChain[i][paramInt] = this.chainCount;
        }
  }

  // Triggers the bonuses of marked cells until no new bonus is reached.
  private void resolveMarked()
  {
    while (true)
    {
      // Each round first gathers the removed, unfired cells with bonus types 2..6, then fires
      // them; cells that the firing reaches are picked up in the next round, one `chainCount`
      // higher.
      ArrayList localArrayList = new ArrayList();
      for (int i = 0; i < this.width; i++)
        for (int j = 0; j < this.height; j++)
        {
          if ((this.processed[i][j] == 0) && (this.marks[i][j] == 2))
          {
            int k = getBonusType(i, j);
            if ((k >= 2) && (k <= 6))
              localArrayList.add(new int[] { i, j, k });
          }
        }
      // Stops when a round finds nothing new; since `processed` only grows and each round fires at
      // least one cell, the loop ends.
      if (localArrayList.size() <= 0)
        return;
      this.chainCount += 1;
      for (int n = 0; n < localArrayList.size(); n++)
      {
        int[] arrayOfInt = (int[])localArrayList.get(n);
        int i1 = arrayOfInt[0];
        int i2 = arrayOfInt[1];
        int i3 = arrayOfInt[2];
        // Type 2 uses the colour of the bonus cell itself.
        if (i3 == 2)
          markColor(this.colors[i1][i2]);
        if (i3 == 3)
          markColumn(i1);
        if (i3 == 4)
          markRow(i2);
        if (i3 == 5)
          markBlast(i1, i2);
        if (i3 == 6)
        {
          markColumn(i1);
          markRow(i2);
        }
        // Set only after firing, so the same cell is not collected again in a later round.
        this.processed[i1][i2] = 1;
      }
    }
  }

  private int storageKey()
  {
    // Key for the best-score records: game type 3 on difficulty 2 gives 302.
    return 100 * this.gameType + this.difficulty;
  }

  /**
   * Finds the highest k in 0..8 with totalScore >= levelScores[k], sets levelIndex to k + 1, and
   * measures progress against the next threshold; returns true only when the index rose.
   */
  private boolean updateLevel()
  {
    int i = 50;
    if (this.levelScores.length == 10)
    {
      int j = this.levelIndex;
      int k = 8;
      // Example: a total of 1500 stops at k = 3 (threshold 1000), giving levelIndex 4 and progress
      // 100 * 1500 / 3000 = 50; above 500000 the percentage passes 100.
      while (k >= 0)
      {
        if (this.totalScore < this.levelScores[k])
        {
          k--;
          continue;
        }
        this.levelIndex = (k + 1);
        i = this.levelScores[(k + 1)];
        break;
      }
      // A negative total matches no k, so levelIndex is kept and the divisor stays 50.
      this.progressPercent = ((int)(100.0F * this.totalScore / i));
      return this.levelIndex > j;
    }
    return false;
  }

  /**
   * Units digit of the cell's attribute, or 0 when attributes is null or the cell is off-board.
   */
  public final int getAttribute(int paramInt1, int paramInt2)
  {
    int i = 0;
    if (this.attributes != null)
      if ((paramInt1 >= 0) && (paramInt1 < this.attributes.length) && (paramInt2 >= 0) && (paramInt2 < this.attributes[paramInt1].length))
        i = extractDigit(this.attributes[paramInt1][paramInt2], 1);
    return i;
  }

  public final void generateBoard()
  {
    this.colors = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.attributes = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    for (int i = 0; i < this.width; i++)
      for (int j = 0; j < this.height; j++)
      {
        // `Math.random()` is below 1, so k lies in 1..colorCount.
        int k = 1 + (int)(Math.random() * this.colorCount);
        this.colors[i][j] = k;
        // Colour 7, which needs colorCount of at least 7, never gets a bonus attribute.
        if (k == 7)
          this.attributes[i][j] = 0;
        else
          this.attributes[i][j] = randomBonus();
      }
    // Only game type 3 rejects a board without any adjacent same-coloured pair and generates a new
    // one recursively; other types keep the first board.
    if ((!hasNoMoves()) || (this.gameType != 3))
    {
      // Left null, so a match pass has to run before `dropCells`.
      this.marks = null;
      return;
    }
    generateBoard();
  }

  public final void saveGame(int paramInt)
  {
    // Saves the best-score records first.
    storeProgress();
    // One preferences file per difficulty, game type and slot; `loadGame` builds the same name, so
    // both fields must match when reloading.
    String str = "save." + this.difficulty + "." + this.gameType + ".w" + paramInt;
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences(str, Context.MODE_PRIVATE).edit();
    localEditor.putInt("gamestate", this.status);
    localEditor.putInt("gamelevel", this.level);
    localEditor.putInt("score_current", this.score);
    // Every cell is stored under its own "x,y" key; width and height are not saved, so a reload
    // relies on the same dimensions.
    for (int i = 0; i < this.width; i++)
      for (int j = 0; j < this.height; j++)
      {
        localEditor.putInt("screen." + i + "," + j, this.colors[i][j]);
        localEditor.putInt("screen_attribute." + i + "," + j, this.attributes[i][j]);
      }
    // `diamondColors` must be non-null and hold only Integer values here.
    localEditor.putInt("diamond_list_colors.size", this.diamondColors.size());
    for (int k = 0; k < this.diamondColors.size(); k++)
      localEditor.putInt("diamond_list_colors." + k, ((Integer)this.diamondColors.get(k)).intValue());
    localEditor.putFloat("time_all", this.timeAll);
    localEditor.putFloat("time_left", this.timeLeft);
    localEditor.putInt("score_achieve_current_adding", this.scoreAchieveAdding);
    // `commit` writes synchronously.
    localEditor.commit();
  }

  public final void playEffect(int paramInt, Sprite paramSprite)
  {
    // Any running action is stopped for every type, so types without an effect end up still.
    paramSprite.stopAllActions(true);
    if ((paramInt != 3) && (paramInt != 4) && (paramInt != 6))
      return;
    // Types 3, 4 and 6 get a looping animation of four frames, each a 64 by 64 dp rectangle laid
    // left to right and shown for 0.1 s.
    float f1 = ResolutionIndependent.resolveDp(64.0F);
    float f2 = ResolutionIndependent.resolveDp(64.0F);
    Animation localAnimation = new Animation(0, (byte)0);
    for (int i = 0; i < 4; i++)
      localAnimation.addFrame(0.1F, WYRect.make(i * f1, 0.0F, f1, f2));
    RepeatForever localRepeatForever = (RepeatForever)RepeatForever.make((Animate)Animate.make(localAnimation).autoRelease()).autoRelease();
    paramSprite.runAction(localRepeatForever);
  }

  // Units digit: 1 on a rare roll; tens digit: bonus type 0..6.
  public final int randomBonus()
  {
    // Difficulty 2 and 3 widen both rolls by 1.5, making bonuses rarer.
    float f = 1.0F;
    if (this.difficulty == 2)
      f = 1.5F;
    if (this.difficulty == 3)
      f = 1.5F;
    // The flag is 1 when the roll floors to 1: a chance of 1 in 20, or 1 in 30 at factor 1.5.
    int j = (int)(Math.random() * this.bonusRangeBase * f) == 1 ? 1 : 0;
    // Each of the types 2..6 has a chance of 1 in 80 (1 in 120 at factor 1.5); k = 1 gives type 1
    // only 40% of the time, and all other values give 0. For example, k = 4 with the flag set
    // returns 41.
    int k = (int)(Math.random() * this.typeRangeBase * f);
    int m = (k == 1) && (Math.random() > 0.6D) ? 1 : 0;
    return j + 10 * (k == 6 ? 6 : k == 5 ? 5 : k == 4 ? 4 : k == 3 ? 3 : k == 2 ? 2 : m);
  }

  /**
   * Tens digit of the cell's attribute, or 0 when attributes is null or the cell is off-board.
   */
  public final int getBonusType(int paramInt1, int paramInt2)
  {
    int i = 0;
    if (this.attributes != null)
      if ((paramInt1 >= 0) && (paramInt1 < this.attributes.length) && (paramInt2 >= 0) && (paramInt2 < this.attributes[paramInt1].length))
        i = extractDigit(this.attributes[paramInt1][paramInt2], 2);
    return i;
  }

  public final boolean loadGame(int paramInt)
  {
    boolean bool = false;
    String str = "save." + this.difficulty + "." + this.gameType + ".w" + paramInt;
    SharedPreferences localSharedPreferences = this.activity.getSharedPreferences(str, Context.MODE_PRIVATE);
    // Only a save written with `status` 1 is restored; otherwise nothing is changed and false is
    // returned.
    if (localSharedPreferences.getInt("gamestate", 0) != 1)
      return bool;
    this.level = localSharedPreferences.getInt("gamelevel", 1);
    // The target is derived from the saved level rather than stored, and `levelCleared` follows
    // from comparing it with the saved score.
    this.targetScore = calcTargetScore();
    this.score = localSharedPreferences.getInt("score_current", 0);
    this.lastScore = this.score;
    if (this.score >= this.targetScore)
      this.levelCleared = true;
    else
      this.levelCleared = false;
    // Reloads the best-score records for this difficulty and game type.
    loadProgress();
    this.colors = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.attributes = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    for (int j = 0; j < this.width; j++)
      for (int k = 0; k < this.height; k++)
      {
        this.colors[j][k] = localSharedPreferences.getInt("screen." + j + "," + k, 0);
        this.attributes[j][k] = localSharedPreferences.getInt("screen_attribute." + j + "," + k, 0);
      }
    int m = localSharedPreferences.getInt("diamond_list_colors.size", 0);
    this.diamondColors = new ArrayList();
    for (int n = 0; n < m; n++)
      this.diamondColors.add(Integer.valueOf(localSharedPreferences.getInt("diamond_list_colors." + n, 0)));
    // Missing keys fall back to a total time of 100 and a remaining time of 20.
    this.timeAll = localSharedPreferences.getFloat("time_all", 100.0F);
    this.timeLeft = localSharedPreferences.getFloat("time_left", 20.0F);
    this.scoreAchieveAdding = localSharedPreferences.getInt("score_achieve_current_adding", 0);
    this.stepCounter = 0;
    // Clears per-move state, so a match pass has to run before `dropCells`.
    this.marks = null;
    this.moveCount = 0;
    return true;
  }

  /**
   * If the cell has an orthogonal neighbour of the same colour, sets its tens digit to 5 (a blast
   * bonus in `resolveMarked`) while keeping the units digit, for example 31 becomes 51, and
   * returns 1; otherwise returns 0 and changes nothing.
   */
  public final int promoteAttribute(int paramInt1, int paramInt2)
  {
    int i = 1;
    if ((paramInt1 >= 0) && (paramInt1 < this.width) && (paramInt2 >= 0) && (paramInt2 <= this.height))
    {
      int n;
      if ((paramInt1 >= 0) && (paramInt1 < this.width) && (paramInt2 >= 0) && (paramInt2 < this.height))
      {
        int m = this.colors[paramInt1][paramInt2];
        if ((paramInt2 > 0) && (this.colors[paramInt1][(paramInt2 - 1)] == m))
          n = 1;
        else if ((paramInt2 < -1 + this.height) && (this.colors[paramInt1][(paramInt2 + 1)] == m))
          n = 1;
        else if ((paramInt1 > 0) && (this.colors[(paramInt1 - 1)][paramInt2] == m))
          n = 1;
        else if ((paramInt1 < -1 + this.width) && (this.colors[(paramInt1 + 1)][paramInt2] == m))
          n = 1;
        else
          n = 0;
      }
      else
      {
        n = 0;
      }
      if (n == 1)
      {
        int i1 = 50 + this.attributes[paramInt1][paramInt2] % 10;
        this.attributes[paramInt1][paramInt2] = i1;
      }
      else
      {
        i = 0;
      }
    }
    else
    {
      i = 0;
    }
    return i;
  }

  // Shifts the cells above every removed cell down by one and clears the top cell.
  public final void dropCells()
  {
    // `marks` must come from a match pass on the current board.
    if (this.marks.length == this.width)
    {
      // Removed cells are handled in increasing first index, and each shift only touches lower
      // indices. Example: with cells 2 and 3 of a line removed, the first shift puts original 0
      // and 1 at 1 and 2; the second puts them at 2 and 3 and leaves 0 and 1 empty.
      for (int i = 0; i < this.width; i++)
        for (int j = 0; j < this.height; j++)
          if (this.marks[i][j] == 2)
          {
            for (int k = i - 1; k >= 0; k--)
            {
              this.colors[(k + 1)][j] = this.colors[k][j];
              this.attributes[(k + 1)][j] = this.attributes[k][j];
            }
            this.colors[0][j] = 0;
            this.attributes[0][j] = 0;
          }
    }
  }

  public final int calcTargetScore()
  {
    // Base is 2000·L plus 200·(1 + … + (L−1)). Level 3 gives 6000 + 200 + 400 = 6600, which is
    // 9900 on difficulty 1 and 39600 in game type 3.
    int i = 2000 * this.level;
    for (int j = 2; j <= this.level; j++)
      i += 200 * (j - 1);
    if (this.difficulty == 1)
      i = (int)(1.5D * i);
    if (this.difficulty == 2)
      i = (int)(2.0D * i);
    if (this.difficulty == 3)
      i *= 3;
    if (this.gameType == 3)
    {
      if (this.difficulty == 3)
        i *= 5;
      else
        i *= 4;
    }
    return i;
  }

  /**
   * Takes a zero-based colour index: 0..6 selects colours 1..7, and anything else returns 0.
   */
  public final int selectColorCount(int paramInt)
  {
    int i = 0;
    int j = paramInt + 1;
    if ((j <= 0) || (j > 7))
      return i;
    // Marks every cell of that colour as removed, tagging the first with 2 and the rest with 0;
    // unlike the other passes it fires no bonuses.
    this.marks = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.matchedCells = new ArrayList();
    int k = 0;
    for (int m = 0; m < this.width; m++)
      for (int n = 0; n < this.height; n++)
        if (this.colors[m][n] == j)
        {
          k++;
          this.marks[m][n] = 2;
          if (k == 1)
            this.matchedCells.add(new int[] { m, n, 2 });
          else
            this.matchedCells.add(new int[] { m, n, 0 });
        }
    return this.matchedCells.size();
  }

  // Inverts the first 20 bytes of resources that are at least 200 bytes long.
  @Override
  public final byte[] decode(byte[] paramArrayOfByte)
  {
    if (paramArrayOfByte.length >= 200)
      for (int i = 0; i < 20; i++)
        paramArrayOfByte[i] = (byte)(0xFF & (paramArrayOfByte[i] ^ 0xFFFFFFFF));
    return paramArrayOfByte;
  }

  /**
   * True when no two orthogonally adjacent non-empty cells share a colour; `findHint` runs the
   * same scan, so it returns null exactly when this is true.
   */
  public final boolean hasNoMoves()
  {
    // The main scan pairs each cell with its +1 neighbours; the two loops after it cover the last
    // line along each axis.
    for (int i = 0; i < -1 + this.width; i++)
      for (int j = 0; j < -1 + this.height; j++)
        if ((this.colors[i][j] > 0) && ((this.colors[i][j] == this.colors[i][(j + 1)]) || (this.colors[i][j] == this.colors[(i + 1)][j])))
          return false;
    for (int k = 0; k < -1 + this.height; k++)
      if ((this.colors[(-1 + this.width)][k] > 0) && (this.colors[(-1 + this.width)][k] == this.colors[(-1 + this.width)][(k + 1)]))
        return false;
    for (int m = 0; m < -1 + this.width; m++)
      if ((this.colors[m][(-1 + this.height)] > 0) && (this.colors[m][(-1 + this.height)] == this.colors[(m + 1)][(-1 + this.height)]))
        return false;
    return true;
  }

  public final boolean addScore(int paramInt)
  {
    boolean bool = false;
    // Once the total passes 100,000,000, nothing is added and false is returned.
    if (this.totalScore > 100000000)
      return bool;
    this.totalScore = (paramInt + this.totalScore);
    this.scoreAchieveAdding = (paramInt + this.scoreAchieveAdding);
    // The lifetime total is persisted on every call; the return value tells whether the rank index
    // rose.
    AppPrefs.putIntPref(this.activity, this.scoreAchieveKey, this.totalScore);
    if (updateLevel())
      bool = true;
    return bool;
  }

  public final int findMatches()
  {
    int k = 0;
    // Chain bookkeeping is reset for this pass.
    this.chainCount = 0;
    this.processed = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.cellChain = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    for (int i = 0; i < this.width; i++)
      for (int j = 0; j < this.height; j++)
      {
        this.processed[i][j] = 0;
        this.cellChain[i][j] = 0;
      }
    String str = this.activity.getPackageName();
    // Matching runs only when the package name equals one of the two listed names, ignoring case;
    // otherwise 0 is returned and the previous `marks` and `matchedCells` stay in place.
    if ((str.equalsIgnoreCase("com.example.gemgame")) || (str.equalsIgnoreCase("com.example.gemgame1")))
    {
      if ((this.gameType == 1) || (this.gameType == 2))
      {
        this.marks = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
        this.matchedCells = new ArrayList();
        for (int m = 0; m < this.width; m++)
          for (int n = 0; n < this.height; n++)
            if (this.marks[m][n] != 2)
            {
              // A cell is matched when it lies in a horizontal or vertical run of at least three.
              int i1;
              if ((m >= 0) && (m < this.width) && (n >= 0) && (n < this.height))
              {
                int i2 = this.colors[m][n];
                // Along the second index, two equal cells below, one on each side, or two above
                // each give a run of three through this cell; the first index is then checked the
                // same way.
                int i3 = (n > 0) && (this.colors[m][(n - 1)] == i2) ? 1 : 0;
                if ((n > 1) && (i3 == 1) && (this.colors[m][(n - 2)] == i2))
                  i1 = 2;
                else
                {
                  int i4 = (n < -1 + this.height) && (this.colors[m][(n + 1)] == i2) ? 1 : 0;
                  if (i3 + i4 >= 2)
                    i1 = 2;
                  else if ((n < -2 + this.height) && (i4 == 1) && (this.colors[m][(n + 2)] == i2))
                    i1 = 2;
                  else
                  {
                    int i5 = (m > 0) && (this.colors[(m - 1)][n] == i2) ? 1 : 0;
                    if ((m > 1) && (i5 == 1) && (this.colors[(m - 2)][n] == i2))
                      i1 = 2;
                    else
                    {
                      int i6 = (m < -1 + this.width) && (this.colors[(m + 1)][n] == i2) ? 1 : 0;
                      if (i5 + i6 >= 2)
                        i1 = 2;
                      else if ((m < -2 + this.width) && (i6 == 1) && (this.colors[(m + 2)][n] == i2))
                        i1 = 2;
                      else
                        i1 = 0;
                    }
                  }
                }
              }
              else
              {
                i1 = 0;
              }
              this.marks[m][n] = i1;
              if (i1 == 2)
                this.matchedCells.add(new int[] { m, n, 0 });
            }
        // Bonuses among the matched cells can extend the removal, so the count is taken
        // afterwards.
        resolveMarked();
        return this.matchedCells.size();
      }
      if (this.gameType == 3)
        k = selectGroupSize(this.lastRow, this.lastCol);
    }
    return k;
  }

  public final int scanAllMatches()
  {
    int i = 0;
    // Every bonus cell of types 2..6 is removed at chain round 0 and then fired, so the pass
    // clears all bonuses at once; it returns 0 when there are none.
    this.marks = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.matchedCells = new ArrayList();
    this.chainCount = 0;
    this.processed = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    this.cellChain = ((int[][])Array.newInstance(Integer.TYPE, new int[] { this.width, this.height }));
    for (int j = 0; j < this.width; j++)
      for (int k = 0; k < this.height; k++)
      {
        this.processed[j][k] = 0;
        this.cellChain[j][k] = 0;
        int m = getBonusType(j, k);
        if ((m >= 2) && (m <= 6))
        {
          this.marks[j][k] = 2;
          this.matchedCells.add(new int[] { j, k, 2 });
          this.cellChain[j][k] = this.chainCount;
        }
      }
    if (this.matchedCells.size() > 0)
    {
      resolveMarked();
      i = this.matchedCells.size();
    }
    return i;
  }

  public final void storeProgress()
  {
    // Both records are kept per game type and difficulty through `storageKey`.
    AppPrefs.updateMaxScore(this.activity, storageKey(), this.bestScore);
    AppPrefs.updateTodayMaxScore(this.activity, storageKey(), this.bestRecord);
  }

  public final void loadProgress()
  {
    this.bestScore = AppPrefs.getMaxScore(this.activity, storageKey());
    this.bestRecord = AppPrefs.getTodayMaxScore(this.activity, storageKey());
  }

  /**
   * Threshold of the current rank in `levelScores` for indices 1..9, otherwise 1000.
   */
  public final int getLevelTarget()
  {
    if ((this.levelIndex > 0) && (this.levelIndex <= 9))
      return this.levelScores[this.levelIndex];
    return 1000;
  }

  /**
   * Integer percentage of the points added toward that threshold: 1500 points at `levelIndex` 4
   * (threshold 3000) gives 50.
   */
  public final int getProgressPercent()
  {
    int i = getLevelTarget();
    if (i > 0)
      return 100 * this.scoreAchieveAdding / i;
    return 1;
  }

  /**
   * Returns the first cell, in scan order, that has an equal non-empty neighbour at +1 on either
   * axis, as (x, y).
   */
  public final WYPoint findHint()
  {
    if (this.colors == null)
      return null;
    for (int i = 0; i < this.width - 1; i++)
      for (int j = 0; j < this.height - 1; j++)
      {
        if ((this.colors[i][j] > 0) && ((this.colors[i][j] == this.colors[i][(j + 1)]) || (this.colors[i][j] == this.colors[(i + 1)][j])))
          return WYPoint.make(i, j);
      }
    for (int k = 0; k < this.height - 1; k++)
      if ((this.colors[(-1 + this.width)][k] > 0) && (this.colors[(-1 + this.width)][k] == this.colors[(-1 + this.width)][(k + 1)]))
        return WYPoint.make(-1 + this.width, k);
    for (int m = 0; m < this.width - 1; m++)
      if ((this.colors[m][(-1 + this.height)] > 0) && (this.colors[m][(-1 + this.height)] == this.colors[(m + 1)][(-1 + this.height)]))
        return WYPoint.make(m, -1 + this.height);
    return null;
  }

  /**
   * Looks along both axes for two equal gems that are adjacent or one apart. For such a pair it
   * looks for a third gem of the same colour next to the open end or the gap, and returns that gem
   * together with the cell it should move to.
   */
  public final Point[] findSwapHint()
  {
    if (this.colors == null)
      return null;
    for (int i = 0; i < this.width; i++)
      for (int j = 0; j < this.height; j++)
      {
        int k = this.colors[i][j];
        if (k > 0)
        {
          Point localPoint1 = new Point(i, j);
          if ((j + 1 < this.height) && (this.colors[i][(j + 1)] == k))
          {
            Point localPoint2 = new Point(i, j + 1);
            // j-1 or j+2 may lie off the board; `findNeighbor` then returns null and the next
            // candidate is tried.
            Point localPoint3 = new Point(i, j - 1);
            Point localPoint4 = findNeighbor(k, localPoint3, localPoint1, localPoint2);
            if (localPoint4 != null)
              return new Point[] { localPoint4, localPoint3 };
            Point localPoint5 = new Point(i, j + 2);
            Point localPoint6 = findNeighbor(k, localPoint5, localPoint1, localPoint2);
            if (localPoint6 != null)
              return new Point[] { localPoint6, localPoint5 };
          }
          // Pattern with a gap: equal gems at j and j+2, with the middle cell as the target.
          if ((j + 2 < this.height) && (this.colors[i][(j + 2)] == k))
          {
            Point localPoint7 = new Point(i, j + 2);
            Point localPoint8 = new Point(i, j + 1);
            Point localPoint9 = findNeighbor(k, localPoint8, localPoint1, localPoint7);
            if (localPoint9 != null)
              return new Point[] { localPoint9, localPoint8 };
          }
          if ((i + 1 < this.width) && (this.colors[(i + 1)][j] == k))
          {
            Point localPoint10 = new Point(i + 1, j);
            Point localPoint11 = new Point(i - 1, j);
            Point localPoint12 = findNeighbor(k, localPoint11, localPoint1, localPoint10);
            if (localPoint12 != null)
              return new Point[] { localPoint12, localPoint11 };
            Point localPoint13 = new Point(i + 2, j);
            Point localPoint14 = findNeighbor(k, localPoint13, localPoint1, localPoint10);
            if (localPoint14 != null)
              return new Point[] { localPoint14, localPoint13 };
          }
          if ((i + 2 < this.width) && (this.colors[(i + 2)][j] == k))
          {
            Point localPoint15 = new Point(i + 2, j);
            Point localPoint16 = new Point(i + 1, j);
            Point localPoint17 = findNeighbor(k, localPoint16, localPoint1, localPoint15);
            if (localPoint17 != null)
              return new Point[] { localPoint17, localPoint16 };
          }
        }
      }
    return null;
  }
}

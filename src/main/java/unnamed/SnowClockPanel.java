/*
 * Game-engine node that draws a row of eight tool cells, each a sprite with a count label, on the
 * PubLayer within the given area. The constructor loads the snow and clock counts from private
 * preferences under keys prefixed with the device's ANDROID_ID, seeding 6 and 3 on first run. It
 * then lays out the cells, builds the sprites and labels hidden, and posts message 110020 to the
 * handler. A handler such as ControllerHandler answers that message by calling showTools, which
 * reveals the cells and lets touchTools pass tapped cell indexes to the layer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import com.tortador.diamond.PubLayer;
import com.tortador.diamond.R;
import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

public final class SnowClockPanel extends Node
{

    /**
     * One sprite per cell, indexes 0–7, added to the layer at z-order 3; createSprites replaces
     * the whole array.
     */
    public Sprite sprites[];
    /**
     * Square cell bounds built by layoutCells; drawing and touch hit-testing both read them.
     */
    public WYRect cellRects[];
    /**
     * Shown in cells 0–6; negative values are clamped to 0 only when savePreferences runs.
     */
    public int snowCount;
    /**
     * Shown in cell 7; clamped the same way on save.
     */
    public int clockCount;
    /**
     * Receives message 110020 as the constructor's last step.
     */
    public Handler handler;
    private Activity activity;
    PubLayer layer;
    private AtlasLabel labels[];

    /**
     * Stays false until showTools runs; touchTools ignores every tap before then.
     */
    private boolean ready;
    /**
     * 1 draws the off (purchase) textures, 2 grays cells whose count is 0 or less, and any other
     * value uses the on textures with no graying.
     */
    private int mode;

    private String prefix;
    /**
     * Keys are "<ANDROID_ID>_snow" and "<ANDROID_ID>_clock" in the lqh.tool.config preferences
     * file.
     */
    private String snowKey;
    private String clockKey;

    /**
     * Indexed by cell: onTextures hold the tool_pN images, offTextures the tool_pN_purchase ones.
     * Both arrays are kept so their color filters can be changed later.
     */
    private Texture2D onTextures[];
    private Texture2D offTextures[];

    // a grayed cell shows its textures desaturated
    private void setCellGrayed(int i, boolean flag)
    {
        // Indexes outside 0–7 are ignored. flag true clears both textures' filters and reapplies
        // them, restoring full color. flag false gives each texture its own zero-saturation
        // filter, so the cell renders gray.
        if(i >= 0 && i <= 7)
            if(flag)
            {
                onTextures[i].setColorFilter(null);
                onTextures[i].applyFilter();
                offTextures[i].setColorFilter(null);
                offTextures[i].applyFilter();
            } else
            {
                ColorMatrix colormatrix = ColorMatrix.make();
                colormatrix.setSaturation(0.0F);
                colormatrix.autoRelease();
                ColorMatrixColorFilter colormatrixcolorfilter = ColorMatrixColorFilter.make(colormatrix);
                colormatrixcolorfilter.autoRelease();
                onTextures[i].setColorFilter(colormatrixcolorfilter);
                onTextures[i].applyFilter();
                ColorMatrix colormatrix1 = ColorMatrix.make();
                colormatrix1.setSaturation(0.0F);
                colormatrix1.autoRelease();
                ColorMatrixColorFilter colormatrixcolorfilter1 = ColorMatrixColorFilter.make(colormatrix1);
                colormatrixcolorfilter1.autoRelease();
                offTextures[i].setColorFilter(colormatrixcolorfilter1);
                offTextures[i].applyFilter();
            }
    }

    private void layoutCells()
    {
        // Splits the width into eight equal slots, each holding a square with side min(slot width,
        // area height) at the slot's left edge and y 0. Example: a 400 × 40 area gives slots of 50
        // and squares of 40 at x 0, 50, …, 350.
        float f = area.size.width;
        float f1 = area.size.height;
        float f2 = f / 8F;
        float f3 = f2;
        if(f3 > f1)
            f3 = f1;
        cellRects = new WYRect[8];
        for(int i = 0; i < 8; i++)
            cellRects[i] = WYRect.make(i * f2, 0.0F, f3, f3);

    }

    private void createSprites()
    {
        // Releases any previous sprites before replacing the array. This reads cellRects, so it
        // must run after layoutCells.
        if(sprites != null)
        {
            for(int i = 0; i < sprites.length; i++)
                if(sprites[i] != null)
                    sprites[i].autoRelease();

        }
        sprites = new Sprite[8];
        for(int j = 0; j < 8; j++)
        {
            if (mode == 1)
                sprites[j] = Sprite.make(offTextures[j]);
            else
                sprites[j] = Sprite.make(onTextures[j]);
            // Each sprite is centered in its cell at 70% of the cell size, then added hidden so
            // nothing shows before showTools.
            sprites[j].setPosition(cellRects[j].midX(), cellRects[j].midY());
            sprites[j].setContentSize(0.7F * cellRects[j].size.width, 0.7F * cellRects[j].size.height);
            sprites[j].setAutoFit(true);
            layer.addChild(sprites[j], 3);
            sprites[j].setVisible(false);
        }
    }

    private void createLabels()
    {
        if(labels != null)
        {
            for(int i = 0; i < labels.length; i++)
                if(labels[i] != null)
                    labels[i].autoRelease();

        }
        // Maps character codes 48–57 ('0'–'9') to regions of the number texture: '0' is 20 dp wide
        // at x 0, '1' 10 dp wide at x 20, and each later digit 21 dp wide; all are 25 dp high.
        CharMap charmap = CharMap.make();
        charmap.autoRelease();
        charmap.mapChar(WYRect.make(0.0F, 0.0F, ResolutionIndependent.resolveDp(20F), ResolutionIndependent.resolveDp(25F)), 48);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(20F), 0.0F, ResolutionIndependent.resolveDp(10F), ResolutionIndependent.resolveDp(25F)), 49);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(30F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 50);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(51F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 51);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(72F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 52);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(93F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 53);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(114F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 54);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(135F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 55);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(156F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 56);
        charmap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(177F), 0.0F, ResolutionIndependent.resolveDp(21F), ResolutionIndependent.resolveDp(25F)), 57);
        Texture2D texture2d = Texture2D.make(R.drawable.number);
        // Labels fill the lower 40% of cell 0's height. The vertical scale is that height over the
        // texture's pixel height, and the horizontal scale is 80% of it. Example: a 40-high cell
        // over a 50-pixel texture gives f2 16, f4 0.32 and f5 0.256.
        float f = texture2d.getPixelHeight();
        float f1 = cellRects[0].size.width;
        float f2 = 0.4F * cellRects[0].size.height;
        float f3 = cellRects[0].minY();
        float f4 = f2 / f;
        float f5 = 0.8F * f4;
        labels = new AtlasLabel[8];
        for(int j = 0; j < 8; j++)
        {
            labels[j] = AtlasLabel.make("0", texture2d, charmap);
            labels[j].setAnchor(0.0F, 0.0F);
            labels[j].setAlignment(0);
            // With anchor (0, 0), each label starts 2 units inside its cell's left edge, on the
            // cells' bottom line.
            labels[j].setPosition(cellRects[j].minX() + 2.0F, f3);
            labels[j].setScale(f5, f4);
            labels[j].setContentSize(f1, f2);
            layer.addChild(labels[j], 3);
            labels[j].setVisible(false);
        }

        // Sets the texts and graying right away, so the counts are correct before the labels
        // become visible.
        updateLabels();
    }

    public void savePreferences()
    {
        // Negative counts are reset in the fields too, not only in what is written, so the stored
        // values are never negative.
        if(snowCount < 0)
            snowCount = 0;
        if(clockCount < 0)
            clockCount = 0;
        SharedPreferences sharedpreferences = activity.getSharedPreferences("lqh.tool.config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(snowKey, snowCount);
        editor.putInt(clockKey, clockCount);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    // cells 0-6 show the snow count, cell 7 the clock count
    public void updateLabels()
    {
        // Only mode 2 grays cells, and only when their count is 0 or less. Every other case clears
        // the filter, so a count rising above 0 restores color on the next call.
        for(int i = 0; i < 7; i++)
        {
            labels[i].setText(String.format("%d", snowCount));
            if (snowCount <= 0 && mode == 2)
                setCellGrayed(i, false);
            else
                setCellGrayed(i, true);
        }

        labels[7].setText(String.format("%d", clockCount));
        if (clockCount <= 0 && mode == 2)
            setCellGrayed(7, false);
        else
            setCellGrayed(7, true);
    }

    // shows the cells once the panel has announced itself (message 110020)
    public void showTools()
    {
        // Relies on createSprites and createLabels having run, which the constructor ensures;
        // ready never returns to false.
        ready = true;
        for(int i = 0; i < 8; i++)
        {
            sprites[i].setVisible(true);
            labels[i].setVisible(true);
        }
    }

    // a tap inside cell i (layer coordinates) uses tool i on the layer
    public void touchTools(WYPoint wypoint)
    {
        // Taps before showTools are ignored; the index passed to of_tool_do follows the cell order
        // of cellRects.
        for(int i = 0; i < 8; i++)
            if(ready && cellRects[i].containsPoint(wypoint))
                layer.of_tool_do(i);
    }

    /**
     * Only its size is read, by layoutCells.
     */
    private WYRect area;

    public SnowClockPanel(Activity activity1, PubLayer toollayer, WYRect wyrect, int i, Handler handler1)
    {
        // These defaults are overwritten below: mode by the argument, and the counts from
        // preferences.
        ready = false;
        mode = 1;
        snowCount = 0;
        clockCount = 0;
        onTextures = new Texture2D[8];
        offTextures = new Texture2D[8];
        activity = activity1;
        layer = toollayer;
        area = wyrect;
        mode = i;
        handler = handler1;
        // A null ID gives the prefix "null_", because StringBuilder appends null as that text.
        String s = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        prefix = (new StringBuilder()).append(s).append("_").toString();
        snowKey = (new StringBuilder()).append(prefix).append("snow").toString();
        clockKey = (new StringBuilder()).append(prefix).append("clock").toString();
        SharedPreferences sharedpreferences = activity.getSharedPreferences("lqh.tool.config", Context.MODE_PRIVATE);
        // -1 marks a missing key. Only the missing counts get their defaults of 6 and 3, and both
        // counts are then saved together.
        snowCount = sharedpreferences.getInt(snowKey, -1);
        clockCount = sharedpreferences.getInt(clockKey, -1);
        if(snowCount == -1 || clockCount == -1)
        {
            if(snowCount == -1)
                snowCount = 6;
            if(clockCount == -1)
                clockCount = 3;
            savePreferences();
        }
        onTextures = new Texture2D[8];
        offTextures = new Texture2D[8];
        onTextures[0] = Texture2D.make(R.drawable.tool_p1);
        onTextures[1] = Texture2D.make(R.drawable.tool_p2);
        onTextures[2] = Texture2D.make(R.drawable.tool_p3);
        onTextures[3] = Texture2D.make(R.drawable.tool_p4);
        onTextures[4] = Texture2D.make(R.drawable.tool_p5);
        onTextures[5] = Texture2D.make(R.drawable.tool_p6);
        onTextures[6] = Texture2D.make(R.drawable.tool_p7);
        onTextures[7] = Texture2D.make(R.drawable.tool_p8);
        offTextures[0] = Texture2D.make(R.drawable.tool_p1_purchase);
        offTextures[1] = Texture2D.make(R.drawable.tool_p2_purchase);
        offTextures[2] = Texture2D.make(R.drawable.tool_p3_purchase);
        offTextures[3] = Texture2D.make(R.drawable.tool_p4_purchase);
        offTextures[4] = Texture2D.make(R.drawable.tool_p5_purchase);
        offTextures[5] = Texture2D.make(R.drawable.tool_p6_purchase);
        offTextures[6] = Texture2D.make(R.drawable.tool_p7_purchase);
        offTextures[7] = Texture2D.make(R.drawable.tool_p8_purchase);
        // Order matters: sprites and labels read cellRects, and labels also read the counts loaded
        // above.
        layoutCells();
        createSprites();
        createLabels();
        // The message is queued rather than handled now, so showTools runs only after this
        // constructor has returned.
        handler.sendEmptyMessage(110020);
    }
}

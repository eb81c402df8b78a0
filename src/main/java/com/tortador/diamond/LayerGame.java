/*
 * Runs the play screen of a gem-matching game as an engine layer that draws a DiamondBoard grid,
 * turns touches into moves and animates every clear. A tap is mapped to a grid cell and, by
 * gameType, selects and swaps two neighbours (1), rotates a 2x2 block (2) or taps one cell (3).
 * When findMatches reports a match, a scheduled chain runs of_action_diamond, of_action_clear and
 * of_action_clear_selector_1 to 4 (score, drop, refill), and for types 1 and 2 it loops back until
 * no match is left. A 0.1 s timer drains timeLeft, and at zero the of_action_clear_finish_0 to 2
 * chain turns collected top icons into a bonus, then starts the next level or the fail dialog. The
 * flag ib_can_exit_and_savegame is false while a chain runs and gates touches, tools, pause,
 * dialogs and exit.
 */
package com.tortador.diamond;

import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.DiamondBoard;
import unnamed.SnowClockPanel;
import unnamed.SoundManager;

/**
 * Owns every sprite, label and screen rectangle of the play screen. Rectangles are computed once
 * by of_init_rect_new and reused both for placing sprites and for hit-testing touches. Board data
 * lives in gameState; this class only mirrors it into sprites.
 */
public class LayerGame extends PubLayer implements INodeVirtualMethods {

	boolean ib_open_from_next = false;

	Button bMusic, bSound, bHome;
	Sprite sButtonMusic, sButtonSound, sButtonPause;
	AtlasLabel numberMaxScore, numberCurrentScore;
	AtlasLabel numberLevel, numberTargerScore, numberScoreSelecting,
			numberScoreFinishing;
	/**
	 * Screen rectangles in GL coordinates, with the origin at the bottom left and y growing
	 * upward, scaled from a 480-wide base layout.
	 */
	WYRect rLogo, rLevelText, rTargetText, rScoreText, rButtonMusic,
			rButtonSound, rButtonPause, rLevelLabel, rScoreLabel,
			rTargetLabel, rPassPicture, rPassPictureBack;
	WYRect rScoreSelecting, rFinishScoreText, rTimeLeft, rTimeLeftFlag,
			rTimeOver;
	WYRect rEffectCenterLabel, rHighScoreLabel, rHighScoreText;
	WYRect r_achieve_back, r_achieve_front, r_achieve_star, r_achieve_stage,
			r_achieve_percent;
	WYRect rMessageBox;
	WYRect rComboText, rComboNumber;
	WYRect rPanelGame, rMain, rtop;
	WYRect r_movie_fire_left, r_movie_fire_right;
	Sprite sTimeLeft, sTimeLeftFlag, sTimeOver;
	Sprite sLevelLabel, sTargetLabel, sScoreLabel, sLevelText, sTargetText,
			sScoreText, sPassPicture, sPassPictureBack;
	Sprite sHighScoreLabel, sHighScoreText;
	Sprite s_achieve_back, s_achieve_front, s_achieve_star;
	Sprite sprite_combo_1, sprite_combo_2, sprite_combo_3, sprite_combo_4;
	Sprite sprite_effect_nextlevel, sprite_effect_lose, sprite_effect_time_add;
	AtlasLabel number_achieve_stage, number_achieve_percent;
	Sprite sprite_selected_frame, sprite_movie_hand;
	/**
	 * Indexed [row][column] and sized [gameState.width][gameState.height], so gameState.width is
	 * the row count and gameState.height the column count. A sprite stays bound to its cell; moves
	 * are shown by swapping textures and sliding the sprite in from elsewhere.
	 */
	Sprite[][] sprites, sprites_attr, sprites_fire; // 宝石本身、属性标识、火焰动画
	Sprite sFinishScoreText;
	Sprite s_movie_fire_left, s_movie_fire_right; // 移动的火焰图片
	/**
	 * Set on each touch-down outside a dialog; onTouchEndMain_exchange_diamond measures the swipe
	 * from here.
	 */
	WYPoint p_last_down; // 上次按下的位置

	/**
	 * Recomputed from the board rectangle and column count when the layout is built, so it is the
	 * cell side in pixels.
	 */
	float boxlength = 10; // 宫格的缺省大小
	/**
	 * One icon per collected fire gem, kept in the same order as gameState.diamondColors;
	 * of_action_clear_finish_2 consumes it from the end.
	 */
	ArrayList diamond_list_sprites; // 药丸顶部的小图标
	/**
	 * True from the start of the drop step until the next scoring step; while it is true
	 * of_action_clear_selector_1_one returns at once and the cell earns no score.
	 */
	Boolean ib_actcion_2_begin = false;
	Boolean ib_stop_timer = false; // 代表计时器已经停止
	boolean ib_test_temp = false;
	/**
	 * Set by of_tool_do_snow just before it calls of_action_diamond, so that call skips its own
	 * findMatches test once and then clears the flag.
	 */
	public boolean ib_tool_doing_snow = false;

	int ii_same_path_clearing = 0;
	int ii_same_path_effect_count = 0; // 同时出现特效的数量
	/**
	 * The gem last greyed by a wrong tap; of_play_touch_error_post removes the filter from its
	 * texture.
	 */
	Sprite sprite_last_touch_error;
	int color_last_touch_error; // 上次点错颜色
	/**
	 * Computed in of_create_number_show as the finish rectangle height over DP(28);
	 * of_action_clear_finish_2 resets the label to it before each update.
	 */
	float numberScoreFinishingScaleInit = 1.0f; // 结算分数的显示缺省大小
	/**
	 * Cleared when a clear chain or the finish sequence starts; set back by
	 * of_action_clear_onetouch_done while time remains, by of_begin_load_do, of_begin_next and
	 * of_fail.
	 */
	public boolean ib_can_exit_and_savegame = true; // 可以保存游戏，只有在不等待的时候
	/**
	 * Uptime in milliseconds of the last touch-down or level start; the timer shows the hint hand
	 * after 2000 ms without touches.
	 */
	Long il_last_touch_time = 0L;

	int dialog_type = 0; // 0：暂停对话框；1：得分成功对话框；2，通关失败
	Sprite sprite_dialog_back_color;
	Sprite sprite_dialog_pic_show;
	/**
	 * While true the timer stops draining and touch-downs go only to of_dialog_clicked.
	 */
	boolean ib_dialog_enabled = false; // true 代表有某个弹出提示框是可见状态

	Sprite s_dialog_0_menu, s_dialog_0_resume, s_dialog_0_retry,
			s_dialog_0_music, s_dialog_0_sound; // 这五个按钮是第一个对话框（0），是暂停提示框
	WYRect r_dialog_back_color, r_dialog_pic_show; // 提示框共同的背景和图片区域
	WYRect r_dialog_0_menu, r_dialog_0_resume, r_dialog_0_retry,
			r_dialog_0_music, r_dialog_0_sound; // 是每个主按钮的图像图标的区域位置

	Sprite s_dialog_1_next, s_dialog_1_menu; // 是第二个对话框（1），是通关提示框
	WYRect r_dialog_1_menu, r_dialog_1_next; // 是每个主按钮的图像图标的区域位置

	Sprite s_dialog_2_retry, s_dialog_2_menu, s_dialog_2_sunlight,
			s_dialog_2_big_stars, s_dialog_2_achieve_bar_back, // 是第三个对话框（2），是通关失败提示框
			s_dialog_2_achieve_bar_front, s_dialog_2_achieve_star,
			s_dialog_2_leaderboard, s_dialog_2_best_back; // 是每个按钮图像或者图例
	WYRect r_dialog_2_menu, r_dialog_2_retry, r_dialog_2_big_stars,
			r_dialog_2_sunlight, r_dialog_2_achieve_star, // 是每个主按钮的图像图例的区域位置
			r_dialog_2_achieve_bar_back, r_dialog_2_achieve_bar_front,
			r_dialog_2_leaderboard, r_dialog_2_best_back;
	AtlasLabel a_dialog_2_score, a_dialog_2_score_best,
			a_dialog_2_achieve_stage, a_dialog_2_achieve_percent,
			a_dialog_2_achieve_adding, a_dialog_2_achieve_adding_percent; // 第三个对话框（2）的计分板
	WYRect r_dialog_2_score, r_dialog_2_score_best, // 第三个对话框（2）的计分板位置
			r_dialog_2_achieve_stage, r_dialog_2_achieve_percent,
			r_dialog_2_achieve_adding, r_dialog_2_achieve_adding_percent;

	/**
	 * Board model shared with the tool panel and passed on to the next LayerGame when a level
	 * restarts.
	 */
	DiamondBoard gameState;

	/**
	 * Picks one of three start paths. If gameState.gameOver is set, a retry or next level was
	 * requested and of_begin_next builds the layout itself; otherwise the layout is built and slot
	 * 0 is restored or a new game begins. The tool panel is created after the board so its
	 * counters exist for the first touch.
	 */
	public LayerGame(DiamondBoard g) {

		gameState = g;

		setKeyEnabled(true);
		setTouchEnabled(true);
		boolean if_new_game = false;

		// of_begin_next calls of_layer_game_reset_memory on its own, which is why the layout call
		// sits only in the other branch.
		if (this.gameState.gameOver) {
			ib_open_from_next = true;
			of_begin_next(0);
		} else {
			of_layer_game_reset_memory();

			// A true result means saved slot 0 was restored, so the board is redrawn from it
			// instead of being regenerated.
			if (this.gameState.loadGame(0)) {
				of_begin_load_do();
			} else {
				of_begin();
				if_new_game = true;
			}
		}
		if (SoundManager.musicEnabled) {
			of_play_music_diamond(); // 立即播放钻石主题音乐
		}
		if (SoundManager.isSoundEnabled()) {
			SoundManager.playSound(SoundManager.soundStart);
		}
		WYSize rpp = Director.getInstance().getWindowSize();
		// 成就板的插入
		float hh = AppPrefs.getScaleForWidth(rpp.width);
		WYRect rAchieve = WYRect.make(0, 0, rpp.width, hh);

		gameState.toolController.panel = new SnowClockPanel(gameState.activity,
				this, rAchieve, 2, gameState.toolController.handler);
		// Only a fresh game gets random tool stocks: snowCount 0 to 9 and clockCount 0 to 2, since
		// Math.random() is below 1. They are saved at once so a resumed game keeps them.
		if (if_new_game) {
			SnowClockPanel p = gameState.toolController.panel;
			p.snowCount = (int) (Math.random() * 10);
			p.clockCount = (int) (Math.random() * 3);
			p.updateLabels();
			p.savePreferences();
		}

		// Dialog sprites are built last and left hidden; of_dialog_init ends with
		// of_dialog_hide_button_label, which also starts the sunlight animations.
		of_dialog_init();

		autoRelease(true);
	}

	/**
	 * Ends the work caused by one input. The board sprites are redrawn from the data, then input
	 * reopens if time remains. If time ran out while the chain was running, the finish sequence
	 * starts here, because the timer does not finish while ib_can_exit_and_savegame is false and
	 * keeps ticking instead.
	 */
	private void of_action_clear_onetouch_done() {
		/*
		 * 动画等特效执行完全之后，可以进行后续操作。这意味着一次操作结束
		 */
		if (gameState.gameType == 1 || gameState.gameType == 2) {
			// The combo counter restarts for types 1 and 2; type 3 keeps its count across taps
			// until a wrong tap resets it.
			gameState.hintCount = 0;
		}
		of_reset_sprites();
		of_reset_number_show();
		if (gameState.timeLeft > 0) {
			ib_can_exit_and_savegame = true;
		} else {
			// Stopping the timer first makes its next tick return, so the finish sequence cannot
			// start twice.
			ib_stop_timer = true;
			// moveCount and pendingAdd are reused by of_action_clear_finish_2 as the bonus total
			// and the count of icons broken, so both must start at zero.
			gameState.moveCount = 0;
			gameState.pendingAdd = 0;
			of_action_clear_finish_0(0);
		}
	}

	/**
	 * Plays the sound and banner for the current combo level. of_action_diamond has already raised
	 * hintCount for this pass.
	 */
	private void of_action_clear_selector_1_effect() {
		// 首先是动画音乐提升气氛

		if ((gameState.hintCount == 1 || gameState.hintCount == 2)
				&& ii_same_path_clearing > 8) {
			of_play_effect(4, 3);
			if (gameState.gameType == 3) {
				SoundManager.playSound(SoundManager.soundCheer);
			} else {
				if (Math.random() > 0.8f) {
					SoundManager.playSound(SoundManager.soundCheer);
				}
			}
		}

		// For type 3 the high-combo sound needs Math.random() above 0.97, about three passes in a
		// hundred; for other types the threshold is 0, so it plays on practically every pass.
		if (gameState.hintCount >= 3) {
			double doo = gameState.gameType == 3 ? 0.97 : 0;
			if (Math.random() > doo) {
				SoundManager.playSound(SoundManager.soundComboHigh);
			}
		}

		// Turns the combo count into a note index 1 to 9. For type 3, counts up to 6 map to
		// themselves and higher counts cycle 7, 8, 9: 7 gives 7, 9 gives 9, 10 gives 7 again.
		// Types 1 and 2 use the count directly, so from 10 on no case matches and resid keeps
		// soundNote6.
		int i = gameState.hintCount;

		if (gameState.gameType == 3) {
			if (i<=6){
				i=i-1;
				// A count of 0 gives (-1 % 9) + 1 = 0 in Java, which matches no case and falls
				// back to soundNote6.
				i = i%9 + 1; // 简单音乐序列循环
			} else {
				i=i-7;
				i = i%3 + 7;
			}
		}

		int resid = SoundManager.soundNote6;
		switch (i) {
		case 1:
			resid = SoundManager.soundNote1;
			break;
		case 2:
			resid = SoundManager.soundNote2;
			break;
		case 3:
			resid = SoundManager.soundNote3;
			break;
		case 4:
			resid = SoundManager.soundNote4;
			break;
		case 5:
			resid = SoundManager.soundNote5;
			break;
		case 6:
			resid = SoundManager.soundNote6;
			break;
		case 7:
			resid = SoundManager.soundNote7;
			break;
		case 8:
			resid = SoundManager.soundNote8;
			break;
		case 9:
			resid = SoundManager.soundNote9;
			break;
		}

		SoundManager.playSound(resid);

		// For types 1 and 2 a banner appears from combo 3 on: ihint is hintCount minus 2, capped
		// at 4, so combo 3 shows banner 1, 5 shows banner 3, and 6 or more show banner 4. Combo 3
		// also fires two particle bursts.
		if ((gameState.gameType == 1 || gameState.gameType == 2)
				&& gameState.hintCount >= 3) {
			int ihint = gameState.hintCount - 2;
			if (ihint > 4) {
				ihint = 4;
			}
			of_play_effect(ihint, 3);
			if (gameState.hintCount == 3) {
				particle_manager.of_play_particle_fireup(0.8f);
				particle_manager.of_play_particle_fireup(1.0f);
			}
		}

		// Type 3 shows a banner only on exact multiples of 8: 8 gives banner 1, 16 gives 2, 24
		// gives 3, 32 and above give 4.
		if (gameState.gameType == 3) {
			int ihint = gameState.hintCount / 8;
			int ihint_mode = gameState.hintCount % 8;
			if (ihint > 4) {
				ihint = 4;
			}
			if (ihint > 0 && ihint_mode == 0) {
				of_play_effect(ihint, 3);
			}

		}

		of_play_combo_number();
	}

	/**
	 * Spins every gem and bonus overlay once in 0.2 s; of_action_clear_selector_4 plays it after
	 * regenerating a board with no moves left.
	 */
	private void of_action_clear_selector_4_effect_reset() {
		/*
		 * 所有宝石旋转一圈的重置动画
		 */
		for (int i = 0; i < gameState.width; i++) {
			for (int j = 0; j < gameState.height; j++) {
				RotateBy action = (RotateBy) RotateBy.make(0.2f, 360).autoRelease();
				sprites[i][j].runAction(action);

				RotateBy action2 = (RotateBy) RotateBy.make(0.2f, 360).autoRelease();
				sprites_attr[i][j].runAction(action2);
			}
		}
	}

	/**
	 * The position i in matchedCells is passed on as l_index, which of_action_clear_selector_1_one
	 * feeds to DiamondBoard.cellCenter for the cell's score.
	 */
	private void of_action_clear_selector_use_path() {
		/*
		 * 把消除路径上的每个点转换为Sprite图像动画
		 * of_action_clear_selector_1(0)的子方法
		 */
		int[] iarray;
		for (int i = 0; i < gameState.matchedCells.size(); i++) {
			iarray = (int[]) gameState.matchedCells.get(i);
			of_action_clear_selector_1_one(0, iarray[0], iarray[1], i,
					gameState.hintCount);
		}
	}

	/**
	 * Hides every element of all three dialogs. It also restarts the sunlight's two endless
	 * actions, a 360-degree turn every 5 s and a scale from 1 to 0.5 and back every 10 s.
	 * stopAllActions runs first so repeated calls do not stack extra copies.
	 */
	private void of_dialog_hide_button_label() {
		s_dialog_0_menu.setVisible(false);
		s_dialog_0_resume.setVisible(false);
		s_dialog_0_retry.setVisible(false);
		s_dialog_0_music.setVisible(false);
		s_dialog_0_sound.setVisible(false);

		s_dialog_1_next.setVisible(false);
		s_dialog_1_menu.setVisible(false);

		s_dialog_2_retry.setVisible(false);
		s_dialog_2_menu.setVisible(false);
		s_dialog_2_sunlight.stopAllActions();
		s_dialog_2_sunlight.setScale(1f);
		RotateTo act = (RotateTo) RotateTo.make(5, 0, 360).autoRelease();

		RepeatForever rep = (RepeatForever) RepeatForever.make(act).autoRelease();
		s_dialog_2_sunlight.runAction(rep);
		ScaleTo act1 = (ScaleTo) ScaleTo.make(5, 1, 0.5f).autoRelease();
		ScaleTo act2 = (ScaleTo) act1.reverse().autoRelease();
		s_dialog_2_sunlight.runAction((RepeatForever) RepeatForever.make(
				(Sequence) Sequence.make(act1, act2).autoRelease())
				.autoRelease());
		s_dialog_2_sunlight.setVisible(false);
		s_dialog_2_big_stars.setVisible(false);
		s_dialog_2_achieve_bar_back.setVisible(false);
		s_dialog_2_achieve_bar_front.setVisible(false);
		s_dialog_2_achieve_star.setVisible(false);
		a_dialog_2_achieve_adding.setVisible(false);
		a_dialog_2_achieve_adding_percent.setVisible(false);
		a_dialog_2_score.setVisible(false);
		a_dialog_2_score_best.setVisible(false);
		a_dialog_2_achieve_stage.setVisible(false);
		a_dialog_2_achieve_percent.setVisible(false);
		s_dialog_2_leaderboard.setVisible(false);
		s_dialog_2_best_back.setVisible(false);
	}

	
	/**
	 * Centre of the cell at row i, column j. Row 0 is at the top because y counts down from
	 * rMain.maxY(). With rMain at (0, 80) sized 480x480 and boxlength 60, cell (0, 0) is at (30,
	 * 530) and cell (1, 2) at (150, 470).
	 */
	private WYPoint of_get_sprite_point(int i,int j) {
		 return  WYPoint.make(rMain.minX() + (j+0.5f) * boxlength, rMain.maxY() - (i+0.5f) * boxlength ); 
	}
	private float of_get_sprite_point_x(int i,int j) {
		 return  of_get_sprite_point( i, j).x; 
	}
	private float of_get_sprite_point_y(int i,int j) {
		 return  of_get_sprite_point( i, j).y; 
	}

	/**
	 * Creates the HUD sprites from the rectangles, so of_init_rect_new must run first;
	 * of_layer_game_reset_memory keeps that order.
	 */
	private void of_init_label_button_new() {
		// -----------右上角这组按钮
		sButtonMusic = of_create_label_sprite(rButtonMusic,
				R.drawable.button_music, 4);
		sButtonSound = of_create_label_sprite(rButtonSound,
				R.drawable.button_sound, 4);
		sButtonPause = of_create_label_sprite(rButtonPause,
				R.drawable.button_pause, 4);

		sPassPictureBack = of_create_label_sprite(rPassPictureBack,
				R.drawable.movie_sunlight, 4);
		// The sunlight behind the pass badge turns endlessly while hidden; of_play_pass_level
		// shows it one second after the badge starts flying.
		RotateTo act = (RotateTo) RotateTo.make(5, 0, 360).autoRelease();
		RepeatForever rep = (RepeatForever) RepeatForever.make(act).autoRelease();
		sPassPictureBack.runAction(rep);
		sPassPictureBack.setVisible(false);

		sPassPicture = of_create_label_sprite(rPassPicture,
				R.drawable.label_pass_level, 4);
		sPassPicture.setVisible(false);
		// --------数值显示
		of_set_button_pic_by_status();
		of_create_number_show();

		// All six centre banners share rEffectCenterLabel and start hidden; of_play_effect picks
		// one and animates it.
		sprite_combo_1 = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_combo_1);
		sprite_combo_2 = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_combo_2);
		sprite_combo_3 = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_combo_3);
		sprite_combo_4 = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_combo_4);
		sprite_effect_nextlevel = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_effect_nextlevel);
		sprite_effect_lose = of_create_label_sprite(rEffectCenterLabel,
				R.drawable.label_effect_lose);
		sprite_combo_1.setVisible(false);
		sprite_combo_2.setVisible(false);
		sprite_combo_3.setVisible(false);
		sprite_combo_4.setVisible(false);
		sprite_effect_nextlevel.setVisible(false);
		sprite_effect_lose.setVisible(false);

		// Built at board size but resized to one cell each time onTouchMain_diamond_1_set_frame
		// shows it.
		sprite_selected_frame = of_create_label_sprite(rMain,
				R.drawable.d_selected);
		sprite_selected_frame.setVisible(false);

		sprite_effect_time_add = of_create_label_sprite(rMain,
				R.drawable.d_effect_timeadd);
		sprite_effect_time_add.setVisible(false);

		sTimeOver = of_create_label_sprite(rTimeOver, R.drawable.label_timeover);
		sTimeOver.setVisible(false);

		s_achieve_back = of_create_label_sprite(r_achieve_back,
				R.drawable.pic_acheive_bar_back);
		s_achieve_front = of_create_label_sprite(r_achieve_front,
				R.drawable.pic_acheive_bar_front);
		s_achieve_star = of_create_label_sprite(r_achieve_star,
				R.drawable.pic_acheive_star);

		// Crops the achievement bar to the current gameState.progressPercent; the float argument
		// is not read.
		of_set_achieve_bar(0);

		// The hint hand is one cell in size and starts its animation while hidden, so it is
		// already moving when of_play_clicked_info shows it.
		sprite_movie_hand = of_create_label_sprite(
				WYRect.make(0, 0, boxlength, boxlength),
				R.drawable.movie_hand1, 6);
		sprite_movie_hand.setVisible(false);
		sprite_movie_hand.runAction(of_get_movie_hand());

		// Fire strips along both window edges; while the left one is visible, type 3 taps also
		// call promoteAttribute.
		s_movie_fire_left = of_play_movie_fire_left(r_movie_fire_left, 3);
		s_movie_fire_right = of_play_movie_fire_right(r_movie_fire_right, 3);
		s_movie_fire_left.setVisible(false);
		s_movie_fire_right.setVisible(false);
	}

	/**
	 * Lays out the screen for a 480-wide base design scaled by window width over 480. On a
	 * 720x1280 window, scale is 1.5; with 8 rows and 8 columns the board is 720x720 at y 120,
	 * boxlength is 90, and rtop starts at max(960, 1103), which is 1103.
	 */
	private void of_init_rect_new() {
		WYSize rpp = Director.getInstance().getWindowSize();

		float scale = rpp.width / 480f;
		// 屏幕的缩放比例
		float main_height = 480f / gameState.height * gameState.width;
		rPanelGame = WYRect.make(0 * scale, 0 * scale, 480 * scale, 1024
				* scale); // 背景图的位置

		// The top panel starts at 640 base units or higher on tall windows, where it hugs the top
		// edge; many HUD rectangles are placed relative to rtop.maxY().
		rtop = WYRect.make(0, Math.max(640 * scale, rpp.height - 118 * scale),
				rpp.width, 143 * scale);

		rMain = WYRect.make(scale * 0, 80 * scale, scale * 480, main_height
				* scale); // 主玩区域
		boxlength = rMain.size.width / gameState.height; // 通过主玩区域的大小来更新1个宫格的长度
		rHighScoreText = WYRect
				.make(110 * scale, rtop.maxY() - 82 * scale, 108 * scale,
						33 * scale);

		rButtonPause = WYRect.make(380 * scale, rtop.maxY() - 96 * scale,
				63 * scale, 63 * scale);
		rLevelText = WYRect
				.make(368 * scale, 618 * scale, 80 * scale, 24 * scale);
		rTargetText = WYRect.make(170 * scale, 610 * scale, 120 * scale,
				24 * scale);
		rScoreText = WYRect
				.make(30 * scale, 610 * scale, 120 * scale, 24 * scale);

		// The x origin is moved 10000 pixels to the left, so these rectangles lie outside the
		// window and touches converted by convertToGL inside it do not land in them.
		rButtonSound = WYRect.make(-10000 + 427 * scale, rpp.height
				- 62 * scale, 40 * scale, 40 * scale);
		rButtonMusic = WYRect.make(-10000 + 427 * scale, rpp.height
				- 131 * scale, 40 * scale, 40 * scale);
		rPassPicture = WYRect.make(142 * scale, rpp.height - 39 * scale,
				195 * scale, 38 * scale);
		rPassPictureBack = WYRect.make(150 * scale, rpp.height - 90 * scale,
				180 * scale, 180 * scale);

		rScoreSelecting = WYRect.make(6 * scale, 560 * scale, 468 * scale,
				24 * scale);

		rTimeLeft = WYRect.make(8 * scale, 593 * scale, 464 * scale, 11 * scale);
		rTimeLeftFlag = WYRect.make(569 * scale, 585 * scale, 20 * scale,
				20 * scale);

		// These two are proportional to the window size rather than to scale, so they keep their
		// place on any aspect ratio.
		rMessageBox = WYRect.make(rpp.width * 0.2f, rpp.height * 0.3f,
				rpp.width * 0.6f, rpp.width * 0.2f);
		rFinishScoreText = WYRect.make(rpp.width * 0.3f, rpp.height * 0.5f,
				rpp.width * 0.4f, rpp.width * 0.1f);

		// A square as wide as the window whose bottom edge is 200 base units below the board's
		// middle; its midpoint sets where the centre banners appear.
		rEffectCenterLabel = WYRect.make(rpp.width * 0, rMain.midY() - 200
				* scale, rpp.width * 1, rpp.width * 1);
		rTimeOver = WYRect.make(rpp.width * 0, rMain.midY() - 128 * scale / 4,
				rpp.width * 1, 128 * scale);

		// 长方体，放置了连击的文字和次数
		float l_box_width = 306 * scale;
		float l_box_left = (rpp.width - l_box_width) / 2;
		rComboText = WYRect.make(l_box_left, rMain.maxY(), 220 * scale,
				41 * scale);// "combo"
		rComboNumber = WYRect.make(l_box_left + 210 * scale,
				(rMain.maxY() - 9 * scale), 96 * scale, 60 * scale); // 数字本体

		r_achieve_back = WYRect.make(265 * scale, rtop.maxY() - 79 * scale,
				100 * scale, 32 * scale);
		r_achieve_front = WYRect.make(267 * scale, rtop.maxY() - 77 * scale,
				96 * scale, 28 * scale);
		r_achieve_star = WYRect.make(237 * scale, rtop.maxY() - 81 * scale,
				50 * scale, 47 * scale);

		r_achieve_stage = WYRect
				.make(250 * scale, rtop.maxY() - 75 * scale, 20 * scale,
						27 * scale);
		r_achieve_percent = WYRect.make(290 * scale, rtop.maxY() - 75 * scale,
				45 * scale, 26 * scale);

		float fire_height = 0;
		float fire_width = 32 * scale;
		if ((800 * scale) <= rpp.height) {
		} else {
			fire_height = rpp.height;
		}
		// Both fire strips are 32 base units wide and span the full window height.
		r_movie_fire_left = WYRect.make(0, 0, fire_width, rpp.height);

		r_movie_fire_right = WYRect.make(rpp.width - fire_width, 0, fire_width,
				rpp.height);

	}

	/**
	 * An alternative layout that insets the board 12 base units from the left, makes it 456 wide
	 * at y 66, and moves the HUD rows and achievement bar down by 24 base units. Board height and
	 * boxlength follow the same square-cell rule.
	 */
	private void of_init_rect_new_turan() {
		WYSize rpp = Director.getInstance().getWindowSize();
		// 获得具体分辨率参数
		float scale = rpp.width / 480f;
		// 屏幕的缩放比例
		float main_height = 456f / gameState.height * gameState.width;

		rPanelGame = WYRect.make(0 * scale, 0 * scale, 480 * scale, 1024
				* scale); // 背景图的位置

		rtop = WYRect.make(0, Math.max(612 * scale, rpp.height - 143
				* scale), rpp.width, 143 * scale);
		rMain = WYRect.make(12 * scale, 66 * scale, 456 * scale, main_height
				* scale); // 主玩区域

		boxlength = rMain.size.width / gameState.height;

		rHighScoreText = WYRect
				.make(101 * scale, rtop.maxY() - 102 * scale, 108 * scale,
						33 * scale);
		rButtonPause = WYRect.make(380 * scale, rtop.maxY() - 120 * scale,
				63 * scale, 63 * scale);
		rLevelText = WYRect
				.make(179 * scale, 607 * scale, 120 * scale, 32 * scale);
		rTargetText = WYRect.make(329 * scale, 607 * scale, 120 * scale,
				32 * scale);
		rScoreText = WYRect
				.make(30 * scale, 607 * scale, 120 * scale, 32 * scale);
		rButtonSound = WYRect.make(-10000 + 427 * scale, rpp.height
				- 62 * scale, 40 * scale, 40 * scale);
		rButtonMusic = WYRect.make(-10000 + 427 * scale, rpp.height
				- 131 * scale, 40 * scale, 40 * scale);
		rPassPicture = WYRect.make(142 * scale, rpp.height - 39 * scale,
				195 * scale, 38 * scale);
		rPassPictureBack = WYRect.make(150 * scale, rpp.height - 90 * scale,
				180 * scale, 180 * scale);
		rScoreSelecting = WYRect.make(16 * scale, 560 * scale - 34 * scale,
				448 * scale, 32 * scale);
		rTimeLeft = WYRect.make(15 * scale, 570 * scale, 448 * scale,
				25 * scale);
		rTimeLeftFlag = WYRect.make(569 * scale, 585 * scale, 44 * scale,
				44 * scale);
		rMessageBox = WYRect.make(rpp.width * 0.2f, rpp.height * 0.3f,
				rpp.width * 0.6f, rpp.width * 0.2f);
		rFinishScoreText = WYRect.make(rpp.width * 0.3f, rpp.height * 0.5f,
				rpp.width * 0.4f, rpp.width * 0.1f);
		// Here the centre banner rectangle is 128 base units tall and starts at the board's
		// middle.
		rEffectCenterLabel = WYRect.make(rpp.width * 0, rMain.midY(),
				rpp.width * 1, 128 * scale);
		rTimeOver = WYRect.make(rpp.width * 0, rMain.midY() - 128 * scale / 4,
				rpp.width * 1, 128 * scale);

		// 长方体，放置了连击的文字和次数
		float l_box_width = 306 * scale;
		float l_box_left = (rpp.width - l_box_width) / 2;
		rComboText = WYRect.make(l_box_left, rMain.maxY(), 220 * scale,
				41 * scale);// "combo"
		rComboNumber = WYRect.make(l_box_left + 210 * scale,
				(rMain.maxY() - 9 * scale), 96 * scale, 60 * scale); // 数字本体
		r_achieve_back = WYRect.make(265 * scale, rtop.maxY() - 103 * scale,
				100 * scale, 32 * scale); // 成就+关卡进度条
		r_achieve_front = WYRect.make(267 * scale, rtop.maxY() - 101 * scale,
				96 * scale, 28 * scale);
		r_achieve_star = WYRect.make(237 * scale, rtop.maxY() - 105 * scale,
				50 * scale, 47 * scale);
		r_achieve_stage = WYRect.make(250 * scale, rtop.maxY() - 99 * scale,
				20 * scale, 27 * scale);
		r_achieve_percent = WYRect.make(290 * scale, rtop.maxY() - 99 * scale,
				45 * scale, 26 * scale);

		float fire_height = 0;
		float fire_width = 32 * scale;
		if ((800 * scale) <= rpp.height) {
			fire_height = rpp.height;
		} else {
			fire_height = rpp.height;
		}
		// 用来放置移动的火焰图
		r_movie_fire_left = WYRect.make(0, 0, fire_width, fire_height);

		r_movie_fire_right = WYRect.make(rpp.width - fire_width, 0, fire_width,
				fire_height);
	}

	/**
	 * Floats a "+N" label from the board's top centre to the achievement star. It shrinks to half
	 * size on the way, then grows to double while fading out over 1 s and hides. When it arrives
	 * the bar is redrawn and a sound plays; the label is removed 2 s after arrival by its tag.
	 */
	private void of_play_achieve_adding(int addingPercent) {
		float i_NormalndSize = DP(30);
		float i_width = i_NormalndSize * 4;
		WYPoint py = WYPoint.make(rMain.midX(), rMain.maxY());
		WYRect rAdding = WYRect.make(py.x - i_width / 2, py.y
				- i_NormalndSize / 2, i_width, i_NormalndSize);

		int itag = of_get_tag();
		AtlasLabel a_sore_adding = of_create_number_label(27, rAdding,
				4, 10, itag);
		a_sore_adding.setText("+" + addingPercent);

		WYPoint py1 = WYPoint.make(r_achieve_star.midX(),
				r_achieve_star.midY());
		float f_moveTime = WYPoint.distance(py, py1) / DP(80); // 速度为每秒DP(80)

		// Capping the flight keeps long distances short: a distance of DP(240) would take 3 s and
		// is cut to 2 s.
		if( f_moveTime > 2) {
			f_moveTime= 2;
		}
		
		MoveTo action = (MoveTo) MoveTo.make(f_moveTime, py.x,
				py.y, py1.x, py1.y).autoRelease();
		Sequence sq = (Sequence) Sequence.make(
				action,
				FadeTo.make(1, 255, 0), 
				(Hide) Hide.make().autoRelease()).autoRelease();
		a_sore_adding.runAction(sq);
		float scaley = a_sore_adding.getScaleY();
		ScaleTo action1 = (ScaleTo) ScaleTo.make(f_moveTime, scaley, scaley * 0.5f)
				.autoRelease();
		ScaleTo action2 = (ScaleTo) ScaleTo
				.make(1, scaley * 0.5f, scaley * 2).autoRelease();
		a_sore_adding.runAction((Sequence) Sequence.make(action1, action2).autoRelease());

		of_remove_by_time(f_moveTime + 2, itag);
		// The selector names the method by its signature string; the 2.0 passed as its float
		// argument is not read by of_set_achieve_bar.
		scheduleOnce(new TargetSelector(this, "of_set_achieve_bar( float   )",
				new Object[] { Float.valueOf(2.0f) }), f_moveTime);
		of_once("of_play_achieve_adding_sound(float)", f_moveTime);
	}
	private void of_play_bomb_create(int i, int j) {
	}
	
	
	/**
	 * Does nothing unless the game is running (status 1) and the combo is at least 2. The number
	 * and the "combo" text drift up by twice the text height while fading over 1.5 s.
	 */
	private void of_play_combo_number() {
		if (gameState.status != 1 || gameState.hintCount < 2) {
			return;
		}
		boolean ib_big_play = false;
		float i_move = rComboText.size.height * 2;
		float f_time = 1.5f;

		AtlasLabel a_combo = of_create_number_label(25, rComboNumber, 2, 6);
		a_combo.setText(String.format("%d", gameState.hintCount));
		a_combo.setPosition(WYPoint.make(rComboNumber.midX(),
				rComboNumber.midY()));
		Sprite sp_combo = of_create_label_sprite(rComboText,
				R.drawable.picture_combo_text, 6);
		sp_combo.autoRelease();

		WYPoint py = WYPoint.make(rComboText.midX(), rComboText.midY());
		WYPoint py1 = WYPoint.make(rComboNumber.midX(), rComboNumber.midY());
		// Every tenth combo from 30 on (30, 40, 50) is a big play: both pieces move to the board's
		// vertical middle, distance and time grow sixfold to 12 text heights over 9 s, the text
		// spins twice, and an extra sound and particles play.
		if (gameState.hintCount >= 30 && gameState.hintCount % 10 == 0) {
			ib_big_play = true;
		}
		if (ib_big_play) { // 大连击，放到中间位置
			py1.y = rMain.midY();
			py.y = rMain.midY();
			i_move *= 6;
			f_time *= 6;

			sp_combo.runAction((RotateTo) RotateTo.make(1.2f, 0, 720)
					.autoRelease());
			SoundManager.playSound(SoundManager.soundBigCombo);
			particle_manager.of_play_particle_fireup(1.0f);
		}
		a_combo.runAction((MoveTo) MoveTo.make(f_time, py1.x, py1.y, py1.x,
				py1.y + i_move).autoRelease());
		FadeOut ac = FadeOut.make(f_time);
		ac.autoRelease();
		a_combo.runAction(ac);
		//
		sp_combo.runAction((MoveTo) MoveTo.make(f_time, py.x, py.y, py.x, py.y + i_move)
				.autoRelease());
		FadeOut ac2 = FadeOut.make(f_time);
		ac2.autoRelease();
		sp_combo.runAction(ac2);
	}
	/**
	 * Same as the three-argument form with no delay.
	 */
	private void of_play_score_adding(int addvalue, WYPoint py) {
		of_play_score_adding(addvalue, py, 0);
	}

	/**
	 * Shows a score pop half a cell tall and one and a half cells wide, centred on the cleared
	 * cell. It flies to the score counter at DP(180) per second while shrinking to 0.8.
	 * gameState.score was already raised by of_score_add; the shown counter (lastScore) catches up
	 * only when the pop arrives. The f_delay argument is not read.
	 */
	private void of_play_score_adding(int addvalue, WYPoint py, float f_delay) {
		float i_NormalndSize = boxlength / 2;
		float i_width = i_NormalndSize * 3;
		WYRect rAdding = WYRect.make(py.x - i_width / 2, py.y
				- i_NormalndSize / 2, i_width, i_NormalndSize);

		int itag = of_get_tag();

		AtlasLabel a_sore_adding = of_create_number_label(8, rAdding, 4, 10,
				itag);
		a_sore_adding.setText(String.format("%d", addvalue));

		// The target is the score counter's centre moved right by half its height.
		WYPoint py1 = WYPoint.make(rScoreText.midX() + rScoreText.size.height
				/ 2, rScoreText.midY());
		float f_moveTime = WYPoint.distance(py, py1) / DP(180);

		Sequence seq = (Sequence) Sequence.make(
				(MoveTo) MoveTo.make(f_moveTime, py.x, py.y, py1.x, py1.y)
						.autoRelease(),
				(Hide) Hide.make().autoRelease()).autoRelease();
		a_sore_adding.runAction(seq);

		float scaley = a_sore_adding.getScaleY(); // 尺寸缩放

		a_sore_adding.runAction((ScaleTo) ScaleTo
				.make(f_moveTime, scaley, scaley * 0.8f).autoRelease());

		of_remove_by_time(f_moveTime + 1, itag);

		// 移动结束后才叠加到显示分数
		scheduleOnce(new TargetSelector(this, "of_score_adding_one( float , int )",
				new Object[] { Float.valueOf(1.5f), Integer.valueOf(addvalue) }), f_moveTime);
	}

	/**
	 * Moves the single shared time-bonus sprite from py_begin to the current end of the time bar
	 * in 0.5 s, shown for 0.5 s. With timeLeft 30 and timeAll 60, tp is 0.5 and it lands halfway
	 * along rTimeLeft.
	 */
	private void of_play_time_adding(WYPoint py_begin) {
		sprite_effect_time_add.setVisible(true);
		sprite_effect_time_add.setContentSize(boxlength * 1, boxlength * 1);
		sprite_effect_time_add.setAutoFit(true);

		ScaleTo action_scale_0 = (ScaleTo) ScaleTo.make(0.5f, 1, 0.5f)
				.autoRelease();
		sprite_effect_time_add.runAction(action_scale_0);
		// Capping tp at 1 keeps the sprite from flying past the bar's right end when timeLeft
		// exceeds timeAll.
		float tp = gameState.timeLeft / gameState.timeAll;
		if (tp > 1) {
			tp = 1;
		}
		float p = tp * rTimeLeft.size.width + rTimeLeft.minX();

		WYPoint py1 = WYPoint.make(p, rTimeLeft.midY());
		WYPoint py_end = py1;
		MoveTo action = (MoveTo) MoveTo.make(0.5f, py_begin.x,
				py_begin.y, py_end.x, py_end.y).autoRelease();

		sprite_effect_time_add.runAction(action);
		IntervalAction action2 = (IntervalAction) Sequence.make(
				(FiniteTimeAction) Show.make().autoRelease(),
				(FiniteTimeAction) DelayTime.make(0.5f).autoRelease(),
				(FiniteTimeAction) Hide.make().autoRelease())
				.autoRelease();

		sprite_effect_time_add.runAction(action2);

		SoundManager.playSound(SoundManager.soundTimeAdd);

	}

	/**
	 * Marks a wrong tap. The gem's texture is cloned, the clone gets a zero-saturation filter and
	 * is set on this sprite alone, and a mark rises above it over 1.5 s. After 0.3 s
	 * of_play_touch_error_post clears the filter and takes a second off the clock; the mark is
	 * removed after 2 s.
	 */
	private void of_play_touch_error(int i, int j) {
		// 错误的点击，触摸的这个点以灰色呈现
		Sprite s = sprites[i][j];
		ColorMatrix cm = ColorMatrix.make();
		cm.setSaturation(0);
		cm.autoRelease();
		ColorMatrixColorFilter filter = ColorMatrixColorFilter.make(cm);
		filter.autoRelease();
		Texture2D tx = s.getTexture().clone(2);
		tx.setColorFilter(filter);
		tx.applyFilter();
		sprite_last_touch_error = s;
		sprite_last_touch_error.setTexture(tx);
		color_last_touch_error = gameState.colors[i][j];

		// 在头顶上加个符号
		WYPoint py1 = s.getAbsolutePosition();

		Sprite sq = Sprite.make(R.drawable.pic_touch_error);
		sq.setContentSize(boxlength * 0.5f * 1.8653846f, boxlength * 0.5f);
		sq.setAutoFit(true);
		sq.setPosition(py1);

		Sequence seq = (Sequence) Sequence.make(
				(MoveTo) MoveTo.make(1.5f, py1.x, py1.y, py1.x, py1.y + boxlength * 1.5f)
						.autoRelease(), (Hide) Hide.make().autoRelease())
				.autoRelease();
		FadeTo fate = (FadeTo) FadeTo.make(1, 255, 100)
				.autoRelease();

		of_once("of_play_touch_error_post(float)", 0.3f);

		sq.runAction(seq);
		sq.runAction(fate);
		int itag = of_get_tag();
		addChild(sq, 3, itag);
		of_remove_by_time(2.0f, itag); // 2秒后删除

	}

	/**
	 * Adds to the real score and raises bestScore and bestRecord when passed; beating bestRecord
	 * also sets animating. The first time the level target is reached, levelCleared is set and the
	 * pass badge plays. With target 1000 and score 950, adding 80 gives 1030, the badge plays, and
	 * later additions skip it because levelCleared is already true.
	 */
	private void of_score_add(int addvalue) {
		gameState.score += addvalue;
		if (gameState.score > gameState.bestScore) {
			gameState.bestScore = gameState.score;
		}

		if (gameState.score > gameState.bestRecord) {
			gameState.bestRecord = gameState.score;
			gameState.animating = true;
		}

		if (!gameState.levelCleared && gameState.score >= gameState.targetScore) {
			gameState.levelCleared = true;
			of_play_pass_level();
		}
	}
	/**
	 * Draws the full background and the top panel behind everything else.
	 */
	private void of_set_background_new() {
		
		of_create_label_sprite(rPanelGame, R.drawable.background_main, 0);
		of_create_label_sprite(rtop, R.drawable.panel_up, 0);
		

	}
	/**
	 * Redraws one cell from the board data and quietly ignores indices outside the board.
	 * Attribute 0 picks the normal gem texture and anything else the fire texture; the overlay
	 * shows the bonus type. Colour 0 means an empty cell and hides both sprites, and the overlay
	 * is shown only for a non-zero bonus.
	 */
	private void of_set_diamond_sprite(int m, int n) {
		if( m<0 ||  m>=gameState.colors.length) {return;}
		if( n<0 ||  n>=gameState.colors[0].length ) {return;}
			
		int color = gameState.colors[m][n];
		int if_fire = gameState.getAttribute(m, n);
		int bonus = gameState.getBonusType(m, n);
		if (if_fire == 0) {
			sprites[m][n].setTexture(gameState.normalGemTextures[color]);
		} else {
			sprites[m][n].setTexture(gameState.fireGemTextures[color]);
		}
		sprites_attr[m][n].setTexture(gameState.bonusTextures[bonus]);
		gameState.playEffect(bonus, sprites_attr[m][n]);
		

		if (color == 0) { // 如果是空就不展示
			sprites[m][n].setVisible(false);
			sprites_attr[m][n].setVisible(false);
		} else {
			sprites[m][n].setVisible(true);
			if (bonus == 0) {
				sprites_attr[m][n].setVisible(false);
			} else {
				sprites_attr[m][n].setVisible(true);
			}
		}
		
	}
	/**
	 * Crops both the bar texture and the bar sprite to p = timeLeft / timeAll, capped at 1; it
	 * returns when timeAll is not positive so there is no division by zero.
	 */
	private void of_set_time_left_show() {
		if (gameState.timeAll <= 0) {
			return;
		}
		float p = gameState.timeLeft / gameState.timeAll;
		if (p > 1) {
			p = 1;
		}
		Texture2D tx = sTimeLeft.getTexture();
		WYRect RTex = WYRect.make(0, 0, tx.getWidth() * p, tx.getHeight());

		sTimeLeft.setTextureRect(RTex);

		WYRect rTemp = rTimeLeft;
		WYRect RTemp = WYRect.make(rTemp.minX(), rTemp.minY(), rTemp.size.width * p,
				rTemp.size.height);
		sTimeLeft.setContentSize(RTemp.size.width, RTemp.size.height);
		sTimeLeft.setPosition(RTemp.midX(), RTemp.midY());

		float ftemp = rTimeLeftFlag.size.width / 2;
		// 平移距离+flag一半长度的一半+黄条的左端
		float fx = (rTimeLeft.size.width - ftemp) * p + ftemp / 2 + rTimeLeft.minX();
		sTimeLeftFlag.setPosition(fx, RTemp.midY());

	}
	/**
	 * Clock tool: takes its start point from tool panel sprite 7, which is the button id routed
	 * here by of_tool_do. It adds the time, spends one clock, saves and refreshes the panel, and
	 * posts message 110040 to the panel's handler.
	 */
	private void of_tool_do_clock() {
		WYPoint py = gameState.toolController.panel.sprites[7]
				.getAbsolutePosition();
		// +10 seconds, capped at timeLimit. The count never drops below 0.
		gameState.timeLeft = Math.min(gameState.timeLimit,gameState.timeLeft+10);
		of_play_time_adding(py);
		SoundManager.playSound(SoundManager.soundTimeAdd);
		SnowClockPanel p = gameState.toolController.panel;
		p.clockCount--;
		if (p.clockCount < 0)
			p.clockCount = 0;
		p.savePreferences();
		p.updateLabels();
		p.handler.sendEmptyMessage(110040);
	}

	/**
	 * Snow tool for button ids 0 to 6. selectColorCount(ii_buttonId) is asked first; when it
	 * returns 0 or less nothing happens and no charge is spent. Otherwise it plays the effects
	 * from that button's spot, runs a clear pass, spends one snow charge, saves, and posts message
	 * 110030.
	 */
	private void of_tool_do_snow(int ii_buttonId) {
		if (gameState.gameType == 1) {
			gameState.hintCount = 0;
		} else if (gameState.gameType == 2) {
			gameState.hintCount = 0;
		}

		int l_base = gameState.selectColorCount(ii_buttonId);
		if (l_base <= 0) {
			return;
		}

		of_play_particle_ring();
		WYPoint py1 = gameState.toolController.panel.sprites[ii_buttonId]
				.getAbsolutePosition();

		Texture2D texture = Texture2D.make(R.drawable.particle_snow1);

		of_play_particle_explorsion2(py1, texture);
		of_play_particle_bigflower(0,
				Director.getInstance().getWindowSize().height);
		SoundManager.playSound(SoundManager.soundBlast);

		// The flag makes the following of_action_diamond call skip its findMatches test, and that
		// call clears the flag itself.
		ib_tool_doing_snow = true;
		of_action_diamond(0); // 触发一下清除操作流程

		SnowClockPanel p = gameState.toolController.panel;
		p.snowCount--;
		if (p.snowCount < 0)
			p.snowCount = 0;
		p.savePreferences();
		p.updateLabels();
		p.handler.sendEmptyMessage(110030);
	}

	/**
	 * Swipe support for type 1. If a cell was selected on touch-down and the finger moved at least
	 * a fifth of a cell on some axis, the swipe angle picks one of eight 45-degree sectors and a
	 * tap is made one cell away from the down point. With boxlength 60, a drag of (+50, +10) is
	 * about 11 degrees and taps the cell to the right; (-40, -40) is 225 degrees and taps left and
	 * down.
	 */
	private void onTouchEndMain_exchange_diamond(WYPoint pe){

		  	if (ib_can_exit_and_savegame == false) {
				return;
			}
			if (p_last_down == null) {
				return;
			}

			// Below this distance on both axes the gesture counts as a plain tap, which touch-down
			// has already handled.
			float d_limit = boxlength * 0.2f;
			// 查看当前移动是否过小

			float distanceX = Math.abs(pe.x - p_last_down.x);
			float distanceY = Math.abs(pe.y - p_last_down.y);

			if (distanceX < d_limit && distanceY < d_limit) {
				return;
			}

			if (gameState.gameType == 1) {
				// lastCol is still set only when the touch-down picked a first cell; a second tap
				// that swapped resets it to -1, so no extra swap follows.
				if (gameState.lastCol >= 0) {

					Double startX = Double.valueOf(pe.x - p_last_down.x);
					Double startY = Double.valueOf(pe.y - p_last_down.y);

					double temp = Math.atan2(startY, startX);
					Double sa = 180 * temp / Math.PI; // 滑动方向的角度
					// atan2 returns -180 to 180 degrees; negatives are moved into 0 to 360.
					if (sa < 0) {
						sa = 360 + sa;
					}

					float ax = p_last_down.x;
					float ay = p_last_down.y;
					// 按八个方向找出相邻的宫格
					if ((sa >= 22.5 * 15) || (sa <= 22.5)) {
						ax += boxlength;
					} else if ((sa > 22.5) & (sa <= 22.5 * 3)) {
						ax += boxlength;
						ay += boxlength;
					} else if (sa > (22.5 * 3) && sa <= (22.5 * 5)) {
						ay += boxlength;
					} else if (sa > (22.5 * 5) && sa <= (22.5 * 7)) {
						ax -= boxlength;
						ay += boxlength;
					}

					else if (sa > (22.5 * 7) && sa <= (22.5 * 9)) {
						ax -= boxlength;
					} else if (sa > (22.5 * 9) && sa <= (22.5 * 11)) {
						ax -= boxlength;
						ay -= boxlength;
					} else if (sa > (22.5 * 11) && sa <= (22.5 * 13)) {
						ay -= boxlength;
					} else if (sa > (22.5 * 13) && sa <= (22.5 * 15)) {
						ax += boxlength;
						ay -= boxlength;
					}

					// The made-up point goes through onTouchMain's own bounds and state checks, so
					// a point off the board is ignored.
					onTouchMain(WYPoint.make(ax, ay));

				}
			}
		
	}
	/**
	 * Two-tap swap. The first tap stores lastRow and lastCol. A second tap on any of the eight
	 * neighbours, diagonals included, swaps colours and attributes, redraws both cells and slides
	 * each sprite in from the other cell. Any other tap, including the same cell again (k and k1
	 * both 0), becomes the new selection. A swap stays even when it makes no match.
	 */
	private void onTouchMain_diamond_1(int i, int j) {
		if (gameState.lastCol != -1) {
			// 前面已经点击过至少一次
			int k = Math.abs(gameState.lastCol - j);
			int k1 = Math.abs(gameState.lastRow - i);
			if ((k == 1 && k1 == 1) || (k == 1 && k1 == 0)
					|| (k == 0 && k1 == 1)) {
				// 相邻，交换两个宝石

				int new_color, new_color2;
				new_color = gameState.colors[i][j];
				new_color2 = gameState.colors[gameState.lastRow][gameState.lastCol];
				gameState.colors[gameState.lastRow][gameState.lastCol] = new_color;
				gameState.colors[i][j] = new_color2;

				int new_att, new_att2;
				new_att = gameState.attributes[i][j];

				new_att2 = gameState.attributes[gameState.lastRow][gameState.lastCol];
				gameState.attributes[gameState.lastRow][gameState.lastCol] = new_att;
				gameState.attributes[i][j] = new_att2;

				of_set_diamond_sprite(i, j);
				of_set_diamond_sprite(gameState.lastRow, gameState.lastCol);

				// 更新图像,开始进入动画
				onTouchMain_diamond_move(i, j, gameState.lastRow,
						gameState.lastCol);
				onTouchMain_diamond_move(gameState.lastRow, gameState.lastCol,
						i, j);
				// The selection is cleared before matching so onTouchMain_diamond_1_set_frame
				// below hides the frame.
				gameState.lastRow = -1;
				gameState.lastCol = -1;

				if (gameState.findMatches() > 0) {
					ib_can_exit_and_savegame = false;
					Log.d("出现异常", "onTouchMain_diamond_1  setTouchEnabled(false) ");
					// The 0.2 s wait lets the 0.1 s swap slide finish before clearing starts,
					// while input stays locked.
					scheduleOnce(new TargetSelector(this, "of_action_diamond(float)",
							new Object[] { Float.valueOf(0) }), 0.2f);
				}

			} else {
				// 两个点不相邻，改以新点为第一点论处
				gameState.lastRow = i;
				gameState.lastCol = j;
			}
		} else {
			gameState.lastRow = i;
			gameState.lastCol = j;
		}
		onTouchMain_diamond_1_set_frame();
		SoundManager.playSound(SoundManager.soundSwap);
	}

	/**
	 * Puts the frame on the selected cell with a 0.05 s pop (scale 1.2 to 1, alpha 100 to 255);
	 * stopAllActions stops rapid taps from stacking pops. With no selection the frame is hidden.
	 */
	private void onTouchMain_diamond_1_set_frame() {
		if (gameState.lastCol >= 0 && gameState.lastRow >= 0) {
			// 游标显示区域
			WYPoint py1 = sprites[gameState.lastRow][gameState.lastCol]
					.getAbsolutePosition();
			sprite_selected_frame.setPosition(py1);
			sprite_selected_frame.setContentSize(boxlength, boxlength);
			sprite_selected_frame.setAutoFit(true);
			sprite_selected_frame.stopAllActions();

			ScaleTo action = (ScaleTo) ScaleTo.make(0.05f, 1.2f, 1)
					.autoRelease();
			sprite_selected_frame.runAction(action);

			FadeTo action2 = (FadeTo) FadeTo.make(0.05f, 100, 255).autoRelease();
			sprite_selected_frame.runAction(action2);
			sprite_selected_frame.setVisible(true);
		} else {
			// 游标隐藏
			sprite_selected_frame.setVisible(false);
		}
	}

	/**
	 * Rotates the 2x2 block whose bottom-right cell is the tapped one, clockwise on screen: the
	 * top-left gem moves to top-right, top-right to bottom-right, and so on. Taps in row 0 or
	 * column 0 are moved to 1, so a tap on (0, 0) rotates cells (0, 0), (0, 1), (1, 1) and (1, 0).
	 * The rotation stays even without a match.
	 */
	private void onTouchMain_diamond_2(int i, int j) {
		if (i == 0) {
			i++;
		}
		if (j == 0) {
			j++;
		}

		// 旋转操作，四个宝石轮换
		int c1 = gameState.colors[i - 1][j - 1];
		int c2 = gameState.colors[i - 1][j];
		int c3 = gameState.colors[i][j];
		int c4 = gameState.colors[i][j - 1];
		int ca1 = gameState.attributes[i - 1][j - 1];
		int ca2 = gameState.attributes[i - 1][j];
		int ca3 = gameState.attributes[i][j];
		int ca4 = gameState.attributes[i][j - 1];

		gameState.colors[i - 1][j - 1] = c4;
		gameState.colors[i - 1][j] = c1;
		gameState.colors[i][j] = c2;
		gameState.colors[i][j - 1] = c3;

		gameState.attributes[i - 1][j - 1] = ca4;
		gameState.attributes[i - 1][j] = ca1;
		gameState.attributes[i][j] = ca2;
		gameState.attributes[i][j - 1] = ca3;

		of_set_diamond_sprite(i - 1, j - 1);
		of_set_diamond_sprite(i - 1, j);
		of_set_diamond_sprite(i, j);
		of_set_diamond_sprite(i, j - 1);

		// 更新图像,开始进入动画
		onTouchMain_diamond_move(i - 1, j - 1, i, j - 1);
		onTouchMain_diamond_move(i - 1, j, i - 1, j - 1);
		onTouchMain_diamond_move(i, j, i - 1, j);
		onTouchMain_diamond_move(i, j - 1, i, j);

		if (gameState.findMatches() > 0) {
			ib_can_exit_and_savegame = false;
			Log.d("出现异常", "onTouchMain_diamond_1  setTouchEnabled(false) ");
			scheduleOnce(new TargetSelector(this, "of_action_diamond(float)",
					new Object[] { Float.valueOf(0) }), 0.2f);
		}
		SoundManager.playSound(SoundManager.soundSwap);
	}

	/**
	 * Type 3 tap: stores the cell as lastRow and lastCol and calls promoteAttribute while the left
	 * fire strip shows. A match starts clearing with no delay; no match greys the gem and resets
	 * the combo to 0.
	 */
	private void onTouchMain_diamond_3(int i, int j) {
		if (gameState.gameType == 3) {
			gameState.lastRow = i;
			gameState.lastCol = j;

			if (s_movie_fire_left.isVisible()) {
				if (gameState.promoteAttribute(i, j) == 1) {
				}
			}
			if (gameState.findMatches() > 0) {
				ib_can_exit_and_savegame = false;
				scheduleOnce(new TargetSelector(this, "of_action_diamond(float)",
						new Object[] { Float.valueOf(0) }), 0f);
			} else {
				of_play_touch_error(i, j);
				gameState.hintCount = 0;
			}
		}
	}

	/**
	 * Slides the gem and overlay of cell (i, j) in 0.1 s; the overlay gets a copy of the move so
	 * the two sprites do not share one action object.
	 */
	private void onTouchMain_diamond_move(int i, int j, int i1, int j1) {
		// 从(i1,j1)的位置移动到(i,j)的位置

		float ax = rMain.minX() + (j + 0.5f) * boxlength;
		float ay = rMain.maxY() - (i + 0.5f) * boxlength;

		float bx = rMain.minX() + (j1 + 0.5f) * boxlength;
		float by = rMain.maxY() - (i1 + 0.5f) * boxlength;

		MoveTo action = (MoveTo) MoveTo.make(0.1f, bx, by, ax, ay)
				.autoRelease();
		MoveTo action2 = ((MoveTo) action.copy_3().autoRelease());
		sprites[i][j].runAction(action);
		sprites_attr[i][j].runAction(action2);
	}

	
	@Override
	public void jDraw() {

	}
	@Override
	public void jOnEnter() {

	}
	/**
	 * Posts a session event to adConfigManager once the scene transition has finished.
	 */
	@Override
	public void jOnEnterTransitionDidFinish() {
		gameState.adConfigManager.postSessionEvent();
	}

	@Override
	public void jOnExit() {

	}

	/**
	 * Resets the per-pass counters and runs the scoring step at once.
	 */
	public void of_action_clear(float f) {
		// 首先是标识和计算
		ii_same_path_clearing = 0;
		ii_same_path_effect_count = 0; // 同时出现特效的数量
		of_action_clear_selector_1(0);
	}

	/**
	 * Entered at time-out, from the timer or from of_action_clear_onetouch_done. It locks input,
	 * hides the hint and shows the time-over banner. If scanAllMatches finds cells, they are
	 * scored after 1.5 s before the bonus count; otherwise the bonus count starts after 0.5 s.
	 */
	public void of_action_clear_finish_0(float f) {
		// 这里是递减时间归零。

		ib_can_exit_and_savegame=false;
		sprite_movie_hand.setVisible(false);
		if (gameState.scanAllMatches() > 0) {
			of_once("of_action_clear_finish_0_delay(float)", 1.5f);
		} else {
			of_once("of_action_clear_finish_1(float)", 0.5f);
			Log.d("of_action_clear_finish_0", "XXXX: 无道具");
		}

		of_play_time_over(0); // 播放超时效果
	}

	/**
	 * Clears ib_actcion_2_begin so of_action_clear_selector_1_one scores the found cells; no drop
	 * or refill follows here.
	 */
	public void of_action_clear_finish_0_delay(float f) {
		ib_actcion_2_begin = false;
		of_action_clear_selector_use_path();
		of_once("of_action_clear_finish_1(float)", 0.5f);
		Log.d("of_action_clear_finish_0", "XXXX: 有道具:" + gameState.matchedCells.size());
	}

	/**
	 * Shakes the collected icons, then starts counting them 1.5 s later.
	 */
	public void of_action_clear_finish_1(float f) {
		SoundManager.playSound(SoundManager.soundFinish);
		of_play_diamond_list_effect(); // 顶部药丸抖动特效
		scheduleOnce(new TargetSelector(this, "of_action_clear_finish_2(float)",
				new Object[] { Float.valueOf(0) }), 1.5f);
	}

	/**
	 * A loop that reschedules itself. Each call breaks the last icon and adds n*100-50 to
	 * moveCount for the n-th icon, so three icons give 50 + 150 + 250 = 450. Calls are 0.2 s
	 * apart, 0.3 s before the last icon. With no icons left the total goes into the score, flies
	 * to the counter, shows 1.5 s later, and of_finish_one_level decides next level or fail.
	 */
	public void of_action_clear_finish_2(float f) {
		/*
		 * 这里是递减动画，每次处理一个顶部的小药丸，再延时回调自己，
		 * 直到药丸都处理完毕后把结算分数计入总分。
		 */
		if(this==null){
			return;
		}
		// pendingAdd is 0 only on the first call, because the caller reset it and each break
		// raises it, so the board spin-out plays once. With no icons at all the bonus is 0 and the
		// else branch runs on that same call.
		if (gameState.pendingAdd == 0) {
			of_finish_one_level_effect();
		}
		int size = diamond_list_sprites.size();

		if (size > 0) {
			Sprite s;
			s = (Sprite) diamond_list_sprites.get(size - 1);
			WYPoint py = s.getAbsolutePosition();
			s.setVisible(false);
			s.autoRelease();
			diamond_list_sprites.remove(size - 1);

			// 药丸表单重排区域
			of_diamond_list_reset_position(rScoreSelecting);

			// 药丸粉碎
			of_play_particle_explorsion2(py,s.getTexture());
			SoundManager.playSound(SoundManager.soundPillBreak);
			gameState.pendingAdd++;
			int it = gameState.pendingAdd * 100-50;	// 第n个药丸加 n*100-50
			gameState.moveCount += it;

			numberScoreFinishing.setText(String.format("%d", gameState.moveCount));
			numberScoreFinishing.setPosition(rFinishScoreText.midX(),
					rFinishScoreText.midY());
			numberScoreFinishing.setScale(numberScoreFinishingScaleInit);
			numberScoreFinishing.setVisible(true);
			float f_time = 0;
			if (size == 1) {
				f_time = 0.3f;
			} else {
				f_time = 0.2f;
			}
			scheduleOnce(new TargetSelector(this, "of_action_clear_finish_2(float)",
					new Object[] { Float.valueOf(0) }), f_time);
		} else {
			// of_score_add may set levelCleared here, which of_finish_one_level reads just below.
			of_score_add(gameState.moveCount);
			numberScoreFinishing.setText(String.format("%d", gameState.moveCount));
			numberScoreFinishing.setPosition(rFinishScoreText.midX(),
					rFinishScoreText.midY());
			numberScoreFinishing.setVisible(true);

			MoveTo action = (MoveTo) MoveTo.make(1.5f, rFinishScoreText.midX(),
					rFinishScoreText.midY(),
					rScoreText.midX() + rScoreText.size.height / 2,
					rScoreText.midY()).autoRelease();
			numberScoreFinishing.runAction(action);

			IntervalAction action2 = (IntervalAction) Sequence.make(ScaleTo.make(1.5f,
					numberScoreFinishingScaleInit * 1.2f, 0.2f),
					(FiniteTimeAction) Hide.make().autoRelease()).autoRelease();
			numberScoreFinishing.runAction(action2);

			scheduleOnce(new TargetSelector(this, "of_score_adding_one( float , int )",
					new Object[] { Float.valueOf(1.5f), Integer.valueOf(gameState.moveCount) }), 1.5f); // 1.5秒后才叠加到显示分数

			of_finish_one_level();
		}

	}

	/**
	 * Scores the matched path, plays the combo effects, then moves to the drop step. With
	 * chainCount 0 or less, types 1 and 2 wait 0.1 s, type 3 drops with no wait through a direct
	 * call, and other types wait 0.3 s; with a positive chainCount the wait is 0.5 s for types 1
	 * and 2 and 0.3 s for the rest.
	 */
	public void of_action_clear_selector_1(float f) {
		// Cleared before scoring so of_action_clear_selector_1_one does not return early.
		ib_actcion_2_begin = false;
		of_action_clear_selector_use_path();
		of_action_clear_selector_1_effect();
		float f1 = 0.3f;
		int i_loop = gameState.chainCount;

		if (gameState.chainCount <= 0) {

			if (gameState.gameType == 1 || gameState.gameType == 2) {
				f1 = 0.1f;
			} else {
				f1 = (gameState.gameType == 3) ? 0 : 0.3f;
			}
			if (gameState.gameType == 3) {
				of_action_clear_selector_2(0);
				return;
			}

		} else {
			f1 = (gameState.gameType == 1 || gameState.gameType == 2) ? 0.5f
					: 0.3f;
		}

		of_once("of_action_clear_selector_2(float)", f1);
	}

	/**
	 * Scores and animates one matched cell. A fire gem (attribute 1) adds its colour to the top
	 * icon list, and every fifth icon shakes the list. The gem is hidden, its fire sprite flashes
	 * for 0.1 s, particles burst, and the bonus type picks the effect: 1 adds time, 2 flower and
	 * ring, 3 row lightning, 4 column lightning, 5 a bomb three cells wide, 6 row and column.
	 * These effects are visual and sound only here.
	 */
	public void of_action_clear_selector_1_one(float f, int i, int j,
			int l_index, int l_hintCount) {
		// 消除路径上一个结点的画面变化和计分

		int iColorShow = gameState.colors[i][j];
		WYPoint pt = sprites[i][j].getAbsolutePosition();
		int l_bonus_id;

		// Returns before any scoring once the drop step has begun.
		if (ib_actcion_2_begin == true) {
			Log.d("diamond3", "XXXX:太卡了，消除的效果不再继续,分少加了。");
			return;
		}

		if (gameState.getAttribute(i, j) == 1) {

			of_add_diamond_list(this, gameState.colors[i][j], rScoreSelecting); // 顶部药丸
			SoundManager.playSound(SoundManager.soundAchieveAdd);

			if ((diamond_list_sprites.size()) > 0 && (diamond_list_sprites.size()) % 5 == 0) {
				of_play_diamond_list_effect(); // 顶部药丸抖动特效
			}
		}
		sprites[i][j].setVisible(false);
		sprites_attr[i][j].setVisible(false);
		sprites_attr[i][j].stopAllActions();

		Show p0 = (Show) Show.make().autoRelease();
		Hide p2 = (Hide) Hide.make().autoRelease();
		Sequence seq = (Sequence) Sequence.make(p0,
				(DelayTime) DelayTime.make(0.1f).autoRelease(), p2)
				.autoRelease();
		sprites_fire[i][j].runAction(seq);

		of_play_particle_explorsion(0, pt, gameState.particleTextures[iColorShow],
				boxlength / 3);

		l_bonus_id = gameState.getBonusType(i, j);
		WYPoint pt2 = sprites[i][j].getAbsolutePosition();
		if (l_bonus_id == 1) {
			// +3 seconds, capped at timeLimit, which is the value timeAll is set to, so the bar
			// never overfills.
			gameState.timeLeft = Math.min(gameState.timeLimit,gameState.timeLeft+ 3);
			of_play_time_adding(pt2);
		}
		if (l_bonus_id == 2) {
			of_play_particle_bigflower(0,
					Director.getInstance().getWindowSize().height);
			SoundManager.playSound(SoundManager.soundBlast);
			of_play_particle_ring();

			ii_same_path_effect_count++;
		}
		if (l_bonus_id == 3) {
			SoundManager.playSound(SoundManager.soundLightning);

			// 横向
			ii_same_path_effect_count++;
			of_play_movie_light_row(
					WYPoint.make(rMain.midX(), pt.y),
					rMain.size.width * 1f, boxlength * 0.6f, 6, iColorShow);

		}
		if (l_bonus_id == 4) {
			SoundManager.playSound(SoundManager.soundLightning);
			// 纵向
			ii_same_path_effect_count++;

			of_play_movie_light_col(WYPoint.make(pt.x, rMain.midY()),
					boxlength * 0.6f, rMain.size.height * 1f, 6, iColorShow);

		}
		if (l_bonus_id == 5) {
			SoundManager.playSound(SoundManager.soundBomb);

			// 爆炸
			ii_same_path_effect_count++;
			of_play_movie_bomb_v1(pt, boxlength * 3f, boxlength * 3f,
					6);
		}
		if (l_bonus_id == 6) {
			// 叉
			SoundManager.playSound(SoundManager.soundLightning);
			ii_same_path_effect_count++;

			of_play_movie_light_row(
					WYPoint.make(rMain.midX(), pt.y),
					rMain.size.width * 1f, boxlength * 0.6f, 6, iColorShow);
			// 纵向
			of_play_movie_light_col(WYPoint.make(pt.x, rMain.midY()),
					boxlength * 0.6f, rMain.size.height * 1f, 6, iColorShow);

		}

		// The combo factor is at least 1 so a cell never scores 0 from a zero count.
		if (l_hintCount <= 0) {
			l_hintCount = 1;
		}

		int s;

		// If cellCenter(l_index) returns 20 at combo 4, types 1 and 2 score 80 and type 3 scores
		// 20 * sqrt(4) = 40.
		if (gameState.gameType == 3) {
			s = (int) (DiamondBoard.cellCenter(l_index) * Math.sqrt(l_hintCount));
		} else {
			s = DiamondBoard.cellCenter(l_index) * l_hintCount;
		}

		of_play_score_adding(s, pt, 0);
		of_score_add(s);
	}

	/**
	 * Drops gems into cleared cells, column by column; the outer loop runs over columns and
	 * marks[row][col] == 2 flags a cleared cell. Each column is scanned from the bottom with a
	 * queue of empty rows. A gem above an empty row gives its texture to the lowest queued row,
	 * whose sprite starts at the gem's old spot, 0.3 cell higher, and slides down; the gem's own
	 * row then joins the queue.
	 */
	public void of_action_clear_selector_2(float f) {
		/*
		 * 被消除的位置由上方的宝石逐列落下填补
		 */

		if (this == null) {
			return;
		}

		ib_actcion_2_begin = true;

		of_reset_number_show();

		float f_time;
		if (gameState.gameType == 3) {
			f_time = 0.02f; // 彩虹模式下掉落速度很快
		} else {
			f_time = 0.05f;
		}

		boolean b = false;
		for (int i = 0; i < gameState.height; i++) {
			int ColColor[] = new int[gameState.width];
			boolean b_dropped = false;
			for (int ii = gameState.width - 1; ii >= 0; ii--) { // 自下而上获取数据.
				if (gameState.marks == null) {
					ColColor[ii] = gameState.marks[ii][i];
				} else {
					ColColor[ii] = gameState.marks[ii][i];
					if (gameState.marks[ii][i] == 2) {
						b_dropped = true;
					}
				}
			}
			// Rows 0 to 4 with rows 3 and 4 cleared: the queue becomes [4, 3]; row 2 drops to 4
			// (queue [3, 2]), row 1 to 3 (queue [2, 1]), row 0 to 2 (queue [1, 0]). Rows 0 and 1
			// are left for refilling.
			if (b_dropped) {
				ArrayList temp = new ArrayList(); // 存储空出的位置
				for (int m = gameState.width - 1; m >= 0; m--) { // 自下而上获取数据.
					if (ColColor[m] == 2) {
						temp.add(m);
					} else if (gameState.colors[m][i] > 0) {
						if (temp.size() <= 0) {
							continue;
						}
						// 找到了空出的最下一格，把这个宝石放到这儿

						int mn = (Integer) temp.get(0);
						int tempcolor = gameState.colors[m][i];
						int tempattribute = gameState.getAttribute(m, i);
						int tempbonus = gameState.getBonusType(m, i);
						if (tempattribute == 0) {
							sprites[mn][i].setTexture(gameState.normalGemTextures[tempcolor]);
						} else {
							sprites[mn][i].setTexture(gameState.fireGemTextures[tempcolor]);
						}
						sprites_attr[mn][i].stopAllActions();
						sprites_attr[mn][i].setTexture(gameState.bonusTextures[tempbonus]);
						gameState.playEffect(tempbonus, sprites_attr[mn][i]);

						WYPoint p1 = sprites[mn][i].getAbsolutePosition();
						WYPoint p2 = sprites[m][i].getAbsolutePosition();
						sprites[m][i].setVisible(false);
						sprites_attr[m][i].setVisible(false);
						sprites[mn][i].setPosition(p2);
						sprites_attr[mn][i].setPosition(p2);
						sprites[mn][i].setVisible(true);
						sprites_attr[mn][i].setVisible(true);

						MoveTo moveTo = (MoveTo) MoveTo.make(f_time, p2.x,
								p2.y + boxlength * 0.3f, p1.x, p1.y)
								.autoRelease();
						MoveTo moveTo2 = (MoveTo) moveTo.copy_3()
								.autoRelease();
						sprites[mn][i].runAction(moveTo);
						sprites_attr[mn][i].runAction(moveTo2);
						b = true;

						temp.remove(0);
						temp.add(m);
						ColColor[m] = 2; // 该位置已空出
						ColColor[mn] = 3; // 该位置已被填补
					}
				}
			}
		}

		// The board arrays are compacted only after the loop, because the loop must read the
		// pre-drop marks and colours.
		gameState.dropCells(); // 在动画开始后，进行数据阵列转换
		// With nothing moved the refill runs at once; otherwise it waits for the slide plus 0.02
		// s.
		if (b) {
			of_once("of_action_clear_selector_3(float)", f_time + 0.02f);
			of_once("of_play_screen_init_sound(float)", f_time + 0.02f);
		} else {
			of_action_clear_selector_3(0);
		}

	}

	/**
	 * Fills every colour-0 cell with a random colour from 1 to colorCount. Colour 7 never gets an
	 * attribute; other colours get randomBonus(). Each new gem falls from above the board: with 8
	 * rows, row 0 starts 16 cells above the top edge. Odd columns start 0.3 cell higher and take
	 * 0.07 s instead of 0.05 s, giving a staggered landing.
	 */
	public void of_action_clear_selector_3(float f) {
		/*
		 * 为空出的位置生成新的宝石，并从上方落下
		 */
		if (this == null) {
			return;
		}
		float f_time = 0;
		boolean b = false;
		WYPoint p1,
		p2;
		for (int i = gameState.width - 1; i >= 0; i--) {
			for (int ii = 0; ii < gameState.height; ii++) {
				if (gameState.colors[i][ii] == 0) { // 查询已经被消除的棋子，新建

					int iii = (int) (Math.random() * gameState.colorCount) + 1, if_fire, bonus;
					gameState.colors[i][ii] = iii;

					if (iii == 7) { // 彩虹色的都是不加属性的。
						gameState.attributes[i][ii] = 0;
					} else {
						gameState.attributes[i][ii] = gameState.randomBonus();
					}
					if_fire = gameState.getAttribute(i, ii);
					bonus = gameState.getBonusType(i, ii);

					sprites[i][ii].setPosition(-boxlength, -boxlength);
					sprites_attr[i][ii].setPosition(-boxlength, -boxlength);
					if (if_fire == 0) {
						sprites[i][ii].setTexture(gameState.normalGemTextures[iii]);
					} else {
						sprites[i][ii].setTexture(gameState.fireGemTextures[iii]);
					}

					sprites_attr[i][ii].stopAllActions();
					sprites_attr[i][ii].setTexture(gameState.bonusTextures[bonus]);
					gameState.playEffect(bonus, sprites_attr[i][ii]);
					if (iii == 0) { // 如果是空就不展示
						sprites[i][ii].setVisible(false);
						sprites_attr[i][ii].setVisible(false);
					} else {
						sprites[i][ii].setVisible(true);
						if (bonus == 0) {
							sprites_attr[i][ii].setVisible(false);
						} else {
							sprites_attr[i][ii].setVisible(true);
						}
					}
					p1 = WYPoint.make(rMain.minX() + (ii + 0.5f) * boxlength,
							rMain.maxY() - (i + 0.5f) * boxlength);
					p2 = WYPoint.make(rMain.minX() + (ii + 0.5f) * boxlength,
							rMain.maxY() + (gameState.width - i) * boxlength * 2);
					if (ii % 2 == 1) {
						p2.y = p2.y + boxlength * 0.3f;
						f_time = 0.07f;
					} else {
						f_time = 0.05f;
					}

					MoveTo moveTo = (MoveTo) MoveTo.make(f_time, p2.x, p2.y,
							p1.x, p1.y).autoRelease();
					MoveTo moveTo2 = ((MoveTo) moveTo.copy_3().autoRelease());
					sprites[i][ii].runAction(moveTo);
					sprites_attr[i][ii].runAction(moveTo2);
					b = true;
				}
			}
		}

		if (b == true) {
			scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)",
					new Object[] { Float.valueOf(0) }), 0.05f);
			scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)",
					new Object[] { Float.valueOf(0) }), 0.08f);
		}
		// The 0.1 s wait outlasts the longest 0.07 s fall before the next step.
		scheduleOnce(new TargetSelector(this, "of_action_clear_selector_4(float)",
				new Object[] { Float.valueOf(0) }), 0.1f);
	}

	/**
	 * Types 1 and 2 loop back to of_action_diamond after 0.1 s, which clears new matches as a
	 * longer combo or ends the input. Type 3 always ends after one pass and regenerates the board
	 * when hasNoMoves reports no move left.
	 */
	public void of_action_clear_selector_4(float f) {
		if( this==null) {return;}
		if (gameState.gameType == 1 || gameState.gameType == 2) {
			scheduleOnce(new TargetSelector(this, "of_action_diamond(float)",
					new Object[] { Float.valueOf(0) }), 0.1f);
		}
		if (gameState.gameType == 3) {
			of_action_clear_onetouch_done();
			
			if (gameState.hasNoMoves()) {
				gameState.generateBoard(); // 无可消除时产生新矩阵
				of_reset_sprites();
				of_action_clear_selector_4_effect_reset();
			}

		}


	}

	/**
	 * Starts one clear pass and locks input. Unless a snow tool set its flag, findMatches decides,
	 * and no match ends the input. Each pass raises hintCount, the combo. Achievement points of 2
	 * are added every tenth pass from 30 for type 3, and on every pass after the third for types 1
	 * and 2, so a five-pass chain awards on passes 4 and 5; the floating amount shown is
	 * levelIndex * 2.
	 */
	public void of_action_diamond(float f) {
		Log.d("出现异常", "onTouchMain_diamond_1  of_action_diamond:begin  ");
		
		ib_can_exit_and_savegame = false;
		
		if (ib_tool_doing_snow == false) {
			if (gameState.findMatches() <= 0) {
				of_action_clear_onetouch_done();
				return;
			}
		} else {
			ib_tool_doing_snow = false;
		}

		gameState.hintCount++;

		if (gameState.gameType == 3
				&& (gameState.hintCount >= 30 && gameState.hintCount % 10 == 0)) {
			boolean levelup = gameState.addScore(2);
			of_play_achieve_adding(gameState.levelIndex * 2);
			if (levelup) {
				of_play_achieve_level_up();
			}

		}
		if ((gameState.gameType == 1 || gameState.gameType == 2)
				&& gameState.hintCount > 3) {
			boolean levelup = gameState.addScore(2);
			of_play_achieve_adding(gameState.levelIndex * 2);
			if (levelup) {
				of_play_achieve_level_up();
			}
		}

		SoundManager.playSound(SoundManager.soundClear);
		of_action_clear(0);// 立即执行
	}

	/**
	 * Appends a collected colour to gameState.diamondColors, which is kept with the board so the
	 * list can be rebuilt, and adds an icon sprite 0.8 of the strip height before spreading the
	 * strip again.
	 */
	public void of_add_diamond_list(Layer l, int color, WYRect rect) {
		if (diamond_list_sprites == null) {
			diamond_list_sprites = new ArrayList();
		}
		if (gameState.diamondColors == null) {
			gameState.diamondColors = new ArrayList();
		}
		gameState.diamondColors.add(color); // 宝石队列

		Sprite tp = Sprite.make(gameState.listGemTextures[color]);
		tp.setContentSize(rect.size.height * 0.8f, rect.size.height * 0.8f);
		tp.setAutoFit(true);
		diamond_list_sprites.add(tp);

		l.addChild(tp);
		of_diamond_list_reset_position(rect);
		tp.autoRelease(true);
	}

	/**
	 * New game: loads stored progress, zeroes the counters, sets level 1, builds a fresh board
	 * with full time, and starts play. Saving to slot 1 keeps a level-start snapshot, which
	 * of_begin_next reloads on retry.
	 */
	public void of_begin() {
		gameState.loadProgress();
		gameState.animating = false;
		gameState.score = 0;
		gameState.lastScore = 0;
		gameState.scoreAchieveAdding = 0;//初始化成就增加值为0
		gameState.unusedCounter = 0;
		gameState.stepCounter = 0;
		gameState.level = 1;
		gameState.targetScore = gameState.calcTargetScore();

		gameState.levelCleared = false;
		gameState.generateBoard();
		gameState.hintCount = 0;
		gameState.timeAll = gameState.timeLimit;
		gameState.timeLeft = gameState.timeAll;

		gameState.diamondColors = new ArrayList();
		of_init_diamond_list_sprites();
		of_begin_load_do();

		gameState.saveGame(1);
		
	}

	/**
	 * Common start once a board is ready. Status 1 lets the timer run; icons are rebuilt from
	 * diamondColors, sprites are created if still missing, the selection is cleared, gems drop in,
	 * and the pass badge shows if the level is already cleared. The timer is then started on its
	 * 0.1 s cycle.
	 */
	public void of_begin_load_do() {
		gameState.status = 1;

		of_diamond_list_reset_by_colors(this, rScoreSelecting);
		of_init_sprites();
		gameState.lastRow = -1;
		gameState.lastCol = -1;
		onTouchMain_diamond_1_set_frame();
		of_reset_number_show();
		of_play_screen_init();
		if (gameState.levelCleared) {
			sPassPicture.setVisible(true);
			sPassPictureBack.setVisible(true);
		} else {
			sPassPicture.setVisible(false);
			sPassPictureBack.setVisible(false);
		}

		ib_can_exit_and_savegame = true;
		ib_stop_timer = false;

		scheduleOnce(new TargetSelector(this, "of_timer_gaming(float)",
				new Object[] { Float.valueOf(0.1f) }), 0.1f);
		il_last_touch_time = android.os.SystemClock.uptimeMillis();
	}

	/**
	 * Works in two phases. Called while gameOver is false, four seconds after a level is won, it
	 * sets gameOver and replaces the scene with a new LayerGame. That layer's constructor sees
	 * gameOver and calls back here, now taking the first branch to set up the retry or the next
	 * level.
	 */
	public void of_begin_next(float dt) {
		of_layer_game_reset_memory(); // 新的场景布置内存

		if (gameState.gameOver) {
			gameState.gameOver = false;
			// retrying is set by of_begin_retry; slot 1 holds the level-start snapshot, and a new
			// board is generated if it cannot be loaded.
			if (gameState.retrying) {
				// 重试
				gameState.retrying = false;
				if (!gameState.loadGame(1)) { // 读档再来
					gameState.generateBoard();
				}
			} else {
				// 过关
				gameState.generateBoard();
				gameState.level++;
			}
			gameState.status = 1;
			gameState.targetScore = gameState.calcTargetScore();

			gameState.stepCounter = 0;
			gameState.hintCount = 0;
			gameState.timeAll = gameState.timeLimit;
			gameState.timeLeft = gameState.timeAll;

			// The score is not reset between levels, so a total already at or above the new target
			// clears the level at once.
			if (gameState.score >= gameState.targetScore) {
				gameState.levelCleared = true;
				of_play_pass_level();
			} else {
				gameState.levelCleared = false;
				sPassPicture.setVisible(false);
				sPassPictureBack.setVisible(false);
			}

			of_reset_sprites();
			of_reset_number_show();

			gameState.diamondColors = new ArrayList();
			of_init_diamond_list_sprites();

			of_play_screen_init();

			ib_can_exit_and_savegame = true;
			ib_stop_timer = false;

			scheduleOnce(new TargetSelector(this, "of_timer_gaming(float)",
					new Object[] { Float.valueOf(0.1f) }), 0.1f);

			of_play_music_diamond();

			// Slot 1 becomes this level's restart snapshot and slot 0 the resumable game.
			gameState.saveGame(1);

			gameState.saveGame(0);
			
			il_last_touch_time = android.os.SystemClock.uptimeMillis();
			
			of_fire_wall_hide();

		} else {
			gameState.gameOver = true;
			of_begin_next_restart_layer();//重来
		}

	}

	/**
	 * Builds a new scene holding a new LayerGame on the same gameState and replaces the current
	 * scene with it.
	 */
	public void of_begin_next_restart_layer() {
		Scene s1=Scene.make();
		LayerGame l1=new LayerGame(gameState);
		l1.autoRelease(true);
		s1.addChild(l1,0);
		s1.autoRelease(true);
		Director.getInstance().replaceScene(s1);
	}
	/**
	 * Allowed only while no chain is running; the flags make the new layer's constructor take the
	 * retry path of of_begin_next.
	 */
	public void of_begin_retry(float f) {
		if( ib_can_exit_and_savegame) {
			gameState.gameOver = true;
			gameState.retrying = true;
			gameState.storeProgress();
			of_begin_next_restart_layer();//重来
			
		}
	}

	/**
	 * Stops running actions and resets the scale before a 0.1 s grow to 1.2 and back, so quick
	 * repeated taps do not compound the scale.
	 */
	public void of_button_down_imitate(Sprite s) {
		s.stopAllActions();
		s.setScale(1.0f);
		IntervalAction act = (IntervalAction) ScaleBy.make(0.1f, 1.2f)
				.autoRelease();
		s.runAction((IntervalAction) Sequence.make(
				act,
				(IntervalAction) act.reverse().autoRelease())
				.autoRelease());
		SoundManager.playSound(SoundManager.soundButton);
	}

	/**
	 * Wraps a texture sprite in an engine Button centred on rect, sized to it, clicking at 1.2
	 * scale, and adds it to the layer.
	 */
	public Button of_create_button(WYRect rect, int id, String icon_text) {
		Texture2D tx = Texture2D.make(id);

		Sprite s = Sprite.make(tx);

		s.setAutoFit(true);
		Button btnSound = Button.make(s, null, null, null, this, icon_text);
		btnSound.setPosition(rect.midX(),rect.midY());
		btnSound.setContentSize(rect.size.width, rect.size.height);
		btnSound.setTextureRect(rect, null, null, null);
		btnSound.setClickScale(1.2f);
		addChild(btnSound, 1);
		btnSound.autoRelease();
		return btnSound;
	}

	/**
	 * Creates the HUD counters and time bar and fills them from the board. The selecting counter
	 * starts hidden and the finish score starts hidden at its base scale.
	 */
	public void of_create_number_show() {

		numberMaxScore = of_create_number_label(24, this.rHighScoreText, 8, 3);
		numberCurrentScore = of_create_number_label(21, rScoreText, 8, 3);
		numberLevel = of_create_number_label(22, rLevelText, 4, 3);
		numberTargerScore = of_create_number_label(23, rTargetText, 8, 3);
		numberScoreSelecting = of_create_number_label(11, rScoreSelecting, 6,
				3);
		numberScoreFinishing = of_create_number_label(25, rFinishScoreText, 6,
				7);
		number_achieve_stage = of_create_number_label(24, r_achieve_stage,
				1, 3);
		number_achieve_percent = of_create_number_label(26, r_achieve_percent,
				3, 3);

		numberScoreSelecting.setVisible(false);
		numberScoreFinishingScaleInit = rFinishScoreText.size.height
				/ DP(28);
		numberScoreFinishing.setScale(numberScoreFinishingScaleInit);
		numberScoreFinishing.setVisible(false);

		sTimeLeft = of_create_label_sprite(rTimeLeft,
				R.drawable.panel_time_left_bar);
		sTimeLeftFlag = of_create_label_sprite(rTimeLeftFlag,
				R.drawable.panel_time_left_flag);
		of_reset_number_show();
	}

	/**
	 * One step of the fail dialog's achievement animation, scheduled by
	 * of_dialog_2_play_achieve_adding. Two "+N" labels fly from the left edge at the dialog
	 * picture's bottom, one to the dialog star and one to the adding counter's corner, each in at
	 * most 0.5 s, then fade over 0.3 s. On arrival the bar and texts are updated. The float
	 * argument is the scheduling delay and is not read.
	 */
	public void of_dialog_2_achieve_adding(float f, int l_achieve_add,
			int l_achieve_percent, int pendingadd, int pendingPercent) {
		float i_NormalndSize = DP(30);
		float i_width = i_NormalndSize * 4;
		WYPoint py = WYPoint.make(i_width / 2, r_dialog_pic_show.minY());
		WYRect rAdding = WYRect.make(py.x - i_width / 2, py.y
				- i_NormalndSize / 2, i_width, i_NormalndSize);

		int itag = of_get_tag();
		AtlasLabel a_sore_adding = of_create_number_label(27, rAdding, 4,
				99, itag);
		
		a_sore_adding.setText("+" + l_achieve_add);

		int itag2 = of_get_tag();
		AtlasLabel a_sore_adding_percent =of_create_number_label(27, rAdding, 4,
				99, itag2);
		a_sore_adding_percent.setText("+" + l_achieve_add);

		WYPoint py1 = s_dialog_2_achieve_star.getAbsolutePosition();
		WYPoint py2 = WYPoint.make(r_dialog_2_achieve_adding.minX(),
				r_dialog_2_achieve_adding.maxY());
		
		float f_moveTime = WYPoint.distance(py, py1) / DP(180);
		if (f_moveTime > 0.5f) {
			f_moveTime = 0.5f;
		}

		a_sore_adding.runAction((Sequence) Sequence.make(
				(MoveTo) MoveTo.make(f_moveTime, py.x, py.y, py1.x, py1.y).autoRelease(),
				FadeTo.make(0.3f, 255, 0), 
				(Hide) Hide.make().autoRelease()
				).autoRelease());

		
		float scaley = a_sore_adding.getScaleY();
		Sequence action = (Sequence) Sequence.make(
				(ScaleTo) ScaleTo.make(f_moveTime, scaley, scaley * 0.5f).autoRelease(),
				(ScaleTo) ScaleTo.make(0.3f, scaley * 0.5f, scaley * 2).autoRelease())
				.autoRelease();
		a_sore_adding.runAction(action);

		a_sore_adding_percent.runAction((Sequence) Sequence.make((MoveTo) MoveTo.make(f_moveTime, py.x, py.y,
				py2.x, py2.y).autoRelease(), FadeTo.make(0.3f, 255, 0),
				(Hide) Hide.make().autoRelease()).autoRelease());
		a_sore_adding_percent.runAction((Sequence) action.copy_3().autoRelease());

		of_remove_by_time(f_moveTime + 2, itag);
		of_remove_by_time(f_moveTime + 2, itag2);
		// Arguments line up as the bar's total percent (progress after this step), the running sum
		// added, and that sum as a percent of the level target.
		scheduleOnce(new TargetSelector(this,
				"of_dialog_show_button_label_stage_bar( float ,int,int,int  )",
				new Object[] { Float.valueOf(f_moveTime), Integer.valueOf(l_achieve_percent),
						Integer.valueOf(pendingadd), Integer.valueOf(pendingPercent) }), f_moveTime);
		of_once("of_play_achieve_adding_sound(float)", f_moveTime);
	}

	/**
	 * Fires a particle burst; playtime goes to of_play_particle_fireup.
	 */
	public void of_dialog_2_achieve_play_cheer(float f, float playtime) {

		particle_manager.of_play_particle_fireup(playtime);
	}

	/**
	 * Splits scoreAchieveAdding into at most 30 steps, each taking what remains divided by the
	 * steps left, so the last step absorbs any remainder and the steps sum exactly. For 65 points:
	 * 25 steps of 2, then 5 of 3. Steps start 0.5 s apart from the first and every 0.2 s after, so
	 * 30 steps end at 6.3 s. Over 20 steps, three cheers follow the last.
	 */
	public void of_dialog_2_play_achieve_adding() {
		// 把本局新增的成就分成若干步，逐步播放进度条的增长

		int pendindadd = gameState.scoreAchieveAdding;
		if (pendindadd <= 0) {
			return;
		}
		int maxBang = 30;
		int steps;
		if (pendindadd > maxBang) {
			steps = maxBang;
		} else {
			steps = pendindadd;
		}

		int tAi = pendindadd / steps;
		int target = gameState.getLevelTarget();
		// A target of 0 or less would divide by zero in the percent lines below.
		if (target <= 0) {
			return;// 数据有误
		}
		// Starts from the total before this game's points, so percentOld tracks progress toward
		// the level target after each step.
		int currentsocre = gameState.totalScore - pendindadd;
		int remaining = steps;
		int added = 0;
		int percent, percentOld;

		float f_delay = 0;
		int n = 0;
		while (n < steps) {

			currentsocre += tAi;
			added += tAi;
			pendindadd -= tAi;

			percentOld = currentsocre * 100 / target;
			percent = added * 100 / target;
			f_delay = 0.5f + n * 0.2f;
			scheduleOnce(new TargetSelector(this,
					"of_dialog_2_achieve_adding( float ,int,int,int,int  )",
					new Object[] { Float.valueOf(f_delay), Integer.valueOf(tAi),
							Integer.valueOf(percentOld), Integer.valueOf(added),
							Integer.valueOf(percent) }), f_delay);

			int nextAi = --remaining > 0 ? pendindadd / remaining : pendindadd;
			n++;
			tAi = nextAi;
		}

		if (steps > 20) {
			of_once("of_dialog_2_achieve_play_cheer(float,float)", f_delay, 0.8f);
			of_once("of_dialog_2_achieve_play_cheer(float,float)",
					f_delay + 0.5f, 1.0f);
			of_once("of_dialog_2_achieve_play_cheer(float,float)",
					f_delay + 1, 1.2f);
		}
	}

	/**
	 * Toggles music from the pause dialog and stores the choice under "ibmusic", restarting the
	 * menu track when turned on.
	 */
	public void of_dialog_button_music() {
		if (SoundManager.musicEnabled) {
			SoundManager.musicEnabled = false;
			AppPrefs.putBooleanPref(gameState.activity, "ibmusic", false);
			SoundManager.pauseMusic();
		} else {
			SoundManager.musicEnabled = true;
			AppPrefs.putBooleanPref(gameState.activity, "ibmusic", true);
			SoundManager.playMusic(gameState.activity, R.raw.music_menu);
		}
		of_dialog_button_reset_texture();
		of_button_down_imitate(s_dialog_0_music);
	}

	public void of_dialog_button_reset_texture() {
		Texture2D texture;
		if (SoundManager.musicEnabled) {
			texture = Texture2D.make(R.drawable.button_music);
		} else {
			texture = Texture2D.make(R.drawable.button_music_disabled);
		}
		s_dialog_0_music.setTexture(texture);

		if (SoundManager.isSoundEnabled()) {
			texture = Texture2D.make(R.drawable.button_sound);
		} else {
			texture = Texture2D.make(R.drawable.button_sound_disabled);
		}
		s_dialog_0_sound.setTexture(texture);

	}

	public void of_dialog_button_sound() {
		if (SoundManager.isSoundEnabled()) {
			SoundManager.setSoundEnabled(false);
			AppPrefs.putBooleanPref(gameState.activity, "ibsound", false);
		} else {
			SoundManager.setSoundEnabled(true);
			AppPrefs.putBooleanPref(gameState.activity, "ibsound", true);
		}
		of_dialog_button_reset_texture();
		of_button_down_imitate(s_dialog_0_sound);
	}

	/**
	 * Hit-tests the open dialog's buttons. Dialog 1 has no buttons handled here. Menu, resume,
	 * retry and leaderboard run 0.3 s later so the button pop plays first; music and sound toggle
	 * at once.
	 */
	public void of_dialog_clicked(float x_uniformed, float y_uniformed) {
		if (dialog_type == 0) {
			if (r_dialog_0_menu.containsPoint(x_uniformed, y_uniformed)) {
				of_button_down_imitate(s_dialog_0_menu);
				of_once("of_dialog_menu(float)", 0.3f);
			}
			if (r_dialog_0_resume.containsPoint(x_uniformed, y_uniformed)) {
				of_button_down_imitate(s_dialog_0_resume);
				of_once("of_dialog_resume(float)", 0.3f);
			}
			if (r_dialog_0_retry.containsPoint(x_uniformed, y_uniformed)) {
				of_button_down_imitate(s_dialog_0_retry);
				of_once("of_dialog_retry(float)", 0.3f);
			}
			if (r_dialog_0_music.containsPoint(x_uniformed, y_uniformed)) {
				of_dialog_button_music();
			}

			if (r_dialog_0_sound.containsPoint(x_uniformed, y_uniformed)) {
				of_dialog_button_sound();
			}
		}
		if (dialog_type == 2) {
			if (r_dialog_2_retry.containsPoint(x_uniformed, y_uniformed)) {
				of_button_down_imitate(s_dialog_2_retry);
				of_once("of_dialog_retry(float)", 0.3f);
			}
			if (r_dialog_2_menu.containsPoint(x_uniformed, y_uniformed)) {
				of_button_down_imitate(s_dialog_2_menu);
				of_once("of_dialog_menu(float)", 0.3f);
			}
			if (r_dialog_2_leaderboard.containsPoint(x_uniformed,
					y_uniformed)) {
				of_button_down_imitate(s_dialog_2_leaderboard);
				of_once("of_dialog_leaderboard(float)", 0.3f);
			}

		}
	}

	public void of_dialog_fail() {
		of_dialog_hide_button_label();
		of_dialog_show(2);

	}

	/**
	 * Lays out the dialogs in a 480x480 base square centred vertically. On 720x1280, scale is 1.5,
	 * hh is 720 and hy is 280, so the pause menu button starts at y 433. Dialog 2 buttons and
	 * best-score strip sit partly below that square.
	 */
	public void of_dialog_init() {
		WYSize rpp = Director.getInstance().getWindowSize();
		// 获得具体分辨率参数
		float scale = rpp.width / 480f;
		// 屏幕的缩放比例

		r_dialog_back_color = WYRect.make(0, 0, rpp.width, rpp.height);
		float hh = 480 * scale;
		float hy = (rpp.height - hh) / 2;

		r_dialog_pic_show = WYRect.make(0, hy, hh, hh);

		// dialog[0]
		r_dialog_0_menu = WYRect.make(161 * scale, hy + 102 * scale,
				157 * scale, 76 * scale);
		r_dialog_0_retry = WYRect.make(161 * scale, hy + 199 * scale,
				157 * scale, 76 * scale);
		r_dialog_0_resume = WYRect.make(161 * scale, hy + 296 * scale,
				157 * scale, 76 * scale);
		r_dialog_0_music = WYRect.make(141 * scale, hy + 1 * scale, 71 * scale,
				70 * scale);
		r_dialog_0_sound = WYRect.make(251 * scale, hy + 1 * scale, 71 * scale,
				66 * scale);

		// dialog1
		r_dialog_1_menu = WYRect.make(161 * scale, hy + 80 * scale,
				157 * scale, 72 * scale);
		r_dialog_1_next = WYRect.make(161 * scale, hy + 172 * scale,
				157 * scale, 72 * scale);
		// dialog2
		r_dialog_2_menu = WYRect.make(80 * scale, hy - 48 * scale,
				172 * scale, 80 * scale);
		r_dialog_2_retry = WYRect.make(256 * scale, hy - 48 * scale,
				172 * scale, 80 * scale);

		r_dialog_2_sunlight = WYRect.make(0, hy + 215 * scale, hh, hh);
		r_dialog_2_big_stars = WYRect.make(0, hy + 369 * scale, hh,
				228 * scale);
		r_dialog_2_achieve_star = WYRect.make(144 * scale, hy + 188 * scale,
				46 * scale, 43 * scale);
		r_dialog_2_achieve_stage = WYRect.make(156 * scale, hy + 192 * scale,
				20 * scale, 30 * scale);
		r_dialog_2_achieve_bar_back = WYRect.make(160 * scale,
				hy + 188 * scale, 198 * scale, 36 * scale);
		r_dialog_2_achieve_bar_front = WYRect.make(160 * scale, hy + 188
				* scale, 188 * scale, 36 * scale);

		r_dialog_2_score = WYRect.make(125 * scale, hy + 282 * scale,
				237 * scale, 70 * scale);
		r_dialog_2_score_best = WYRect.make(258 * scale, hy + 242 * scale,
				110 * scale, 32 * scale);
		r_dialog_2_achieve_percent = WYRect.make(231 * scale,
				(hy + 190 * scale), 42 * scale, 28 * scale);
		r_dialog_2_achieve_adding = WYRect.make(171 * scale,
				(hy + 98 * scale), 110 * scale, 39 * scale);
		r_dialog_2_achieve_adding_percent = WYRect.make(285 * scale,
				hy + 99 * scale, 85 * scale, 33 * scale);

		r_dialog_2_best_back = WYRect.make(0, hy - 103 * scale,
				rpp.width, 115 * scale);
		r_dialog_2_leaderboard = WYRect.make(312 * scale, hy - 80 * scale,
				139 * scale, 65 * scale);

		// 图片
		sprite_dialog_back_color = of_create_label_sprite(r_dialog_back_color,
				R.drawable.dialog_back_color, 91);
		sprite_dialog_back_color.setVisible(false);
		sprite_dialog_back_color.setAlpha(160);
		sprite_dialog_pic_show = of_create_label_sprite(r_dialog_pic_show,
				R.drawable.dialog_pause, 91);
		sprite_dialog_pic_show.setVisible(false);

		// 按钮位图
		s_dialog_0_menu = of_create_label_sprite(r_dialog_0_menu,
				R.drawable.dialog_button_menu, 91);
		s_dialog_0_resume = of_create_label_sprite(r_dialog_0_resume,
				R.drawable.dialog_button_resume, 91);
		s_dialog_0_retry = of_create_label_sprite(r_dialog_0_retry,
				R.drawable.dialog_button_replay, 91);
		s_dialog_0_music = of_create_label_sprite(r_dialog_0_music,
				R.drawable.button_music, 91);
		s_dialog_0_sound = of_create_label_sprite(r_dialog_0_sound,
				R.drawable.button_sound, 91);
		s_dialog_1_next = of_create_label_sprite(r_dialog_1_next,
				R.drawable.dialog_btn, 91);
		s_dialog_1_menu = of_create_label_sprite(r_dialog_1_menu,
				R.drawable.dialog_btn, 91);
		s_dialog_2_retry = of_create_label_sprite(r_dialog_2_retry,
				R.drawable.dialog_button_replay, 91);
		s_dialog_2_menu = of_create_label_sprite(r_dialog_2_menu,
				R.drawable.dialog_button_menu, 91);
		s_dialog_2_sunlight = of_create_label_sprite(r_dialog_2_sunlight,
				R.drawable.movie_sunlight, 91);
		s_dialog_2_big_stars = of_create_label_sprite(r_dialog_2_big_stars,
				R.drawable.dialog_fail_stars, 91);
		s_dialog_2_achieve_bar_back = of_create_label_sprite(
				r_dialog_2_achieve_bar_back, R.drawable.dialog_fail_achieve_bar_back, 91);
		s_dialog_2_achieve_bar_front = of_create_label_sprite(
				r_dialog_2_achieve_bar_front, R.drawable.dialog_fail_achieve_bar_front, 91);

		s_dialog_2_achieve_star = of_create_label_sprite(
				r_dialog_2_achieve_star, R.drawable.pic_acheive_star, 91);
		s_dialog_2_best_back = of_create_label_sprite(r_dialog_2_best_back,
				R.drawable.dialog_fail_best_back, 91);
		s_dialog_2_leaderboard = of_create_label_sprite(
				r_dialog_2_leaderboard, R.drawable.button_leaderboard, 91);

		a_dialog_2_achieve_adding = of_create_number_label(28,
				r_dialog_2_achieve_adding, 6, 92);
		a_dialog_2_achieve_adding_percent = of_create_number_label(27,
				r_dialog_2_achieve_adding_percent, 6, 92);

		a_dialog_2_score = of_create_number_label(29, r_dialog_2_score, 7, 92);
		a_dialog_2_score_best = of_create_number_label(30,
				r_dialog_2_score_best, 10, 92);
		a_dialog_2_achieve_stage = of_create_number_label(24,
				r_dialog_2_achieve_stage, 1, 92);
		a_dialog_2_achieve_percent = of_create_number_label(26,
				r_dialog_2_achieve_percent, 3, 92);

		of_dialog_button_reset_texture();
		of_dialog_hide_button_label();
	}

	/**
	 * Back key with a dialog open: pause resumes, success and fail go to the menu.
	 */
	public void of_dialog_key_back() {
		if (dialog_type == 0) {
			of_dialog_resume(0);
		}
		if (dialog_type == 1) {
			of_dialog_menu(0);
		}
		if (dialog_type == 2) {
			of_dialog_menu(0);
		}
	}

	public void of_dialog_leaderboard(float f) {
	}

	/**
	 * Leaves through of_exit, which does nothing while a chain is running.
	 */
	public void of_dialog_menu(float f) {
		of_exit();
	}

	public void of_dialog_pause() {
		if (ib_dialog_enabled == false) {
			of_dialog_show(0);
		}
	}

	/**
	 * Hides the dialog; the timer, which kept rescheduling itself every 0.1 s while the dialog was
	 * open, resumes draining on its next tick.
	 */
	public void of_dialog_resume(float dt) {
		ib_dialog_enabled = false;
		sprite_dialog_back_color.setVisible(false);
		sprite_dialog_pic_show.setVisible(false);
		of_dialog_hide_button_label();
	}

	public void of_dialog_retry(float f) {
		of_begin_retry(0);
	}

	/**
	 * Refuses while a chain is running. It picks the background picture for the index and shows
	 * that dialog's elements.
	 */
	public void of_dialog_show(int dialog_index) {
		if (ib_can_exit_and_savegame == false) {
			return; // 动画播放中是不允许的。
		}

		ib_dialog_enabled = true;
		dialog_type = dialog_index;
		int res_id;

		switch (dialog_type) {
		case 0:
			res_id = R.drawable.dialog_pause;
			break;
		case 1:
			res_id = R.drawable.dialog_succ;
			break;
		case 2:
			res_id = R.drawable.dialog_fail;
			break;
		default:
			return;
		}

		sprite_dialog_pic_show.setTexture(Texture2D.make(res_id));
		sprite_dialog_back_color.setVisible(true);
		sprite_dialog_pic_show.setVisible(true);
		of_dialog_show_button_label(0);
	}

	/**
	 * Shows the elements of the current dialog. For the fail dialog it also fills score, best
	 * score and level index, draws the bar at progressPercent minus getProgressPercent(), and
	 * starts the stepped achievement animation.
	 */
	public void of_dialog_show_button_label(float dt) {
		switch (dialog_type) {
		case 0:
			s_dialog_0_menu.setVisible(true);
			s_dialog_0_resume.setVisible(true);
			s_dialog_0_retry.setVisible(true);
			s_dialog_0_music.setVisible(true);
			s_dialog_0_sound.setVisible(true);
			break;
		case 1:
			s_dialog_1_next.setVisible(true);
			s_dialog_1_menu.setVisible(true);
			break;
		case 2:
			s_dialog_2_retry.setVisible(true);
			s_dialog_2_menu.setVisible(true);
			s_dialog_2_sunlight.setVisible(true);
			s_dialog_2_big_stars.setVisible(true);
			s_dialog_2_achieve_bar_back.setVisible(true);
			s_dialog_2_achieve_bar_front.setVisible(true);

			s_dialog_2_achieve_star.setVisible(true);
			s_dialog_2_leaderboard.setVisible(true);

			s_dialog_2_best_back.setVisible(true);// 背景图开启

			a_dialog_2_achieve_adding.setVisible(true);
			a_dialog_2_achieve_adding_percent.setVisible(true);

			a_dialog_2_score.setVisible(true);
			a_dialog_2_score_best.setVisible(true);
			a_dialog_2_achieve_stage.setVisible(true);
			a_dialog_2_achieve_percent.setVisible(true);

			a_dialog_2_score.setText(gameState.score + "");
			a_dialog_2_score_best.setText(gameState.bestScore + "");
			a_dialog_2_achieve_stage.setText(gameState.levelIndex + "");
			int percent = gameState.progressPercent
					- gameState.getProgressPercent();
			String Str = percent + "%";
			a_dialog_2_achieve_percent.setText(Str);

			of_dialog_show_button_label_stage_bar(0, percent, 0, 0);

			of_dialog_2_play_achieve_adding();

			break;
		}

	}

	/**
	 * Crops the dialog bar to totalPercent: with the front rectangle 188 base units wide, 40
	 * percent leaves 75.2. The texture rectangle is cut by the same fraction, and the sprite is
	 * centred on the cut rectangle so its left edge stays on the rectangle's left edge.
	 */
	public void of_dialog_show_button_label_stage_bar(float f, int totalPercent,
			int l_achieve_add, int l_achieve_percent) {

		Texture2D tx = s_dialog_2_achieve_bar_front.getTexture();
		float width = r_dialog_2_achieve_bar_front.size.width * totalPercent
				/ 100f;
		WYRect r = WYRect.make(r_dialog_2_achieve_bar_front.minX(),
				r_dialog_2_achieve_bar_front.minY(), width,
				r_dialog_2_achieve_bar_front.size.height);
		WYRect RTex = WYRect.make(0, 0, tx.getWidth() * totalPercent / 100f,
				tx.getHeight());
		s_dialog_2_achieve_bar_front.setTextureRect(RTex);

		s_dialog_2_achieve_bar_front.setContentSize(r.size.width,
				r.size.height);
		s_dialog_2_achieve_bar_front.setPosition(r.midX(), r.midY());

		// 设置文本
		String Str = totalPercent + "%";
		a_dialog_2_achieve_percent.setText(Str);
		a_dialog_2_achieve_adding.setText(l_achieve_add + "");
		a_dialog_2_achieve_adding_percent.setText("(+" + l_achieve_percent
				+ "%)");

	}

	public void of_dialog_succ() {
		of_dialog_show(1);
	}

	/**
	 * Rebuilds the icon strip from the saved colour list, as after loading a game; these icons are
	 * half the strip height.
	 */
	public void of_diamond_list_reset_by_colors(Layer l, WYRect r) {
		// 基于保存的颜色队列复位

		of_init_diamond_list_sprites();

		if (gameState.diamondColors == null) {
			gameState.diamondColors = new ArrayList();
		}

		for (int i = 0; i < gameState.diamondColors.size(); i++) {
			Sprite tp = Sprite.make(gameState.listGemTextures[(Integer) gameState.diamondColors.get(i)]);
			tp.setContentSize(r.size.height * 0.5f, r.size.height * 0.5f);
			tp.setAutoFit(true);
			diamond_list_sprites.add(tp);
			l.addChild(tp);
		}
		of_diamond_list_reset_position(r);
	}

	/**
	 * Lays icons left to right from half a strip height inside the left edge, spaced one strip
	 * height apart and squeezed when they would pass the right end. For a strip at x 6, 468 wide
	 * and 24 tall the span is 444: ten icons fit at 24 apart, twenty are set 22.2 apart.
	 */
	public void of_diamond_list_reset_position(WYRect r) {
		float x, x1, y, step;
		int size = diamond_list_sprites.size();

		if (size > 0) {
			x = r.minX() + r.size.height / 2;
			x1 = r.maxX() - r.size.height / 2;
			x1 = x1 - x;
			y = r.midY();

			step = r.size.height;
			if (step * size > x1) {
				step = x1 / size;
			}
			for (int i = 0; i < size; i++) {
				((Sprite) diamond_list_sprites.get(i)).setPosition(x + i * step, y);
			}
		}
	}


	/**
	 * Exits only when no chain is running.
	 */
	public void of_exit() {
		if(ib_can_exit_and_savegame==true) {
			of_exit(0);
		}
	}
	/**
	 * Retries every 0.2 s while a chain runs; once idle it saves slot 0, pops the scene, drops the
	 * tool panel and posts message 110100 to the tool handler.
	 */
	public void of_exit(float dt) {
		
		if ( ib_can_exit_and_savegame==false ) {
			scheduleOnce(new TargetSelector(this, "of_exit(float)",
					new Object[] { Float.valueOf(0) }), 0.2f);
			return;
		}else {
			gameState.saveGame(0);
			Director.getInstance().popScene();
			gameState.toolController.panel = null;
			gameState.toolController.handler.sendEmptyMessage(110100);
			
		}
		
		 
	}

	/**
	 * Status 4 stops the timer loop, which runs only while status is 1. ib_can_exit_and_savegame
	 * is set first because of_dialog_show refuses when it is false.
	 */
	public void of_fail(float f) {
		ib_can_exit_and_savegame = true;
		gameState.status = 4;
		gameState.storeProgress();

		of_dialog_fail();
		SoundManager.playSound(SoundManager.soundLose);
	}

	/**
	 * Level won: plays the banner, posts a delayed session event on every third level, schedules
	 * the next level in 4 s, submits the best score when this score set it, and adds the level
	 * number to the achievement total. Level lost: the fail dialog opens after 2 s.
	 */
	public void of_finish_one_level() {
		if (gameState.levelCleared) {
			of_play_next_level(); // 播放下一个级别效果
			if (gameState.level % 3 == 0) {
				of_finish_one_level_play_full_ad();
			}

			scheduleOnce(new TargetSelector(this, "of_begin_next(float)",
					new Object[] { Float.valueOf(0) }), 4);

			if (gameState.bestScore == gameState.score) {
				AppPrefs.submitBestScore(gameState.difficulty, gameState.bestScore);
			}

			boolean levelup = gameState.addScore(gameState.level);
			of_play_achieve_adding(gameState.level);
			if (levelup) {
				of_play_achieve_level_up();
			}
		} else {
			scheduleOnce(new TargetSelector(this, "of_fail(float)",
					new Object[] { Float.valueOf(0) }), 2);
			// Every third fail posts a session event.
			gameState.failCount++; // 失败次数，作为广告弹出触点
			if (gameState.failCount % 3 == 0) {
				of_finish_one_level_play_full_ad();
			}
		}
	}

	/**
	 * Spins every gem and overlay three turns in 1 s and hides them at the end of that second; the
	 * selection frame is hidden at once.
	 */
	public void of_finish_one_level_effect() {
		// 这里的旋转和隐藏，是对每个宝石而言

		for (int i = 0; i < gameState.width; i++) {
			for (int j = 0; j < gameState.height; j++) {
				RotateBy action = (RotateBy) RotateBy.make(1, 360 * 3).autoRelease();
				sprites[i][j].runAction(action);

				IntervalAction action2 = (IntervalAction) Sequence.make(
						(FiniteTimeAction) DelayTime.make(1).autoRelease(),
						(FiniteTimeAction) Hide.make().autoRelease()).autoRelease();
				sprites[i][j].runAction(action2);

				RotateBy action3 = (RotateBy) RotateBy.make(1, 360 * 3).autoRelease();
				sprites_attr[i][j].runAction(action3);

				IntervalAction action4 = (IntervalAction) Sequence.make(
						(FiniteTimeAction) DelayTime.make(1).autoRelease(),
						(FiniteTimeAction) Hide.make().autoRelease()).autoRelease();
				sprites_attr[i][j].runAction(action4);
			}
		}
		sprite_selected_frame.setVisible(false);// 先把选定框隐藏

		WYPoint py1 = WYPoint.make(rMain.midX(), rScoreSelecting.maxY());
		float i_width = rMain.size.width;

		SoundManager.playSound(SoundManager.soundBlast);
	}

	/**
	 * Posts the session event one second later through the float overload.
	 */
	public void of_finish_one_level_play_full_ad() {
		scheduleOnce(new TargetSelector(this, "of_finish_one_level_play_full_ad(float)",
				new Object[] { Float.valueOf(0) }), 1.0f);
	}

	public void of_finish_one_level_play_full_ad(float f) {
		gameState.adConfigManager.postSessionEvent();
	}

	public void of_fire_wall_hide() {
		s_movie_fire_left.setVisible(false);
		s_movie_fire_right.setVisible(false);
	}

	/**
	 * Releases the old icons and starts an empty list; callers add icons afterwards.
	 */
	public void of_init_diamond_list_sprites() {
		if (diamond_list_sprites != null) {
			for (int j = 0; j < diamond_list_sprites.size(); j++) {
				Sprite s = (Sprite) diamond_list_sprites.get(j);
				if (s != null) {
					s.autoRelease();
				}
			}
		}
		diamond_list_sprites = new ArrayList();
	}

	/**
	 * Builds the three sprite grids only once, while sprites is still null and a board exists.
	 * Colours are clamped to 0 to 7 for the texture lookup. Each cell gets a gem, a bonus overlay
	 * and a hidden fire flash 1.5 cells wide added at z 5; empty cells and zero bonuses start
	 * hidden.
	 */
	public void of_init_sprites() {
		// 生成宝石的精灵阵列
		if (sprites == null && gameState.colors != null) {
			sprites = new Sprite[gameState.width][gameState.height];
			sprites_attr = new Sprite[gameState.width][gameState.height];
			sprites_fire = new Sprite[gameState.width][gameState.height];
			for (int i = 0; i < gameState.width; i++) {
				for (int ii = 0; ii < gameState.height; ii++) {
					// 正常状态图像
					int iii = gameState.colors[i][ii];
					if (iii < 0) {
						iii = 0;
					}
					if (iii > 7) {
						iii = 7;
					}

					int if_fire = gameState.getAttribute(i, ii);
					int bonus_type = gameState.getBonusType(i, ii);
					//燃烧1 普通0

					if (if_fire == 1) {
						sprites[i][ii] = Sprite
								.make(gameState.fireGemTextures[iii]);
					} else {
						sprites[i][ii] = Sprite
								.make(gameState.normalGemTextures[iii]);
					}

					sprites_attr[i][ii] = Sprite
							.make(gameState.bonusTextures[bonus_type]);

					gameState.playEffect(bonus_type, sprites_attr[i][ii]);

					float x = rMain.minX() + (ii + 0.5f) * boxlength;
					float y = rMain.maxY() - (i + 0.5f) * boxlength;
					sprites[i][ii].setPosition(x, y);
					sprites[i][ii].setContentSize(boxlength * 1,
							boxlength * 1);
					sprites[i][ii].setAutoFit(true);

					sprites_attr[i][ii].setPosition(x, y);
					sprites_attr[i][ii].setContentSize(boxlength * 1,
							boxlength * 1);
					sprites_attr[i][ii].setAutoFit(true);

					sprites_fire[i][ii] = Sprite
							.make(R.drawable.movie_f1);
					sprites_fire[i][ii].setVisible(false);
					sprites_fire[i][ii].setPosition(x, y);
					sprites_fire[i][ii].setContentSize(boxlength * 1.5f,
							boxlength * 1.5f);
					sprites_fire[i][ii].setAutoFit(true);

					if (iii == 0) {
						sprites[i][ii].setVisible(false);
						sprites_attr[i][ii].setVisible(false);
					}

					if (bonus_type == 0) {
						sprites_attr[i][ii].setVisible(false);
					}
					addChild(sprites[i][ii]);
					addChild(sprites_attr[i][ii]);
					addChild(sprites_fire[i][ii], 5);

					sprites[i][ii].autoRelease(true);
					sprites_attr[i][ii].autoRelease(true);
					sprites_fire[i][ii].autoRelease(true);
				}

			}
				
		}
	}

	/**
	 * Order matters: rectangles first, then the backgrounds and HUD sprites that are placed on
	 * them.
	 */
	public void of_layer_game_reset_memory() {
		of_init_rect_new();
		of_set_background_new();
		of_init_label_button_new();
	}

	public void of_play_achieve_adding_sound(float f) {
		SoundManager.playSound(SoundManager.soundAchieveAdd);
	}

	/**
	 * Plays 20 star bursts 0.2 s apart on the achievement star, the last starting at 3.8 s.
	 */
	public void of_play_achieve_level_up() {
		SoundManager.playSound(SoundManager.soundLevelUp);
		particle_manager.of_play_particle_fireup(1);
		for (int i = 0; i < 20; i++) {

			of_once("of_play_achieve_level_up_post_one(float)", 0.2f * i);
		}
	}

	/**
	 * Each burst is a new star that grows fivefold and fades out within 0.5 s.
	 */
	public void of_play_achieve_level_up_post_one(float f) {
		Sprite s1 = this.of_create_label_sprite(r_achieve_star,
				R.drawable.pic_acheive_star);
		s1.autoRelease();
		ScaleTo act = (ScaleTo) ScaleTo.make(0.5f, 1, 5).autoRelease();
		FadeTo act2 = (FadeTo) FadeTo.make(0.5f, 255, 0).autoRelease();
		s1.runAction(act);
		s1.runAction(act2);
		SoundManager.playSound(SoundManager.soundAchieveAdd);
	}

	/**
	 * Shows the hint hand after idle time, unless it is already visible. Type 3 asks findHint,
	 * whose x is used as the row and y as the column, and places the hand 0.3 cell right of and
	 * below that cell's centre. Type 1 asks findSwapHint for two cells and moves the hand from the
	 * second to the first every second. Type 2 gets no hint.
	 */
	public void of_play_clicked_info() {
		if ( sprite_movie_hand == null || sprite_movie_hand.isVisible() == true) {
			return;
		}

		if (gameState.gameType == 3) {
			WYPoint point;
			point = gameState.findHint();
			point= of_get_sprite_point( (int)point.x,(int)point.y);
			
			point.x = point.x + 0.3f * boxlength;
			point.y = point.y - 0.3f * boxlength;
			
			if( point!=null) {
				sprite_movie_hand.stopAllActions();
				sprite_movie_hand.runAction(of_get_movie_hand());
				sprite_movie_hand.setPosition(point);
				sprite_movie_hand.setVisible(true);				
			}

		}

		if (gameState.gameType == 1) {
			Point[] points;
			points = gameState.findSwapHint();
			if( points!=null) {
				if( points.length==2) {
					Point p= points[0];
					Point p2= points[1];
					if(p!=null && p2!=null) {
					WYPoint wp1=of_get_sprite_point(p.x, p.y);
					WYPoint wp2=of_get_sprite_point(p2.x, p2.y);

					wp1.x= wp1.x+ 0.3f * boxlength;
					wp1.y =wp1.y - 0.3f * boxlength;
					wp2.x= wp2.x+ 0.3f * boxlength;
					wp2.y =wp2.y - 0.3f * boxlength;
					
					MoveTo act = (MoveTo) MoveTo.make(1.0f, wp2.x, wp2.y, wp1.x, wp1.y).autoRelease();
					RepeatForever rep = (RepeatForever) RepeatForever.make(act).autoRelease();
					sprite_movie_hand.stopAllActions();
					sprite_movie_hand.runAction(rep);
					sprite_movie_hand.setVisible(true);				
				}
				
			}
		}

		}
		
	}

	/**
	 * Shakes every collected icon for 1.5 s.
	 */
	public void of_play_diamond_list_effect() {
		// 顶部药丸抖动的效果

		int size = diamond_list_sprites.size();
		for (int i = 0; i < size; i++) {
			IntervalAction act = (IntervalAction) Shake.make(1.5f, 10).autoRelease();
			((Sprite) diamond_list_sprites.get(i)).runAction(act);
		}

		SoundManager.playSound(SoundManager.soundBlast);

	}

	/**
	 * ieffect 1 to 4 pick the combo banners, 11 next level and 12 lose, which also play a sound.
	 * Modes 1 and 2 slide the banner in from above or below in 0.1 s, hold it 2 s and hide it.
	 * Mode 3 pulses in place: 1.5 to 0.8, 0.8 to 1.2, back to 0.8, up to 1.2, down to 0.6, then a
	 * 0.5 s fade, 1.5 s in all. Any other value returns without animating.
	 */
	public void of_play_effect(int ieffect, int mode) {
		// 进出的效果
		Sprite s;

		WYSize rpp = Director.getInstance().getWindowSize();
		switch (ieffect) {
		case 1:
			s = sprite_combo_1;
			break;
		case 2:
			s = sprite_combo_2;
			break;
		case 3:
			s = sprite_combo_3;
			break;

		case 4:
			s = sprite_combo_4;
			break;
		case 11:
			s = sprite_effect_nextlevel;
			SoundManager.playSound(SoundManager.soundNextLevel);
			break;

		case 12:
			s = sprite_effect_lose;
			SoundManager.playSound(SoundManager.soundLose);
			break;

		default:
			return;
		}

		s.setAutoFit(true);

		FiniteTimeAction show, dis_appear, delaytime;
		IntervalAction action;
		show = (FiniteTimeAction) Show.make().autoRelease();
		dis_appear = (FiniteTimeAction) Hide.make().autoRelease();
		delaytime = (FiniteTimeAction) DelayTime.make(2).autoRelease();

		float mx = rEffectCenterLabel.midX();
		float my = rEffectCenterLabel.midY();

		float h = rEffectCenterLabel.size.height / 2;
		switch (mode) {
		case 1: // 由上而下
			action = (IntervalAction) Sequence.make(
					show,
					(IntervalAction) MoveTo.make(0.1f, mx, rpp.height + h, mx, my).autoRelease(),
					delaytime, dis_appear).autoRelease();

			s.setAlpha(255);
			break;

		case 2: // 由下而上

			action = (IntervalAction) Sequence.make(
					show,
					(IntervalAction) MoveTo.make(0.1f, mx, h * -1, mx, my).autoRelease(),
					delaytime, dis_appear).autoRelease();

			s.setAlpha(255);
			break;
		case 3: // 原地缩放
			s.setVisible(true);
			s.setAlpha(255);

			IntervalAction actionScale1 = (IntervalAction) ScaleTo.make(0.2f, 1.5f, 0.8f)
					.autoRelease();
			IntervalAction actionScale2 = (IntervalAction) ScaleTo.make(0.2f, 0.8f, 1.2f)
					.autoRelease();
			IntervalAction actionScale3 = (IntervalAction) ScaleTo.make(0.1f, 0.8f, 1.2f)
					.autoRelease();
			IntervalAction actionScale4 = (IntervalAction) ScaleTo.make(0.3f, 1.2f, 0.6f)
					.autoRelease();
			IntervalAction actionFade = (IntervalAction) FadeOut.make(0.5f).autoRelease();

			action = (IntervalAction) Sequence
					.make(actionScale1, actionScale2,
							(IntervalAction) actionScale2.reverse().autoRelease(),
							actionScale3, actionScale4, actionFade,
							dis_appear).autoRelease();

			break;

		default:
			return;
		}
		s.runAction(action);
	}

	/**
	 * Small particle burst at (x, y) in the given colour, a fifth of a cell in size.
	 */
	public void of_play_effect_exp(float f, float x, float y, int if_color) {
		of_play_particle_explorsion(0, WYPoint.make(x, y), gameState.particleTextures[if_color],
				boxlength / 5);
	}

	/**
	 * Shakes every visible gem for 1.5 s; the combo sound plays once per row.
	 */
	public void of_play_finish_shake() {
		IntervalAction action;

		for (int i = 0; i < gameState.width; i++) {
			for (int ii = 0; ii < gameState.height; ii++) {
				if (sprites[i][ii].isVisible() == true) {
					action = (IntervalAction) Shake.make(1.5f, 2).autoRelease();
					sprites[i][ii].runAction(action);
				}
			}
			SoundManager.playSound(SoundManager.soundBigCombo);
		}

	}

	public void of_play_music_diamond() {
		SoundManager.playMusic(gameState.activity, R.raw.music_menu);
	}

	/**
	 * The banner grows from 0.3 to full size and fades in over 0.3 s, stays 3 s, then hides.
	 */
	public void of_play_next_level() {
		sprite_effect_nextlevel.setScale(0.3f);

		ScaleTo action3 = (ScaleTo) ScaleTo.make(0.3f, 0.3f, 1)
				.autoRelease();
		FadeTo action4 = (FadeTo) FadeTo.make(0.3f, 50, 255)
				.autoRelease();

		sprite_effect_nextlevel.runAction(action3);
		sprite_effect_nextlevel.runAction(action4);

		IntervalAction action = (IntervalAction) Sequence.make(
				(FiniteTimeAction) Show.make().autoRelease(),
				(FiniteTimeAction) DelayTime.make(3).autoRelease(),
				(FiniteTimeAction) Hide.make().autoRelease())
				.autoRelease();
		sprite_effect_nextlevel.runAction(action);

		SoundManager.playSound(SoundManager.soundNextLevel);
	}

	public void of_play_next_stage_sound(float dt) {
		SoundManager.playSound(SoundManager.soundFinish);
	}

	/**
	 * The badge starts at the window centre at triple size and shrinks to normal while flying to
	 * its HUD slot in 1 s; the sunlight behind it appears after 1 s.
	 */
	public void of_play_pass_level() {
		// 达到目标分数，过关图片从屏幕中央飞到顶部

		WYSize rpp = Director.getInstance().getWindowSize();

		float halfheight = rpp.height / 2;
		float halflength = rpp.width / 2;

		sPassPicture.setPosition(halflength, halfheight);
		sPassPicture.setVisible(true);
		IntervalAction action = (IntervalAction) ScaleTo.make(1f, 3, 1).autoRelease();
		MoveTo move = MoveTo.make(1f, halflength, halfheight,
				rPassPicture.midX(), rPassPicture.midY());

		sPassPicture.runAction(move);
		sPassPicture.runAction(action);

		Sequence seq = (Sequence) Sequence.make(
				(DelayTime) DelayTime.make(1).autoRelease(), 
				(Show) Show.make().autoRelease()).autoRelease();
		sPassPictureBack.runAction(seq);
		SoundManager.playSound(SoundManager.soundPassLevel);
	}

	/**
	 * Drops every gem into place from above. Row 0, the top, starts highest and falls longest:
	 * with 8 rows it starts 16 cells above the board top and takes 1.76 s, while row 7 starts 2
	 * cells above and takes 0.22 s. Odd columns start 0.3 cell higher and take 0.05 s longer.
	 */
	public void of_play_screen_init() {
		// 所有宝石从上方落入各自位置

		float f_len = 0.22f;

		for (int i = 0; i < gameState.width; i++) {
			f_len = 0.22f * (gameState.width - i);
			for (int ii = 0; ii < gameState.height; ii++) {
				MoveTo moveTo;
				float x, y, y2, f_time;
				MoveTo moveTo2;

				x = sprites[i][ii].getPositionX();
				y = sprites[i][ii].getPositionY();
				y2 = rMain.maxY()
						+ (gameState.width - i)
						* boxlength
						* 2;
				if ((ii % 2) == 1) {
					y2 = y2 + boxlength * 0.3f;
					f_time = f_len + 0.05f;
				} else {
					f_time = f_len;
				}
				try {
					moveTo = (MoveTo) MoveTo.make(f_time, x, y2, x, y)
							.autoRelease();
					moveTo2 = ((MoveTo) moveTo.copy_3().autoRelease());
					sprites[i][ii].runAction(moveTo);
					sprites_attr[i][ii].runAction(moveTo2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)",
				new Object[] { Float.valueOf(0) }), 0.3f);
		scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)",
				new Object[] { Float.valueOf(0) }), 0.6f);
		scheduleOnce(new TargetSelector(this, "of_play_screen_init_sound(float)",
				new Object[] { Float.valueOf(0) }), 0.9f);
	}

	public void of_play_screen_init_sound(float f) {
	}

	/**
	 * The banner grows from 0.3 to full size and fades in over 0.3 s, stays 2 s, then hides.
	 */
	public void of_play_time_over(float f) {
		sTimeOver.setScale(0.3f);

		ScaleTo action3 = (ScaleTo) ScaleTo.make(0.3f, 0.3f, 1)
				.autoRelease();
		FadeTo action4 = (FadeTo) FadeTo.make(0.3f, 50, 255)
				.autoRelease();
		sTimeOver.runAction(action3);
		sTimeOver.runAction(action4);

		IntervalAction action = (IntervalAction) Sequence.make(
				(FiniteTimeAction) Show.make().autoRelease(),
				(FiniteTimeAction) DelayTime.make(2).autoRelease(),
				(FiniteTimeAction) Hide.make().autoRelease())
				.autoRelease();
		sTimeOver.runAction(action);
		SoundManager.playSound(SoundManager.soundTimeOver);
	}

	/**
	 * The one-second penalty applies only while more than 2 s remain, so a wrong tap cannot run
	 * the clock out. The filter is removed from the cloned texture the wrong tap put on this
	 * sprite.
	 */
	public void of_play_touch_error_post(float f) {
		if (gameState.timeLeft > 2) {
			gameState.timeLeft = gameState.timeLeft - 1;
		}
		if (sprite_last_touch_error != null) {
			sprite_last_touch_error.getTexture().setColorFilter(null);
			sprite_last_touch_error.getTexture().applyFilter();
		}
	}

	
	/**
	 * Estimates label width as scale times DP(i_size_2) times the character count and moves the
	 * label left by half of it; "1234" at scale 1 moves left by 2 * DP(i_size_2).
	 */
	public void of_reset_number_centre(AtlasLabel rs, WYRect r, float i_size_2) {
		float k = rs.getScaleX();
		float width2 = k * DP(i_size_2) * rs.getText().length();

		rs.setPosition(r.midX() - width2 / 2, r.midY());
	}

	
	/**
	 * The current score shows lastScore, which lags gameState.score until each score pop arrives;
	 * the achievement texts come from levelIndex and progressPercent.
	 */
	public void of_reset_number_show() {

		numberMaxScore.setText(String.format("%d", gameState.bestScore));
		numberCurrentScore.setText(String.format("%d", gameState.lastScore));
		numberLevel.setText(String.format("%d", gameState.level));
		numberTargerScore.setText(String.format("%d",
				gameState.targetScore));
		numberScoreSelecting.setText(String.format("%d", 0));
		numberScoreSelecting.setVisible(false);
		number_achieve_stage.setText(String.format("%d", gameState.levelIndex));
		number_achieve_percent.setText(gameState.progressPercent + "%");
	}

	/**
	 * Redraws every cell from the board and moves sprites back to their cell centres, undoing
	 * positions left by drop and refill. It stops with a log if the board's dimensions differ from
	 * width and height; exceptions are logged instead of thrown.
	 */
	public void of_reset_sprites() {
		try {
			if (sprites == null) {
				of_init_sprites();
			}

			if (gameState.colors.length != gameState.width) {
				Log.e("XXXXX", "XXXXX of_reset_sprites  g.screen.length="
						+ gameState.colors.length + " g.rowcount=" + gameState.width);
				return;
			}
			if (gameState.colors[0].length != gameState.height) {
				Log.e("XXXXX",
						"XXXXX of_reset_sprites  g.screen[0].length="
								+ gameState.colors[0].length
								+ " g.columncount="
								+ gameState.height);
				return;
			}
			for (int i = 0; i < gameState.width; i++) {
				for (int ii = 0; ii < gameState.height; ii++) {

					if (gameState.colors[i][ii] <= 0) {
						sprites[i][ii].setVisible(false);
						sprites_attr[i][ii].setVisible(false);
					} else {
						int iii = gameState.colors[i][ii];
						int if_fire = gameState.getAttribute(i, ii);
						int bonus_type = gameState.getBonusType(i, ii);

						if (if_fire == 1) {
							sprites[i][ii].setTexture(gameState.fireGemTextures[iii]);
						} else {
							sprites[i][ii].setTexture(gameState.normalGemTextures[iii]);
						}
						sprites_attr[i][ii]
								.setTexture(gameState.bonusTextures[bonus_type]);
						gameState.playEffect(bonus_type, sprites_attr[i][ii]);

						sprites[i][ii].setVisible(true);
						if (bonus_type > 0) {
							sprites_attr[i][ii].setVisible(true);
						} else {
							sprites_attr[i][ii].setVisible(false);
						}
					}

					float x = rMain.minX() + (ii + 0.5f) * boxlength;
					float y = rMain.maxY() - (i + 0.5f) * boxlength;
					sprites[i][ii].setPosition(x, y);

					sprites_attr[i][ii].setPosition(x, y);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("XXXXX", "XXXXX of_reset_sprites "+e.toString());
		}
	}

	/**
	 * Called when a score pop or the finish bonus arrives; only the shown counter changes.
	 */
	public void of_score_adding_one(float f, int addValue) {
		gameState.lastScore += addValue;

		of_reset_number_show();
	}

	/**
	 * Crops the HUD achievement bar like the dialog bar: a front rectangle 96 base units wide at
	 * 25 percent leaves 24.
	 */
	public void of_set_achieve_bar(float f) {
		Texture2D tx = s_achieve_front.getTexture();
		float width = r_achieve_front.size.width * gameState.progressPercent
				/ 100f;
		WYRect r = WYRect.make(r_achieve_front.minX(),
				r_achieve_front.minY(), width, r_achieve_front.size.height);
		WYRect RTex = WYRect.make(0, 0, tx.getWidth()
				* gameState.progressPercent / 100f, tx.getHeight());
		s_achieve_front.setTextureRect(RTex);

		s_achieve_front.setContentSize(r.size.width, r.size.height);
		s_achieve_front.setPosition(r.midX(), r.midY());

	}

	/**
	 * Picks the enabled or disabled texture for each HUD toggle from the current sound flags.
	 */
	public void of_set_button_pic_by_status() {

		Texture2D t;

		if (SoundManager.musicEnabled) {
			t = Texture2D.make(R.drawable.button_music);
		} else {
			t = Texture2D.make(R.drawable.button_music_disabled);
		}
		sButtonMusic.setTexture(t);

		if (SoundManager.isSoundEnabled()) {
			t = Texture2D.make(R.drawable.button_sound);
		} else {
			t = Texture2D.make(R.drawable.button_sound_disabled);
		}
		sButtonSound.setTexture(t);

	}

	public void of_show_message() {
	}

	/**
	 * Ticks every 0.1 s. While a dialog is open it only reschedules itself. It stops for good when
	 * ib_stop_timer is set or status is not 1; of_begin_load_do and of_begin_next start it again.
	 * Reaching zero while idle starts the finish; during a chain it keeps ticking below zero and
	 * of_action_clear_onetouch_done starts the finish instead.
	 */
	public synchronized void of_timer_gaming(float dt) {
		if (ib_dialog_enabled == true) {// 有弹出显示的对话框不计时，稍后再试
			scheduleOnce(new TargetSelector(this, "of_timer_gaming(float)",
					new Object[] { Float.valueOf(0.1f) }), 0.1f);
			return;
		}
		if (ib_stop_timer || gameState.status != 1) {
			return;
		}
		Long ltCurrent = android.os.SystemClock.uptimeMillis();
		Long lDuring = ltCurrent - il_last_touch_time;
		// During animations the idle clock restarts instead of showing the hint hand.
		if (lDuring > 2000) { // 长时间未触摸，播放提示手势
			if (ib_can_exit_and_savegame) {
				of_play_clicked_info();
			} else {
				il_last_touch_time = android.os.SystemClock.uptimeMillis();
			}
		}

		gameState.timeLeft -= 0.1f;
		// The warning sound plays on the tick where timeLeft is within 0.05 s of 8.
		if (Math.abs(gameState.timeLeft - 8) <= 0.05f) {
			SoundManager.playSound(SoundManager.soundTimeWarning);
		}
		of_set_time_left_show();

		if (gameState.timeLeft <= 0 && ib_can_exit_and_savegame) {
			ib_stop_timer = true;
			gameState.moveCount = 0;
			gameState.pendingAdd = 0;
			of_action_clear_finish_0(0);
		} else {
			scheduleOnce(new TargetSelector(this, "of_timer_gaming(float)",
					new Object[] { Float.valueOf(0.1f) }), 0.1f);
		}

	}

	/**
	 * The parent handler runs first. Tools are then ignored during a chain or after time runs out;
	 * button 7 is the clock and 0 to 6 the snow tools.
	 */
	@Override
	public void of_tool_do(int ii_buttonId) {
		super.of_tool_do(ii_buttonId);

		if (ib_can_exit_and_savegame == false || ib_stop_timer) {
			return; // 动画运行过程中禁止触发
		}

		if (ii_buttonId == 7) {
			of_tool_do_clock();
		}
		if (ii_buttonId >= 0 && ii_buttonId < 7) {
			of_tool_do_snow(ii_buttonId);
		}
	}

	/**
	 * Toggles music, stores the choice under "ibmusic", and restarts the game track when turned
	 * on.
	 */
	public void onButtonMusicClicked() {
		of_button_down_imitate(sButtonMusic);

		if (SoundManager.musicEnabled) {
			SoundManager.musicEnabled = false;
			AppPrefs.putBooleanPref(gameState.activity, "ibmusic", false);
			SoundManager.pauseMusic();
		} else {
			SoundManager.musicEnabled = true;
			AppPrefs.putBooleanPref(gameState.activity, "ibmusic", true);
			of_play_music_diamond();

		}
		of_set_button_pic_by_status();
	}

	public void onButtonPauseClicked() {
		// 只有处于等待状态且没有对话框时才可以暂停
		if (this.ib_can_exit_and_savegame == false) {
			return;
		}
		if (ib_dialog_enabled) {
			return;
		}
		of_button_down_imitate(sButtonPause);
		this.of_dialog_pause();
	}

	/**
	 * Toggles sound effects and stores the choice under "ibsound".
	 */
	public void onButtonSoundClicked() {
		of_button_down_imitate(sButtonSound);
		if (SoundManager.isSoundEnabled()) {
			SoundManager.setSoundEnabled(false);
			AppPrefs.putBooleanPref(gameState.activity, "ibsound", false);
		} else {
			SoundManager.setSoundEnabled(true);
			AppPrefs.putBooleanPref(gameState.activity, "ibsound", true);
		}
		of_set_button_pic_by_status();
	}

	/**
	 * Tests the three HUD rectangles one by one; the music and sound ones lie outside the window,
	 * so in practice only pause is reached.
	 */
	public void onTouchButton(WYPoint pe) {

		if (rButtonMusic.containsPoint(pe)) {
			onButtonMusicClicked();
		}
		if (rButtonSound.containsPoint(pe)) {
			onButtonSoundClicked();
		}
		if (rButtonPause.containsPoint(pe)) {
			onButtonPauseClicked();
			// Pause-button taps are counted, refused ones included. Every third tap posts
			// a session event.
			gameState.pauseTapCount++;
			if (gameState.pauseTapCount % 3 == 0) {
				of_finish_one_level_play_full_ad();
			}
		}
	}

	/**
	 * Turns a touch into row and column by truncating the distance from the board's top-left in
	 * cells. With the board at (0, 80), 480 tall and boxlength 60, a touch at (130, 400) gives row
	 * (560 - 400) / 60 = 2 and column 130 / 60 = 2. Moves are accepted only when idle and while
	 * the timer runs; types 1 and 2 reset the combo first.
	 */
	public void onTouchMain(WYPoint pe) {
		int
		i, i1;
		if (rMain.containsPoint(pe)) {
			float l_x;

			l_x = pe.x - rMain.minX();
			i1 = (int) ((rMain.maxY() - pe.y) / boxlength); // 行
			i = (int) (l_x / boxlength); // 列

			if (i >= 0 && i < gameState.height && i1 >= 0
					&& i1 < gameState.width && ib_can_exit_and_savegame && ib_stop_timer == false) {
				if (gameState.gameType == 1) {
					gameState.hintCount = 0;
					onTouchMain_diamond_1(i1, i);
				} else if (gameState.gameType == 2) {
					gameState.hintCount = 0;
					onTouchMain_diamond_2(i1, i);
				} else if (gameState.gameType == 3) {
					onTouchMain_diamond_3(i1, i);
				}		
			}

			
		}
	}

	/**
	 * The back key is always consumed: with a dialog open it goes to of_dialog_key_back, when idle
	 * it opens the pause dialog, and during a chain it does nothing.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		boolean ib_used = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (ib_dialog_enabled == true) {
				of_dialog_key_back();
			} else if (ib_can_exit_and_savegame) {
				of_dialog_show(0);
			}
			ib_used = true;
		}

		return ib_used;

	}

	/**
	 * Every touch-down restarts the idle clock and hides the hint hand. With a dialog open only
	 * the dialog sees the touch. Otherwise the point is saved for swipes and offered in turn to
	 * the board, the HUD buttons and the tool panel; false is returned.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		boolean ib_used = false;
		float x, y;
		
		il_last_touch_time = android.os.SystemClock.uptimeMillis();
		
		if (sprite_movie_hand != null) {
			sprite_movie_hand.setVisible(false);
		}

		WYPoint pe = Director.getInstance().convertToGL(event.getX(), event.getY());
		x = pe.x;
		y = pe.y;

		if (ib_dialog_enabled == true) {
			ib_used = true;
			of_dialog_clicked(x, y);
			return ib_used;
		}

		p_last_down = pe;
		// 对话框打开时不处理主区域和设置栏按钮
		ib_used = false;

		onTouchMain(pe);
		onTouchButton(pe);
		gameState.toolController.panel.touchTools(pe);

		return ib_used;
	}

	/**
	 * While a dialog is open the lift is consumed; otherwise only type 1 uses it, for the swipe
	 * check, and false is returned.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		
		boolean ib_used= true;
		if( ib_dialog_enabled) {
			return ib_used;
		}
		if( gameState.gameType !=1) {
			return false;
		}
			onTouchEndMain_exchange_diamond(Director.getInstance().convertToGL(event.getX(), event.getY()));
			return false;
	}

}

/*
 * Builds the game screen once in onCreate; afterwards it only relays pause, resume, stop and
 * destroy to the ad manager's static hooks and pauses music on pause.
 */
package com.tortador.diamond;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import unnamed.AdConfigManager;
import unnamed.DiamondBoard;
import unnamed.SoundManager;
import unnamed.ToolController;

/**
 * The start: the engine view as content, one board, and a scene with the play layer. The ad
 * manager comes after the view because it adds its banner to the content.
 */
public class PubWiEngineActivity extends Activity {

	/**
	 * Public; tests read it to reach the board the running scene plays on.
	 */
	public DiamondBoard board;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window calls come before setContentView, as Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Sound is initialised before any board or layer exists.
		SoundManager.init(this);
		setContentView(new WYGLSurfaceView(this));
		board = new DiamondBoard(this);
		board.adConfigManager = new AdConfigManager(this, 0);
		board.toolController = new ToolController(this);
		Scene scene = Scene.make();
		// The layer is built only after both controllers are set on the board.
		scene.addChild(new LayerGame(board));
		Director.getInstance().runWithScene(scene);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.pauseMusic();
		AdConfigManager.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdConfigManager.onActivityResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdConfigManager.onActivityStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdConfigManager.onActivityDestroy();
	}
}

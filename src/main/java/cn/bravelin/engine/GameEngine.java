/*
 * Keeps one shared GameEngine that holds the Android handler and context, the AndEngine engine,
 * the current scene and background, and the static flags read elsewhere in the game. Its event-bus
 * methods all forward to an EventDispatcher that initEvents creates, so initEvents must run before
 * any listener is added or any event is sent. updateScale stores a fit-to-screen scale and the
 * reference size. showToast puts its text in a field and hands the display work to ToastTask on
 * the UI thread. release cancels the toast, drops every reference and clears the shared instance.
 */
package cn.bravelin.engine;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;
import cn.bravelin.engine.asset.AppContext;
import cn.bravelin.engine.events.EventBus;
import cn.bravelin.engine.events.EventDispatcher;
import cn.bravelin.engine.events.EventListener;
import cn.bravelin.engine.events.GameEvent;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;

public class GameEngine implements EventBus {
	private static GameEngine instance = null; 
	
	// Global Flag
	public static String packageTag = null;
	public final static boolean debug = false;
	
	public static boolean soundOn = true;
	public static boolean paused = false;
	public static boolean vibrateOn = true;
	public static boolean debugLog = false;
	public static boolean autoRotate = true;
	
	public static String fontDir = "game123/font/";
	
	public static String analyticsTag = "TRENDS";
	public final static int splashMode = 1;
	
	private Handler handler;
	private Context context;
	private Engine engine;

	private Scene scene;
	private Background background;
	protected EventDispatcher dispatcher;

	private int screenWidth;
	private int screenHeight;
	private float scale;
	
	/**
	 * Package-private so that ToastTask can read toastText and replace toast when it runs on the
	 * UI thread.
	 */
	Toast toast;
	String toastText;
	
	/**
	 * Builds the instance on first use; after release() the next call builds a new one whose
	 * fields are all empty again.
	 */
	public static GameEngine getInstance() {
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}
	
	
	/**
	 * Clearing the static instance means later getInstance() callers get a fresh engine, while
	 * anyone still holding this object now sees null references and a null dispatcher.
	 */
	public void release(){
		
		if(toast != null){
			toast.cancel();
			toast = null;
		}
		
		handler = null;
		context = null;
		engine = null;
		scene = null;
		background = null;
		dispatcher = null;
		
		instance = null;
	}
	
	/**
	 * A new dispatcher replaces the old one, so any listeners registered before this call are
	 * lost.
	 */
	public void initEvents(){

		dispatcher = new EventDispatcher();

	}

	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public Engine getEngine() {
		return engine;
	}
	public void setEngine(Engine engine) {
		this.engine = engine;
	}
	public Scene getScene() {
		return scene;
	}
	public void setScene(Scene scene) {
		this.scene = scene;
	}

	@Override
	public void addListener(String type, EventListener listener) {
		dispatcher.addListener(type, listener);
	}


	@Override
	public void dispatchEvent(GameEvent event) {
		dispatcher.dispatchEvent(event);
	}
	@Override
	public void clearListeners() {
		dispatcher.clearListeners();
	}


	@Override
	public void removeListener(String type, EventListener listener) {
		dispatcher.removeListener(type, listener);
	}


	@Override
	public boolean hasListener(String type) {
		return dispatcher.hasListener(type);
	}


	/**
	 * Scale is the smaller of the width and height ratios, so the reference size fits the screen.
	 * The stored width and height are the reference size.
	 */
	public void updateScale(int screenWidth, int screenHeight, int refWidth, int refHeight) {
		// With a 1080x1920 screen and a 720x1280 reference, both ratios are 1.5, so scale is 1.5;
		// with a 1080x1600 screen the ratios are 1.5 and 1.25, so scale is 1.25.
		scale = Math.min(screenWidth*1F/refWidth, screenHeight*1F/refHeight);
		this.screenWidth = refWidth;
		this.screenHeight = refHeight;
	}
	
	
	public float getScale() {
		return scale;
	}


	public Background getBackground() {
		return background;
	}


	public void setBackground(Background background) {
		this.background = background;
	}
	
	/**
	 * The text is stored before the task is posted, and ToastTask reads the field only when it
	 * runs, so two quick calls can both show the later text; AppContext.activity must be set.
	 */
	public void showToast(String text){
		toastText = text;
		AppContext.activity.runOnUiThread(new ToastTask(this));
	}


	/**
	 * Returns 0 until updateScale has run.
	 */
	public int getScreenWidth() {
		return screenWidth;
	}


	public int getScreenHeight() {
		return screenHeight;
	}
	
	

}

/*
 * Runs the game: create() queues the texture atlas, sounds and music in an AssetManager and builds
 * five fonts, then render() polls the manager until everything is loaded, builds Media and opens
 * the intro. From there screens move intro, level list, level, sub level, driven by callbacks that
 * report int codes. Loaded assets, fonts, data and media sit in static fields for the rest of the
 * game, and the current level number lives in MyData.currentLevelID. Each screen change and event
 * is passed to the platform through IHandler, as an ON_* code to sendMessage and a screen name to
 * trackScreen.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.boontaran.Callback;
import com.boontaran.games.StageGame;
import com.fendeto.games.benworld.levels.Level;
import com.fendeto.games.benworld.levels.Level01;
import com.fendeto.games.benworld.levels.Level02;
import com.fendeto.games.benworld.levels.Level03;
import com.fendeto.games.benworld.levels.Level04;
import com.fendeto.games.benworld.levels.Level05;
import com.fendeto.games.benworld.levels.Level06;
import com.fendeto.games.benworld.levels.Level07;
import com.fendeto.games.benworld.levels.Level08;
import com.fendeto.games.benworld.levels.Level09;
import com.fendeto.games.benworld.levels.Level10;
import com.fendeto.games.benworld.levels.Level11;
import com.fendeto.games.benworld.levels.Level12;
import com.fendeto.games.benworld.levels.Level13;
import com.fendeto.games.benworld.levels.Level14;
import com.fendeto.games.benworld.levels.Level15;
import com.fendeto.games.benworld.levels.Level16;
import com.fendeto.games.benworld.levels.Level17;
import com.fendeto.games.benworld.levels.Level18;
import com.fendeto.games.benworld.levels.Level19;
import com.fendeto.games.benworld.levels.Level20;
import com.fendeto.games.benworld.levels.Level21;
import com.fendeto.games.benworld.levels.Level22;
import com.fendeto.games.benworld.levels.Level23;
import com.fendeto.games.benworld.levels.Level24;
import com.fendeto.games.benworld.levels.Level25;
import com.fendeto.games.benworld.levels.Level26;
import com.fendeto.games.benworld.levels.Level27;
import com.fendeto.games.benworld.levels.Level28;
import com.fendeto.games.benworld.levels.Level29;
import com.fendeto.games.benworld.levels.Level30;
import com.fendeto.games.benworld.levels.SubLevel;

public class benworld extends Game {

	/**
	 * Codes 111 to 128, one per constant, sent to the platform handler so it can react, for
	 * example by showing or hiding ads.
	 */
	static public final int ON_INTRO = 111;
	static public final int ON_LEVEL_LIST = 112;
	static public final int ON_LEVEL = 113;
	static public final int ON_PAUSED = 114;
	static public final int ON_RESUMED = 115;
	static public final int ON_EXIT = 116;
	static public final int ON_LEVEl_COMPLETED = 117;
	static public final int ON_LEVEL_FAILED = 118;
	static public final int ON_CLICK_RATE = 119;
	static public final int ON_CLICK_FACE = 120;
	static public final int ON_CLICK_MORE = 121;
	static public final int ON_CLICK_BUY = 122;
	static public final int ON_CLICK_EXIT = 123;
	static public final int ON_HIDE_BANNER = 124;
	static public final int SHOW_FULL_ADMOB = 125;
	static public final int ON_CLICK_PURCHASE = 126;
	static public final int ON_CLICK_RESTORE = 127;
	static public final int SHOW_FULL_ADMOB_HOUSE = 128;

	/**
	 * Shared across screens; atlas and media stay null until assetsCompleted runs, and the fonts
	 * are set in create().
	 */
	static public TextureAtlas atlas;
	static public BitmapFont font30, font33, font24,font36,font120;
	static public Data data;
	static public Media media;
	static public int countDebug = 0;

	static public boolean showVirtualButton = true;

	private Intro intro;
	private Level level;
	private SubLevel subLevel;

	private FPSLogger fpsLogger = new FPSLogger();
	private AssetManager manager;
	private IHandler handler;

	private LevelList levelList;
	/**
	 * True from construction until assetsCompleted, so render() polls the asset manager only while
	 * loading.
	 */
	private boolean loadAssets;

	/**
	 * The app size is fixed at 960 by 540 here, before create() runs.
	 */
	public benworld(IHandler handler) {
		this.handler = handler;
		StageGame.setAppSize(960, 540);
		loadAssets = true;
	}

	// Reacts to the event codes sent by levels and sub levels
	private Callback levelCallback = new Callback() {

		@Override
		public void onCall(String value) {
		}

		@Override
		public void onCall(int value) {

			// showLevelList sets the new screen first, then hideLevel drops the level references.
			if (value == Level.COMPLETED) {
				showLevelList();
				hideLevel();
				media.stopMusic("level");
			} else if (value == Level.RESTART_LEVEL) {
				hideLevel();
				media.stopMusic("level");
				showLevel(MyData.currentLevelID);
			} else if (value == Level.SHOW_FULL) {
				handler.sendMessage(SHOW_FULL_ADMOB);
			} else if (value == Level.SHOW_FULL_HOUSE_ADS) {
				handler.sendMessage(SHOW_FULL_ADMOB_HOUSE);
			} else if (value == Level.NEXT_LEVEL) {
				hideLevel();
				media.stopMusic("level");
				// The bound matches the last case in showLevel: from 29 the player goes to level
				// 30, and from 30 back to the list, because showLevel has no case for 31.
				if (MyData.currentLevelID < 30) {
					MyData.currentLevelID++;
					showLevel(MyData.currentLevelID);
				} else showLevelList();
			} else if (value == Level.START_SUB_LEVEL) {

				// The sub level comes from the current level, so START_SUB_LEVEL needs a level on screen.
				subLevel = level.getSubLevel();

				showSubLevel(subLevel);

			} else if (value == Level.SHOW_RESULT) {
				media.playSound("completed");
				benworld.this.handler.sendMessage(ON_LEVEl_COMPLETED);
				media.stopMusic("level");
				media.stopMusic("underwater");
			}
			else if (value == Level.BACK_TO_LIST) {
				media.stopMusic("level");
				media.stopMusic("underwater");
			}
			else if (value == Level.ON_FAILED) {
				handler.sendMessage(ON_LEVEL_FAILED);
				media.stopMusic("underwater");
				media.stopMusic("level");
				media.playSound("failed");
			} else if (value == Level.ON_PAUSED) {
				handler.sendMessage(ON_PAUSED);
				// Pause stops whichever track fits the hero's water state, and resume restarts the
				// same one.
				if(level.getHero().isInWater()) media.stopMusic("underwater");
				else media.stopMusic("level");
			} else if (value == Level.ON_RESUMED) {
				handler.sendMessage(ON_RESUMED);
				if(level.getHero().isInWater()) media.playMusic("underwater",true);
				else media.playMusic("level", true);
			} else if (value == Level.HERO_READ_SIGN) {
				media.stopMusic("level");
			} else if (value == Level.HERO_CLOSE_SIGN) {
				media.playMusic("level", true);
			} else if (value == Level.HERO_TALKING) {
				media.stopMusic("level");
			} else if (value == Level.HERO_STOP_TALKING) {
				media.playMusic("level", true);
			} else if (value == Level.HERO_IN_WATER) {
				// Leaving water is split in two codes: HERO_OUT_WATER only stops the underwater
				// track, and HERO_OUT_WATER2 starts the level track.
				media.playMusic("underwater",true);
				media.stopMusic("level");
			} else if (value == Level.HERO_OUT_WATER) {
				media.stopMusic("underwater");
			} else if (value == Level.HERO_OUT_WATER2) {
				media.playMusic("level",true);
			} else if (value == SubLevel.COMPLETED) {
				media.playMusic("level",true);
				hideSubLevel();
				handler.sendMessage(ON_HIDE_BANNER);
			}

		}
	};

	/**
	 * Called once, when manager.update() first reports done. atlas and media are set before
	 * initGame so the intro and later screens can use them.
	 */
	private void assetsCompleted() {

		loadAssets=false;

		atlas = manager.get("images/assets.atlas",TextureAtlas.class);

		media = new Media(manager);

		initGame();

	}

	/**
	 * Only clears the fields; the caller switches screens itself.
	 */
	private void hideLevel() {
		level = null;
		subLevel = null;
	}

	/**
	 * Copies the sub level's data back into the level and detaches the sub level's callback, so it
	 * sends no more codes. The screen then returns to the same level instance, which is not
	 * rebuilt.
	 */
	private void hideSubLevel() {
		level.setData(subLevel.getData());
		subLevel.setCallback(null);
		subLevel = null;
		setScreen(level);
	}


	private void initGame() {

		showIntro();

	}

	private void showIntro() {
		intro = new Intro();
		setScreen(intro);
		intro.setCallback(new Callback() {

			@Override
			public void onCall(String value) {
			}

			@Override
			public void onCall(int value) {

				if (value == Intro.CLOSED) {
					hideIntro();
					showLevelList();
				} else if (value == Intro.RATE) {
					handler.sendMessage(ON_CLICK_RATE);
				} else if (value == Intro.FACE) {
					handler.sendMessage(ON_CLICK_FACE);
				} else if (value == Intro.MORE) {
					handler.sendMessage(ON_CLICK_MORE);
				} else if (value == Intro.BUY) {
					handler.sendMessage(ON_CLICK_BUY);
				} else if (value == Intro.EXIT) {
					handler.sendMessage(ON_CLICK_EXIT);
				}

			}

		});

		handler.trackScreen("Intro");

		handler.sendMessage(ON_INTRO);

	}

	/**
	 * Ids 1 to 30 each map to one level class. Any other id assigns nothing, and the null check
	 * below throws only if no earlier level is still held.
	 */
	private void showLevel(int levelId) {

		handler.sendMessage(ON_LEVEL);

		switch (levelId) {
		case 1:
			level = new Level01();
			break;
		case 2:
			level = new Level02();
			break;
		case 3:
			level = new Level03();
			break;
		case 4:
			level = new Level04();
			break;
		case 5:
			level = new Level05();
			break;
		case 6:
			level = new Level06();
			break;
		case 7:
			level = new Level07();
			break;
		case 8:
			level = new Level08();
			break;
		case 9:
			level = new Level09();
			break;
		case 10:
			level = new Level10();
			break;
		case 11:
			level = new Level11();
			break;
		case 12:
			level = new Level12();
			break;
		case 13:
			level = new Level13();
			break;
		case 14:
			level = new Level14();
			break;
		case 15:
			level = new Level15();
			break;
		case 16:
			level = new Level16();
			break;
		case 17:
			level = new Level17();
			break;
		case 18:
			level = new Level18();
			break;
		case 19:
			level = new Level19();
			break;
		case 20:
			level = new Level20();
			break;
		case 21:
			level = new Level21();
			break;
		case 22:
			level = new Level22();
			break;
		case 23:
			level = new Level23();
			break;
		case 24:
			level = new Level24();
			break;
		case 25:
			level = new Level25();
			break;
		case 26:
			level = new Level26();
			break;
		case 27:
			level = new Level27();
			break;
		case 28:
			level = new Level28();
			break;
		case 29:
			level = new Level29();
			break;
		case 30:
			level = new Level30();
			break;
		}

		if (level == null) {
			throw new Error("Level not defined yet");
		}

		// Asks the JVM to collect garbage before the new level is shown.
		System.gc();
		
		setScreen(level);

		// The callback is attached after setScreen, so the level reports its codes to
		// levelCallback from here on.
		level.setCallback(levelCallback);

		handler.trackScreen("Level_" + level.getLevelId());

		media.playMusic("level", true);
	}

	private void showSubLevel(SubLevel subLevel) {
		// Mirrors hideSubLevel: the level's data goes into the sub level now and comes back when
		// it completes.
		subLevel.setData(level.getData());
		setScreen(subLevel);
		subLevel.setCallback(levelCallback);

		handler.trackScreen("SubLevel_" + subLevel.getLevelId());

	}

	@Override
	public void create() {

		// Lets the game handle the Android back key itself rather than have the system close the
		// app.
		Gdx.input.setCatchBackKey(true);

		data = new Data();

		// The load calls only queue files; the loading itself happens step by step in render()
		// through manager.update().
		manager = new AssetManager();
		manager.load("images/assets.atlas", TextureAtlas.class);

		manager.load("sounds/click.mp3", Sound.class);
		manager.load("sounds/coin.mp3", Sound.class);
		manager.load("sounds/explosion.mp3", Sound.class);
		manager.load("sounds/explosion2.mp3", Sound.class);
		manager.load("sounds/explosion3.mp3", Sound.class);
		manager.load("sounds/get_jewel.mp3", Sound.class);
		manager.load("sounds/hit.mp3", Sound.class);
		manager.load("sounds/hit2.mp3", Sound.class);

		manager.load("sounds/jump.mp3", Sound.class);
		manager.load("sounds/clink.mp3", Sound.class);
		manager.load("sounds/clink2.mp3", Sound.class);
		manager.load("sounds/landing.mp3", Sound.class);
		manager.load("sounds/harvest_fruit.mp3", Sound.class);
		manager.load("sounds/eat.mp3", Sound.class);
		manager.load("sounds/failed.mp3", Sound.class);
		manager.load("sounds/completed.mp3", Sound.class);

		manager.load("music/level_music.mp3", Music.class);
		manager.load("music/underwater.mp3", Music.class);

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/Timoteo.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Mipmaps with MipMapLinearNearest keep scaled-down text smooth, and Linear is used for
		// magnification.
		parameter.genMipMaps = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
		parameter.magFilter = Texture.TextureFilter.Linear;

		// Each font gets glyphs only for its characters string, so text outside that set won't
		// render. font33 and font24 add '-', font24 also adds '$', and font120 has digits only.
		parameter.size = 30;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'";
		font30 = generator.generateFont(parameter);

		parameter.size = 33;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?-'";
		font33 = generator.generateFont(parameter);

		parameter.size = 24;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%$,.:!?-'";
		font24 = generator.generateFont(parameter);

		parameter.size = 36;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890%,.:!?'";
		font36 = generator.generateFont(parameter);

		parameter.size = 120;
		parameter.characters = "1234567890";
		font120 = generator.generateFont(parameter);

		// The generator is disposed only after all five fonts are built; the fonts it produced are
		// kept.
		generator.dispose();

	}

	public Intro getIntro() {
		return intro;
	}

	protected void hideIntro() {
		intro = null;
	}

	protected void hideLevelList() {
		levelList = null;
	}

	@Override
	public void render() {
		// The current screen is drawn first; while assets load no screen has been set yet.
		super.render();

		if(loadAssets){
			// update() returns true once all queued assets are loaded, and assetsCompleted clears
			// loadAssets, so it runs only once.
			if(manager.update()) assetsCompleted();
		}

	}

	protected void showLevelList() {
		// A new LevelList is built on each visit.
		levelList = new LevelList();
		setScreen(levelList);
		levelList.setCallback(new Callback() {

			@Override
			public void onCall(int value) {

				if (value == LevelList.LEVEL_SELECTED) {
					// showLevel must read selectedLevelId before hideLevelList nulls levelList;
					// the other way round would throw a NullPointerException.
					showLevel(levelList.selectedLevelId);
					hideLevelList();
				}

				if (value == LevelList.ON_BACK) {
					// Back builds a new intro, the same as at startup.
					showIntro();
					hideLevelList();
				}

			}

			@Override
			public void onCall(String value) {

			}
		});

		handler.trackScreen("Level List");

		handler.sendMessage(ON_LEVEL_LIST);

	}

}

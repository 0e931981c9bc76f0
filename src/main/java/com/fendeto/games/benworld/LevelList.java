/*
 * Builds the level-selection screen: three swipeable pages of 15 level buttons each, a row of page
 * dots and a back button, over a full-screen background. The constructor fills the background
 * group, hands it to a ScrollLayer as content, and then adds the pages, whose buttons are unlocked
 * according to the saved level progress. The ScrollLayer's end-of-move callback keeps the
 * highlighted dot in step with the visible page. Choosing an unlocked level or going back fades in
 * a black overlay over half a second, then reports LEVEL_SELECTED or ON_BACK through call(), by
 * way of delayCall and onDelayCall.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.StageGame;

public class LevelList extends StageGame {
	/**
	 * Codes passed to call(): LEVEL_SELECTED after the fade that follows picking a level, ON_BACK
	 * on the back key or after the back-button fade.
	 */
	public static final int LEVEL_SELECTED = 1;
	public static final int ON_BACK = 2;

	/**
	 * Set by selectLevel just before the level_selected timer is scheduled.
	 */
	public int selectedLevelId;

	@Override
	protected void onDelayCall(String action) {
		if (action.equals("level_selected")) {
			call(LEVEL_SELECTED);
		} else if (action.equals("show_intro")) {
			call(ON_BACK);
		}
	}

	private ScrollLayer scroller;
	private Group dotGroup = new Group();
	/**
	 * Holds the full-screen background and becomes the ScrollLayer's content, so the scroller
	 * draws it beneath its pages.
	 */
	private Group gbackground = new Group();
	/**
	 * Read once when the screen is built. Levels up to this value plus one are unlocked, and the
	 * last one, 30, stays the highest.
	 */
	int curLevelProgress = Math.min(benworld.data.getLevelProgress(), 29);
	int id = 1;

	// page indicator dots
	private Image dot1 = new Image(benworld.atlas.findRegion("dot"));
	private Image dot2 = new Image(benworld.atlas.findRegion("dot"));
	private Image dot3 = new Image(benworld.atlas.findRegion("dot"));

	/**
	 * Each dot_down image is a backing drawn under the dot at the same X; only the dot over the
	 * current page is made visible.
	 */
	private Image dot_down1 = new Image(benworld.atlas.findRegion("dot_down"));
	private Image dot_down2 = new Image(benworld.atlas.findRegion("dot_down"));
	private Image dot_down3 = new Image(benworld.atlas.findRegion("dot_down"));

	// back
	private ImageButton backButton = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("bt_back")),
			new TextureRegionDrawable(benworld.atlas.findRegion("bt_back_down")));

	public LevelList() {
		// add background
		addBackground();
		// add scrool
		addScrollLayer();

		// add dots
		dotGroup.setWidth(dot_down1.getWidth() * 5);
		dotGroup.setHeight(dot_down1.getHeight());
		dotGroup.addActor(dot_down1);
		dotGroup.addActor(dot1);
		dotGroup.addActor(dot_down2);
		dotGroup.addActor(dot2);
		dotGroup.addActor(dot_down3);
		dotGroup.addActor(dot3);

		// Dots sit at 0, 2 and 4 dot widths, leaving a one-dot gap between each, which is why the
		// group is five dot widths wide.
		dot_down2.setX(2 * dot_down1.getWidth());
		dot2.setX(dot_down2.getX());

		dot_down3.setX(4 * dot_down1.getWidth());
		dot3.setX(dot_down3.getX());

		addChild(dotGroup);
		// back
		addChild(backButton);
		backButton.setPosition(9, 9);

		// Centres horizontally only; the vertical position is set in addPages from the page
		// tables.
		centerActorX(dotGroup);

		backButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackClicked();
			}
		});
	}

	private void addBackground() {
		Image bg = new Image(benworld.atlas.findRegion("bg_level"));
		fillScreen(bg, true, true);

		gbackground.addActor(bg);
	}

	private void addPages() {
		// Ends up holding the last page built, whose Y positions the dots.
		Table table = null;
		// Counts up across all three pages, so page 1 holds levels 1-15, page 2 levels 16-30 and
		// page 3 levels 31-45.
		int levelNumber = 0;

		ButtonLevel.onClickListener clicker = new ButtonLevel.onClickListener() {
			@Override
			public void onUp(int level) {
				// Locked buttons still report clicks here, and this check makes them do nothing;
				// with progress 4, only levels 1 to 5 respond.
				if (level <= curLevelProgress + 1) {
					selectLevel(level);
					benworld.media.playSound("click");

				}
			}
		};

		for (int i = 0; i < 3; i++) {

			table = new Table();
			for (int j = 0; j < 15; j++) {

				// A new row every 5 buttons gives each page 3 rows of 5.
				if (j % 5 == 0) {
					table.row();
				}

				levelNumber++;
				ButtonLevel button;

				// unlocked
				if (levelNumber <= curLevelProgress + 1) {

					button = new ButtonLevel(levelNumber, benworld.atlas.findRegion("bg_level_item"), true, false,
							clicker);
				}
				// locked and next coming soon
				else if (levelNumber > 30) {

					button = new ButtonLevel(levelNumber, benworld.atlas.findRegion("lock_level"), false, true, clicker);
					// only the first coming-soon button is shown
					if (levelNumber > 31) {
						// Levels 32 to 45 are hidden but still take their table cells, so page 3
						// keeps the same grid.
						button.setVisible(false);
					}
				}
				// locked
				else {
					button = new ButtonLevel(levelNumber, benworld.atlas.findRegion("lock_level"), false, false, clicker);
				}

				table.add(button).pad(20, 20, 0, 0);

			}
			// Each table becomes one scroller page; it is centred vertically and then raised by 5
			// units.
			scroller.addWidget(table);
			centerActorY(table);
			table.setY(5 + table.getY());
			System.out.print("Y Table = " + table.getY());

		}

		// Progress 0 to 15 starts on page 0 and progress 16 to 29 on page 1; for example, progress
		// 20 makes dot2 visible, so SelectPage(1) is called.
		if (curLevelProgress <= 15) {
			dot1.setVisible(true);
			dot2.setVisible(false);
			dot3.setVisible(false);
		} else if (curLevelProgress > 15) {
			dot1.setVisible(false);
			dot2.setVisible(true);
			dot3.setVisible(false);
		} else if (curLevelProgress > 30) {
			dot1.setVisible(false);
			dot2.setVisible(false);
			dot3.setVisible(true);
		}
		// SelectPage jumps without animation and fires EndMove, which sets the dots again from the
		// page index.
		scroller.SelectPage(dot2.isVisible() ? 1 : 0);

		// The table here is the third page; the dots sit one dot height above its bottom edge.
		dotGroup.setY(table.getY() + dot1.getHeight());
	}

	private void addScrollLayer() {
		// Each page is as wide as the app, so one page fills the screen and the ScrollLayer's
		// centring offset comes out as zero.
		scroller = new ScrollLayer(gbackground,
				StageGame.appWidth,
				StageGame.appHeight,
				StageGame.appWidth);
		addChild(scroller);

		ScrollLayer.onMoveListener moveListener = new ScrollLayer.onMoveListener() {

			@Override
			public void EndMove(int currentPage, int pageCount) {
				// currentPage is 0-based and derived from the scroll offset; any other value
				// leaves the dots unchanged.
				if (currentPage == 0) {
					dot1.setVisible(true);
					dot2.setVisible(false);
					dot3.setVisible(false);
				} else if (currentPage == 1) {
					dot1.setVisible(false);
					dot2.setVisible(true);
					dot3.setVisible(false);
				} else if (currentPage == 2) {
					dot1.setVisible(false);
					dot2.setVisible(false);
					dot3.setVisible(true);
				}
			}

			@Override
			public void StartMove() {

			}

		};
		scroller.setListener(moveListener);
		// Pages are built only after the listener is set, so the SelectPage call inside addPages
		// reaches it.
		addPages();
	}

	/**
	 * Stores the level in MyData and in selectedLevelId, then fades a black full-screen overlay
	 * from transparent to opaque over the same 0.5 s after which level_selected fires.
	 */
	private void selectLevel(int levelNumber) {
		MyData.currentLevelID = levelNumber;

		selectedLevelId = levelNumber;
		delayCall("level_selected", 0.5f);

		// A 2x2 black pixmap stretched over the screen serves as the overlay; the white tint with
		// alpha 0 keeps it black and makes it start invisible.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 2, 2);

		Image over = new Image(new Texture(pixmap));
		over.setSize(getWidth(), getHeight());
		addChild(over);

		over.setColor(1, 1, 1, 0);
		over.addAction(Actions.alpha(1, 0.5f));

		// The Texture has already been built from the pixmap, so the pixmap itself is no longer
		// needed.
		pixmap.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back and Escape leave at once, without the fade the back button uses; other keys go to
		// StageGame and its result is returned.
		boolean catched = true;
		switch (keycode) {
			case Keys.BACK:
			case Keys.ESCAPE:
				call(ON_BACK);
				benworld.media.playSound("click");
				break;
			default:
				catched = super.keyDown(keycode);
				break;
		}

		return catched;
	}

	// back
	protected void onBackClicked() {
		// Uses the same overlay fade as selectLevel; show_intro fires after 0.5 s and becomes
		// ON_BACK in onDelayCall.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 2, 2);

		Image over = new Image(new Texture(pixmap));
		over.setSize(getWidth(), getHeight());
		pixmap.dispose();

		over.setColor(1, 1, 1, 0);
		addChild(over);
		over.addAction(Actions.alpha(1, 0.5f));

		delayCall("show_intro", 0.5f);
		benworld.media.playSound("click");

	}
}

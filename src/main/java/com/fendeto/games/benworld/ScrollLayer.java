/*
 * Scene2d group that pages horizontally through equal-width sections, moved by drag, fling or the
 * page methods. All movement goes through amountX, the scroll offset in pixels, and stopSection,
 * the offset of the page it should settle on (page index times sectionWidth). Each act() places
 * the sections group from amountX, and either retargets stopSection to the nearest page while a
 * pan is in progress or steps amountX toward it. When the offset settles with no finger down, the
 * listener's EndMove fires once; StartMove fires on touch-down and when a page change is
 * requested.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class ScrollLayer extends Group {

	public interface onMoveListener {
		public void StartMove();
		public void EndMove(int currentPage, int pageCount);
		
	}
	
	/**
	 * Holds one widget per page, so its child count is the page count.
	 */
	private Group sections;	
	private float sectionWidth;
	private float sectionHeight;
	
	private float ScreenWidth;
	private float ScreenHeight;		
	
	/**
	 * A value of 0 shows the first page and (count-1)*sectionWidth shows the last.
	 */
	private float amountX = 0;
	private ActorGestureListener actorGestureListener;
	private Rectangle cullingArea = new Rectangle();
	/**The actor that first touch down and may be still in focus*/
	private Actor touchFocusedChild;
	
	/**
	 * 1-based page index, which fling uses to pick the neighbouring page; currentPage() is
	 * 0-based.
	 */
	private int currentSection = 1;
	private float flingSpeed = 1000;
	/**
	 * Cleared when movement starts and set again once EndMove has been sent, so EndMove fires once
	 * per settle.
	 */
	private boolean idle = true;
	private boolean isPress = false;
	private float overscrollDistance = 500;
	/**
	 * Pixels per second that move() uses to approach stopSection; at 60 fps that is 25 px a frame.
	 */
	private float speed = 1500;
	private float stopSection = 0;
	/**
	 * +1 when the offset must grow to reach stopSection and -1 when it must shrink; move() snaps
	 * to the target once the offset has passed it in that direction.
	 */
	private int direction = 0;
	private onMoveListener listener;
	
	public ScrollLayer(TextureAtlas.AtlasRegion background, float screenWidth, float screenHeight, 
			float sectionWidth) {
		super();
		addBackground(background);		
		init(screenWidth, screenHeight, sectionWidth);
	}
	
	public ScrollLayer(Group content, float screenWidth, float screenHeight, 
			float sectionWidth) {
		super();
		addActor(content);
		init(screenWidth, screenHeight, sectionWidth);
	}
	
	/**
	 * Centres against the real screen size from Gdx.graphics, not the sizes given to the
	 * constructor, using integer halves; a 1000-wide image on a 1280-wide screen gets x = 140, and
	 * an image larger than the screen gets a negative x.
	 */
	private void CenterBackground(Image background) {
		int width = (int)background.getWidth();	
		int height = (int)background.getHeight();

		int WScreen = Gdx.graphics.getWidth();
		int HScreen = Gdx.graphics.getHeight();

		int sobraW = WScreen - width;
		int sobraH = HScreen - height;

		int newX = sobraW / 2;
		int newY = sobraH / 2;

		background.setPosition(newX, newY);
	}
	
	private void addBackground(TextureAtlas.AtlasRegion background) {
		Image bg = new Image(background);
		CenterBackground(bg);
		bg.setZIndex(0);
		addActor(bg);
	}
	
	/**
	 * Gives the page nearest the offset as a 1-based index, clamped to 1..count; with sectionWidth
	 * 800 and amountX 1300, round(1.625)+1 = 3.
	 */
	private int calculateCurrentSection() {
		int value = Math.round(amountX / sectionWidth) + 1;
		
		if (value > sections.getChildren().size)
			value = sections.getChildren().size;
		else if (value < 1)
			value = 1;
		
		return value;
	}
	
	private int getSectionsCount() {
		return sections.getChildren().size;
	}
	
	private void init(float screenWidth, float screenHeight, float sectionWidth) {
		ScreenWidth = screenWidth;
		ScreenHeight = screenHeight;		
	    sections = new Group();
	    sections.setZIndex(1);
		// Added after the background or content from the constructor, so the pages draw on top of
		// it.
		addActor(sections);
		this.sectionWidth = sectionWidth;
		sectionHeight = screenHeight;
		
		actorGestureListener = new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// A fast fling moves one page: positive velocity (finger moving right) targets the
				// previous page and negative velocity the next. From currentSection 2 (index 1)
				// that means index 0 or 2, clamped by setStopSection; slower flings keep the
				// target set during the pan.
				if (Math.abs(velocityX) > flingSpeed) {
					if (velocityX > 0) {
						setStopSection(currentSection - 2);
					}
					else {
						setStopSection(currentSection);
					}
				}
				cancelTouchFocusedChild();
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// The offset moves opposite to the finger, so dragging left shows later pages, and
				// it follows the drag only while it is within overscrollDistance of the first and
				// last page offsets.
				if (amountX >= -overscrollDistance && amountX <= (sections.getChildren().size - 1) * sectionWidth + overscrollDistance) {
					amountX -= deltaX;
					cancelTouchFocusedChild();
				}
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
			}
			
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isPress = true;
				idle = false;
				if (listener != null)
					listener.StartMove();
				// Remembered so that a drag or fling can cancel its touch, which keeps a button
				// under the finger from acting on release.
				if (event.getTarget() instanceof Actor) touchFocusedChild = event.getTarget();
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isPress = false;
				// Once isPress is cleared, move() can settle and send EndMove.
				super.touchUp(event, x, y, pointer, button);
			}
		};
		addListener(actorGestureListener);
	}
	
	private void move(float delta) {
		// Settled and released: EndMove is sent once, guarded by idle.
		if (!isPress && amountX == stopSection) {
			if (!idle) {
				idle = true;
				if (listener != null)
					listener.EndMove(currentPage(), pageCount());
			}
		} else {			
			// Steps toward stopSection by speed*delta, snapping to it and refreshing
			// currentSection once a step has carried the offset past it.
			if (amountX < stopSection) {
				if (direction == -1) {
					amountX = stopSection;
					currentSection = calculateCurrentSection();
				}
				else
					amountX += speed * delta;				
			} else if (amountX > stopSection) {
				if (direction == 1) {
					amountX = stopSection;
					currentSection = calculateCurrentSection();		
				}
				else
					amountX -= speed * delta;				
			} 
		}
	}
	
	private void setStopSection(int newVal) {
		if (newVal < 0)
			newVal = 0;
		if (newVal > getSectionsCount() - 1)
			newVal = getSectionsCount() - 1;
		
		// Clamped to 0..count-1 first. direction is then set from the side the offset
		// approaches from.
		stopSection = newVal * sectionWidth;	
		
		if (amountX < stopSection)
			direction = 1;
		else
			direction = -1;
		
		
	}
	
	/**
	 * Keeps this screen moving right by one page.
	 */
	public void MoveToNextPage() 
	{
		// Compares against the target, not the current offset, so repeated calls during a move
		// queue further pages up to the last one.
		if (stopSection < (getSectionsCount() -1 ) * sectionWidth) 
		{
			idle = false;
			if (listener != null)
				listener.StartMove();
			
			stopSection += sectionWidth;
			direction = 1;
		}
	}
	
	/**
	 * Moves to a given page.
	 * 
	 * @param page
	 *            Page to go to.
	 */
	public void MoveToPage(int page) {
		
		if (page < 0 || page >= getSectionsCount())
			return;
		
		idle = false;		
		if (listener != null)
			listener.StartMove();
		
		
		float oldStopSection = stopSection;
		// Direction comes from the old target rather than the current offset.
		stopSection = page * sectionWidth;
		if(stopSection > oldStopSection)
			direction = 1;
		else 
			direction = -1;
	}

	/**
	 * Keeps this screen moving left by one page.
	 */
	public void MoveToPreviousPage() {
		// Steps the target back one page, stopping at page 0.
		if (stopSection > 0) 
		{
			idle = false;
			if (listener != null)
				listener.StartMove();
			stopSection -= sectionWidth;
			direction = -1;
		}
	}
	
	/**
	 * Jumps without animation: the offset and the target are both set to the page, so move() has
	 * nothing to do, and EndMove is sent at once; out-of-range pages, including any call made
	 * before pages are added, are ignored.
	 */
	public void SelectPage(int page) {
		if (page < 0 || page >= getSectionsCount())
			return;
		
		stopSection = page * sectionWidth;
		amountX = stopSection;
		currentSection = page + 1;
		idle = true;
		if (listener != null)
			listener.EndMove(currentPage(), pageCount());

	}
	
	
	
	@Override
	public void act(float delta) {
		super.act(delta);		
		// Shifting by half the screen minus half a section centres the current page; when
		// sectionWidth equals the screen width, the shift is just -amountX.
		sections.setX(-amountX + (ScreenWidth / 2f - sectionWidth / 2f));
		
		cullingArea.set((sections.getX() > 0) ? sections.getX() : -sections.getX(), sections.getY(), ScreenWidth, ScreenHeight);
		sections.setCullingArea(cullingArea);		
		
		// During a pan the target follows the page nearest the offset, so releasing without a
		// fling settles on that page.
		if (actorGestureListener.getGestureDetector().isPanning()) {
			setStopSection(calculateCurrentSection() - 1);
		}
		else
			move(delta);
	}
	
	public void addWidget(Actor widget) {
		// The n-th widget (0-based) starts at n*sectionWidth - 12 and is sized to one section;
		// pages must be added before SelectPage or paging, since those count these children.
		widget.setX(sections.getChildren().size * sectionWidth -12);
		widget.setY(0);
		widget.setWidth(sectionWidth);
		widget.setHeight(sectionHeight);
		sections.addActor(widget);
	}
	
	/**If there is a touched child, this cancels the touch focus so that the ActorGestureListener does not receive any additional touch events.*/
	void cancelTouchFocusedChild () {
		// Resets the touched actor's scale to 1 and cancels touch focus for every listener except
		// this gesture listener; any exception, such as when the layer is not on a stage, is
		// swallowed and the reference is still cleared.
		if (touchFocusedChild != null) {
			try {
				this.touchFocusedChild.setScale(1);
				getStage().cancelTouchFocusExcept(actorGestureListener, this);
			}catch(Exception ex) {
				
			}
			touchFocusedChild = null;
		}
	}
	
	public int currentPage() {
		// Gives the nearest page, 0-based and unclamped, so overscroll can yield -1: amountX -500
		// with width 800 gives round(-0.625) = -1.
		return Math.round(amountX / sectionWidth);
	}
	
	public Group getSections() {
		return sections;
	}
	public int pageCount() {
		return getSectionsCount();
	}
	
	public void setFlingSpeed(float value) {
		flingSpeed = value;
	}
	
	public void setListener(onMoveListener listener) {
		this.listener = listener;
	}
	
	public void setOverscrollDistance(float value) {
		overscrollDistance = value;
	}
	
	public void setSpeed(float value) {
		speed = value;
	}
}

/*
 * Draws one level tile: an image with its number, plus either a lock overlay or three jewel slots
 * that light up for jewels collected in that level. All visuals live in an inner group, mGroup,
 * whose origin is its centre, so press feedback can scale it about the middle while the outer
 * group keeps a fixed size. When a listener is supplied, the number label is added and a touch
 * listener shrinks the tile while it is pressed and reports the level id through onUp on a release
 * inside it. Jewel state is read once from the saved data when the tile is built.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.levels.Jewel;

public class ButtonLevel extends Group {

	@SuppressWarnings("unused")
	enum TYPE {
		LOCK, NO_STAR, ONE_STAR;
	}

	/**
	 * Receives the level id when a touch ends inside the tile.
	 */
	public  interface onClickListener {
		public void onUp(int id);
	}

	Group mGroup;
	Image img;
	Label label;
	private int id;
	Image imgLock;
	Image imgGem0_1;
	Image imgGem0_2;
	Image imgGem0_3;
	Image imgGem1;
	Image imgGem2;
	Image imgGem3;
	private boolean isUnlock;
	private onClickListener listener;

	public ButtonLevel(int index, TextureRegion textureRegion,boolean isUnlock,boolean lastLevel, onClickListener listener ) {
		id = index;
		this.isUnlock = isUnlock;
		// Assigned before addLabel runs, because addLabel checks it to decide whether to draw the
		// number.
		this.listener = listener;
		mGroup = new Group();

		img = new Image(textureRegion);
		img.setOrigin(img.getWidth()/2,img.getHeight()/2);
		mGroup.setSize(img.getWidth(), img.getHeight());
		mGroup.addActor(img);
		addLabel();

		if (!isUnlock) {
		
			// The last level shows the "coming" region instead of the ordinary lock.
			if(lastLevel){
				imgLock=new Image(benworld.atlas.findRegion("coming"));
				
			}else{
				imgLock = new Image(benworld.atlas.findRegion("lock_level"));	
			}
			
			mGroup.addActor(imgLock);
		} else {
			imgGem0_1 = new Image(benworld.atlas.findRegion("gem_level0"));
			imgGem0_2 = new Image(benworld.atlas.findRegion("gem_level0"));
			imgGem0_3 = new Image(benworld.atlas.findRegion("gem_level0"));
			
			
			// Middle slot: centred, then pulled left by a fifteenth of its width; e.g. a 100-wide
			// image and a 30-wide gem give 50 - 15 - 2 = 33.
			imgGem0_1.setX(img.getWidth()/2-imgGem0_1.getWidth()/2-imgGem0_1.getWidth()/15);
			imgGem0_1.setY(img.getY()+img.getHeight()/7);
			
			mGroup.addActor(imgGem0_1);
			
			// Side slots sit one gem width plus a tenth away from the middle; with a 30-wide gem
			// at x 33 they land at 0 and 66.
			imgGem0_2.setPosition(imgGem0_1.getX()-imgGem0_1.getWidth()-imgGem0_1.getWidth()/10, imgGem0_1.getY());
			imgGem0_3.setPosition(imgGem0_1.getX()+imgGem0_1.getWidth()+imgGem0_1.getWidth()/10, imgGem0_1.getY());
			
			// Tints the empty slots black at half alpha, so they show as dark shapes beneath the
			// coloured gems.
			imgGem0_1.setColor(0,0,0,0.5f);
			imgGem0_2.setColor(0,0,0,0.5f);
			imgGem0_3.setColor(0,0,0,0.5f);
			
			mGroup.addActor(imgGem0_2);
			mGroup.addActor(imgGem0_3);
			
			
			// Coloured gems are stacked on the slots and stay hidden until updateJewels finds the
			// matching jewel: imgGem2 covers the middle slot, imgGem1 the left and imgGem3 the
			// right.
			imgGem2 = new Image(benworld.atlas.findRegion("gem_level1"));
			imgGem2.setPosition(imgGem0_1.getX(),imgGem0_1.getY());
			imgGem1 = new Image(benworld.atlas.findRegion("gem_level2"));
			imgGem1.setPosition(imgGem0_2.getX(), imgGem0_2.getY());
			imgGem3 = new Image(benworld.atlas.findRegion("gem_level3"));
			imgGem3.setPosition(imgGem0_3.getX(),imgGem0_3.getY());

			mGroup.addActor(imgGem2);
			mGroup.addActor(imgGem1);
			mGroup.addActor(imgGem3);

			imgGem1.setVisible(false);
			imgGem2.setVisible(false);
			imgGem3.setVisible(false);

			updateJewels();

		}
		// The centre origin makes setScale in the touch listener shrink the tile toward its
		// middle.
		mGroup.setOrigin(mGroup.getWidth()/2,mGroup.getHeight()/2);
		setSize(mGroup.getWidth(), mGroup.getHeight());
		addActor(mGroup);

		if (listener != null)
			setListener();
	}

	

	private void addLabel() {
		
		if (listener != null) {
			Label.LabelStyle textButtonStyle = new Label.LabelStyle();
			textButtonStyle.font = benworld.font36;
			textButtonStyle.fontColor = new Color(Color.WHITE);

			label = new Label(id + "", textButtonStyle);
			label.setAlignment(Align.center);
	 
			// Centred horizontally; y is half the image height plus a fortieth of the label
			// height.
			label.setPosition(img.getWidth() / 2 - label.getWidth() / 2, img.getHeight() / 2 + label.getHeight()/40);
			label.setOrigin(label.getWidth()/2,label.getHeight()/2);
		
			// Not touchable, so hits land on the image beneath it; either way they reach mGroup's
			// listener.
			label.setTouchable(Touchable.disabled);
			mGroup.addActor(label);

		}

	}

	private void setListener() {
		
		mGroup.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Coordinates are local to mGroup, so this checks that the press falls inside the
				// unscaled tile.
				if (x>=0&&x<mGroup.getWidth()&&y>=0&&y<mGroup.getHeight()){
					mGroup.setScale(0.96f);
				}
			
				return super.touchDown(event, x, y, pointer, button);
			}
			
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
				
				// Dragging out restores full size, and dragging back in shrinks the tile again.
				if (x>=0&&x<mGroup.getWidth()&&y>=0&&y<mGroup.getHeight()){
					mGroup.setScale(0.96f);
				}else mGroup.setScale(1);
				
				super.touchDragged(event, x, y, pointer);
			}
			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				// Only a release inside the tile reports, and a release outside just ends the
				// press; the id is sent for locked tiles too, so the receiver can check isUnlock.
				if (x>=0&&x<mGroup.getWidth()&&y>=0&&y<mGroup.getHeight()&&listener!=null){
					listener.onUp(id);
				}
				
				// Full size is restored on every release, inside or out.
				mGroup.setScale(1);
				super.touchUp(event, x, y, pointer, button);
			}
			
		
		});

	}

	private void updateJewels() {

		// Ids of the jewels saved for this level.
		Array<Integer> levels = benworld.data.getJewels(getId());

		// Only ids 1 to 3 are checked; each one equal to Jewel.BLUE, GREEN or PURPLE shows its
		// gem, and any other value shows nothing.
		for (int i = 1; i < 4; i++) {
			if (levels.contains(i, true)) {

				if (i == Jewel.BLUE) {
					
					imgGem1.setVisible(true);
				}

				if (i == Jewel.GREEN) {
					imgGem2.setVisible(true);
				}

				if (i == Jewel.PURPLE) {
					imgGem3.setVisible(true);
				}

			}
		}
	}

	public int getId() {
		return id;
	}

	public boolean isUnlock() {
		return isUnlock;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUnlock(boolean mIsUnlock) {
		this.isUnlock = mIsUnlock;
	}
	
	
	


}

/*
 * Builds and plays an end-of-level overlay made of a dimmed backdrop, a title that slides down, a
 * rack showing the jewels held before and gained in the level, and then three buttons. create()
 * builds the actors hidden or off-screen, so it must run after the group has its size and before
 * the first act(), because act() drives the timeline that reveals them. act() adds elapsed time
 * into a small state machine and calls one reveal method each time the state changes. Each button
 * click plays a sound and fires a message event that names the chosen action.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageEvent;
import com.fendeto.games.benworld.benworld;

import java.util.Iterator;

public class LevelCompleted extends Group {
	private static final int SHOW_TITLE = 1;
	private static final int SHOW_JEWELS_RACK = 2;
	private static final int SHOW_JEWELS = 3;
	private static final int SHOW_COINS = 4;
	private static final int COUNT_COINS = 5;
	private static final int FINISH = 6;
	
	private ImageButton replayBtn;
	private ImageButton menuBtn;
	private ImageButton nextBtn;
	
	private int numCoins;
	private int totalCoins;
	private float coinScore;
	private int state;
	/**
	 * Holds the step last acted on; it starts at 0, so the first act() always sees a change and
	 * shows the title.
	 */
	private int oldState;
	/**
	 * Seconds summed by act(); this drives the timeline.
	 */
	private float time;
	private float countTime;
	
	/**
	 * Jewel ids owned before the level are shown when the rack appears, and ids gained in it are
	 * shown a step later; ids other than the three colours are ignored.
	 */
	private Array<Integer> oldJewels;
	private Array<Integer> newJewels;
	
	private Image bg;
	private Image boardBG;
	private Image title;
	private Image jblue,jgreen,jpurple;
	
	private Group rack;
	private Image coin;
	
	private Label coinLabel;
	
	public LevelCompleted(int numCoins,int totalCoins, Array<Integer> oldJewels, Array<Integer> newJewels){
		
		this.newJewels = newJewels;
		this.oldJewels = oldJewels;
		this.numCoins = numCoins;
		this.totalCoins = totalCoins;
		// Float division, so 3 of 4 coins gives 0.75; a totalCoins of 0 gives NaN or infinity
		// rather than throwing.
		this.coinScore = (float)numCoins/totalCoins;
		
		state = SHOW_TITLE;
	}
	
	private void finish(){
		// Slides the rack from its right-shifted start to the horizontal centre over one second,
		// keeping its height.
		rack.addAction(Actions.moveTo((this.getWidth()- rack.getWidth())/2, rack.getY(),1,Interpolation.fade));
		
		// Each button starts fully transparent and fades to opaque over one second; all three fade
		// together.
		replayBtn.setColor(1, 1, 1, 0);
		replayBtn.setVisible(true);
		replayBtn.addAction(Actions.alpha(1, 1));
		
		menuBtn.setColor(1, 1, 1, 0);
		menuBtn.setVisible(true);
		menuBtn.addAction(Actions.alpha(1, 1));
		
		nextBtn.setColor(1, 1, 1, 0);
		nextBtn.setVisible(true);
		nextBtn.addAction(Actions.alpha(1, 1));
		
	}
	
	private void showJewelsRack(){
		// The rack joins the group only at this step; create() hid its jewel icons, so only the
		// owned ones appear.
		this.addActor(rack);
		int id;
		Iterator<Integer> it = oldJewels.iterator();
		while(it.hasNext()){
			id = it.next();
			// jewel ids: 1 blue, 2 green, 3 purple
			if(id == Jewel.BLUE){
				jblue.setVisible(true);
			}
			if(id == Jewel.GREEN){
				jgreen.setVisible(true);
			}
			if(id == Jewel.PURPLE){
				jpurple.setVisible(true);
			}
		}
		
		
	}
	
	/**
	 * Reveals gained jewels on top of those already shown; a jewel that is in both lists just
	 * stays visible.
	 */
	private void showNewJewels(){
		int id;
		Iterator<Integer> it = newJewels.iterator();
		while(it.hasNext()){
			id = it.next();
			if(id == Jewel.BLUE){
				jblue.setVisible(true);
			}
			if(id == Jewel.GREEN){
				jgreen.setVisible(true);
			}
			if(id == Jewel.PURPLE){
				jpurple.setVisible(true);
			}
		}
	}
	
	private void showTitle(){
		// The title starts 10 units above the top edge and slides down in 0.4 s to sit 86 units
		// below it.
		title.addAction(Actions.moveTo(title.getX(),this.getHeight()-title.getHeight() - 86,0.4f,Interpolation.fade));
		this.addActor(title);
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		
		time += delta;
		
		// Timeline by elapsed seconds: title under 1, rack 1 to 2, new jewels 2 to 2.5, then
		// FINISH, which is never left. A frame advances one step at most, so none is skipped.
		if(state != FINISH){
			// At steady frame rates the steps begin near 0, 1, 2 and 2.5 seconds; after a single
			// 3-second frame, the title, rack, jewels and finish still run on four successive
			// frames.
			if(time <1 || oldState == 0){
				state = SHOW_TITLE;
			}else if(time < 2 || oldState == SHOW_TITLE){
				state = SHOW_JEWELS_RACK;
			}else if(time < 2.5 || oldState == SHOW_JEWELS_RACK){
				state = SHOW_JEWELS;
			}else{
				state = FINISH;
			}
			
		}
		
		
		// Reveal methods run only on the frame that enters a step, so actors are added and actions
		// queued once.
		if(state != oldState){
			oldState = state;
			if(state == SHOW_TITLE){
				showTitle();
			}else if(state == SHOW_JEWELS_RACK){
				showJewelsRack();
			}else if(state == SHOW_JEWELS){
				showNewJewels();
			}else if(state == FINISH){
				finish();
			}
		}
		
		
	}
	
	public void create(){
		
		// Two solid 2x2 pixmaps, black at 0.8 alpha for the full-screen dim and opaque black for
		// the centre board; the images stretch them to size.
		Pixmap pixmap = new Pixmap(2,2,Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0,0,0.8f);
		pixmap.fillRectangle(0, 0, 2, 2);
		
		Pixmap pixmapBG = new Pixmap(2,2,Pixmap.Format.RGBA8888);
		pixmapBG.setColor(0, 0,0,1);
		pixmapBG.fillRectangle(0, 0, 2, 2);
		
		bg = new Image(new Texture(pixmap));
		bg.setSize(this.getWidth(), this.getHeight());
		
		boardBG = new Image(new Texture(pixmapBG));
		// The board is half the group's width and its full height, centred horizontally.
		boardBG.setSize(this.getWidth()/2, this.getHeight());
		boardBG.setPosition(this.getWidth()/2 -boardBG.getWidth()/2, 0);
		
		// The textures already hold the pixel data, so the pixmaps can be freed.
		pixmap.dispose();
		pixmapBG.dispose();
		// Starts invisible and fades to 0.5 alpha over 0.3 s; with the pixmap's 0.8 alpha, the
		// backdrop ends at about 0.4 opacity.
		bg.setColor(1, 1, 1, 0);
		
		
		addActor(bg);
		addActor(boardBG);
		bg.addAction(Actions.alpha(0.5f, 0.3f));
		
		title = new Image(benworld.atlas.findRegion("level_completed"));
		title.setX((this.getWidth()-title.getWidth())/2);
		// Placed just above the top edge so showTitle() can slide it into view; it is not added to
		// the group until then.
		title.setY(10+this.getHeight());
		
		rack = new Group();
		Image rackImage = new Image(benworld.atlas.findRegion("jewels_rack2"));
		rack.addActor(rackImage);
		rack.setSize(rackImage.getWidth(), rackImage.getHeight());
		// Centred, then moved right by a tenth of its width and down by 40; finish() slides it
		// back to the centre.
		rack.setPosition((this.getWidth()-rack.getWidth())/2 +rack.getWidth()/10, (this.getHeight()-rack.getHeight())/2 -40);
		
		jblue = new Image(benworld.atlas.findRegion("jewel_blue_icon2"));
		// Jewel positions are local to the rack, so the icons move with it; green and purple
		// follow blue in a row with 22.22-unit gaps.
		jblue.setY(109.57f);
		jblue.setX(93.4f);
		rack.addActor(jblue);
		jblue.setVisible(false);
		
		jgreen = new Image(benworld.atlas.findRegion("jewel_green_icon2"));
		jgreen.setY(jblue.getY());
		jgreen.setX(jblue.getX() + jblue.getWidth() + 22.22f);
		rack.addActor(jgreen);
		jgreen.setVisible(false);
		
		jpurple = new Image(benworld.atlas.findRegion("jewel_purple_icon2"));
		jpurple.setY(jblue.getY());
		jpurple.setX(jgreen.getX() + jgreen.getWidth() + 22.22f);
		rack.addActor(jpurple);
		jpurple.setVisible(false);
		
		coin = new Image(benworld.atlas.findRegion("coin_label2"));
		coin.setPosition(94, 65);
		coin.setVisible(false);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font =benworld.font36;
		labelStyle.fontColor = new Color(0x469822ff);
		
		coinLabel = new Label("100%",labelStyle);
		coinLabel.setPosition(coin.getX() + coin.getWidth() + 14, 58);
		coinLabel.setText("0%");
		coinLabel.setVisible(false);
		
		
		TextureRegionDrawable smImageUp = new TextureRegionDrawable(benworld.atlas.findRegion("menu"));
		TextureRegionDrawable smImageDown = new TextureRegionDrawable(benworld.atlas.findRegion("menu_down"));
		
		TextureRegionDrawable rplImageUp = new TextureRegionDrawable(benworld.atlas.findRegion("replay"));
		TextureRegionDrawable rplImageDown = new TextureRegionDrawable(benworld.atlas.findRegion("replay_down"));
		
		TextureRegionDrawable nxtImageUp = new TextureRegionDrawable(benworld.atlas.findRegion("next"));
		TextureRegionDrawable nxtImageDown = new TextureRegionDrawable(benworld.atlas.findRegion("next_down"));
		
		this.replayBtn = new ImageButton(rplImageUp,rplImageDown);
		this.nextBtn = new ImageButton(nxtImageUp,nxtImageDown);
		this.menuBtn = new ImageButton(smImageUp,smImageDown);
		// Replay is centred and overlaps the rack's bottom by 0.6 of its own height; menu and next
		// sit 1.4 button widths to each side, so a 100-wide button leaves 40-unit gaps.
		replayBtn.setPosition((getWidth()/2) - (replayBtn.getWidth()/2), rack.getY() - replayBtn.getHeight()*0.6f);
		menuBtn.setPosition(replayBtn.getX() - 1.4f*menuBtn.getWidth(), replayBtn.getY());
		nextBtn.setPosition( replayBtn.getX() + 1.4f*replayBtn.getWidth(), replayBtn.getY());
		
		addActor(replayBtn);
		// Hidden until finish() fades the buttons in.
		replayBtn.setVisible(false);
		
		addActor(menuBtn);
		menuBtn.setVisible(false);
		
		addActor(nextBtn);
		nextBtn.setVisible(false);
		
		
		// The event is fired from this group rather than the button, and carries the action name
		// done, replay or next for a listener further up the tree.
		menuBtn.addListener(new ClickListener(){
			@Override
			public void clicked( InputEvent event,float x,float y ){
				benworld.media.playSound("click");
				fire(new MessageEvent("done"));
			}
		});
		
		replayBtn.addListener(new ClickListener(){
			@Override
			public void clicked( InputEvent event,float x,float y ){
				benworld.media.playSound("click");
				fire(new MessageEvent("replay"));
			}
		});
		
		nextBtn.addListener(new ClickListener(){
			@Override
			public void clicked( InputEvent event,float x,float y ){
				benworld.media.playSound("click");
				fire(new MessageEvent("next"));
			}
		});
		
		
	}

}

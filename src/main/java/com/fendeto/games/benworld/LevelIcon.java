/*
 * Draws one level tile: a background with a pressed variant, the level number, a rack of three
 * jewel slots, a coin percentage and a lock. Every tile is built locked and untouchable. setUnlock
 * reads the saved jewels and coin percentage for this level id from benworld.data and shows them,
 * and setLock hides them again. Touch handling only swaps the two backgrounds, while a capture
 * listener makes the tile itself the target of every event inside it.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.levels.Jewel;

public class LevelIcon extends Group{

	private Image bg;
	private Image bgDown;
	private Image lock;
	
	private Label label;
	
	private Image rack;
	private Image jblue;
	private Image jgreen;
	private Image jpurple;
	
	/**
	 * The level number; it supplies the label text and is the key for reads from benworld.data.
	 */
	private int id;
	
	private Image coin;
	private Label coinPerc;
	
	public LevelIcon(int id) 
	{
		this.id = id;
		
		bg = new Image(benworld.atlas.findRegion("level_icon"));
		addActor(bg);
		// The tile takes the size of the normal background, and every later position is measured
		// from it.
		setSize(bg.getWidth(), bg.getHeight());
		
		
		bgDown = new Image(benworld.atlas.findRegion("level_icon_down"));
		addActor(bgDown);
		

		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = benworld.font120;
		style.fontColor = new Color(0x1f1d14ff);
		label = new Label(String.valueOf(id), style);
		addActor(label);
		label.setX((getWidth() - label.getWidth()) / 2);
		label.setY(26);
		
		rack = new Image(benworld.atlas.findRegion("icon_jewel_rack"));
		addActor(rack);
		rack.setX((getWidth() - rack.getWidth()) / 2);
		rack.setY(28);
		
		jblue = new Image(benworld.atlas.findRegion("jewel_blue_icon3"));
		jgreen = new Image(benworld.atlas.findRegion("jewel_green_icon3"));
		jpurple = new Image(benworld.atlas.findRegion("jewel_purple_icon3"));

		addActor(jblue);
		addActor(jgreen);
		addActor(jpurple);
		
		// Jewel images sit 1.5 up and 1 in from the rack's corner. Each next one sits 6.8 to the
		// right of the previous one's right edge, in blue, green, purple order.
		jblue.setY(1.5f + rack.getY());
		jblue.setX(1 + rack.getX());
		
		jgreen.setY(jblue.getY());
		jgreen.setX(6.8f + jblue.getRight());
		
		jpurple.setY(jblue.getY());
		jpurple.setX(6.8f + jgreen.getRight());
		
		jblue.setVisible(false);
		jgreen.setVisible(false);
		jpurple.setVisible(false);
		
		Label.LabelStyle style2 = new Label.LabelStyle();
		style2.font = benworld.font30;
		style2.fontColor = new Color(0xd9c900ff);
		coinPerc = new Label("0",style2);
		addActor(coinPerc);
		coinPerc.setX((getWidth() - coinPerc.getWidth()) / 2);
		// The coin text sits 5 below the top edge, centred on the width of the initial "0", with
		// the coin icon 4 to its left.
		coinPerc.setY(getHeight() - coinPerc.getHeight() - 5);
		
		coin = new Image(benworld.atlas.findRegion("coin_label3"));
		addActor(coin);
		coin.setY(5 + coinPerc.getY());
		coin.setX(coinPerc.getX() - coin.getWidth() - 4);
		
		// Starts with the normal background shown and the pressed one hidden.
		onUp();	
		
		addCaptureListener(new EventListener()
		{
			@Override
			public boolean handle(Event event) 
			{
				// This listener runs in the capture phase, before the children see the event, and
				// retargets the event to the tile. Handlers therefore see the LevelIcon rather
				// than whichever image was hit.
				event.setTarget(LevelIcon.this);
				return true;
			}
			
		});
		
		addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				onDown();
				// Returning true claims the touch, which is needed for touchUp to be delivered and
				// the normal background to be restored.
				return true;
			}
			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				onUp();
			}
		});	
		
		lock = new Image(benworld.atlas.findRegion("lock"));
		// The lock is added after all other children, so it draws on top of them.
		addActor(lock);
		lock.setX(getWidth() - lock.getWidth() - 20);
		lock.setY(getHeight() - lock.getHeight() - 20);
		// Every icon starts locked; setUnlock must be called to show progress and accept touches.
		setLock();
	}

	private void onDown()
	{
		bg.setVisible(false);
		bgDown.setVisible(true);
	}
	
	private void onUp()
	{
		bg.setVisible(true);
		bgDown.setVisible(false);
	}
	
	
	/**
	 * Mengaktifkan label jewel jika jewel telah berhasil diperoleh sebelumnya.
	 */
	private void updateJewels()
	{
		
		Array<Integer> jewels = benworld.data.getJewels(getLevelId());
		// Only values 1 to 3 are tested, each against the Jewel constants, so at most the three
		// images can turn on. Nothing is hidden here; hiding is left to setLock.
		for (int i = 1; i < 4; i++)
		{
			if (jewels.contains(i, true))
			{
				if (i == Jewel.BLUE)  jblue.setVisible(true);
				if (i == Jewel.GREEN)jgreen.setVisible(true);
				if (i == Jewel.PURPLE)jpurple.setVisible(true);
			}
		}
	}
	
	public int getLevelId()
	{
		return id;
	}
	
	/**
	 * Untuk ditampilkan sebelum level terbuka/ dapat dimainkan.
	 */
	public void setLock()
	{
		
		lock.setVisible(true);
		
		jblue.setVisible(false);
		jgreen.setVisible(false);
		jpurple.setVisible(false);
		
		rack.setVisible(false);
		
		coinPerc.setVisible(false);
		coin.setVisible(false);
		
		setTouchable(Touchable.disabled);
		
	}
	

	/**
	 * Untuk ditampilkan ketika level telah terbuka.
	 */
	public void setUnlock()
	{
		lock.setVisible(false);
		
		
		rack.setVisible(true);
		updateJewels();
		
		// The coin icon and text appear only when a positive percentage is saved. With 0 they stay
		// hidden from setLock.
		if (benworld.data.getCoinPerc(getLevelId()) > 0 )
		{
			coin.setVisible(true);
			coinPerc.setVisible(true);
			coinPerc.setText(String.valueOf(benworld.data.getCoinPerc(getLevelId())) + "%");
		}
		
		setTouchable(Touchable.enabled);
	}
	
}

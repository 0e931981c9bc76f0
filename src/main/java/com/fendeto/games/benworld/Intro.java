/*
 * Builds the title screen: a full-screen background, a column of play, rate and more buttons with
 * face and buy or exit buttons beside the bottom one, and a title that drops in from above the
 * screen. All buttons start transparent, and a delayed call fades them in once the title has
 * landed. Each button and the back key become one of the class's integer codes passed to call().
 * The play button first fades the screen to black and only then reports CLOSED through a second
 * delayed call. The platform type decides which of buy and exit is shown.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.StageGame;

/**
 * Berisi splash image dari game. dispatch event ketika salah satu button ditekan.
 * 
 *@see CLOSED
 * @see RATE
 * @see FACE
 * @see MORE
 * @see BUY
 */
public class Intro extends StageGame {
	
	private ImageButton moreBtn;
	private ImageButton rateBtn;
	private ImageButton playBtn;
	private ImageButton faceBtn;
	private ImageButton buyBtn;
	private ImageButton exitBtn;
	
	
	/**
	 * Codes handed to call(). CLOSED is sent only after the play fade has finished; the others are
	 * sent as soon as a click or key arrives.
	 */
	public static final int CLOSED = 1;
	public static final int RATE = 2;
	public static final int FACE = 3;
	public static final int MORE = 4;
	public static final int BUY = 5;
	public static final int EXIT = 6;
	
	/**
	 * Building the intro.
	 */
	public Intro() 
	{
		Image bg = new Image(benworld.atlas.findRegion("intro_bg"));
		fillScreen(bg,true,true);
		addChild(bg);
		
		Group group = new Group();
		
		moreBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("more")),new TextureRegionDrawable(benworld.atlas.findRegion("more_down")));
		centerActorX(moreBtn);
		moreBtn.setColor(1,1,1,0);
		// The more button is the bottom of the column, raised a third of its own height, and every
		// other button is placed relative to it.
		moreBtn.setY( moreBtn.getHeight() / 3);
		group.addActor(moreBtn);
		
		rateBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("rate_btn")),new TextureRegionDrawable(benworld.atlas.findRegion("rate_btn_down")));
		rateBtn.setWidth(rateBtn.getWidth()*0.75f);
		rateBtn.setHeight(rateBtn.getHeight()*0.75f);
		centerActorX(rateBtn);
		rateBtn.setColor(1,1,1,0);
		// Each button sits above the previous one with a gap that is a fraction of the lower
		// button's height. For example, a more button 90 high sits at y 30, so rate sits at 30 +
		// 90 + 45 = 165.
		rateBtn.setY(moreBtn.getY() + moreBtn.getHeight() + moreBtn.getHeight() / 2 );
		group.addActor(rateBtn);
		
		playBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("play_btn")),new TextureRegionDrawable(benworld.atlas.findRegion("play_btn_down")));
		playBtn.setWidth(rateBtn.getWidth());
		playBtn.setHeight(rateBtn.getHeight());
		centerActorX(playBtn);
		playBtn.setColor(1,1,1,0);
		playBtn.setY(rateBtn.getY() + rateBtn.getHeight() + rateBtn.getHeight() / 4 );
		group.addActor(playBtn);
		
		faceBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("face")),new TextureRegionDrawable(benworld.atlas.findRegion("face_down")));
		// Face goes two more-button widths to the left, and buy and exit go two widths to the
		// right, each vertically centred on the middle of the more button.
		faceBtn.setX(moreBtn.getX() - moreBtn.getWidth() * 2);
		faceBtn.setY(moreBtn.getY() + moreBtn.getHeight() / 2 - faceBtn.getHeight() / 2);
		faceBtn.setColor(1,1,1,0);
		group.addActor(faceBtn);
		
		
		buyBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("buy")), new TextureRegionDrawable(benworld.atlas.findRegion("buy_down")));
		buyBtn.setX(moreBtn.getX() + moreBtn.getWidth() * 2);
		buyBtn.setY(moreBtn.getY() + moreBtn.getHeight() / 2 - buyBtn.getHeight() / 2);
		buyBtn.setColor(1,1,1,0);
		group.addActor(buyBtn);
		
		
		exitBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("exit")), new TextureRegionDrawable(benworld.atlas.findRegion("exit_down")));
		// Exit takes exactly the spot of the buy button. The platform check below hides buy on
		// Android and exit on iOS and desktop, so on those platforms only one of them fills the
		// spot.
		exitBtn.setX(moreBtn.getX() + moreBtn.getWidth() * 2);
		exitBtn.setY(moreBtn.getY() + moreBtn.getHeight() / 2 - exitBtn.getHeight() / 2);
		exitBtn.setColor(1,1,1,0);
		group.addActor(exitBtn);
		
		
		if (Gdx.app.getType().equals(ApplicationType.Android))
		{
			buyBtn.setVisible(false);
		}
		else if(Gdx.app.getType().equals(ApplicationType.iOS) || Gdx.app.getType().equals(ApplicationType.Desktop))
		{
			exitBtn.setVisible(false);
		}
		
		
		Image title = new Image(benworld.atlas.findRegion("title"));
		centerActorX(title);
		group.addActor(title);
		// The title starts 10 units above the top edge and bounces down over 0.5 s to a third of
		// the play button's height above that button.
		title.setY(10 + getHeight());
		title.addAction(Actions.moveTo(title.getX(),playBtn.getY() + playBtn.getHeight() + playBtn.getHeight() / 3,0.5f,Interpolation.bounceOut));
		float scale = Gdx.graphics.getHeight() / 640;
		group.setHeight(Gdx.graphics.getHeight());
		group.setWidth(group.getWidth() * scale);
		
		addChild(group);
		
	
		
		playBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				
				onPlayClicked();
				// Removing the listener after the first click stops a second tap from starting
				// another fade and sending another CLOSED.
				playBtn.removeListener(this);
			}
			
		});
		rateBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				onRateClicked();
			}
			
		});
		
		faceBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onFaceClicked();
			}
		});
		moreBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onMoreClicked();
			}
		});
		buyBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuyClicked();
			}
		});
		exitBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onExitClicked();
			}
		});
		

		
		benworld.media.playSound("clink");
		// 0.6 s is just past the 0.5 s title drop, so the buttons fade in after the title lands
		// (see onDelayCall).
		delayCall("show_play_btn", 0.6f);
	}
	
	private void onBuyClicked()
	{
		call(BUY);
		benworld.media.playSound("click");
	}
	
	private void onExitClicked()
	{
		benworld.media.playSound("click");
		call(EXIT);
		// Only desktop quits the application here; on other platforms this method just sends the
		// EXIT code.
		if (Gdx.app.getType().equals(ApplicationType.Desktop))Gdx.app.exit();
	}
	
	private void onFaceClicked()
	{
		call(FACE);
		benworld.media.playSound("click");
	}
	
	/**
	 * memberikan efek fade out dan memanggil event CLOSED.
	 */
	private void onPlayClicked()
	{
		// A black 2x2 texture stretched to the stage size and starting fully transparent serves as
		// the fade layer. It is added after everything else, so it covers every other child.
		Pixmap pix = new Pixmap(2,2,Pixmap.Format.RGBA8888);
		pix.setColor(0,0,0,1);
		pix.fillRectangle(0, 0, 2, 2);
		
		Image fadeLayer = new Image(new Texture(pix));
		fadeLayer.setSize(getWidth(), getHeight());
		pix.dispose();

		fadeLayer.setColor(1,1,1,0);
		addChild(fadeLayer);
		fadeLayer.addAction(Actions.alpha(1, 0.5f));
		// The delay matches the 0.5 s alpha action, so CLOSED is sent once the screen is fully
		// black.
		delayCall("play_clicked", 0.5f);
		benworld.media.playSound("click");
	}
	
	private void onRateClicked()
	{
		call(RATE);
		benworld.media.playSound("click");
	}
	
	private void onMoreClicked()
	{
		call(MORE);
		benworld.media.playSound("click");
	}
	
	
	/**
	 * handling keydown. telah men trap back key.
	 */
	@Override
	public boolean keyDown(int keyCode) {
		
		// Escape and the Android back key take the same path as the exit button. Returning true
		// keeps the key from reaching super.keyDown.
		if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) // handled back key on android
		{
			benworld.media.playSound("click");
			call(EXIT);
			if (Gdx.app.getType().equals(ApplicationType.Desktop))Gdx.app.exit();
			return true;
		}
		return super.keyDown(keyCode);
	}

	@Override
	protected void onDelayCall(String key) {
		// Both keys come from delayCall in this class: show_play_btn from the constructor and
		// play_clicked from onPlayClicked. Any other key does nothing.
		if (key.equals("show_play_btn"))
		{
			playBtn.addAction(Actions.alpha(1,0.3f));
			rateBtn.addAction(Actions.alpha(1,0.3f));
			moreBtn.addAction(Actions.alpha(1,0.3f));
			faceBtn.addAction(Actions.alpha(1,0.3f));
			buyBtn.addAction(Actions.alpha(1,0.3f));
			exitBtn.addAction(Actions.alpha(1,0.3f));
			benworld.media.playSound("clink2");
			
		}else if(key.equals("play_clicked"))
		{
			call(CLOSED);
		}
	}
}

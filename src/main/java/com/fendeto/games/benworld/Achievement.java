/*
 * Builds a panel that shows the hero's abilities, a jewel count and a coin percentage behind a
 * toggle: an open button and a close button sit at the same spot, and only one is visible at a
 * time. Clicking the visible button flips the state through setOpen or setClose, fires a
 * MessageEvent named "open" or "close" up the actor tree and plays the click sound, so a parent
 * listener decides what opening or closing means. The constructor lays out the background and
 * buttons, forces the closed state, then adds the content through create.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.MessageEvent;

public class Achievement extends Group {

	private Image bg;
	private ImageButton buttonOpen,buttonClose;
	/**
	 * Guards both click handlers so each button acts only in its matching state; setOpen and
	 * setClose keep it in step with button visibility.
	 */
	private boolean isOpen;
	private int numJewels;

	public Achievement(float w,int numJ) {
		numJewels=numJ;
		bg=new Image(benworld.atlas.findRegion("achievement_bg"));
		bg.setY(-32);
		// The background sits 32 units below the group's origin, so the group is 32 shorter than
		// the background; e.g. a 300-high background gives a 268-high group.
		setSize(w,bg.getY()+bg.getHeight());
		bg.setX((getWidth()-bg.getWidth())/2);
		addActor(bg);


		buttonOpen=new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("achievement_btn")),new TextureRegionDrawable(benworld.atlas.findRegion("achievement_btn_down")));
		buttonOpen.setX((getWidth()-buttonOpen.getWidth())/2);
		buttonOpen.setY(220);
		addActor(buttonOpen);
		buttonOpen.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(!isOpen){
					setOpen();
					fire(new MessageEvent("open"));
					benworld.media.playSound("click");
				}
			}
		});
		

		buttonClose=new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("achievement_close_btn")),new TextureRegionDrawable(benworld.atlas.findRegion("achievement_close_btn_down")));
		buttonClose.setX((getWidth()-buttonClose.getWidth())/2);
		buttonClose.setY(buttonOpen.getY());
		addActor(buttonClose);
		buttonClose.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isOpen){
					setClose();
					fire(new MessageEvent("close"));
					benworld.media.playSound("click");
				}
			}
		});

		
		// Must run after both buttons exist, since it changes their visibility; it leaves the
		// panel closed with only the open button showing.
		setClose();
		create();

	}
	

	private void create(){
		
		//icon
		Image heroIcon=new Image(benworld.atlas.findRegion("hero_icon"));
		addActor(heroIcon);
		// Offsets are measured from the background's corner, so with its y of -32 the icon lands
		// at y 78.
		heroIcon.setPosition(53+bg.getX(),110+bg.getY());
		
		//description
		Label.LabelStyle labelStyle=new Label.LabelStyle();
		labelStyle.font=benworld.font30;
		// The int is read as an RGBA8888 value; the text area below uses the same colour.
		labelStyle.fontColor=new Color(0x3a3726ff);
		
		Label labelAbilities=new Label("Abilities: ",labelStyle);
		addActor(labelAbilities);
		labelAbilities.setX(heroIcon.getRight()+20);
		labelAbilities.setY(heroIcon.getTop()-labelAbilities.getHeight());
		
		TextArea descriptionLabel;
		TextField.TextFieldStyle textAreaStyle = new TextField.TextFieldStyle();
		textAreaStyle.font = benworld.font30;
		textAreaStyle.fontColor = new Color(0x3a3726ff);
		
		descriptionLabel=new TextArea("",textAreaStyle);
		descriptionLabel.setSize(200,110);
		// Not touchable, so the text area only displays text and never takes focus or opens a
		// keyboard.
		descriptionLabel.setTouchable(Touchable.disabled);
		addActor(descriptionLabel);
		descriptionLabel.setX(labelAbilities.getX());
		descriptionLabel.setY(labelAbilities.getY()-descriptionLabel.getHeight()-10);
		
		descriptionLabel.setText(" - Swim\n");
		// Appends to the first line, giving two bulleted lines.
		descriptionLabel.setText(descriptionLabel.getText()+" - wallkick");
		
		//achievement
		Label labelAchievement=new Label("Achievement:",labelStyle);
		addActor(labelAchievement);
		// Starts at the group's horizontal centre at the same y as the abilities label, forming a
		// second column.
		labelAchievement.setPosition(getWidth()/2,labelAbilities.getY());
		
		//jewels
		Image jewelIcon=new Image(benworld.atlas.findRegion("jewel_blue_icon3"));
		addActor(jewelIcon);
		jewelIcon.setY(labelAchievement.getY()-jewelIcon.getHeight()-10);
		jewelIcon.setX(labelAchievement.getX());
		
		//coin
		Image coinIcon=new Image(benworld.atlas.findRegion("coin_label3"));
		addActor(coinIcon);
		// The coin row is 40 below the jewel row and shifted 6 to the right.
		coinIcon.setY(jewelIcon.getY()-40);
		coinIcon.setX(6+jewelIcon.getX());
		
		Label numJewelLabel=new Label(numJewels+"",labelStyle);
		addActor(numJewelLabel);
		numJewelLabel.setPosition(jewelIcon.getX()+40,jewelIcon.getY()-3);
		
		Label coinPctLabel=new Label(benworld.data.coinPct+"%",labelStyle);
		addActor(coinPctLabel);
		// Shares the count label's x so both numbers form one column, each 3 below its icon's y.
		coinPctLabel.setPosition(numJewelLabel.getX(), coinIcon.getY()-3);
		
	}

	public void setClose() {
		buttonClose.setVisible(false);
		buttonOpen.setVisible(true);
		isOpen=false;
	}
	public void setOpen() {
		buttonClose.setVisible(true);
		buttonOpen.setVisible(false);
		isOpen=true;
	}
}

/*
 * A non-player character that loops an animation and can start a dialogue with the hero. A
 * subclass supplies the frame list and icon frame through initHelper, which runs before the clip
 * is built. meetHero records the hero and a button, marks the helper busy and fires a "meet_hero"
 * event. Each update then watches the distance and hides the button and frees the helper once the
 * hero moves away.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageEvent;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Helper extends Entity {
	
	/**
	 * A yes/no prompt with its labels; onYes and onNo do nothing here and are meant to be
	 * overridden per prompt.
	 */
	public static class Question {
		public String content;
		public String yesLabel;
		public String noLabel; 
		
		public Question (String content, String yesLabel, String noLabel) {
			this.content = content;
			this.yesLabel = yesLabel;
			this.noLabel = noLabel;
		}
		
		public void onYes() {
			
		}
		
		public void onNo () {
			
		}
	}
	
	
	/**
	 * One line of dialogue, flagged by whether the hero or the helper speaks it.
	 */
	public static class Conversation {
		public boolean heroTalk;
		public String content;
		public Conversation (boolean heroTalk, String content) {
			this.heroTalk = heroTalk;
			this.content = content;
		}
	}
	
	protected int[] frames;
	private Hero hero;
	private ImageButton button;
	private boolean waiting;
	private Clip clip;
	private Image icon;
	private Array<Conversation> conversation;
	private Question question;
	
	protected int frameAsIcon;
	private boolean isDisable;
	
	public Helper() {
		
		// Must run first so frames and frameAsIcon are set before the clip uses them. Subclass
		// field initializers have not run yet at this point, so subclasses must assign these
		// inside initHelper.
		initHelper();
		
		clip = new Clip(benworld.atlas.findRegion("other"), 100, 100);
		setSize(60, 78);
		setClip(clip);
		
		clip.setFPS(15);
		clip.playFrames(frames, true);
		
		icon = new Image(clip.getTextureRegion(frameAsIcon));
	}
	
	public void disable () {
		isDisable = true;
	}
	
	public Array<Conversation> getConversation() {
		return conversation;
	}
	
	public Image getIcon() {
		return icon;
	}
	
	public Question getQuestion () {
		return question;
	}
		
	protected void initHelper () {
	
	}
	
	/**
	 * False while disabled or while a hero encounter is in progress.
	 */
	public boolean isAvailable () {
		return !isDisable && !waiting;
	}
	
	
	public void meetHero (Hero h, ImageButton button) {
		hero = h;
		this.button = button;
		waiting = true;
		// Listeners decide what the meeting does; the helper stays unavailable until the hero
		// walks away.
		fire(new MessageEvent("meet_hero"));
	}
	
	public void setConversation (Array<Conversation> conversation) {
		this.conversation = conversation;
	}
	
	public void setListener (Question q) {
		question = q;
	}
	
	@Override
	public void update (float dt) {
		super.update(dt);
		if (hero != null) {
			// hero walked more than 100 units away
			if (Vector2.dst2(getX(), getY(), hero.getX(), hero.getY()) > 10000) {
				button.setVisible(false);
				button = null;
				hero = null;
				waiting = false;
			}
		}
	}

}

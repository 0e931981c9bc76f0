/*
 * Plays the game's music and sound effects by short names from an AssetManager, honouring music
 * and sound switches read from saved data at construction. Tracks started through playMusic are
 * remembered, so that switching music off or on changes their volume rather than stopping them.
 * stopMusic stops a track and drops it from that list. Sounds are fire-and-forget and are skipped
 * entirely while sound is muted, and each file must already be loaded in the AssetManager.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class Media {

	private AssetManager manager;
	private boolean isMusicMuted;
	private boolean isSoundMuted;
	/**
	 * Tracks started by playMusic and not yet stopped through stopMusic; setMusicOff and
	 * setMusicOn walk this list.
	 */
	private Array<Music> musics = new Array<Music>();

	public Media(AssetManager assetManager) {
		manager = assetManager;

		isMusicMuted = !benworld.data.isMusicOn();
		isSoundMuted = !benworld.data.isSoundOn();
	}

	/**
	 * Only "level" and "underwater" map to a track, and any other name gives null, so callers of
	 * playMusic and stopMusic must use one of these two.
	 */
	private Music getMusic(String musicName) {

		if (musicName.equals("level")) {
			return manager.get("music/level_music.mp3", Music.class);
		} else if (musicName.equals("underwater")) {
			return manager.get("music/underwater.mp3", Music.class);
		}
		return null;
	}

	public void playMusic(String musicName, boolean loop) {
		Music music = getMusic(musicName);

		// A track that is already playing is left alone, so repeated calls neither restart it nor
		// change its looping.
		if (!music.isPlaying()) {
			music.setLooping(loop);
			music.play();

			// Muting works through volume, so a muted track keeps playing and is heard again from
			// its current point when music is switched on.
			if (isMusicMuted) {
				music.setVolume(0);
			} else {
				music.setVolume(1);
			}

			musics.add(music);
		}
	}

	public void playSound(String soundName) {
		if (!isSoundMuted) {
			// Names not listed below play nothing.
			if (soundName.equals("click")) {
				manager.get("sounds/click.mp3", Sound.class).play();
			} else if (soundName.equals("coin")) {
				manager.get("sounds/coin.mp3", Sound.class).play();
			} else if (soundName.equals("explosion")) {
				// Picks one of three explosion sounds: below 0.33 the first, below 0.66 the
				// second, otherwise the third; a roll of 0.5 plays explosion2.
				float rnd = (float) Math.random();
				if (rnd < 0.33f) {
					manager.get("sounds/explosion.mp3", Sound.class).play();
				} else if (rnd < 0.66f) {
					manager.get("sounds/explosion2.mp3", Sound.class).play();
				} else {
					manager.get("sounds/explosion3.mp3", Sound.class).play();
				}
			} else if (soundName.equals("explosion2")) {
				manager.get("sounds/explosion2.mp3", Sound.class).play();
			} else if (soundName.equals("jewel")) {
				manager.get("sounds/get_jewel.mp3", Sound.class).play();
			} else if (soundName.equals("hit")) {
				if (Math.random() < 0.5) {
					manager.get("sounds/hit.mp3", Sound.class).play();
				} else {
					manager.get("sounds/hit2.mp3", Sound.class).play();
				}
			} else if (soundName.equals("hit1")) {
				manager.get("sounds/hit.mp3", Sound.class).play();

			} else if (soundName.equals("jump")) {
				// Played at half volume.
				manager.get("sounds/jump.mp3", Sound.class).play(0.5f);
			} else if (soundName.equals("clink")) {
				manager.get("sounds/clink.mp3", Sound.class).play();
			} else if (soundName.equals("clink2")) {
				manager.get("sounds/clink2.mp3", Sound.class).play();
			} else if (soundName.equals("landing")) {
				manager.get("sounds/landing.mp3", Sound.class).play();
			} else if (soundName.equals("harvest")) {
				manager.get("sounds/harvest_fruit.mp3", Sound.class).play();
			} else if (soundName.equals("eat")) {
				manager.get("sounds/eat.mp3", Sound.class).play();
			} else if (soundName.equals("failed")) {
				manager.get("sounds/failed.mp3", Sound.class).play();
			} else if (soundName.equals("completed")) {
				manager.get("sounds/completed.mp3", Sound.class).play();
			}
		}
	}

	/**
	 * Affects only tracks already in musics; a track started later picks up the flag in playMusic.
	 */
	public void setMusicOff() {
		isMusicMuted = true;
		for (Music music : musics) {
			music.setVolume(0);
		}
	}

	public void setMusicOn() {
		isMusicMuted = false;
		for (Music music : musics) {
			music.setVolume(1);
		}
	}

	public void setSound(boolean isOn) {
		isSoundMuted = !isOn;
	}

	public void stopMusic(String musicName) {
		Music music = getMusic(musicName);
		// removeValue with identity set to true removes this exact Music instance.
		if (music.isPlaying()) {
			music.stop();
			musics.removeValue(music, true);
		}
	}

}

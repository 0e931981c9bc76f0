/*
 * Builds the pause overlay: a nine-patch panel with a title image, Resume and Exit buttons, and
 * Music and Sound rows. The buttons play a click sound and fire a "resume" or "exit" MessageEvent
 * for a listener up the hierarchy. Each ON/OFF value label is set from the saved setting in
 * benworld.data when the dialog is built. Touching a value label flips the saved setting, updates
 * the label's text and colour, and applies the change to benworld.media through setMusic or
 * setSound.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.fendeto.games.benworld.benworld;

public class PauseDialog extends Group {

    public PauseDialog(float width, float height){
        setSize(width,height);

        // 40 px borders keep the panel's corners unscaled while its middle stretches to the dialog
        // size.
        Image bg = new Image(new NinePatch(benworld.atlas.findRegion("pause_dialog_bg"),40,40,40,40));
        addActor(bg);
        bg.setSize(width,height);

        // create title or paused label
        Image title = new Image(benworld.atlas.findRegion("paused"));
        addActor(title);
        // The title is centred horizontally, 95 px below the top.
        title.setY(getHeight() - 95);
        title.setX((getWidth() - title.getWidth()) / 2f);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = benworld.font36;

        // color in RGBA8888 format
        textButtonStyle.fontColor = new Color(0x1f1d14ff);

        TextButton btResume = new TextButton("Resume", textButtonStyle);
        // Resume sits in the bottom-right corner and Exit in the bottom-left, each with a 28 px
        // margin.
        btResume.setPosition(getWidth() - btResume.getWidth() - 28, 28);

        addActor(btResume);
        btResume.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                benworld.media.playSound("click");
                fire(new MessageEvent("resume"));

            }
        });

        TextButton btExit = new TextButton("Exit", textButtonStyle);
        btExit.setPosition(28,28);
        addActor(btExit);

        btExit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                benworld.media.playSound("click");
                fire(new MessageEvent("exit"));
            }
        });

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = benworld.font36;
        labelStyle.fontColor = new Color(0x1f1d14ff);

        Label lbMusic = new Label("Music",labelStyle);
        addActor(lbMusic);
        lbMusic.setPosition(155,158);

        Label lbSound = new Label("Sound", labelStyle);
        addActor(lbSound);
        // The Sound row is 52 px under Music, at y 106.
        lbSound.setPosition(155, lbMusic.getY() - 52);

        // Each value label gets its own style object because the touch handlers change
        // getStyle().fontColor; sharing labelStyle would recolour the Music and Sound captions as
        // well.
        Label.LabelStyle lbMusicValueStyle = new Label.LabelStyle();
        lbMusicValueStyle.font = labelStyle.font;

        final Label lbMusicValue;
        if (benworld.data.isMusicOn()) {
            // ON is drawn in 0xcb0707ff and OFF in the same dark colour as the rest of the text;
            // both handlers below keep to this pairing.
            lbMusicValueStyle.fontColor = new Color(0xcb0707ff);
            lbMusicValue = new Label("ON",lbMusicValueStyle);
        } else {
            lbMusicValueStyle.fontColor = new Color(0x1f1d14ff);
            lbMusicValue = new Label("OFF",lbMusicValueStyle);
        }

        // The value column starts at x 289, on the same line as its caption.
        lbMusicValue.setPosition(289, lbMusic.getY());
        addActor(lbMusicValue);
      final   Label musicValueRef = lbMusicValue;

        lbMusicValue.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The saved value is read again on every touch rather than cached, so the label
                // always flips relative to the currently stored setting.
                if (benworld.data.isMusicOn()) {
                    benworld.data.setMusicOff();
                    musicValueRef.setText("OFF");
                    musicValueRef.getStyle().fontColor = new Color(0x1f1d14ff);
                    setMusic(false);
                } else {
                    setMusic(true);
                    benworld.data.setMusicOn();
                    musicValueRef.setText("ON");
                    musicValueRef.getStyle().fontColor = new Color(0xcb0707ff);
                }
                return true;
            }
        });

        Label.LabelStyle lbSoundValueStyle = new Label.LabelStyle();
        lbSoundValueStyle.font = labelStyle.font;

        final Label lbSoundValue;
        if (benworld.data.isSoundOn()) {
            lbSoundValueStyle.fontColor = new Color(0xcb0707ff);
            lbSoundValue = new Label("ON",lbSoundValueStyle);
        } else {
            lbSoundValueStyle.fontColor = new Color(0x1f1d14ff);
            lbSoundValue = new Label("OFF",lbSoundValueStyle);
        }

        lbSoundValue.setPosition(289, lbSound.getY());
        addActor(lbSoundValue);
        final   Label soundValueRef = lbSoundValue;

        lbSoundValue.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Same toggle as for music, but applied to the sound setting.
                if (benworld.data.isSoundOn()) {
                    benworld.data.setSoundOff();
                    soundValueRef.setText("OFF");
                    soundValueRef.getStyle().fontColor = new Color(0x1f1d14ff);
                    setSound(false);
                } else {
                    setSound(true);
                    benworld.data.setSoundOn();
                    soundValueRef.setText("ON");
                    soundValueRef.getStyle().fontColor = new Color(0xcb0707ff);
                }
                return true;
            }
        });



    }

    /**
     * Maps the flag onto media's two separate music calls, whereas sound takes the flag directly
     * in setSound.
     */
    private void  setMusic(boolean on) {
        if (on) benworld.media.setMusicOn();
            else benworld.media.setMusicOff();
    }

    private void setSound(boolean on) {
        benworld.media.setSound(on);
    }




}

/*
 * Builds the overlay shown when a level is lost and runs its short intro. The constructor lays out
 * a dimmed full-size backdrop that fades in, an opaque centre board, a title that slides down from
 * above, a hero icon, and two fully transparent buttons. act() accumulates elapsed time and moves
 * state from SHOW_TITLE to SHOW_BUTTON after one second; the change check against oldState fades
 * the buttons in just once. The menu and replay buttons play a click sound and fire a MessageEvent
 * up the actor hierarchy for a listener elsewhere to handle.
 */
package com.fendeto.games.benworld.levels;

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
import com.boontaran.MessageEvent;
import com.fendeto.games.benworld.benworld;

public class LevelFailed extends Group {
    private Image bg,board;
    private Image title;
    private Image heroIcon;

    private ImageButton replayBtn;
    private ImageButton menuBtn;
    /**
     * Starts at 0, which matches neither constant, so the first act call always registers a
     * change; after that it is SHOW_TITLE or SHOW_BUTTON.
     */
    private int state;
    private int oldState;


    /**
     * Seconds accumulated across act calls, counted from the first act rather than from
     * construction.
     */
    private float time;
    private static final int SHOW_TITLE = 1;
    private static final int SHOW_BUTTON = 2;


    public LevelFailed(float width,float height) {
         setSize(width,height);

        // A 2x2 pixel fill is stretched to any size by the Image; both pixmaps can be disposed
        // once the textures have been built from them.
        Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0.8f);
        pixmap.fillRectangle(0,0,2,2);

        Pixmap boardPixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
        boardPixmap.setColor(0,0,0,1f);
        boardPixmap.fillRectangle(0,0,2,2);
        // create  background
        bg = new Image(new Texture(pixmap));
        bg.setSize(getWidth(),getHeight());

        board = new Image(new Texture(boardPixmap));
        // Half the overlay's width, centred: for an 800-wide overlay the board is 400 wide at x
        // 200.
        board.setSize(getWidth() / 2f,getHeight());
        board.setPosition(getWidth() / 2f - board.getWidth() / 2f,0);

        pixmap.dispose();
        boardPixmap.dispose();
        // The backdrop starts fully transparent; the fade to actor alpha 0.5 combines with the 0.8
        // pixel alpha, so the screen is darkened by about 0.4.
        bg.setColor(1,1,1,0);

        addActor(bg);
        addActor(board);

        bg.addAction(Actions.alpha(0.5f, 0.3f));

        // create title
        title = new Image(benworld.atlas.findRegion("level_failed"));
        title.setX((getWidth() - title.getWidth()) / 2f);
        // Placed just above the top edge so that the action below slides it in to 80 px under the
        // top over 0.4 s, with a swing overshoot.
        title.setY(getHeight());

        addActor(title);
        title.addAction(Actions.moveTo(title.getX(),getHeight() - title.getHeight() - 80, 0.4f, Interpolation.swing));

        // create hero icon
        heroIcon = new Image(benworld.atlas.findRegion("hero_icon"));
        heroIcon.setX(12+(getWidth() - heroIcon.getWidth()) / 2f);
        heroIcon.setY(5+(getHeight() / 2f - heroIcon.getHeight() / 2f));

        addActor(heroIcon);

        menuBtn = new ImageButton(new TextureRegionDrawable( benworld.atlas.findRegion("menu")),
                                  new TextureRegionDrawable( benworld.atlas.findRegion("menu_down")));

        // Menu's left edge sits 1.5 button widths left of centre, and replay sits half a width
        // right of it, leaving a one-width gap centred between them: with width 800 and buttons
        // 100 wide, menu spans 250 to 350 and replay 450 to 550.
        menuBtn.setX(getWidth() / 2f - menuBtn.getWidth() - menuBtn.getWidth() / 2f);
        menuBtn.setY(110);

        menuBtn.setColor(1,1,1,0);

        addActor(menuBtn);

        menuBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                benworld.media.playSound("click");
                fire(new MessageEvent("menu"));
            }
        });

        replayBtn = new ImageButton(new TextureRegionDrawable( benworld.atlas.findRegion("replay")),
                                    new TextureRegionDrawable( benworld.atlas.findRegion("replay_down")));

        replayBtn.setX(getWidth() / 2f + replayBtn.getWidth() / 2f);
        replayBtn.setY(110);

        replayBtn.setColor(1,1,1,0);
        addActor(replayBtn);

        replayBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            benworld.media.playSound("click");
                fire(new MessageEvent("replay"));
            }
        });





    }

    /**
     * Fades both buttons to full opacity over 0.5 s; act calls this only when the state first
     * becomes SHOW_BUTTON.
     */
    private void showButton(){
        menuBtn.addAction(Actions.alpha(1,0.5f));
        replayBtn.addAction(Actions.alpha(1,0.5f));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        time += delta;
        // The empty branch latches SHOW_BUTTON, so the state never falls back, however much time
        // grows.
        if (state == SHOW_BUTTON) {

        } else   if (time < 1) {
            state = SHOW_TITLE;
         } else {
            state = SHOW_BUTTON;
        }

        // Comparing against oldState turns the per-frame state into a one-time transition, so
        // showButton does not queue a new fade every frame.
        if (state != oldState) {
            oldState = state;

            if (state == SHOW_BUTTON){
                showButton();
            }
        }
    }
}

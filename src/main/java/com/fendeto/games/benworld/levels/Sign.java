/*
 * A gravity-free sign entity that holds a title, text and an optional image for SignRead to
 * display. meetHero stores the nearby hero and the button offered to them. update then watches the
 * distance between them: once the hero is more than 100 units away, it hides and releases the
 * button and clears waiting. close sets waiting, so isAvailable stays false until the hero has
 * left.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Sign extends Entity{
    public String title;
    public String content;
    private boolean waiting;
    private ImageButton button;
    private Hero hero;
    public SignRead signRead;
    public Image contentImg;

    public Sign() {
        noGravity = true;
        noLandCollision = true;
        setImage(new Image(benworld.atlas.findRegion("sign")));

    }

    public void close() {
        // Marks the sign as already read for this visit; update clears it once the hero walks
        // away.
        waiting = true;
    }

    public boolean isAvailable() {
        return !waiting;
    }

    public void meetHero(Hero hero, ImageButton button) {
        this.button = button;
        this.hero = hero;

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImage( Image contentImg) {
        this.contentImg = contentImg;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // Does nothing until meetHero has been called, and again after the hero has left.
        if (hero == null) return;

        // Squared distance is compared with 100 squared, which avoids a square root: an offset of
        // 60 and 90 gives 3600 + 8100 = 11700, which is more than 10000, so the hero is out of
        // range.
        float d = Vector2.dst2(getX(),getY(),hero.getX(),hero.getY());

        if (d > 100 * 100) {
           button.setVisible(false);
            button = null;
            hero = null;

            waiting = false;
        }

    }
}

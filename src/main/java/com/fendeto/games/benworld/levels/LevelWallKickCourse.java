/*
 * Training sublevel, id 1002, that teaches the wall kick. It mirrors the swim course. A map object
 * named "wallkick_activated" becomes a gravity-free Entity over its rectangle, and the hero's
 * first collision with it grants wall kicking for this sublevel only. A successful finishLevel
 * saves the ability permanently in benworld.data. setData raises the finish's minimum coin count
 * by the level's coins. Helper 1 gets three instruction lines and a reply, and sign 1 shows an
 * instruction image.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class LevelWallKickCourse extends SubLevel {

    /**
     * Set on the first trigger contact so that setCanWallKickTmp is called at most once per level
     * instance.
     */
    private boolean wKickActivated = false;

    private Entity wallKickActivatedRect;


    @Override
    protected void createOtherObject(Rectangle rect, MapObject mo) {
        // Any other object name falls through with nothing created.
        if (mo.getName().equals("wallkick_activated")) {
            // create activator for w kick feature
            wallKickActivatedRect =  new Entity();
            wallKickActivatedRect.setSize(rect.width,rect.height);
            wallKickActivatedRect.noGravity = true;
            wallKickActivatedRect.noLandCollision = true;
            // Shifts the Tiled corner to the rectangle's centre, which is how the entity is
            // positioned: y 200 with height 60 becomes 230.
            wallKickActivatedRect.setPosition(rect.x + rect.width / 2f,rect.y + rect.height / 2f);

            addEntity(wallKickActivatedRect);
        }
    }

    @Override
    protected boolean finishLevel() {
        // The permanent ability is stored only when the base class reports that the level actually
        // finished.
        if (super.finishLevel()) {
            // hero can walkick permanently
            benworld.data.setHeroCanWalKick();
            return true;
        } else return false;
    }

    @Override
    protected void init() {
        levelId = 1002;
        tmxFile = "tiled/level-wallkick-course.tmx";
        bg = new Image(new NinePatch(benworld.atlas.findRegion("dark_bg"),1,1,1,1));

        successMsg ="Congratulation, You now can do wallkick trick";
    }

    @Override
    protected void onCollide(Entity entityA, Entity entityB, float collisionImpact) {
        // Base handling runs first; the checks below only add the trigger behaviour.
        super.onCollide(entityA, entityB, collisionImpact);

        // Either entity in the pair may be the hero, so both orderings run the same once-only
        // grant.
        if (entityA == hero && entityB == wallKickActivatedRect) {
            if (!wKickActivated) {
                wKickActivated = true;
                hero.setCanWallKickTmp();
            }
        } else if (entityB == hero && entityA == wallKickActivatedRect) {
            if (!wKickActivated) {
                wKickActivated = true;
                hero.setCanWallKickTmp();
            }
        }
    }

    @Override
    public void setData(Level.LevelData data) {
        super.setData(data);

        // we must set minimum coins to player can collect
        numCoinsToFinish += data.coins;
        finish.setMinCoins(numCoinsToFinish);
    }



    @Override
    protected Array<Helper.Conversation> setupConversation(Helper helper, int id) {
        Array<Helper.Conversation> conversations = new Array<Helper.Conversation>();

        // Helpers with any id other than 1 get an empty conversation.
        if (id == 1) {
            // setup conversation of helper 1
            conversations.add(new Helper.Conversation(false, "your task is to explore this cliff"));
            conversations.add(new Helper.Conversation(false, "Collect ALL of the coins"));
            conversations.add(new Helper.Conversation(false, "goto finish"));

            conversations.add(new Helper.Conversation(true, "OK"));
        }

        return conversations;
    }

    @Override
    protected void setupSign(Sign targetSign, int signId) {
        // Only sign 1 gets an image; other signs are left as they are.
        if (signId == 1) {
            // must show image to help the user
            Image img = new Image(benworld.atlas.findRegion("jump_ins"));
            targetSign.setContentImage(img);
        }
    }
}

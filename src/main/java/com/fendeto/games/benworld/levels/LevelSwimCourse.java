/*
 * Training sublevel, id 1001, that teaches swimming. During map loading, a map object named
 * "swim_activated" becomes a gravity-free Entity that covers its rectangle. When the hero collides
 * with that entity, onCollide grants swimming for this sublevel only, at most once. If the base
 * finishLevel reports success, the ability is saved permanently in benworld.data. setData adds the
 * level's coin count to the finish's coin requirement, and helper 1 tells the player to collect
 * all the coins.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class LevelSwimCourse extends SubLevel {

    /**
     * Guards activateSwimAbility so that setCanSwimTmp runs at most once per level instance,
     * however many collision callbacks arrive.
     */
    private boolean swimActivated = false;

    private Entity swimActivatedRect;

    private void activateSwimAbility(){
        if (!swimActivated) {
            swimActivated = true;
            hero.setCanSwimTmp(); // hero can swim temporary in this sublevel
        }
    }

    @Override
    protected void createOtherObject(Rectangle rect, MapObject mo) {
        // Map objects with any other name are ignored here.
        if (mo.getName().equals("swim_activated")) {
            // create activator for swim feature
            swimActivatedRect =  new Entity();
            swimActivatedRect.setSize(rect.width,rect.height);
            swimActivatedRect.noGravity = true;
            swimActivatedRect.noLandCollision = true;
            // The Tiled rectangle gives its corner while the entity is positioned by its centre,
            // so half the size is added: x 100 with width 40 becomes 120.
            swimActivatedRect.setPosition(rect.x + rect.width / 2f,rect.y + rect.height / 2f);

            addEntity(swimActivatedRect);
        }
    }

    @Override
    protected boolean finishLevel() {
        // The permanent grant depends on the base class's success result; a false result leaves
        // the saved data untouched.
        if (super.finishLevel()) {
            // hero can swim permanently
            benworld.data.setHeroCanSwim();
            return true;
        } else return false;
    }

    @Override
    protected void init() {
        levelId = 1001;
        tmxFile = "tiled/level-swim-course.tmx";
        bg = new Image(new NinePatch(benworld.atlas.findRegion("dark_bg"),1,1,1,1));

        successMsg ="Congratulation, You can swim now";
    }

    @Override
    protected void onCollide(Entity entityA, Entity entityB, float collisionImpact) {
        // Runs the base collision handling first, so the trigger check adds behaviour without
        // replacing it.
        super.onCollide(entityA, entityB, collisionImpact);

        // The callback may list the pair in either order, so both orderings are checked.
        if (entityA == hero && entityB == swimActivatedRect) {
            activateSwimAbility();
        } else
        if (entityB == hero && entityA == swimActivatedRect) {
            activateSwimAbility();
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

        // Only helper 1 has lines; any other id gets an empty array.
        if (id == 1) {
            // setup conversation of helper 1
            conversations.add(new Helper.Conversation(false, "So your task is go across these waters"));
            conversations.add(new Helper.Conversation(false, "Collect ALL of the coins"));
            conversations.add(new Helper.Conversation(false, "once you reach the finish, I believe you will acquire the swimming skill"));

            conversations.add(new Helper.Conversation(true, "Acknowledged"));
        }

        return conversations;
    }


}

/*
 * Draws a body of water: a stretched nine-patch, a row of animated surface tiles along the top,
 * and rising bubbles held in a private group that draw paints at the entity's position. create
 * must run before the first draw, because it builds the image and the tiles. Bubbles come from two
 * sources. update spawns ambient ones at random spots on a timer scaled by area, and createBubble
 * adds one at a world position with a short cooldown. Each bubble rises 100 units per second and
 * goes back to the pool once its top passes the upper edge.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

/**
 *
 * Water effect
 *
 */
public class Water extends Entity{
    /**
     * One entry per 64-unit tile; stays null until create runs.
     */
    private Array<Surface> surfaces;
    /**
     * Cooldown for createBubble, set to 0.2–0.5 s and counted down in update.
     */
    private float time;
    private Pool<Image> bubblePool = new Pool<Image>(10){
        @Override
        protected Image newObject() {
            return new Image(benworld.atlas.findRegion("bubble"));
        }
    };

    private Group group = new Group();
    /**
     * Countdown to the next ambient bubble; the first one comes after 0.2 s.
     */
    private float rTime;
    private float area;
    private Array<Image> bubbles;
    private Array<Image> tmp = new Array<Image>();

    public Water(float width, float height){
        setSize(width,height);
        noGravity = true;
        noLandCollision = true;
        bubbles = new Array<>();
        rTime = 0.2f;
        area = width*height;
        // Area measured in units of 100000. For example, 1000x500 gives 5, so ambient bubbles come
        // every (2–4)/5 = 0.4–0.8 s.
        area/=100000;
    }

    private void addBubble(float x,float y){
        Image img = bubblePool.obtain();
        // Pooled images are reused, so scale and position are set fresh each time: scale 0.3–1.0,
        // plus 0–10 units of jitter on each axis.
        img.setScale((float) (0.3+0.7*Math.random()));
        bubbles.add(img);
        img.setPosition(x,y);
        img.moveBy((float) Math.random()*10,(float) Math.random()*10);
        group.addActor(img);
    }

    private void removeBubble(Image img){
        img.remove();
        bubblePool.free(img);
    }

    public void create(){
        Image top = new Image(new NinePatch(benworld.atlas.findRegion("water"),3,3,3,3));
        top.setSize(getWidth(),getHeight()-6);
        setImage(top);

        imgOffsetY = -3;
        surfaces = new Array<Surface>();

        // Example: width 200 gives ceil(3.125) = 4 tiles at x offsets -68, -4, 60 and 124.
        int num = (int) Math.ceil(getWidth()/64);
        float baseX = -getWidth()/2;
        float baseY = getHeight()/2-16;


        for(int i = 0;i<num;i++){
            Surface s = new Surface();
            surfaces.add(s);
            s.x = baseX+i*64+32;
            s.y = baseY+8;
        }
    }

    public void createBubble(Vector2 pos){
        // Ignored while cooling down or when the point is within 20 units of the water's top.
        if(time > 0 || (pos.y+20 > this.getTop())){
            return;
        }


        // Converts from world coordinates into the group's frame; draw places the group at getX(),
        // getY().
        addBubble(pos.x-getX(),pos.y-getY());
        time = (float)(0.2f+0.3f*Math.random());

    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(skipDraw)
            return;

        for(int i = 0;i<surfaces.size;i++){
            Surface s = surfaces.get(i);
            Clip clip = s.clip;
            clip.setPosition(getX()+s.x,getY()+s.y);
            float deltaTime = Gdx.graphics.getDeltaTime();
            // A zero delta while paused freezes the surface animation.
            if(ActorClip.paused)
                deltaTime = 0;
            clip.drawClip(batch,deltaTime);
        }

        group.setPosition(getX(),getY());
        group.draw(batch,parentAlpha);

    }

    @Override
    public void update(float deltaTime) {

        if(time > 0){
            time -= deltaTime;
        }

        if(rTime > 0){
            rTime -= deltaTime;
            if(rTime <= 0){
                addBubble((float)(Math.random()*getWidth()-getWidth()/2),(float)(Math.random()*getHeight()-getHeight()/2));
                rTime = (float) ((2+Math.random()*2)/area);
            }
        }

        for(Image img : bubbles){
            img.moveBy(0,deltaTime*100);
            if(img.getTop() > getHeight()/2){
                removeBubble(img);
                // Removal from bubbles is deferred to the tmp pass below so the array is not
                // changed while it is being iterated.
                tmp.add(img);
            }
        }

        for(Image img : tmp){
            bubbles.removeValue(img,true);
        }
        tmp.clear();

        super.update(deltaTime);
    }


    private static class Surface{
        public float x,y;
        public Clip clip;

        public Surface(){
            this.clip = new Clip(benworld.atlas.findRegion("water_surface"),64,16);
            int frames[] = {0,1,2};

            // Math.random()*5 truncates to 0–4, picking one of five frame orders so neighboring
            // tiles ripple out of step.
            int mode = (int) (Math.random()*5);
            if(mode == 0)
                frames = new int[]{0, 1, 2};
            if(mode == 1)
                frames = new int[]{1,2,0};
            if(mode == 2)
                frames = new int[]{2, 1, 0};
            if(mode == 3)
                frames = new int[]{0,2,1};
            if(mode == 4)
                frames = new int[]{1, 0, 2};
            clip.setFPS(6);
            clip.playFrames(frames,true);
        }
    }
}

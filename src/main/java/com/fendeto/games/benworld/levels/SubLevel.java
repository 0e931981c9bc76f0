/*
 * Ends a sub-level without keeping results: reading and saving old data are overridden with empty
 * bodies. On completion a black shade fades in over half a second. After that delay the level
 * either calls COMPLETED at once or, when successMsg is set, shows the message in a panel and
 * waits for a click on the overlay before calling COMPLETED. The names passed to delayCall are the
 * ones matched in onDelayCall, so the two must change together.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fendeto.games.benworld.benworld;

public class SubLevel extends Level{
    protected String successMsg;
    public static final int COMPLETED = 1001;



    public SubLevel(){

        // The jewel counter inherited from Level is hidden for every sub-level.
        jewelsBox.setVisible(false);

    }

    @Override
    protected void readOldData() {

    }

    @Override
    protected void saveGameResult() {

    }

    @Override
    protected void showCompletedResult() {

        // A 2x2 black pixmap is enough because the image is stretched to the full level size. The
        // pixmap is disposed once the texture has been built from it.
        Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,1);
        pixmap.fillRectangle(0, 0, 2, 2);

        final Image shade = new Image(new Texture(pixmap));
        shade.setSize(getWidth(),getHeight());
        pixmap.dispose();
        // Alpha starts at 0 so the alpha action below fades the shade from transparent to opaque
        // over 0.5 seconds.
        shade.setColor(1,1,1,0);
        addOverlayChild(shade);
        shade.addAction(Actions.alpha(1,0.5f));

        if(successMsg != null){
            delayCall("sublevel_show_message",0.5f);
        }else{
            delayCall("sublevel_completed",0.5f);
        }

    }

    private void showMessage() {


        Image bg = new Image(new NinePatch(benworld.atlas.findRegion("talk_screen_bg"),45,45,45,45));
        bg.setSize(656,430);
        addOverlayChild(bg);
        centerActorXY(bg);

        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = benworld.font36;
        style.fontColor = new Color(0x5f6831ff);

        TextArea ta = new TextArea(successMsg,style);
        ta.setWidth(500);
        ta.setHeight(320);
        addOverlayChild(ta);
        centerActorXY(ta);
        // Touch is disabled so clicks fall through to the overlay listener below, which completes
        // the level.
        ta.setTouchable(Touchable.disabled);

        overlay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SubLevel.this.call(COMPLETED);
            }
        });

    }

    @Override
    protected void onDelayCall(String name) {
        // Calling super first keeps any delay names that Level handles itself working.
        super.onDelayCall(name);
        if(name.equals("sublevel_completed")){
            call(COMPLETED);
        }

        if(name.equals("sublevel_show_message")){
            showMessage();
        }
    }
}

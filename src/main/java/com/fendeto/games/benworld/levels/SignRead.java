/*
 * A reading overlay for one Sign, which links itself to the sign as sign.signRead. create() uses
 * the group's current size, so the group must be sized before it is called. The overlay is layered
 * back to front: a dim backdrop, a holder image, a 532x398 box 30 px above the bottom, then the
 * sign's image, title and text, each only when set. A touch anywhere on the group closes the sign
 * and notifies the listener.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fendeto.games.benworld.benworld;

public class SignRead extends Group {
    private Sign sign;
    private Image bg;
    private Image holder;
    private Image box;
    private SignReadListener listener;

    public interface SignReadListener{
        void onClosed();
    }

    public SignRead(Sign sign, SignReadListener listener){
        this.sign = sign;
        sign.signRead = this;
        this.listener = listener;
    }

    public  void create() {
        // create background
        Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0.8f);
        pixmap.fillRectangle(0, 0, 2, 2);
        bg = new Image(new Texture(pixmap));
        // The backdrop takes the size the group has when create runs; resizing the group later
        // does not resize it.
        bg.setSize(getWidth(),getHeight());

        pixmap.dispose();

        addActor(bg);

        holder = new Image(benworld.atlas.findRegion("sign_holder"));
        holder.setX((getWidth() - holder.getWidth()) / 2f);
        addActor(holder);

        // 30 px borders keep the box's edges crisp at the fixed 532x398 size.
        box = new Image(new NinePatch(benworld.atlas.findRegion("read_box"),30,30,30,30));
        box.setSize(532,398);
        addActor(box);

        box.setX((getWidth() - box.getWidth()) / 2f);
        box.setY(30);

        if (sign.contentImg != null) {
            addActor(sign.contentImg);
            // Centres the image inside the box: with the box at x 134 and 532 wide, a 200-wide
            // image lands at 134 + 166 = 300.
            sign.contentImg.setPosition(
                    box.getX() + (box.getWidth() - sign.contentImg.getWidth()) / 2f,
                    box.getY() + (box.getHeight() - sign.contentImg.getHeight()) / 2f );
        }

        Label lbTitle = null;

        if (sign.title != null) {
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = benworld.font36;
            labelStyle.fontColor = new Color(0x423100ff);

            lbTitle = new Label(sign.title,labelStyle);
            addActor(lbTitle);
            // The title's baseline area starts 60 px below the box top, and the title is centred
            // on the box.
            lbTitle.setY(box.getY() + box.getHeight() - 60);
            lbTitle.setX(box.getX() + ((box.getWidth() - lbTitle.getWidth()) / 2f));
        }

        if (sign.content != null) {
            TextField.TextFieldStyle style = new TextField.TextFieldStyle();
            style.font = benworld.font30;
            style.fontColor =new Color( 0x423100ff);

            TextArea txContent = new TextArea(sign.content,style);
            // The text is display-only; with touch disabled, a tap passes through it to the box or
            // backdrop beneath and still reaches the group's close listener.
            txContent.setTouchable(Touchable.disabled);
            // Leaves a 30 px inset on every side of the box.
            txContent.setWidth(box.getWidth() - 60);
            txContent.setHeight(box.getHeight() - 60);
            txContent.setPosition(box.getX() + 30,box.getY() + 30);

            if (lbTitle != null) {
                // Pushes the text down by the title's height so the two do not overlap.
                txContent.moveBy(0,-lbTitle.getHeight());
            }

            addActor(txContent);
        }

        // Registered on the whole group, so a touch on any child also bubbles here; the sign is
        // closed before onClosed runs, so it already reports as unavailable to the listener.
        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sign.close();
                listener.onClosed();

                return true;
            }
        });

    }
}

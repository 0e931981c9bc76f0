/*
 * Plays a helper's scripted conversation over a dimmed screen, one line per tap, then either
 * finishes or asks the helper's yes/no question. The constructor builds the backdrop, a centered
 * 656x430 panel, both speaker icons and two text areas, then shows entry 0. A touch listener on
 * the whole group increments convId and calls showConv, which shows the hero's or the helper's
 * line and hides the other side. Passing the last entry leads to finishConversation, which calls
 * the listener or builds the question with Yes and No buttons. Each button runs the question's
 * callback before the listener.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fendeto.games.benworld.benworld;

public class TalkScreen extends Group{

    public interface Listener{
        public void onFinished();
    }

    private Helper helper;
    private Image talkBg;
    private Image helperIcon;
    private Image heroIcon;
    private Listener listener;
    private TextField.TextFieldStyle style;
    private Image bg;
    private TextArea heroTA;
    /**
     * Index of the entry on screen; it keeps growing with every tap, even after the conversation
     * is over.
     */
    private int convId = 0;
    /**
     * Set once the last entry has been passed; showConv returns early from then on, so finishing
     * cannot happen twice.
     */
    private boolean completed;
    private TextArea helperTA;
    private TextArea questionTA;

    public TalkScreen(Helper helper,float width,float height,Listener listener){
        setSize(width,height);
        this.listener = listener;
        this.helper = helper;

        Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
        // A 0.8 alpha black fill stretched over the group dims what lies beneath while still
        // letting it show.
        pixmap.setColor(0,0,0,0.8f);
        pixmap.fillRectangle(0, 0, 2, 2);

        bg = new Image(new Texture(pixmap));
        bg.setSize(getWidth(),getHeight());
        pixmap.dispose();
        addActor(bg);

        talkBg = new Image(new NinePatch(benworld.atlas.findRegion("talk_screen_bg"),45,45,45,45));
        talkBg.setSize(656,430);
        addActor(talkBg);

        talkBg.setX((getWidth()-talkBg.getWidth())/2);
        talkBg.setY((getHeight()-talkBg.getHeight())/2);

        helperIcon = helper.getIcon();

        heroIcon = new Image(benworld.atlas.findRegion("hero_icon"));
        addActor(heroIcon);
        heroIcon.setPosition(talkBg.getX()+10,talkBg.getY()+10);


        addActor(helperIcon);
        helperIcon.setPosition(talkBg.getX()+talkBg.getWidth()-helperIcon.getWidth()-10,heroIcon.getY());

        style  = new TextField.TextFieldStyle();
        style.font = benworld.font36;
        style.fontColor = new Color(0x5f6831ff);

        heroTA = new TextArea("",style);
        heroTA.setWidth(390);
        heroTA.setHeight(222);
        heroTA.setY(talkBg.getY()+138);
        heroTA.setX(talkBg.getX()+50);
        addActor(heroTA);
        heroTA.setTouchable(Touchable.disabled);

        helperTA = new TextArea("",style);
        helperTA.setWidth(390);
        helperTA.setHeight(heroTA.getHeight());
        helperTA.setY(talkBg.getY()+138);
        // Both text areas are 390 wide inside the 656 panel, the hero's 50 from the left and the
        // helper's 50 from the right, so they overlap in the middle; showConv keeps only one
        // visible.
        helperTA.setX(talkBg.getRight()-helperTA.getWidth()-50);
        addActor(helperTA);
        helperTA.setTouchable(Touchable.disabled);
        // With an empty conversation this call finishes at once, so the listener can be called
        // before the constructor returns.
        showConv();


        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                convId++;
                showConv();
                // Returning true claims the touch; the step happens on press, not on release.
                return true;
            }
        });

    }

    private void finishConversation() {
        completed = true;
        if(helper.getQuestion() == null){
            listener.onFinished();
        }else{
            showQuestion();
        }

    }

    private void showConv() {

        if(completed)
            return;

        // Example: with three entries, taps move convId to 1 and then 2, and the third tap makes
        // it 3, which equals size and ends the conversation.
        if(convId >= helper.getConversation().size){
            finishConversation();
            return;
        }



        Helper.Conversation c = helper.getConversation().get(convId);
        if(c.heroTalk){
            heroIcon.setVisible(true);
            helperIcon.setVisible(false);
            helperTA.setVisible(false);
            heroTA.setVisible(true);
            heroTA.setText(c.content);
        }else{
            heroIcon.setVisible(false);
            helperIcon.setVisible(true);
            helperTA.setVisible(true);
            heroTA.setVisible(false);
            helperTA.setText(c.content);
        }
    }

    private void showQuestion(){

        heroTA.setVisible(false);
        helperTA.setVisible(false);
        questionTA = new TextArea(helper.getQuestion().content,style);
        questionTA.setWidth(390);
        questionTA.setHeight(192);
        questionTA.setY(talkBg.getY()+138);
        questionTA.setX((getWidth()-questionTA.getWidth())/2);
        addActor(questionTA);
        questionTA.setTouchable(Touchable.disabled);

        heroIcon.setVisible(false);
        helperIcon.setVisible(true);


        TextButton.TextButtonStyle bStyle = new TextButton.TextButtonStyle();
        bStyle.font = style.font;
        bStyle.fontColor = style.fontColor;

        TextButton btnYes = new TextButton(helper.getQuestion().yesLabel,bStyle);
        addActor(btnYes);
        // Yes sits 60 units right of center and No ends 60 units left of it, both level with the
        // bottom of the question text.
        btnYes.setPosition(getWidth()/2+60,questionTA.getY());
        btnYes.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                helper.getQuestion().onYes();
                listener.onFinished();
            }
        });

        TextButton btnNo = new TextButton(helper.getQuestion().noLabel,bStyle);
        addActor(btnNo);
        btnNo.setPosition(getWidth()/2 - btnNo.getWidth() - 60,btnYes.getY());
        btnNo.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                helper.getQuestion().onNo();
                listener.onFinished();
            }
        });


    }

}

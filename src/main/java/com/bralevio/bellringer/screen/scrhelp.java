/*
 * Runs the help screen: sprite buttons drawn with a SpriteBatch under a centred camera, plus a
 * scene2d Stage holding a ScrollPane around a text label filled from a per-language help file.
 * show() builds every object and must run before render() or touchDown(), which both use them.
 * Touches are unprojected into camera space and tested against each button, which scroll the text,
 * switch language, resize the font or arm the OK button. render() draws both layers each frame and
 * leaves for the main menu once OK is on and the work LED is no longer running.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxLed;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuLabel;

public class scrhelp implements Screen,InputProcessor {
    /**
     * Size number built into the font file name, kept between 10 and 100 and moved in steps of 5
     * from its starting value of 50.
     */
    private int lblfontSize;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private ikuGdxSprite panel;
    private ikuGdxButton btn_ok,btn_up,btn_dw,btn_en,btn_it,btn_piu,btn_meno;
    private ikuGdxLed led_work;
    private ikuLabel lbl_text;
    private ScrollPane scroller;

    Stage stage;
    /**
     * Screen size in pixels captured in show(); resize() is empty, so the camera zoom and scroller
     * layout stay fixed to the size at that moment.
     */
    private int w;
    private int h;

    Bellringer bringer;

    public scrhelp(Bellringer parent) {
        bringer=parent;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Reads the pointer from Gdx.input rather than the parameters, then unprojects it so pixel
        // coordinates with y pointing down become camera-space coordinates that match the button
        // positions set in show().
        Vector3 pos = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
        camera.unproject(pos);
        // Each button is tested in turn with no else, so a point inside overlapping buttons would
        // trigger all of them.
        if(btn_ok.check(pos)) {
            btn_ok.on();
            led_work.onSlow();
        }
        if(btn_dw.check(pos)) {
            btn_dw.on();
            led_work.onSlow();
            // ScrollPane.setScrollY clamps to its scroll range with 0 at the top, so subtracting
            // 100 moves the view 100 pixels toward the start of the text and stops there.
            scroller.setScrollY(scroller.getScrollY()-100);
        }
        if(btn_up.check(pos)) {
            btn_up.on();
            led_work.onSlow();
            scroller.setScrollY(scroller.getScrollY()+100);
        }
        if(btn_en.check(pos)) {
            btn_en.on();
            btn_it.off();
            loadfile("eng");
            // A newly loaded text starts at its top; the two language buttons act as a pair, with
            // one on and the other off.
            scroller.setScrollY(0);
        }
        if(btn_it.check(pos)) {
            btn_en.off();
            btn_it.on();
            loadfile("ita");
            scroller.setScrollY(0);
        }
        if(btn_piu.check(pos)) {
            btn_piu.on();
            changeFontSize("+");
        }
        if(btn_meno.check(pos)) {
            btn_meno.on();
            changeFontSize("-");
        }

        // Returning false reports the touch as unhandled.
        return false;
    }

    /**
     * Steps the size by 5 for "+" or "-", clamps it to 10..100 and reloads the label font by file
     * name. For example, 50 with "+" gives 55 and loads mollboarn_55.fnt, while 100 with "+" gives
     * 105, which is clamped back to 100.
     */
    public void changeFontSize(String azione){
        if(azione=="+")lblfontSize=lblfontSize+5;
        if(azione=="-")lblfontSize=lblfontSize-5;
        if(lblfontSize<10)lblfontSize=10;
        if(lblfontSize>100)lblfontSize=100;
        lbl_text.changefont("mollboarn_"+lblfontSize+".fnt");
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Sprites go through the batch first, and the stage is drawn after batch.end(), so the
        // scrolled text lands on top of the panel.
        batch.begin();
        panel.draw(batch);
        btn_ok.draw(batch);
        btn_up.draw(batch);
        btn_dw.draw(batch);
        btn_en.draw(batch);
        btn_it.draw(batch);
        btn_piu.draw(batch);
        btn_meno.draw(batch);
        led_work.drawSlow(batch);
        batch.end();

        // Caps the step at 1/30 s so that one long frame does not jump stage actions forward.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        // The OK press is acted on only after the LED that the touch switched on stops running,
        // which delays leaving the screen.
        if(btn_ok.ison && !led_work.isrun()) {
            bringer.goToScreen(Bellringer.ScreenName.mainmenu);
        }

        // The LED is switched off only once all three buttons that start it are off again.
        if(btn_dw.isoff && btn_up.isoff && btn_ok.isoff) {
            led_work.offSlow();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // ScreenViewport maps one stage unit to one pixel, so the scroller below is laid out in
        // pixels.
        stage = new Stage(new ScreenViewport());
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);

        Gdx.input.setInputProcessor(this);
        w=Gdx.graphics.getWidth();
        h=Gdx.graphics.getHeight();
        camera = new OrthographicCamera(w,h);
        camera.position.set(0,0,0);
        // Zoom 600/h makes the view 600 world units tall on any screen; for example, h 1200 gives
        // zoom 0.5. With the position at 0,0, the origin is the screen centre.
        camera.zoom=600.0f/h;
        camera.update();
        batch = new SpriteBatch();
        panel=new ikuGdxSprite(bringer.scrloader.get_menu(),"help_panel",0,0,0,0);
        btn_ok=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_ok_off","btn_ok_on",0,-200,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_up=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowdw_off","btn_arrowdw_on",-80,-180,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_dw=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowup_off","btn_arrowup_on",80,-180,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_en=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_eng_off","btn_eng_on",103,150,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_it=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_ita_off","btn_ita_on",103,120,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_piu=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_piu_off","btn_piu_on",103,50,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_meno=new ikuGdxButton(bringer.scrloader.get_menu(),"btn_meno_off","btn_meno_on",103,20,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off());
        btn_en.on();
        btn_it.off();

        btn_up.tipoButton= ikuGdxButton.tipo._onoff;
        btn_dw.tipoButton= ikuGdxButton.tipo._onoff;
        btn_up.tempoRilascio(20);
        btn_dw.tempoRilascio(20);

        btn_piu.tipoButton= ikuGdxButton.tipo._onoff;
        btn_meno.tipoButton= ikuGdxButton.tipo._onoff;
        btn_piu.tempoRilascio(20);
        btn_meno.tempoRilascio(20);

        led_work=new ikuGdxLed(bringer.scrloader.get_menu(),"led_02_off","led_02_on",0,-165,0,0,1);
        led_work.offSlow();

        lbl_text=new ikuLabel("",0,0,180,300,true,"mollboarn_50.fnt", Color.BLACK,stage);

        // Must match the 50 in the font name given to the label, since changeFontSize steps from
        // this value.
        lblfontSize=50;
        loadfile("eng");

        scroller=new ScrollPane(lbl_text.l);
        int x=35,y=35;
        // Integer pixel arithmetic against a 360 by 600 reference: at w 360 and h 600 the pane
        // sits at 126-40=86, 210-40=170 and is 160 wide and 280 tall.
        scroller.setPosition(w*x/100-(w*80/360)/2,h*y/100-(h*80/600)/2);
        scroller.setWidth(w*160/360);
        scroller.setHeight(h*280/600);
        scroller.layout();
        stage.addActor(scroller);
    }

    /**
     * Loads the label text from help_eng or help_ita, the only codes passed here.
     */
    public void loadfile(String language){
        lbl_text.textFromFile("help_"+language);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // show() creates a new stage and batch each time it runs, and only this method frees them.
        lbl_text.dispose();
        batch.dispose();
        stage.dispose();
    }
}

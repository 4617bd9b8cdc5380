/*
 * A libGDX game screen with three electric bells simulated by Box2D on a Tiled map, a clock that
 * swings two of them, and a scripted camera zoom driven by on-screen plus and minus buttons.
 * show() builds everything: world, map, bells and their joints, contact routing, buttons, clock
 * listener and a help window. Until that window is closed, taps on the clock are ignored. render()
 * steps physics, draws map layer 0, then the bells and map objects, then layer 1 and the clock,
 * and finally the stage UI. show() must run before render() or dispose(), because the fields those
 * methods use are created there.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Background;
import com.bralevio.bellringer.model.BellElettric;
import com.bralevio.bellringer.model.Clock;
import com.bralevio.bellringer.model.ClockPanel;
import com.bralevio.bellringer.model.ModelJoin;

public class scrgame7 implements Screen, InputProcessor {

    private static final float VIEWPORT_WIDTH = 15f;

    private Stage stage;
    private Bellringer bringer;

    private SpriteBatch batch;
    private ikuTiled ikutiled;

    private OrthographicCamera camera;
    private ModelJoin mj;

    private BellElettric bell5;
    private BellElettric bellsx, belldx;
    private Background bk;
    protected ClockPanel panel;

    protected Settings settings = new Settings();
    private Clock clock;
    private ikuTweenMove cameraMove;
    /**
     * False while the help window is visible and set true when its close button is released;
     * touchDown only starts the clock while this is true.
     */
    private boolean canRun = false;
    private float w,h;
    Window window;
    /**
     * Map layer indices: layer 0 is drawn before the bells and layer 1 after them, so layer 1
     * covers the bells while the clock is still drawn on top of it.
     */
    private int[] layers = new int[]{0};
    private int[] layers1 = new int[]{1};

    private World world;
    private InputProcessor inputMultiplexer;
    /**
     * Reused by touchDown for unprojecting, so no vector is allocated per touch.
     */
    Vector3 testPoint = new Vector3();
    public AdsController adsController;

    /**
     * The stage camera is centred at 512,512, and showWindow centres the help window on that same
     * point.
     */
    public scrgame7(Bellringer BRinger) {
        bringer = BRinger;
        stage = new Stage(GraphConv.getViewport());
        stage.getCamera().position.set(512, 512, 0);
        adsController=bringer.adsController;

    }

    @Override
    public void show() {

        // Reset on every show so clock taps stay blocked until the help window created below is
        // closed again.
        canRun = false;
        // This screen gets events first; its touchDown always returns false, so each touch also
        // reaches the stage buttons.
        inputMultiplexer = new InputMultiplexer(this, stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The Android back key is caught instead of leaving the app, and keyDown here does not act
        // on it.
        Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();
        // Gravity of 10 units downward on y, with body sleeping enabled.
        world = new World(new Vector2(0, -10), true);
        camera = GraphConv.getCamera();
        camera.zoom = 100f;

        //posizione camera fino a qui
        camera.position.x = 600f;
        camera.position.y = 1100f;
        camera.update();

        //++++++++++++cameramove++++++++++++++++
        cameraMove = new ikuTweenMove("bringer_game.atlas", "piu", camera.position, camera.zoom, 0f);
        cameraMove.addPos(new Vector3(camera.position.x, camera.position.y, 1f));
        cameraMove.addPos(new Vector3(450f, 1200f, 2f));
        cameraMove.addPos(new Vector3(450f, 1300f, 2f));
        cameraMove.addPos(new Vector3(450f, 1350f, 2f));
        cameraMove.addPos(new Vector3(450f, 1420f, 2f));

        cameraMove.addZoom(new Vector2(camera.zoom, 2f));
        cameraMove.addZoom(new Vector2(80f, 2f));
        cameraMove.addZoom(new Vector2(60f, 2f));
        cameraMove.addZoom(new Vector2(55f, 2f));
        cameraMove.addZoom(new Vector2(50f, 2f));

        // Places the tween at keyframe 0, which matches the camera values set just above.
        cameraMove.GotoPosZoom(0);

        ikutiled = new ikuTiled(world, "data/map/layerg1/layerg6.tmx", bringer.scrloader.get_background());

        bk = new Background(world, ikutiled);
        // Each bell is found in the map by its name and shares the bell texture and body loader;
        // bell5 is given 1900 as its last argument and the side bells 1000.
        bell5 = new BellElettric(world, ikutiled, "bell5", bringer.scrloader.get_sound_bb(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, 1900f);
        bellsx = new BellElettric(world, ikutiled, "bellsx", bringer.scrloader.get_sound_sx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, 1000f);
        belldx = new BellElettric(world, ikutiled, "belldx", bringer.scrloader.get_sound_dx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, 1000f);

        bell5._SetRotation(45f, 3, 5);
        bellsx._SetRotation(45f, 3, 5);
        belldx._SetRotation(45f, 3, 5);

        // All three bells start in the off state; the clock listener later turns bell5 and bellsx
        // on.
        bell5._moveToOff();
        bellsx._moveToOff();
        belldx._moveToOff();

        // Joins each bell to the background body.
        mj = new ModelJoin(world);
        mj._createTraveCampanaElettric(bell5, bk);
        mj._createTraveCampanaElettric(bellsx, bk);
        mj._createTraveCampanaElettric(belldx, bk);

        // A world holds one contact listener, so each Box2D callback, fired during world.step in
        // render, is passed to all three bells in the same order.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                bell5._beginContact(contact);
                bellsx._beginContact(contact);
                belldx._beginContact(contact);
            }

            @Override
            public void endContact(Contact contact) {
                bell5._endContact(contact);
                bellsx._endContact(contact);
                belldx._endContact(contact);
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                bell5._preSolve(contact);
                bellsx._preSolve(contact);
                belldx._preSolve(contact);
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                bell5._postSolve(contact, impulse);
                bellsx._postSolve(contact, impulse);
                belldx._postSolve(contact, impulse);
            }
        });

        // Button positions and sizes come from GraphConv in stage coordinates, not world
        // coordinates.
        ikuImageButton b_piu = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "piu", "", "", GraphConv.getBtnZoomInCoord().x, GraphConv.getBtnZoomInCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y);
        b_piu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true keeps the touch for this button, so the stage will also send it
                // the touchUp.
                cameraMove.forward();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        ikuImageButton b_meno = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "meno", "", "", GraphConv.getBtnZoomOutCoord().x, GraphConv.getBtnZoomOutCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y);
        b_meno.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cameraMove.rewind();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        ikuImageButton b_back = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        b_back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sounds are stopped before switching screens so the bells do not keep ringing on
                // the selection screen.
                bell5._StopAllSound();
                bellsx._StopAllSound();
                belldx._StopAllSound();
                bringer.goToScreen(Bellringer.ScreenName.selectgame);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        // The clock sits at 450,1150 with size 256; the tap test in touchDown uses nearly the same
        // centre.
        clock = new Clock(bringer.scrloader.get_clock(), 450, 1150, 256, 256);
        enableClockListener();
        showWindow();
        // Interstitial ads are requested only on Android with Wi-Fi connected; the empty callback
        // means nothing happens once the ad finishes.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (bringer.adsController.isWifiConnected())
                bringer.adsController.showInterstitialAd(new Runnable() {
                    public void run() {

                    }
                });
        }
    }

    /**
     * Maps clock events onto bell5 (BB) and bellsx (SX); OnPlayDX is empty, so belldx is never
     * driven by the clock and only reports its running state to clock.update.
     */
    public void enableClockListener() {
        clock.setOnClockEventListener(new Clock.OnClockEventListener() {
            @Override
            public void OnStartBB() {
                // Sets the clock-driven rotation before switching on, so the swing starts with
                // these values.
                bell5._SetRotationClock(60, 3, 3);
                bell5._moveToON();
            }

            @Override
            public void OnPlayBB() {
                bell5._moveLoop();
            }

            @Override
            public void OnStopBB() {
                bell5._moveToOff();

                // After stopping, bell5 gets 1700 here where the side bells were built with 1000;
                // bellsx gets 600 in OnStopSX.
                bell5._setResistenzaBatoc(1700f);
            }

            @Override
            public void OnStartSX() {
                bellsx._SetRotationClock(60, 3, 3);
                bellsx._moveToON();
            }

            @Override
            public void OnPlaySX() {
                bellsx._moveLoop();
            }

            @Override
            public void OnStopSX() {
                bellsx._moveToOff();

                bellsx._setResistenzaBatoc(600f);
            }

            @Override
            public void OnPlayDX() {
            }
        });
    }

    /**
     * Builds the help panel: a help image above a close button, wrapped in a dialog window at the
     * centre of the stage, and blocks clock taps until it is dismissed.
     */
    public void showWindow() {
        canRun = false;

        Table table = new Table();
        ikuGdxSprite lbl = new ikuGdxSprite(bringer.scrloader.get_clock_help(), "clock_help", 0, 0, 0, 0);
        Image img_help = new Image(lbl);
        ikuImageButton btn_closeWin = new ikuImageButton(stage, bringer.scrloader.get_elettricpanel(), "btn_close", "btn_disable_oval", "btn_disable_oval", 0, 0, 250, 250);
        btn_closeWin.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Consumes the press so the release arrives at touchUp, where the window is
                // actually hidden.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                window.setVisible(false);
                canRun = true;
            }
        });
        table.add(img_help).width(400f).height(450f).padLeft(5f).padRight(5f).padBottom(5f).row();
        table.add(btn_closeWin).width(250f).height(250f).padLeft(5f).padRight(5f).padBottom(5f).row();

        table.setFillParent(false);
        Skin skin = new Skin(Gdx.files.internal("data/gui/gui.json"));
        window = new Window("", skin, "dialog");
        // The window may extend past the stage edges, since its default cell size of 400 by 800
        // can exceed the visible area.
        window.setKeepWithinStage(false);
        window.defaults().spaceTop(10f);
        window.defaults().pad(0);
        window.defaults().spaceBottom(10f);
        window.defaults().spaceLeft(0f);
        window.defaults().spaceRight(0f);

        window.defaults().width(400f);
        window.defaults().height(800f);
        window.add(table);

        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        // pack sizes the window to its content before it is centred; centring first would use a
        // stale size.
        window.pack();
        // Centres on 512,512; for example, a packed width of 410 gives x = 512 - 205 = 307.
        window.setX(512f - window.getWidth() / 2f);
        window.setY(512f - window.getHeight() / 2f);

        window.setVisible(true);
        stage.addActor(window);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The tween advances only while running; otherwise the camera keeps its last position and
        // zoom.
        if (cameraMove.isrun()) {
            cameraMove.update();
            camera.position.set(cameraMove.getPosition());
            camera.zoom = cameraMove.getZoom();

        }

        // Called every frame because the tween or show may have changed position or zoom since the
        // last frame.
        camera.update();

        // Fixed step of 1/30 s with 10 velocity and 10 position iterations, whatever delta is, so
        // simulation speed follows the frame rate.
        world.step(1f / 30f, 10, 10);
        ikutiled.renderMap(camera, layers);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        bell5._render(batch);
        bellsx._render(batch);
        belldx._render(batch);
        // Map objects are drawn in the same batch after the bells, so they appear over them.
        ikutiled.renderObject(batch, camera);
        batch.end();

        ikutiled.renderMap(camera, layers1);
        batch.begin();
        // The clock receives each bell's running flag every frame; its own events then call back
        // into the listener set in enableClockListener.
        clock.update(batch, bell5._isRun(), bellsx._isRun(), belldx._isRun());
        batch.end();

        // The stage is drawn last so buttons and the help window sit above the map and bells.
        stage.act(delta);
        stage.draw();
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

        if (canRun) {
            // a tap near the clock face starts the clock
            camera.unproject(testPoint.set(screenX, screenY, 0));
            // Hit box is 240 by 240 world units around 447,1148: a tap unprojected to 500,1100 is
            // 53 and 48 away, so it starts the clock, while 600,1148 is 153 away and does not.
            if (Math.abs(testPoint.x - 447f) < 120f && Math.abs(testPoint.y - 1148f) < 120f) {
                clock.forceStart();

            }

        }
        // Always false so the stage still sees the touch, even when the clock was started.
        return false;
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
    public void resize(int width, int height) {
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

    /**
     * Releases the camera tween, bells, stage, batch, world, map and the window's skin.
     */
    @Override
    public void dispose() {
        cameraMove.dispose();
        bell5.dispose();
        bellsx.dispose();
        belldx.dispose();
        stage.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        window.getSkin().dispose();
    }
}

/*
 * A libGDX game screen that builds a Box2D bell-tower scene from a Tiled map and lets the player
 * ring it. show() creates the world, camera, camera tween, models, joints, Controller and
 * on-screen buttons, so it must run before render() or dispose(). Each frame, render() advances
 * the camera tween, steps physics, updates the Controller and draws the map layers, rope, ringer
 * and bells, with the button stage on top. Input reaches the Controller two ways: the stage's
 * buttons, and this screen's own key and touch handlers, which get only what the stage does not
 * consume.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.controller.Controller;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuCircle;
import com.bralevio.bellringer.ikulibs.ikuEdge;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Accrocco;
import com.bralevio.bellringer.model.Background;
import com.bralevio.bellringer.model.Bell;
import com.bralevio.bellringer.model.Man;
import com.bralevio.bellringer.model.ModelJoin;
import com.bralevio.bellringer.model.Rope;

public class scrgame1 implements Screen, InputProcessor {

    private static final float VIEWPORT_WIDTH = 15;

    protected Background bk;
    protected Bell bellsx, belldx, bell5;
    private Man man;
    private Accrocco accrocco;
    protected Rope rope;
    private SpriteBatch batch;
    protected ModelJoin mj;
    private World world;
    /**
     * World coordinates of the latest touch; touchDown writes it and the query callback reads it,
     * so both must use the same instance.
     */
    protected Vector3 testPoint = new Vector3();
    /**
     * Result of the latest world query; touchDown resets it to null before each query and the
     * callback sets it on a hit.
     */
    protected Body hitBody = null;
    Vector3 tmp = new Vector3();
    protected ikuCircle bodyC, actor_wf, actor_wr;
    protected ikuPolygon actor_top, poly;
    ikuEdge edge = new ikuEdge();
    Array<ikuEdge> edges;
    Array<ikuCircle> bodyC1;
    Array<ikuPolygon> polys;
    BitmapFont font;
    protected RevoluteJointDef jruotaf, jruotar;

    protected ikuTiled ikutiled;

    protected int actorVel = 0;
    protected boolean keyispressed = false;
    protected Settings settings;
    TiledMap map;
    TiledMapRenderer tileMapRenderer;

    private Controller controller;
    private OrthographicCamera camera;

    float w, h;

    /**
     * Map layer drawn after the sprite batch, so it covers the rope, ringer and bells; layers1
     * holds the layer drawn before them as background.
     */
    private int[] layers = {1};
    private int[] layers1 = {0};

    /**
     * Chooses which models are drawn and which buttons exist: 0 adds the rope, ringer, lever and
     * oil buttons, 4 adds an extra bell button, and the value is also handed to the Controller.
     */
    private int typeGame = 0;

    private ikuTweenMove cameraMove;
    public AdsController adsController;

    Bellringer bringer;
    Stage stage;

    /**
     * Creates only objects that need neither the world nor the map; everything tied to the physics
     * world is built in show().
     */
    public scrgame1(Bellringer BRinger) {

        actor_wf = new ikuCircle();
        actor_wr = new ikuCircle();
        actor_top = new ikuPolygon();
        jruotaf = new RevoluteJointDef();
        jruotar = new RevoluteJointDef();
        settings = new Settings();
        bringer = BRinger;
        stage = new Stage(GraphConv.getViewport());
        // Centres the stage camera on (512, 512), so button positions such as (350, 150) are in
        // the stage's own units and do not move with the game camera's pan or zoom.
        stage.getCamera().position.set(512, 512, 0);
        adsController = BRinger.adsController;
    }

    /**
     * Draw order matters: the background map layer, then the batch with rope, ringer, bells and
     * map objects, then the foreground layer, then the stage buttons last so they stay on top.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);

        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While the tween runs it owns the camera position and zoom; once it stops, the values it
        // left (or the key pans below) persist.
        if (cameraMove.isrun()) {
            cameraMove.update();
            camera.position.set(cameraMove.getPosition());
            camera.zoom = cameraMove.getZoom();
        }

        camera.update();

        // Steps physics by a fixed 1/20 s with 10 velocity and 10 position iterations; delta is
        // not used, so simulated speed follows the frame rate.
        world.step(1 / 20f, 10, 10);

        batch.setProjectionMatrix(camera.combined);

        // The Controller acts before drawing, so models are drawn in the state it just set.
        controller.update();
        ikutiled.renderMap(camera, layers1);

        batch.begin();


        // The rope and ringer exist in the scene for every mode but are drawn only in mode 0.
        if (typeGame == 0) {
            rope._update(batch);
            man._update1(batch);
        }
        bell5._updateAsse(batch);
        bellsx._update(batch);
        belldx._update(batch);
        ikutiled.renderObject(batch, camera);

        batch.end();
        ikutiled.renderMap(camera, layers);

        stage.draw();


        // Debug camera keys: arrows pan one world unit per frame and Q/A change zoom by 0.1 per
        // frame; since camera.update() already ran, the change shows on the next frame, and a
        // running tween overwrites it.
        if (Gdx.input.isKeyPressed(Keys.LEFT)) {
            camera.position.x -= 1;
        }
        if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
            camera.position.x += 1;
        }

        if (Gdx.input.isKeyPressed(Keys.UP)) {
            camera.position.y += 1;
        }
        if (Gdx.input.isKeyPressed(Keys.DOWN)) {
            camera.position.y -= 1;
        }

        if (Gdx.input.isKeyPressed(Keys.Q)) {
            camera.zoom += 0.1f;
        }
        if (Gdx.input.isKeyPressed(Keys.A)) {
            camera.zoom -= 0.1f;
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Builds the whole scene each time the screen is shown; the order is map, models, joints,
     * Controller, buttons, because each step uses objects made by the ones before.
     */
    @Override
    public void show() {

        batch = new SpriteBatch();

        // Gravity of 10 units per second squared downward along y; the true flag lets idle bodies
        // sleep.
        world = new World(new Vector2(0, -10f), true);

        // Input goes to the stage first, so the on-screen buttons receive touches, then to this
        // screen's own key and touch handlers. The back key is caught so that Android does not
        // handle it itself.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
        // Screen size in pixels, read once here and passed to the Controller on every touch;
        // resize() is empty, so these keep the values from show().
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        Gdx.input.setCatchBackKey(true);


        // Opening view: wide zoom 90 centred at (500, 1150), which the tween list below starts
        // from.
        camera = GraphConv.getCamera();
        camera.position.x = 500;
        camera.position.y = 1150;
        camera.zoom = 90;
        camera.update();

        // The map is loaded against the same world; every model below is given this ikuTiled
        // together with an object name such as "man1" or "bell5".
        ikutiled = new ikuTiled(world, "data/map/layerg1/layerg1.tmx", bringer.scrloader.get_background());

        // The tween gets five positions, from the opening view to (450, 1450), and five zoom
        // levels from 90 down to 30; the zoom buttons step through this list with forward() and
        // rewind(), and GotoPosZoom(2) starts a move toward one of its entries.
        cameraMove = new ikuTweenMove("bringer_game.atlas", "piu", camera.position, camera.zoom, 0);
        cameraMove.addPos(new Vector3(camera.position.x, camera.position.y, 1));
        cameraMove.addPos(new Vector3(450, 1200, 2));
        cameraMove.addPos(new Vector3(450, 1300, 2));
        cameraMove.addPos(new Vector3(450, 1350, 2));
        cameraMove.addPos(new Vector3(450, 1450, 2));
        cameraMove.addZoom(new Vector2(camera.zoom, 2));
        cameraMove.addZoom(new Vector2(80, 2));
        cameraMove.addZoom(new Vector2(60, 2));
        cameraMove.addZoom(new Vector2(40, 2));
        cameraMove.addZoom(new Vector2(30, 2));
        cameraMove.GotoPosZoom(2);

        bk = new Background(world, ikutiled);
        man = new Man(world, ikutiled, "man1", bringer.scrloader.get_Sound_urlo(), bringer.scrloader.get_man(), bringer.scrloader.BodyloaderMan);
        bell5 = new Bell(world, ikutiled, "bell5", true, 100, bringer.scrloader.get_sound_bb(), bringer.scrloader.get_Sound_Cigolio(), bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.big);

        rope = new Rope(world, ikutiled, "rope1", bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderRope);
        // Built after bell5, because the Accrocco takes that bell.
        accrocco = new Accrocco(world, bell5, bringer.scrloader.get_bell());
        bellsx = new Bell(world, ikutiled, "bellsx", false, 200, bringer.scrloader.get_sound_sx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.small);
        belldx = new Bell(world, ikutiled, "belldx", false, 200, bringer.scrloader.get_sound_dx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.small);

        // Joints come after all models exist, since each call links two of them: beam to each
        // bell, beam to rope, rope to ringer, beam to Accrocco, beam to leg, and foot to Accrocco.
        mj = new ModelJoin(world);
        mj._createTraveCampana(bell5, bk);
        mj._createTraveCampanaSx(bellsx, bk, 100);
        mj._createTraveCampanaDx(belldx, bk, 100);
        mj._createTraveCorda(bk, rope);
        mj._createCordaMan(man, rope);
        mj._createTraveAccrocco(accrocco, bk);
        mj._createTraveGamba(man, bk);
        mj._createPiedeCerchio(man, accrocco);

        // Created last among the game objects because it takes the camera, world, joints and every
        // model.
        controller = new Controller(camera, world, mj, man, bell5, bellsx, belldx, accrocco, typeGame);


        settings._attesaIniziale();

        man._feetDxEnableLimit();


        //Bell Campane Button
        ikuImageButton b_bell_left = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_bell", "btn_bell_on", "", 350, 150, 100, 100);
        b_bell_left.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                controller.z_Pressed();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                controller.z_Released();
            }

        });
        ikuImageButton b_bell_right = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_bell", "btn_bell_on", "", 680, 150, 100, 100);
        b_bell_right.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                controller.x_Pressed();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                controller.x_Released();
            }

        });

        // Only when typeGame is 4 does a third bell button appear, wired to the Controller's b_
        // methods.
        if (typeGame == 4) {
            ikuImageButton b_bell_bb = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_bell", "btn_bell_on", "", 412, 150, 100, 100);
            b_bell_bb.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    controller.b_Pressed();
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    controller.b_Released();
                }

            });
        }

        if (typeGame == 0) {

            ikuImageButton b_left = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_lag_sx", "btn_lag_sx_on", "", 350, 350, 100, 100);
            b_left.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    controller.leftPressed();
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    controller.leftReleased();
                }
            });
            ikuImageButton b_right = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_lag_dx", "btn_lag_dx_on", "", 680, 350, 100, 100);
            b_right.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    controller.rightPressed();
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    controller.rightReleased();
                }
            });

            //Gestione Olio campane
            final ikuImageButton b_oil = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_oil_off", "btn_oil_on", "", 500, 150, 100, 100);
            b_oil._setOff();
            bell5.enableCigola = !b_oil._isOn;
            b_oil.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    b_oil._changestatus();
                    bell5.enableCigola = !b_oil._isOn;
                    return true;
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                }
            });
        }

        // Zoom buttons move the tween one step along its list; their place and size come from
        // GraphConv rather than fixed numbers.
        ikuImageButton b_piu = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "piu", "", "", GraphConv.getBtnZoomInCoord().x, GraphConv.getBtnZoomInCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y);
        b_piu.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cameraMove.forward();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        ikuImageButton b_meno = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "meno", "", "", GraphConv.getBtnZoomOutCoord().x, GraphConv.getBtnZoomOutCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y);
        b_meno.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cameraMove.rewind();
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        // All three bells are silenced before switching to the game-selection screen, so their
        // sounds do not carry over.
        ikuImageButton b_back = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        b_back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bell5.stopAllSound();
                bellsx.stopAllSound();
                belldx.stopAllSound();
                bringer.goToScreen(Bellringer.ScreenName.selectgame);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        // On Android with Wi-Fi, an interstitial ad is requested every time the screen is shown;
        // the completion callback does nothing.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {

            if (bringer.adsController.isWifiConnected()) {
                //Controllo che abbia Internet
                bringer.adsController.showInterstitialAd(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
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
     * Frees the tween, batch, world, map and stage; every field here except the stage is created
     * in show(), so calling this before show() throws a NullPointerException.
     */
    @Override
    public void dispose() {
        cameraMove.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }

    /**
     * Reached only for keys the stage does not consume; Back (caught in show()) and Escape both
     * return to game selection, and the other keys map to Controller methods. Always returns true.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Keys.BACK) {
            bringer.goToScreen(Bellringer.ScreenName.selectgame);

        }

        if (keycode == Keys.LEFT) {
            // Left is being pressed
            controller.leftPressed();
        }

        if (keycode == Keys.RIGHT) {
            // Right is being pressed
            controller.rightPressed();
        }

        if (keycode == Keys.ESCAPE) {
            bringer.goToScreen(Bellringer.ScreenName.selectgame);
        }
        if (keycode == Keys.Z) {
            controller.z_Pressed();
        }
        if (keycode == Keys.X) {
            controller.x_Pressed();
        }
        if (keycode == Keys.A) {
            controller.APressed();
        }
        if (keycode == Keys.Q) {
            controller.QPressed();
        }
        if (keycode == Keys.S) {
            controller.SPressed();
        }
        if (keycode == Keys.F) {
            controller.FPressed();
        }
        if (keycode == Keys.D) {
            controller.DPressed();
        }
        if (keycode == Keys.E) {
            controller.EPressed();
        }

        return true;
    }

    /**
     * Arrow, Z and X releases call the matching Released methods; A, Q, S, F, D and E call the
     * same Pressed methods as keyDown, so each keystroke of those keys reaches the Controller
     * twice.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Keys.RIGHT) {
            // Right is released
            controller.rightReleased();
        }
        if (keycode == Keys.LEFT) {
            // Left is released
            controller.leftReleased();
        }
        if (keycode == Keys.Z) {
            controller.z_Released();
        }
        if (keycode == Keys.X) {
            controller.x_Released();
        }
        if (keycode == Keys.A) {
            controller.APressed();
        }
        if (keycode == Keys.Q) {
            controller.QPressed();
        }
        if (keycode == Keys.S) {
            controller.SPressed();
        }
        if (keycode == Keys.F) {
            controller.FPressed();
        }
        if (keycode == Keys.D) {
            controller.DPressed();
        }
        if (keycode == Keys.E) {
            controller.EPressed();
        }

        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Called only for touches no stage button consumed. A touch is forwarded to the Controller
     * unless it lands on a kinematic body; a touch on empty space (hitBody null) is still
     * forwarded.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // translate the mouse coordinates to our world coordinates
        camera.unproject(testPoint.set(screenX, screenY, 0));
        // ask the world which bodies are within the given bounding box around the mouse pointer
        hitBody = null;
        // A box of plus or minus 0.0001 world units around the touch selects candidate fixtures by
        // bounding box; the callback then keeps only a fixture that contains the exact point.
        world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f,
                testPoint.y + 0.0001f);

        if (hitBody == null || hitBody.getType() != BodyDef.BodyType.KinematicBody) {
            if (hitBody != null) {
                MouseJointDef def = new MouseJointDef();
                def.bodyA = hitBody;
                def.bodyB = hitBody;
                def.collideConnected = true;
                def.target.set(testPoint.x, testPoint.y);
                def.maxForce = 1000.0f * hitBody.getMass();
            }
            controller._down(screenX, screenY, testPoint, pointer, button, w, h);
        }


        // Returns false, so the event is reported as not handled.
        return false;
    }

    /**
     * Every touch release goes to the Controller, including releases whose press landed on a
     * kinematic body and was not forwarded.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        controller._up(screenX, screenY, pointer, button, w, h);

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

    /**
     * Returning false stops the query at the first fixture that contains the touch point;
     * returning true lets it go on past fixtures whose bounding box overlaps the query but whose
     * shape misses the point.
     */
    QueryCallback callback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            // if the hit point is inside the fixture of the body we report it
            if (fixture.testPoint(testPoint.x, testPoint.y)) {
                hitBody = fixture.getBody();
                return false;
            } else
                return true;
        }
    };
}

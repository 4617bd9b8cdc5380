/*
 * Builds a Box2D scene from a Tiled map, with three rope-pulled bells hinged to two beams, and
 * lets the player ring them by dragging ropes with a touch. show() must run before render or
 * input, because it creates the world, camera, map, bells, hinges, anchor body, finger marker,
 * back button and contact listener. Each render advances the physics by a fixed step, then draws
 * the map, bells, beams, finger and stage in that order. Touch handlers share testPoint, hitBody
 * and mouseJoint: touchDown attaches a mouse joint to a rope body, touchDragged moves its target
 * and touchUp removes it.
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.BellRopeBatoc;
import com.bralevio.bellringer.model.Finger;

/**
 * Acts as both the Screen and the first InputProcessor in the multiplexer; every input method
 * returns false, so the stage also receives each event.
 */
public class scrgame4 implements Screen, InputProcessor {

    // -------------------------------------------------------
    // VARIABILI PER LO STAGE
    // -------------------------------------------------------
    Stage stage;

    // -------------------------------------------------------
    // COSTANTI DEL MONDO
    // -------------------------------------------------------
    private static final float VIEWPORT_WIDTH = 15.0f;

    // -------------------------------------------------------
    // VARIABILI RELATIVE AL MONDO
    // -------------------------------------------------------
    private World world;
    /**
     * Built from the tmx map in show(); it supplies the beam polygons by name, is passed to each
     * bell and renders layer 0 every frame.
     */
    private ikuTiled ikutiled;

    // -------------------------------------------------------
    // BELLRINGER
    // -------------------------------------------------------
    private Bellringer bringer;

    /**
     * All three bells get every contact callback and have their sounds stopped when the back
     * button is pressed.
     */
    private BellRopeBatoc bellsx;
    private BellRopeBatoc belldx;
    private BellRopeBatoc bellbg;

    // -------------------------------------------------------
    // CAMERA
    // -------------------------------------------------------
    private OrthographicCamera camera;

    protected RevoluteJointDef jRuotaRope = new RevoluteJointDef();

    // ----------------------------------------------------
    // JOINT TRAVE CAMPANA BASSA
    // ----------------------------------------------------
    protected RevoluteJointDef jTraveCampana = new RevoluteJointDef();
    /**
     * Each of the two small-beam methods replaces this with a fresh def, so after show() it holds
     * only the last one built.
     */
    private RevoluteJointDef jTraveCampanaSx = new RevoluteJointDef();

    /**
     * Created in show() and released in dispose(); render does not draw with it.
     */
    protected ShapeRenderer renderer;

    // ----------------------------------------------------
    // TRAVI
    // ----------------------------------------------------
    protected ikuPolygon bodyTrave;
    private ikuPolygon bodyTrave2;

    // ----------------------------------------------------
    // PUNTI DI TOCCO
    // ----------------------------------------------------
    Vector2 target = new Vector2();
    /**
     * Scratch point shared with the query callback: touch handlers write the unprojected world
     * position here before QueryAABB reads it.
     */
    Vector3 testPoint = new Vector3();

    public AdsController adsController;

    private InputMultiplexer inputMultiplexer;

    // -------------------------------------------------------
    Body groundBody;

    /**
     * Written by the query callback and reset to null before each query, so a touch that hits no
     * fixture leaves it null.
     */
    protected Body hitBody = null;

    /**
     * The single drag joint, or null when nothing is held; render passes it to the finger every
     * frame, even when it is null.
     */
    public MouseJoint mouseJoint = null;

    /**
     * Indices of the map layers drawn each frame; only layer 0 is drawn.
     */
    private int[] layers = {
            0};

    Finger finger;

    private SpriteBatch batch;

    // Debug del World
    Box2DDebugRenderer debugRenderer;

    float w, h;


    /**
     * Only stores the game and builds the stage on the shared viewport, with its camera centred at
     * (512, 512); the world and everything drawn are created later in show().
     */
    public scrgame4(Bellringer BRinger) {

        bringer = BRinger;
        stage = new Stage(GraphConv.getViewport());
        stage.getCamera().position.set(512.0f, 512.0f, 0f);

        // ADS

        adsController = BRinger.adsController;

    }

    @Override
    public void show() {

        renderer = new ShapeRenderer();

        // This screen comes before the stage, so it sees each touch first, and the stage still
        // handles it because the handlers here return false.
        inputMultiplexer = new InputMultiplexer(this, stage);

        Gdx.input.setInputProcessor(inputMultiplexer);

        // Stops the platform back key from going straight to the system; keyDown here does not act
        // on it.
        Gdx.input.setCatchBackKey(true);

        // Pacco Sprite
        batch = new SpriteBatch();

        // -------------------------------------------------------
        // Creo il mondo
        // -------------------------------------------------------
        world = new World(new Vector2(0, -10.0f), true);

        // -------------------------------------------------------
        // Creo la camera da assegnare al mondo
        // -------------------------------------------------------
        camera = GraphConv.getCamera();
        // The shared camera is zoomed and moved for this map, and update() applies this before any
        // touch is unprojected.
        camera.zoom = 25;
        camera.position.x = 455f;
        camera.position.y = 1420f;
        camera.update();

        // TILED MAPPA
        ikutiled = new ikuTiled(world, "data/map/layerg4/layerg4.tmx", bringer.scrloader.get_background());

        // TRAVI
        bodyTrave = ikutiled._getPolygon("travebigbell");
        // bodyTrave2 carries both small bells, sx and dx, while bodyTrave carries the big bell.
        bodyTrave2 = ikutiled._getPolygon("travesmallbell");

        // -------------------------------------------------------
        // Creo le campane
        // -------------------------------------------------------
        bellsx = new BellRopeBatoc(
                world,
                ikutiled,
                "bellsx",
                bringer.scrloader.get_sound_sx(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell,
                4);

        belldx = new BellRopeBatoc(
                world,
                ikutiled,
                "belldx",
                bringer.scrloader.get_sound_dx(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell,
                4);

        bellbg = new BellRopeBatoc(
                world,
                ikutiled,
                "bell5",
                bringer.scrloader.get_sound_bb(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell,
                5);

        // Non uso il cigolio per questa scena

        bellbg._EnableCigola(false);
        // Creaking is turned off on all three bells before any hinge lets them swing.
        bellsx._EnableCigola(false);
        belldx._EnableCigola(false);

        // -------------------------------------------------------
        // Ora Creo i joint per le travi della camapna
        // -------------------------------------------------------
        createTraveCampana(bellbg, bodyTrave);
        // Hinges must be built after the bells and beams exist, because each reads their bodies
        // and x positions.
        _createTraveCampanaSmall(bellsx, bodyTrave2);
        _createTraveCampanaRopeBatoc(belldx, bodyTrave2);

        // Body Virtuale per il mouseJoint
        BodyDef bodyDef = new BodyDef();

        // A default BodyDef gives a static body with no fixtures; it serves as the fixed bodyA of
        // every mouse joint.
        groundBody = world.createBody(bodyDef);

        // Finger
        finger = new Finger(world, bringer.scrloader.get_menu_gioco());

        // Btn back
        ikuImageButton b_back = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_back",
                "btn_back", "", GraphConv.getBtnBackCoord().x,
                GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x,
                GraphConv.getBtnBackDim().y);

        // Stops the sounds of all three bells before switching to game selection, so none keeps
        // ringing; returning true claims the touch so touchUp reaches this listener.
        b_back.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                bellbg._StopAllSound();
                bellsx._StopAllSound();
                belldx._StopAllSound();
                bringer.goToScreen(Bellringer.ScreenName.selectgame);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
            }
        });


        // Forwards each contact event to all three bells, and each bell decides whether the
        // contact involves it; preSolve does nothing.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {

                bellbg.beginContact(contact);
                bellsx.beginContact(contact);
                belldx.beginContact(contact);

            }

            @Override
            public void endContact(Contact contact) {

                bellbg.endContact(contact);
                bellsx.endContact(contact);
                belldx.endContact(contact);

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {


            }


            @Override
            public void postSolve(Contact contact, ContactImpulse contactImpulse) {

                bellbg.postSolve(contact, contactImpulse);
                bellsx.postSolve(contact, contactImpulse);
                belldx.postSolve(contact, contactImpulse);

            }

        });

        // An interstitial ad is shown only on Android and only when Wi-Fi is connected; nothing
        // runs after it closes.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {

            // WIFI ADS
            if (bringer.adsController.isWifiConnected()) {
                bringer.adsController.showInterstitialAd(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        }

    }

    // -------------------------------------------------------
    // Creo Joint Trave Campana
    // -------------------------------------------------------
    public void createTraveCampana(BellRopeBatoc b, ikuPolygon trave) {
        // Hinges the big bell's body origin to a point 10 units below the beam body's origin, with
        // the motor off and swing limited to ±20 degrees (about ±0.349 rad); the field
        // jTraveCampana is reused rather than rebuilt.
        jTraveCampana.bodyA = trave.modelBody;
        jTraveCampana.localAnchorA.x = 0;
        jTraveCampana.localAnchorA.y = -10;
        jTraveCampana.bodyB = b._GetBodyBell();
        jTraveCampana.localAnchorB.x = 0;
        jTraveCampana.localAnchorB.y = 0;
        jTraveCampana.maxMotorTorque = 1.0f;
        jTraveCampana.motorSpeed = 0;
        jTraveCampana.enableMotor = false;
        jTraveCampana.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampana.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampana.enableLimit = true;
        world.createJoint(jTraveCampana);
    }

    /**
     * The anchor x on the beam is the bell's _x minus the beam's _x: a beam at 10 and a bell at 7
     * give -3, so the hinge sits over the bell, 5 units below the beam origin. A motor with zero
     * speed and torque capped at 500 brakes the swing like joint friction, within ±20 degrees.
     */
    public void _createTraveCampanaSmall(BellRopeBatoc b, ikuPolygon bk) {

        jTraveCampanaSx = new RevoluteJointDef();
        jTraveCampanaSx.bodyA = bk.modelBody;
        jTraveCampanaSx.localAnchorA.x = -(bk._x - b.bell.bodyBell._x);
        jTraveCampanaSx.localAnchorA.y = -5;
        jTraveCampanaSx.bodyB = b.bell.bodyBell.modelBody;
        jTraveCampanaSx.localAnchorB.x = 0;
        jTraveCampanaSx.localAnchorB.y = 0;
        jTraveCampanaSx.motorSpeed = 0;
        jTraveCampanaSx.maxMotorTorque = 500;
        jTraveCampanaSx.motorSpeed = 0;
        jTraveCampanaSx.enableMotor = true;
        jTraveCampanaSx.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.enableLimit = true;
        world.createJoint(jTraveCampanaSx);

    }

    /**
     * Builds the same braked, ±20 degree hinge as _createTraveCampanaSmall, here for the right
     * bell on the small beam.
     */
    public void _createTraveCampanaRopeBatoc(BellRopeBatoc b, ikuPolygon bk) {
        jTraveCampanaSx = new RevoluteJointDef();
        jTraveCampanaSx.bodyA = bk.modelBody;
        jTraveCampanaSx.localAnchorA.x = -(bk._x - b.bell.bodyBell._x);
        jTraveCampanaSx.localAnchorA.y = -5;
        jTraveCampanaSx.bodyB = b.bell.bodyBell.modelBody;
        jTraveCampanaSx.localAnchorB.x = 0;
        jTraveCampanaSx.localAnchorB.y = 0;
        jTraveCampanaSx.motorSpeed = 0;
        jTraveCampanaSx.maxMotorTorque = 500;
        jTraveCampanaSx.motorSpeed = 0;
        jTraveCampanaSx.enableMotor = true;
        jTraveCampanaSx.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.enableLimit = true;

        world.createJoint(jTraveCampanaSx);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0f, 0f, 0f, 1.0f);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        // Updated before the step and before drawing, so the map, batch and later unproject calls
        // use the current matrices.
        camera.update();

        // STEP WORLD (passo fisso)
        world.step(1 / 30f, 10, 10);

        // The world step just above is a fixed 1/30 s no matter what delta is, so at 60 frames per
        // second the simulation runs at twice real time.
        batch.setProjectionMatrix(camera.combined);

        // Aggiorno la mappa
        ikutiled.renderMap(camera, layers);

        batch.begin();

        // CAMPANE
        bellsx._render(batch);
        // Small bells are drawn before their beam so the beam covers them.
        belldx._render(batch);

        // TRAVI
        bodyTrave2._update();
        bodyTrave2._draw(batch);

        // The big bell and its beam come after the small ones so they appear in front of them.
        bellbg._render(batch);


        bodyTrave._update();
        bodyTrave._draw(batch);


        // FINGER TOCCO
        finger._render(batch);

        batch.end();

        // Drawn after batch.end() with the camera and the current joint, which is null when no
        // rope is held.
        finger._renderLine(camera, mouseJoint);

        // The stage is drawn last so the back button stays above the scene.
        stage.draw();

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
     * hide() does not call this; bodies and joints, including any live mouse joint, are destroyed
     * with world.dispose().
     */
    @Override
    public void dispose() {

        renderer.dispose();
        finger.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();

    }


    /**
     * Keys are not handled here; returning false passes them on to the stage.
     */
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

    /**
     * Converts the touch to world units, then searches a box 0.0002 units wide around it. The
     * callback keeps the first fixture that really contains the point. Only a body whose user data
     * text contains "rope" is grabbed, so user data must be set on any body that can be hit.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        camera.unproject(testPoint.set(x, y, 0));

        hitBody = null;

        world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f,
                testPoint.y + 0.0001f);

        // The anchor body is never dragged.
        if (hitBody == groundBody) hitBody = null;

        if (hitBody != null && hitBody.getUserData().toString().contains("rope")) {

            MouseJointDef def = new MouseJointDef();

            def.bodyA = groundBody;
            def.bodyB = hitBody;
            def.collideConnected = true;
            def.target.set(testPoint.x, testPoint.y);
            // Force scales with the grabbed body's mass, so a 0.5 kg segment gets 500 and every
            // segment feels the same pull per unit of mass.
            def.maxForce = 1000.0f * hitBody.getMass();

            // A second finger takes the drag over; the earlier joint must not keep pulling.
            if (mouseJoint != null) world.destroyJoint(mouseJoint);
            mouseJoint = (MouseJoint) world.createJoint(def);

            // Wakes the body so the new joint moves it at once instead of waiting for a collision.
            hitBody.setAwake(true);

            finger._setPosition(testPoint.x, testPoint.y);

        }

        // False lets the stage handle the same touch as well.
        return false;
    }

    /**
     * Reads testPoint and writes hitBody, so its result only means something right after touchDown
     * has set testPoint.
     */
    QueryCallback callback = new QueryCallback() {

        @Override
        public boolean reportFixture(Fixture fixture) {

            // stop the query at the first fixture containing the touch point
            if (fixture.testPoint(testPoint.x, testPoint.y)) {

                hitBody = fixture.getBody();
                return false;

            } else

                return true;
        }

    };

    /**
     * Any lifted pointer ends the drag, whichever finger started it, because only one joint
     * exists.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if (mouseJoint != null) {

            world.destroyJoint(mouseJoint);

            mouseJoint = null;

            finger._hide();
        }

        return false;
    }

    /**
     * Any pointer's drag moves the single joint's target, reusing the target vector each event;
     * with no joint held, drags are ignored.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        if (mouseJoint != null) {

            camera.unproject(testPoint.set(x, y, 0));

            mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));

            finger._setPosition(testPoint.x, testPoint.y);
        }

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

}

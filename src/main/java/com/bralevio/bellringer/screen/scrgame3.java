/*
 * Runs a three-bell scene from a Tiled map. A rope-type bell (bell5) hangs from the big beam and
 * swings when its rope is dragged, while two small bells (bellsx, belldx) hang from the small beam
 * and are pushed from stage buttons. show() creates the world, map, bells, rope, joints, finger
 * marker and buttons, and installs a contact listener. Touches pass through an InputMultiplexer,
 * this screen first: touchDown attaches a mouse joint to a touched rope segment, touchDragged
 * moves its target and touchUp removes it.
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
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import com.bralevio.bellringer.ikulibs.ikuRope;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Bell;
import com.bralevio.bellringer.model.Finger;

public class scrgame3 implements Screen, InputProcessor {

    private static final float  VIEWPORT_WIDTH = 15;

    private ikuTiled ikutiled;
    private Bell belldx;
    private Bell bellsx;

    private Bell bell5;

    Finger finger;
    float h,w;

    public AdsController adsController;
    private InputMultiplexer inputMultiplexer;
    private World world;
    private Bellringer bringer;
    Stage stage;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    protected ikuPolygon bodyTrave;

    private ikuPolygon bodyTrave2;

    /**
     * Joint defs are kept as reusable templates; jTraveCampanaSx is replaced by a new def on each
     * _createTraveCampanaSmall call.
     */
    protected RevoluteJointDef jRuotaRope = new RevoluteJointDef();
    protected RevoluteJointDef jTraveCampana = new RevoluteJointDef();

    private RevoluteJointDef jTraveCampanaSx = new RevoluteJointDef();

    private ikuRope rope;

    /**
     * Set by the query callback during touchDown and reset to null before each query.
     */
    protected Body hitBody = null;
    /**
     * Static body (the BodyDef default) with no fixtures, used as bodyA of every mouse joint.
     */
    Body groundBody;
    /**
     * Non-null exactly while a rope drag is active; touchDown destroys any earlier joint before
     * creating a new one, and touchUp destroys it and clears the field.
     */
    public MouseJoint mouseJoint = null;

    /**
     * Only map layer index 0 is drawn by renderMap.
     */
    private int[] layers        = { 0 };
    /**
     * These vectors are reused across touches: testPoint holds the unprojected world point that
     * the callback reads, and target feeds setTarget.
     */
    Vector2 target              = new Vector2();
    Vector3 testPoint           = new Vector3();
    /**
     * The AABB query reports every fixture whose bounds overlap the box. Returning false at the
     * first fixture that really contains testPoint stops the search, while true keeps looking.
     */
    QueryCallback callback      = new QueryCallback() {
        @Override
        public boolean reportFixture (Fixture fixture) {
            // if the hit point is inside the fixture of the body we report it

            if (fixture.testPoint(testPoint.x, testPoint.y)) {
                hitBody = fixture.getBody();
                return false;
            } else
                return true;
        }
    };

    /**
     * Everything but the stage is created in show(), which must run before render() or any touch
     * handler.
     */
    public scrgame3(Bellringer BRinger){
        bringer = BRinger;
        stage = new Stage(GraphConv.getViewport() );
        stage.getCamera().position.set(512,512,0);
        adsController = BRinger.adsController;
    }

    @Override
    public void show() {

        batch = new SpriteBatch();

        world = new World(new Vector2(0, -10), true); //gravità verso il basso

        // This screen goes first and its touch handlers all return false, so every event also
        // reaches the stage buttons.
        inputMultiplexer = new InputMultiplexer(this, stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The back key is caught by the app instead of being passed on to the system.
        Gdx.input.setCatchBackKey(true);

        camera = GraphConv.getCamera();
        camera.position.x = 165;
        camera.position.y = 241;
        camera.zoom = 28f;
        camera.update();

        // The map must be loaded before the beams and bells, which are looked up in it by name.
        ikutiled = new ikuTiled( world, "data/map/layerg3/layerg3.tmx", bringer.scrloader.get_background());

        // retrieve the trave from the map
        bodyTrave = ikutiled._getPolygon("travebigbell");

        // retrieve the trave from the map
        bodyTrave2 = ikutiled._getPolygon("travesmallbell");

        // create a bell
        bell5 = new Bell(world, ikutiled, "bell5", true, 200, bringer.scrloader.get_sound_bb(), bringer.scrloader.get_Sound_Cigolio(), bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.rope);

        // create a bell
        bellsx = new Bell(world, ikutiled, "bellsx", false, 200, bringer.scrloader.get_sound_sx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.small);

        belldx = new Bell(world, ikutiled, "belldx", false, 200, bringer.scrloader.get_sound_dx(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.small);

        // The rope starts half a wheel-sprite width right of and half a height below the bell5
        // wheel body's position, so bell5 must already exist.
        rope = new ikuRope(world, "rope", bell5.ruota.modelBody.getPosition().x + bell5.ruota.modelSprite.getWidth()/2 , bell5.ruota.modelBody.getPosition().y - bell5.ruota.modelSprite.getHeight()/2, 10, 15, false, (short) 64, (short) 64, 0.01f, 0, 0, bringer.scrloader.get_bell(), "rope1", 15);

        createTraveCampana(bell5, bodyTrave);

        // anchor the rope to the bell wheel
        jRuotaRope.bodyA = bell5.ruota.modelBody;
        // Pins the wheel at half its sprite width along local x to the first segment's point at
        // half its width and height; the limit below keeps their relative angle within ±90°.
        jRuotaRope.localAnchorA.x =  bell5.ruota.modelSprite.getWidth()/2;
        jRuotaRope.localAnchorA.y =  0;

        // anchor the first rope segment
        jRuotaRope.bodyB = rope._getFirst();
        jRuotaRope.localAnchorB.x =  rope._getWidth()/2;
        jRuotaRope.localAnchorB.y =  rope._getHeight()/2;

        // joint
        jRuotaRope.maxMotorTorque = 1.0f;
        jRuotaRope.motorSpeed = 0;
        // With the motor off, maxMotorTorque and motorSpeed have no effect.
        jRuotaRope.enableMotor = false;

        jRuotaRope.lowerAngle = (float)Math.toRadians(-90);
        jRuotaRope.upperAngle = (float)Math.toRadians(90);
        jRuotaRope.enableLimit = true;

        world.createJoint(jRuotaRope);

        // Both small bells hang from the same small beam, each at its own x offset.
        _createTraveCampanaSmall(bellsx , bodyTrave2);
        _createTraveCampanaSmall(belldx , bodyTrave2);

        // static ground body used by the mouse joint
        BodyDef bodyDef = new BodyDef();
        groundBody = world.createBody(bodyDef);

        // Finger draws the touch marker and the drag line shown in render().
        finger =  new Finger(world, bringer.scrloader.get_menu_gioco());

        ikuImageButton b_back = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        b_back.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // All three bells are silenced before leaving the screen.
                bell5.stopAllSound();
                bellsx.stopAllSound();
                belldx.stopAllSound();
                bringer.goToScreen( Bellringer.ScreenName.selectgame);
                return true;
            }
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            }
        });


        ikuImageButton b_oil = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_oil_off", "btn_oil_on", "", 512, 180, 100, 100);
        // The oil button starts off, so enableCigola starts true; each press flips the button and
        // keeps enableCigola its inverse.
        b_oil._setOff();
        bell5.enableCigola = !b_oil._isOn;
        b_oil.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                b_oil._changestatus();
                bell5.enableCigola = !b_oil._isOn;
                return true;
            }
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        // The button at x 350 pushes belldx and the one at x 680 pushes bellsx, each with a fixed
        // 5000 through _applicaForzaBatoccolo on touchDown.
        ikuImageButton b_bell_right = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_bell", "btn_bell_on", "", 350, 180, 100, 100);
        b_bell_right.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                belldx._applicaForzaBatoccolo(5000.0f);
                return true;
            }
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        ikuImageButton b_bell_left = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_bell", "btn_bell_on", "", 680, 180, 100, 100);
        b_bell_left.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                bellsx._applicaForzaBatoccolo(5000.0f);
                return true;
            }
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        // Set the contact listener, which informs the World class of what to do when a collision occurs.
        world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
                // Every contact event goes to all three bells in the same order; preSolve is
                // forwarded here as well.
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


        // The interstitial is requested only on Android with Wi-Fi, and the Runnable passed with
        // it does nothing.
        if ((Gdx.app.getType() == Application.ApplicationType.Android) && (bringer.adsController.isWifiConnected()))
            bringer.adsController.showInterstitialAd (
                    new Runnable(){
                        public void run() {

                        }
                    });

    }


    /**
     * Hinges b's bodyBell to the beam with both anchors at their body origins, so the bell pivots
     * about that shared point. The motor is off and no angle limit is set, so the bell swings
     * freely. The jTraveCampana field is overwritten on each call.
     */
    public void createTraveCampana(Bell b, ikuPolygon trave) {

        jTraveCampana.bodyA = trave.modelBody;
        jTraveCampana.localAnchorA.x = 0;
        jTraveCampana.localAnchorA.y = 0;

        jTraveCampana.bodyB = b.bodyBell.modelBody;
        jTraveCampana.localAnchorB.x =  0;
        jTraveCampana.localAnchorB.y =  0;

        // joint
        jTraveCampana.maxMotorTorque = 1.0f;
        jTraveCampana.motorSpeed = 0;
        jTraveCampana.enableMotor = false;

        world.createJoint(jTraveCampana);
    }

    /**
     * metodo comune per creare la trave da attaccare alla campana
     * @param b
     * @param bk
     */
    public void _createTraveCampanaSmall(Bell b, ikuPolygon bk) {

        // A fresh def per call keeps one small bell's settings from carrying into the next.
        jTraveCampanaSx = new RevoluteJointDef();

        // anchor to the beam
        jTraveCampanaSx.bodyA = bk.modelBody;

        // posiziona il punto di aggancio
        jTraveCampanaSx.localAnchorA.x = -(bk._x - b.bodyBell._x);
        // The beam-side x anchor equals b.bodyBell._x - bk._x, the bell's offset from the beam
        // along x. For example, a beam at _x 100 and a bell at _x 80 give -20. The y anchor is
        // fixed 5 below the beam origin.
        jTraveCampanaSx.localAnchorA.y =-5;

        // anchor to the bell
        jTraveCampanaSx.bodyB = b.bodyBell.modelBody;
        jTraveCampanaSx.localAnchorB.x =  0;
        jTraveCampanaSx.localAnchorB.y =  0;

        // joint
        jTraveCampanaSx.motorSpeed = 0;
        // An enabled motor at speed 0 with up to 500 torque brakes the swing, so a pushed bell
        // settles instead of swinging on.
        jTraveCampanaSx.maxMotorTorque = 500f;
        jTraveCampanaSx.motorSpeed = 0;
        jTraveCampanaSx.enableMotor = true;

        // Limits the swing to ±π/4.5 rad, which is ±40°.
        jTraveCampanaSx.upperAngle = (float)Math.PI/4.5f;
        jTraveCampanaSx.lowerAngle = -(float)Math.PI/4.5f;

        jTraveCampanaSx.enableLimit = true;

        world.createJoint(jTraveCampanaSx);

    }



    @Override
    public void render(float delta) {

        // Blending uses standard source-alpha weighting, so sprite transparency is mixed over what
        // lies behind.
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        // Advances physics by a fixed 1/30 s per frame, independent of delta.
        world.step(1 / 30f, 10, 10);

        batch.setProjectionMatrix(camera.combined);

        // The map layer is rendered before the batch block, so every sprite below is drawn over
        // it.
        ikutiled.renderMap(camera, layers);

        batch.begin();

        // Draw order sets layering: small bells, small beam, rope, bell5 wheel, big beam, then the
        // finger marker on top; each beam is updated before it is drawn.
        bellsx._update(batch);
        belldx._update(batch);

        bodyTrave2._update();
        bodyTrave2._draw(batch);

        rope._update(batch);
        bell5._updateRuota(batch);
        bodyTrave._update();
        bodyTrave._draw(batch);

        finger._render(batch);
        batch.end();

        // The drag line is drawn after batch.end() from the camera and the current mouseJoint,
        // which is null when no drag is active.
        finger._renderLine(camera, mouseJoint);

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
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Converts screen pixels to world coordinates, then queries a 0.0002-wide box around that
        // point so only fixtures at the touch are tested.
        camera.unproject(testPoint.set(x, y, 0));
        hitBody = null;
        world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f, testPoint.y + 0.0001f);

        // The ground body only anchors mouse joints and is never dragged.
        if (hitBody == groundBody) hitBody = null;

        // ci ha premuto so una corda
        if (hitBody!=null) {
            // Only bodies whose user data text starts with "rope" can be grabbed; touches on bells
            // or beams are ignored.
            if (hitBody.getUserData().toString().startsWith("rope") ) {

                MouseJointDef def = new MouseJointDef();
                def.bodyA = groundBody;
                def.bodyB = hitBody;
                def.collideConnected = true;
                def.target.set(testPoint.x, testPoint.y);
                // Pull strength scales with the segment's mass; for example, a mass of 0.05 gives
                // a maxForce of 50.
                def.maxForce = 1000.0f * hitBody.getMass();

                // A second finger takes the drag over; the earlier joint must not keep pulling.
                if (mouseJoint != null) world.destroyJoint(mouseJoint);
                mouseJoint = (MouseJoint) world.createJoint(def);
                // Wakes the segment so a sleeping body reacts to the new joint at once.
                hitBody.setAwake(true);

                finger._setPosition(testPoint.x, testPoint.y);

            }
        }

        // Returns false even after a grab, so the stage still gets the event.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Releasing any pointer ends the drag, since the pointer index is not compared, and the
        // finger marker is hidden.
        if (mouseJoint != null) {
            world.destroyJoint(mouseJoint);
            mouseJoint = null;
            finger._hide();
        }
        return false;
    }


    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        // The target moves only while a drag is active; other drags are ignored.
        if (mouseJoint != null) {
            camera.unproject(testPoint.set(x, y, 0));
            // The joint's target and the finger marker both follow the new world point.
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

    @Override
    public void dispose() {
        // Disposing the world frees every body and joint it holds, so mouseJoint must not be used
        // afterwards.
        finger.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }
}

/*
 * Runs a single-bell scene. show() builds a Box2D world from a Tiled map, welds a small Bell to
 * the map's "handle" polygon, routes world contacts to that bell and adds a back button on a
 * scene2d stage. Each render() steps the world, turns the device roll into a sideways force
 * through _batocapplyForceToCenter, and draws the bell, the map objects and the stage. show() must
 * run before render(), because the batch, world, camera, map and bell are all created there.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Bell;

public class scrgame2 implements Screen, InputProcessor {

    private static final float  VIEWPORT_WIDTH = 15;

    private ikuTiled ikutiled;
    private Bell bell;
    private ikuPolygon bodyTrave;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    WeldJointDef jAsseBell = new WeldJointDef();

    private World world;

    private Bellringer bringer;

    Stage stage;
    public AdsController adsController;

    int h,w;
    /**
     * Create a new instance of the screen
     *
     * @param BRinger an instance of BellRinger
     */
    public scrgame2(Bellringer BRinger){
        // Only the stage and the game's references are set up here, once per instance; show()
        // creates a new batch, world and map each time it runs.
        bringer = BRinger;

        stage = new Stage(GraphConv.getViewport() );
        stage.getCamera().position.set(512,512,0);


        adsController = BRinger.adsController;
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
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.3f, 0.2f, 0.2f, 1f);

        camera.update();
        // Advances physics by a fixed 1/30 s per rendered frame, independent of delta, with 10
        // velocity and 10 position iterations.
        world.step(1 / 30f, 10, 10);

        // gestista la gravità ed accellerometro
        float angolo = Gdx.input.getRoll();

        // Roll is in degrees. It is clamped to ±80, values strictly between -30 and 30 become 0,
        // and the rest are shifted toward zero by 30, leaving a magnitude of at most 50.
        float maxAngolo = 80;
        float center  = 30;

        if (angolo < -maxAngolo) angolo = -maxAngolo;
        if (angolo > maxAngolo) angolo = maxAngolo;

        if (angolo < center && angolo > -center) angolo = 0;

        if (angolo!=0) {
            if (angolo > center) angolo -= center;
            if (angolo < -center) angolo += center;
        }

        // Maps the shifted roll to a signed force of up to 40000. For example, a roll of 55
        // becomes 55-30 = 25 and then 25/50 × 40000 = 20000, while a roll of -90 is clamped to
        // -80, shifted to -50 and gives -40000.
        angolo = angolo / (maxAngolo - center) * 40000f;

        // While tilt is applied, _batocGravityScale(0) lets the sideways force act without world
        // gravity; in the dead zone the scale goes back to 1.
        if (angolo!=0) {
            bell._batocGravityScale(0);
            bell._batocapplyForceToCenter(new Vector2(angolo, 0));
        }
        else
            bell._batocGravityScale(1);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // The bell is drawn first and the map objects after it in the same batch, so map objects
        // appear on top.
        bell._update(batch);

        ikutiled.renderObject(batch, camera);

        batch.end();

        // The stage is drawn with its own camera rather than the zoomed world camera, so the back
        // button keeps its layout.
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Only the stage receives input here, so the back button's listener is the one input path
        // on this screen.
        Gdx.input.setInputProcessor(stage);

        batch = new SpriteBatch();

        world = new World(new Vector2(0, -10), true); //gravità verso il basso

        ikutiled = new ikuTiled( world, "data/map/layerg2/layerg2.tmx", bringer.scrloader.get_background());

        camera = GraphConv.getCamera();
        // The y set here is overwritten below; the final view is centred on (1000, 1100) at zoom
        // 40.
        camera.position.set(0, camera.viewportHeight / 2, 0);
        camera.zoom = 40f;
        camera.position.x = 1000;
        camera.position.y = 1100;

        camera.update();

        // retrieve the trave from the map
        bodyTrave = ikutiled._getPolygon("handle");

        // The bell must exist before the weld below, which reads its bodyBell and bodyAsse.
        bell = new Bell(world, ikutiled, "bell01", false, 1000, bringer.scrloader.get_sound_bb(), null, bringer.scrloader.get_bell(), bringer.scrloader.BodyloaderBell, Bell.belltype.small);
        // Bullet mode turns on continuous collision detection for the bell body, as the next line
        // does for bodyBatoc, so fast contact between them is not skipped between steps.
        bell.bodyBell.modelBody.setBullet(true);

        bell.bodyBatoc.modelBody.setBullet(true);

        // The bell-side anchor lies on the bell's local y axis at 28% of the bodyAsse sprite
        // height, and the handle-side anchor is 5 units left of the handle origin. A weld keeps
        // that pose fixed relative to the handle.
        jAsseBell.bodyA = bell.bodyBell.modelBody;
        jAsseBell.localAnchorA.x = 0;
        jAsseBell.localAnchorA.y = bell.bodyAsse.modelSprite.height * 0.28f;
        jAsseBell.bodyB = bodyTrave.modelBody;
        jAsseBell.localAnchorB.x = -5;
        jAsseBell.localAnchorB.y = 0;

        // createJoint reads the def at creation, so the jAsseBell field acts only as a template.
        world.createJoint(jAsseBell);

        // Set the contact listener, which informs the World class of what to do when a collision occurs.
        world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
                // Each Box2D contact callback is forwarded to the one bell; preSolve is left
                // empty.
                bell._beginContact(contact);
            }

            @Override
            public void endContact(Contact contact) {
                bell._endContact(contact);
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                bell._postSolve(contact, impulse);
            }
        });


        ikuImageButton b_back = new ikuImageButton(stage, bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        b_back.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Sounds are stopped before switching so they do not keep playing on the selection
                // screen.
                bell.stopAllSound();
                bringer.goToScreen( Bellringer.ScreenName.selectgame);
                return true;
            }
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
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
     * Plays the bell at ten times the given force; for example, 2.5 becomes 25.
     */
    public void collisioneBellBatoc(float forza) {
        bell._suonaNoFiltro(forza * 10f);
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
        // Disposing the world also frees every body and joint it holds, including the weld.
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }
}

/*
 * Runs a bell-ringing screen in which three bells hang in a Box2D world built from a tiled map,
 * and the player drags touch areas or ropes to swing them. show() builds the world, hangs each
 * bell from a beam with a revolute joint, welds a touch polygon to each bell, then opens a window
 * where the player picks a pull strength. Until a strength is chosen the state stays select and
 * touches grab nothing; afterwards touchDown finds the body under the finger and attaches a mouse
 * joint whose force scales with that choice, touchDragged moves its target and touchUp removes it.
 * render steps the world at a fixed rate and draws map, bells, beams, finger and window in that
 * order, while a contact listener hands every contact event to all three bells.
 */
package com.bralevio.bellringer.screen;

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
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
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
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuPolygonMultiVertex;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.BellRopeBatoc;
import com.bralevio.bellringer.model.Finger;

public class scrgame8 implements Screen, InputProcessor {
    /**
     * Holds this screen first and the stage second, so touches reach the bell-dragging code before
     * the UI buttons.
     */
    private InputMultiplexer inputMultiplexer ;
    private SpriteBatch batch;
    protected ShapeRenderer renderer;
    private World world;
    private OrthographicCamera camera;

    //side bells
    private BellRopeBatoc bellsx;
    private BellRopeBatoc belldx;

    //big bell
    private BellRopeBatoc bellbg;
    protected ikuPolygon bodyTrave;
    private ikuPolygon bodyTrave2;

    /**
     * Loads the map and its physics bodies; the two beam polygons are looked up from it by name.
     */
    private ikuTiled ikutiled;

    /**
     * A reused joint definition: Box2D reads a definition's values when createJoint is called, so
     * one definition can create several joints in turn.
     */
    protected RevoluteJointDef jRuotaRope  = new RevoluteJointDef();
    protected RevoluteJointDef jTraveCampana  = new RevoluteJointDef();
    private   RevoluteJointDef jTraveCampanaSx  = new RevoluteJointDef();
    protected WeldJointDef jTouchBell = new WeldJointDef();


    /**
     * Written by the query callback during touchDown and read right after the query; null means
     * nothing grabbable was under the touch.
     */
    protected Body hitBody = null;
    /**
     * At most one drag joint exists at a time; touchDown replaces it, touchUp destroys it and sets
     * it back to null.
     */
    public MouseJoint mouseJoint = null;

    /**
     * Map layer indexes passed to renderMap each frame; only layer 0 is drawn.
     */
    private int[] layers = {0};

    /**
     * Pull strength chosen in the window (80, 400 or 2500); it multiplies the grabbed body's mass
     * to give the mouse joint's maximum force.
     */
    private int yourForce = 0;

    /**
     * Reused each drag event so no new vector is made per move.
     */
    Vector2 target = new Vector2();
    /**
     * Shared between the touch handlers and the query callback: it must hold the unprojected touch
     * point before QueryAABB runs, since reportFixture tests fixtures against it.
     */
    Vector3 testPoint = new Vector3();
    QueryCallback callback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            // Returning false ends the AABB query at the first fixture that really contains the
            // point; true lets the query go on to the next candidate, since an AABB overlap alone
            // does not mean the point is inside.
            if(fixture.testPoint(testPoint.x, testPoint.y)) {
                hitBody = fixture.getBody();
                return false;
            }else
                return true;
        }
    };
    /**
     * A fixture-less static body used as the fixed end of every mouse joint.
     */
    Body groundBody;
    private Bellringer bringer;
    Stage stage;
    public AdsController adsController;
    /**
     * select while the strength window is open, play once a strength button is released.
     */
    private Stato stato;
    Window window;
    Finger finger;
    public scrgame8(final Bellringer BRinger) {
        bringer = BRinger;
        stage=new Stage(GraphConv.getViewport());
        // Centres the UI camera on (512, 512), the same point showWindow centres the window on.
        stage.getCamera().position.set(512f,512f,0);
        adsController = BRinger.adsController;
    }

    @Override
    public void show() {
        renderer = new ShapeRenderer();
        // this comes first, and every handler here returns false, so the stage still gets each
        // touch and its buttons keep working.
        inputMultiplexer=new InputMultiplexer(this,stage);
        Gdx.input.setInputProcessor( inputMultiplexer );
        // Keeps the Android back key from being handled by the system while this screen is shown.
        Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();

        // Gravity of 10 straight down; the true flag lets resting bodies sleep, which is why
        // touchDown wakes the body it grabs.
        world = new World( new Vector2(0, -10), true);
        camera = GraphConv.getCamera();
        // Zoomed out 25 times and aimed at (450, 1410) so the belfry area of the map fills the
        // view.
        camera.zoom = 25;
        camera.position.x = 450f;
        camera.position.y = 1410f;
        camera.update();

        ikutiled = new ikuTiled( world,"data/map/layerg4/layerg4.tmx" ,bringer.scrloader.get_background());
        bodyTrave = ikutiled._getPolygon("travebigbell");
        bodyTrave2=ikutiled._getPolygon("travesmallbell");
        // Each bell gets the same world, map, shared sound, sprite and body loader; the name picks
        // its objects in the map and the last number differs between the small bells (4) and the
        // big one (5).
        bellsx=new BellRopeBatoc(world, ikutiled, "bellsx",
                bringer.scrloader.get_sound_sx(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell,4);
        belldx=new BellRopeBatoc(world, ikutiled, "belldx",
                bringer.scrloader.get_sound_dx(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell, 4);
        bellbg=new BellRopeBatoc(world, ikutiled, "bell5",
                bringer.scrloader.get_sound_bb(),
                bringer.scrloader.get_Sound_Cigolio(),
                bringer.scrloader.get_bell(),
                bringer.scrloader.BodyloaderBell, 5);

        // The same feature is switched off on all three bells right after they are built.
        bellbg._EnableCigola(false);
        bellsx._EnableCigola(false);
        belldx._EnableCigola(false);
        //##############TOUCH BELL#########################
        ikuPolygonMultiVertex polBg=new ikuPolygonMultiVertex();
        ikuPolygonMultiVertex polSx=new ikuPolygonMultiVertex();
        ikuPolygonMultiVertex polDx=new ikuPolygonMultiVertex();
        float rapporto=1f;
        // Trapezoid touch area, 100 units wide at the base and 80 high, created at full size for
        // the big bell.
        Vector2[] v={new Vector2(40,80),new Vector2(0,0),new Vector2(100,0),new Vector2(60,80)};
        polBg._create(world,"polBg",400,1300,v,false,"",(short)0 ,(short)0 ,0.001f,0f,0f);
        createTouchCampana(bellbg,polBg,rapporto);
        // the small bells get a touch area scaled to half size
        rapporto=0.5f;
        v[0].x*=rapporto;v[0].y*=rapporto;
        v[1].x*=rapporto;v[1].y*=rapporto;
        v[2].x*=rapporto;v[2].y*=rapporto;
        v[3].x*=rapporto;v[3].y*=rapporto;
        polSx._create(world,"polSx",400,1300,v,false,"",(short)0,(short)0,0.001f,0f,0f);
        createTouchCampana(bellsx,polSx,rapporto);
        polDx._create(world,"polSx",400,1300,v,false,"",(short)0,(short)0,0.001f,0f,0f);
        createTouchCampana(belldx,polDx,rapporto);
        // The big bell hangs from its own beam; both small bells hang from the second beam at
        // their own horizontal offsets.
        createTraveCampana(bellbg,bodyTrave);
        _createTraveCampanaSmall(bellsx, bodyTrave2);
        _createTraveCampanaRopeBatoc(belldx, bodyTrave2);
        BodyDef bodyDef = new BodyDef();
        // Made after the bells and beams with a default definition, giving the static anchor body
        // the mouse joints need.
        groundBody = world.createBody(bodyDef);
        finger=new Finger(world,bringer.scrloader.get_menu_gioco());
        // Sets stato to select before any touch can arrive, so dragging stays off until a strength
        // is picked.
        showWindow();
        ikuImageButton b_back = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "",
                GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        b_back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonCode) {
                // All three bells' sounds are stopped before leaving so nothing keeps playing on
                // the main menu.
                scrgame8.this.bellbg._StopAllSound();
                scrgame8.this.bellsx._StopAllSound();
                scrgame8.this.belldx._StopAllSound();
                bringer.goToScreen(Bellringer.ScreenName.mainmenu);
                return true ;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) { }
        });
        // Each contact event is passed to all three bells in the same order; postSolve also hands
        // over the impulse.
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
            public void postSolve(Contact contact, ContactImpulse impulse) {
                bellbg.postSolve(contact,impulse);
                bellsx.postSolve(contact,impulse);
                belldx.postSolve(contact,impulse);
            }
        });
    }

    /**
     * Builds the strength chooser: a help image over three buttons, each setting yourForce,
     * switching to play and hiding the window when released.
     */
    public void showWindow(){
        stato=Stato.select;
        Table table = new Table();
        ikuGdxSprite lbl = new ikuGdxSprite(bringer.scrloader.get_forkids_help(), "forkids_help", 0, 0, 80, 80);
        Image img_help = new Image(lbl);

        ikuImageButton b_forza_high =  new ikuImageButton(stage,bringer.scrloader.get_for_kids(), "btn_forza_high", "btn_forza_high", "",0,0,200,200);
        b_forza_high.addListener( new InputListener() {
            // touchDown must return true, or scene2d never sends the matching touchUp where the
            // choice is made.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true ;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yourForce=2500;
                stato=Stato.play;
                window.setVisible (false);
            }
        });
        ikuImageButton b_forza_med =  new ikuImageButton(stage,bringer.scrloader.get_for_kids(), "btn_forza_medium", "btn_forza_medium", "",0,0,200,200);
        b_forza_med.addListener( new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true ;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yourForce=400;
                stato=Stato.play;
                window.setVisible (false);
            }
        });
        ikuImageButton b_forza_low =  new ikuImageButton(stage,bringer.scrloader.get_for_kids(), "btn_forza_low", "btn_forza_low", "",0,0,200,200);
        b_forza_low.addListener( new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true ;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                yourForce=80;
                stato=Stato.play;
                window.setVisible (false);
            }
        });

        int dimButton=120;
        table.add(img_help).width(300).height(300).padLeft(0).padRight(0).padBottom(10).colspan(3).row();
        table.add(b_forza_low).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5);
        table.add(b_forza_med).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5);
        table.add(b_forza_high).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5);
        table.row();
        // The table fills the window, whose default cell size is 380 by 700.
        table.setFillParent(true);
        // The skin is kept by the window and released in dispose through window.getSkin().
        Skin skin = new Skin(Gdx.files.internal("data/gui/gui.json"));
        window = new Window("", skin,"dialog");
        window.setKeepWithinStage(false);
        window.defaults().spaceTop(10);
        window.defaults().pad(0);
        window.defaults().spaceBottom(10);
        window.defaults().spaceLeft(0);
        window.defaults().spaceRight(0);
        window.defaults().width(380);
        window.defaults().height(700);
        window.add(table);
        window.pack();
        // Centres the packed window on (512, 512), the stage camera's centre: a 380-wide window
        // gets x = 512 - 190 = 322.
        window.setX(512f-window.getWidth()/2);
        window.setY(512f-window.getHeight()/2);
        window.setVisible(true);
        stage.addActor(window);
    }
    //###########################TOUCH BELL#######################################
    public void createTouchCampana(BellRopeBatoc b,ikuPolygonMultiVertex tc,float rapporto){
        jTouchBell.bodyA=tc.modelBody;
        jTouchBell.localAnchorA.x=50*rapporto;
        jTouchBell.localAnchorA.y=80*rapporto;
        jTouchBell.bodyB=b._GetBodyBell();
        jTouchBell.localAnchorB.x=0;
        jTouchBell.localAnchorB.y=0;
        world.createJoint(jTouchBell);
    }
    //###########################CAMPANA#######################################
    public void createTraveCampana(BellRopeBatoc b,ikuPolygon trave)
    {
        jTraveCampana.bodyA=trave.modelBody;
        jTraveCampana.localAnchorA.x=0;
        jTraveCampana.localAnchorA.y=0;

        jTraveCampana.bodyB=b._GetBodyBell();
        jTraveCampana.localAnchorB.x=0;
        jTraveCampana.localAnchorB.y=0;

        jTraveCampana.maxMotorTorque=1;
        jTraveCampana.motorSpeed=0;
        jTraveCampana.enableMotor=false;

        jTraveCampana.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampana.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampana.enableLimit = false;
        world.createJoint(jTraveCampana);
    }
    /**
     * Hangs a small bell from the shared beam bk. The beam anchor x is the bell's x minus the
     * beam's x, e.g. a beam at 300 and a bell at 260 give -40, and it sits 5 units below the beam
     * origin; the motor is off and enableLimit is false, so the bell swings freely.
     */
    public void _createTraveCampanaSmall(BellRopeBatoc b,ikuPolygon bk)
    {
        jTraveCampanaSx =new RevoluteJointDef();
        jTraveCampanaSx.bodyA=bk.modelBody;
        jTraveCampanaSx.localAnchorA.x=-(bk._x-b.bell.bodyBell._x);
        jTraveCampanaSx.localAnchorA.y=-5;
        jTraveCampanaSx.bodyB=b.bell.bodyBell.modelBody;
        jTraveCampanaSx.localAnchorB.x=0;
        jTraveCampanaSx.localAnchorB.y=0;
        jTraveCampanaSx.motorSpeed=0;
        jTraveCampanaSx.maxMotorTorque=500;
        jTraveCampanaSx.motorSpeed=0;
        jTraveCampanaSx.enableMotor=false;
        jTraveCampanaSx.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.enableLimit = false;
        world.createJoint(jTraveCampanaSx);
    }
    /**
     * Builds the same pivot as _createTraveCampanaSmall, from the bell's offset along beam bk and
     * 5 units below its origin, with no motor and no angle limit.
     */
    public void _createTraveCampanaRopeBatoc(BellRopeBatoc b,ikuPolygon bk)
    {
        jTraveCampanaSx =new RevoluteJointDef();
        jTraveCampanaSx.bodyA=bk.modelBody;
        jTraveCampanaSx.localAnchorA.x=-(bk._x-b.bell.bodyBell._x);
        jTraveCampanaSx.localAnchorA.y=-5;
        jTraveCampanaSx.bodyB=b.bell.bodyBell.modelBody;
        jTraveCampanaSx.localAnchorB.x=0;
        jTraveCampanaSx.localAnchorB.y=0;
        jTraveCampanaSx.motorSpeed=0;
        jTraveCampanaSx.maxMotorTorque=500;
        jTraveCampanaSx.motorSpeed=0;
        jTraveCampanaSx.enableMotor=false;
        jTraveCampanaSx.upperAngle = 20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.lowerAngle = -20 * MathUtils.degreesToRadians;
        jTraveCampanaSx.enableLimit = false;
        world.createJoint(jTraveCampanaSx);
    }
    //----------------------------------------------------------------------------------------------
    //----- F U N C T I O N S
    //----------------------------------------------------------------------------------------------
    @Override
    public void render(float delta) {
        // Blending is set for alpha sprites before the map and batch draw.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        // A fixed 1/30 second step with 10 velocity and 10 position iterations, whatever delta is,
        // so the simulation speed follows the frame rate.
        world.step(1 / 30f, 10, 10);

        batch.setProjectionMatrix(camera.combined);
        // The map is drawn first so bells and beams appear over it.
        ikutiled.renderMap(camera, layers);

        batch.begin();
        // The small bells and their beam are drawn before the big bell and its beam, which
        // therefore overlap them; _update is called on each beam before it is drawn.
        bellsx._render(batch);
        belldx._render(batch);
        bodyTrave2._update();
        bodyTrave2._draw(batch);
        bellbg._render(batch);
        bodyTrave._update();
        bodyTrave._draw(batch);
        finger._render(batch);
        batch.end();
        // Drawn after batch.end(); it receives the current mouse joint, which may be null when
        // nothing is held.
        finger._renderLine(camera,mouseJoint);
        // The stage is drawn last so the strength window and back button sit on top.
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

    @Override
    public void dispose() {
        // Releases everything made in show(), including the skin held by the window.
        renderer.dispose();
        finger.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        window.getSkin().dispose();
        stage.dispose();
    }
    //=============================================
    //=============INPUT PROCESSOR=================
    //=============================================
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
        // Touches are ignored while the strength window is open.
        if(stato!=Stato.select){
            // Screen pixels are turned into world coordinates with the zoomed game camera before
            // the query.
            camera.unproject(testPoint.set(x, y, 0));
            hitBody=null;
            // Queries a box of 0.0002 units around the point; the callback then tests real
            // containment.
            world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f, testPoint.y + 0.0001f);
            if (hitBody == groundBody) hitBody = null;
            // Only bodies whose user data starts with "pol" (the touch polygons) or contains
            // "rope" can be grabbed, so beams and the map stay fixed.
            if (hitBody!=null && (hitBody.getUserData().toString().startsWith("pol")||hitBody.getUserData().toString().contains("rope"))) {
                MouseJointDef def = new MouseJointDef();
                def.bodyA = groundBody;
                def.bodyB = hitBody;
                def.collideConnected = true;
                def.target.set(testPoint.x, testPoint.y);
                // The force limit scales with mass so each strength gives similar acceleration on
                // light and heavy bodies: with yourForce 400 and a 2-unit mass the cap is 800.
                def.maxForce = yourForce*hitBody.getMass() ;
                // A second finger takes the drag over; the earlier joint must not keep pulling.
                if(mouseJoint!=null) world.destroyJoint(mouseJoint);
                mouseJoint = (MouseJoint)world.createJoint(def);
                // A sleeping body would not respond to the joint, so it is woken.
                hitBody.setAwake(true);
                finger._setPosition(testPoint.x,testPoint.y);
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any finger lifting ends the drag, since only one joint is tracked.
        if(mouseJoint!=null){
            world.destroyJoint(mouseJoint);
            mouseJoint = null;
            finger._hide();
    }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Drags before a successful grab do nothing; otherwise the joint target and finger sprite
        // follow the touch.
        if(mouseJoint!=null){
            camera.unproject(testPoint.set(x, y, 0));
            mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
            finger._setPosition(testPoint.x,testPoint.y);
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

    /**
     * Screen mode: select while the strength window is shown, play once a strength has been
     * chosen.
     */
    enum Stato {
        select,
        play
    }
}

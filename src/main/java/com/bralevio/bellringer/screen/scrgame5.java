/*
 * Shows a bell hanging from a beam, with two ropes tied between the beam and the bell's clapper,
 * all simulated in Box2D, and lets the player drag the clapper by touch. show() builds the world
 * from a Tiled map, creates the bell, the ropes and their revolute joints, a static ground body
 * and the back button. render() then advances physics by a fixed step and draws the scene each
 * frame. Touch input reaches this screen before the stage, and a finger on the clapper creates a
 * MouseJoint that follows the drag until release. All three joint builders reuse one
 * RevoluteJointDef, so each must set every field it relies on.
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
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuRope;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.BellZen;

public class scrgame5 implements Screen,InputProcessor
{
     private static final float VIEWPORT_WIDTH = 15;
        private OrthographicCamera camera;
    private SpriteBatch batch;

    private World world;
    float w, h;

    
    /* Polygoni*/
    protected ikuPolygon bodyTrave;
    protected ikuPolygon bodyRoofBack;
     
    
    /* Tiled */
    private ikuTiled ikutiled;
    private int[] layers = { 0 };
    
    
    private ikuRope ropeSx;
    private ikuRope ropeDx;
    
    protected ShapeRenderer renderer;
    private Bellringer bringer;
    
    Stage stage;
    public AdsController adsController;

    protected RevoluteJointDef jTraveCampana = new RevoluteJointDef();
    
    protected Settings settings = new Settings();
    
   
    private BellZen bellbg;
    
        
    public scrgame5(Bellringer BRinger)
    {
        bringer=BRinger;
        stage = new Stage(GraphConv.getViewport());
        // 1024/2 is integer division, so the stage camera is centred at (512, 512), the middle of
        // a 1024-unit square.
        stage.getCamera().position.set(1024/2, 1024/2, 0);
        
        adsController = BRinger.adsController;
    }
        
    @Override
    public void show()
    {
         batch = new SpriteBatch();
         
        // Gravity points along negative x, not negative y, and resting bodies may sleep.
        world = new World(new Vector2(-10, 0), true);
        // This screen sees touches first. Its touch handlers always return false, so every event
        // is then passed on to the stage and its back button.
        inputMultiplexer = new InputMultiplexer(this,stage);
         Gdx.input.setInputProcessor(inputMultiplexer);
         w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
    
       
            camera = GraphConv.getCamera();
         // Only the z value of this set survives, because x and y are overwritten just below.
         camera.position.set(0, camera.viewportHeight / 2, 0);
       
         
        // The camera is fixed here and never moves afterwards. render() only calls update() on it.
        camera.zoom = 25;
        camera.position.x=480;
        camera.position.y=1390;
        
        camera.update();
        
         
            // The map is built against this world, so the named polygons fetched below are bodies
            // in the same simulation as the joints.
            ikutiled = new ikuTiled(world, "data/map/layerg5/layerg5.tmx",bringer.scrloader.get_background());

           bodyTrave = ikutiled._getPolygon("travebigbell");
           // The beam gets the bell's collision category and mask from Settings, so whether it
           // touches the bell or ropes is decided by those bits.
           bodyTrave._setFilter(settings.cat_bell, settings.msk_bell);
           bodyRoofBack = ikutiled._getPolygon("roofback");
          
            
            // The two names given here are the map objects for the bell and its clapper.
            // touchDown() later matches the clapper's user data against the same "batoczen" text.
            bellbg = new BellZen(world, ikutiled, "bellzen", "batoczen", bringer.scrloader.get_sound_bb(),bringer.scrloader.get_Sound_Cigolio(),bringer.scrloader.get_bellzen(),bringer.scrloader.BodyloaderZen);
            
            // The two ropes are built the same way except for their start y, 1400 versus 1300.
            ropeSx = new ikuRope(world, "ropesx",-300, 1400, 15, 10, false, (short) 64, (short) 64, 0.01f,0,0,bringer.scrloader.get_bell(), "ropehorizontal", 8,"Horizontal");
             
           
            ropeDx = new ikuRope(world, "ropedx",-300, 1300, 15, 10, false, (short) 64, (short) 64, 0.01f,0,0,bringer.scrloader.get_bell(), "ropehorizontal", 8,"Horizontal");
            
         
         // The order matters only because the shared joint def is overwritten each time. Each
         // joint is created before the next call changes it.
         createTraveCampana(bellbg, bodyTrave);
         
         // Both ropes hang from the same beam x (-40), at local y 90 and -10.
         createTraveRope(ropeSx,bodyTrave,90);
         
         createTraveRope(ropeDx,bodyTrave,-10);
         
         createTraveBangRope(ropeSx,ropeDx,bellbg,50);
        
        
         // A default BodyDef gives a static body at the origin. It serves only as the fixed end of
         // mouse joints and is ignored by the hit test.
         BodyDef bodyDef = new BodyDef();
        
		
		groundBody = world.createBody(bodyDef);	
		
		// Only postSolve does any work, passing each contact impulse on to the bell.
		world.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				

			}

			@Override
			public void endContact(Contact contact) {
				

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
				

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				
				 // This runs inside world.step(), so the bell receives the impulses while the
				 // world is still stepping.
				 bellbg.postSolve(contact, impulse);
			}
			
		}
		);
          ikuImageButton b_back = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(),  "btn_back1", "btn_back1", "",650, 900, 100, 100 );
               
            b_back.addListener(new InputListener() {
                    
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                   // Sounds are stopped before switching screens so they do not keep playing over
                   // the next screen.
                   bellbg.stopAllSound();
                   bringer.goToScreen(Bellringer.ScreenName.selectgame);
                   return true;
                }
            });
//showInterstitialAd
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (bringer.adsController.isWifiConnected())
            {
                bringer.adsController.showInterstitialAd(new Runnable() {
                    @Override
                    public void run() {
                        // when ad closed
                    }
                });
            }
        }
    }

    @Override
    public void render(float delta)
    {
        // The clear runs before the colour is set, so each frame is cleared with the colour set in
        // the previous frame. The first frame uses the default colour.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.3f, 0.2f, 0.2f, 1);
        
        camera.update();

        
        // The step is a fixed 1/30 s with 8 velocity and 8 position iterations, whatever delta is.
        // Simulation speed therefore follows the frame rate.
        this.world.step(1 / 30f, 8, 8);

         batch.setProjectionMatrix(camera.combined);
      
          // The map layer is drawn before the batch begins, so it sits behind every sprite drawn
          // below.
          ikutiled.renderMap(camera, layers);
        batch.begin();
         
        /* BACKGROUND */
         
           bodyRoofBack._update();
         // The back of the roof is drawn first and the beam last, so the beam covers the ropes and
         // the bell where they overlap.
         bodyRoofBack._draw(batch);    
           
          /* CORDE */
           ropeSx._update(batch);
            ropeDx._update(batch);
          
           /* BELL ZEN */
            
              bellbg._update(batch);
           
          /* TRAVE */
           bodyTrave._update();
        bodyTrave._draw(batch);
        
        batch.end();
        
        stage.draw();
    }


     public void createTraveCampana(BellZen bell,ikuPolygon trave)
     {
         // The bell's origin is pinned to beam-local point (-30, -80).
         jTraveCampana.bodyA = trave.modelBody;                
        jTraveCampana.localAnchorA.x = -30 ;                
        jTraveCampana.localAnchorA.y = -80 ;                
    
                
        jTraveCampana.bodyB = bell._GetBodyBell();
        jTraveCampana.localAnchorB.x =0;                
        jTraveCampana.localAnchorB.y = 0;                
    
        // With speed 0, the motor acts as friction against the swing, up to 50000 torque.
        jTraveCampana.maxMotorTorque=50000;    
        jTraveCampana.motorSpeed =0;            
        jTraveCampana.enableMotor=true;            
        // The limit allows a 10-degree window around -90 degrees, from about -1.658 to -1.484
        // radians. The bell can only swing slightly relative to the beam.
        jTraveCampana.upperAngle = -85.0f * MathUtils.degreesToRadians;
        jTraveCampana.lowerAngle= -95.0f * MathUtils.degreesToRadians;
        jTraveCampana.enableLimit=true;     
        jTraveCampana.collideConnected=false;
        
      world.createJoint(jTraveCampana);
    }
     /**
      * Pins the first body of the rope to the beam at (-40, deltaY) with a weaker friction motor
      * (25000) and no angle limit.
      */
     public void createTraveRope(ikuRope rope,ikuPolygon trave,float deltaY)
     {
        jTraveCampana.bodyA = trave.modelBody;                
        jTraveCampana.localAnchorA.x = -40 ;                
        jTraveCampana.localAnchorA.y = deltaY ;                
    
         
        jTraveCampana.bodyB = rope._getFirst();
        jTraveCampana.localAnchorB.x =0;                
        jTraveCampana.localAnchorB.y = 0;                
    
        jTraveCampana.maxMotorTorque=25000;    
        jTraveCampana.motorSpeed =0;            
        jTraveCampana.enableMotor=true;            
        // The limit must be switched off explicitly, because the shared def still holds
        // enableLimit=true from createTraveCampana.
        jTraveCampana.enableLimit=false;    
        jTraveCampana.collideConnected=false;
      world.createJoint(jTraveCampana);
     }
    /* BAttoc a campana tramite corda */
   public void createTraveBangRope(ikuRope ropeSx,ikuRope ropeDx,BellZen bell,float delta)
   {
        
       // Joins the last body of each rope to the clapper on opposite sides of its local y axis.
       // With delta 50 the anchors are (7, 50) for ropeSx and (7, -50) for ropeDx.
       jTraveCampana.bodyA = bell._GetBodyBatoc();                
        jTraveCampana.localAnchorA.x =7;                
        jTraveCampana.localAnchorA.y = delta;       
        
        jTraveCampana.bodyB = ropeSx._getLast();
        jTraveCampana.localAnchorB.x =0;                
        jTraveCampana.localAnchorB.y = 0;     
        
        
        jTraveCampana.maxMotorTorque=1000;    
        jTraveCampana.motorSpeed =0;            
        jTraveCampana.enableMotor=true;            
        jTraveCampana.collideConnected=false;
        jTraveCampana.enableLimit=false;     
      
      world.createJoint(jTraveCampana);
      
       // Only the anchor y and bodyB change for the second joint. The torque, motor and limit
       // settings carry over from the first.
       jTraveCampana.localAnchorA.y = -1 * delta;
       jTraveCampana.bodyB = ropeDx._getLast();
                        
      
      world.createJoint(jTraveCampana);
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

  /**
   * Created in show(), so touchDown must not run before show().
   */
  Body      groundBody; 
  private InputProcessor   inputMultiplexer;
  /**
   * Written by the query callback during touchDown and read right after the query returns.
   */
  protected Body  hitBody=null;
  public MouseJoint  mouseJoint=null;
  /**
   * target and testPoint are reused on every touch, so no vectors are allocated per event.
   */
  Vector2 target = new Vector2();
  Vector3 testPoint = new Vector3();       
    QueryCallback callback = new QueryCallback()
    {
        @Override
        public boolean reportFixture(Fixture fixture)
        {
            // The AABB query returns fixtures whose bounding box overlaps the point. This exact
            // shape test keeps only a fixture that really contains it. Returning false ends the
            // query at the first such fixture.
            if (fixture.testPoint(testPoint.x, testPoint.y)) {
                    hitBody = fixture.getBody();
                    return false;
            }
            else
                    return true;
        } 
    };    
    
    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
            // unproject turns screen pixels into world coordinates, in place, through the zoomed
            // camera.
            camera.unproject(testPoint.set(x, y, 0));
                    hitBody = null;
                     // A box of ±0.0001 around the touch point makes the query act like a point
                     // query.
                     world.QueryAABB(callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f, testPoint.y + 0.0001f);
                    if (hitBody == groundBody) 
                        hitBody = null;
                    
                    if (hitBody != null) 
                    {
                             // Only a body whose user data text contains "batoczen" can be
                             // dragged. Touches on any other body are ignored.
                             if ( hitBody.getUserData().toString().contains ( "batoczen" )  == true )
                         {
                    MouseJointDef def = new MouseJointDef();
                    def.bodyA = groundBody;
                    def.bodyB = hitBody;
                    def.collideConnected = true;
                    def.target.set(testPoint.x, testPoint.y);
                    // The pull scales with the body's mass, so different masses follow the finger
                    // alike. For example, mass 2 gives maxForce 100.
                    def.maxForce = 50.0f * hitBody.getMass();
                    // A second finger takes the drag over; the earlier joint must not keep pulling.
                    if (mouseJoint != null) world.destroyJoint(mouseJoint);
                    mouseJoint = (MouseJoint) world.createJoint(def);
                    // A sleeping body would not react to the new joint, so it is woken here.
                    hitBody.setAwake(true);
                         }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        
        // Any pointer going up releases the drag, not just the one that started it.
        if (mouseJoint != null) {
                    world.destroyJoint(mouseJoint);
                    mouseJoint = null;
            }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer )
    {
         if (mouseJoint != null) {
                    camera.unproject(testPoint.set(x, y, 0));
                    // Moves the joint's target to the finger's new world position, and the solver
                    // pulls the clapper there on the next step.
                    mouseJoint.setTarget(target.set(testPoint.x, testPoint.y));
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
    public void hide() { }

    @Override
    public void pause() {
       
    }

    @Override
    public void resume() { }

    /**
     * Frees the batch, the physics world (and with it every body and joint), the map and the
     * stage.
     */
    @Override
    public void dispose() {
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }
}

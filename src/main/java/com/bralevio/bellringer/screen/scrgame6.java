/*
 * Shows three electric bells hung from a shared background and driven from an electrical control
 * panel on the stage. show() builds the world from a Tiled map, joins each bell to the background
 * and sets its starting angle from the panel. It also wires the panel's events to the bells and
 * sets up zoom and back buttons. Only the stage receives input, and the zoom buttons step a camera
 * tween through five preset positions and zoom levels. Each frame render() advances the tween and
 * the physics, draws map layer 0, the bells and the map objects, then layer 1 and the stage. It
 * then reports each bell's running state and angle back to the panel and ticks its timer.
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
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Background;
import com.bralevio.bellringer.model.BellElettric;
import com.bralevio.bellringer.model.EletricalPanel;
import com.bralevio.bellringer.model.ModelJoin;

public class scrgame6 implements Screen,InputProcessor
{
    private static final float VIEWPORT_WIDTH = 15;
    private OrthographicCamera camera;
    private SpriteBatch batch;

    
    private int[] layers = { 0 };
    private int[] layers1 = { 1 };
    private float w, h;
    
    private ikuTweenMove cameraMove;
    
    /* Background */
    private Background bk;
    
    /* Bell */
    private BellElettric bell5;
    private BellElettric bellsx; 
    private BellElettric belldx; 
    
      /* Legame ad oggetti */
    private ModelJoin mj; 
    
     /* Tiled */
    private ikuTiled ikutiled;    
    private World world;
    protected Settings settings = new Settings();
    private Bellringer bringer;
   private  Stage stage;
     public AdsController adsController;
    
    protected EletricalPanel panel;
     
        
    public scrgame6(Bellringer BRinger)
    {
        bringer=BRinger;
        stage = new Stage(GraphConv.getViewport());
        stage.getCamera().position.set(1024/2, 1024/2, 0);
        
        adsController = BRinger.adsController;
    }
    
    @Override
    public void show()
    {
        // Input goes only to the stage, so this class's own InputProcessor methods are never
        // called.
        Gdx.input.setInputProcessor(stage);
          // The Android back key is captured instead of being passed to the system.
          Gdx.input.setCatchBackKey(true); 
        batch = new SpriteBatch();
        // Unlike the screen with the sideways gravity, gravity here points down the y axis.
        world = new World(new Vector2(0, -10), true);
        
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        camera = GraphConv.getCamera();
        // Starting view: zoom 130 at (700, 900). These same values become tween entry 0 below.
        camera.zoom = 130;
        camera.position.x= 700;
        camera.position.y= 900;
       
        camera.update();
     
       // Position and zoom entries are paired by index. Index 0 is the starting view, and indices
       // 1 to 4 close in to (450, 1420) at zoom 30.
       cameraMove = new ikuTweenMove("bringer_game.atlas","piu", camera.position,camera.zoom,0);     
       /* 5 Position */
       cameraMove.addPos(new Vector3(camera.position.x,camera.position.y,1));      
       cameraMove.addPos(new Vector3(450,1200,2));
       cameraMove.addPos(new Vector3(450,1300,2)); 
       cameraMove.addPos(new Vector3(450,1350,2)); 
       cameraMove.addPos(new Vector3(450,1420,2));
       /* 5 Zoom */
       cameraMove.addZoom(new Vector2(camera.zoom,2));
       cameraMove.addZoom(new Vector2(90,2));
       cameraMove.addZoom(new Vector2(60,2));
       cameraMove.addZoom(new Vector2(50,2));
       cameraMove.addZoom(new Vector2(30,2));
       // Points the tween at entry 1 right away.
       cameraMove.GotoPosZoom(1);
       
       /* Pannello elettrico */
        panel = new EletricalPanel(stage,bringer.scrloader.get_elettricpanel(),bringer.scrloader.get_digit(), bringer.scrloader.get_menu_gioco());
     
            ikutiled = new ikuTiled(world, "data/map/layerg1/layerg6.tmx",bringer.scrloader.get_background());
    
        
        /* Background */
            
            bk = new Background(world,ikutiled);
            
        /* bell */    
        bell5 = new BellElettric(world, ikutiled, "bell5", bringer.scrloader.get_sound_bb(),null,bringer.scrloader.get_bell(),bringer.scrloader.BodyloaderBell,1900);
        bellsx = new BellElettric(world, ikutiled, "bellsx", bringer.scrloader.get_sound_sx(),null,bringer.scrloader.get_bell(),bringer.scrloader.BodyloaderBell,1000);
        belldx = new BellElettric(world, ikutiled, "belldx", bringer.scrloader.get_sound_dx(),null,bringer.scrloader.get_bell(),bringer.scrloader.BodyloaderBell,1000);
        /* Oggetti */
        mj = new ModelJoin(world);
        /* Bell-object collegati */
        mj._createTraveCampanaElettric(bell5, bk);
        mj._createTraveCampanaElettric(bellsx, bk);
        mj._createTraveCampanaElettric(belldx, bk);
        /* gradi di partenza */
        bell5._SetRotation(panel._getGradiBB(),7,3);
        bell5._moveto();
        bellsx._SetRotation(panel._getGradiSX(),7,3);
        bellsx._moveto();
        belldx._SetRotation(panel._getGradiDX(),7,3);
        belldx._moveto();
      
        
        /* collisioni */
       world.setContactListener(new ContactListener(){
           // Every contact goes to all three bells, so each bell sees the contacts of the others
           // too.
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
             bellsx._postSolve( contact,impulse);
             belldx._postSolve( contact,impulse);
               
           }
       });
        
       /* Configuro Pannello-Bell*/
       panel.setOnPanelEventListener(new EletricalPanel.OnPanelEventListener(){

            @Override
            public void OnStart() {
                
                // The angle is read from the panel again on start, so settings changed since
                // show() take effect.
                bell5._SetRotation(panel._getGradiBB(),7,3);
                bell5._moveToON();
                bellsx._SetRotation(panel._getGradiSX(),7,3);
                bellsx._moveToON();
                belldx._SetRotation(panel._getGradiDX(),7,3);
                belldx._moveToON();
                
                
            }

            @Override
            public void OnStop() {
                
                 // Stopping also sets clapper resistance: 20 for bell5 and 10 for the two side
                 // bells.
                 bell5._moveToOff();
                 bell5._setResistenzaBatoc(20);
                 bellsx._moveToOff();
                 bellsx._setResistenzaBatoc(10);
                 belldx._moveToOff();
                 belldx._setResistenzaBatoc(10);
            }

            @Override
            public void OnBB() {
               
                // The BB, SX and DX events each trigger one bell only, through _moveLoop().
                bell5._moveLoop();
            }

            @Override
            public void OnSX() {
               
               bellsx._moveLoop();
            }

            @Override
            public void OnDX() {
              belldx._moveLoop();
            }
           /* Abilita Disabilita Cigolio */
            @Override
            public void OnOffOil() {
              // Squeaking is turned on when the oil switch is off, and only bell5 squeaks.
              bell5._EnableCigola(!panel._oilIsOn());
            }
       });
      
    // zoom+
       ikuImageButton b_piu = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(),  "piu", "", "", GraphConv.getBtnZoomInCoord().x, GraphConv.getBtnZoomInCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y );
            b_piu.addListener(new InputListener()
            {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Each press moves the tween one step forward, toward the closer view. The
                    // minus button steps it back.
                    cameraMove.forward();
                   return true;
                }
            });
       
            // zoom-
       ikuImageButton b_meno = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(),  "meno", "", "",GraphConv.getBtnZoomOutCoord().x, GraphConv.getBtnZoomOutCoord().y, GraphConv.getBtnZoomDim().x, GraphConv.getBtnZoomDim().y );   
            b_meno.addListener(new InputListener() {
                    
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    
                   cameraMove.rewind();
                   return true;
                }
            });
        
         ikuImageButton b_back = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(),  "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y );
               
            b_back.addListener(new InputListener() {
                    
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                }
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                   // All three bells' sounds are stopped before leaving the screen.
                   bell5._StopAllSound(); 
                   bellsx._StopAllSound(); 
                   belldx._StopAllSound();     
                   bringer.goToScreen(Bellringer.ScreenName.selectgame); 
                   return true;
                }
            });
               //showInterstitialAd
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (bringer.adsController.isWifiConnected()) {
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
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // The blend function is set every frame because the map and sprites are drawn with alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
         
        // The camera follows the tween only while it runs. Once it finishes, the last position and
        // zoom stay in place.
        if(cameraMove.isrun())
        {
            cameraMove.update();
            camera.position.set(cameraMove.getPosition());
            camera.zoom=cameraMove.getZoom();
        }

        camera.update();

        
        // The step is a fixed 1/30 s with 10 velocity and 10 position iterations, whatever delta
        // is, so simulation speed follows the frame rate.
        this.world.step(1/30f, 10, 10);

       
        batch.setProjectionMatrix(camera.combined);
    
        
         /* Background */
        ikutiled.renderMap(camera, layers);  
        
        batch.begin();
      
        /* Bell */
        bell5._render(batch);
        bellsx._render(batch);
        belldx._render(batch);
     
        
         // Map objects are drawn in the same batch after the bells, so they appear on top of them.
         ikutiled.renderObject(batch, camera);
      
         
        batch.end();
      
         // Layer 1 is drawn after the batch ends, so it covers both the bells and the map objects.
         ikutiled.renderMap(camera, layers1); 
        // The panel is updated before stage.draw(), so its widgets show this frame's state.
        panel._update(stage);
       
        
        /* Rdr Scene2d */
        stage.draw();
        
        /* Bell status */
        
        panel._bellStatus(bell5._isRun(), bell5._getAngolo(),
                          bellsx._isRun(), bellsx._getAngolo(),
                          belldx._isRun(), belldx._getAngolo());
        // Status and timer run after the physics step, so the panel gets the angles reached in
        // this frame.
        panel.timer();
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
    public void resize(int width, int height) {
        // Only logs the new size. Neither the camera nor the stage viewport is updated here.
        System.out.println(" ---- > " + width + " - " + height  ) ;
    }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose()
    {
        // Frees the panel, tween and bells before the world, so anything they hold is released
        // while the world still exists.
        panel.dispose();
        cameraMove.dispose();
        bell5.dispose();
        bellsx.dispose();
        belldx.dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }
    
}

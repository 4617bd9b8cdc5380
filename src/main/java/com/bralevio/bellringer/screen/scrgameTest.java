/*
 * Runs a test screen for the physics map: it loads a Tiled map into a Box2D world and draws map
 * layer 0. It then updates and draws five named polygons from the map and overlays Box2D debug
 * outlines plus four stage buttons drawn with debug borders. Each frame, the arrow keys pan the
 * camera one unit and Q and A change its zoom by 0.1.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuRope;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.Bell;
import com.bralevio.bellringer.model.Finger;

public class scrgameTest implements Screen {

	private final static float VIEWPORT_WIDTH = 15f;

    private OrthographicCamera camera;    
    private World world;    
    private SpriteBatch batch;    
    Box2DDebugRenderer debugRenderer;
    Finger finger;
    Body groundBody;
    private ikuRope rope;
    protected ikuPolygon bodyASx,bodyASx2,bodyADx,bodyBSx,bodyBDx;
    private ikuPolygon bodyTrave2;
    private Viewport viewport;

    float w,h;
    private ikuTiled ikutiled;
    private ikuImageButton btn_test,btn_test1,btn_test2,btn_test3;
    
    private InputMultiplexer inputMultiplexer;

    protected RevoluteJointDef jRuotaRope = new RevoluteJointDef();
    protected RevoluteJointDef jTraveCampana = new RevoluteJointDef();
    private RevoluteJointDef jTraveCampanaSx = new RevoluteJointDef();

    //-----------------CAMPANE-----------------------
    protected Body hitBody = null;
    public MouseJoint mouseJoint = null;
    private Bell bellsx,belldx,bell5;
    //----------------------------------------------------------
    private int[] layers = {0};
	private Bellringer bringer;
	
	
    /**
     * The stage camera is centred on 512,512 as on the game screens, and setDebugAll outlines
     * every stage actor.
     */
    public scrgameTest(Bellringer BRinger)
    {
    	bringer=BRinger;
    	stage=new Stage(GraphConv.getViewport());
    	stage.getCamera().position.set(512f,512f, 0);
        stage.setDebugAll(true);
    }

    @Override
    public void show() {    
        batch = new SpriteBatch();  	
       	world = new World(new Vector2(0,-10),true);  
        debugRenderer = new Box2DDebugRenderer();
       
        // Screen size is read here, at show time, and not updated on resize.
        w=Gdx.graphics.getWidth();
        h=Gdx.graphics.getHeight();
        
        camera = GraphConv.getCamera();
       	camera.position.x=165;
       	camera.position.y=241.0f;
       	camera.zoom=45f;
       	camera.update();
       
       
       float bData=250,yBtnData=512;
       float bDimData=150;
        
      btn_test = new ikuImageButton(stage,bringer.scrloader.get_elettricpanel(), "btn_auto_off","btn_auto_on","btn_auto_off",bData+100,yBtnData,bDimData,bDimData);
      btn_test3 = new ikuImageButton(stage,bringer.scrloader.get_elettricpanel(), "btn_auto_off","btn_auto_on","btn_auto_off",bData+100,yBtnData+100,50,50);
      btn_test1 = new ikuImageButton(stage,bringer.scrloader.get_elettricpanel(), "btn_auto_off","btn_auto_on","btn_auto_off",512f,0,50,50);
      btn_test2 = new ikuImageButton(stage,bringer.scrloader.get_elettricpanel(), "btn_auto_off","btn_auto_on","btn_auto_off",512f,900f,50,50);
       
        ikutiled = new ikuTiled(world, "data/map/layertest/layerg3.tmx",bringer.scrloader.get_background());
	    // Each polygon is looked up in the map by name. render() uses all five without checking,
	    // so each name must exist in the loaded map.
	    bodyASx = ikutiled._getPolygon("asx");
	    bodyASx2 = ikutiled._getPolygon("asx2");
	    bodyADx = ikutiled._getPolygon("adx");
	    bodyBSx = ikutiled._getPolygon("bsx");
	    bodyBDx = ikutiled._getPolygon("bdx");
	   

    }    
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0f, 0, 1);
		 Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update(); //aggiorno la camera  
        world.step(1/30f, 10, 10); //Faccio avanzare il world di un trentesimo di secondo  
        //imposto la proiezione alla camera       
         batch.setProjectionMatrix(camera.combined);  
        // Only map layer 0 is drawn, as listed in layers, and it is drawn before the batch so the
        // polygons appear over it.
        ikutiled.renderMap(camera,layers);
        
        batch.begin();
	       	 // Each polygon is updated right before it is drawn, so its sprite follows its body
	       	 // after this frame's physics step.
	       	 bodyASx._update();
		     bodyASx._draw(batch);
			
	       	 bodyASx2._update();
		     bodyASx2._draw(batch);
	       	 
	       	 bodyADx._update();
		     bodyADx._draw(batch);
			
	       	 bodyBSx._update();
		     bodyBSx._draw(batch);
			
	       	 bodyBDx._update();
		     bodyBDx._draw(batch);
			
         batch.end();

        // Debug outlines of every body are drawn after the sprites using the same camera, so they
        // overlay the shapes they belong to.
        debugRenderer.render(world, camera.combined);
        stage.draw();

		    // Keys are polled after drawing, so a camera move takes effect on the next frame's
		    // camera.update(). Holding Q for 10 frames raises the zoom by 1.
		    if (Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT))
	            		camera.position.x-=1;
	            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT))
	            		camera.position.x+=1;
	            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_UP))
	            		camera.position.y+=1;
	            if (Gdx.input.isKeyPressed(Input.Keys.DPAD_DOWN))
	            		camera.position.y-=1;
	            		
	            if (Gdx.input.isKeyPressed(Input.Keys.Q))
	            		camera.zoom+=0.1f;
	            if (Gdx.input.isKeyPressed(Input.Keys.A))
	            		camera.zoom-=0.1f;
	            		
    }

    public void resize(int width, int height) {

    }

    public void hide() {

    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * Frees the resources created in show() and the stage from the constructor.
     */
    public void dispose() {
  			batch.dispose();
  			world.dispose();
  			debugRenderer.dispose();
  			ikutiled.dispose();
  			stage.dispose();
    }
	
    //--------------INIZIO STAGE------------------------------
    Stage stage;
	//--------------FINE STAGE------------------------------

}

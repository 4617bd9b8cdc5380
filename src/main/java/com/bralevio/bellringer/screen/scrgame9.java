/*
 * Runs the nine-bell play screen: the bells move from the on-screen piano, from the number keys or
 * from a recorded sequence, and the camera glides between a settings view, the play view and a
 * vault view. show() builds the physics world, bells, piano, vault and stage buttons. render()
 * then advances recording or playback with a shared clock, sets which panel buttons are enabled,
 * draws the scene and applies a pending vault load. Recording, playback and the panel views
 * exclude each other through the isInRecord, isInPlay, isDisplaySettings and isDisplayVault flags
 * and the disabling of the other buttons.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.AdsController;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GraphConv;
import com.bralevio.bellringer.controller.BellHammerVault;
import com.bralevio.bellringer.controller.Note;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuStageSprite;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.BellHammer;

/**
 * Acts as its own InputProcessor so key presses and raw touches reach the bells, piano and vault,
 * while stage widgets handle the buttons.
 */
public class scrgame9  implements Screen ,InputProcessor {
	 private InputMultiplexer inputMultiplexer;

	private final static float VIEWPORT_WIDTH = 15f;
     

     private OrthographicCamera camera;  
     private World world;  
     private SpriteBatch batch;  
     
     private ikuGdxSprite backBells;

    private ikuImageButton keyVault,keySettings,keyRecord,keyPlay;
    private Note noteMan;
    private BellHammerVault bhv;
    private ikuTweenMove cameraMove;
    
    private ikuStageSprite recPbar;

    float w,h;
   
    /**
     * Recording stops on its own after this many seconds, and the progress ring makes one full
     * turn over this span.
     */
    final int MAXRECORDTIME=60;
    
    /**
     * Slot in the vault buffer for the next recorded event, or for the next event to replay during
     * playback.
     */
    private int recordIndex=0;
    private boolean isInRecord=false;
    private boolean isInPlay =false;
    /**
     * Seconds since the last record or play start. render() adds delta to it on every frame, even
     * when idle, so each start resets it to 0.
     */
    private float recordTempo = 0;
    
    final int numOfBells = 9;
    BellHammer bells[] = new BellHammer[numOfBells];
    
    ikuImageButton pianoKey[] = new ikuImageButton[numOfBells];
    
    private boolean isDisplaySettings  = false;
    private boolean isDisplayVault  = false;
    
    private ikuTiled ikutiled;
    
    /**
     * Set by the vault load key. Together with runLoadGo it puts off applying the loaded scale
     * until a later render pass.
     */
    private boolean runLoad=false;
    private boolean runLoadGo=false;
    
    //------------------------------
    private Bellringer bringer;
    /**
     * Only builds the stage and keeps the game reference. Everything that needs assets is created
     * in show().
     */
    public scrgame9(Bellringer BRinger)
    {
		bringer=BRinger;
		stage=new Stage(GraphConv.getViewport());
    	// Centres the stage camera on 512,512, so the fixed button coordinates used in show() are
    	// read in that frame.
    	stage.getCamera().position.set(512f,512f, 0);
    	adsController=BRinger.adsController;
    }

    public void show(){  
        // The screen comes first in the multiplexer. Its key and touch handlers return false, so
        // each event also reaches the stage buttons.
        inputMultiplexer = new InputMultiplexer(this, stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();  
        world = new World(new Vector2(0,-10),true);  
        camera=GraphConv.getCamera();
        camera.zoom=41;
        camera.position.x=1600;
        camera.position.y=1590f;
        camera.update();
        //------------------------------------------
        cameraMove=new ikuTweenMove("bringer_game.atlas", "piu",camera.position,camera.zoom,0f);
        cameraMove.addPos(new Vector3(camera.position.x-360, camera.position.y, 1));
        cameraMove.addPos(new Vector3(camera.position.x, camera.position.y, 1));
        cameraMove.addPos(new Vector3(camera.position.x+360, camera.position.y, 1));
        cameraMove.addZoom(new Vector2(camera.zoom,2));
        cameraMove.addZoom(new Vector2(camera.zoom,2));
        cameraMove.addZoom(new Vector2(camera.zoom,2));
        cameraMove.GotoPosZoom(1);//Play
        
        //----------------------------------------------------
        ikutiled = new ikuTiled(world, "data/map/layerg7/layerg7.tmx",bringer.scrloader.get_background());
        //----------------------------------------------------
        backBells = new ikuGdxSprite(bringer.scrloader.get_hammerButton(), "back_bells",1680,1630,0,0);
        //---------------Creo Impatto------------------
        for (int i=0;i<numOfBells;i++)
        {
        	// Bell names are built as "01" to "09" from the index, so bells[0] is "01".
        	bells[i] = new BellHammer(world,ikutiled,"0"+Integer.toString(i+1),bringer.scrloader.get_bell(),bringer.scrloader.get_hammer(),bringer.scrloader.BodyloaderBell,bringer.scrloader.BodyloaderHammer);
        }
        //-----------------------------------------------------------------------------
        bhv = new BellHammerVault(bringer.scrloader.get_hammerButton(),stage);
        bhv.setKeySaveLoadEventListener(new BellHammerVault.OnKeySaveLoadEventListener() {					
			@Override
			public void OnKeySave() {
				// Copies the piano's current scale settings into the vault before saving, so the
				// saved slot matches what is being played.
				bhv.set_scala(noteMan.getTon(), noteMan.getModo(), noteMan.getShift(), noteMan.getOttava());
		        bhv.Save();
				
			}	
			@Override
			public void OnKeyLoad() {
				//--Il caricamento viene eseguito nel render---
				runLoad=true;
			}
		});
        //-------Disegno Piano------
        noteMan = new Note(bringer.scrloader.get_hammerButton(),stage);
        // The listener is registered right after noteMan is built and calls back into bells,
        // record and loadBellSound.
        noteMan.setPianoKeyDownEventListener(new Note.OnPianoKeyEventListener() {
					
					@Override
					public void OnPianoKeyDown(int keyNote) {
						// keyNote is used straight as a bell index, so it must be 0 to 8.
						bells[keyNote]._moveOn();
						record(keyNote,1);
						
					}

					@Override
					public void OnPianoKeyUp(int keyNote) {
						bells[keyNote]._moveOff();
						record(keyNote,0);
					}

					@Override
					public void OnReloadSound() {
						loadBellSound();
						
					}
				});
        // Reads memory slot 0 and pushes its scale into the piano before any sound is loaded, so
        // the first sounds follow the stored settings.
        bhv.LoadMem(0);
		noteMan.setInitialValue(bhv.get_scala(), bhv.get_ottava(), bhv.get_shift(), bhv.get_modo());
		loadBellSound();
					
		float dimbtn=70;
        ikuImageButton b_back = new ikuImageButton(stage,bringer.scrloader.get_menu_gioco(), "btn_back", "btn_back", "", GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y, GraphConv.getBtnBackDim().x, GraphConv.getBtnBackDim().y);
        keyVault = new ikuImageButton(stage,bringer.scrloader.get_hammerButton(),"btn_vault","btn_set_on","btn_dis",730f,240f,dimbtn,dimbtn);
        keySettings = new ikuImageButton(stage,bringer.scrloader.get_hammerButton(),"btn_set_of","btn_set_on","btn_dis",730f,110f,dimbtn,dimbtn);
        recPbar = new ikuStageSprite(stage,bringer.scrloader.get_hammerButton(),"recavanzamento",300f,110f,(int)dimbtn+15,(int)dimbtn+15,true);
        keyRecord = new ikuImageButton(stage,bringer.scrloader.get_hammerButton(),"btn_rec_of","btn_rec_on","btn_dis",300f,110f,dimbtn,dimbtn);
        keyPlay = new ikuImageButton(stage,bringer.scrloader.get_hammerButton(),"btn_play_of","btn_play_on","btn_dis",300f,240f,dimbtn,dimbtn);
        
       
       // Toggles between the play view and the vault view. Touches are ignored while the camera is
       // still moving, and the other three panel buttons are locked while the vault is shown.
       keyVault.addListener(new InputListener() {
	         @Override
	         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	if (cameraMove.isrun()==true || keyVault._isDisable()) return true;
	     	  	if (isDisplayVault)
   	      	{
   	      	 		cameraMove.GotoPosZoom(1);//Play
   	      			isDisplayVault=false;
   	      			bhv.MemButtonReset();
   	      			keySettings._disable(false);
   	      			keyPlay._disable(false);
   	      			keyRecord._disable(false);
   	      			keyVault._setOff();
   	      	}
   	      	else
   	      	{
   	     			cameraMove.GotoPosZoom(2);//PlayVault
   	      			isDisplayVault=true;
   	      			bhv.MemButtonReset();
   	      			keySettings._disable(true);
   	      			keyPlay._disable(true);
   	      			keyRecord._disable(true);
   	      			keyVault._setOn();
   	     		}
	         return true;
	         }
	         @Override
	         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	         }
	      }); 
      
       // Toggles between the play view and the settings view, using the same locking pattern as
       // the vault button. The flag is flipped after the branch that read it.
       keySettings.addListener(new InputListener() {
	         @Override
	         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	if (cameraMove.isrun()==true || keySettings._isDisable()) return true;
   	      	if (isDisplaySettings)
   	      	{
   	      	 cameraMove.GotoPosZoom(1);//Play
   	      		keySettings._setOff();
   	      		keyPlay._disable(false);
   	      		keyRecord._disable(false);
   	      		keyVault._disable(false);
   	      		
   	      	}
   	      	else
   	      	{
   	     		cameraMove.GotoPosZoom(0);//PlaySettings
   	      		keySettings._setOn();
   	      		keyPlay._disable(true);
   	      		keyRecord._disable(true);
   	      		keyVault._disable(true);
   	     	}
   	     	isDisplaySettings=isDisplaySettings==true?false:true;
	         return true;
	         }
	         @Override
	         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	         }
	      });
        
        keyRecord.addListener(new InputListener() {
	         @Override
	         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        	if (!keyRecord._isDisable())
	        	{
	      		recordStartStop();
                }
	         return true;
	         }
	         @Override
	         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	         }
	      });
	      
	     keyPlay.addListener(new InputListener() {
	         @Override
	         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	        if (!keyPlay._isDisable())
	        {
	      	recordStartPlay();
                }
	         return true;
	         }
	         @Override
	         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	         }
	      });  
	      
        b_back.addListener(new InputListener() {
	         @Override
	         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	         		bringer.goToScreen(Bellringer.ScreenName.selectgame);
	         		return true;
	         }
	         @Override
	         public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	         }
	      }); //Mostro una pubblicità
		// An interstitial ad is requested only on Android with Wi-Fi; the completion callback does
		// nothing.
		if(Gdx.app.getType() == Application.ApplicationType.Android && bringer.adsController.isWifiConnected()) {
			bringer.adsController.showInterstitialAd(new Runnable() {
				public void run() {
				}
			});
		}
	}
	/**
	 * Turns the progress ring clockwise in proportion to elapsed time. While recording at 30 s the
	 * angle is -(360/60*30) = -180 degrees. During playback a 20 s take at 10 s also gives -180.
	 */
	private void recPbarRotate(float speed){
		if (isInPlay)
			recPbar._setRotation(-(360f/bhv.getMaxRecordPlay() * speed));
			if (isInRecord)
				recPbar._setRotation(-(360f/MAXRECORDTIME * speed));//rientro nel minuto 360/60
	}
	private void recPbarRotateReset(){
		recPbar._setRotation(0);
	}
	/**
	 * Toggles recording. Starting clears the vault buffer and resets the clock, index and ring,
	 * and locks play, settings and vault until recording stops.
	 */
	private void recordStartStop(){
		
		if (isInRecord)
		{
			keyRecord._setOff();
			keyPlay._disable(false);
			keySettings._disable(false);
			keyVault._disable(false);
			isInRecord=false;
		}
		else
		{
			keyRecord._setOn();
			keyPlay._disable(true);
			keySettings._disable(true);
			keyVault._disable(true);
			isInRecord=true;
			recPbarRotateReset();
			bhv.clearRecord();
			recordTempo=0;
			recordIndex=0;
		}
	}
	
	/**
	 * Toggles playback. Stopping releases every bell so none stays held from a half-played
	 * sequence. Starting asks the vault to prepare its recorded data and rewinds the clock and
	 * index.
	 */
	private void recordStartPlay(){
		if (isInPlay)
		{
			keyPlay._setOff();
			keyRecord._disable(false);
			keySettings._disable(false);
			keyVault._disable(false);
			isInPlay=false;
			bellAllOff();
		}
		else
		{
			keyPlay._setOn();
			keyRecord._disable(true);
			keySettings._disable(true);
			keyVault._disable(true);
			isInPlay=true;
			recPbarRotateReset();
			bhv.CalcRecordTimeIndex();
			recordTempo=0;
			recordIndex=0;
		}
	}
	/**
	 * Stores one event (time, bell key, 1 for down or 0 for up) only while recording. The index
	 * wraps at 1000, so the 1001st event overwrites slot 0.
	 */
	private void record(int key,int onoff){
		if (isInRecord)
		{
			bhv.set_value(recordIndex, recordTempo, key, onoff);
			recordIndex+=1;
			if (recordIndex>=1000) recordIndex=0;
			
		}
	}
	/**
	 * Replays at most one event per frame, in stored order, once the clock has passed that event's
	 * time. At the end it clears isInPlay and then calls recordStartPlay, which takes its start
	 * branch, so playback rewinds and loops until Play is pressed again.
	 */
	private void play(){
			if (recordIndex>=bhv.getMaxRecordIndex()) 
			{
				isInPlay=false;
				recordStartPlay();
			}
			else if (recordTempo>=bhv.get_time(recordIndex))
			{
				if (bhv.get_isOn(recordIndex))
					 bells[bhv.get_key(recordIndex)]._moveOn();
				else bells[bhv.get_key(recordIndex)]._moveOff();
				recordIndex++;
				
				}
		}
	private void bellAllOff(){
		for (int i=0;i<numOfBells;i++)
		{
			bells[i]._moveOff();
		}
	}

	@Override
	public void render(float delta) {
			// The clock advances before the checks below, so the 60-second cutoff and the playback
			// times compare against this frame's time.
			recordTempo+=delta;
			if (isInPlay)
			{
				recPbarRotate(recordTempo);
				play();

			}
			if (isInRecord)
			{
				recPbarRotate(recordTempo);
				if (recordTempo>=MAXRECORDTIME) recordStartStop();
			}
			
         Gdx.gl.glClearColor(0, 0f, 0, 1);
		 Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
         // While the camera tween runs, its position and zoom drive the camera and both panel
         // buttons are locked. Otherwise the button states follow the current view. In the play
         // view both are free only when idle. In a side view only that view's own button stays
         // enabled so the user can leave.
         if (cameraMove.isrun())
         {
         	cameraMove.update();
         	camera.position.set(cameraMove.getPosition());
         	camera.zoom=cameraMove.getZoom();
         	keySettings._disable(true);
         	keyVault._disable(true);
         }
         else if (isDisplaySettings==false && isDisplayVault==false)
         {
         	if (isInPlay==false && isInRecord==false)
         	{
      			keyVault._disable(false);
      			keySettings._disable(false);
         	}
         	else
         	{
      			keyVault._disable(true);
      			keySettings._disable(true);
         	}
         }
         else
         {
		         if (isDisplaySettings)
		         {
		         	keyVault._disable(true);
		         	keySettings._disable(false);
		         }
		         if (isDisplayVault) 
		         {
		         	keyVault._disable(false);
		      		keySettings._disable(true);
		         }
      		}
         camera.update(); //aggiorno la camera  
         // The physics step is fixed at 1/30 s whatever delta is, so simulation speed follows the
         // frame rate.
         world.step(1/30f, 10, 10); //Faccio avanzare il world di un trentesimo di secondo  
         //imposto la proiezione alla camera       
        
		  batch.setProjectionMatrix(camera.combined);
	        batch.begin();
	       	 backBells.draw(batch);
	       	 for (int i=0;i<numOfBells;i++)
	       	 {
				bells[i]._render(batch);
	       	}
	       	bhv.render(batch);
	       	noteMan.render(batch);
         batch.end();		
	    
	     // The stage is drawn after the batch, so the buttons sit on top of the bells and piano.
	     stage.act(delta);
        stage.draw();
        
        // il caricamento richiesto viene eseguito al frame successivo
        if (runLoad)
        {
        	// The first pass that sees runLoad only sets runLoadGo. The next pass applies the
        	// vault's scale to the piano and reloads the sounds, then clears both flags.
        	if (runLoadGo){
        		noteMan.setInitialValue(bhv.get_scala(), bhv.get_ottava(), bhv.get_shift(), bhv.get_modo());
		        loadBellSound();
		        runLoad=false;
		        runLoadGo=false;
        	}
        	else runLoadGo=true;
        }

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
     * Frees the camera tween, the bells and the GL, physics, map and stage resources created in
     * show().
     */
    public void dispose() {
        cameraMove.dispose();
        for (int i=0;i<numOfBells;i++) bells[i].dispose();
        batch.dispose();
        world.dispose();
        ikutiled.dispose();
        stage.dispose();
    }
	/**
	 * The loading step on the vault button is set on before and off after handing each bell its
	 * sound from the piano.
	 */
	private void loadBellSound()
	{
		bhv.btnLoadOn();
		 for (int i=0;i<numOfBells;i++)
		 {
		 	bells[i].setSound(noteMan.getSoundsToLoad(i));
		 }
		 bhv.btnLoadOff();
	}
	//-----------------INPUT TASTIERA---------------------------	
    public int keyDecode(int keycode)
    {
        int kk = -1;
        switch(keycode)
        {
            case Input.Keys.NUM_3: 	kk=8; break; 
            case Input.Keys.NUM_2: 	kk=7; break;
            case Input.Keys.NUM_1: 	kk=6; break;
            case Input.Keys.NUM_6: 	kk=5; break;
            case Input.Keys.NUM_5: 	kk=4; break;
            case Input.Keys.NUM_4: 	kk=3; break;
            case Input.Keys.NUM_9: 	kk=2; break;
            case Input.Keys.NUM_8: 	kk=1; break;
            case Input.Keys.NUM_7: 	kk=0; break;
        }
        return kk;
    }

    /**
     * A key both moves the bell and records the event, in the same way as a piano key press.
     */
    @Override
    public boolean keyDown(int keycode) {
    int kk = keyDecode(keycode);
    if (kk>=0)
    {
        bells[kk]._moveOn(); 
        record(kk,1);
    }
     return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        int kk = keyDecode(keycode);
        if (kk>=0)
        {
        	bells[kk]._moveOff();
        	record(kk,0);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
    
    /**
     * Turns the screen touch into game-camera world coordinates so the piano and vault can
     * hit-test against their own sprites. Returning false lets the stage see the touch too.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {  
        Vector3 pos = new Vector3(x, y, 0);  
        camera.unproject(pos); //funzione di libgdx che permette la conversione da schermo a world  
        noteMan.checkKeyDown(pos);
        
        bhv.checkKeyDown(pos);
        
        return false;  
    }  
    /**
     * Only the vault reacts to touch release. Piano key releases come through the piano listener
     * instead.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {  
    Vector3 pos = new Vector3(x, y, 0);  
    camera.unproject(pos); //funzione di libgdx che permette la conversione da schermo a world   
    bhv.checkKeyUp(pos); 
    return false;  
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {  
        return false;  
    }  
    @Override
    public boolean mouseMoved(int x, int y) {  
        return false;  
    }  
    @Override
    public boolean scrolled(float amountX, float amountY) {  
        return false;  
    }
    //--------------FINE INPUT TASTIERA--------------------------
    //-----------------------------------------------------------
    //--------------INIZIO STAGE------------------------------
    Stage stage;
    public AdsController adsController;

}

/*
 * Draws the game-selection menu and handles its touches in the same way as the main menu. The
 * arrows rotate a selector whose index is mirrored into bringer.gameMenuIndex. OK is acted on in
 * render() once TweenIsRun() reports no running animation. Indices 0 to 8 are mapped to screens
 * through showAdMob(), and OK is then switched off. show() must run first, since it builds the
 * camera, batch and widgets used by input and render, and it restores the saved index except 1,
 * which becomes 0.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxLed;
import com.bralevio.bellringer.ikuGui.ikuGdxRotor;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

public class scrselectgame   implements	Screen, InputProcessor {
		// common screens objects -----------------------------------
		private OrthographicCamera camera;
		private SpriteBatch batch;
		private int w,h;
		Settings settings = new Settings();
		public int gameType = 0;
		
		Bellringer bringer;  

		
		
		
		private ikuGdxSprite panel;
		public ikuGdxRotor  selector;
		private ikuGdxButton btn_sx;
		private ikuGdxButton btn_dx;
		private ikuGdxButton btn_ok;
		private ikuGdxLed led_work;  
		
		/**
		 * Only keeps the parent; all drawing objects and widgets are built in show().
		 */
		public    scrselectgame(  Bellringer  parent )    {
			bringer = parent; 
			
			
			
		}

	    
		// input manager
	    @Override
	    public  boolean keyDown (int keycode){ return false; }
	    @Override
	    public  boolean keyUp (int keycode){ return false; }
	    @Override
	    public  boolean keyTyped (char character){ return false; }
	    @Override
	    public  boolean touchDown (int screenX, int screenY, int pointer, int button) {
	    	// Uses Gdx.input instead of the parameters, and unproject converts that pixel position
	    	// into the centred world units used for the widget positions.
	    	Vector3 pos = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0); 
	    	camera.unproject(pos); 
	    	 
	    	if (btn_sx.check(pos)) 	b_left(); 
	    	if (btn_dx.check(pos)) 	b_right(); 
	    	// OK only lights the button and the led here; render() does the navigation once all
	    	// animations stop.
	    	if (btn_ok.check(pos)) 	{btn_ok.on();     led_work.onSlow();}  
	    	
	    	return false; 
	    }
	    
	    @Override
	    public  boolean touchUp (int screenX, int screenY, int pointer, int button) { return false; }
	 
	    // event buttons -----------------
 	   public void b_left() {
	    	// Drops the tap while the rotor turns, or while OK is on and something still animates;
	    	// otherwise the call has already reset the arrows and led.
	    	if (TweenIsRun()) return; 
	    	 btn_sx.on();
	    	  vibra(10);
	    	 led_work.onSlow();
	    	 selector._left();
	    	 // Kept on the parent so show() can reselect this entry later.
	    	 bringer.gameMenuIndex =  selector.get_indice();
	    }
	    public void b_right() {
	    	if (TweenIsRun()) return;  
	    	 btn_dx.on();
	    	  vibra(10);
	    	 led_work.onSlow();
	    	 selector._right();
	    	 bringer.gameMenuIndex =  selector.get_indice();
	    }
	    
	    
	    
	    // tween complete: resets the arrows and the led when idle, true while an animation runs
	    public    boolean TweenIsRun() {
	    	  // Returns true while the rotor turns, or while OK is on and the rotor or led runs;
	    	  // with OK off and the rotor idle it resets the arrows and led and returns false, and
	    	  // with OK on and both idle it returns false without a reset.
	    	  boolean running = false;
	    	if ((btn_ok.ison == false ) || (selector.isRun() == true) ||    (led_work.isrun() == true) ) {
	    		if ((btn_ok.ison == false ) && (selector.isRun() == false)  )
	    		{btn_sx.off(); btn_dx.off(); led_work.offSlow(); }
	    		else running = true;
	    	}
	    	
	    	return running; }
	    
	    
	    public void vibra( int time_ms) {
	         } 
	    
	    @Override
	    public  boolean touchDragged (int screenX, int screenY, int pointer) { return false; }
	    @Override
	    public  boolean mouseMoved (int screenX, int screenY) { return false; }
	    @Override
	    public  boolean scrolled(float amountX, float amountY) { return false; }
	    @Override
	    public  void render (float delta) {
	    	Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
	        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	        
	        // Run for its side effect of switching the arrows and led off once the rotor has
	        // stopped while OK is off.
	        TweenIsRun(); 
	        camera.update(); 
	        batch.setProjectionMatrix(camera.combined); 
	        batch.begin(); 
	        panel.draw(batch);  
	        
	        selector.draw(batch); 
	        btn_sx.draw(batch);  
	        btn_dx.draw(batch);  
	        btn_ok.draw(batch);  
	        led_work.drawSlow(batch); 
	        
	        
	        // Index 1 returns to the main menu and the rest open game screens; OK is switched off
	        // for every index, including any outside 0 to 8, so this block fires once per OK tap.
	        if ((btn_ok.ison == true) && (TweenIsRun() == false)  )  {
	        	if (selector.get_indice()  == 0) showAdMob(Bellringer.ScreenName.hammer) ;
	        	if (selector.get_indice()  == 1) showAdMob(Bellringer.ScreenName.mainmenu) ;
	        	if (selector.get_indice()  == 2) showAdMob(Bellringer.ScreenName.handbell);
	        	if (selector.get_indice()  == 3) showAdMob(Bellringer.ScreenName.zen) ;
	        	if (selector.get_indice() == 4)  showAdMob(Bellringer.ScreenName.rinterzo)  ; 
	        	if (selector.get_indice() == 5)   showAdMob(Bellringer.ScreenName.clock)  ;
	        	if (selector.get_indice() == 6)  showAdMob(Bellringer.ScreenName.ropeBatoc) ;
	        	if (selector.get_indice() == 7)  showAdMob(Bellringer.ScreenName.rope)  ;
	        	if (selector.get_indice() == 8)  showAdMob(Bellringer.ScreenName.eletric)  ;
	        	btn_ok.off();
	        	
	        }
	        
	        
	         batch.end();
	    	
	       
	    }
	    
	    /**
	     * Only forwards the chosen screen to bringer.goToScreen; every OK branch in render() exits
	     * through here.
	     */
	    private void showAdMob(Bellringer.ScreenName scrname) {
	     	
	    	
	    	bringer.goToScreen( scrname);   
	    
	    	
	    	
	    }
	    
	    @Override
	    public  void resize (int width, int height) {
	    	
	    }
	    @Override
	    public  void show () {
	    	Gdx.input.setInputProcessor(this); 
	    	w = Gdx.graphics.getWidth();
	    	h = Gdx.graphics.getHeight();
	    	
	    	camera = new OrthographicCamera(w,h);  
	    	camera.position.set(0,0, 0);
	    	// Keeps the visible height at 600 world units: for h=1800 the zoom is 0.333 and
	    	// 1800*0.333≈600.
	    	camera.zoom =600/(float)h; 
            camera.update();
	    	batch = new SpriteBatch(); 
	    	
	    	// create gui menues --------------------------------------------
	    	panel = new ikuGdxSprite(bringer.scrloader.get_menu(),"gameselect_panel",0,0,614,307);
	    	
	    	
	    	selector = new ikuGdxRotor(bringer.scrloader.get_rotor(),"rotor_back_gselect","rotor70","rotor_up",-2,41,40f,.5f);
	 	    	
	    	
	    	btn_sx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowsx_off","btn_arrowsx_on",-60,-195,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	btn_dx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowdx_off","btn_arrowdx_on",60,-195,0,0,4,15,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	btn_ok = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_ok_off","btn_ok_on",0,-195,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	led_work =   new ikuGdxLed(bringer.scrloader.get_menu(),"led_02_off","led_02_on",0,-110,0,0,1); 
	    	
	    	
	    	
	    	
	    	// Starts every button off and the led unlit, so the first frame sees an idle menu.
	    	btn_sx.off(); 
	    	btn_dx.off();
	    	btn_ok.off();
	    	led_work.setState(false);
	    	
	    	// Index 1 leads back to the main menu, so it is not restored and the selector starts
	    	// on entry 0; every other saved index passes through unchanged.
	    	if (bringer.gameMenuIndex == 1) bringer.gameMenuIndex =0; 
	    	selector.set_indice(bringer.gameMenuIndex);
	    	
	    }
	    
	    @Override
	    public  void hide () { }
	    @Override
	    public  void pause () { }
	    @Override
	    public  void resume () { }
	    @Override
	    public  void dispose () {
	    	// Frees the SpriteBatch created in show().
	    	batch.dispose();  
	    	
	    }
	    
	
	    
	    
		
	}

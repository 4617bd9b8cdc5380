/*
 * Draws the main menu as a libGDX screen that also handles its own touch input. show() builds the
 * camera, batch, widgets and a looping particle effect. touchDown() turns taps into arrow, OK and
 * kids actions, and render() draws each frame and carries out the OK navigation. The arrows rotate
 * a selector whose index is copied into bringer.mainMenuIndex, which show() reads back so the menu
 * reopens on the last choice. TweenIsRun() gates both paths, and show() must run before any input
 * or render call because it creates every widget they use.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxLed;
import com.bralevio.bellringer.ikuGui.ikuGdxRotor;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

public class scrmainmenu   implements	Screen, InputProcessor {
		// common screens objects -----------------------------------
		private OrthographicCamera camera;
		private SpriteBatch batch;
		private int w,h;
		/**
		 * Only read in the constructor, which copies its three sound names into the public fields
		 * below.
		 */
		Settings settings = new Settings();
		
		/**
		 * Loaded in show() on the kids button's position (100,230), and reset in render() whenever
		 * it completes, so it loops for as long as the screen is shown.
		 */
		ParticleEffect pe;
		
		
		
		public int gameType = 0;
		
		Bellringer bringer;  
		public String sound_bb; 
		public String sound_sx;  
		public String sound_dx;  
		
		private ikuGdxSprite panel;
		private ikuGdxRotor  selector;
		private ikuGdxButton btn_sx;
		private ikuGdxButton btn_dx;
		private ikuGdxButton btn_ok;
		
		private ikuGdxButton btn_kids;
		
		private ikuGdxLed led_work;  
		
		/**
		 * Only stores the parent and copies the sound names; camera, batch and widgets are created
		 * later in show().
		 */
		public    scrmainmenu(  Bellringer  parent )    {
			bringer = parent;  
			
	    	sound_bb = settings.sound_bb ; 
			sound_sx = settings.sound_sx;  
			sound_dx = settings.sound_dx;     
			
			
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
	    	// Reads the pointer from Gdx.input rather than the parameters; unproject turns that
	    	// pixel position (y pointing down) into world units centred on the origin, the space
	    	// the widget coordinates use.
	    	Vector3 pos = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0); 
	    	camera.unproject(pos); 
	    	 
	    	// The checks are independent, so a tap inside overlapping buttons fires each of them;
	    	// returning false reports the event as unhandled.
	    	if (btn_sx.check(pos)) 	b_left(); 
	    	if (btn_dx.check(pos)) 	b_right(); 
	    	if (btn_kids.check(pos)) 	b_forkids();  
	    	// OK only lights the button and starts the led; the screen change happens in render()
	    	// once TweenIsRun() returns false.
	    	if (btn_ok.check(pos)) 	{btn_ok.on();     led_work.onSlow();}  
	    	return false; 
	    }
	    public void vibra( int time_ms) {
	         } 
	    
	    // event buttons -----------------
  	   public void b_left() {
	    	// Ignores the tap while the rotor turns, or while OK is on and the rotor or led still
	    	// runs; when idle, this call has already switched both arrows off and set the led to
	    	// offSlow, so the lines below start clean.
	    	if (TweenIsRun()) return; 
	    	 btn_sx.on();
	    	 vibra(10);
	    	 led_work.onSlow();
	    	 selector._left();
	    	 // Saved on the parent so show() can restore this selection the next time the screen
	    	 // opens.
	    	 bringer.mainMenuIndex =  selector.get_indice();
	    		
	    }
	    public void b_right() {
	    	if (TweenIsRun()) return;  
	    	 btn_dx.on();
	    	 vibra(10);
	    	 led_work.onSlow();
	    	 selector._right();
	    	 bringer.mainMenuIndex =  selector.get_indice();
	    }
	    
	    public void b_forkids() {
	    	  
	    	 if (TweenIsRun()) return; 
	    	 btn_kids.on();
	    	 vibra(10);
	    	 led_work.onSlow();
	    	 // Unlike OK, this leaves at once, without waiting for the led started just above.
	    	 bringer.goToScreen(Bellringer.ScreenName.kids);
	    }
	    
	    
	    
	    // tween complete: resets the arrows and the led when idle, true while an animation runs
	    public    boolean TweenIsRun() {
	    	  // Cases: OK off with the rotor idle resets the arrows and led and returns false even
	    	  // while the led still fades; OK off with the rotor turning returns true; OK on
	    	  // returns true while the rotor or led runs and false, without a reset, once both
	    	  // stop. Example: after OK the led runs, so this stays true until it ends.
	    	  boolean running = false;
	    	if ((btn_ok.ison == false ) || (selector.isRun() == true) ||    (led_work.isrun() == true) ) {
	    		if ((btn_ok.ison == false ) && (selector.isRun() == false)  )
	    		{btn_sx.off(); btn_dx.off(); led_work.offSlow(); }
	    		else running = true;
	    	}
	    	
	    	return running; }
	    
	    
	     @Override
	    public  boolean touchUp (int screenX, int screenY, int pointer, int button) { return false; }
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
	        
	        // Called for its side effect: it switches the arrows and led off once the rotor stops
	        // while OK is off.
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
	        // Index 0 opens game selection, 1 scrcomebacksoon, 2 help and 3 settings; only the
	        // help branch switches OK off again.
	        if ((btn_ok.ison == true) && (TweenIsRun() == false)  )  {
	        	if (selector.get_indice()  == 0) bringer.goToScreen(Bellringer.ScreenName.selectgame);
	        	if (selector.get_indice()  == 3) bringer.goToScreen(Bellringer.ScreenName.settings); 
	        	if (selector.get_indice()  == 1) bringer.goToScreen(Bellringer.ScreenName.scrcomebacksoon);
	        	if (selector.get_indice()  == 2) {bringer.goToScreen(Bellringer.ScreenName.help); btn_ok.off();}
	        }
	        btn_kids.draw(batch); 
	        
	        // Advances the effect by a fixed 0.01 seconds per frame rather than by delta, so its
	        // speed follows the frame rate.
	        pe.draw(batch, 0.01f );
	        batch.end();
	        
	        if (pe.isComplete()) {      pe.reset();  }
	        
	    	
	       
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
	    	// Scales the pixel viewport so the visible world is always 600 units tall: for h=1200
	    	// the zoom is 0.5 and 1200*0.5=600, with the width following the aspect ratio.
	    	camera.zoom =600/(float)h; 
            camera.update();
	    	batch = new SpriteBatch(); 
	    	
	    	// create gui menues --------------------------------------------
	    	panel = new ikuGdxSprite(bringer.scrloader.get_menu(),"mainmenu_panel",0,0,0,0);
	    	
	    	selector = new ikuGdxRotor(bringer.scrloader.get_rotor(),"rotor_back","rotor","rotor_up",-2,41,90f,.5f); 
	    	
	    	btn_sx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowsx_off","btn_arrowsx_on",-60,-165,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	btn_dx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowdx_off","btn_arrowdx_on",60,-165,0,0,4,15,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	btn_ok = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_ok_off","btn_ok_on",0,-165,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	led_work =   new ikuGdxLed(bringer.scrloader.get_menu(),"led_02_off","led_02_on",0,-90,0,0,1); 
	    	btn_kids = new ikuGdxButton(bringer.scrloader.get_for_kids(),"for_kids","for_kids",100,230,80,80,0,0,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_off()); 
	    	
	    	
	    	// Everything starts off and the led unlit, so TweenIsRun() sees an idle menu on the
	    	// first frame.
	    	btn_sx.off(); 
	    	btn_dx.off();
	    	btn_ok.off();
	    	led_work.setState(false);
	    	
	    	selector.set_indice(bringer.mainMenuIndex);
	    	
	    	// create particles  
	    	
	    
	    	pe = new  ParticleEffect( ); 
	    	// The effect definition comes from the internal effects folder and its images from the
	    	// internal img folder.
	    	pe.load(Gdx.files.internal("effects/forkids.p"), Gdx.files.internal("img") );  
	    	// Only the first emitter is placed on the kids button.
	    	pe.getEmitters().first().setPosition(100,230);  
	    	pe.start();
	    		
	    	
	    }
	    
	    @Override
	    public  void hide () { }
	    @Override
	    public  void pause () { }
	    @Override
	    public  void resume () { }
	    @Override
	    public  void dispose () { 
	    	// Frees the native resources that show() allocated.
	    	batch.dispose();  
	    	pe.dispose();
	    }
	    
	
	    
	    
		
	}

/*
 * Settings screen for choosing three bell sounds. Each sound is a note letter, an octave and a
 * sharp flag, stored as a file name of the form b_<octave>_<letter>_<n|d>.mp3. show builds the
 * widgets, and loadSound parses the loader's current names into selector positions and LED states.
 * touchDown turns taps into selector moves, preview playback, applying, saving or restoring
 * defaults, while a vertical row selector picks which of six rows the left and right arrows
 * change. render draws everything each frame and, through TweenIsRun, releases pressed buttons
 * once animations end and leaves after ok, x or save.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxLed;
import com.bralevio.bellringer.ikuGui.ikuGdxSelector;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikulibs.ikuSound;

/**
 * Acts as both the libGDX Screen and its own InputProcessor; show registers it, so every touch
 * while the screen is shown reaches touchDown.
 */
public class scrsettings implements Screen, InputProcessor{

	
	
	/**
	 * Screen size in pixels, read in show and used only to size the camera.
	 */
	private int width;
	private int height;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	/**
	 * Game object through which the screen reaches the shared loader (scrloader) for atlases,
	 * button sounds and current bell sound names, and switches screens.
	 */
	Bellringer bringer;
	
	/**
	 * Persistence holder for the three sound names: setNomeFile fills it, the save button writes
	 * it out, and the default button resets it with loadDefault before pushing its names to the
	 * loader.
	 */
	Settings settings = new Settings();
	
	

	
	public scrsettings(Bellringer bringer){
		this.bringer=bringer;
		
		

	}

	@Override
	public void render(float delta) {
		
		// Clears to dark grey; everything below is drawn between one begin and end of the batch,
		// so all widgets share the camera projection.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    camera.update();
	    
	    // The camera from show maps world units to pixels, so the positions given to widgets in
	    // show are in these world units.
	    batch.setProjectionMatrix(camera.combined);
	    batch.begin(); 
	    
	    panel.draw(batch);
	    
	    selector_bb.render(batch);
	    selector_bb_oct.render(batch);
	    
	    selector_sx.render(batch);
	    selector_sx_oct.render(batch);

	    selector_dx.render(batch);
	    selector_dx_oct.render(batch);
	    
	    selector.render(batch);
	    
	    led_diesis_bb.drawSlow(batch);
	    led_diesis_sx.drawSlow(batch);
	    led_diesis_dx.drawSlow(batch);
	    
	    led_work.drawSlow(batch);
	    
	    // Called for its side effect: when nothing animates and no exit button is on, it switches
	    // the arrow and sharp buttons off and fades the work LED, so an arrow press looks pressed
	    // only while its animation lasts.
	    TweenIsRun(true);
	    
	    btn_ok.draw(batch);
	    // ok, x and save are set on in touchDown; the screen changes on the first frame where
	    // TweenIsRun reports that all selector and LED animations, the work LED included, have
	    // finished.
	    if (btn_ok.ison){
	    	if (!TweenIsRun(false)){
	    		bringer.goToScreen(Bellringer.ScreenName.mainmenu);				  
	    	}
	    }
	    
	    btn_x.draw(batch);
	    if (btn_x.ison){
	    	if (!TweenIsRun(false)){
	    		bringer.goToScreen(Bellringer.ScreenName.mainmenu);				  
	    	}
	    }
	    
	    btn_save.draw(batch);
	    if (btn_save.ison){
	    	if (!TweenIsRun(false)){
	    		bringer.goToScreen(Bellringer.ScreenName.mainmenu);				  
	    	}
	    }
	    
	    btn_loadDef.draw(batch);
	    // The default button does not leave the screen; it switches itself off once the selectors
	    // have finished returning to their start positions.
	    if (btn_loadDef.ison){
	    	if (!TweenIsRun(false)){
	    		btn_loadDef.off();				  
	    	}
	    }
	    
	    
	    
	    
	    btn_diesis.draw(batch);
	    btn_sx.draw(batch);
	    btn_dx.draw(batch);
	    
	    btn_up.draw(batch);
	    btn_dw.draw(batch);
	    
	    btn_playbb.draw(batch);
	    btn_playsx.draw(batch);
	    btn_playdx.draw(batch);

	    btn_loadDef.draw(batch);
	    
	    batch.end();
	    
	  
	}

	@Override
	public void resize(int width, int height) {

		  
	}
	/**
	 * These widgets are created anew in each show call, so render and touchDown depend on show
	 * having run first.
	 */
	private ikuGdxButton btn_ok;
	private ikuGdxButton btn_x;
	private ikuGdxButton btn_save;
	private ikuGdxButton btn_loadDef;
	
	private ikuGdxButton btn_diesis;
	private ikuGdxButton btn_sx;
	private ikuGdxButton btn_dx;
	private ikuGdxButton btn_up;
	private ikuGdxButton btn_dw;
	private ikuGdxSprite panel;
	
	/**
	 * Each sound has a note selector with indices 0 to 6, mapped to the letters a to g by setNota,
	 * and an octave selector with indices 0 to 2.
	 */
	private ikuGdxSelector selector_bb;
	private ikuGdxSelector selector_bb_oct;
	
	private ikuGdxSelector selector_sx;
	private ikuGdxSelector selector_sx_oct;
	
	private ikuGdxSelector selector_dx;
	private ikuGdxSelector selector_dx_oct;
	
	/**
	 * Vertical row selector with indices 0 to 5; the arrow handlers map 5 and 4 to the bb note and
	 * octave, 3 and 2 to sx, 1 and 0 to dx.
	 */
	private ikuGdxSelector selector;
	/**
	 * One sharp LED per sound, whose state becomes the d or n flag of the file name; led_work is
	 * lit while an action is in progress.
	 */
	private ikuGdxLed led_diesis_bb;
	private ikuGdxLed led_diesis_sx;
	private ikuGdxLed led_diesis_dx;
	private ikuGdxLed led_work;
	
	private ikuGdxButton btn_playbb;
	private ikuGdxButton btn_playsx;
	private ikuGdxButton btn_playdx;
	
	/**
	 * Preview players built in loadSound from the loader's names; touchDown points them at the
	 * current selection before each play.
	 */
	private ikuSound bbPlay;
	private ikuSound sxPlay;
	private ikuSound dxPlay;
	
	@Override
	public void show() {
		
		// Routes all touch input on this screen to touchDown.
		Gdx.input.setInputProcessor(this);
		
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		// All sprites come from the loader's menu atlas; the numbers after the region names place
		// them in world units around the origin, where the camera is centred.
		panel = new ikuGdxSprite(bringer.scrloader.get_menu(),"settings_panel",0,0,0,0);
		   btn_sx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowsx_off","btn_arrowsx_on",-53,-176,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_dx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowdx_off","btn_arrowdx_on", 53,-176,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_up = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowup_off","btn_arrowup_on",  0,-146,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_dw = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_arrowdw_off","btn_arrowdw_on",  0,-206,0,0,4,4,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_ok = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_ok_off","btn_ok_on",  63,210,0,0,8,12,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
	 	   btn_x  = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_x_off","btn_x_on",  -63,210,0,0,8,12,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_diesis  = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_diesis_off","btn_diesis_on",  73,-130,0,0,8,12,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   
		   btn_save = new ikuGdxButton(bringer.scrloader.get_menu(), "button_save_off", "button_save_on", 32,183,0,0,8,12,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   btn_loadDef = new ikuGdxButton(bringer.scrloader.get_menu(), "button_default_off", "button_default_on", -32,183,0,0,8,12,bringer.scrloader.get_sound_btn_on(),bringer.scrloader.get_sound_btn_on());
		   
		   // Play buttons get no press sounds and use the _onoff type; they are set on when tapped
		   // and switched off again only when show runs.
		   btn_playbb = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_bbplay","btn_bbplay_on", -10,150,0,0,0,0,null,null);
		   btn_playbb.tipoButton = ikuGdxButton.tipo._onoff;
		   btn_playsx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_sxplay","btn_sxplay_on", -10,60,0,0,0,0,null,null);
		   btn_playsx.tipoButton = ikuGdxButton.tipo._onoff;
		   btn_playdx = new ikuGdxButton(bringer.scrloader.get_menu(),"btn_dxplay","btn_dxplay_on", -10,-42,0,0,0,0,null,null);
		   btn_playdx.tipoButton = ikuGdxButton.tipo._onoff;
		   
		   led_diesis_bb = new ikuGdxLed(bringer.scrloader.get_menu(), "led_diesis_off", "led_diesis_on", 81, 150, 0, 0, 0.5f);
		   led_diesis_sx = new ikuGdxLed(bringer.scrloader.get_menu(), "led_diesis_off", "led_diesis_on", 81,  57, 0, 0, 0.5f);
		   led_diesis_dx = new ikuGdxLed(bringer.scrloader.get_menu(), "led_diesis_off", "led_diesis_on", 81, -40, 0, 0, 0.5f);
		   
		   led_work = new ikuGdxLed(bringer.scrloader.get_menu(), "led_02_off", "led_02_on", 0, 210, 0, 0, 1.0f);
		
		   // Seven addDelta entries follow, one per index in the 0 to 6 range set here; the sx and
		   // dx note selectors repeat this layout at other heights.
		   selector_bb = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_note", "selector_index", 0, 115, -66, 126, 0, 0, 0, 0);
		   selector_bb.indice_min = 0;
		   selector_bb.indice_max = 6;
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	selector_bb.addDelta(new Vector2(23,0.5f));
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	selector_bb.addDelta(new Vector2(22,0.5f));
	    	
	    	// Octave selectors take three deltas, one per index from 0 to 2.
	    	selector_bb_oct = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_ottave", "selector_index", 0, 87, 13, 99, 0, 0, 0, 0);
	    	selector_bb_oct.indice_min = 0;
	    	selector_bb_oct.indice_max = 2;
		    	selector_bb_oct.addDelta(new Vector2(16,0.5f));
		    	selector_bb_oct.addDelta(new Vector2(16,0.5f));
		    	selector_bb_oct.addDelta(new Vector2(18,0.5f));
		    	
		    	selector_sx = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_note", "selector_index", 0, 24, -66, 36, 0, 0, 0, 0);
	    	 selector_sx.indice_min = 0;
	 	   selector_sx.indice_max = 6;
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	selector_sx.addDelta(new Vector2(23,0.5f));
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	selector_sx.addDelta(new Vector2(22,0.5f));
	    	
	    	selector_sx_oct = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_ottave", "selector_index", 0, -4, 13, 8, 0, 0, 0, 0);
	    	selector_sx_oct.indice_min = 0;
	    	selector_sx_oct.indice_max = 2;
		    	selector_sx_oct.addDelta(new Vector2(16,0.5f));
		    	selector_sx_oct.addDelta(new Vector2(16,0.5f));
		    	selector_sx_oct.addDelta(new Vector2(18,0.5f));
		    	
		    	selector_dx = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_note", "selector_index", 0, -76, -66, -66, 0, 0, 0, 0);
	    	 selector_dx.indice_min = 0;
	 	   selector_dx.indice_max = 6;
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	selector_dx.addDelta(new Vector2(23,0.5f));
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	selector_dx.addDelta(new Vector2(22,0.5f));
	    	
	    	selector_dx_oct = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "selector_ottave", "selector_index", 0, -103, 13, -92, 0, 0, 0, 0);
	    	selector_dx_oct.indice_min = 0;
	    	selector_dx_oct.indice_max = 2;
		    	selector_dx_oct.addDelta(new Vector2(16,0.5f));
		    	selector_dx_oct.addDelta(new Vector2(16,0.5f));
		    	selector_dx_oct.addDelta(new Vector2(18,0.5f));
		    	
		    	// The row selector has an empty background region name, is vertical, and takes six
		    	// deltas for its indices 0 to 5.
		    	selector = new ikuGdxSelector(bringer.scrloader.get_menu_selector(), "", "selector_index_v", 0,0, -109, -100, 0, 0, 0, 0);
		    	selector.indice_min = 0;
		    	selector.indice_max = 5;
		    	selector.orizzontale=false;
		    	selector.addDelta(new Vector2(26,0.5f));
		    	selector.addDelta(new Vector2(26,0.5f));
		    	selector.addDelta(new Vector2(72,0.5f));
		    	selector.addDelta(new Vector2(26,0.5f));
		    	selector.addDelta(new Vector2(65,0.5f));
		    	selector.addDelta(new Vector2(28,0.5f));
		    	
		    	
		    // A pixel-sized viewport with zoom 600/height always shows 600 world units vertically:
		    // for a 1200-pixel-high screen zoom is 0.5 and the view spans -300 to 300, while the
		    // visible width follows the aspect ratio.
		    camera = new OrthographicCamera(width,height);
	    camera.position.set(0,0, 0);
	    camera.zoom = 600f/height;
	    camera.update();
	    batch = new SpriteBatch();
	    
	    // Must come after the selectors and LEDs exist, because it sets their positions and states
	    // from the loader's current names.
	    loadSound();
	    
	   
	    // The row selector starts on index 3, the sx note row.
	    selector.init(3, 2);
	    
	    // The exit and play buttons and the work LED start off, since render leaves the screen
	    // whenever btn_ok, btn_x or btn_save is on.
	    led_work.setState(false);
	    btn_ok.off();
	    btn_x.off();
	    
	    btn_playbb.off();
	    btn_playsx.off();
	    btn_playdx.off();
	    
	}

	/**
	 * Scratch results of getNota; each call overwrites all three, so loadSound uses them right
	 * after each parse.
	 */
	private int ottava;
	private int nota;
	private boolean diesis;
	
	
	
	/**
	 * Reads the three current names from the loader, turns each into octave, note and sharp with
	 * getNota, and sets the matching selectors and LED, then builds fresh preview players. It runs
	 * from show and again after defaults are restored.
	 */
	public void loadSound(){

		
		
		
		//ripristino le note visualizzate sui selettori
		selector_bb_oct.init(0, 2);
		selector_bb.init(0, 2);
        // Order matters: getNota fills the shared fields, which must be consumed before the next
        // getNota call replaces them.
        getNota(bringer.scrloader.get_SoundBB());
        selector_bb_oct.init(ottava, 2);
        selector_bb.init(nota, 2);
        led_diesis_bb.setState(diesis);
        
        getNota(bringer.scrloader.get_SoundSX());
        selector_sx_oct.init(ottava, 2);
        selector_sx.init(nota, 2);
        led_diesis_sx.setState(diesis);
        
        getNota(bringer.scrloader.get_SoundDX());
        selector_dx_oct.init(ottava, 2);
        selector_dx.init(nota, 2);
        led_diesis_dx.setState(diesis);
        
        
        //carico i suoni
        bbPlay = new ikuSound(bringer.scrloader.get_SoundBB());
        sxPlay = new ikuSound(bringer.scrloader.get_SoundSX());
        dxPlay = new ikuSound(bringer.scrloader.get_SoundDX());
		
	}
	
	/**
	 * Dropped while any tween runs; otherwise moves the row selector one step toward index 5
	 * unless it is already there, lighting the up button and the work LED.
	 */
	public void b_up(){
		if (TweenIsRun(true))return;
		
		if (!selector.isMax()){
			btn_up.on();
			led_work.onSlow();
			selector.moveDx();
		}
		
		
	}
	
	/**
	 * Same guard as b_up, moving the row selector one step toward index 0 unless it is already
	 * there.
	 */
	public void b_dw(){
		if (TweenIsRun(true))return;
		if (!selector.isMin()){		
			btn_dw.on();
			led_work.onSlow();
			selector.moveSx();
		}
	}
	
	/**
	 * Rejects the move when the selected row's selector is already at its minimum, so nothing
	 * lights up; otherwise moves that one selector down a step, lights the left arrow and work
	 * LED, and reruns checkDiesis. Example: row 3 with selector_sx on 2 (c) moves to 1 (b), and
	 * checkDiesis turns the sx sharp LED off.
	 */
	public void b_left(){if (TweenIsRun(true))return;
	if (
			   (selector.getIndex()==5 && selector_bb.isMin()) ||
			   (selector.getIndex()==4 && selector_bb_oct.isMin()) ||
			   (selector.getIndex()==3 && selector_sx.isMin()) ||
			   (selector.getIndex()==2 && selector_sx_oct.isMin()) ||
			   (selector.getIndex()==1 && selector_dx.isMin()) ||
			   (selector.getIndex()==0 && selector_dx_oct.isMin())
			){return;}
		
		if (selector.getIndex()==5 || selector.getIndex()==4){
			
			if (selector.getIndex()==5)selector_bb.moveSx();  
			if (selector.getIndex()==4)selector_bb_oct.moveSx();
			
		}
		if (selector.getIndex()==3)selector_sx.moveSx();
		if (selector.getIndex()==2)selector_sx_oct.moveSx();
		
		if (selector.getIndex()==1)selector_dx.moveSx();
		if (selector.getIndex()==0)selector_dx_oct.moveSx();
		
		btn_sx.on();
		led_work.onSlow();
		checkDiesis();
	}
	
	/**
	 * Mirror of b_left toward the maximum: on row 4 with selector_bb_oct at 2 it returns at once;
	 * at 1 it moves to 2.
	 */
	public void b_right(){if (TweenIsRun(true))return;
	if (
	   (selector.getIndex()==5 && selector_bb.isMax()) ||
	   (selector.getIndex()==4 && selector_bb_oct.isMax()) ||
	   (selector.getIndex()==3 && selector_sx.isMax()) ||
	   (selector.getIndex()==2 && selector_sx_oct.isMax()) ||
	   (selector.getIndex()==1 && selector_dx.isMax()) ||
	   (selector.getIndex()==0 && selector_dx_oct.isMax())
	){return;}

		if (selector.getIndex()==5 || selector.getIndex()==4){
			if (selector.getIndex()==5)selector_bb.moveDx();
			if (selector.getIndex()==4)selector_bb_oct.moveDx();
		}
		if (selector.getIndex()==3)selector_sx.moveDx();
		if (selector.getIndex()==2)selector_sx_oct.moveDx();
		if (selector.getIndex()==1)selector_dx.moveDx();
		if (selector.getIndex()==0)selector_dx_oct.moveDx();
		
		btn_dx.on();
		led_work.onSlow();
		checkDiesis();
	}
	
	
	/**
	 * After the usual tween guard, toggles the sharp LED of the sound that owns the selected row.
	 */
	public void b_diesis (){if (TweenIsRun(true))return;
		btn_diesis.on();
		led_work.onSlow();
		// Rows 4 and 5 belong to bb, 2 and 3 to sx, and 0 and 1 to dx. checkDiesis runs
		// afterwards, so toggling sharp on note index 1 or 4 (b or e) is switched off again.
		if (selector.getIndex()==4 || selector.getIndex()==5){
			led_diesis_bb.changeStateSlow();	
		}
		if (selector.getIndex()==2 || selector.getIndex()==3){
			led_diesis_sx.changeStateSlow();
		}
		if (selector.getIndex()==0 || selector.getIndex()==1){
			led_diesis_dx.changeStateSlow();
		}
		
		checkDiesis();
	}
	
	/**
	 * Reads a name laid out by setNota at fixed positions: character 2 is the octave digit, 4 the
	 * note letter looked up in abcdefg, 6 is n for natural and anything else means sharp. Example:
	 * b_2_g_d.mp3 gives ottava 2, nota 6, diesis true. A non-digit at 2 makes parseInt throw, a
	 * name under seven characters makes substring throw, and a letter outside a to g yields nota
	 * -1.
	 */
	public void getNota(String nomefile){
		
		   ottava = Integer.parseInt((String) nomefile.subSequence(2, 3));
		   nota=("abcdefg").indexOf((String)nomefile.subSequence(4, 5));
		   if (nomefile.substring(6,7).trim().equals("n")) {
			  diesis=false; 
		   } else {
			  diesis=true;
		   }
	}
	
	/**
	 * Inverse of getNota: setNota(0, 4, false) returns b_0_e_n.mp3. nota must lie in 0 to 6 or
	 * substring throws, and only octaves 0 to 9 survive getNota's single-character read.
	 */
	public String setNota(int ottava, int nota, boolean diesis){
		String nomefile;
		nomefile = "b_" + String.valueOf(ottava) + "_";
		nomefile += "abcdefg".substring(nota, nota+1) + "_";
		if (diesis){
			nomefile = nomefile + "d";
		} else 	{
			nomefile = nomefile + "n";
		}	
		nomefile = nomefile + ".mp3";
		return nomefile;
	}
	
	
	/**
	 * Applies the current selection: the loader takes the three new names and refreshes with
	 * update, and the same names go into settings, which only the save path writes to storage.
	 */
	public void setNomeFile(){
		bringer.scrloader.loadBBSound(
				setNota(selector_bb_oct.getIndex(), selector_bb.getIndex(), led_diesis_bb.getState())
		);
		
		bringer.scrloader.loadSXSound(
				setNota(selector_sx_oct.getIndex(), selector_sx.getIndex(), led_diesis_sx.getState())
		);
		
		bringer.scrloader.loadDXSound(
				setNota(selector_dx_oct.getIndex(), selector_dx.getIndex(), led_diesis_dx.getState())
		);
		

		
        
		settings.sound_bb = setNota(selector_bb_oct.getIndex(), selector_bb.getIndex(), led_diesis_bb.getState());
		settings.sound_sx = setNota(selector_sx_oct.getIndex(), selector_sx.getIndex(), led_diesis_sx.getState());
		settings.sound_dx = setNota(selector_dx_oct.getIndex(), selector_dx.getIndex(), led_diesis_dx.getState());
		
		bringer.scrloader.update();
	}
	
	/*
	 * controllo dello stato del diesis
	 * ----------------------------------------------------------------
	 * se la nota è un si (1) o un mi (4)
	 * spengo il led
	 */
	public void checkDiesis(){
		// Only ever switches LEDs off; because b_left, b_right and b_diesis call it after their
		// change, a sharp cannot stay on for note index 1 or 4.
		if (selector_bb.getIndex()==1 || selector_bb.getIndex()==4){
			led_diesis_bb.offSlow();	
		}
		if (selector_sx.getIndex()==1 || selector_sx.getIndex()==4){
			led_diesis_sx.offSlow();	
		}
		if (selector_dx.getIndex()==1 || selector_dx.getIndex()==4){
			led_diesis_dx.offSlow();	
		}
	}
	
	
	/*
	 * controllo se ci uno dei tween degli elementi grafici è in azione
	 */
	public boolean TweenIsRun(boolean click){boolean result=false;
		// isRun covers the seven selectors only; the LEDs are added per branch below.
		boolean isRun=false;
		
		if (
				selector_bb.isrun() ||
				selector_sx.isrun() ||
				selector_dx.isrun() ||
				
				selector_bb_oct.isrun() ||
				selector_sx_oct.isrun() ||
				selector_dx_oct.isrun() ||
				
				selector.isrun() 					
		){
			isRun=true;
		}
		
		
		// With an exit button (ok, x, save or default) on, any selector or LED tween, led_work
		// included, means wait; once all finish the result is false and the caller may act on that
		// button.
		if ((
			btn_ok.ison || btn_x.ison	|| btn_save.ison || btn_loadDef.ison
		) && (
			isRun || 
			led_diesis_bb.isrun() ||
			led_diesis_sx.isrun() ||
			led_diesis_dx.isrun() ||
			led_work.isrun()
		)){
			result=true;
		} else if (
				btn_ok.ison || btn_x.ison	|| btn_save.ison || btn_loadDef.ison
		){
			// un pulsante è premuto e tutte le animazioni sono finite
		} else if (
			isRun || 
			led_diesis_bb.isrun() ||
			led_diesis_sx.isrun() ||
			led_diesis_dx.isrun()
			
		){
			// With no exit button on, led_work is left out, so its fade does not hold back the
			// reset of the arrow buttons.
			result=true;
		} else 	{
			// Nothing is moving and no exit button is on: clear the pressed look of the arrow and
			// sharp buttons and fade the work LED.
			btn_up.off();
			btn_dw.off();
			btn_sx.off();
			btn_dx.off();
			btn_diesis.off();
			led_work.offSlow();
		}
		
		return result;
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
		
		batch.dispose();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		  // Uses the pointer position from Gdx.input rather than the x and y arguments, and
		  // unprojects it through the camera into world coordinates comparable with the widget
		  // positions.
		  Vector3 pos=new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
		  camera.unproject(pos);
		  
		  // Every button is tested on its own, so a tap in overlapping areas triggers each of
		  // them; the arrow and sharp handlers carry their own tween guard, the buttons below do
		  // not.
		  if (btn_up.check(pos)){b_up();}
		  if (btn_dw.check(pos)){b_dw();}
		  if (btn_sx.check(pos)){b_left();}
		  if (btn_dx.check(pos)){b_right();}
		  if (btn_diesis.check(pos)){b_diesis();}
		  
		  // Preview plays the current selection, which can differ from the loader's stored name
		  // until ok or save applies it.
		  if (btn_playbb.check(pos)){
			  btn_playbb.on();
			  
			  bbPlay._setSound(setNota(selector_bb_oct.getIndex(), selector_bb.getIndex(), led_diesis_bb.getState()));
			  bbPlay._play(1);
		  }
		  if (btn_playsx.check(pos)){
			  btn_playsx.on();
			  
			  sxPlay._setSound(setNota(selector_sx_oct.getIndex(), selector_sx.getIndex(), led_diesis_sx.getState()));
			  sxPlay._play(1);
		  }
		  if (btn_playdx.check(pos)){
			  btn_playdx.on();
			  
			  dxPlay._setSound(setNota(selector_dx_oct.getIndex(), selector_dx.getIndex(), led_diesis_dx.getState()));
			  dxPlay._play(1);
		  }
		
		  // ok applies the selection and sets btn_ok on; render then leaves for the main menu once
		  // animations end.
		  if (btn_ok.check(pos)){
			  led_work.onSlow();
			  setNomeFile();
			  btn_ok.on();
		  }
		  // Same as ok, plus writing the settings holder to storage after setNomeFile has filled
		  // it.
		  if (btn_save.check(pos)){
			  led_work.onSlow();
			  setNomeFile();
			  btn_save.on();
			  settings.writeFile();
		  }
		  
		  
		  // Restores defaults: selectors return to their init positions, settings resets to
		  // default names, the loader takes and refreshes them, and loadSound re-reads them into
		  // selectors, LEDs and preview players. btn_loadDef stays on until render switches it off
		  // after the animations.
		  if (btn_loadDef.check(pos)){
			  led_work.onSlow();
			  
			  selector_bb.returnToInit();
			  selector_sx.returnToInit();
			  selector_dx.returnToInit();

			  selector_bb_oct.returnToInit();
			  selector_sx_oct.returnToInit();
			  selector_dx_oct.returnToInit();
			  
			  
			  settings.loadDefault();
			  
			  bringer.scrloader.loadBBSound(settings.sound_bb);
			  bringer.scrloader.loadSXSound(settings.sound_sx);
			  bringer.scrloader.loadDXSound(settings.sound_dx);
			  bringer.scrloader.update();
			  
			  loadSound();
			  
			  btn_loadDef.on();
		  }
		  
		  // x leaves without setNomeFile, so changes made on this screen are not passed to the
		  // loader.
		  if (btn_x.check(pos)){
			  led_work.onSlow();
			  btn_x.on();
		  }
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		 
		  
		// Reports the event as handled but does nothing; presses act in touchDown only.
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		  
		// Keys, drags, mouse moves and scrolling are not used here and return false.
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

}

/*
 * Builds a control panel on a scene2d stage for three bells labelled bb, sx and dx. It has a
 * strike button and an auto toggle for each bell, a start/stop button, and an options button that
 * slides the camera to a settings area. There it adds degree and wait editors for the selected
 * bell and a five-slot save/load window backed by ElettricalSettings. Touch handlers forward
 * strikes and start/stop to an OnPanelEventListener, which must be set through
 * setOnPanelEventListener before any such touch. The owner calls _update to advance the camera
 * tween and refresh the clock display, feeds bell state in through _bellStatus, and polls timer,
 * which fires automatic strikes from that state and each bell's degree and wait settings.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.bralevio.bellringer.ikuGui.ikuGdxDigitStage;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuStageSprite;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;

import java.util.Calendar;

public class ClockPanel {
	/**
	 * Records whether the camera sits at its starting position (close) or has moved to the
	 * settings area (open); only the options handler flips it, and only when no tween is running.
	 */
	enum statusPanel { close, open };
	
	/**
	 * Receives strike and start/stop events; it is null until setOnPanelEventListener runs, so it
	 * must be set before a bell or start button can be touched or timer can fire.
	 */
	private OnPanelEventListener mOnButtonEventListener;
	/**
	 * _oilIsOn checks this for null, so it reports false while no button is assigned here.
	 */
	private ikuImageButton b_oil;
	/**
	 * Used only as the first number drawn on the degree display; selector("bb") at the end of the
	 * constructor replaces it with bb_gradi.
	 */
	private int gradiValue = 170;
	
	//Run
	private long startBB;
	/**
	 * Millisecond timestamps from System.currentTimeMillis that timer restamps while the bell's
	 * reported angle is below its degree setting; each wait is measured from the last restamp.
	 */
	private long startDX;
	private long startSX;
	/**
	 * Latest bell state stored by _bellStatus and read by timer; until the first call every bell
	 * counts as stopped at angle zero.
	 */
	private boolean bellIsRunBB =  false; 
	private float bellAngoloBB = 0.0f;
	private boolean bellIsRunSX = false; 
	private float bellAngoloSX = 0.0f;
	private boolean bellIsRunDX = false; 
	private float bellAngoloDX = 0.0f;
	
	/**
	 * Which bell the degree and wait editors change; set only by selector, with "bb", "sx" or
	 * "dx".
	 */
	private String Select = "bb";
	/**
	 * Set to "SAVE" or "LOAD" by the button that opened the slot window; slot buttons treat any
	 * value not ending in "SAVE", including this initial empty string, as a load.
	 */
	private String SaveLoad = "";
	private Table table = new Table();
	
	// Memory store
	protected int indiceMemory = 1;
	/**
	 * Holds the six per-bell values for one slot; the save button copies the panel's values into
	 * it, and a slot button then writes or reads it.
	 */
	private ElettricalSettings eSettings;
	
	
	// Bell value settings
	private int bb_gradi;
	private int sx_gradi;
	private int dx_gradi;
	private int bb_wait;
	private int sx_wait;
	private int dx_wait;
	
	//Sprite vari
	private ikuStageSprite panel;
	statusPanel status;
	/**
	 * Two-point camera path: the camera's position at construction and the same x with y 490
	 * lower; forward moves down to the settings area, rewind moves back.
	 */
	private ikuTweenMove cameraMove;
	
	//Gui
	private ikuImageButton b_bell_bb;
	private ikuImageButton b_bell_sx;
	private ikuImageButton b_bell_dx;
	private ikuImageButton b_auto_BB;
	private ikuImageButton b_auto_SX;
	private ikuImageButton b_auto_DX;
	private ikuImageButton b_start;
	private ikuImageButton btn_option;
	private ikuImageButton b_wait_piu;
	private ikuImageButton b_wait_meno;
	private ikuGdxDigitStage dg_wait;
	private ikuImageButton b_gradi_piu;
	private ikuImageButton b_gradi_meno;
	private ikuGdxDigitStage dg_gradi;
	private ikuImageButton b_select_bb;
	private ikuImageButton b_select_sx;
	private ikuImageButton b_select_dx;
	
	private ikuImageButton b_load;
	private Actor b_save;
	private ikuGdxDigitStage digi_memory;
	private ikuImageButton b_save_1;
	private ikuImageButton b_save_2;
	private ikuImageButton b_save_3;
	private ikuImageButton b_save_4;
	private ikuImageButton b_save_5;
	private ikuImageButton btn_closeWin;
	private Image img_save;
	private Image img_load;
	private Window window;
	private Skin skin;
	
		
	
	/**
	 * The slot is loaded first so the bell fields hold values before any display is built; the
	 * controls are then created in rows, the save window is packed and hidden, and the panel
	 * starts stopped with bb selected.
	 */
	public ClockPanel(Stage gdxStage,TextureAtlas texture, TextureAtlas digitTexture, TextureAtlas menuGioco) {
		
		eSettings = new ElettricalSettings();
		eSettings.LoadSettings(indiceMemory);
		
		bb_gradi = eSettings._getGradi_BB();
		sx_gradi = eSettings._getGradi_SX();
		dx_gradi = eSettings._getGradi_DX();
		bb_wait = eSettings._getWait_BB();
		sx_wait = eSettings._getWait_SX();
		dx_wait = eSettings._getWait_DX();
		
		// Later rows place their y relative to panel._getY(), so every control's height follows
		// the panel's position at construction time.
		panel =  new ikuStageSprite(gdxStage,texture,"panelbackelettric", -384, -1000, 512, 512);
		panel._setScale(1.5f);
		status = statusPanel.close;
		
		
		// Both added points copy x and y from the current camera position and use z 2, so the path
		// only changes y.
		cameraMove = new ikuTweenMove("bringer_game.atlas", "piu", gdxStage.getCamera().position, 0.0f, 0.0f);
		cameraMove.addPos(new Vector3(gdxStage.getCamera().position.x,gdxStage.getCamera().position.y,2f));
		cameraMove.addPos(new Vector3(gdxStage.getCamera().position.x,gdxStage.getCamera().position.y-490f,2f));
	
		float x = -220f;
		float y = panel._getY()+660f;
		
		//Bottoni
		b_bell_bb = new ikuImageButton(gdxStage,texture,"btn_bb","btn_off","btn_disable_circle",x,y,80,80);
		// Each strike listener returns true from touchDown so the stage routes the rest of the
		// touch to it; touchUp does nothing.
		b_bell_bb.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				mOnButtonEventListener.OnBB();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
			}
		});
		
		b_bell_sx = new ikuImageButton(gdxStage,texture,"btn_sx","btn_off","btn_disable_circle",x+250,y,80,80);
		b_bell_sx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				mOnButtonEventListener.OnSX();
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_bell_dx = new ikuImageButton(gdxStage,texture,"btn_dx","btn_off","btn_disable_circle",x+370,y,80,80);
		b_bell_dx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				mOnButtonEventListener.OnDX();
			
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Auto toggles only flip their own on state; timer reads _isOn to decide whether that bell
		// strikes by itself.
		b_auto_BB = new ikuImageButton(gdxStage,texture,"btn_auto_off","btn_auto_on","btn_auto_off",-220,-410,80,80);
		b_auto_BB.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				if (b_auto_BB._isOn) b_auto_BB._setOff();
				else b_auto_BB._setOn();
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_auto_SX = new ikuImageButton(gdxStage,texture,"btn_auto_off","btn_auto_on","btn_auto_off",x+250,-410,80,80);
		b_auto_SX.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				if (b_auto_SX._isOn) b_auto_SX._setOff();
				else b_auto_SX._setOn();
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_auto_DX = new ikuImageButton(gdxStage,texture,"btn_auto_off","btn_auto_on","btn_auto_off",x+370,-410,80,80);
		b_auto_DX.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				if (b_auto_DX._isOn) b_auto_DX._setOff();
				else b_auto_DX._setOn();
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		
		// Start begins with the strike and auto buttons locked and the options button free;
		// pressing it swaps both, so options and the camera cannot move while bells run.
		b_start = new ikuImageButton(gdxStage,texture,"btn_start","btn_stop","btn_disable_oval",-110,-340,100,100);
		b_start.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Ignored while options is on, matching disableStartButton(true) in the options
				// handler, so start cannot run while the settings view is open.
				if (!btn_option._isOn)
				{	
					if (b_start._isOn)
					{
						mOnButtonEventListener.OnStop();
						b_start._setOff();
						disableButton(true);
						btn_option.setTouchable(Touchable.enabled);
						btn_option._disable(false);
					}
					else
					{
						mOnButtonEventListener.OnStart();
						b_start._setOn();
						disableButton(false);
						btn_option._disable(true);
						btn_option.setTouchable(Touchable.disabled);
					}
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Touches are ignored while the tween runs, so status and the tween direction stay in
		// step. Each accepted press flips this button, the start button's availability and status,
		// then plays the tween forward or back.
		btn_option = new ikuImageButton(gdxStage,texture,"btn_opzioni","btn_close","btn_disable_oval",-110,-420,100,100);
		btn_option.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				
				if (!cameraMove.isrun())
				{
					if (btn_option._isOn)
					{
						 btn_option._setOff();
						 disableStartButton(false);
					}
					else
					{
						btn_option._setOn();
						disableStartButton(true);
					}
						
					
					if (status == statusPanel.close)
					{
						cameraMove.forward();
						status = statusPanel.open;
					}
					else
					{
						cameraMove.rewind();
						status = statusPanel.close;
					}
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		y = panel._getY()+320f;
		x = 0;
		
		// Wait editor row: plus at x+135 and minus at x+15, both routed to setValueWait for the
		// selected bell.
		b_wait_piu = new ikuImageButton(gdxStage,texture,"btn_piu","btn_off","btn_disable_circle",x+135,y ,100,100);
		b_wait_piu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				setValueWait("+");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		b_wait_meno = new ikuImageButton(gdxStage,texture,"btn_meno","btn_off","btn_disable_circle",x+15,y ,100,100);
		b_wait_meno.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			
				setValueWait("-");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Background sprite for the digit row; it is not kept in a field and stays on the stage.
		new ikuStageSprite(gdxStage,texture,"digit_backl",x-250, y-78, 512, 256);
		
		// Five-digit display fed hour and minute through _setTime here and again on every _update.
		dg_wait = new ikuGdxDigitStage(gdxStage,digitTexture, -210, y+20, 70,70,5);
		dg_wait._setTime(getOre(), getMinuti());
		
		//GRADI
		y = panel._getY()+120f;
		x = 0;
		
		b_gradi_piu = new ikuImageButton(gdxStage,texture,"btn_piu","btn_off","btn_disable_circle",x+135,y ,100,100);
		b_gradi_piu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				setValueGradi("+");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		b_gradi_meno = new ikuImageButton(gdxStage,texture,"btn_meno","btn_off","btn_disable_circle",x+15,y ,100,100);
		b_gradi_meno.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				setValueGradi("-");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		new ikuStageSprite(gdxStage,texture,"digit_backl",x-250, y-78, 256, 256);
		
		// Three-digit degree display; setValueGradi reads its current number back, so what it
		// shows is the base for each step.
		dg_gradi = new ikuGdxDigitStage(gdxStage,digitTexture, -210, y+20, 70,70,3);
		dg_gradi._setNumber(gradiValue);
		
		//Bottoni selezione
		y = panel._getY()+0f;
		
		// Selection buttons all go through selector, which moves the highlight and refreshes the
		// degree display.
		b_select_bb = new ikuImageButton(gdxStage,texture,"btn_bb","btn_bb_on","btn_disable_circle",x-170,y+490 ,60,60);
		b_select_bb.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				selector("bb");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_select_sx = new ikuImageButton(gdxStage,texture,"btn_sx","btn_sx_on","btn_disable_circle",x-240,y+490 ,60,60);
		b_select_sx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				selector("sx");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_select_dx = new ikuImageButton(gdxStage,texture,"btn_dx","btn_dx_on","btn_disable_circle",x-100,y+490 ,60,60);
		b_select_dx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				selector("dx");
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Opens the slot window in load mode: the editors, selectors, options, save and load are
		// locked and the load label replaces the save label.
		b_load = new ikuImageButton(gdxStage,texture,"btn_load","btn_off","btn_disable_circle",x+100,y+490 ,60,60);
		b_load.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				SaveLoad = "LOAD";
				disableOnOpenWindow(true);
				img_load.setVisible(true);
				img_save.setVisible(false);
				window.setVisible(true);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Opens the window in save mode and copies all six current values into eSettings; nothing
		// is stored until a slot button is pressed.
		b_save = new ikuImageButton(gdxStage,texture,"btn_save","btn_off","btn_disable_circle",x+170,y+490 ,60,60);
		b_save.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				SaveLoad = "SAVE";
				disableOnOpenWindow(true);
				img_load.setVisible(false);
				img_save.setVisible(true);
				window.setVisible(true);
				eSettings._setGradi_BB(bb_gradi);
				eSettings._setWait_BB(bb_wait);
				eSettings._setGradi_SX(sx_gradi);
				eSettings._setWait_SX(sx_wait);
				eSettings._setGradi_DX(dx_gradi);
				eSettings._setWait_DX(dx_wait);
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});

		// One-digit display of the current slot number.
		digi_memory = new ikuGdxDigitStage(gdxStage,digitTexture, x+30, y+505, 35,35,1);
		digi_memory._setNumber(indiceMemory);
		
		//MEMORIE DI SALVATAGGIO
		b_save_1 = new ikuImageButton(gdxStage,texture,"btn_uno","btn_off","btn_disable_circle",x+170,y+495 ,90,90);
		b_save_1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				indiceMemory = 1;
				digi_memory._setNumber(indiceMemory);
				
				if (SaveLoad.endsWith("SAVE")) 
					eSettings.SaveSettings(indiceMemory);
				else
				{
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_save_2 = new ikuImageButton(gdxStage,texture,"btn_due","btn_off","btn_disable_circle",x+170,y+495 ,90,90);
		b_save_2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				indiceMemory = 2;
				digi_memory._setNumber(indiceMemory);
				
				if (SaveLoad.endsWith("SAVE"))  
					eSettings.SaveSettings(indiceMemory);
				else
				{
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_save_3 = new ikuImageButton(gdxStage,texture,"btn_tre","btn_off","btn_disable_circle",x+170,y+495 ,90,90);
		b_save_3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				indiceMemory = 3;
				digi_memory._setNumber(indiceMemory);
				
				if (SaveLoad.endsWith("SAVE"))  
					eSettings.SaveSettings(indiceMemory);
				else
				{
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_save_4 = new ikuImageButton(gdxStage,texture,"btn_quattro","btn_off","btn_disable_circle",x+170,y+495 ,90,90);
		b_save_4.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				indiceMemory = 4;
				digi_memory._setNumber(indiceMemory);
				
				if (SaveLoad.endsWith("SAVE")) 
					eSettings.SaveSettings(indiceMemory);
				else
				{
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		b_save_5 = new ikuImageButton(gdxStage,texture,"btn_cinque","btn_off","btn_disable_circle",x+170,y+495 ,90,90);
		b_save_5.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				indiceMemory = 5;
				digi_memory._setNumber(indiceMemory);
				
				if (SaveLoad.endsWith("SAVE"))  
					eSettings.SaveSettings(indiceMemory);
				else
				{
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
		
		// Hides the slot window and re-enables everything disableOnOpenWindow locked, including
		// the options button.
		btn_closeWin = new ikuImageButton(gdxStage,texture,"btn_close","btn_disable_oval","btn_disable_oval",-110,-400,100,100);
		btn_closeWin.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				window.setVisible(false);	
				disableOnOpenWindow(false);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
		});
	
		
		
		// Labels switched by the load and save handlers; img_load starts hidden.
		img_save = new Image(new ikuGdxSprite(texture, "label_save", 0, 0, 0, 0));
		
		img_load = new Image(new ikuGdxSprite(texture, "label_load", 0, 0, 256, 256));
		img_load.setVisible(false);
		
		// Each row() ends a row, so the labels, five slot buttons and close button stack in one
		// column.
		table.add(img_save).width(150f).height(100f).padLeft(5).padRight(5).padBottom(5).row();			
		table.add(img_load).width(150f).height(100f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_1).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_2).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_3).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_4).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_5).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		table.add(btn_closeWin).width(150f).height(80f).padLeft(5).padRight(5).padBottom(5).row();
		
		table.setFillParent(false);

		// The skin supplies the "dialog" window style and is released in dispose.
		skin = new Skin(Gdx.files.internal("data/gui/gui.json"));
		window = new Window("", skin,"dialog");
		window.setKeepWithinStage(false);
		window.defaults().spaceTop(10);
		window.defaults().pad(0);
		window.defaults().spaceBottom(10);		
		window.defaults().spaceLeft(150);
		window.defaults().spaceRight(150);
		
		window.add(table);
		// pack sizes the window to the table before its width and height are read: x = -width/2
		// centres it horizontally and y sits half its height below -480. It is then hidden until
		// load or save opens it.
		window.pack();
		window.setVisible(true);
		window.setX(-(window.getWidth()/2));
		window.setY(-(window.getHeight()/2)-480);
		window.setVisible(false);

		gdxStage.addActor(window);
		
		// Strike and auto buttons start locked until start is pressed, and bb is selected so the
		// degree display shows bb_gradi.
		disableButton(true);
		selector("bb");
	}
	
	
	/**
	 * Highlights the chosen selection button, turns the other two off and shows that bell's
	 * degrees; values other than the three names change Select but nothing on screen.
	 */
	private void selector(String select)
	{
		Select = select;
		if (select.equals("bb"))
		{ 
			b_select_bb._setOn();
			b_select_dx._setOff();
			b_select_sx._setOff();
			dg_gradi._setNumber(bb_gradi);
			dg_wait._setNumber(getOre());
		}
		
		if (select.equals("sx"))
		{
			b_select_sx._setOn();
			b_select_bb._setOff();
			b_select_dx._setOff();
			dg_gradi._setNumber(sx_gradi);
			dg_wait._setNumber(getOre());
		}
		
		if (select.equals("dx"))
		{
			b_select_dx._setOn();
			b_select_bb._setOff();
			b_select_sx._setOff();
			dg_gradi._setNumber(dx_gradi);
			dg_wait._setNumber(getOre());
		}
		
		
	}
	
	/**
	 * Reads the selected bell's wait (bb for any other Select), adds one for "+" and subtracts one
	 * otherwise, then clamps: 30 plus one gives 31, stored as 30; 0 minus one stays 0.
	 */
	private void setValueWait(String comando)
	{
		int wait = Select.equals("sx") ? sx_wait : (Select.equals("dx") ? dx_wait : bb_wait);
		
		if (comando.equals("+"))
			wait++;
		else
			wait--;
			
		if (wait > 30) wait = 30;
		if (wait < 0) wait = 0;
		
		dg_wait._setNumber(getOre());
		
		if (Select.equals("bb")) bb_wait = wait;
		if (Select.equals("sx")) sx_wait = wait;
		if (Select.equals("dx")) dx_wait = wait;
	}
	
	/**
	 * Steps the number shown on the degree display by 5 and clamps it to 45..180: 180 plus gives
	 * 185, stored as 180; 45 minus gives 40, stored as 45. The result goes to the display and to
	 * the selected bell's field.
	 */
	private void setValueGradi(String comando)
	{
		int gradi = dg_gradi._getValue();
		
		if (comando.equals("+"))
			gradi+=5;
		else
			gradi-=5;
			
		if (gradi > 180) gradi = 180;
		if (gradi < 45) gradi = 45;
		dg_gradi._setNumber(gradi);
		
		if (Select.equals("bb")) bb_gradi = gradi;
		if (Select.equals("sx")) sx_gradi = gradi;
		if (Select.equals("dx")) dx_gradi = gradi;
	}
	
	
	
	
	
	//Mettodi utilizzati dall'esterno della classe
	public boolean _oilIsOn()
	{
		return b_oil != null && b_oil._isOn;
	}
	
	public void _setPosition(int x, int y)
	{ 
		// Moves only the panel sprite; buttons and displays keep the positions set in the
		// constructor.
		panel._setPosition(x, y);
	}
	
	/**
	 * While the tween runs, each call advances it and copies its position into the camera. The
	 * clock display refreshes on every call, and camera.update applies any position change to the
	 * camera's matrices.
	 */
	public void _update(Stage gdxStage)
	{
		if (cameraMove.isrun()) {
			cameraMove.update();
			gdxStage.getCamera().position.set(cameraMove.getPosition());
		}
		dg_wait._setTime(getOre(), getMinuti());
		gdxStage.getCamera().update();
	}
	
	public boolean _isRun()
	{
		// True while the camera tween is moving; the options handler ignores touches in that time.
		return cameraMove.isrun();
	}

	/**
	 * Releases the skin and the camera tween; the actors stay on the stage passed to the
	 * constructor.
	 */
	public void dispose()
	{
		skin.dispose();
		cameraMove.dispose();
	}
	
	private void disableStartButton(boolean disable)
	{
		// Sets touch handling and the disabled look together, so the button both refuses touches
		// and appears off.
		b_start.setTouchable((disable ? Touchable.disabled : Touchable.enabled));
        b_start._disable(disable);
		
	}
	
	/**
	 * true locks all three strike buttons and all three auto toggles, both for touch and
	 * appearance; false unlocks them. Start and options are not touched here.
	 */
	private void disableButton(boolean disable)
	{
		Touchable d = (disable ? Touchable.disabled : Touchable.enabled);
		b_bell_bb.setTouchable(d);
		b_bell_sx.setTouchable(d);
		b_bell_dx.setTouchable(d);
		b_auto_BB.setTouchable(d);
		b_auto_SX.setTouchable(d);
		b_auto_DX.setTouchable(d);
        b_bell_bb._disable(disable);
		b_bell_sx._disable(disable);
        b_bell_dx._disable(disable);
        b_auto_BB._disable(disable);
        b_auto_SX._disable(disable);
        b_auto_DX._disable(disable);
	}
	
	/** Interface **/
	public interface OnPanelEventListener { 
		public abstract void OnBB();
		public abstract void OnDX();
		public abstract void OnSX();
		public abstract void OnStart();
		public abstract void OnStop();
		public abstract void OnOffOil();
	}

	/** Method from parent to set Listener **/
	public void setOnPanelEventListener(OnPanelEventListener eventListener) {
		// Only one receiver is kept; a later call replaces the earlier one.
		this.mOnButtonEventListener = eventListener;
	}
	
	public int _getGradiBB()
	{
		return bb_gradi;
	}
	public int _getGradiSX()
	{
		return sx_gradi;
	}
	public int _getGradiDX()
	{
		return dx_gradi;
	}
	
	/**
	 * Checks bb, sx and dx in that order and returns right after the first strike, so one call
	 * fires at most one bell. A bell is checked only when its auto toggle and start are both on.
	 * While its angle is below its degree setting the timestamp is reset, so elapsed time counts
	 * only from the last call below that setting. Example: bb_gradi 120, bb_wait 2, last call
	 * under 120 at t=5000 ms; from t=7000 ms, if bb is not running, OnBB fires and true is
	 * returned. sx compares with a strict >.
	 */
	public boolean timer()
	{
		if (b_auto_BB._isOn && b_start._isOn)
		{
			if (Math.abs(bellAngoloBB) <  bb_gradi) startBB = System.currentTimeMillis();
			if ((System.currentTimeMillis() - startBB) >= (bb_wait*1000)) { 
				if (!bellIsRunBB) { mOnButtonEventListener.OnBB(); return true; }	}
		}
		
		if (b_auto_SX._isOn && b_start._isOn)
		{	
			if (Math.abs(bellAngoloSX) <  sx_gradi) startSX = System.currentTimeMillis();
			if ((System.currentTimeMillis() - startSX) > (sx_wait*1000)) { 
				if (!bellIsRunSX) { mOnButtonEventListener.OnSX(); return true; } }
		}
		
		if (b_auto_DX._isOn && b_start._isOn)
		{
			if (Math.abs(bellAngoloDX) <  dx_gradi) startDX = System.currentTimeMillis();
			if ((System.currentTimeMillis() - startDX) >= (dx_wait*1000)) { 
				if (!bellIsRunDX) { mOnButtonEventListener.OnDX(); return true; } }
		}
		
		return false;
	}
	
	/**
	 * Stores the reported run flags and angles; timer works from whatever the last call stored.
	 */
	public void _bellStatus(boolean bellIsRunBB, float bellAngoloBB, boolean bellIsRunSX, float bellAngoloSX, boolean bellIsRunDX, float bellAngoloDX)
	{
			this.bellIsRunBB =  bellIsRunBB; 
			this.bellAngoloBB = bellAngoloBB;
			this.bellIsRunSX = bellIsRunSX;
			this.bellAngoloSX = bellAngoloSX;
			this.bellIsRunDX  = bellIsRunDX;
			this.bellAngoloDX = bellAngoloDX;
	}
	
	/**
	 * Locks or unlocks touch only, with no disabled look, on the selectors, editors, options, save
	 * and load; slot buttons and close stay usable while the window is open.
	 */
	private void disableOnOpenWindow(boolean b)
	{
		Touchable tch;
		tch = (b ? Touchable.disabled : Touchable.enabled);
		
		b_select_bb.setTouchable(tch);
		b_select_sx.setTouchable(tch);
		b_select_dx.setTouchable(tch);
		b_gradi_piu.setTouchable(tch);
		b_gradi_meno.setTouchable(tch);
		b_wait_piu.setTouchable(tch);
		b_wait_meno.setTouchable(tch);
		btn_option.setTouchable(tch);
		b_save.setTouchable(tch);
		b_load.setTouchable(tch);
		
	}
	
	/**
	 * Copies the six values from eSettings into the panel, then reselects bb so the displays match
	 * the loaded slot whatever bell was selected before.
	 */
	private void loadSettings()
	{
		bb_gradi = eSettings._getGradi_BB();
		bb_wait = eSettings._getWait_BB();
		sx_gradi = eSettings._getGradi_SX();
		sx_wait = eSettings._getWait_SX();
		dx_gradi = eSettings._getGradi_DX();
		dx_wait = eSettings._getWait_DX();
		
		selector("bb");
	}
	private int getOre()
	{
		// Calendar.HOUR is the 12-hour field, 0..11; getMinuti returns 0..59.
		return Calendar.getInstance().get(Calendar.HOUR);
	}
	
	private int getMinuti()
	{
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

}

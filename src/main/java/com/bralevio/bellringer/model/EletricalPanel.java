/*
 * Builds a bell-ringing control panel on a libGDX stage: ring and auto buttons for each bell, a
 * start/stop switch, degree and wait editors for the bell picked by the selector buttons, and a
 * five-slot save/load window backed by ElettricalSettings. Touch listeners send ring, start and
 * stop presses to an OnPanelEventListener. They also keep the three pairs of degree and wait
 * fields in step with the digit displays. The options button slides the stage camera between two
 * heights through cameraMove, and the slide only advances while _update is called. timer decides
 * automatic rings from the angles and running flags last passed to _bellStatus.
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

/**
 * Construction builds every actor and listener at once. The listener must be set through
 * setOnPanelEventListener before any ring press, start, stop or timer call reaches it.
 */
public class EletricalPanel 
{
	/**
	 * Receives ring, start and stop events. It is null until setOnPanelEventListener, and every
	 * call site uses it without a null check.
	 */
	private OnPanelEventListener mOnButtonEventListener;
	/**
	 * Timestamps from System.currentTimeMillis. timer refreshes each one on every call while that
	 * bell's angle is below its degree limit, so the wait is measured from the last refresh.
	 */
	private long startBB;
	private long startDX;
	private long startSX;
	/**
	 * Shown on the wait and degree digits only during construction. The closing selector("bb")
	 * replaces both with bell bb's loaded values, and nothing else reads these two fields.
	 */
	private int waitValue	= 2;
	private int gradiValue	= 170;
	
	/**
	 * Copies of the last values passed to _bellStatus, which timer reads to decide automatic
	 * rings.
	 */
	private boolean bellIsRunBB		= false;
	private float bellAngoloBB		= 0.0f;
	private boolean bellIsRunSX		= false;
	private float bellAngoloSX		= 0.0f;
	private boolean bellIsRunDX		= false;
	private float bellAngoloDX		= 0.0f;

	/**
	 * Which bell the degree and wait editors act on: "bb", "sx" or "dx", as set by selector.
	 */
	private String Select			= "bb";
	/**
	 * Empty until the load or save button opens the window, then "LOAD" or "SAVE". The slot
	 * buttons save only when it ends with "SAVE" and load in every other case.
	 */
	private String SaveLoad			= "";
	
	private Table 	   table		= new Table();
	/**
	 * Set by the slot buttons and shown on digi_memory; the constructor loads this slot before
	 * anything else.
	 */
	protected int      indiceMemory	      = 1;                     // Memoria da 1 a 5
 	private ElettricalSettings eSettings  = new ElettricalSettings();
 	  
	/**
	 * Working degree and wait values per bell. They are seeded from the loaded slot and edited by
	 * setValueGradi and setValueWait. They are copied back into eSettings only when the save
	 * button is pressed.
	 */
	private int bb_gradi;
	private int sx_gradi;
	private int dx_gradi;
	private int bb_wait;
	private int sx_wait;
	private int dx_wait;

 
	private ikuStageSprite panel;
	/**
	 * Tells the options button whether to run the camera forward or rewind it; it flips only on
	 * accepted presses.
	 */
	statusPanel status;
	private ikuTweenMove cameraMove;                 // Contiene la coordinate X e Y 

	private ikuImageButton b_bell_bb;               // MOntato 
	private ikuImageButton b_bell_sx;               // MOntato 
	private ikuImageButton b_bell_dx;               // MOntato 
	private ikuImageButton b_auto_BB;               // MOntato 
	private ikuImageButton b_auto_SX;               // MOntato 
	private ikuImageButton b_auto_DX;               // MOntato 
	private ikuImageButton b_start;                 // MOntato 
	private ikuImageButton btn_option;              // MOntato
	private ikuImageButton b_oil;
	
	private ikuImageButton b_select_bb;             // MOntato
	private ikuImageButton b_select_sx;             // MOntato
	private ikuImageButton b_select_dx;             // MOntato
	private ikuImageButton b_load;                  // MOntato
	private Actor b_save;                  // MOntato

	private ikuGdxDigitStage digi_memory;           // MOntato
	
	private ikuImageButton b_wait_piu;              // MOntato
	private ikuImageButton b_wait_meno;             // MOntato
	private ikuGdxDigitStage dg_wait;               // MOntato
	
	private ikuImageButton b_gradi_piu;             // MOntato
	private ikuImageButton b_gradi_meno;            // MOntato
	private ikuGdxDigitStage dg_gradi;              // MOntato
	
	private ikuImageButton b_save_1;                // MOntato
	private ikuImageButton b_save_2;                // MOntato
	private ikuImageButton b_save_3;                // MOntato
	private ikuImageButton b_save_4;                // MOntato
	private ikuImageButton b_save_5;                // MOntato
	private ikuImageButton btn_closeWin;            // MOntato
	private Image img_save;                         // MOntato
	private Image img_load;                         // MOntato
	
	private Window window;                          // MOntato
	private Skin skin;
	
	/**
	 * Loads memory slot 1 and builds the panel in four rows placed relative to the background
	 * sprite. It then wires the touch listeners and builds the hidden save/load window. The final
	 * calls leave the ring and auto buttons disabled until Start and select bell bb.
	 */
	public EletricalPanel(final Stage stage,
			final TextureAtlas texture,
			final TextureAtlas textureDigit,
			final TextureAtlas textureMenuGioco) {

		// Carica uno scenario di impostazioni
		eSettings.LoadSettings(indiceMemory);
		
		// Base settings as load
		bb_gradi = eSettings._getGradi_BB();
		sx_gradi = eSettings._getGradi_SX();
		dx_gradi = eSettings._getGradi_DX();
		bb_wait  = eSettings._getWait_BB();
		sx_wait  = eSettings._getWait_SX();
		dx_wait  = eSettings._getWait_DX();
 		
		// Background sprite at (512, -180). The constructor places every control row from its y,
		// so changing it here shifts the whole layout.
		panel = new ikuStageSprite(stage, texture, "panelbackelettric",
				512.0f, -180.0f, 550, 550, true);
		panel._setScale(1.5f);
		status = statusPanel.close;
 
		// Two waypoints for the camera: its current position, and the same x with y lowered by
		// 540.
		cameraMove = new ikuTweenMove("bringer_game.atlas", "piu", stage
				.getCamera().position, 0.f, 0.f);
		cameraMove.addPos(new Vector3(stage.getCamera().position.x, stage
				.getCamera().position.y, 2.0f));
		cameraMove.addPos(new Vector3(stage.getCamera().position.x, stage
				.getCamera().position.y - 540, 2.0f));

		// First row at panel y + 610: ring buttons for bb at x, sx at x + 280 and dx at x + 400,
		// with start between them at x + 150. The auto toggles and options sit 100 units lower.
		int bdim; // bottone dimension;
		float x = 300.0f; // pos x
		float y = panel._getY() + 610.0f;
		bdim = 90; // dimensioni dei bottone
		b_bell_bb = new ikuImageButton(stage, texture, "btn_bb", "btn_off",
				"btn_disable_circle", x, y, bdim, bdim);
		b_bell_sx = new ikuImageButton(stage, texture, "btn_sx", "btn_off",
				"btn_disable_circle", x + 280, y, bdim, bdim);
		b_bell_dx = new ikuImageButton(stage, texture, "btn_dx", "btn_off",
				"btn_disable_circle", x + 400, y, bdim, bdim);
		b_auto_BB = new ikuImageButton(stage, texture, "btn_auto_off",
				"btn_auto_on", "btn_auto_off", x, y - 100, 80, 80);
		b_auto_SX = new ikuImageButton(stage, texture, "btn_auto_off",
				"btn_auto_on", "btn_auto_off", x + 280, y - 100, 80, 80);
		b_auto_DX = new ikuImageButton(stage, texture, "btn_auto_off",
				"btn_auto_on", "btn_auto_off", x + 400, y - 100, 80, 80);
		b_start = new ikuImageButton(stage, texture, "btn_start", "btn_stop",
				"btn_disable_oval", x + 150, y, bdim, bdim);
		btn_option = new ikuImageButton(stage, texture, "btn_opzioni", "btn_close",
				"btn_disable_oval", x + 150, y - 100, bdim, bdim);

		// Second row: three 60-unit selectors spaced 70 apart (x - 20, x + 50, x + 120), then the
		// memory digit at x + 260, load at x + 360 and save at x + 430.
		y = panel._getY() + 420.0f;
		bdim = 60;
		b_select_bb = new ikuImageButton(stage, texture, "btn_bb", "btn_bb_on",
				"btn_disable_circle", x - 20, y, bdim, bdim);
		b_select_sx = new ikuImageButton(stage, texture, "btn_sx", "btn_sx_on",
				"btn_disable_circle", x - 20 + bdim + 10, y, bdim, bdim);
		b_select_dx = new ikuImageButton(stage, texture, "btn_dx", "btn_dx_on",
				"btn_disable_circle", x - 20 + bdim + bdim + 20, y, bdim, bdim);
		b_load = new ikuImageButton(stage, texture, "btn_load", "btn_off",
				"btn_disable_circle", x + 360, y, bdim, bdim);
		b_save = new ikuImageButton(stage, texture, "btn_save", "btn_off",
				"btn_disable_circle", 370 + x + bdim, y, bdim, bdim);

		digi_memory = new ikuGdxDigitStage(stage, textureDigit, x + 260, y,
				30.0f, 30.0f, 1);
		digi_memory._setNumber(indiceMemory);

		// Wait editor row: minus at x + 300, plus at x + 400, and a three-digit display at x + 50
		// over its backing sprite.
		y = panel._getY() + 260.0f;
		bdim = 90;
		b_wait_piu = new ikuImageButton(stage, texture, "btn_piu", "btn_off",
				"btn_disable_circle", x + 400, y, bdim, bdim);
		b_wait_meno = new ikuImageButton(stage, texture, "btn_meno", "btn_off",
				"btn_disable_circle", x + 300, y, bdim, bdim);
		new ikuStageSprite(stage, texture, "digit_backl", x + 100, y, 200,
				200, true);
		dg_wait = new ikuGdxDigitStage(stage, textureDigit, x + 50, y, 60.0f,
				60.0f, 3);
		dg_wait._setNumber(waitValue);

		// Degree editor row, laid out the same way as the wait row.
		y = panel._getY() + 45.0f;
		b_gradi_piu = new ikuImageButton(stage, texture, "btn_piu", "btn_off",
				"btn_disable_circle", x + 400, y, bdim, bdim);
		b_gradi_meno = new ikuImageButton(stage, texture, "btn_meno", "btn_off",
				"btn_disable_circle", x + 300, y, bdim, bdim);
		new ikuStageSprite(stage, texture, "digit_backl", x + 100, y, 200,
				200, true);
		dg_gradi = new ikuGdxDigitStage(stage, textureDigit, x + 50, y, 60.0f,
				60.0f, 3);
		dg_gradi._setNumber(gradiValue);
 
		// b_save/Load dimension
		b_save_1 = new ikuImageButton(stage, texture, "btn_uno",    "btn_off",
				"btn_disable_circle", 0, 0, 220, 220);
		b_save_2 = new ikuImageButton(stage, texture, "btn_due",    "btn_off",
				"btn_disable_circle", 0, 0, 220, 220);
		b_save_3 = new ikuImageButton(stage, texture, "btn_tre",    "btn_off",
				"btn_disable_circle", 0, 0, 220, 220);
		b_save_4 = new ikuImageButton(stage, texture, "btn_quattro","btn_off",
				"btn_disable_circle", 0, 0, 220, 220);
		b_save_5 = new ikuImageButton(stage, texture, "btn_cinque", "btn_off",
				"btn_disable_circle", 0, 0, 220, 220);
		btn_closeWin = new ikuImageButton(stage, texture, "btn_close", "btn_disable_oval",
				"btn_disable_oval", 0, 0, 220, 220);

		
		// Ring buttons only forward the press to the listener. They stay untouchable until Start
		// enables them.
		b_bell_bb.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				mOnButtonEventListener.OnBB();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_bell_sx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				mOnButtonEventListener.OnSX();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_bell_dx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				mOnButtonEventListener.OnDX();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		// Auto toggles only flip their on state. timer reads _isOn on every call, so a toggle
		// takes effect on the next timer call while Start is on.
		b_auto_BB.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				if (b_auto_BB._isOn) {
					b_auto_BB._setOff();
				} else {
					b_auto_BB._setOn();
				}

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_auto_SX.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				if (b_auto_SX._isOn) {
					b_auto_SX._setOff();
				} else {
					b_auto_SX._setOn();
				}

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_auto_DX.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				if (b_auto_DX._isOn) {
					b_auto_DX._setOff();
				} else {
					b_auto_DX._setOn();
				}

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
				
		// Start is ignored while the options view is on. Stopping disables the ring and auto
		// buttons and frees the options button. Starting does the reverse, so the options view
		// cannot open while ringing.
		b_start.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {

				if (!btn_option._isOn) {

					if (b_start._isOn) {
						mOnButtonEventListener.OnStop();
						b_start._setOff();
						disableButton(true);
						btn_option.setTouchable(Touchable.enabled);
						btn_option._disable(false);
					} else {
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
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
	 
		// Presses are dropped while the camera tween runs. Each accepted press toggles the button,
		// the start lock and the camera direction together, which keeps status in step with the
		// camera.
		btn_option.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {

				if ( !cameraMove.isrun() ) {
					if (btn_option._isOn) {
						btn_option._setOff();
						disableStartButton(false);
					} else {
						btn_option._setOn();
						disableStartButton(true);
					}

					if (status == statusPanel.close) {
						cameraMove.forward();
						status = statusPanel.open;
					} else {
						cameraMove.rewind();
						status = statusPanel.close;
					}
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});


		// Plus and minus only adjust the display and the selected bell's field. Steps and limits
		// live in setValueWait and setValueGradi.
		b_wait_piu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				setValueWait("+");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_wait_meno.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				setValueWait("-");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});

		b_gradi_piu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				setValueGradi("+");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_gradi_meno.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				setValueGradi("-");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_select_bb.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {

				selector("bb");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_select_sx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				selector("sx");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_select_dx.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				selector("dx");
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});

		// Opens the slot window in load mode and locks the editors, selectors, options, save and
		// load buttons until it closes. The ring, auto and start buttons keep their state.
		b_load.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
					SaveLoad = "LOAD";
				disableOnOpenWindow(true);
				img_load.setVisible(true);
				img_save.setVisible(false);
				window.setVisible(true);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
	
		// Opens the window in save mode and copies all six working values into eSettings at once.
		// The editors are locked while the window is open, so the slot pressed next stores exactly
		// these values.
		b_save.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
					SaveLoad = "SAVE";
				disableOnOpenWindow(true);
				img_load.setVisible(false);
				img_save.setVisible(true);
				window.setVisible(true);
				// Registra i dati immessi
				eSettings._setGradi_BB(bb_gradi);
				eSettings._setWait_BB(bb_wait);
				eSettings._setGradi_SX(sx_gradi);
				eSettings._setWait_SX(sx_wait);
				eSettings._setGradi_DX(dx_gradi);
				eSettings._setWait_DX(dx_wait);

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});

		// Each slot button stores its number in indiceMemory and on the digit. It then either
		// saves eSettings to that slot or loads the slot and refreshes the working values. The
		// window stays open until the close button is pressed.
		b_save_1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				indiceMemory = 1;
				digi_memory._setNumber(indiceMemory);
				if(SaveLoad.endsWith("SAVE")) eSettings.SaveSettings(indiceMemory);
				else {
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_save_2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				indiceMemory = 2;
				digi_memory._setNumber(indiceMemory);
				if(SaveLoad.endsWith("SAVE")) eSettings.SaveSettings(indiceMemory);
				else {
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_save_3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				indiceMemory = 3;
				digi_memory._setNumber(indiceMemory);
				if(SaveLoad.endsWith("SAVE")) eSettings.SaveSettings(indiceMemory);
				else {
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_save_4.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				indiceMemory = 4;
				digi_memory._setNumber(indiceMemory);
				if(SaveLoad.endsWith("SAVE")) eSettings.SaveSettings(indiceMemory);
				else {
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
		b_save_5.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				indiceMemory = 5;
				digi_memory._setNumber(indiceMemory);
				if(SaveLoad.endsWith("SAVE")) eSettings.SaveSettings(indiceMemory);
				else {
					eSettings.LoadSettings(indiceMemory);
					loadSettings();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {

			}
		});
	
		btn_closeWin.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int p, int b) {
				// Chiudi scermata salvataggio
				window.setVisible(false);
				disableOnOpenWindow(false);

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int p, int b) {
			}
		});
		
		
		/*
		 * SetUp Gui for Windows Save-Load
		 */
		img_save = new Image(new ikuGdxSprite(texture, "label_save", 0, 0, 0, 0));

		// Only one of the two labels is visible at a time; the load and save handlers swap them.
		img_load = new Image(new ikuGdxSprite(texture, "label_load", 0, 0, 256, 256));
		img_load.setVisible(false);
 
		// A single column: the two labels, the five slot buttons and the close button, each on its
		// own row.
		table.add(img_save).width(200).height(150).padLeft(5).padRight(5).padBottom(5).row();
		table.add(img_load).width(200).height(150).padLeft(5).padRight(5).padBottom(5).row();
		table.add(b_save_1).width(90).height(90).padLeft(5).padRight(5).padBottom(5).row();		
		table.add(b_save_2).width(90).height(90).padLeft(5).padRight(5).padBottom(5).row();		
		table.add(b_save_3).width(90).height(90).padLeft(5).padRight(5).padBottom(5).row();		
		table.add(b_save_4).width(90).height(90).padLeft(5).padRight(5).padBottom(5).row();		
		table.add(b_save_5).width(90).height(90).padLeft(5).padRight(5).padBottom(5).row();		
		table.add(btn_closeWin).width(100).height(100).padLeft(5).padRight(5).padBottom(5).row();		
		table.setFillParent(false);
		// The skin is read from the internal file data/gui/gui.json and released in dispose.
		skin = new Skin(Gdx.files.internal("data/gui/gui.json"));
		window = new Window("", skin, "dialog");
		window.setKeepWithinStage(false);

		window.defaults().spaceTop(0);
		window.defaults().pad(0);
		window.defaults().spaceBottom(0);
		window.defaults().spaceLeft(150);
		window.defaults().spaceRight(150);
 		window.add(table);

		// After pack the size is forced to 500 by 900 and the window is centered on x = 512. That
		// gives x = 512 - 250 = 262 and y = 512 - 900 - 100 = -488.
		window.pack();
		window.setVisible(true);
		window.setHeight(900);
		window.setWidth(500);
		window.setX(512.0f - window.getWidth() / 2);
		window.setY(512.0f - window.getHeight() - 100);
		// Hidden until the load or save button opens it.
		window.setVisible(false);
		stage.addActor(window);

		// The ring and auto buttons stay locked until Start. Selecting bb here also replaces the
		// initial digit values with bell bb's.
		disableButton(true);
		selector("bb");
	}

	/**
	 * Turns the chosen selector on and the other two off, then shows that bell's degree and wait
	 * values. Any string other than "bb", "sx" or "dx" is still stored in Select but changes
	 * nothing on screen.
	 */
	private void selector(String select) {

		Select = select;
		if (select.equals("bb")) {
			b_select_bb._setOn();
			b_select_dx._setOff();
			b_select_sx._setOff();
			dg_gradi._setNumber(bb_gradi);
			dg_wait._setNumber(bb_wait);
		}
		if (select.equals("sx")) {
			b_select_sx._setOn();
			b_select_bb._setOff();
			b_select_dx._setOff();
			dg_gradi._setNumber(sx_gradi);
			dg_wait._setNumber(sx_wait);
		}
		if (select.equals("dx")) {
			b_select_dx._setOn();
			b_select_bb._setOff();
			b_select_sx._setOff();
			dg_gradi._setNumber(dx_gradi);
			dg_wait._setNumber(dx_wait);
		}
	}

	/**
	 * Starts from the value on the wait display, not from the field, and steps by 1. It clamps the
	 * result to 0..30 and writes it to both the display and the selected bell's wait. For example,
	 * 30 plus one gives 31, which is clamped back to 30. Any command other than "+" counts as
	 * minus.
	 */
	private void setValueWait(String comando) {
		int wait = dg_wait._getValue();
		if (comando.equals("+"))
			wait = wait + 1;
		else
			wait = wait - 1;

		if (wait > 30)
			wait = 30;
		if (wait < 0)
			wait = 0;
		dg_wait._setNumber(wait);

		if (Select.equals("bb"))
			bb_wait = wait;
		if (Select.equals("sx"))
			sx_wait = wait;
		if (Select.equals("dx"))
			dx_wait = wait;

	}

	/**
	 * Same scheme for degrees, with a step of 5 clamped to 45..180. For example, 45 minus five
	 * gives 40, raised to 45; 178 plus five gives 183, lowered to 180.
	 */
	private void setValueGradi(String comando) {
		int gradi = dg_gradi._getValue();
		if (comando.equals("+"))
			gradi = gradi + 5;
		else
			gradi = gradi - 5;

		if (gradi > 180)
			gradi = 180;
		if (gradi < 45)
			gradi = 45;
		dg_gradi._setNumber(gradi);

		if (Select.equals("bb"))
			bb_gradi = gradi;
		if (Select.equals("sx"))
			sx_gradi = gradi;
		if (Select.equals("dx"))
			dx_gradi = gradi;
	}
    
	public boolean _oilIsOn() {
		return b_oil != null && b_oil._isOn;
	}
	
    /**
     * Moves only the background sprite; the buttons, digits and window keep their constructor
     * positions.
     */
    public void _setPosition(int x, int y) {
    	panel._setPosition(x, y);
    }

    /**
     * Advances the camera tween while it runs and copies its position into the stage camera. The
     * camera is updated on every call, whether it is moving or not, so the slide only progresses
     * while this is called.
     */
    public void _update(Stage stage) {
		if (cameraMove.isrun()) {
			cameraMove.update();
			stage.getCamera().position.set(cameraMove.getPosition());
		}
		stage.getCamera().update();
    }

	/**
	 * True while the camera slide is in progress.
	 */
	public boolean _isRun() {
		return cameraMove.isrun();
	}

	/**
	 * Releases only the skin and the tween; the actors stay on the stage.
	 */
	public void dispose() {
		skin.dispose();
		cameraMove.dispose();
	}

	enum statusPanel {
		close, open
	}

    /**
     * Sets touchability and the disabled look together, so the button cannot be pressed while it
     * is shown as disabled.
     */
    private void disableStartButton(boolean disable) {
    	b_start.setTouchable( disable==true?Touchable.disabled:Touchable.enabled);
    	b_start._disable(disable);
    }
	/**
	 * Applies the same pairing to the three ring buttons and the three auto toggles.
	 */
	private void disableButton(boolean disable) {
		Touchable touchable = disable==true?Touchable.disabled:Touchable.enabled;
		b_bell_bb.setTouchable(touchable);
		b_bell_sx.setTouchable(touchable);
		b_bell_dx.setTouchable(touchable);
		b_auto_BB.setTouchable(touchable);
		b_auto_SX.setTouchable(touchable);
		b_auto_DX.setTouchable(touchable);
		b_bell_bb._disable(disable);
		b_bell_sx._disable(disable);
		b_bell_dx._disable(disable);
		b_auto_BB._disable(disable);
		b_auto_SX._disable(disable);
		b_auto_DX._disable(disable);
	}
	
	public void setOnPanelEventListener( OnPanelEventListener eventListener ) {
		mOnButtonEventListener = eventListener;
	}
 
	public int _getGradiBB() {
		return bb_gradi;
	}
	public int _getGradiSX() {
		return sx_gradi;
	}
	public int _getGradiDX() {
		return dx_gradi;
	}
 
	/**
	 * Checks the bells in the order bb, sx, dx, fires at most one ring per call, and returns true
	 * when it does. For a bell with auto and Start on, the start time resets on every call while
	 * the absolute angle is below its degree limit. The wait therefore only counts once the angle
	 * reaches the limit, and the ring fires after the wait if the bell is not running. For
	 * example, with bb_wait 2 and bb_gradi 170, an angle held at 170 fires OnBB 2000 ms after the
	 * last call with the angle below 170.
	 */
	public  boolean timer() {
 		// Auto BB
		if ( b_auto_BB._isOn  && b_start._isOn ) {
			if(Math.abs(bellAngoloBB) < bb_gradi) startBB = System.currentTimeMillis();
			if (System.currentTimeMillis() - startBB >= (bb_wait * 1000) && !bellIsRunBB) {
				mOnButtonEventListener.OnBB();
				return true;
			}
		}

		// Auto // SX
		if (b_auto_SX._isOn  && b_start._isOn) {
			if(Math.abs(bellAngoloSX) < sx_gradi) startSX = System.currentTimeMillis();
			// sx compares with > while bb and dx use >=, so sx needs the elapsed time to exceed
			// the wait rather than just reach it.
			if (System.currentTimeMillis() - startSX > (sx_wait * 1000) && !bellIsRunSX) {
				mOnButtonEventListener.OnSX();
				return true;
			}
		}

		// Auto // DX
		if ( b_auto_DX._isOn  && b_start._isOn ) {
			if(Math.abs(bellAngoloDX) < dx_gradi) startDX = System.currentTimeMillis();
			if (System.currentTimeMillis() - startDX >= (dx_wait * 1000) && !bellIsRunDX) {
				mOnButtonEventListener.OnDX();
				return true;
			}
		}

 		 return false;
	}

	/* triggerStartAutoBB
	 *               .
	 *              . .
	 *              .  .
	 *              .   .
	 * -------------.    . -------------
	 * 
	 */
	
	public void _bellStatus(boolean isRunBB, float angoloBB,
							boolean isRunSX, float angoloSX ,
							boolean isRunDX, float angoloDX) {
		// Stores the latest running flags and swing angles. timer uses the absolute value of each
		// angle, so either swing direction counts.
		bellIsRunBB		= isRunBB;
		bellAngoloBB	= angoloBB;
		bellIsRunSX		= isRunSX;
		bellAngoloSX	= angoloSX;
		bellIsRunDX		= isRunDX;
		bellAngoloDX	= angoloDX;
 	}

	/**
	 * OnStart and OnStop come from the start button. OnBB, OnSX and OnDX come from the ring
	 * buttons or from timer.
	 */
	public interface OnPanelEventListener {

		public abstract void OnStart();
		public abstract void OnStop();

		public abstract void OnBB();

		public abstract void OnSX();

		public abstract void OnDX();

		public abstract void OnOffOil();
	}

	/**
	 * Locks or unlocks touch on the editors, selectors, options, save and load buttons while the
	 * slot window is open. It changes touchability only, not the disabled look.
	 */
	private void disableOnOpenWindow(boolean disable){
		Touchable touchable = disable==true?Touchable.disabled:Touchable.enabled;
		b_select_bb.setTouchable(touchable);
		b_select_sx.setTouchable(touchable);
		b_select_dx.setTouchable(touchable);
		b_gradi_piu.setTouchable(touchable);
		b_gradi_meno.setTouchable(touchable);
		b_wait_piu.setTouchable(touchable);
		b_wait_meno.setTouchable(touchable);
		btn_option.setTouchable(touchable);
		b_save.setTouchable(touchable);
		b_load.setTouchable(touchable);
	}

	/**
	 * Copies all six values from eSettings into the working fields after a slot load. It then
	 * selects bb so the displays show the loaded bb values.
	 */
	private void loadSettings(){
	  	bb_gradi = eSettings._getGradi_BB();  
	  	bb_wait = eSettings._getWait_BB();
	  	sx_gradi = eSettings._getGradi_SX();
	  	sx_wait = eSettings._getWait_SX();
	  	dx_gradi = eSettings._getGradi_DX();
	  	dx_wait = eSettings._getWait_DX();
		selector("bb");

	}
}

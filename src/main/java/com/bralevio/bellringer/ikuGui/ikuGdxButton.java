/*
 * An on-screen button drawn as one of two atlas sprites depending on its state, with optional
 * click sounds on press and release. Callers hit-test a touch with check, then call on, off or
 * changeState. draw renders the current sprite and, for _onoff buttons, counts frames and releases
 * the button by itself.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.bralevio.bellringer.ikulibs.ikuSound;

public class ikuGdxButton {
	public enum tipo {
		_switch, _onoff
	};

	/**
	 * on and off always set ison and isoff together as opposites.
	 */
	public boolean ison;
	public boolean isoff;
	public int contaOff = 50;
	private int conta = contaOff;
	public tipo tipoButton = tipo._switch;

	private int x, y, width, height;
	// area di masking per pulsanti
	private int crop_w, crop_h;
	
	private boolean enable = true;

	ikuGdxSprite sprite_off;
	ikuGdxSprite sprite_on;
	private ikuSound click_dw;
	private ikuSound click_up;


	//costruttore di default
	public ikuGdxButton() {
		
	}
	
	// con audio per click difendido
	public ikuGdxButton(TextureAtlas txtAtlas, String img_off, String img_on,
			int x, int y, int w, int h, int crop_w, int crop_h, Sound soundOn,
			Sound soundOff) {
		sprite_off = new ikuGdxSprite(txtAtlas, img_off, x, y, w, h);
		sprite_on = new ikuGdxSprite(txtAtlas, img_on, x, y, w, h);
		if (soundOn != null) {
			click_dw = new ikuSound(soundOn);
		}
		if (soundOff != null) {
			click_up = new ikuSound(soundOff);
		}

		Load(x, y, w, h, crop_w, crop_h);
		// isoff starts false, so this call always runs and plays click_up once if a release sound
		// was given.
		off();
	}

	// senza audio per click difendido
	public ikuGdxButton(String texture, String img_off, String img_on, int x,
			int y, int w, int h, int crop_w, int crop_h) {
		sprite_off = new ikuGdxSprite(texture, img_off, x, y, w, h);
		sprite_on = new ikuGdxSprite(texture, img_on, x, y, w, h);

		Load(x, y, w, h, crop_w, crop_h);
		off();
	}

	public void Load(int x, int y, int w, int h, int crop_w, int crop_h) {
		// The hit area uses sprite_off's position and size.
		this.x = sprite_off.x;
		this.y = sprite_off.y;
		this.width = sprite_off.width;
		this.height = sprite_off.height;
		this.crop_w = crop_w;
		this.crop_h = crop_h;

	}

	// imposta il tempo in cicli di render di ritardo prima di rilasciare uno
	// switch OnOff
	public void tempoRilascio(int tempo) {
		this.contaOff = tempo;
		this.conta = contaOff;
	}
	
	


	public void on() {
		// A disabled button cannot be switched on, but off still works while it is disabled.
		if (enable && !ison) {
			if (click_dw != null) {
				click_dw._play(0.3f);
			}

			isoff = false;
			ison = isoff ? false : true;
		}
	}

	public void off() {
		if (!isoff) {

			if (click_up != null) {
				click_up._play(0.2f);
			}

			isoff = true;
			ison = isoff ? false : true;
		}
	}

	public boolean changeState() {
		if (isoff) {
			on();
		} else {
			off();
		}
		return ison;
	}

	public void draw(SpriteBatch batch) {

		if (isoff) {
			sprite_off.draw(batch);
		} else {
			sprite_on.draw(batch);

			// conta per resettare i pulsanti
			if (tipoButton == tipo._onoff) {

				// With contaOff 50, the on sprite is drawn 51 times before conta goes below zero,
				// is reset and off is called.
				conta--;
				if (conta < 0) {
					conta = contaOff;
					off();
				}

			}

		}
	}

	public boolean check(Vector3 pos) {
		// Strict bounds shrunk by the crop margins on each side: with x 100, width 80 and crop_w
		// 10, only x strictly between 110 and 170 hits.
		return pos.x > x + crop_w && pos.y > y + crop_h && pos.x < x + width
				- crop_w && pos.y < y + height - crop_h;
	}
	
	public void enable() {
		this.enable = true;
	}

	public void disable() {
		this.enable = false;
	}	

}

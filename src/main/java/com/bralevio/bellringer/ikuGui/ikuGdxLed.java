/*
 * A light with off and on sprites that can be shown in two ways. draw shows only the sprite
 * matching isoff, with no transition. drawSlow draws the on sprite over the off one and advances a
 * tween that fades the on sprite in or out over velocity seconds. The slow methods set the state
 * at once and start the tween, and drawSlow must run each frame for the fade to progress.
 */
package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

// gestisce un led come sprite con tecnica di ommissione luminosa tramite switch e velocità di ommissione impostabile
public class ikuGdxLed {

	public boolean ison;
	public boolean isoff;
	public float velocity;

	private ikuGdxSprite sprite_off;
	private ikuGdxSprite sprite_on;

	private TweenManager tweenManager;

	public ikuGdxLed() {
	}

	public ikuGdxLed(String texture, String img_off, String img_on, int x,
			int y, int w, int h, float velocity) {

		sprite_off = new ikuGdxSprite(texture, img_off, x, y, w, h);
		sprite_on = new ikuGdxSprite(texture, img_on, x, y, w, h);
		Load(velocity);
	}

	public ikuGdxLed(TextureAtlas txtAtlas, String img_off, String img_on,
			int x, int y, int w, int h, float velocity) {

		sprite_off = new ikuGdxSprite(txtAtlas, img_off, x, y, w, h);
		sprite_on = new ikuGdxSprite(txtAtlas, img_on, x, y, w, h);
		Load(velocity);
	}

	public void Load(float velocity) {
		isoff = true;
		this.tweenManager = new TweenManager();
		// Registration is global for Sprite.class in the tween engine, so each LED repeats the
		// same registration.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		this.velocity = velocity;

	}

	public void draw(SpriteBatch batch) {

		if (isoff) {
			sprite_off.draw(batch);
		} else {
			sprite_on.draw(batch);
		}
	}

	public void drawSlow(SpriteBatch batch) {
		tweenManager.update(Gdx.graphics.getDeltaTime());
		sprite_off.draw(batch);
		sprite_on.draw(batch);
	}

	public void setState(boolean state) {

		if (state) {
			// Always starts a new fade, even when the LED is already in that state.
			onSlow();
		} else {
			offSlow();
		}
	}

	public boolean getState() {
		return ison;
	}

	private void on() {
		isoff = false;
		ison = isoff ? false : true;
	}

	private void off() {
		isoff = true;
		ison = isoff ? false : true;
	}

	public boolean changeState() {
		// Flips the flags only; unlike changeStateSlow, no tween is started.
		isoff = isoff ? false : true;
		ison = isoff ? false : true;
		return ison;
	}

	public boolean changeStateSlow() {
		changeState();
		if (ison) {
			onSlow();
		} else {
			offSlow();
		}
		return ison;
	}

	public void onSlow() {
		on();
		// Fades sprite_on to opaque over velocity seconds, so a
		// larger velocity means a slower fade.
		Tween.to(sprite_on, SpriteAccessor.OPACITY, velocity).target(1f).start(tweenManager);
	}

	public void offSlow() {
		off();
		Tween.to(sprite_on, SpriteAccessor.OPACITY, velocity).target(0f).start(tweenManager);
	}

	public boolean isrun() {
		// True while a fade is still running, so callers can wait before the next change.
		return tweenManager.getRunningTweensCount() != 0;
	}

}

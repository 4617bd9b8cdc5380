package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ikuGdxRotor {
	// gestisce il rotore singolo del carillon

	// indice rotore
	private float indice_rotore = 0;
	
	// step di rotazione del rotore
	private float rotore_step = 0;
	// indice di selezione corrispondente al rotore
	private float indice_sel = 0;

	private float velocity;
	private TweenManager tweenManager = new TweenManager();

	private ikuGdxSprite spriteRotore_back, spriteRotore, spriteRotore_up;

	public ikuGdxRotor(TextureAtlas txtAtlas, String img_rotore_back,
			String img_rotore, String img_rotore_up, int x, int y,
			float rotore_step, float velocity) {

		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		spriteRotore_back = new ikuGdxSprite(txtAtlas, img_rotore_back, x, y,0,0);
		spriteRotore = new ikuGdxSprite(txtAtlas, img_rotore, x, y,0,0);
		spriteRotore_up = new ikuGdxSprite(txtAtlas, img_rotore_up, x, y,0,0);

		this.rotore_step = rotore_step;
		this.velocity = velocity;
	}

	public int _getMaxIndex() {
		// Positions per turn: a step of 30 degrees gives 12.
		return (Math.round(360 / rotore_step));
	}

	public void _left(int step) {
		// Moves are ignored while a rotation is still animating.
		if (!isRun()) {
			// Left adds step times rotore_step degrees. The angle itself is never wrapped; only
			// indice_sel is.
			indice_rotore = indice_rotore + rotore_step * step;
			indice_sel = convertIndiceRotore(indice_rotore);
			// SpriteAccessor.ROTATION reads one value, so the 0f is not used. Tweens
			// to the absolute angle over velocity seconds.
			Tween.to(spriteRotore, SpriteAccessor.ROTATION, velocity)
					.target(indice_rotore, 0f)
					.start(tweenManager);
		}
	}

	public void _right(int step) {
		if (!isRun()) {
			indice_rotore = indice_rotore - rotore_step * step;
			indice_sel = convertIndiceRotore(indice_rotore);
			Tween.to(spriteRotore, SpriteAccessor.ROTATION, velocity)
					.target(indice_rotore, 0f)
					.start(tweenManager);

		}
	}

	public void _left() {

		_left(1);

	}

	public void _right() {
		_right(1);
	}

	// impostare indice e spostare rotore di conseguenza
	public void set_indice(int indice) {
		// se è zero non si fa nulla. Mentre sono indicati da 1 a n+1.
		if (indice != 0) {
			// Moves right. With max 12 and indice 3, starting from 0 it turns 9 steps of 30 to
			// -270, which reads back as index 3.
			indice = _getMaxIndex() - indice;
		}

		// The turn is relative to the current angle, so it also turns back the current index.
		_right((indice + get_indice()) % _getMaxIndex());
	}

	public int get_indice() {
		return Math.round(this.indice_sel);

	}
	
	private float convertIndiceRotore(float indice){
		
		// riconvesrione del indice rotore
		// di 360 in 360 gradi il rotore è
		// ripartito
		// Folds the angle into 0 to 360: -30 gives -1 turns and 330, 390 gives 30, and -360 gives
		// 360, which the next check turns into 0.
		int numeroGiri = (int) indice / 360;
		if (indice < 0) {
			numeroGiri = numeroGiri - 1;
		}
		float index = indice - numeroGiri * 360;
		// Risolve lo scatto da 360 a 0 gradi
		if (indice < 0&&index==360) {
			index = 0;
		}
		// Degrees to index: 330 with a step of 30 gives 11.
		return index / rotore_step;
	}

	public boolean isRun() {
		return (tweenManager.getRunningTweensCount() != 0);
	}

	public void draw(SpriteBatch batch) {
		// gestione tweenManager per animazione del rotore dei led accesi o
		// spenti
		tweenManager.update(Gdx.graphics.getDeltaTime());
		spriteRotore_back.draw(batch);
		spriteRotore.draw(batch);
		spriteRotore_up.draw(batch);
	}
}

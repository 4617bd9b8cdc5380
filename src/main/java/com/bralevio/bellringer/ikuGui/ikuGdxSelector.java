/*
 * Moves an index sprite, optionally drawn over a background, along a track one step at a time
 * between indice_min and indice_max. Each step's distance and duration come from a Vector2 added
 * with addDelta: x is the offset along the axis chosen by orizzontale, and y is the tween time in
 * seconds. Moves are tweened from the sprite's current position, and render must run each frame to
 * advance them.
 */
package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ikuGdxSelector {
	// gestore di selettori

	// metodo di spostamento
	public boolean orizzontale = true;
	private int startX = 0, startY = 0;

	private boolean is_Max, is_Min;

	// indici minimi e massimi dei selettori
	public int indice_min, indice_max;
	private int indice;

	private TweenManager tweenManager;

	// array di delta, ottenuto tramite addDelta
	private Array<Vector2> delta;
	private boolean back_on;

	private ikuGdxSprite back, index;

	public ikuGdxSelector(TextureAtlas txtAtlas, String r_back, String r_index,
			int x_back, int y_back, int x_index, int y_index, int b_w, int b_h,
			int i_w, int i_h) {
		this.startX = x_index;
		this.startY = y_index;

		tweenManager = new TweenManager();
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		delta = new Array<Vector2>();

		back_on = r_back.isEmpty() ? false : true;

		if (back_on) {
			back = new ikuGdxSprite(txtAtlas, r_back, x_back, y_back, b_w, b_h);
		}
		index = new ikuGdxSprite(txtAtlas, r_index, x_index, y_index, i_w, i_h);

	}


	public void returnToInit() {
		// Only the sprite jumps back, with no tween; indice and the max and min flags keep their
		// values.
		index._Posizione(startX, startY);

	}

	public void init(int indice, float vel) {
		float deltatot = 0f;

		this.indice = indice;

		// Sums the x of deltas indice_min+1 up to indice, the steps moveDx takes from indice_min,
		// moving from the sprite's current position; delta must hold at least indice+1 entries.
		for (int i = indice_min + 1; i <= indice; i++) {
			deltatot = deltatot + delta.get(i).x;
		}
		// With min 0, deltas with x 0, 20 and 30, and init(2, 0.5), the sprite moves 50 over half
		// a second.
		addTween(deltatot, vel);

		checkIsMaxMin();

	}

	public void addDelta(Vector2 delta) {
		this.delta.add(delta);
	}

	public int getIndex() {
		return indice;

	}

	public void moveDx() {
		// Calls made while a tween runs are dropped, so each target is computed from a settled
		// position.
		if (!isrun()) {
			if (indice < indice_max) {
				indice = indice + 1;
				addTween(delta.get(indice).x, delta.get(indice).y);
			}
			checkIsMaxMin();
		}

	}

	public void moveSx() {
		if (!isrun()) {
			if (indice > indice_min) {
				// The step back undoes the delta that led into the current index, so it is read
				// before indice is decremented.
				addTween(-1f * delta.get(indice).x, delta.get(indice).y);
				indice = indice - 1;
			}

			checkIsMaxMin();
		}

	}

	private void addTween(float delta, float vel) {

		if (orizzontale) {
			Tween.to(index, SpriteAccessor.POS_XY, vel)
					.target(index.getX() + delta, index.getY())
					.start(tweenManager);
		} else {
			Tween.to(index, SpriteAccessor.POS_XY, vel)
					.target(index.getX(), index.getY() + delta)
					.start(tweenManager);
		}
	}

	public void render(SpriteBatch batch) {

		tweenManager.update(Gdx.graphics.getDeltaTime());

		if (back_on) {
			back.draw(batch);
		}

		index.draw(batch);

	}

	public boolean isrun() {
		return (tweenManager.getRunningTweensCount() != 0);
	}

	private void checkIsMaxMin() {
		// The flags are refreshed only by init, moveDx and moveSx, so they stay false until one of
		// these runs.
		is_Max = indice == indice_max;
		is_Min = indice == indice_min;

	}

	public boolean isMax() {
		return is_Max;

	}

	public boolean isMin() {
		return is_Min;

	}

	public boolean isMaxMin() {
		return is_Min || is_Max;

	}

}

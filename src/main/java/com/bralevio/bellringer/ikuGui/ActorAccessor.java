/*
 * Bridges scene2d Actors to the Universal Tween Engine: getValues reads the attribute picked by
 * the tween type into the engine's array and returns how many slots it filled. The engine
 * interpolates those slots and hands them back to setValues, which writes them onto the actor. The
 * six types cover position, centre, scale, rotation, alpha and RGB tint.
 */
package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {
	// costanti degli i target possibili
	public static final int POS_XY = 1;
	/**
	 * CPOS_XY tweens the centre: getValues adds half the size and setValues subtracts it. With x
	 * 10 and width 40 the centre reads 30, and setting it to 50 puts x at 30.
	 */
	public static final int CPOS_XY = 2;
	public static final int SCALE_XY = 3;
	public static final int ROTATION = 4;
	public static final int OPACITY = 5;
	public static final int TINT = 6;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		int returnSize = 2;
		switch (tweenType) {
		// posizione
		case POS_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
		// centro posizione
		case CPOS_XY:
			returnValues[0] = target.getX() + target.getWidth() / 2;
			returnValues[1] = target.getY() + target.getHeight() / 2;
			break;
		// scala
		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			break;
		// rotazione
		case ROTATION:
			returnValues[0] = target.getRotation();
			returnSize = 1;
			break;
		// opacità
		case OPACITY:
			returnValues[0] = target.getColor().a;
			returnSize = 1;
			break;
		// colore
		case TINT:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			returnSize = 3;
			break;
		default:
			assert false;
			// With assertions disabled, an unknown type reports -1 values instead of failing.
			returnSize = -1;
			break;
		}
		return returnSize;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		// posizione
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		// posizione centro
		case CPOS_XY:
			target.setPosition(newValues[0] - (target.getWidth() / 2),
					newValues[1] - (target.getHeight() / 2));
			break;
		// scala
		case SCALE_XY:
			target.setScale(newValues[0], newValues[1]);
			break;
		// rotazione
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		// opacità
		case OPACITY:
			Color c = target.getColor();
			c.set(c.r, c.g, c.b, newValues[0]);
			target.setColor(c);
			break;
		// colore
		case TINT:
			Color c1 = target.getColor();
			c1.set(newValues[0], newValues[1], newValues[2], c1.a);
			target.setColor(c1);
			break;
		default:
			assert false;
			break;
		}
	}
}

/*
 * Lets the Universal Tween Engine animate a libGDX Sprite: getValues copies the attribute chosen
 * by the tween type into the engine's buffer and returns how many values it wrote, and setValues
 * writes the interpolated values back through the sprite's setters. It uses the same six types as
 * ActorAccessor. ikuGdxLed, ikuGdxRotor and ikuGdxSelector register it for Sprite.class and tween
 * OPACITY, ROTATION and POS_XY.
 */
package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

//classe per collegare un oggetto sprite gdx per il motore di animazione tween
public class SpriteAccessor implements TweenAccessor<Sprite> {
	// costanti degli i target possibili
	public static final int POS_XY = 1;
	public static final int CPOS_XY = 2;
	public static final int SCALE_XY = 3;
	public static final int ROTATION = 4;
	public static final int OPACITY = 5;
	public static final int TINT = 6;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		// Two values is the default; ROTATION and OPACITY lower it to 1 and TINT raises it to 3.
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
			returnSize = -1;
			break;
		}
		return returnSize;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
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
			// Only alpha changes and RGB is kept, so fade and tint tweens on the same sprite do
			// not overwrite each other's channels.
			c.set(c.r, c.g, c.b, newValues[0]);
			target.setColor(c);
			break;
		// colore
		case TINT:
			Color c1 = target.getColor();
			// Alpha is kept here for the same reason.
			c1.set(newValues[0], newValues[1], newValues[2], c1.a);
			target.setColor(c1);
			break;
		default:
			assert false;
			break;
		}
	}
}

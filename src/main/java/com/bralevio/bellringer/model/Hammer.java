/*
 * Drives a kinematic hammer body from a rotation tween and tells a listener when the swing reaches
 * the striking angle. The constructor places the body from a level actor, queues three rotation
 * steps and parks the tween through _moveToOff. Each _update copies the tween's angle onto the
 * body while the tween runs. The suona flag lets OnSuona fire at most once between calls to
 * _moveToOff.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuBody;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class Hammer {

	public ikuBody bodyHammer = new ikuBody();
	private boolean suona = false;
	protected Settings settings = new Settings();

	protected boolean isOff = true;

	private ikuTweenMove hammerMove;

	public Hammer(World world, ikuTiled level, String nameHammer, TextureAtlas texturepack, BodyEditorLoader loader) {

		ikuActor act = new ikuActor();
		act = level._getActor(nameHammer);
		
		float x = act.x;
		float y = act.y + act.height/2;
		float altezza = act.height * 0.65f;
		bodyHammer._create(world, BodyDef.BodyType.KinematicBody, "hammer.json", "hammer", "hammer", "hammer", x, y, 0f, altezza, settings.cat_bell_batoc,settings.msk_bell_batoc, 1f, 1f, 0.1f, texturepack,loader);
		bodyHammer._rotate(0f);
		bodyHammer._update();

		hammerMove = new ikuTweenMove("bringer_game.atlas", "piu", new Vector3(0, 0, 0), 0, 0);
		hammerMove.clearArray();
		hammerMove.addRotation(new Vector2(-30, 0.5f));
		hammerMove.addRotation(new Vector2(20, 0.08f));
		hammerMove.addRotation(new Vector2(10, 5));

		_moveToOff();
	}

	public void _update(SpriteBatch batch) {

		if (this._isRun()) {
			hammerMove.update();
			// The tween angle goes to setTransform as radians, while the position stays at the
			// stored _x and _y, so the hammer only pivots in place.
			bodyHammer.modelBody.setTransform(bodyHammer._x, bodyHammer._y, hammerMove.getRotation());
			bodyHammer._update();
			
			// the bell rings once when the hammer reaches 20 degrees
			if (MathUtils.round(Math.round(hammerMove.getRotation() * MathUtils.radiansToDegrees * 10) / 10) == 20 && mOnSuonaEventListener != null && !suona) {
				// The test passes when degrees times 10 rounds to 200 through 209, because integer
				// division by 10 then gives 20. That covers about 19.95° to 20.95°. For example,
				// 0.35 rad is 20.05°, so 200.5 rounds to 201, and 201/10 is 20.
				mOnSuonaEventListener.OnSuona();
				suona = true;
			}

		}

		// Drawing sits outside the run check, so the hammer stays visible while the tween is idle.
		bodyHammer._draw(batch);

	}

	public void _moveToOff() {
		isOff = true;
		suona = false;
		hammerMove.killAll();
		hammerMove.GotoRotation(0);
	}

	public void _moveToOn() {
		isOff = false;
		hammerMove.killAll();
		hammerMove.GotoRotation(1);
	}

	public boolean _isRun() {
		return (hammerMove.isrun());
	}


	private OnSuonaEventListener mOnSuonaEventListener;

	public interface OnSuonaEventListener {
		public void OnSuona();
	}


	public void setSuonaEventListener(OnSuonaEventListener eventListener) {
		mOnSuonaEventListener = eventListener;
	}

	public void dispose() {
		hammerMove.dispose();
	}


}

/*
 * Assembles a hammer-struck bell from map data. It fetches two beam polygons and an engine
 * polygon, creates a Bell and a Hammer, and hangs the bell from the first beam with a revolute
 * joint. Each strike the hammer reports plays this object's sound, which setSound loads. _render
 * updates the bell and hammer and draws the polygons each frame, while _moveOn and _moveOff pass
 * straight to the hammer.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuSound;
import com.bralevio.bellringer.ikulibs.ikuTiled;

//==============================================================================================
// Objects
//==============================================================================================
//Bell
public class BellHammer {
	// Model
	private Bell bell;
	private Hammer hammer;

	// World world
	private World world;
	private ikuPolygon bodyTrave01;
	private ikuPolygon bodyTrave01b;
	private ikuPolygon bodyEngine;
	private RevoluteJointDef jTraveCampana = new RevoluteJointDef();

	// Sound
	ikuSound sound = new ikuSound();

	// Constructors
	// --------------------------------------------------------------------------------------------
	public BellHammer(World world, ikuTiled _map, String indice, TextureAtlas texture, TextureAtlas textureHammer, BodyEditorLoader BodyBell,
					  BodyEditorLoader BodyHammer) {

		// set World
		this.world = world;

		// get the beam and engine polygons
		bodyTrave01 = _map._getPolygon("trave" + indice);
		// Map names take indice as a suffix, so indice "1" fetches "trave1", "traveb1" and
		// "engine1", and the bell and hammer use "bell1" and "hammer1".
		bodyTrave01b = _map._getPolygon("traveb" + indice);
		bodyEngine = _map._getPolygon("engine" + indice);

		// Create Objects
		// ====================================================================
		bell = new Bell(world, _map, "bell" + indice, false, 1f, null, null, texture, BodyBell, Bell.belltype.hammer);
		hammer = new Hammer(world, _map, "hammer" + indice, textureHammer, BodyHammer);

		// Create joint beam-bell
		createTraveCampana(bell, bodyTrave01);

		// The hammer calls OnSuona on each strike, and the sound then plays at 1f.
		hammer.setSuonaEventListener(new Hammer.OnSuonaEventListener() {
			@Override
			public void OnSuona() {
				play();
			}
		});

	}

	private void play() {
		sound._play(1f);
	}

	public void setSound(String file_sound) {
		sound._setSound(file_sound);
	}

	// Draw
	// --------------------------------------------------------------------------------------------
	public void _render(SpriteBatch sb) {
		bell._updateHammer(sb);
		hammer._update(sb);
		// Only the first beam gets _update before drawing; the second beam and the engine are
		// drawn as they are.
		bodyTrave01._update();
		bodyTrave01._draw(sb);
		bodyTrave01b._draw(sb);
		bodyEngine._draw(sb);
	}

	/**
	 * Pins the bell's origin 12 units below the beam's origin. The enabled motor runs at zero
	 * speed with a max torque of 1, so it acts as light friction on the swing. The limit of 20
	 * degrees each way, about 0.349 rad, caps the swing. The bell's body must exist before this
	 * runs, and the constructor creates the bell first.
	 */
	public void createTraveCampana(Bell bell, ikuPolygon Trave) {
		jTraveCampana.bodyA = Trave.modelBody;
		jTraveCampana.localAnchorA.x = 0f;
		jTraveCampana.localAnchorA.y = -12f;

		jTraveCampana.bodyB = bell.bodyBell.modelBody;
		jTraveCampana.localAnchorB.x = 0f;
		jTraveCampana.localAnchorB.y = 0f;

		jTraveCampana.maxMotorTorque = 1f;
		jTraveCampana.motorSpeed = 0f;
		jTraveCampana.enableMotor = true;

		float gradi = 20f;

		jTraveCampana.upperAngle = (float) Math.toRadians(gradi);
		jTraveCampana.lowerAngle = (float) Math.toRadians(-gradi);
		jTraveCampana.enableLimit = true;

		world.createJoint(jTraveCampana);
	}

	public void _moveOn() {
		hammer._moveToOn();
	}

	public void _moveOff() {
		hammer._moveToOff();
	}

	public void dispose() {
		hammer.dispose();
	}

}

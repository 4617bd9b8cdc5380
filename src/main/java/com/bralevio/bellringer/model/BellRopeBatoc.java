/*
 * Assembles a bell rung through a rope tied to its clapper. It creates a Bell of the ropeBatoc
 * type, hangs an ikuRope from the clapper body, and joins them with a tightly limited revolute
 * joint. _render draws the rope and then the bell. The sound and contact methods only forward to
 * the bell, which is public for direct access.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.ikulibs.ikuRope;
import com.bralevio.bellringer.ikulibs.ikuTiled;

//==============================================================================================
// Objects
//==============================================================================================
//Bell
public class BellRopeBatoc {

	// Model
	public Bell bell;
	private ikuRope rope;
	protected RevoluteJointDef jBatocRope = new RevoluteJointDef();

	public BellRopeBatoc(World world, ikuTiled _map, String Name, Sound SoundBell, Sound Cigolio, TextureAtlas texture,
			BodyEditorLoader BodyBell, int lunghezzaRope) {

		// Create Objects
		// ====================================================================
		bell = new Bell(world, _map, Name, true, 500f, SoundBell, Cigolio, texture, BodyBell, Bell.belltype.ropeBatoc);

		// The rope's first link starts at the clapper's x, half the clapper's world height below
		// the clapper's position.
		rope = new ikuRope(world, Name.concat("rope"), bell.bodyBatoc._getX() ,
				bell.bodyBatoc._getY() - bell.bodyBatoc._heightWorld / 2, 10, 15, false, (short) 0x0040, (short) 0x0040, 0.010f, 0, 0,
				texture, "rope1", lunghezzaRope);

		// Create joint batoc-rope
		jBatocRope.bodyA = bell.bodyBatoc.modelBody;
		jBatocRope.localAnchorA.x = 0;
		// The clapper anchor is 40% of its height below its origin: with a height of 50 that is
		// -20, short of the -25 that half the height reaches.
		jBatocRope.localAnchorA.y = -bell.bodyBatoc._heightWorld*0.4f;
		jBatocRope.bodyB = rope._getFirst();
		jBatocRope.localAnchorB.x = 0;
		jBatocRope.localAnchorB.y = 0f;
		jBatocRope.maxMotorTorque = 1.0f;
		jBatocRope.motorSpeed = 0;
		jBatocRope.enableMotor = false;

		// A limit of 5 degrees each way, about ±0.087 rad, keeps the first link almost in line
		// with the clapper. The disabled motor adds no friction.
		float gradi = 5f;
		jBatocRope.lowerAngle = (float) Math.toRadians(-gradi);
		jBatocRope.upperAngle = (float) Math.toRadians(gradi);

		jBatocRope.enableLimit = true;

		world.createJoint(jBatocRope);

	}

	public void _render(SpriteBatch sb) {
		rope._update(sb);
		// Unlike BellRope, this calls the bell's plain _update rather than _updateRuota.
		bell._update(sb);
	}

	public Body _GetBodyBell() {
		return bell.bodyBell.modelBody;
	}

	// ** Enable sound Cigola **
	// --------------------------------------------------------------------------------------------
	public void _EnableCigola(boolean enable) {
		bell.enableCigola = enable;
	}

	// ** Stop all sounds **
	// --------------------------------------------------------------------------------------------
	public void _StopAllSound() {
		bell.stopAllSound();
	}

	// Collision postSolve
	// --------------------------------------------------------------------------------------------
	public void postSolve(Contact contact, ContactImpulse contactImpulse) {
		bell._postSolve(contact, contactImpulse);
	}

	// Collision beginContact
	// --------------------------------------------------------------------------------------------
	public void beginContact(Contact contact) {
		bell._beginContact(contact);
	}

	// Collision endContact
	// --------------------------------------------------------------------------------------------
	public void endContact(Contact contact) {
		bell._endContact(contact);
	}

}

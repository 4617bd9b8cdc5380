/*
 * Assembles a bell rung by a rope. It creates a rope-type Bell, hangs an ikuRope chain from the
 * bell's wheel, and joins the first link to the wheel with a revolute joint. _render draws the
 * rope before the wheel each frame. Sound control and the three contact callbacks only forward to
 * the bell, so the owner's contact listener has to pass each event here for the bell to react.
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
public class BellRope {
	// Model
	private Bell bell;
	private ikuRope rope;

	// Joint
	protected RevoluteJointDef jRuotaRope = new RevoluteJointDef();

	// Constructors
	// --------------------------------------------------------------------------------------------
	public BellRope(World world, ikuTiled _map, String Name, Sound SoundBell, Sound Cigolio, TextureAtlas texture, BodyEditorLoader BodyBell,
					int lunghezzaRope) {
		// Create Objects
		// ====================================================================
		bell = new Bell(world, _map, Name, true, 1f, SoundBell, Cigolio, texture, BodyBell, Bell.belltype.rope);

		String _name = Name.concat("rope");
		// The rope starts half a sprite to the right of and below the wheel body's position: a
		// wheel at (100, 200) with a 40 by 60 sprite starts it at (120, 170).
		float _x = bell.ruota.modelBody.getPosition().x + bell.ruota.modelSprite.getWidth() / 2f; 
		float _y = bell.ruota.modelBody.getPosition().y - bell.ruota.modelSprite.getHeight() /2f;
		float _width = 10f;
		float _height = 15f;
		boolean _isSoft = false;
		// Category and mask are both 0x0040, so under Box2D filtering the links collide with each
		// other and only with fixtures whose own bits match this one.
		short _catBits= 0x0040;
		short _mskBits=  0x0040;
		float _density = 0.010f;
		float _friction = 0;
		float _restitution = 0;
		String _regionKey_node = "rope1";

		rope = new ikuRope(world, _name, _x, _y, _width, _height, _isSoft, _catBits, _mskBits, _density, _friction, _restitution, texture, _regionKey_node, lunghezzaRope);

		jRuotaRope.bodyA = bell.ruota.modelBody;
		// The wheel anchor sits half a sprite width right of the wheel's origin, at the same
		// height. The link anchor sits at half the link's width and height.
		jRuotaRope.localAnchorA.x = bell.ruota.modelSprite.getWidth()/2;
		jRuotaRope.localAnchorA.y = 0;
		jRuotaRope.bodyB = rope._getFirst();
		jRuotaRope.localAnchorB.x = rope._getWidth()/2;
		jRuotaRope.localAnchorB.y = rope._getHeight()/2;
		jRuotaRope.maxMotorTorque = 1.0f;
		jRuotaRope.motorSpeed = 0;
		// With the motor off, the joint swings freely inside its limit of 90 degrees each way,
		// about ±1.571 rad. maxMotorTorque has no effect until enableMotor is set.
		jRuotaRope.enableMotor = false;

		float gradi = 90f;

		jRuotaRope.lowerAngle = (float) Math.toRadians(-gradi);
		jRuotaRope.upperAngle = (float) Math.toRadians(gradi);
		jRuotaRope.enableLimit = true;

		world.createJoint(jRuotaRope);

	}

	public void _render(SpriteBatch sb) {
		rope._update(sb);
		bell._updateRuota(sb);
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
	public void _beginContact(Contact contact) {
		bell._beginContact(contact);

	}

	// Collision endContact
	// --------------------------------------------------------------------------------------------
	public void _endContact(Contact contact) {
		bell._endContact(contact);

	}

}

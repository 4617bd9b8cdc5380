/*
 * Builds a bell and a separate striker as two dynamic bodies placed and sized from map actors, and
 * rings the bell when the two collide hard enough. The constructor records the name it gives each
 * body, so postSolve can pick out their contact among all others whichever side Box2D puts each
 * body on. _update syncs and draws both bodies each frame. The sound volume follows the normal
 * impulse of the hit.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuBody;
import com.bralevio.bellringer.ikulibs.ikuSound;
import com.bralevio.bellringer.ikulibs.ikuTiled;

//==============================================================================================
// Objects
//==============================================================================================
//Bell
public class BellZen {

	// Model
	public ikuBody bodyBell = new ikuBody();
	public ikuBody bodyBatoc = new ikuBody();
	protected Settings settings = new Settings();

	// Sound
	protected ikuSound bang;

	// Variabili
	private String nameCollisionBell;
	/**
	 * These hold the same strings passed as names to _create, and postSolve compares them with
	 * each body's user data.
	 */
	private String nameCollisionBatoc;

	// Constructors
	// --------------------------------------------------------------------------------------------
	public BellZen(World world, ikuTiled _map, String bellName, String batocName, Sound soundBell, Sound Cigolio, TextureAtlas texture,
			BodyEditorLoader BodyBell) {
		ikuActor actorBell = new ikuActor();
		actorBell = _map._getActor(bellName);
		float _x = actorBell.x;
		// The body size comes from the actor size: an actor 100 high puts the bell 50 above the
		// actor's y, with a width of 65.
		float _y = actorBell.y + actorBell.height / 2f;
		float _width = actorBell.height * 0.65f;
		bodyBell._create(world, BodyDef.BodyType.DynamicBody, "bellzen.json", "bellzen", "bell".concat(actorBell.name), "bellzen", _x, _y, 0, _width,
				settings.cat_bell, settings.msk_bell, 1f, 1f, 0.1f, texture, BodyBell);
		bodyBell._rotate(-90f);

		ikuActor actorBatoc = new ikuActor();
		actorBatoc = _map._getActor(batocName);
		// The striker sits two and a half actor widths right of the actor and half its height
		// lower; an actor 80 high gives it a width of 10.
		_x = actorBatoc.x + actorBatoc.width * 2.5f;
		_y = actorBatoc.y - actorBatoc.height / 2f;
		_width = (actorBatoc.height * 0.25f) / 2;
		bodyBatoc._create(world, BodyDef.BodyType.DynamicBody, "bellzen.json", "batoczen", "batoczen".concat(actorBatoc.name), "wood2", _x, _y, 0, _width,
				settings.cat_bell_batoc, settings.msk_bell_batoc, 0.1f, 0.1f, 0.1f, texture, BodyBell);
		bodyBatoc._update();

		nameCollisionBell = "bell".concat(actorBell.name);
		nameCollisionBatoc = "batoczen".concat(actorBatoc.name);

		bang = new ikuSound(soundBell);

	}

	// Draw
	// --------------------------------------------------------------------------------------------
	public void _update(SpriteBatch sb) {
		bodyBell._update();
		bodyBell._draw(sb);
		bodyBatoc._update();
		bodyBatoc._draw(sb);
	}

	
	public Body _GetBodyBell() {
		return bodyBell.modelBody;
	}
	
	public Body _GetBodyBatoc() {
		return bodyBatoc.modelBody;
	}

	
	// Collision postSolve
	// --------------------------------------------------------------------------------------------
	public void postSolve(Contact contact, ContactImpulse contactImpulse) {

		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		// Plays only for impulses above 0.1. Both bodies in the contact must carry non-null user
		// data, or toString throws. Box2D chooses which body is A, so bell and log match either way.
		if (((bodyA.getUserData().toString().trim().equals(nameCollisionBell.trim()) && bodyB.getUserData().toString().trim().equals(nameCollisionBatoc.trim())) ||
			 (bodyA.getUserData().toString().trim().equals(nameCollisionBatoc.trim()) && bodyB.getUserData().toString().trim().equals(nameCollisionBell.trim()))) &&
			 contactImpulse.getNormalImpulses()[0] > 0.1f) {
			// The first normal impulse sets the volume, so an impulse of 2500 plays at 0.25.
			_suona(contactImpulse.getNormalImpulses()[0]);
		}

	}
	//Method interno postSolve per gestire la 
	//collisione bell-batoc
	public void collisioneBellBatoc(float force) {
		_suona(force);
	}

	public void _suona(float forza) {
		// Divides by 10000, so a force of 5000 plays at 0.5; both collisioneBellBatoc and
		// postSolve come through here.
		bang._play(forza / 10000f);
	}

	
	// ** Stop sound **
	// --------------------------------------------------------------------------------------------
	public void stopAllSound() {
		bang._stop();
	}

}

/*
 * Builds a physics bell from a tiled-map actor: always a bell body, and for every type but hammer
 * also a bodyAsse welded to it and a bodyBatoc hinged to bodyAsse by a motorised, angle-limited
 * revolute joint; the rope type also welds a ruota circle to the bell. The constructor picks atlas
 * region names and material values by belltype, then creates bodies and joints in that order,
 * since each joint needs both bodies. Each frame the owner calls one of the update methods, which
 * step and draw the bodies, refresh the public velocity, turn and angle readouts and count down
 * the ringing filter. Contact callbacks reach controllContact or the postSolve variants, which
 * match bodies by user data against nameCollisionBatoc and play the bang sound.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuBody;
import com.bralevio.bellringer.ikulibs.ikuCircle;
import com.bralevio.bellringer.ikulibs.ikuSound;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class Bell {


	/**
	 * Chooses the preset in the constructor; elettric makes the bell kinematic, and hammer creates
	 * only the bell body with no joints or bang sound.
	 */
	public enum belltype{
		big, small, rope, ropeBatoc, elettric, hammer;
	}

	public ikuBody bodyBell = new ikuBody();
	public ikuBody bodyBatoc = new ikuBody();
	public ikuBody bodyAsse = new ikuBody();
	protected ikuBody bodyBloccoBatoc = new ikuBody();
	public ikuCircle ruota = new ikuCircle();

	protected WeldJointDef jAsseBell = new WeldJointDef();
	protected WeldJointDef jRuotaBell = new WeldJointDef();
	protected WeldJointDef jBloccoBatoc = new WeldJointDef();
	protected RevoluteJointDef jBatocBloccoBatoc = new RevoluteJointDef();
	
	protected Settings settings = new Settings();


	/**
	 * Scratch values shared by _getVelocity and _batocAtCenter, so each call overwrites what the
	 * other left.
	 */
	float CVel;
	float CVel1;

	/**
	 * Updated only when the bell passes within 2 degrees of a whole turn, so it keeps the angular
	 * speed from the last pass, rounded to two decimals.
	 */
	public float getVelocity = 0;
	public float getAngolo = 0;
	int nGiri;
	public int numeroGiri = 0;

	public float xIni = 0;
	public float yIni = 0;
	public float angoloIni = 0;

	public float getVelocityBatoc = 0;
	public String nameCollisionBatoc = "";
	public String nameCollisionAsse = "";

	/**
	 * Ringing gate for _suona: 1 blocks further rings until _update has counted more than
	 * settings.FiltroRintocco frames; with a filter of 10 it reopens on the eleventh update.
	 */
	protected float RintoccoOn = 0;
	protected float FiltroRintoccoConta = 0;


	protected boolean cigolio_start = false;
	public boolean enableCigola = false;
	public boolean enableCigolaOnBell = false;
	public boolean batocAtCenter = false;
	

	private BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
	/**
	 * Track one batoc contact in controllContact so that only one sound plays between a begin and
	 * an end.
	 */
	private boolean contactOn = false;
	private boolean postOn = false;
	
	private float imp0;
	private float imp1;
	float impulseMax = 0;

	int mt = 0;

	private float bell_density = 0;
	private float bell_friction = 0;
	private float bell_restitution = 0;
	private float batoc_density = 0;
	private float batoc_friction = 0;
	private float batoc_restitution = 0;

	private float rapportoVolumeSuono = 0;

	protected World world;
	protected ikuTiled ikutiled;
	ikuActor actor;
	private RevoluteJoint jBatocBloccoBatocMem;


	protected ikuSound bang;
	protected ikuSound cigola;



	public void _beginContact(Contact contact){
		controllContact(contact,null,"begin");
	}

	public void _endContact(Contact contact){
		controllContact(contact,null,"end");
	}

	public void _postSolve(Contact contact, ContactImpulse impulse){
		controllContact(contact,impulse,"post");
	}
	public void _preSolve(Contact contact){
	}



	
	/**
	 * A begin sets contactOn; the first post with an impulse plays the sound and sets postOn;
	 * later posts are ignored; an end clears both only when both are set, so an end without a post
	 * leaves contactOn set.
	 */
	public void controllContact (Contact contact, ContactImpulse impulse, String ColType){

		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

			// Bodies are matched by the trimmed text of their user data, which is the name given
			// to _create in the constructor.
			if (bodyA.getUserData().toString().trim().equals(nameCollisionBatoc.trim())||bodyB.getUserData().toString().trim().equals(nameCollisionBatoc.trim())){
				
				if (ColType == "end" && contactOn && postOn){
					contactOn=false;
					postOn=false;
				}else if (postOn && ColType == "post"){
					// impulse already handled for this contact
				}else {
					
					if (ColType == "begin" && !contactOn){
						contactOn = true;
					}else {
						if (ColType == "post" && impulse!=null){
							postOn = true;
							// The larger of the two tangent impulses is passed on, but
							// _suonaNoFiltro plays at volume 1 whatever value it receives.
							imp0 = Math.abs(impulse.getTangentImpulses()[0]);
							imp1 = Math.abs(impulse.getTangentImpulses()[1]);
							impulseMax = Math.max(imp0,imp1);
							if (impulseMax>=0){
								_suonaNoFiltro(impulseMax);
							}
						}
					}

				}
			}
		}
	
	
	/**
	 * ResBat becomes the motor torque of the batoc joint and CigolaOnBell decides whether the
	 * cigola sound exists.
	 */
	public Bell(World World,ikuTiled tiled,String ActorName,boolean CigolaOnBell,float ResBat,Sound SoundBell,Sound Cigolio,TextureAtlas textureBell, BodyEditorLoader BodyBell, belltype bt){
		
		
		String bt_bell = "";
		String bt_batoc = "";
		rapportoVolumeSuono=0.1f;
		
		// big, rope and ropeBatoc share identical values; hammer leaves the batoc values at 0
		// because it never creates a batoc body.
		if (bt==belltype.big){
			bt_bell = "bell";
			bt_batoc = "batoc";
			bell_density = 2.0f;
			bell_friction = 1.0f;
			bell_restitution = 1.0f;
			batoc_density = 0.05f;
			batoc_friction = 1.0f;
			batoc_restitution = 1.0f;
		}
		if (bt==belltype.small){
			bt_bell = "bellsmall";
			bt_batoc = "batocsmall";
			bell_density = 1.0f;
			bell_friction = 1.0f;
			bell_restitution = 0.5f;
			batoc_density = 0.1f;
			batoc_friction = 1.0f;
			batoc_restitution = 0.5f;
		}
		if (bt==belltype.hammer){
			bt_bell = "bellsmall";
			bt_batoc = "batocsmall";
			bell_density = 100.0f;
			bell_friction = 1.0f;
			bell_restitution = 1.0f;
		}
		if (bt==belltype.rope){
			bt_bell = "bell";
			bt_batoc = "batoc";
			bell_density = 2.0f;
			bell_friction = 1.0f;
			bell_restitution = 1.0f;
			batoc_density = 0.05f;
			batoc_friction = 1.0f;
			batoc_restitution = 1.0f;
		}
		if (bt==belltype.ropeBatoc){
			bt_bell = "bell";
			bt_batoc = "batoc";
			bell_density = 2.0f;
			bell_friction = 1.0f;
			bell_restitution = 1.0f;
			batoc_density = 0.05f;
			batoc_friction = 1.0f;
			batoc_restitution = 1.0f;
		}
		if (bt==belltype.elettric){
			bt_bell = "bellelettric";
			bt_batoc = "batoc";
			bodyType = BodyDef.BodyType.KinematicBody;
			bell_density = 0.3f;
			bell_friction = 0.0f;
			bell_restitution = 0.0f;
			batoc_density = 0.1f;
			batoc_friction = 0.0f;
			batoc_restitution = 0.0f;
		}



		world = World;
		ikutiled = tiled;
		
		actor = new ikuActor();
		// The actor from the map replaces the fresh one; with a height of 200 the body origin sits
		// 100 above actor.y and altezza is 130.
		actor = tiled._getActor(ActorName);
		
		float x = actor.x;
		float y = actor.y + actor.height/2.0f;
		float altezza = actor.height * 0.65f;
		
		
		// These names become body user data; an actor named b1 yields batocb1, which
		// controllContact and the postSolve methods look for.
		nameCollisionBatoc = "batoc".concat(actor.name);
		nameCollisionAsse = "asse".concat(actor.name);
		
		bodyBell._create(world,
				bodyType,
				"bell.json", bt_bell, "bell".concat(actor.name), bt_bell,
				x,y,0,altezza,
				settings.cat_bell,settings.msk_bell,
				bell_density,bell_friction,bell_restitution,
				textureBell,BodyBell);

		
		if (bt!=belltype.hammer){
		
			bodyAsse._create(world,BodyDef.BodyType.DynamicBody, "bell.json", "asse", nameCollisionAsse, "asse",
				x,y,0,altezza,
				settings.cat_bell_asse,settings.msk_bell_asse,
				0.5f,1f,0f,
				textureBell,BodyBell);

			// Created 100 units below the bell origin; the revolute joint made later pulls it to
			// its anchor.
			bodyBatoc._create(world,BodyDef.BodyType.DynamicBody, "bell.json", bt_batoc, nameCollisionBatoc, bt_batoc,
				x,y-100,0,altezza,
				settings.cat_bell_batoc,settings.msk_bell_batoc,
				batoc_density,batoc_friction,batoc_restitution,
				textureBell,BodyBell);
			
			_enableBullet();
		}
		
		if (bt==belltype.rope) {
			
			// Placed at bodyAsse's position, which exists here because rope is not hammer.
			ruota._create(world, "ruota", bodyAsse._x, bodyAsse._y, 30, 0, BodyDef.BodyType.DynamicBody, "ruota",
					(short) 64, (short) 64, 0.01f, 0, 0, textureBell);
			
			jRuotaBell.bodyA = ruota.modelBody;
			jRuotaBell.localAnchorA.x = 0;
			jRuotaBell.localAnchorA.y = 0;
			jRuotaBell.bodyB = bodyBell.modelBody;
			jRuotaBell.localAnchorB.x = 0;
			jRuotaBell.localAnchorB.y = 0;
			world.createJoint(jRuotaBell);
		}

		
	if (bt!=belltype.hammer){

		
		// Welds bodyAsse to the bell with bodyAsse's anchor 3 units down its local y axis, so the
		// two swing as one.
		jAsseBell.bodyA = bodyAsse.modelBody;
		jAsseBell.localAnchorA.x = 0;
		jAsseBell.localAnchorA.y = -3;
		jAsseBell.bodyB = bodyBell.modelBody;
		jAsseBell.localAnchorB.x = 0;
		jAsseBell.localAnchorB.y = 0;;
		world.createJoint(jAsseBell);
		
		

		// The batoc hangs from a point on bodyAsse 0.2 of the bell width below its origin, and
		// from 1% of its own sprite height.
		jBatocBloccoBatoc.bodyA=bodyAsse.modelBody;
		jBatocBloccoBatoc.localAnchorA.x=0;
		jBatocBloccoBatoc.localAnchorA.y=-0.2f*bodyBell._width;
				
		jBatocBloccoBatoc.bodyB=bodyBatoc.modelBody;
		jBatocBloccoBatoc.localAnchorB.x=0;
		jBatocBloccoBatoc.localAnchorB.y=bodyBatoc.modelSprite.getHeight()*0.01f;
		
		// A motor at speed 0 with torque ResBat brakes the batoc's swing, while the limits keep it
		// within 36 degrees either side.
		jBatocBloccoBatoc.maxMotorTorque=ResBat;
		jBatocBloccoBatoc.motorSpeed=0.0f;
		jBatocBloccoBatoc.enableMotor=true;
		jBatocBloccoBatoc.lowerAngle=(float)Math.toRadians(-36);
		jBatocBloccoBatoc.upperAngle=(float)Math.toRadians(36);
		jBatocBloccoBatoc.enableLimit=true;
		// Kept so _setResistenzaBatoc can change the torque on the live joint.
		jBatocBloccoBatocMem= (RevoluteJoint)world.createJoint(jBatocBloccoBatoc);
				

		// Only non-hammer bells get a bang sound.
		bang = new ikuSound(SoundBell);
			
	}
		
		enableCigola = CigolaOnBell;
		enableCigolaOnBell = CigolaOnBell;
		

		// cigola exists only when CigolaOnBell is true; _getVelocity checks enableCigolaOnBell
		// before stopping it.
		if (enableCigolaOnBell)cigola = new ikuSound(Cigolio);



	}


	/**
	 * The wheel is drawn first, then _update draws the batoc and the bell over it.
	 */
	public void _updateRuota(SpriteBatch spriteBatch){
		ruota._update();
		ruota._draw(spriteBatch);
		_update(spriteBatch);
	}
	public void _updateAsse(SpriteBatch spriteBatch){
		bodyAsse._update();
		bodyAsse._draw(spriteBatch);
		_update(spriteBatch);
	}
	
	public void _update(SpriteBatch spriteBatch){
	
		
		bodyBatoc._update();
		bodyBatoc._draw(spriteBatch);
		
		
		bodyBell._update();
		bodyBell._draw(spriteBatch);
		
		this._getVelocity();
		
		// Advances the ringing gate opened by _suona.
		if (RintoccoOn ==1){
			FiltroRintoccoConta++;
			if (FiltroRintoccoConta>settings.FiltroRintocco){
				RintoccoOn = 0;
				FiltroRintoccoConta = 0;
			}
		}
		
		this._getVelocityBatoc();
		
		this._getAngolo();
		
	}
	
	public void _updateHammer(SpriteBatch spriteBatch){
		bodyBell._update();
		bodyBell._draw(spriteBatch);
	}
	
	/**
	 * Reduces the angle to the nearest whole turn: 719 degrees gives nGiri 2 and CVel1 -1, inside
	 * 2 degrees, so getVelocity updates; 725 gives CVel1 5 and keeps the old value.
	 */
	public void _getVelocity(){
		CVel =bodyBell.modelBody.getAngle()*MathUtils.radiansToDegrees;
		nGiri = Math.round(CVel/360);
		numeroGiri = Math.abs(nGiri);
		CVel1 = CVel-(nGiri*360);
		if (CVel1>-2 && CVel1<2) {
			getVelocity=Math.round(Math.abs(bodyBell.modelBody.getAngularVelocity())*100)/100f;
		}
		
		// While enabled the creak follows the absolute angular speed; otherwise a bell that has
		// the sound stops its loop.
		if (enableCigola){
			cigola(Math.abs(bodyBell.modelBody.getAngularVelocity()));
		}else{
			if (enableCigolaOnBell){
				cigola._playMyLoopStop();
			}
			
		}
		
	}
	
	/**
	 * Same whole-turn reduction as _getVelocity, applied to the batoc: 361 degrees gives 1 and
	 * counts as centred.
	 */
	public boolean _batocAtCenter(){
		CVel =bodyBatoc.modelBody.getAngle()*MathUtils.radiansToDegrees;
		CVel1 = CVel-(Math.round(CVel/360)*360);
		if (CVel1>-2 && CVel1<2) {
			batocAtCenter=true;
		}else{
			batocAtCenter=false;
		}
		return batocAtCenter;
	}
	
	
	public float _getVelocityBatoc(){
		getVelocityBatoc=Math.round(Math.abs(bodyBatoc.modelBody.getAngularVelocity())*100)/100f;
		return getVelocityBatoc;
	}
	
	
	/**
	 * Volume scales with force: an impulse of 5 plays at 0.5, and only while the gate is open.
	 */
	public void _suona (float f){
		if (RintoccoOn==0){
			bang._play(rapportoVolumeSuono*f);
			RintoccoOn=1;	
		}
	}
	
	public void _suonaNoFiltro (float f){
		bang._play(1);
	}
	
	/**
	 * Both calls get 0.3 times the speed, so 2 rad/s gives 0.6.
	 */
	public void cigola (float velocita){
		
		cigola._playMyLoop(velocita*0.3f);
		cigola._setVolume(velocita*0.3f);
		
	}
	

	public void _applicaForzaBatoccolo(float f){
		// The impulse is negated, so a positive f turns the batoc clockwise.
		bodyBatoc.modelBody.applyAngularImpulse(-1f*f, true);
	}
	
	/**
	 * Clears only spin; _togliVelocitaBatoccolo also clears linear motion.
	 */
	public void _togliForzaBatoccolo(){
		bodyBatoc.modelBody.setAngularVelocity(0);
	}
	
	public void _batocapplyForceToCenter(Vector2 f){
		bodyBatoc.modelBody.applyForceToCenter(f, true);
	}
	public void _batocGravityScale(float f){
		bodyBatoc.modelBody.setGravityScale(f);	
	}
	
	public void _togliVelocitaBatoccolo(){
		bodyBatoc.modelBody.setAngularVelocity(0);
		bodyBatoc.modelBody.setLinearVelocity(0,0);
	}
	
	public void stopAllSound(){
		if (cigola != null) cigola._stop();
		bang._stop();
	}

	/**
	 * Filtered ringing path: only a first normal impulse above 0.2 on a batoc contact reaches
	 * _suona.
	 */
	public void postSolve(Contact contact, ContactImpulse impulse)
	{

		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();


			
			if (bodyA.getUserData().toString().trim().equals(nameCollisionBatoc.trim())||bodyB.getUserData().toString().trim().equals(nameCollisionBatoc.trim())){
				if (impulse.getNormalImpulses()[0]>0.2f){
					collisioneBellBatoc(impulse.getNormalImpulses()[0]);}
			}
		
}

	
	public void collisioneBellBatoc (float forzaCollisione){
		
		_suona(forzaCollisione);
		
	}

	
	/**
	 * Not reduced to one turn, so 370 degrees returns 370.
	 */
	public float _getAngolo(){
		getAngolo=Math.abs((float)Math.toDegrees(bodyBell.modelBody.getAngle()));
		return getAngolo;
	}
	
	public float _getAngoloNoAbs(){
		return (float)Math.toDegrees(bodyBell.modelBody.getAngle());
	}


	/**
	 * Same test as postSolve but bypasses the ringing gate and plays at full volume.
	 */
	public void postSolveNoFiltro(Contact contact, ContactImpulse impulse)
	{


		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		if (bodyA.getUserData().toString().trim().equals(nameCollisionBatoc.trim())||bodyB.getUserData().toString().trim().equals(nameCollisionBatoc.trim())){
			if (impulse.getNormalImpulses()[0]>0.2f){
				collisioneBellBatocNoFiltro(impulse.getNormalImpulses()[0]);
			}
		}
	}


	public void collisioneBellBatocNoFiltro (float forzaCollisione){
		
		_suonaNoFiltro(forzaCollisione);
		
	}

	/**
	 * Higher values make the batoc harder to swing.
	 */
	public void _setResistenzaBatoc(float resistenza){
		jBatocBloccoBatocMem.setMaxMotorTorque(resistenza);
	
	}
	
	/**
	 * The constructor calls this for non-hammer bells and BellElettric calls it again after
	 * construction.
	 */
	public void _enableBullet(){
		bodyBatoc._enableBullet();
		bodyBell._enableBullet();
	}

}

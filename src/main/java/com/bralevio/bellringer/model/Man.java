/*
 * Builds a jointed figure out of Box2D bodies (head, torso, upper and lower arm, two thighs, two
 * shins and two feet), draws it each frame, plays a shout sound and changes some joint and
 * collision settings at run time. There are two constructors. The first places each part at a
 * fixed offset from xIni/yIni and joins the parts with fixed anchors. The second spawns every part
 * at a tiled actor's position and scales them all by its height, then calls createJoin, which
 * moves each child onto its parent and joins them from parent to child. The RevoluteJoint handles
 * kept by either constructor are what _feetDxEnableLimit uses later, so a constructor must run
 * before that method.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuBody;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuSound;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class Man {
	/**
	 * Each Man builds its own Settings. Its cat_man/msk_man pair is given to every part at
	 * creation, and its cat_man_gamba/msk_man_gamba pair is swapped in by the collision methods
	 * below.
	 */
	Settings settings = new Settings();
	
	protected ikuBody bodyTesta = new ikuBody();
	protected ikuPolygon bodyBraccio = new ikuPolygon();
	public ikuPolygon bodyCorpo = new ikuPolygon();
	protected ikuPolygon bodyGambaSxUp = new ikuPolygon();
	protected ikuPolygon bodyGambaSxDw = new ikuPolygon();
	protected ikuPolygon bodyGambaDxUp = new ikuPolygon();
	protected ikuPolygon bodyGambaDxDw= new ikuPolygon();
	protected ikuPolygon bodyBloccoGamb = new ikuPolygon();
	
	public ikuBody bodyFeetDx = new ikuBody();
	public ikuBody bodyFeetSx = new ikuBody();
	protected ikuBody corpo = new ikuBody();
	public ikuBody braccio_up = new ikuBody();
	public ikuBody braccio_dw = new ikuBody();
	protected ikuBody gamba_dx_up = new ikuBody();
	protected ikuBody gamba_dx_dw = new ikuBody();
	protected ikuBody gamba_sx_up = new ikuBody();
	protected ikuBody gamba_sx_dw = new ikuBody();
	

	protected ikuPolygon bodyTraveBassa2 = new ikuPolygon();
	
	
	/**
	 * Joint definitions are kept as fields and filled in by whichever constructor runs. Each one
	 * is passed to world.createJoint exactly once.
	 */
	protected RevoluteJointDef jBraccioCorpo = new RevoluteJointDef();
	protected RevoluteJointDef jBraccioUpDw = new RevoluteJointDef();
	protected RevoluteJointDef jCorpoGambaSxUp = new RevoluteJointDef();
	protected RevoluteJointDef jCorpoGambaDxUp = new RevoluteJointDef();
	protected RevoluteJointDef jGupGdwSx = new RevoluteJointDef();
	protected RevoluteJointDef jGupGdwDx = new RevoluteJointDef();
	protected RevoluteJointDef jTestaCorpo = new RevoluteJointDef();
	protected RevoluteJointDef jFeetDx = new RevoluteJointDef();
	protected RevoluteJointDef jFeetSx = new RevoluteJointDef();
	protected RevoluteJointDef jmantrave = new RevoluteJointDef();
	/**
	 * Handles to created joints, kept so limits can be changed at run time. Only the shoulder,
	 * elbow, feet and head joints keep one. The first constructor leaves jFeetSxRun null.
	 */
	protected RevoluteJoint jBraccioCorpoRun = null;
	protected RevoluteJoint jBraccioUpDwRun = null;
	protected RevoluteJoint jFeetDxRun = null;
	protected RevoluteJoint jFeetSxRun = null;
	protected RevoluteJoint jTestaCorpoRun = null;
	
	/**
	 * Spawn pose used only by the first constructor; the second takes its position from the tiled
	 * actor.
	 */
	public float xIni = -2.0f; 
	public float yIni = 17.5f;
	public float angoloIni = 0.0f;
	public float altezza = 8.0f;
	
	/**
	 * Kept so createJoin can create joints after the bodies exist.
	 */
	World world;
	protected ikuSound urlo;
	
	protected ikuTiled ikutiled;
	
	




/**
 * Places each part straight below xIni/yIni at a hand-tuned offset and joins the parts inline. It
 * passes null for the atlas and loader, so each part gets an image file name instead of an atlas
 * region name.
 */
public Man(World world) {
	this.world = world;

	
	/*
	 * Creo corpi
	 */
	bodyTesta._create(world, BodyType.DynamicBody, "testa.json", "testa", "testa", "testa.png",xIni, yIni,angoloIni, 1.0f, settings.cat_man, settings.msk_man, 0.01f, 0.0f, 0.0f, null, null);
	// Vertical offsets from yIni are: torso -0.15, upper arm -0.6, lower arm -1.8, thighs -2.2,
	// shins -3.5 and feet 0. With yIni 17.5 the shins start at y 14.0, while the feet start at the
	// head's height until the joints pull them down.
	corpo._create(world, BodyType.DynamicBody, "man.json", "corpo", "corpo", "man_corpo.png",xIni, (yIni-0.15f), angoloIni, 2.5f, settings.cat_man, settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	braccio_dw._create(world, BodyType.DynamicBody, "man.json","braccio_dw","braccio_dw", "man_bracciodw.png", xIni,(yIni-1.8f), angoloIni, 3.0f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	braccio_up._create(world, BodyType.DynamicBody, "man.json","braccio_up","braccio_up", "man_braccioup.png", xIni,(yIni-0.6f), angoloIni, 3.0f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	// Both feet use the same "feet" shape and the same feet_dx.png image. Only the name passed as
	// the fifth argument differs.
	bodyFeetDx._create(world, BodyType.DynamicBody, "man.json","feet","feetDx", "feet_dx.png", xIni, (yIni), angoloIni, 1f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	bodyFeetSx._create(world, BodyType.DynamicBody, "man.json","feet","feetSx", "feet_dx.png", xIni, (yIni), angoloIni, 1f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	
	gamba_dx_up._create(world, BodyType.DynamicBody, "man.json","gamba_up","gamba_dx_up", "man_gambaup.png", xIni, (yIni-2.2f), angoloIni, 1.75f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	gamba_dx_dw._create(world, BodyType.DynamicBody, "man.json","gamba_dw","gamba_dx_dw", "man_gambadw.png", xIni, (yIni-3.5f), angoloIni, 1.75f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	gamba_sx_up._create(world, BodyType.DynamicBody, "man.json","gamba_up","gamba_sx_up", "man_gambaup.png", xIni, (yIni-2.2f), angoloIni, 1.75f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);
	gamba_sx_dw._create(world, BodyType.DynamicBody, "man.json","gamba_dw","gamba_sx_dw", "man_gambadw.png", xIni, (yIni-3.5f), angoloIni, 1.75f, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, null, null);

	/*
	 * creo rivoluta testa corpo
	 */
	jTestaCorpo.bodyA = corpo.modelBody;
	// Head and torso are pinned at both body origins, and the tilt is limited to ±10°, about
	// ±0.1745 rad.
	jTestaCorpo.localAnchorA.x = 0;
	jTestaCorpo.localAnchorA.y  = 0;
	jTestaCorpo.bodyB = bodyTesta.modelBody;
	jTestaCorpo.localAnchorB.x = 0;
	jTestaCorpo.localAnchorB.y = 0;
	jTestaCorpo.collideConnected = false;
	jTestaCorpo.enableLimit = true;
	jTestaCorpo.lowerAngle = -10 * MathUtils.degreesToRadians;
	jTestaCorpo.upperAngle = 10 * MathUtils.degreesToRadians;
	jTestaCorpoRun = (RevoluteJoint) this.world.createJoint(jTestaCorpo);
	
	/*
	 * creo rivoluta braccio corpo
	 */
	jBraccioCorpo.bodyA = corpo.modelBody;
	// The shoulder sits 0.3 below the torso origin. The motor has speed 0 and max torque 0.5, so
	// in Box2D it acts as joint friction and resists swinging up to that torque.
	jBraccioCorpo.localAnchorA.x = 0;
	jBraccioCorpo.localAnchorA.y  = -(0.3f) ;
	jBraccioCorpo.bodyB = braccio_up.modelBody;
	jBraccioCorpo.localAnchorB.x = 0;
	jBraccioCorpo.localAnchorB.y = -0;
	jBraccioCorpo.collideConnected = false;
	jBraccioCorpo.enableLimit = true;
	jBraccioCorpo.lowerAngle = 0 * MathUtils.degreesToRadians;
	jBraccioCorpo.upperAngle = 180 * MathUtils.degreesToRadians;
	jBraccioCorpo.maxMotorTorque = 0.5f;
	jBraccioCorpo.motorSpeed = 0.0f;
	jBraccioCorpo.enableMotor = true;
	jBraccioCorpoRun = (RevoluteJoint) this.world.createJoint(jBraccioCorpo);
	
	/*
	 * creo rivoluta braccio_dw con braccio_up 
	 */
	jBraccioUpDw.bodyA = braccio_up.modelBody;
	jBraccioUpDw.localAnchorA.x = 0;
	// The elbow anchor is 2.0 above the upper arm's lower sprite edge. For example, a sprite 3.0
	// tall puts it at y = -1.0.
	jBraccioUpDw.localAnchorA.y  = -(braccio_up.modelSprite.getHeight() ) + 2.0f;
	jBraccioUpDw.bodyB = braccio_dw.modelBody;
	jBraccioUpDw.localAnchorB.x = 0; 
	jBraccioUpDw.localAnchorB.y = 0;
	jBraccioUpDw.collideConnected = false;
	// With the limit off, the angles below are not applied; only the zero-speed motor (torque 2.0)
	// holds the elbow.
	jBraccioUpDw.enableLimit = false;
	jBraccioUpDw.lowerAngle = 0 * MathUtils.degreesToRadians;
	jBraccioUpDw.upperAngle = -160 * MathUtils.degreesToRadians;
	jBraccioUpDw.maxMotorTorque = 2.0f;
	jBraccioUpDw.motorSpeed = 0.0f;
	jBraccioUpDw.enableMotor = true;
	jBraccioUpDwRun = (RevoluteJoint) this.world.createJoint(jBraccioUpDw);
	
	/*
	 * creo joint tra corpo e gamba_sx_up
	 */
	jCorpoGambaSxUp.bodyA = corpo.modelBody;
	jCorpoGambaSxUp.localAnchorA.x = 0.2f;
	// The hip sits 0.2 right of the torso origin and 0.2 above the torso sprite's bottom. With a
	// sprite height of 2.5 that is y = -2.3.
	jCorpoGambaSxUp.localAnchorA.y  = -corpo.modelSprite.getHeight() + 0.2f;
	jCorpoGambaSxUp.bodyB = gamba_sx_up.modelBody;
	jCorpoGambaSxUp.localAnchorB.x = 0;
	jCorpoGambaSxUp.localAnchorB.y = 0;
	jCorpoGambaSxUp.collideConnected = false;
	jCorpoGambaSxUp.enableLimit = true;
	jCorpoGambaSxUp.lowerAngle = 0 * MathUtils.degreesToRadians;
	jCorpoGambaSxUp.upperAngle = 90 * MathUtils.degreesToRadians;
	jCorpoGambaSxUp.maxMotorTorque = 2.0f;
	jCorpoGambaSxUp.motorSpeed = 0.0f;
	jCorpoGambaSxUp.enableMotor = true;
	// No handle is kept for the hip and knee joints, so their limits cannot be changed after
	// creation.
	this.world.createJoint(jCorpoGambaSxUp);

	/*
	 * creo joint tra corpo e gamba_dx_up
	 */
	jCorpoGambaDxUp.bodyA = corpo.modelBody;
	jCorpoGambaDxUp.localAnchorA.x = 0.2f;
	jCorpoGambaDxUp.localAnchorA.y  = -corpo.modelSprite.getHeight() + 0.2f;
	jCorpoGambaDxUp.bodyB = gamba_dx_up.modelBody;
	jCorpoGambaDxUp.localAnchorB.x = 0;
	jCorpoGambaDxUp.localAnchorB.y = 0;
	jCorpoGambaDxUp.collideConnected = false;
	jCorpoGambaDxUp.enableLimit = true;
	jCorpoGambaDxUp.lowerAngle = 0 * MathUtils.degreesToRadians;
	// The right hip bends up to 130° against 90° for the left, and it has no motor.
	jCorpoGambaDxUp.upperAngle = 130 * MathUtils.degreesToRadians;
	this.world.createJoint(jCorpoGambaDxUp);

	
	/*
	 * creo joint tra gamba_sx_up e gamba_sx_dw
	 */
	jGupGdwSx.bodyA = gamba_sx_up.modelBody;
	jGupGdwSx.localAnchorA.x = 0;
	jGupGdwSx.localAnchorA.y  = -gamba_sx_up.modelSprite.getHeight() + 0.4f;
	jGupGdwSx.bodyB = gamba_sx_dw.modelBody;
	jGupGdwSx.localAnchorB.x = 0;
	jGupGdwSx.localAnchorB.y = 0;
	jGupGdwSx.collideConnected = false;
	jGupGdwSx.enableLimit = true;
	jGupGdwSx.lowerAngle = -100 * MathUtils.degreesToRadians;
	jGupGdwSx.upperAngle = 0 * MathUtils.degreesToRadians;
	// The motor is disabled, so this torque and speed have no effect on the knee.
	jGupGdwSx.maxMotorTorque = -2.0f;
	jGupGdwSx.motorSpeed = 0.0f;
	jGupGdwSx.enableMotor = false;
	this.world.createJoint(jGupGdwSx);

	
	/*
	 * creo joint tra gamba_dx_up e gamba_dx_dw
	 */
	jGupGdwDx.bodyA = gamba_dx_up.modelBody;
	jGupGdwDx.localAnchorA.x = 0;
	jGupGdwDx.localAnchorA.y  = -gamba_dx_up.modelSprite.getHeight() + 0.4f;
	jGupGdwDx.bodyB = gamba_dx_dw.modelBody;
	jGupGdwDx.localAnchorB.x = 0;
	jGupGdwDx.localAnchorB.y = 0;
	jGupGdwDx.collideConnected = false;
	jGupGdwDx.enableLimit = true;
	jGupGdwDx.lowerAngle = -140 * MathUtils.degreesToRadians;
	// -0.2 is already in radians (about -11.5°) and is not converted from degrees like the lower
	// bound.
	jGupGdwDx.upperAngle = -0.2f;
	this.world.createJoint(jGupGdwDx);

	/*
	 * creo joint tra gamba_sx_dw e feet
	 */
	jFeetSx.bodyA = gamba_sx_dw.modelBody;
	jFeetSx.localAnchorA.x = 0;
	// The ankle is 0.7 above the shin sprite's bottom edge.
	jFeetSx.localAnchorA.y  = -gamba_sx_dw.modelSprite.getHeight() + 0.7f;
	jFeetSx.bodyB = bodyFeetSx.modelBody;
	jFeetSx.localAnchorB.x = 0;
	jFeetSx.localAnchorB.y = 0;
	jFeetSx.collideConnected = false;
	jFeetSx.enableLimit = true;
	jFeetSx.lowerAngle = -20 * MathUtils.degreesToRadians;
	jFeetSx.upperAngle = 40 * MathUtils.degreesToRadians;
	this.world.createJoint(jFeetSx);

	
	/*
	 * creo joint tra gamba_dx_dw e feet
	 */
	jFeetDx.bodyA = gamba_dx_dw.modelBody;
	jFeetDx.localAnchorA.x = 0;
	jFeetDx.localAnchorA.y  = -gamba_dx_dw.modelSprite.getHeight() + 0.7f;
	jFeetDx.bodyB = bodyFeetDx.modelBody;
	jFeetDx.localAnchorB.x = 0;
	jFeetDx.localAnchorB.y = 0;
	jFeetDx.collideConnected = false;
	// The right ankle swings freely until _feetDxEnableLimit turns the limit on through
	// jFeetDxRun, which then uses the angles stored here.
	jFeetDx.enableLimit = false;
	jFeetDx.lowerAngle = -100 * MathUtils.degreesToRadians;
	jFeetDx.upperAngle = -110 * MathUtils.degreesToRadians;
	jFeetDxRun = (RevoluteJoint) this.world.createJoint(jFeetDx);
	
	// This constructor loads the shout from a file name; the other one wraps a Sound that is
	// passed in.
	urlo =  new ikuSound("urlo.mp3");
}

/**
 * Reads the named actor from ikutiled and creates all ten parts at that actor's x,y. Their final
 * places come from createJoin, which positions each child relative to its parent.
 */
public Man(World world,ikuTiled ikutiled,String ActorName,Sound soundUrlo,TextureAtlas atlas,BodyEditorLoader loader) {
	
	this.world = world;
	this.ikutiled = ikutiled;
	
	ikuActor actor = new ikuActor();
	
	// The actor returned here replaces the one created just above.
	actor = ikutiled._getActor(ActorName);
	
	float x= actor.x; 
	float y=actor.y;
	
	// Every part is created at 65% of the actor's height. For example, an actor 10 tall gives a
	// size of 6.5. This local hides the altezza field, which stays 8.0.
	float altezza = 0.65f * actor.height;
	/*
	 * Creo corpi
	 */
	bodyTesta._create(world, BodyType.DynamicBody, "man_new.json", "testa", "testa", "man_testa",x, y,0.0f, altezza, settings.cat_man, settings.msk_man, 0.01f, 0.0f, 0.0f, atlas, loader);
	corpo._create(world, BodyType.DynamicBody, "man_new.json", "corpo", "corpo", "man_corpo",x, y, 0.0f, altezza, settings.cat_man, settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	// The lower arm starts turned 90°; createJoin sets the same angle again when it places the
	// arm.
	braccio_dw._create(world, BodyType.DynamicBody, "man_new.json","braccio_dw","braccio_dw", "man_braccio_dw", x,y, 90 * MathUtils.degreesToRadians, altezza, settings.cat_man,settings.msk_man, 0.1f, 0.1f, 0.0f, atlas, loader);
	braccio_up._create(world, BodyType.DynamicBody, "man_new.json","braccio_up","braccio_up", "man_braccio_up", x,y, 0.0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	gamba_dx_up._create(world, BodyType.DynamicBody, "man_new.json","gamba_up","gamba_dx_up", "man_gamba_up", x, y, 0.0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	gamba_dx_dw._create(world, BodyType.DynamicBody, "man_new.json","gamba_dw","gamba_dx_dw", "man_gamba_dw", x, y, 0.0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	gamba_sx_up._create(world, BodyType.DynamicBody, "man_new.json","gamba_up","gamba_sx_up", "man_gamba_up", x, y, 0.0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	gamba_sx_dw._create(world, BodyType.DynamicBody, "man_new.json","gamba_dw","gamba_sx_dw", "man_gamba_dw", x, y, 0.0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
	// The right foot passes 1.0f where the left foot passes 0.1f; otherwise the two feet are
	// created alike.
	bodyFeetDx._create(world, BodyType.DynamicBody, "man_new.json","scarpa","feetDx", "man_scarpa", x, y, 0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 1.0f, 0.0f, atlas, loader);
	bodyFeetSx._create(world, BodyType.DynamicBody, "man_new.json","scarpa","feetSx", "man_scarpa", x, y, 0f, altezza, settings.cat_man,settings.msk_man, 0.01f, 0.1f, 0.0f, atlas, loader);
		
	/*
	 * creo giunti
	 */
	createJoin();
	
	/*
	 * carico audio
	 */
	urlo = new ikuSound(soundUrlo);
}

/**
 * For each joint, createJoin first moves the child body with setTransform, using its parent's
 * current position and sprite size, and then creates the joint. Parents are handled before
 * children (head and torso, legs down to the feet, then the arm), because each placement reads the
 * position its parent has just been given. Reordering these blocks would place parts from stale
 * positions.
 */
protected void createJoin() {
	
	/*
	 * Creo joint Corpo / Testa
	 */
	
		corpo.modelBody.setTransform(bodyTesta.modelBody.getPosition().x, bodyTesta.modelBody.getPosition().y, 0);
		
		// The torso has just been moved onto the head. The head anchor is 5% of the head sprite
		// height below its origin, so a head 2.0 tall gives -0.1.
		this.jTestaCorpo.bodyA = corpo.modelBody;
		jTestaCorpo.localAnchorA.x = 0;
		jTestaCorpo.localAnchorA.y  = 0;
		jTestaCorpo.bodyB = bodyTesta.modelBody;
		jTestaCorpo.localAnchorB.x = 0;
		jTestaCorpo.localAnchorB.y = -bodyTesta.modelSprite.getHeight() * 0.05f;
		jTestaCorpo.collideConnected = false;
		jTestaCorpo.enableLimit = true;
		// The head may tilt from -20° to 10° here, against ±10° in the first constructor.
		jTestaCorpo.lowerAngle = -20 * MathUtils.degreesToRadians;
		jTestaCorpo.upperAngle = 10 * MathUtils.degreesToRadians;
		
		jTestaCorpoRun = (RevoluteJoint) world.createJoint(jTestaCorpo);
		
	 
		
   /*
	  * Creo joint Corpo / gamba_sx_up
	*/
		gamba_sx_up.modelBody.setTransform(corpo.modelBody.getPosition().x, corpo.modelBody.getPosition().y - corpo.modelSprite.getHeight()*0.5f, 90*MathUtils.degreesToRadians);
		
		// The hip is half the torso's sprite height below the torso origin; a torso 4.0 tall gives
		// y = -2.0. The thigh was placed at the same depth just above, turned 90°.
		jCorpoGambaSxUp.bodyA = corpo.modelBody;
		jCorpoGambaSxUp.localAnchorA.x = 0;
		jCorpoGambaSxUp.localAnchorA.y  = -corpo.modelSprite.getHeight()*0.5f;
		jCorpoGambaSxUp.bodyB = gamba_sx_up.modelBody;
		// This -2 is fixed and does not scale with the actor height, unlike the sprite-based
		// anchors.
		jCorpoGambaSxUp.localAnchorB.x = -2;
		jCorpoGambaSxUp.localAnchorB.y = 0;
		jCorpoGambaSxUp.collideConnected = false;
		jCorpoGambaSxUp.enableLimit = true;
		jCorpoGambaSxUp.lowerAngle = 0 * MathUtils.degreesToRadians;
		jCorpoGambaSxUp.upperAngle = 90 * MathUtils.degreesToRadians;
		jCorpoGambaSxUp.maxMotorTorque = 2.0f;
		jCorpoGambaSxUp.motorSpeed = 0.0f;
		// The motor is off here, while the first constructor had the left-hip motor on.
		jCorpoGambaSxUp.enableMotor = false;
		world.createJoint(jCorpoGambaSxUp);  
		
		/*
		 * Crio joint gamba_sx_up / gamba_sx_dw
		 */
	
		gamba_sx_dw.modelBody.setTransform(gamba_sx_up.modelBody.getPosition().x, gamba_sx_up.modelBody.getPosition().y - gamba_sx_up.modelSprite.getHeight()*0.35f, -90*MathUtils.degreesToRadians);
		
		jGupGdwSx.bodyA = gamba_sx_up.modelBody;
		jGupGdwSx.localAnchorA.x = 0;
		// The knee is 35% of the thigh sprite height down from the thigh origin; the shin was
		// moved to the same depth before this.
		jGupGdwSx.localAnchorA.y  = -gamba_sx_up.modelSprite.getHeight()*0.35f ;
		jGupGdwSx.bodyB = gamba_sx_dw.modelBody;
		jGupGdwSx.localAnchorB.x = 0;
		jGupGdwSx.localAnchorB.y = 0;
		jGupGdwSx.collideConnected = false;
		jGupGdwSx.enableLimit = true;
		jGupGdwSx.lowerAngle = -100 * MathUtils.degreesToRadians;
		jGupGdwSx.upperAngle = 0 * MathUtils.degreesToRadians;
		jGupGdwSx.maxMotorTorque = -2.0f;
		jGupGdwSx.motorSpeed = 0.0f;
		jGupGdwSx.enableMotor = false;
		world.createJoint(jGupGdwSx);
		
			
		/*
		 * Creo joint gamba_sx_dw / feetSx
		 
		 */
		
		bodyFeetSx.modelBody.setTransform(gamba_sx_dw.modelBody.getPosition().x, gamba_sx_dw.modelBody.getPosition().y - gamba_sx_dw.modelSprite.getHeight()*0.32f, 0*MathUtils.degreesToRadians);
		
		jFeetSx.bodyA = gamba_sx_dw.modelBody;
		jFeetSx.localAnchorA.x = 0;
		// The ankle is 32% down the shin. The foot's own anchor is offset by 5% of its width, so a
		// foot 2.0 wide hinges 0.1 from its origin.
		jFeetSx.localAnchorA.y  = -gamba_sx_dw.modelSprite.getHeight()*0.32f ;
		jFeetSx.bodyB = bodyFeetSx.modelBody;
		jFeetSx.localAnchorB.x = bodyFeetSx.modelSprite.getWidth()*0.05f;
		jFeetSx.localAnchorB.y = 0;
		jFeetSx.collideConnected = false;
		// The left foot limit stays off. _feetDxEnableLimit only turns on limits for the right
		// foot, head and shoulder.
		jFeetSx.enableLimit = false;
		jFeetSx.lowerAngle = -10 * MathUtils.degreesToRadians;
		jFeetSx.upperAngle = 10 * MathUtils.degreesToRadians;
		
		// This constructor path keeps a handle for the left foot, which the first constructor does
		// not.
		jFeetSxRun = (RevoluteJoint) world.createJoint(jFeetSx);
		
		// Creo joint tra corpo e gamba_dx_up
		gamba_dx_up.modelBody.setTransform(corpo.modelBody.getPosition().x, corpo.modelBody.getPosition().y - corpo.modelSprite.getHeight()*0.5f, 0*MathUtils.degreesToRadians);
		
		// This is the same as the left hip, except the thigh starts at angle 0 instead of 90° and
		// the upper limit is 120°.
		jCorpoGambaDxUp.bodyA = corpo.modelBody;
		jCorpoGambaDxUp.localAnchorA.x = 0;
		jCorpoGambaDxUp.localAnchorA.y  = -corpo.modelSprite.getHeight()*0.5f;
		jCorpoGambaDxUp.bodyB = gamba_dx_up.modelBody;
		jCorpoGambaDxUp.localAnchorB.x = -2;
		jCorpoGambaDxUp.localAnchorB.y = 0;
		jCorpoGambaDxUp.collideConnected = false;
		jCorpoGambaDxUp.enableLimit = true;
		jCorpoGambaDxUp.lowerAngle = 0 * MathUtils.degreesToRadians;
		jCorpoGambaDxUp.upperAngle = 120 * MathUtils.degreesToRadians;
		jCorpoGambaDxUp.maxMotorTorque = 2.0f;
		jCorpoGambaDxUp.motorSpeed = 0.0f;
		jCorpoGambaDxUp.enableMotor = false; 
		world.createJoint(jCorpoGambaDxUp);
		
	
		// Crio joint gamba_dx_up / gamba_dx_dw
		gamba_dx_dw.modelBody.setTransform(gamba_dx_up.modelBody.getPosition().x, gamba_dx_up.modelBody.getPosition().y - gamba_dx_up.modelSprite.getHeight()*0.35f, 0*MathUtils.degreesToRadians);
		
		jGupGdwDx.bodyA = gamba_dx_up.modelBody;
		jGupGdwDx.localAnchorA.x = 0;
		// The right knee anchor reads gamba_sx_up's sprite height, so resizing the left thigh also
		// moves this anchor.
		jGupGdwDx.localAnchorA.y  = -gamba_sx_up.modelSprite.getHeight()*0.35f ;
		jGupGdwDx.bodyB = gamba_dx_dw.modelBody;
		jGupGdwDx.localAnchorB.x = 0;
		jGupGdwDx.localAnchorB.y = 0;
		jGupGdwDx.collideConnected = false;
		jGupGdwDx.enableLimit = true;
		jGupGdwDx.lowerAngle = -100  * MathUtils.degreesToRadians;
		jGupGdwDx.upperAngle = 0 * MathUtils.degreesToRadians;
		jGupGdwDx.maxMotorTorque = -2.0f;
		jGupGdwDx.motorSpeed = 0.0f;
		jGupGdwDx.enableMotor = false;
		world.createJoint(jGupGdwDx); 
			
		/*
		 * Creo joint gamba_dx_dw / feetDx
		 
		 */
		
		bodyFeetDx.modelBody.setTransform(gamba_dx_dw.modelBody.getPosition().x, gamba_dx_dw.modelBody.getPosition().y - gamba_dx_dw.modelSprite.getHeight()*0.32f, 0*MathUtils.degreesToRadians);
		
		jFeetDx.bodyA = gamba_dx_dw.modelBody;
		jFeetDx.localAnchorA.x = 0;
		// The right ankle reads the left shin's height and the left foot's width for its anchors.
		jFeetDx.localAnchorA.y  = -gamba_sx_dw.modelSprite.getHeight()*0.32f ;
		jFeetDx.bodyB = bodyFeetDx.modelBody;
		jFeetDx.localAnchorB.x = bodyFeetSx.modelSprite.getWidth()*0.05f;
		jFeetDx.localAnchorB.y = 0;
		jFeetDx.collideConnected = false;
		// With the limit off the foot swings freely. _feetDxEnableLimit later applies the ±20°
		// range set here.
		jFeetDx.enableLimit = false;
		jFeetDx.lowerAngle = -20 * MathUtils.degreesToRadians;
		jFeetDx.upperAngle = 20 * MathUtils.degreesToRadians;
		
		jFeetDxRun = (RevoluteJoint) world.createJoint(jFeetDx);
		
		/*
		 * Creo joint corpo / braccio_up
						 */
				
				
		braccio_up.modelBody.setTransform(corpo.modelBody.getPosition().x, corpo.modelBody.getPosition().y - corpo.modelSprite.getHeight()*0.1f, 0*MathUtils.degreesToRadians);
		
		// The shoulder is 10% of the torso sprite height below the torso origin, which matches
		// where braccio_up was just placed.
		jBraccioCorpo.bodyA = corpo.modelBody;
		jBraccioCorpo.localAnchorA.x = 0;
		jBraccioCorpo.localAnchorA.y  = -corpo.modelSprite.getHeight()*0.1f;
		jBraccioCorpo.bodyB = braccio_up.modelBody;
		jBraccioCorpo.localAnchorB.x = 0;
		jBraccioCorpo.localAnchorB.y = 0;
		jBraccioCorpo.collideConnected = false;
		// The shoulder limit starts off. _feetDxEnableLimit enables the 0..180° range later
		// through jBraccioCorpoRun.
		jBraccioCorpo.enableLimit = false;
		jBraccioCorpo.lowerAngle = 0 * MathUtils.degreesToRadians;
		jBraccioCorpo.upperAngle = 180 * MathUtils.degreesToRadians;
		// The handle is kept so _feetDxEnableLimit can switch on the 0..180° range.
		jBraccioCorpoRun = (RevoluteJoint) world.createJoint(jBraccioCorpo);
		
		/*
		 * Creo joint braccio_up / braccio_dw
		
		 */
		
		braccio_dw.modelBody.setTransform(braccio_up.modelBody.getPosition().x, braccio_up.modelBody.getPosition().y - braccio_up.modelSprite.getHeight() * 0.25f, 90*MathUtils.degreesToRadians);
		
		// The elbow is a quarter of the upper-arm sprite height down, and the lower arm is placed
		// there at 90°.
		jBraccioUpDw.bodyA = braccio_up.modelBody;
		jBraccioUpDw.localAnchorA.x = 0;
		jBraccioUpDw.localAnchorA.y  = -braccio_up.modelSprite.getHeight()*0.25f;
		jBraccioUpDw.bodyB = braccio_dw.modelBody;
		jBraccioUpDw.localAnchorB.x = 0;
		jBraccioUpDw.localAnchorB.y = 0;
		jBraccioUpDw.collideConnected = false;
		jBraccioUpDw.enableLimit = true; 
		jBraccioUpDw.lowerAngle = 0 * MathUtils.degreesToRadians;
		jBraccioUpDw.upperAngle = 180 * MathUtils.degreesToRadians;
		// No handle is kept here, so after the second constructor jBraccioUpDwRun stays null.
		world.createJoint(jBraccioUpDw);   
		
		
		
		
}


/**
 * Each part first calls _update and then _draw into the same batch, so parts drawn later cover
 * earlier ones. In this order the arm is drawn last, over the torso, and the feet are drawn over
 * the shins.
 */
public void _update(SpriteBatch batch) {
	/*
	 * Disegno il body dell' uomo
	 */
	bodyTesta._update();
	bodyTesta._draw(batch);
	
	gamba_sx_up._update();
	gamba_sx_up._draw(batch);
	gamba_sx_dw._update();
	gamba_sx_dw._draw(batch);
	gamba_dx_dw._update();
	gamba_dx_dw._draw(batch);
	gamba_dx_up._update();
	gamba_dx_up._draw(batch);
	
	corpo._update();
	corpo._draw(batch);
	
	bodyFeetSx._update();
	bodyFeetSx._draw(batch);
	bodyFeetDx._update();
	bodyFeetDx._draw(batch);
	
	braccio_up._update();
	braccio_up._draw(batch);
	braccio_dw._update();
	braccio_dw._draw(batch);
	
	
}

/**
 * This uses the same per-part steps as _update but draws the feet right after the head, so the
 * legs, torso and arm all cover the feet.
 */
public void _update1(SpriteBatch batch) {
	/*
	 * Disegno il body dell' uomo
	 */
	bodyTesta._update();
	bodyTesta._draw(batch);
	bodyFeetSx._update();
	bodyFeetSx._draw(batch);
	bodyFeetDx._update();
	bodyFeetDx._draw(batch);
	
	gamba_sx_up._update();
	gamba_sx_up._draw(batch);
	gamba_sx_dw._update();
	gamba_sx_dw._draw(batch);
	gamba_dx_dw._update();
	gamba_dx_dw._draw(batch);
	gamba_dx_up._update();
	gamba_dx_up._draw(batch);
	
	corpo._update();
	corpo._draw(batch);
	braccio_up._update();
	braccio_up._draw(batch);
	braccio_dw._update();
	braccio_dw._draw(batch);
	
	
}

public void _urla() {
	// faccio urlare l' avatar
	urlo._play(1f);
	
}

/**
 * The right foot always moves to the cat_man_gamba/msk_man_gamba pair. The right shin joins it
 * only when Difficolta is above 0, so at Difficolta 0 only the foot changes.
 */
public void _setCollision() {
	
	bodyFeetDx._setFilter(settings.cat_man_gamba, settings.msk_man_gamba);
	// se la difficolta è superiore al livello 0 , attivo le collisioni anche per gamba_dx_dw
	if (settings.Difficolta > 0) {
		
		gamba_dx_dw._setFilter(settings.cat_man_gamba, settings.msk_man_gamba);
		
	}
	
	
}

public void _CollisionFeetDX_ON() {
	  // Restores the same category and mask pair that _setCollision gives the right foot.
	  bodyFeetDx._setFilter(settings.cat_man_gamba, settings.msk_man_gamba);
}
public void _CollisionFeetDX_OFF() {
	  // Keeps the category but passes mask 0. In Box2D a zero mask matches no category, so once
	  // this is applied as the fixture mask the foot collides with nothing.
	  bodyFeetDx._setFilter(settings.cat_man_gamba, (short)0);
}

/**
 * Needs the joint handles of the right foot, head and shoulder, which both constructors set.
 */
public void _feetDxEnableLimit() {
	
	// riporto piede dx e testa all' angolo iniziale e riattivo i limiti dei giunti
	bodyFeetDx.modelBody.setTransform(bodyFeetDx.modelBody.getPosition().x, bodyFeetDx.modelBody.getPosition().y, 0*MathUtils.degreesToRadians);
	// Only the angle is reset; position is passed back unchanged. Both bodies return to 0 rad
	// before their limits come back on.
	bodyTesta.modelBody.setTransform(bodyTesta.modelBody.getPosition().x, bodyTesta.modelBody.getPosition().y, 0*MathUtils.degreesToRadians);
	
	// The ranges enabled here are those stored when each joint was made. For example, the right
	// foot gets ±20° with the second constructor and -100°..-110° with the first.
	jFeetDxRun.enableLimit(true);
	jTestaCorpoRun.enableLimit(true);
    // With the first constructor the shoulder limit was already on, so this call changes nothing
    // for it.
    jBraccioCorpoRun.enableLimit(true);
	
}


public void _piegaBraccio(float forza) {
	
	
	// The torque is the negative of forza, and the true argument wakes the body. For example,
	// forza 5 gives -5, which in Box2D turns the upper arm clockwise around the shoulder.
	braccio_up.modelBody.applyTorque(-1 * forza,true);
}



}

/*
 * Builds the Box2D joints that tie the rope, the man's arm and feet, the bell and the Accrocco
 * bodies to the Background beams. Each method fills a joint definition field and passes it to
 * world.createJoint. Three joints are also kept as handles so _cadutaMan can destroy them, which
 * requires _createCordaMan, _createTraveGamba and _createPiedeCerchio to have run first.
 * _setPiedeCerchio later rebuilds the foot joint from its kept definition.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bralevio.bellringer.Settings;

public class ModelJoin
{
	protected World world;
	
	// TRAVE -- CORDA
	protected RevoluteJointDef jTraveCorda = new RevoluteJointDef();
	
	// CORDA -- BRACCIO
	protected RevoluteJointDef jCordaBraccio = new RevoluteJointDef();
	public Joint jCordaBraccioRun = null;  
	
	// TRAVE -- CAMPANA
	protected RevoluteJointDef jTraveCampana = new RevoluteJointDef();
	protected RevoluteJointDef jTraveCampanaSx = new RevoluteJointDef();
	protected RevoluteJointDef jTraveCampanaDx = new RevoluteJointDef();
	
	// TRAVE -- ACCROCCO
	protected PrismaticJointDef jTraveAccrocco = new PrismaticJointDef();
	
	// TRAVE -- GAMBA
	protected RevoluteJointDef jTraveGamba = new RevoluteJointDef();
	protected Joint jTraveGambaRun = null;
	
	// PIEDE -- CERCHIO
	public RevoluteJointDef jPiedeCerchio = new RevoluteJointDef();
	public RevoluteJoint jPiedeCerchioRun = null;  
	
	
	protected Man man;
	
	protected Settings settings = new Settings();  
	
	public ModelJoin(World world)
    {
		this.world = world;
    }
	
	
	public void _createTraveCorda(Background objBackground,Rope objRope)
	{
		// initialize sets both bodies and the reference angle from their current orientations. The
		// anchors it derives from the world origin are then replaced by the local values below.
		jTraveCorda.initialize(objBackground.bodyTrave.modelBody, objRope.rope.modelBody, new Vector2(0, 0));
		jTraveCorda.localAnchorA.x = 0;
		jTraveCorda.localAnchorA.y = 0;
		jTraveCorda.localAnchorB.x = 0;
		// The pivot sits on the rope at 27% of its sprite height above its body origin; for
		// example, a 10-unit sprite hangs from 2.7 units up.
		jTraveCorda.localAnchorB.y = objRope.rope.modelSprite.getHeight()*0.27f;
		// A motor held at speed 0 with a torque cap of 10 works as joint friction, damping the
		// rope's swing without driving it, inside limits of ±20°, about ±0.349 rad.
		jTraveCorda.maxMotorTorque = 10f;
		jTraveCorda.motorSpeed  = 0;
		jTraveCorda.enableMotor = true;
		jTraveCorda.lowerAngle = -20 * MathUtils.degreesToRadians;
		jTraveCorda.upperAngle = 20 * MathUtils.degreesToRadians;
		jTraveCorda.enableLimit = true;
		jTraveCorda.collideConnected = false;
		world.createJoint(jTraveCorda);
	}
	
	public void _createCordaMan(Man objMan,Rope objRope)
	{
		jCordaBraccio.bodyA = objRope.rope.modelBody;
		jCordaBraccio.localAnchorA.x = 0;
		jCordaBraccio.localAnchorA.y = 0;
		jCordaBraccio.bodyB = objMan.braccio_dw.modelBody;
		jCordaBraccio.localAnchorB.x = -objMan.braccio_dw.modelSprite.getWidth()*0.03f;
		jCordaBraccio.localAnchorB.y = -objMan.braccio_dw.modelSprite.getHeight()*0.15f;
		jCordaBraccio.collideConnected = false;
		
		// The handle is kept for _cadutaMan, which also uses it as its guard.
		jCordaBraccioRun = world.createJoint(jCordaBraccio);
		
		man = objMan;
	}
	

	
	public void _createTraveCampana(Bell objBell,Background objBackground)
	{
		jTraveCampana.bodyA  = objBackground.bodyTraveBassa.modelBody;
		jTraveCampana.localAnchorA.x = 0;
		jTraveCampana.localAnchorA.y = 0;
		jTraveCampana.bodyB  = objBell.bodyBell.modelBody;
		jTraveCampana.localAnchorB.x = 0;
		jTraveCampana.localAnchorB.y = 0;
		// A zero-speed motor capped at settings.BellResistenza gives the bell a fixed resistance
		// to swinging, and no angle limit is set.
		jTraveCampana.maxMotorTorque = settings.BellResistenza;
		jTraveCampana.motorSpeed = 0;
		jTraveCampana.enableMotor = true;
		world.createJoint(jTraveCampana);
	}
	
	public void _createTraveCampanaElettric(BellElettric objBell,Background objBackground)
	{
		// This method reuses the jTraveCampana definition of _createTraveCampana, and each joint
		// is built from the values the definition holds at call time.
		jTraveCampana.bodyA  = objBackground.bodyTraveBassa2.modelBody;
		jTraveCampana.localAnchorA.x = 0;
		jTraveCampana.localAnchorA.y = 0;
		jTraveCampana.bodyB  = objBell._GetBodyBell();
		jTraveCampana.localAnchorB.x = 0;
		jTraveCampana.localAnchorB.y = 0;
		jTraveCampana.maxMotorTorque = settings.BellResistenza;
		jTraveCampana.motorSpeed = 0;
		jTraveCampana.enableMotor = true;
		world.createJoint(jTraveCampana);
	}
	
	public void _createTraveCampanaSx(Bell objBell,Background objBackground,float resistenza)
	{
		jTraveCampanaSx.bodyA  = objBackground.bodyTraveBassa2.modelBody;
		// The value equals bell x minus beam x, which puts the pivot at the bell's x when the beam
		// is unrotated, 5 units below the beam origin. For example, a beam at 10 and a bell at 7
		// give -3.
		jTraveCampanaSx.localAnchorA.x = -(objBackground.bodyTraveBassa2._x - objBell.bodyBell._x);
		jTraveCampanaSx.localAnchorA.y = -5;
		jTraveCampanaSx.bodyB  = objBell.bodyBell.modelBody;
		jTraveCampanaSx.localAnchorB.x = 0;
		jTraveCampanaSx.localAnchorB.y = 0;
		jTraveCampanaSx.motorSpeed = 0;
		// resistenza caps a zero-speed motor, so larger values make the bell harder to swing
		// within the ±40° limit.
		jTraveCampanaSx.maxMotorTorque = resistenza;
		jTraveCampanaSx.motorSpeed = 0;
		jTraveCampanaSx.enableMotor = true;
		jTraveCampanaSx.upperAngle = 40 * MathUtils.degreesToRadians;
		jTraveCampanaSx.lowerAngle = -40 * MathUtils.degreesToRadians;
		jTraveCampanaSx.enableLimit = true;
		world.createJoint(jTraveCampanaSx);
	}
	
	public void _createTraveCampanaDx(Bell objBell,Background objBackground,float resistenza)
	{
		jTraveCampanaDx.bodyA  = objBackground.bodyTraveBassa2.modelBody;
		jTraveCampanaDx.localAnchorA.x = -(objBackground.bodyTraveBassa2._x - objBell.bodyBell._x);
		jTraveCampanaDx.localAnchorA.y = -5;
		jTraveCampanaDx.bodyB  = objBell.bodyBell.modelBody;
		jTraveCampanaDx.localAnchorB.x = 0;
		jTraveCampanaDx.localAnchorB.y = 0;
		jTraveCampanaDx.motorSpeed = 0;
		jTraveCampanaDx.maxMotorTorque = resistenza;
		jTraveCampanaDx.motorSpeed = 0;
		jTraveCampanaDx.enableMotor = true;
		jTraveCampanaDx.upperAngle = 40 * MathUtils.degreesToRadians;
		jTraveCampanaDx.lowerAngle = -40 * MathUtils.degreesToRadians;
		jTraveCampanaDx.enableLimit = true;
		world.createJoint(jTraveCampanaDx);
	}
	
	public void _createTraveAccrocco(Accrocco objAccrocco,Background objBackground)
	{
		// The axis (0, 1) lets the Accrocco body slide only along the beam's local vertical.
		jTraveAccrocco.initialize(objBackground.bodyTraveBassa.modelBody, objAccrocco.bodyBloccoCerchio.modelBody, new Vector2(0, 0), new Vector2(0, 1));
		jTraveAccrocco.localAnchorA.x = 0;
		jTraveAccrocco.localAnchorA.y = 0;
		jTraveAccrocco.localAnchorB.x = 0;
		jTraveAccrocco.localAnchorB.y = 0;
		jTraveAccrocco.lowerTranslation = -5;
		// Travel runs from 5 units below the anchor up to half the sprite width; a sprite 4 units
		// wide gives -5 to 2.
		jTraveAccrocco.upperTranslation = objAccrocco.bodyBloccoCerchio.modelSprite.getWidth()*0.5f;
		jTraveAccrocco.enableLimit = true;
		jTraveAccrocco.collideConnected = false;
		world.createJoint(jTraveAccrocco);
	}
	
	/* TRAVE BASSA - GAMBA */
	public void _createTraveGamba(Man objMan,Background objBackground)
	{
		jTraveGamba.bodyA = objMan.bodyFeetSx.modelBody;
		jTraveGamba.localAnchorA.x = 0;
		jTraveGamba.localAnchorA.y = 0;
		jTraveGamba.bodyB  = objBackground.bodyTraveBassa.modelBody;
		// The beam anchor sits left by 60% of the foot sprite's width and up by the beam sprite's
		// height.
		jTraveGamba.localAnchorB.x = -objMan.bodyFeetSx.modelSprite.getWidth()*0.60f;
		jTraveGamba.localAnchorB.y = objBackground.bodyTraveBassa.modelSprite.getHeight();
		jTraveGamba.collideConnected = false;
		// Equal limits of 0 with the limit on hold the foot at a fixed angle to the beam, so the
		// joint acts as a rigid pin.
		jTraveGamba.lowerAngle = 0;
		jTraveGamba.upperAngle = 0;
		jTraveGamba.enableLimit = true;
		
		jTraveGambaRun = world.createJoint(jTraveGamba);
		
	}
	
	
	/* CERCHIO -- PIEDE */
	public void _createPiedeCerchio(Man objMan,Accrocco objAccrocco)
	{
		jPiedeCerchio.bodyA = objAccrocco.bodyC.modelBody; 
		jPiedeCerchio.localAnchorA.x = objAccrocco.bodyC.modelSprite.getWidth()* 0.5f;
		jPiedeCerchio.localAnchorA.y = 0;
		jPiedeCerchio.bodyB = objMan.bodyFeetDx.modelBody; 
		jPiedeCerchio.localAnchorB.x = 0;
		jPiedeCerchio.localAnchorB.y = -objMan.bodyFeetDx.modelSprite.getHeight()*0.1f;
		jPiedeCerchio.collideConnected = false;
		jPiedeCerchio.lowerAngle = 0;
		jPiedeCerchio.upperAngle = 0;
		// With the limit off, the zero bounds are unused and the foot turns freely about a point
		// half the sprite width right of the circle's origin.
		jPiedeCerchio.enableLimit = false;
		jPiedeCerchioRun = (RevoluteJoint)world.createJoint(jPiedeCerchio); 
	}
	
	public void _setPiedeCerchio()
	{
		// The joint is rebuilt from jPiedeCerchio, which still holds the bodies and anchors from
		// _createPiedeCerchio, and only while the handle is null, so repeated calls add no second
		// joint.
		if (jPiedeCerchioRun == null)
		{
			jPiedeCerchioRun = (RevoluteJoint)world.createJoint(jPiedeCerchio);
		}
	}
	
	/* annulla JOIN*/
	public void _cadutaMan()
	{
		// Once the handles are cleared below, further calls do nothing. The other two handles are
		// destroyed unchecked, so they must exist whenever this one does.
		if (jCordaBraccioRun!=null)
		{
		Gdx.app.log("test", "collisione gamba _1:");
		
		world.destroyJoint(jCordaBraccioRun);
		world.destroyJoint(jTraveGambaRun);
		world.destroyJoint(jPiedeCerchioRun);
		
		jCordaBraccioRun = null;
		jTraveGambaRun = null;
		jPiedeCerchioRun = null;
		
		man._urla();
		}
		
	}

}

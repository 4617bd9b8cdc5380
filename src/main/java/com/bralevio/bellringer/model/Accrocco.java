/*
 * Builds a circle and a block at a bell's position, pins them together at their shared centre with
 * a limited revolute joint, and steers the circle's turning. _riposiziona lifts the block and
 * pulls the circle back toward its starting angle, while _update refreshes both models every frame
 * and draws them only on request.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuCircle;
import com.bralevio.bellringer.ikulibs.ikuPolygon;

public class Accrocco {
	
	protected ikuCircle bodyC = new ikuCircle();
	protected ikuPolygon bodyBloccoCerchio = new ikuPolygon();
	protected RevoluteJointDef jCerchioBlocco = new RevoluteJointDef();
	protected Settings settings = new Settings();
	protected float angolo;
		
	public Accrocco(World world,Bell b,TextureAtlas texture){
		float x = b.bodyBell.modelBody.getPosition().x;
        float y = b.bodyBell.modelBody.getPosition().y;
        // Both bodies are sized from the bell sprite: a sprite 4 units wide gives 0.6.
        float dimensioni = b.bodyBell.modelSprite.getWidth() * 0.15f;
        
        bodyC._create(world, "cerchio", x,y,dimensioni, 90.0f*MathUtils.degreesToRadians , 
				      BodyDef.BodyType.DynamicBody,"cerchio", settings.cat_background, settings.msk_background, 0.01f,0, 0, texture);
        
        bodyBloccoCerchio._create(world, "bcerchio", x,y, dimensioni, dimensioni, false,"cerchio", settings.cat_background, settings.msk_background, 0.01f,0, 0, texture);     
                
        jCerchioBlocco.bodyA = bodyC.modelBody;
        jCerchioBlocco.localAnchorA.x = 0.0f;
        jCerchioBlocco.localAnchorA.y = 0.0f;
        
        jCerchioBlocco.bodyB = bodyBloccoCerchio.modelBody;
        jCerchioBlocco.localAnchorB.x = 0.0f;
        jCerchioBlocco.localAnchorB.y = 0.0f;
        
        // The two bodies are created at the same point, so their fixtures overlap; this keeps the
        // joined pair from colliding with each other.
        jCerchioBlocco.collideConnected = false;
        jCerchioBlocco.lowerAngle = -3.4906585f; // -200 degrees
        jCerchioBlocco.upperAngle = 0.34906584f; //  20 degrees
        jCerchioBlocco.enableLimit = true;
        
        world.createJoint(jCerchioBlocco);
	}
	
	/**
	 * Both models are updated whatever visualizza says; the flag only controls drawing.
	 */
	public void _update(SpriteBatch batch, boolean visualizza){
		bodyC._update(); //Update del modello
		bodyBloccoCerchio._update(); //Update del modello 
		if (visualizza){ //Visualizza
			bodyC._draw(batch);
			bodyBloccoCerchio._draw(batch);
		}
	}
	
	/**
	 * Lifts the block first, then reads the angle. Past 15 degrees either way it applies a torque
	 * opposite to the angle, so a reading of 40 with rate k gets torque -40k. Within 15 degrees it
	 * zeroes the spin so the circle stops turning.
	 */
	public void _riposiziona(boolean Collisione){
		//Valutare se riposizionare in posizione neutra o chiedere al modello
		if (Collisione){
			this._portaInAlto(settings.velRitornoInAltoCollisione); //Tirare il cerchio su
		} else {
			this._portaInAlto(settings.velRitornoInAlto); //Tirare il cerchio su			
 		}		
		angolo = this._getAngolo(); //Recupera angolo
		if (Math.abs(angolo) > 15){
			if (Collisione){
				bodyC.modelBody.applyTorque(angolo * -1.0f * settings.velRitornoInPosizioneCollisione, true);
			} else {
				bodyC.modelBody.applyTorque(angolo * -1.0f * settings.velRitornoInPosizione, true);
			}			
		} else {
			this._frena();
		}
	}
	
	public void _applyTorque(float forza){
		bodyC.modelBody.applyTorque(forza, true);
	}
	
	/**
	 * Subtracting 90 makes the 90-degree value given at creation read as 0; a body angle of 1.0
	 * radian reads about -32.7.
	 */
	public float _getAngolo(){
		return (bodyC.modelBody.getAngle() * MathUtils.radiansToDegrees - 90.0f);
	}
	
	public void _portaInAlto(float forza){
		bodyBloccoCerchio.modelBody.applyForceToCenter(0.0f, forza, true);
	}
	
	public void _frena(){
		bodyC.modelBody.setAngularVelocity(0);
	}
}

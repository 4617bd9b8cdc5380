/*
 * Wraps a Bell of type elettric, whose kinematic bell body is turned by an ikuTweenMove instead of
 * physics forces, while contact callbacks pass straight through to the Bell. _SetRotation and
 * _SetRotationClock load a list of rotation steps into the tween and set the batoc joint torque.
 * _moveToON, _moveToOff and _moveLoop start playback, and _render advances the tween and writes
 * its rotation into the bell body before updating the Bell. Every torque is scaled by rapporto,
 * which comes from ResBat.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.ikuGui.ikuTweenMove;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class BellElettric {

	public boolean statusContact = false;
	public boolean statusPost = false;
	private Bell bell;
	
	private ikuTweenMove bellMove;
	
	/**
	 * Set by _moveToON and _moveToOff and narrowed by _isOff.
	 */
	private boolean isOff = true;
	
	
	private float rapporto = 0;
	
	public BellElettric (World world, ikuTiled tiled,String ActorName,Sound SoundBell,Sound BellCigola,TextureAtlas texture, BodyEditorLoader loader,float ResBat){
		
		// Scales torques to ResBat: 800 gives 1, 400 gives 0.5, so a 700 entry becomes 350.
		rapporto = (ResBat/800);
		
		// CigolaOnBell is passed false, so this Bell never creates a cigola sound.
		bell = new Bell(world, tiled,ActorName,false,ResBat,SoundBell,BellCigola,texture,loader,Bell.belltype.elettric);
		bell._enableBullet();
		
		// The tween starts from the bell's current signed angle.
		bellMove = new ikuTweenMove("bringer_game.atlas", "piu", new Vector3(0,0,0), 0, bell._getAngoloNoAbs());

	}
	
	public void _preSolve(Contact contact){
		bell._preSolve(contact);
	}
	
	public void _beginContact(Contact contact){
		bell._beginContact(contact);
	}
	
	public void _endContact(Contact contact){
		bell._endContact(contact);
	}
	
	public void _postSolve(Contact contact, ContactImpulse impulse){
		bell._postSolve(contact, impulse);
	}
	
	public void _render(SpriteBatch spriteBatch){
		// The body is repositioned only while the tween runs, at bodyBell's stored _x and _y with
		// y raised by 5.
		if (bellMove.isrun()) {
			bellMove.update();
			bell.bodyBell.modelBody.setTransform(bell.bodyBell._x,bell.bodyBell._y+5, bellMove.getRotation());
		}
		bell._update(spriteBatch);
	}
	
	public void _moveto(){
		bell.bodyBell.modelBody.setTransform(bell.bodyBell._x,bell.bodyBell._y+5, bellMove.getRotation());
	}
	
	public void _StopAllSound(){
		bell.stopAllSound();
	}
	
	public Body _GetBodyBell(){
		return bell.bodyBell.modelBody;
	}
	
	public void _EnableCigola(boolean b){
		bell.enableCigola = b;
	}
	
	/**
	 * gradi is truncated, so only whole multiples of 5 from 40 to 180 match a case; 90 with ResBat
	 * 800 gives torque 700 and step time 1.9, while 62.7 becomes 62 and takes the default.
	 */
	public void _SetRotation (float gradi, int timeStart, int timeStop){
		int int_Gradi = (int)gradi;
		float resistenza = 800*rapporto;
		float tempo = 5f;
		bellMove.clearArray();
	
		
		switch (int_Gradi) {
        case 40:  resistenza = 700*rapporto; tempo = 0.9f;
                 break;
        case 45:  resistenza = 700*rapporto; tempo = 1f;
                 break;
        case 50:  resistenza = 700*rapporto; tempo = 1.1f;
		         break;
        case 55:  resistenza = 700*rapporto; tempo = 1.2f;
		         break;
        case 60:  resistenza = 700*rapporto; tempo = 1.3f;
		         break;
        case 65:  resistenza = 700*rapporto; tempo = 1.4f;
		         break;
        case 70:  resistenza = 700*rapporto; tempo = 1.5f;
		         break;
        case 75:  resistenza = 700*rapporto; tempo = 1.6f;
		         break;
        case 80:  resistenza = 700*rapporto; tempo = 1.7f;
		         break;
        case 85:  resistenza = 700*rapporto; tempo = 1.8f;
		         break;
        case 90:  resistenza = 700*rapporto; tempo = 1.9f;
		         break;
        case 95:  resistenza = 700*rapporto; tempo = 2f;
		         break;
        case 100:  resistenza = 700*rapporto; tempo = 2.1f;
		         break;
        case 105:  resistenza = 700*rapporto; tempo = 2.2f;
		         break;
        case 110:  resistenza = 700*rapporto; tempo = 2.2f;
		         break;
        case 115:  resistenza = 700*rapporto; tempo = 2.2f;
		         break;
        case 120:  resistenza = 700*rapporto; tempo = 2.5f;
		         break;
        case 125:  resistenza = 700*rapporto; tempo = 2.5f;
		         break;
        case 130:  resistenza = 700*rapporto; tempo = 3f;
		         break;
        case 135:  resistenza = 700*rapporto; tempo = 3f;
		         break;
        case 140:  resistenza = 800*rapporto; tempo = 3.5f;
		         break;
        case 145:  resistenza = 800*rapporto; tempo = 3.5f;
		         break;
        case 150:  resistenza = 800*rapporto; tempo = 4f;
		         break;
        case 155:  resistenza = 800*rapporto; tempo = 4f;
		         break;
        case 160:  resistenza = 800*rapporto; tempo = 4.5f;
		         break;
        case 165:  resistenza = 800*rapporto; tempo = 4.5f;
		         break;
        case 170:  resistenza = 800*rapporto; tempo = 5f;
		         break;
        case 175:  resistenza = 800*rapporto; tempo = 5f;
		         break;
        case 180:  resistenza = 700*rapporto; tempo = 5.5f;
		         break;          

        default: resistenza = 800*rapporto; tempo = 5f;
                 break;
    }
		//Aggiungo un tempo 0 per il timer
		bellMove.addRotation(new Vector2(0,timeStop));
		bellMove.addRotation(new Vector2(-gradi,timeStart));
		bellMove.addRotation(new Vector2(gradi,tempo));
		bellMove.addRotation(new Vector2(-gradi,tempo));
		bell._setResistenzaBatoc(resistenza);
	}
	
	
	/**
	 * Same step list as _SetRotation but with a fixed 3-second swing and torque 1800 times
	 * rapporto.
	 */
	public void _SetRotationClock (float gradi, int timeStart, int timeStop){
		float resistenza = 1800*rapporto;
		bellMove.clearArray();
		
		//Aggiungo un tempo 0 per il timer
		bellMove.addRotation(new Vector2(0,timeStop));
		bellMove.addRotation(new Vector2(-gradi,timeStart));
		bellMove.addRotation(new Vector2(gradi,3f));
		bellMove.addRotation(new Vector2(-gradi,3f));
	
		bell._setResistenzaBatoc(resistenza);
	}
	
	
	/**
	 * Stops any running tween before calling GotoRotation, so the two never overlap.
	 */
	public void _moveToON(){
		isOff = false;
		
		bellMove.killAll();
		bellMove.GotoRotation(1);
	}
	
	public void _moveToOff(){
		isOff = true;
		
		bellMove.killAll();
		bellMove.GotoRotation(0);
	}
	
	
	public void _moveLoop(){
		bellMove.loopRotation(2,3);
	}
	
	/**
	 * Writes back its result: if checked while the tween still runs, isOff turns false and stays
	 * false until the next _moveToOff.
	 */
	public boolean _isOff(){
		
		isOff = (isOff && !_isRun());
		
		return isOff;
	}

	public boolean _isRun(){
		return (bellMove.isrun());
	}
	
	public float _getAngolo(){
		return bell._getAngolo();
	}
	
	public float _getAngoloNoAbs(){
		return bell._getAngoloNoAbs();
	}
	
	public void _setResistenzaBatoc(float resistenza){
		bell._setResistenzaBatoc(resistenza);
	}

	/**
	 * Releases only the tween; the Bell's bodies stay in the world.
	 */
	public void dispose(){
		bellMove.dispose();
	}
}

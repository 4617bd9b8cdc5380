/*
 * Turns touch and key input into public state flags, and each update() call turns those flags into
 * torque on the accrocco body. The torque grows with the square of the main bell's velocity.
 * Pressing left or right starts a rise phase (stato_tastodwF1) whose torque follows
 * stato_direzione. Once the accrocco angle passes a velocity-dependent limit, it switches to a
 * fall phase (stato_tastodwF2) that pushes the other way. A Box2D contact listener, installed in
 * the constructor, forwards contact events to all three bells and raises the leg and foot
 * collision flags that update() reads.
 */
package com.bralevio.bellringer.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.model.Accrocco;
import com.bralevio.bellringer.model.Bell;
import com.bralevio.bellringer.model.Man;
import com.bralevio.bellringer.model.ModelJoin;

public class Controller {
	protected Settings settings;
	protected float VelBellPerc = 0;
	/**
	 * Recomputed on every update() as ForzaRapporto·v²+ForzaIniziale: with a ratio of 2, a base of
	 * 10 and v = 3 it is 28.
	 */
	protected float Forza = 0;
	public boolean stato_TDown = false;
	public boolean stato_tastodwF1=false;
	public boolean stato_tastodwF2=false;
	public boolean stato_tastodwF1FT=false;
	public boolean stato_tastodwF2FT=false;
	public boolean stato_sxdown=false;
	public boolean stato_dxdown=false;
	/**
	 * Raised by a leg contact only while a push is held and Difficolta is above zero; while it is
	 * true and a push is held, each update() calls _cadutaMan.
	 */
	public boolean collisioneGambaBell=false;
	public boolean collisioneFeetDxBell=false;
	public float forzaBatoc=0;
	protected boolean cameraZoomUp = false;
	protected boolean cameraZoomDw = false;
	protected boolean cameraLeft = false;
	protected boolean cameraRight = false;
	protected boolean cameraUp = false;
	protected boolean cameraDw = false;
	protected OrthographicCamera camera;
	protected World world;
	protected ModelJoin mj;
	protected Man man;
	protected Bell bell;
	protected Bell bellSx;
	protected Bell bellDx;
	protected Accrocco accrocco;
	/**
	 * +1 for a right push and −1 for a left push; it keeps its last value after a release and is 0
	 * until the first press.
	 */
	protected int stato_direzione;
	public int typeGame;

	public Controller(final OrthographicCamera camera, final World world, final ModelJoin mj, final Man man, final Bell bell,final Bell bellSx, final Bell bellDx, final Accrocco accrocco, int typeGame) {
		settings=new Settings();
		this.camera = camera;
		this.world = world;
		this.mj = mj;
		this.man = man;
		this.bell = bell;
		this.bellSx = bellSx;
		this.bellDx = bellDx;
		this.accrocco = accrocco;
		this.typeGame=typeGame;
		
		world.setContactListener(new ContactListener() {
			
			@Override 
			public void endContact(Contact contact ) {
				
				bell._endContact(contact);
				bellSx._endContact(contact);
				bellDx._endContact(contact);

				Body bodyA = contact.getFixtureA().getBody();
				Body bodyB = contact.getFixtureB().getBody();
				
				//bell-asse
				if ((bodyA.getUserData().toString()=="asse") && (bodyB.getUserData().toString()=="feetDx")){
					collisioneFeetDxBell=false;
                }
				
			}
			
			@Override
			public void beginContact (Contact contact) {
				bell._beginContact(contact);
				bellSx._beginContact(contact);
				bellDx._beginContact(contact);
				
				Body bodyA = contact.getFixtureA().getBody();
				Body bodyB = contact.getFixtureB().getBody();
				// The leg check runs only when Difficolta is above zero and accepts the pair in
				// either fixture order, whereas the foot check below needs the axle as body A.
				if (settings.Difficolta >0){
					if ((bodyA.getUserData().toString()==bell.nameCollisionAsse) && (bodyB.getUserData().toString()=="gamba_dx_dw")|| (bodyA.getUserData().toString()=="gamba_dx_dw") && (bodyB.getUserData().toString()==bell.nameCollisionAsse)){
						collisioneGambaBell();
	                }
				}
					
				if ((bodyA.getUserData().toString()==bell.nameCollisionAsse) && (bodyB.getUserData().toString()=="feetDx")){
					collisioneFeetDxBell();
				}
				
			}
			
			@Override
			public void preSolve (Contact contact, Manifold oldManifold) {

			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				bell._postSolve(contact, impulse);
				bellSx._postSolve(contact, impulse);
				bellDx._postSolve(contact, impulse);
				
			}
			
		});

	}
	/**
	 * Splits the screen by height. With h = 800, y between 400 and 600 strikes the left or right
	 * side bell's clapper, and y above 600 starts a push; x below w/2 picks the left side.
	 * Separately, a world point with y under 3 also starts a push, and the sign of testPoint.x
	 * sets its direction.
	 */
	public boolean _down(int x, int y, Vector3 testPoint, int pointer, int button, float w, float h) {

		if ((y>h/2) && (y<h/2+h/4)){
			if (x<w/2){
				z_Pressed();									 
			}
			else{
				 x_Pressed();
			}
		}
		if (y>h/2+h/4){
			if (x<w/2){
				leftPressed();									 
			}
			else{
				 rightPressed();
			}
		}
		
		if (testPoint.y <3) {
			stato_TDown=true;
			stato_tastodwF1=true;
			stato_tastodwF1FT=false;
			stato_tastodwF2FT=false;
			
			if (testPoint.x <0) {
				leftPressed();
			}else {
				rightPressed();
			}
		}
		return false;
	}
	public void _dragged(int x, int y, int pointer) {

	}
	/**
	 * Mirrors _down's bands but has no testPoint check; both halves of the lowest band end the
	 * push through leftReleased, which clears both directions.
	 */
	public void _up(int x, int y, int pointer, int button, float w, float h) {
		if ((y>h/2) && (y<h/2+h/4)){
			if (x<w/2){
				z_Released();									 
			}
			else{
				 x_Released();
			}
		}
		if (y>h/2+h/4){
			if (x<w/2){
				leftReleased();									 
			}
			else{
				 leftReleased();
			}
		}
	}
	//Man - Bell
	public void collisioneGambaBell() {
		// A leg contact counts only while a push is held, the opposite of the foot contact below,
		// which counts only while nothing is held.
		if (stato_TDown) {
			collisioneGambaBell=true;
		} 
 
	}
	public void collisioneFeetDxBell() {
		if (!stato_TDown) {
			collisioneFeetDxBell=true;
		}
	}
	public void update() {
		
		//**********fase di Start or reset
		if (settings._attesaIniziale()) {
			stato_TDown=false;
		} else {
			// The one-time collision and foot-limit setup runs on the first update after the
			// starting wait ends; OperazioniPrimoPassaggio guards it.
			if (settings.OperazioniPrimoPassaggio){
				man._setCollision();
				man._feetDxEnableLimit();

				settings.OperazioniPrimoPassaggio=false;
			}
		}
		VelBellPerc=bell.getVelocity;
		Forza=settings.ForzaRapporto*(VelBellPerc*VelBellPerc)+settings.ForzaIniziale;
		
		if (stato_TDown) {
			if (collisioneGambaBell) {
				mj._cadutaMan();
			}

			if (stato_dxdown) {
				stato_direzione=1;
			}
			if (stato_sxdown) {
				stato_direzione=-1;
			}
			
			if (stato_tastodwF1) {
				//fase in Salita
				accrocco._applyTorque(stato_direzione*Forza);
				if (stato_tastodwF1FT) {
					stato_tastodwF1FT=false;
				}
				// Switches to the fall phase once the angle passes a limit that narrows with
				// speed. For a right push the limit is 12−v·12/100+5, which gives 17 at v = 0, 11
				// at v = 50 and 5 at v = 100. For a left push it is 5−(20−v·20/100), which gives
				// −15, −5 and 5 at those speeds.
				if (((stato_dxdown) && (accrocco._getAngolo() > (12-(VelBellPerc)*12/100) + 5)) || ((stato_sxdown) && (accrocco._getAngolo() <(5-(20-VelBellPerc*20/100))))) {
					stato_tastodwF1=false;
					stato_tastodwF2=true;
				}
				
				
			}
			if (stato_tastodwF2) {
				//fase in Discesa
				accrocco._applyTorque(stato_direzione*Forza*-1);
				if (stato_tastodwF2FT){
					stato_tastodwF2FT=false;
				}
			}
		}else {
			// With no push held, each update releases input again, clears the foot flag once the
			// bell has slowed below 0.7, returns the accrocco and bends the man's arm.
			leftReleased();
			if (bell.getVelocity<0.7) {
				collisioneFeetDxBell=false;
			}
			accrocco._riposiziona(false);
			man._piegaBraccio(settings.forzaPiegaBraccio);
			if (!collisioneFeetDxBell) {
				
			}

		}
	}
	public void leftPressed() {
		stato_TDown=true;
		stato_tastodwF1=true;
		stato_tastodwF1FT=false;
		stato_tastodwF2FT=false;
		stato_dxdown=false;
		stato_sxdown=true;
		man._CollisionFeetDX_ON();
	}
	public void rightPressed() {
		stato_TDown=true;
		stato_tastodwF1=true;
		stato_tastodwF1FT=false;
		stato_tastodwF2FT=false;
		stato_dxdown=true;		
		stato_sxdown=false;	
		man._CollisionFeetDX_ON();
	}
	public void rightReleased() {
		leftReleased();
	}
	public void leftReleased() {
		stato_TDown=false;
		stato_dxdown=false;		
		stato_sxdown=false;		
		stato_tastodwF1=false;
		stato_tastodwF2=false;
		stato_tastodwF1FT=false;
		stato_tastodwF2FT=false;
		man._CollisionFeetDX_OFF();
	}	
	public void QPressed() {
		cameraZoomUp = !cameraZoomUp;
	}
	public void APressed() {
		cameraZoomDw = !cameraZoomDw;
	}
	public void SPressed() {
		cameraLeft= !cameraLeft;
	}
	public void FPressed() {
		cameraRight= !cameraRight;
	}
	public void DPressed() {
		cameraDw = !cameraDw;
	}
	public void EPressed() {
		cameraUp = !cameraUp;
	}
	//BELL
	public void b_Pressed() {
     	// The main bell's clapper gets 60000 and the side bells get 5000; each press is paired
     	// with a release that removes the force.
     	bell._applicaForzaBatoccolo(60000f);
	}		           
	public void b_Released() {
		bell._togliForzaBatoccolo();
	}	
	public void z_Pressed() {
	     bellSx._applicaForzaBatoccolo(5000f);
	}		           
	public void x_Pressed() {
		 bellDx._applicaForzaBatoccolo(5000f);
	}		           
	public void z_Released() {
	     bellSx._togliForzaBatoccolo();
	}		           
	public void x_Released() {
		 bellDx._togliForzaBatoccolo();
	}		           	
}

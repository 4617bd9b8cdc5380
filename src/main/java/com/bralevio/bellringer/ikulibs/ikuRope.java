package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

/**
 * The Class ikuRope.
 */
public class ikuRope {

	/** The polygon B. */
	ikuPolygon polygonA, polygonB;
	
	/** The joinRope. */
	protected RevoluteJointDef joinRope;
	
	/** The width. */
	protected float height, width;
	
	/** The polygon. */
	protected ikuPolygon polygon;
	
	/** The polygons. */
	protected Array<ikuPolygon> polygons;
	
	/**
	 * Instantiates a new iku rope.
	 *
	 * @param world the world
	 * @param name the name
	 * @param x the x
	 * @param y the y
	 * @param width the width
	 * @param height the height
	 * @param statico the statico
	 * @param cbit the cbit
	 * @param mask the mask
	 * @param density the density
	 * @param friction the friction
	 * @param restitution the restitution
	 * @param texture the texture
	 * @param textureName the texture name
	 * @param numElement the num element
	 */
	public ikuRope(World world, String name, float x, float y, float width, float height, boolean statico, short cbit, 
			short mask, float density, float friction, float restitution, TextureAtlas texture, String textureName, int numElement) {

		// Builds numElement segments hanging down from (x, y), each one height below the last, and
		// pins each segment to the one above it. With y=10, height=2 and three segments, the
		// centres are at 10, 8 and 6.
		this.polygonA = new ikuPolygon();
		this.polygonB = new ikuPolygon();
		// Box2D reads a joint definition only when createJoint runs, so this one instance is
		// refilled and reused for every pair.
		this.joinRope =new RevoluteJointDef();
		this.polygons = new Array<ikuPolygon>();
		this.height = height;
		this.width = width;
		float yini = y;
		int i = 0;
		
		for (i=0;i < numElement;i++) {
			polygon = new ikuPolygon();
			polygon._create(world, name.concat("_"+String.valueOf(i)), x,yini, width, height,statico, textureName, cbit, mask, density, friction, restitution, texture);
			this.polygons.add(polygon);
			yini -= height;
			// Element 0 has nothing above it, so joints start at i=1. A numElement of 0 or 1
			// creates no joint.
			if (i > 0) {
				polygonA = polygons.get(i-1);
				polygonB = polygons.get(i);
				// initialize also stores the bodies' current relative angle as the reference
				// angle. The anchors it derives from (0,0) are overwritten just below.
				joinRope.initialize(polygonA._getBody(), polygonB._getBody(),new Vector2(0f,0f)); 										// creo la joint fra i due elementi 

				//DEFINISCO L'AREA DI INCIDENZA DELLA JOINT SUL CORPO
				joinRope.localAnchorA.x =  0f;
				// The upper segment's bottom edge meets the lower segment's top edge. With height
				// 2 the anchors are y=-1 on A and y=+1 on B, one shared point.
				joinRope.localAnchorA.y =  (polygonA._height / 2f) * -1f;	// per avere il punto di ancoraggio in basso
				joinRope.localAnchorB.x =  0f;
				joinRope.localAnchorB.y =  (polygonB._height / 2f) * 1f;	// per avere il punto di ancorazione in alto (+1)
				// Plus or minus 50 degrees in radians, about 0.873, measured from the reference
				// angle.
				joinRope.lowerAngle = -50.0f * ((float)Math.PI / 180.0f); 
				joinRope.upperAngle = 50.0f * ((float)Math.PI / 180.0f); 
				joinRope.enableLimit = true; 
				joinRope.collideConnected = false;															// disabilita la colisione fra i due elementi senza di questo salta la giuntura
				world.createJoint(joinRope);																// buil joints
			}
		}
	}	

	/**
	 * Instantiates a new iku rope.
	 *
	 * @param world the world
	 * @param name the name
	 * @param x the x
	 * @param y the y
	 * @param width the width
	 * @param height the height
	 * @param statico the statico
	 * @param cbit the cbit
	 * @param mask the mask
	 * @param density the density
	 * @param friction the friction
	 * @param restitution the restitution
	 * @param texture the texture
	 * @param textureName the texture name
	 * @param numElement the num element
	 * @param horiz the horiz
	 */
	public ikuRope(World world, String name, float x, float y, float width, float height, boolean statico, short cbit, 
			short mask, float density, float friction, float restitution, TextureAtlas texture, String textureName, int numElement, String horiz) {

		// Horizontal chain. The extra String only selects this overload and is never read.
		// Segments run leftward one width apart: x=10 and width=3 give centres 10, 7 and 4.
		this.polygonA = new ikuPolygon();
		this.polygonB = new ikuPolygon();
		this.joinRope =new RevoluteJointDef();
		this.polygons = new Array<ikuPolygon>();
		this.height = height;
		this.width = width;
		float xini = x;
		int i = 0;
		
		for (i=0;i < numElement;i++) {
			polygon = new ikuPolygon();
			polygon._create(world, name.concat("_"+String.valueOf(i)), xini,y, width, height,statico, textureName, cbit, mask, density, friction, restitution, texture);
			this.polygons.add(polygon);
			xini -= width;
			if (i > 0) {
				polygonA = polygons.get(i-1);
				polygonB = polygons.get(i);
				joinRope.initialize(polygonA._getBody(), polygonB._getBody(),new Vector2(0f,0f)); 										// creo la joint fra i due elementi 

			//DEFINISCO L'AREA DI INCIDENZA DELLA JOINT SUL CORPO
				 joinRope.localAnchorA.x =  (polygonA._width / 2f) * -1f;;
				 joinRope.localAnchorA.y =  0f;
				 joinRope.localAnchorB.x =  (polygonB._width / 2f) * 1f;;
				 joinRope.localAnchorB.y =  0f;
				 // A motor at speed 0 with torque 1000 resists bending like joint friction. The
				 // 10-degree bounds are not applied while enableLimit is false.
				 joinRope.maxMotorTorque = 1000f; 
				 joinRope.motorSpeed = 0f; 
				 joinRope.enableMotor = true; 
				 joinRope.lowerAngle = -10.0f * ((float)Math.PI / 180.0f); 
				 joinRope.upperAngle = 10.0f * ((float)Math.PI / 180.0f); 
				 joinRope.enableLimit = false; 
				 joinRope.collideConnected = false;																			// disabilita la colisione fra i due elementi senza di questo salta la giuntura
				 world.createJoint(joinRope);																				// buil joints
			}
		}
	}	
	
	/**
	 * _update.
	 *
	 * @param batch the batch
	 */
	public void _update(SpriteBatch batch) 
	{
		// Updates then draws each segment in creation order, starting from the first element.
		for (ikuPolygon body : polygons) 
			{
			body._update();
			body._draw(batch);
			}
	}  
	
	/**
	 * __get first.
	 *
	 * @return the body
	 */
	public Body _getFirst() {return polygons.get(0).modelBody;} 	
	
	/**
	 * __get last.
	 *
	 * @return the body
	 */
	public Body _getLast() {return polygons.get(polygons.size-1).modelBody;} 	
	
	/**
	 * __get height.
	 *
	 * @return the float
	 */
	public  float _getHeight() {return height;} 
	
	/**
	 * __get width.
	 *
	 * @return the float
	 */
	public  float _getWidth() {return width;} 
}

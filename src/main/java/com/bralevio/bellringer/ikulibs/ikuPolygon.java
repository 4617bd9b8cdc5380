/*
 * Builds a w×h box body centred on (x, y), static when bdType is true and dynamic otherwise, plus
 * an atlas sprite of the same size. _update copies the body's position and angle to the sprite
 * after each step. _rotate and _setFilter change the body directly.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

public class ikuPolygon {
	public Body modelBody;
	public ikuGdxSprite modelSprite;
	public float _x;
	public float _y;
	public float _width;
	public float _height;
    public int _layer;
	public String _name;
	
	public void _create(World world, String name, float x, float y, float w,float h, boolean bdType, String texture, short cbit, short mask, float density, float friction, float restitution, TextureAtlas atlas) {
		_name = name;
		_x = x;
		_y = y;
		_width = w;
		_height = h;
		
		BodyDef bd = new BodyDef();
		PolygonShape shape = new PolygonShape();
		bd.position.set(x, y);
		if (bdType) {
			bd.type = BodyType.StaticBody;
		} else {
			bd.type = BodyType.DynamicBody;
		}
		// setAsBox takes half extents: w 2 and h 1 give 1 and 0.5.
		shape.setAsBox(w/2, h/2);
		FixtureDef fd = new FixtureDef();
		fd.density = density;
		fd.friction = friction;
		fd.restitution = restitution;
		fd.shape = shape;
		fd.filter.categoryBits = cbit;
		fd.filter.maskBits = mask;
		modelBody = world.createBody(bd);
		modelBody.createFixture(fd);
		modelBody.setUserData(name);
		shape.dispose();

		modelSprite = new ikuGdxSprite(atlas,  texture, (int) modelBody.getPosition().x, (int) modelBody.getPosition().y, 0, 0);
		modelSprite.setSize(w, h);
		modelSprite.setOrigin(w/2, h/2);
		// Placing the sprite now makes it line up with the body before the first world step.
		_update();
	}

	public void _update() {
		Vector2 modelPos = modelBody.getPosition();
		// Body at (3, 4) with w 2 and h 1 puts the sprite's corner at (2, 3.5).
		modelSprite.setPosition(modelPos.x - _width / 2, modelPos.y - _height / 2);
		modelSprite.setRotation(modelBody.getAngle() * MathUtils.radiansToDegrees);
	}

	public void _draw(SpriteBatch batch) {
		modelSprite.draw(batch);
	}

	public Body _getBody() {
		return modelBody;
	}

	public float _getX() {
		// A box from setAsBox is centred on the body, so the local centre is (0, 0) and this is
		// the body's x.
		return modelBody.getPosition().x + modelBody.getLocalCenter().x;
	}

	public float _getY() {
		return modelBody.getWorldCenter().y;
	}
	
	public void _rotate(float angle){
		// With a centred box, _getX and _getY return the current position, so only the angle
		// changes, given in degrees.
		modelBody.setTransform(_getX(),_getY(),(float) Math.toRadians(angle));
	}
	
    public void _setFilter(short categoryBit, short mask) {
        Filter f = new Filter();
        f.categoryBits = categoryBit;
        f.maskBits = mask;
        for (int i = 0; i < modelBody.getFixtureList().size; i++)
            modelBody.getFixtureList().get(i).setFilterData(f);
    }
}

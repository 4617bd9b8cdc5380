/*
 * Builds a circular Box2D body with one fixture and a square sprite a little wider than the
 * circle, taken from an atlas region or from its own file. _update copies the body's position and
 * angle to the sprite after each step, and dispose frees the file texture.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class ikuCircle {
	public Body modelBody;
	public Sprite modelSprite;
	protected Texture modelTexture;
	protected FixtureDef fd = new FixtureDef();
	protected float raggio;
	protected float x;
	protected float y;
	protected float _raggioSprite;
	/**
	 * Sprite radius is this multiple of the physics radius: 0.5 gives 0.55, a 1.1-wide sprite.
	 */
	public float _spriteScale = 1.1f;
    public int _layer;
	
	/**
	 * Box2D reads angle in radians. Without an atlas, texture is a file name under
	 * data/model/gfx/.
	 */
	public void _create(World world, String name, float x, float y, float raggio, float angle, BodyType btype, String texture, short cbit, short mask, float density, float friction, float restitution, TextureAtlas atlas) {
		CircleShape shape= new CircleShape();
		this.x = x;
		this.y = y;
		this.raggio = raggio;
		BodyDef bd = new BodyDef();
		bd.position.set(x, y);
		bd.angle= angle;
		// Rotation is left free, so the body can spin and _update turns the sprite with it.
		bd.fixedRotation=false;
		bd.type = btype;
		shape.setRadius(raggio);
		fd.density = density;
		fd.friction  = friction;
		fd.restitution = restitution;
		fd.shape = shape;
		fd.filter.categoryBits = cbit;
		fd.filter.maskBits = mask;
		modelBody = world.createBody(bd);
		modelBody.createFixture(fd);
		modelBody.setUserData(name);
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
		shape.dispose();
		
		// without an atlas the texture is loaded from its own file
		if (atlas != null)
			modelSprite = new Sprite(atlas.findRegion(texture));
		else{
			modelTexture = new Texture(Gdx.files.internal("data/model/gfx/"+texture));
			modelSprite = new Sprite(modelTexture);
		}
		// Origin at the sprite's centre makes it rotate about the body position.
		_raggioSprite = _spriteScale * raggio;
		modelSprite.setOrigin(_raggioSprite,_raggioSprite);
		modelSprite.setSize(_raggioSprite * 2,_raggioSprite * 2);
		// Places the sprite's centre on (x, y) before the first step.
		modelSprite.setPosition(x - _raggioSprite, y - _raggioSprite);
		modelSprite.setColor(Color.WHITE);
	}
	
	public void _update() {
		Vector2 modelPos = modelBody.getPosition();
		// Raggio 1 at body (4, 2) puts the sprite's corner at (2.9, 0.9).
		modelSprite.setPosition(modelPos.x - _raggioSprite, modelPos.y  - _raggioSprite);
		modelSprite.setRotation(modelBody.getAngle() * MathUtils.radiansToDegrees);
	}
	
	public void _draw(SpriteBatch batch) {
		modelSprite.draw(batch);
	}

	/**
	 * Releases the texture _create loaded from its own file, if any.
	 */
	public void dispose(){
		if (modelTexture != null) modelTexture.dispose();
	}
}

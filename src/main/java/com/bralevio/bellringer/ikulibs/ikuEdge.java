/*
 * Builds a Box2D body from an open chain of vertices placed relative to (x, y), with an optional
 * sprite loaded from its own file. With a blank texture name no sprite is made, and _update and
 * _draw need that sprite. _setFilter and _setPosition act on the body alone.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class ikuEdge {
	public Body modelBody;
	public Sprite modelSprite;
	protected Texture modelTexture;
	protected float x;
	protected float y;
	protected float width;
	protected float height;
	
	public void _create(World world, String name, float x, float y, Vector2 v2[], BodyType bdType, String texture, short cbit, short mask, float density, float friction, float restitution) {
		this.x = x;
		this.y = y;

		BodyDef bd = new BodyDef();
		ChainShape shape = new ChainShape();

		bd.position.set(x, y);
		bd.type = bdType;
		// Vertices are local to the body: {(0,0),(10,0)} at x = 5 gives a world segment from 5 to
		// 15.
		shape.createChain(v2);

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

		// Names made only of whitespace count as blank here.
		if (!texture.trim().isEmpty()) {
			modelTexture = new Texture(Gdx.files.internal("data/model/gfx/"+texture));
			modelSprite = new Sprite(modelTexture);
			// The sprite keeps the texture's size, in world units, centred on the body.
			width = modelTexture.getWidth();
			height = modelTexture.getHeight();
			modelSprite.setOrigin(width/2, height/2);
			modelSprite.setSize(width,height);
			modelSprite.setPosition(x - width/2, y - height/2);
			modelSprite.setColor(Color.WHITE);
		}
	}

	public void _update(){
		Vector2 modelPos = modelBody.getPosition();
		modelSprite.setPosition(modelPos.x - width/2, modelPos.y - height/2 );
		modelSprite.setRotation(modelBody.getAngle() * MathUtils.radiansToDegrees);
	}
	
	public void _draw(SpriteBatch batch){
		modelSprite.draw(batch);
	}
	
    public void _setFilter(int categoryBit, int mask) {
        Filter f = new Filter();
        // Ints past the short range wrap: 0x8000 becomes -32768, which keeps the same 16 bits.
        f.categoryBits = (short) categoryBit;
        f.maskBits = (short) mask;
        // Only the first fixture changes, the single one _create made.
        modelBody.getFixtureList().get(0).setFilterData(f);
    }
    
    public void _setPosition(float x1, float y1, float x2, float y2){
    	// Moves the body origin and resets its angle to 0; the chain keeps its shape around that
    	// origin.
    	modelBody.setTransform(x1, y1, 0);
    }

	/**
	 * Releases the texture _create loaded from its own file, if any.
	 */
	public void dispose(){
		if (modelTexture != null) modelTexture.dispose();
	}
}

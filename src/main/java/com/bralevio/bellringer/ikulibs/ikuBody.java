/*
 * Pairs a Box2D body, whose fixtures come from a BodyEditorLoader model, with an atlas sprite
 * scaled to the same world width. _create builds both and records the sizes. _update must run
 * after each world step and before _draw so the sprite follows the body's position and angle.
 * _setstart moves the body and stops it.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

public class ikuBody {
    public Body modelBody;
    public ikuGdxSprite modelSprite;
    /**
     * Offset of the model's origin in world units; _update subtracts it from the body position to
     * place the sprite.
     */
    protected Vector2 modelOrigin;
    protected Texture modelTexture;
    protected FixtureDef fd;
    public float _width;
    public float _height;
    public float _widthWorld;
    public float _heightWorld;
    public int _layer;
    public String _name;
    public float _x;
    public float _y;
    
    public void _create(World world, BodyType btype, String name, String jsonModel, String userData, String textureName, float x, float y, float angle, float width, short cbit, short mask, float density, float friction, float restitution, TextureAtlas texture, BodyEditorLoader loader) {

        // _name takes userData, the same string stored as the body's user data, so _name and
        // _getUserData agree.
        _name = userData;
        _width = width;        
        BodyDef bd = new BodyDef();
        bd.type = btype;
        fd = new FixtureDef();
        fd.density = density;
        fd.friction = friction;
        fd.restitution = restitution;
        fd.filter.categoryBits = cbit;
        fd.filter.maskBits = mask;

        modelBody = world.createBody(bd);
        modelBody.setTransform(x, y, angle);
        modelBody.setUserData(userData);
        modelBody.setSleepingAllowed(true);
        // The loader scales the model so it spans width world units and attaches its fixtures with
        // fd's settings.
        loader.attachFixture(modelBody, jsonModel, fd, width);

        //define center of sprite in box2d units
        modelOrigin = loader.getOrigin(jsonModel, width).cpy();
        modelSprite = new ikuGdxSprite(texture, textureName, (int) modelBody.getPosition().x, (int) modelBody.getPosition().y, 0, 0);
        // Height keeps the image's aspect: a 200×100 region with width 4 gives 100 * 4 / 200 = 2.
        modelSprite.setSize(width, (modelSprite.getHeight() * width) / modelSprite.getWidth());
        
        _x = modelBody.getPosition().x;
        _y = modelBody.getPosition().y;
        // After setSize these hold the scaled size, so _width equals width.
        _width  = modelSprite.getWidth();
        _height = modelSprite.getHeight();
        _widthWorld  = width;
        // Since the size is already scaled, the ratio is unchanged and this equals _height.
        _heightWorld = (modelSprite.getHeight() * width) / modelSprite.getWidth();
    }

    public void _setstart(float x, float y, float angle) {
        modelBody.setTransform(x, y, angle);
        // Velocities are cleared so the body does not carry its earlier motion from the new spot.
        modelBody.setLinearVelocity(0, 0);
        modelBody.setAngularVelocity(0);
  		_x = modelBody.getPosition().x;
		_y = modelBody.getPosition().y;
    }

	public void _update() {
        // Body at (5, 3) with origin (1, 0.5) puts the sprite's corner at (4, 2.5).
        Vector2 modelPos = modelBody.getPosition().sub(modelOrigin);
        modelSprite.setPosition(modelPos.x, modelPos.y);
        // With the origin at the same offset, the sprite turns about the body's own point.
        modelSprite.setOrigin(modelOrigin.x, modelOrigin.y);
        modelSprite.setRotation(modelBody.getAngle() * MathUtils.radiansToDegrees);
	}

    public void _draw(SpriteBatch batch) {
        modelSprite.draw(batch);
    }

    public void _setFilter(short categoryBit, short mask) {
        Filter f = new Filter();
        f.categoryBits = categoryBit;
        f.maskBits = mask;
        // Every fixture the loader attached gets the new filter.
        for (int i = 0; i < modelBody.getFixtureList().size; i++)
            modelBody.getFixtureList().get(i).setFilterData(f);
    }
    
	public float _getX() {
		// Adds the mass centre's local x offset to the body origin without rotating it, so it
		// equals the world centre's x only at angle 0.
		return modelBody.getPosition().x + modelBody.getLocalCenter().x;
	}

	public float _getY() {
		return modelBody.getWorldCenter().y;
	}
	
	/**
	 * The angle is in degrees. The body turns about its origin, which stays where it is.
	 */
	public void _rotate(float angle){
		modelBody.setTransform(modelBody.getPosition(),(float) Math.toRadians(angle));
	}
	
	public String _getUserData(){
		return modelBody.getUserData().toString();
	}
	
	public void _enableBullet(){
		// Bullet bodies get continuous collision checks so fast motion does not tunnel through
		// thin bodies.
		modelBody.setBullet(true);
	}
}

/*
 * Wraps one dynamic rope body that either starts at a fixed spot with no atlas or loader, or is
 * placed and sized from a level actor. _update calls the body's update and then draws it each
 * frame.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuBody;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class Rope
{
	protected ikuBody rope = new ikuBody(); 
	protected Settings settings = new Settings();  
		
	public Rope(World world)
	{
		rope._create(world, BodyDef.BodyType.DynamicBody, "rope.json", "rope", "rope","rope.png", 0, 0, 0f, 6f, settings.cat_background, settings.msk_background, 0.01f,0f,0f,null,null);
		rope._setstart(0, 18.5f, 90f);
	}
	
	public Rope(World world,ikuTiled level,String nameRope,TextureAtlas texturepack, BodyEditorLoader loader)
	{
		
		ikuActor act = new ikuActor();
		act = level._getActor(nameRope);
		
		float x = act.x;
		// The body starts 35% of the actor's height below the actor's y and is three times its
		// height. An actor 2 high at y 10 gives y 9.3 and height 6.
		float y = act.y - act.height*0.35f;
		float altezza = act.height * 3f;
		
		rope._create(world, BodyDef.BodyType.DynamicBody, "rope.json", "rope", "rope","rope", x, y, 0f, altezza, settings.cat_background, settings.msk_background, 0.01f,0f,0f,texturepack,loader);
	}
	 
	
	public  void _applyForce()
	{
		
	}
	
	public void _update(SpriteBatch batch)
	{
		rope._update();
		rope._draw(batch);
	}	
	
}

/*
 * Loads a texture from data/images/, crops its top-left width by height region into a Sprite
 * stretched to 500 by 500, and keeps it centred on a given point. _create must run before
 * _setPosition or _draw.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ikuSprite {
	
	Sprite sprite;
	
	public void _create(String image, int width, int height){
		
		Texture txt = new Texture(Gdx.files.internal("data/images/" + image));
	    txt.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );
	    TextureRegion region =   new TextureRegion(txt, 0 , 0, width, height);
		sprite = new Sprite(region); 
		sprite.setSize(500, 500);
		sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
		sprite.setPosition(-sprite.getWidth()/2, -sprite.getHeight()/2);
		
	}
	
	public void _setPosition(int x, int y) {
			sprite.setPosition(x-sprite.getWidth()/2, y-sprite.getHeight()/2);}
	/**
	 * Opens and closes the batch itself, so call it outside any other begin/end pair on the same
	 * batch.
	 */
	public void _draw(SpriteBatch batch)
		{batch.begin();
		sprite.draw(batch);
		batch.end();}

}

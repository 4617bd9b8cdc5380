/*
 * Wraps a libGDX Sprite around one named region of a TextureAtlas, which is either passed in or
 * loaded from data/texture/ and then owned by the sprite. Both constructors go through load, which
 * records the region's pixel size and passes the requested view size and centre point to
 * _Posizione. _Posizione turns these into a scale and a lower-left position.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ikuGdxSprite  extends Sprite {
	public int x,y;
	public int view_width,view_height;
	public int width,height;
	private TextureAtlas txtAtlas;
	private String imageName;
	private boolean ownAtlas;
	private String TexturePath = "data/texture/";
	public ikuGdxSprite() {}
	public ikuGdxSprite( TextureAtlas txtAtlas,String imageName,int x,int y,int w,int h){
	    this.imageName=imageName;
		load (txtAtlas.findRegion(imageName),x,y,h,w);
		this.txtAtlas=txtAtlas;
	}
	public ikuGdxSprite(String texture,String imageName, int x,int y,int w,int h){
		String textureFile=TexturePath+texture;
		String imageDir=TexturePath;
		txtAtlas = new TextureAtlas(Gdx.files.internal(textureFile),Gdx.files.internal(imageDir));		
		ownAtlas=true;
		this.imageName=imageName;
		load (txtAtlas.findRegion(imageName),x,y,w,h);
	}

	private void load(TextureAtlas.AtlasRegion region, int x, int y,int w,int h){
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		set(new Sprite(region));
		view_width = w;
		view_height = h;
		_Posizione(x, y);
	}
	public void _Posizione(int x,int y){
		// A zero view size falls back to the region size, giving scale 1 on that axis. For
		// example, a 100x50 region with view 200x0 scales by 2 and 1.
		if(view_width==0){view_width=width;}
		if(view_height==0){view_height=height;}
		// Subtracting half the unscaled region size makes x,y the centre, so x=300 with width 100
		// stores 250. Sprite(region) puts the origin at the centre, so the scaled image stays
		// centred there.
		this.x = x - width /2;
		this.y = y - height /2;
		this.setScale(view_width / (float) width, view_height / (float) height);
		this.setPosition(this.x,this.y);	
	}
	public void _setscale (){
		this.setSize(50,50);
	}
	/**
	 * Sets the lower-left corner directly, without the centring that _Posizione applies.
	 */
	public void _setPosition(int x,int y){
		setPosition(x,y);	
	}
	public void _setRotation(float degrees){
		this.setRotation(degrees);
	}
	public void _setAngle(float amountInDegrees){
		this.rotate(amountInDegrees);
	}
	public void _draw(SpriteBatch batch){
		this.draw(batch);
	}
	public TextureAtlas.AtlasRegion _getTexture(){
		return txtAtlas.findRegion(imageName);
	}
	// Releases the atlas that the texture-file constructor loaded for this sprite alone.
	public void dispose(){
		if (ownAtlas) txtAtlas.dispose();
	}

}

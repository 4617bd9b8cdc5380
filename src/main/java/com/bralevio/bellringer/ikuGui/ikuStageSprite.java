/*
 * Places a scene2d Image of one atlas region on a stage. Position and size are either taken as
 * given or converted through GraphConv. The origin is set to the image centre after sizing, so
 * scaling and rotation pivot there.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralevio.bellringer.GraphConv;

public class ikuStageSprite { 
	 private GraphConv gc = new GraphConv();
	 private Image actor;

	public ikuStageSprite(Stage stage,TextureAtlas txtAtlas,String imageName,float x,float y,int w,int h){ // coordinate da posizionare 

		actor = new Image(txtAtlas.findRegion(imageName));		
		_setPosition(x,y);
		_setDimension(w,h);
		stage.addActor(this.actor);
		// Must follow the sizing; a later _setDimension does not move the origin.
		actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
	}
	
	public ikuStageSprite(Stage stage,TextureAtlas txtAtlas,String imageName,float x,float y,int w,int h,boolean conversion){ // coordinate da posizionare 

		actor = new Image(txtAtlas.findRegion(imageName));	
		// With conversion, position and size come from GraphConv instead of being used as pixels.
		if (conversion==true){    // x y in numero da converit in coordinate w h percentuale	
			float calcX=gc.coordX(x, w);
			float calcY=gc.coordY(y, h);
			_setPosition(calcX,calcY);		
			
		    actor.setWidth(gc.dimW(w));
		    actor.setHeight(gc.dimH(h));
		    
		}else{
			_setPosition(x,y);
			_setDimension(w,h);
		}
		stage.addActor(this.actor);
		actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
	}
	private static float calcW(int w){
		float wStage = Gdx.graphics.getWidth();
		float hStage = Gdx.graphics.getHeight();
		float wObj = (w*wStage/600)*(wStage/hStage);
		return wObj;
	}
	
	private static float calcH(int h){	
		float wStage = Gdx.graphics.getWidth();
		float hStage = Gdx.graphics.getHeight();
		float hObj = (h*hStage/1024)*(wStage/hStage);
		return hObj; 	     		
	}	

	public void _setPosition(float x, float y){
	      this.actor.setPosition(x, y);
	}

	public void _setDimension(int w, int h){
	      this.actor.setWidth(w);
	      this.actor.setHeight(h);
	}
	public void _setScale(float scale){
	      this.actor.setScale(scale);
	}
	public float _getX(){
	      return this.actor.getX();
	}
	
	public float _getY(){
	      return this.actor.getY();
	}
	/**
	 * Sets an absolute angle by rotating by the difference from the current one; for example, 30
	 * to 90 rotates by 60.
	 */
	public void _setRotation(float gradi){
		this.actor.rotateBy(gradi-this.actor.getRotation());
    }
	
}

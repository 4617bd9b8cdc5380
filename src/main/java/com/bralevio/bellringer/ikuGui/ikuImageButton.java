/*
 * Builds scene2d image buttons from atlas regions, places them on a percentage or GraphConv grid,
 * and adds them to the given stage. The static imgstyle overloads create the ImageButtonStyle for
 * each image set. An empty "on" name reuses the "off" image mirrored. _setOn, _setOff and _disable
 * rebuild the style from the stored image names and size. Because the up and pressed images swap
 * between states, the button acts as an on/off toggle.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bralevio.bellringer.GraphConv;

public class ikuImageButton extends ImageButton {
	public boolean _isOn=false;
	
	private String image_on,image_off,image_disable;
    private float w,h;	
	private GraphConv gc;
	private TextureAtlas txtAtlas;
	
	static Skin skin;
	static Actor actor;
	static String TexturePath = "data/texture/";

	public ikuImageButton(Stage stage,TextureAtlas txtAtlas,String image_off, String image_on,String image_disable, float x,float y){
		super(imgstyle(txtAtlas,image_off,image_on,image_disable));	
		this.txtAtlas=txtAtlas;
		this.image_off=image_off;
		this.image_on=image_on;
		this.image_disable=image_disable;
		// Later style changes keep the size the button was built with.
		this.w=getWidth();
		this.h=getHeight();
		
		// Places the button at x and y percent of the screen, minus half of a box 80/360 of the
		// width by 80/600 of the height. On a 720-wide screen, x=50 gives 360-80=280.
		int w=Gdx.graphics.getWidth();
		int h=Gdx.graphics.getHeight();
		this.setPosition(w *x/100-w*80/360/2,h*y/100-h*80/600/2);			
		stage.addActor(this);
		
		// _isOn is always false here, so the style is rebuilt through _setOff with minimum sizes
		// derived from the recorded width and height.
		if (_isOn) {
			_setOn();
		} else{
			_setOff();
		}
	
	}

	public ikuImageButton(Stage stage,TextureAtlas txtAtlas,String image_off, String image_on,String image_disable, float x,float y,float w,float h){
		super(imgstyle(txtAtlas,image_off,image_on,image_disable,w,h));
		gc=new GraphConv();
		this.txtAtlas=txtAtlas;
		this.image_off=image_off;
		this.image_on=image_on;
		if (image_disable==""){
			this.image_disable=image_off;
		}else{
		this.image_disable=image_disable;
		}
		this.w=	w ;	
		this.h=	h ;
		// Size and position come from GraphConv conversions of the requested w and h.
		this.setWidth(gc.dimW(this.w));
		this.setHeight(gc.dimH(this.h));
		this.setPosition(gc.coordX(x,w),gc.coordY(y,h));			
		stage.addActor(this);
		
		if (_isOn) {
			_setOn();
		} else{
			_setOff();
		}
	
	}
	
	
	public ikuImageButton(Stage stage,String texture,String image_off, String image_on, float x,float y){
		super(imgstyle(texture,image_off,image_on));
		// Kept for the style changes; the disabled image is image_off.
		this.txtAtlas=new TextureAtlas(Gdx.files.internal(TexturePath+texture),Gdx.files.internal(TexturePath));
		this.image_off=image_off;
		this.image_on=image_on;
		this.image_disable=image_off;
		this.w=getWidth();
		this.h=getHeight();
		int w=Gdx.graphics.getWidth();
		int h=Gdx.graphics.getHeight();
		this.setPosition(w*x/100-w*80/360/2,h*y/100-h*80/600/2);
		// The third constructor never calls _setOff, so the button keeps the two-image style
		// without a disabled drawable until a state method runs.
		this.setWidth(w*80/360);
		this.setHeight(h*80/600);
		stage.addActor(this);
	
	}

	public void _changestatus(){
		if (_isOn){
			_setOff();
		}else{
			_setOn();
		}

	}
	public void _setOn(){
		_isOn=true;
		    // In the on state the "on" image is shown at rest and the "off" image while pressed,
		    // the reverse of _setOff.
		    this.setStyle(imgstyle(txtAtlas,image_on,image_off,image_disable,this.w,this.h));

	}
	public void _setOff(){
		_isOn=false;
		    this.setStyle(imgstyle(txtAtlas,image_off,image_on,image_disable,this.w,this.h));
	}

	public void _disable(boolean disable){
		if (disable){
			_isOn=false;
			 this.setDisabled(true);
		    // All three drawables use the disabled image, so pressing gives no visual change.
		    this.setStyle(imgstyle(txtAtlas,image_disable,image_disable,image_disable,this.w,this.h));
		}else{
			 this.setDisabled(false);
			 // Re-enabling always returns to the off state, whatever the state was before
			 // disabling.
			 _setOff();
		}
		
	
	}
	public boolean _isDisable(){
		return this.isDisabled();
	}
	/**
	 * Loads its own atlas from data/texture/ and fills only imageUp and imageDown.
	 */
	public static ImageButtonStyle imgstyle(String texture,String image_off, String image_on){
		ImageButtonStyle s_image =new ImageButtonStyle();
		String textureFile=TexturePath+texture;
		String imageDir=TexturePath;
		TextureAtlas txtAtlas = new TextureAtlas(Gdx.files.internal(textureFile),Gdx.files.internal(imageDir));		
		TextureRegion TX_off = txtAtlas.findRegion(image_off);	
		TextureRegion TX_on;
		if (image_on.isEmpty()){
			// separate atlas so the mirrored "on" image does not alter the "off" region
			TextureAtlas txtAtlas_on = new TextureAtlas(Gdx.files.internal(textureFile),Gdx.files.internal(imageDir));
			TX_on=txtAtlas_on.findRegion(image_off);
			TX_on.flip(true, false);
		}else{	
			TX_on = txtAtlas.findRegion(image_on);	
		}

		Drawable d_off=new TextureRegionDrawable(TX_off);
		Drawable d_on=new TextureRegionDrawable(TX_on);

		s_image.imageUp=d_off;
		s_image.imageDown=d_on;
		return s_image;
		
	} 
	
	/**
	 * Sets minimum sizes on every drawable, so the button's preferred size follows GraphConv's
	 * conversion of w and h.
	 */
	public static ImageButtonStyle imgstyle(TextureAtlas txtAtlas,String image_off, String image_on,String image_disable,float w,float h) {
		ImageButtonStyle s_image =new ImageButtonStyle();
		TextureAtlas.AtlasRegion region_off= txtAtlas.findRegion(image_off);	
		TextureAtlas.AtlasRegion region_disable;
		if (image_disable.isEmpty()){
			region_disable=txtAtlas.findRegion(image_off);	
		}else{
			region_disable=txtAtlas.findRegion(image_disable);	
		}
		
		TextureAtlas.AtlasRegion region_on;
		if (image_on.isEmpty()){
			// Flips a copy, so the atlas's shared "off" region stays upright.
			region_on=new TextureAtlas.AtlasRegion(txtAtlas.findRegion(image_off));	
			region_on.flip(false, true);
		}else{
			region_on = txtAtlas.findRegion(image_on);	
		}
		GraphConv gc=new GraphConv();
		float wObj=gc.dimW(w);
		float hObj=gc.dimH(h);						

		s_image.imageUp = new TextureRegionDrawable(region_off);
		s_image.imageUp.setMinHeight(hObj);
		s_image.imageUp.setMinWidth(wObj);
		
		s_image.imageDown= new TextureRegionDrawable(region_on);
		s_image.imageDown.setMinHeight(hObj);
		s_image.imageDown.setMinWidth(wObj);		
	
		s_image.imageDisabled= new TextureRegionDrawable(region_disable);
		s_image.imageDisabled.setMinHeight(hObj);
		s_image.imageDisabled.setMinWidth(wObj);		
		return s_image;
		
	} 
	/**
	 * Same as the sized overload but without minimum sizes, and image_disable is looked up as
	 * given.
	 */
	public static ImageButtonStyle imgstyle(TextureAtlas txtAtlas,String image_off, String image_on,String image_disable) {
		ImageButtonStyle s_image =new ImageButtonStyle();
		TextureAtlas.AtlasRegion region_off= txtAtlas.findRegion(image_off);	
		TextureAtlas.AtlasRegion region_disable=txtAtlas.findRegion(image_disable);	
		TextureAtlas.AtlasRegion region_on;
		if (image_on.isEmpty()){
			region_on=new TextureAtlas.AtlasRegion(txtAtlas.findRegion(image_off));	
			region_on.flip(false, true);
		}else{
			region_on = txtAtlas.findRegion(image_on);	
		}



		s_image.imageUp = new TextureRegionDrawable(region_off);
		s_image.imageDown= new TextureRegionDrawable(region_on);
		s_image.imageDisabled= new TextureRegionDrawable(region_disable);
		return s_image;
		
	} 	
	public void setImage(String img_on, String img_off){
		image_on=img_on;
		image_off=img_off;
	    // Rebuilds with img_on as the up image and img_off as the pressed image, regardless of
	    // _isOn.
	    this.setStyle(imgstyle(txtAtlas,image_on,image_off,image_disable,this.w,this.h));
		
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
}

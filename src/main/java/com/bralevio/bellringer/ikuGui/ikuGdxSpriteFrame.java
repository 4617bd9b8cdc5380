/*
 * Plays every region of an atlas as a looping animation, or draws a chosen region by index. All
 * frames are sized and centred from the first frame's dimensions. The caller starts and stops
 * playback with _loopRestart and _loopStop. While running, each animated _render advances the
 * shared stateTime by the frame delta, updates _frameIndex, and plays the optional tick sound once
 * whenever the frame index changes.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bralevio.bellringer.ikulibs.ikuSound;

public class ikuGdxSpriteFrame {
	public int _frameIndex;
	private float stateTime= 0f;
	private float scaleX =0,scaleY=0;
	public float _frameW=0,_frameH=0;
	private int checkIndex=-1;
	public boolean _isRun=false;
	public float _x,_y;
	private float w,h;
	private Animation< TextureRegion> pbarAnimation;	//come lavorare usando più immagini
	TextureAtlas txtAtlas;
	TextureRegion currentFrame;
	public int _numFrame;
	private float frameDuration;
	private float deltaX,deltaY;
	private ikuSound s_tick; 
	public ikuGdxSpriteFrame(TextureAtlas txtAtlas,float frameDuration,float x,float y,float w,float h,Sound sound_tick){
		this._x=x;
		this._y=y;
		// The requested size is doubled before scaling, so w=40 on a 20-pixel frame gives scaleX
		// 80/20=4.
		this.w=	w*2;	
		this.h=	h*2;
		this.txtAtlas=txtAtlas;
		this._numFrame=txtAtlas.getRegions().size;
		this.frameDuration=frameDuration;
		this.pbarAnimation =new Animation<TextureRegion>(frameDuration, txtAtlas.getRegions() );
		currentFrame = pbarAnimation.getKeyFrame(stateTime, true);
		this._frameW=currentFrame.getRegionWidth();
		this._frameH=currentFrame.getRegionHeight();
		this.scaleX=this.w/this._frameW;	
		this.scaleY=this.h/this._frameH;		
		// Shifts drawing by half the scaled frame so that x,y is the centre; in the example above,
		// deltaX = -(10*4) = -40.
		this.deltaX=-(this._frameW/2)*(this.scaleX);
		this.deltaY=-(this._frameH/2)*(this.scaleY);	
		if (sound_tick!=null){s_tick=new ikuSound(sound_tick);}
	}
	public TextureAtlas.AtlasRegion _getTexture(int frame){
		return txtAtlas.getRegions().get(frame);
	}
	public void _render(SpriteBatch batch,float x,float y, int frame, float rotation){
		// Picks a region directly by index without touching stateTime, so it draws even when the
		// loop is stopped.
		currentFrame = txtAtlas.getRegions().get(frame);
		draw(batch,x,y, rotation);
	}
	public void _render(SpriteBatch batch, int frame){
		currentFrame = txtAtlas.getRegions().get(frame);
		draw(batch,_x,_y,0);
	}
	public void _render(SpriteBatch batch,float x,float y, float rotation){
		// Computed before the running check so that a stopped animation reports -1.
		this._frameIndex=getFrameIndex(stateTime);
		if (_isRun){
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = pbarAnimation.getKeyFrame(stateTime, true);
			draw(batch,x,y, rotation);
			this._frameIndex=getFrameIndex(stateTime);
			// checkIndex starts at -1, so the first running render always plays the tick.
			if (checkIndex!=this._frameIndex){
				checkIndex=this._frameIndex;
				if (s_tick!=null){s_tick._play(1);}   
			}  	
		}
	}
	public void _render(SpriteBatch batch){
		this._frameIndex=getFrameIndex(stateTime);
		if (_isRun){
			stateTime += Gdx.graphics.getDeltaTime();
			currentFrame = pbarAnimation.getKeyFrame(stateTime, true);
			draw(batch,_x,_y, 0);
			_frameIndex=getFrameIndex(stateTime);
			if (checkIndex!=_frameIndex){
				checkIndex=_frameIndex;
				if (s_tick!=null)s_tick._play(1);   
			}  	
		}
	}
	/**
	 * With duration 0.1 and four frames, stateTime 0.35 gives 3 and 0.45 wraps to 0.
	 */
	private int getFrameIndex(float stateTime) //frameIndex 0 consintail frame corrente
	{
		if (!_isRun) return -1;
		if (_numFrame == 1)
			return 0;
		int i = (int) (stateTime / frameDuration);
		return i % _numFrame;
	}
	private void draw(SpriteBatch batch,float x,float y, float rotation)
	{
		// The rotation pivot is 0,0 of the region, which is the drawn frame's lower-left corner
		// and not its centre.
		batch.draw(currentFrame,x+this.deltaX ,y+this.deltaY,0,0,_frameW,_frameH,this.scaleX,this.scaleY,rotation);
	}
	public void _loopRestart(){
		stateTime=0;
		_isRun=true;
	}
	public void _loopStop(){
		_isRun=false;
	}
	public void _setReverseLoop(){
		pbarAnimation.setPlayMode(
				Animation.PlayMode.LOOP_REVERSED);
	}
}

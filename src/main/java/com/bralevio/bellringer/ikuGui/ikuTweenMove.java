/*
 * Animates three separate values, a 2D position, a zoom number and a rotation angle, by tweening
 * the state of three sprites through keyframe lists the caller supplies. Callers fill the lists
 * with addPos, addZoom and addRotation. forward, rewind, loopRotation or the Goto methods then
 * move a per-track index and start a tween toward that keyframe on one shared TweenManager. update
 * must run each frame to advance the tweens, and getPosition, getZoom and getRotation read the
 * sprites back.
 */
package com.bralevio.bellringer.ikuGui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class ikuTweenMove {
	private Vector3 v3 = new Vector3();
	private Vector2 v2 = new Vector2();
	public Vector3 position = new Vector3();
	private TweenManager tweenManager;
	private Array<Vector3> pos;
	private Array<Vector2> zoom;
	private Array<Vector2> rotation;
	private int indiceMove;
	private int indiceZoom;
	private int indiceRotation;
	private ikuGdxSprite spr_pos;
	private ikuGdxSprite spr_zoom;
	private ikuGdxSprite spr_rotation;

	public ikuTweenMove(String texture, String image, Vector3 posIni, float zoomIni, float angolo) {
		tweenManager = new TweenManager();
		// Accessor registration is global to Tween, so every new instance registers it again for
		// Sprite.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		pos = new Array<Vector3>();
		zoom = new Array<Vector2>();
		rotation = new Array<Vector2>();
		indiceMove = 0;
		indiceZoom = 0;
		indiceRotation = 0;
		// Coordinates are truncated to int before the sprite is made, so posIni (10.7, 5.2) starts
		// it at (10, 5) before the half-size shift.
		spr_pos = new ikuGdxSprite(texture, image, (int) posIni.x, (int) posIni.y, 0, 0);
		spr_pos._setPosition(spr_pos.x + (spr_pos.width / 2), spr_pos.y + (spr_pos.height / 2));
		// The zoom track keeps its value in the sprite's x, so zoomIni is truncated too: 1.5
		// starts as 1.
		spr_zoom = new ikuGdxSprite(texture, image, (int) zoomIni, 0, 0, 0);
		spr_zoom._setPosition(spr_zoom.x + (spr_zoom.width / 2), spr_zoom.y + (spr_zoom.height / 2));
		spr_rotation = new ikuGdxSprite(texture, image, (int) zoomIni, 0, 0, 0);
		spr_rotation._setPosition(spr_zoom.x + (spr_zoom.width / 2), spr_zoom.y + (spr_zoom.height / 2));
		spr_rotation._setRotation((float) Math.toRadians(angolo));
	}

	public void clearArray() {
		pos.clear();
		zoom.clear();
		rotation.clear();
	}

	public void addPos(Vector3 v3_add) {
		pos.add(v3_add);
	}

	public void addZoom(Vector2 v2_add) {
		zoom.add(v2_add);
	}

	public void addRotation(Vector2 v2_add) {
		rotation.add(v2_add);
	}

	public void forward() {
		// Stepping waits until no tween on any track runs, so the three tracks move together.
		if (!isrun()) {
			// With three keyframes the index goes 0, 1, 2 and then stays; an empty list gives size
			// - 1 = -1, so no tween starts.
			if (indiceZoom < zoom.size - 1) {
				indiceZoom += 1;
				tweenStartZoom();
			}
			if (indiceMove < pos.size - 1) {
				indiceMove += 1;
				tweenStartPos();
			}
			if (indiceRotation < rotation.size - 1) {
				indiceRotation += 1;
				tweenStartRotation();
			}
		}
	}

	public void rewind() {
		if (!isrun()) {
			// Index 0 is the floor, so rewinding from the first keyframe starts nothing.
			if (indiceZoom >= 1) {
				indiceZoom -= 1;
				tweenStartZoom();
			}
			if (indiceMove >= 1) {
				indiceMove -= 1;
				tweenStartPos();
			}
			if (indiceRotation >= 1) {
				indiceRotation -= 1;
				tweenStartRotation();
			}
		}
	}
	
	/**
	 * The index wraps back to start once it passes end: with start 1 and end 3, index 3 steps to 4
	 * and becomes 1.
	 */
	public void loopRotation(int start, int end ){
		if (!isrun()) {
			indiceRotation += 1;
			if (indiceRotation > end ){
				indiceRotation = start;
			}
			tweenStartRotation();
		}
	}
	
	/**
	 * Unlike the other steppers, this one does not wait for running tweens.
	 */
	public void GotoRotation(int index){
		indiceRotation = index;
		tweenStartRotation();
	}

	public void GotoPosZoom(int index) {
		if (!isrun()) {
			// Position and zoom share one index here, so both lists are read at the same keyframe
			// number.
			indiceMove = index;
			indiceZoom = index;
			tweenStartZoom();
			tweenStartPos();
		}
	}

	private void tweenStartPos() {
		v3 = pos.get(indiceMove);
		// A position keyframe holds the target in x and y and the duration in z; durations are in
		// seconds because the manager is fed getDeltaTime.
		Tween.to(spr_pos, SpriteAccessor.POS_XY, v3.z).target(v3.x , v3.y).start(tweenManager);
		// Advances the new tween by one frame's delta right away.
		tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	private void tweenStartZoom() {
		// x is the target zoom and y the duration.
		v2 = zoom.get(indiceZoom);
		// the zoom value is carried as the x coordinate of spr_zoom
		Tween.to(spr_zoom, SpriteAccessor.POS_XY, v2.y).target(v2.x, 0).start(tweenManager);
		tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	private void tweenStartRotation() {
		v2 = rotation.get(indiceRotation);
		// x is the target angle in degrees, converted to radians like the starting angle; y is the
		// duration.
		Tween.to(spr_rotation, SpriteAccessor.ROTATION, v2.y).target((float)Math.toRadians(v2.x), 0).start(tweenManager);
		tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	public void update() {
		tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	public Vector3 getPosition() {
		// Returns the same Vector3 on every call, so a caller that keeps it sees later values; z
		// is always 0.
		position.x = spr_pos.getX();
		position.y = spr_pos.getY();
		position.z = 0;
		return position;
	}
	
	public float getZoom() {
		return spr_zoom.getX();
	}
	
	public float getRotation(){
		return spr_rotation.getRotation();
	}

	public boolean isrun() {
		// True while a tween on any of the three tracks is still running.
		return tweenManager.getRunningTweensCount() == 0 ? false : true;
	}

	public void killAll() {
		// Tweens stop where they are, and the indices keep the values the last step gave them.
		tweenManager.killAll();
	}

	// Releases the atlases the three sprites loaded.
	public void dispose() {
		spr_pos.dispose();
		spr_zoom.dispose();
		spr_rotation.dispose();
	}
}

/*
 * A scene2d actor that shows one region of a texture atlas, chosen by index, at a position and
 * size converted once through GraphConv in the constructor; ikuGdxDigitStage uses one actor per
 * character.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevio.bellringer.GraphConv;

public class digitActor extends Actor {
	TextureAtlas txtAtlas;
	GraphConv gc;
	float x;
	float y;
	float w;
	float h;
	TextureRegion currentFrame;

	// Constructors
	public digitActor(TextureAtlas txtAtlas, float x, float y, float w,
			float h) {

		this.txtAtlas = txtAtlas;
		gc = new GraphConv();
		// Posizione
		this.x = gc.coordX(x, w);
		this.y = gc.coordY(y, h);

		this.w = gc.dimW(w);
		this.h = gc.dimH(h);

		currentFrame = txtAtlas.getRegions().get(0);

	}

	public void setFrame(int frame) {

		// Indices follow the atlas's region order; an index outside that list throws from
		// Array.get.
		currentFrame = txtAtlas.getRegions().get(frame);

	}

	@Override
	public void draw(Batch batch, float alpha) {
		batch.draw(currentFrame, x, y, w, h);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

}

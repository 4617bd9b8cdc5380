/*
 * Wraps a scene2d Image built from a named atlas region, placed and sized once. One constructor
 * also adds it to a Stage; with the other, the caller must add it through _addToStage.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ikuGdxImage {
	private Image image;
	
	// To Pass a TextureAtlas
	public ikuGdxImage(TextureAtlas txtAtlas, String imageName, int x, int y,
			int w, int h) {
		image = new Image(new TextureRegion(txtAtlas.findRegion(imageName)));
		image.setPosition(x, y);
		image.setSize(w, h);
	}

	// crea l'immagine e la aggiunge allo stage
	public ikuGdxImage(Stage stage, TextureAtlas txtAtlas, String imageName,
			int x, int y, float w, float h) {
		image = new Image(new TextureRegion(txtAtlas.findRegion(imageName)));
		image.setPosition(x, y);
		image.setSize(w, h);
		_addToStage(stage);
	}

	public Image _getImage() {
		return image;
	}

	public void _addToStage(Stage stage) {
		stage.addActor(image);
	}

	/**
	 * Moves only the image; the size set at construction is kept.
	 */
	public void _setPosition(int x, int y) {
		image.setPosition(x, y);
	}
}

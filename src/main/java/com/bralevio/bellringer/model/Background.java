/*
 * Sets up the scene's fixed bodies (sky, tower front and back, beams, the strips laid over them,
 * and small blocks) and draws them in three layers chosen by _update's level argument. One
 * constructor places every body at hard-coded heights, sized from the given width and height. The
 * other takes only the three beams from a tiled map by name.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuPolygon;
import com.bralevio.bellringer.ikulibs.ikuTiled;

public class Background {
	
	protected ikuPolygon              bodyTrave     = new ikuPolygon();
	protected ikuPolygon              bodyTraveBassa = new ikuPolygon();
	protected ikuPolygon              bodyBassa_up  = new ikuPolygon();
	protected ikuPolygon              bodyTraveBassa2 = new ikuPolygon();
	protected ikuPolygon              bodyTraveBassa2_up  = new ikuPolygon();
	protected ikuPolygon              bodyBloccoFerro_1 = new ikuPolygon();
	protected ikuPolygon              bodyBloccoFerro_2 = new ikuPolygon();
	protected ikuPolygon              bodyBloccoFerro_3 = new ikuPolygon();
	protected ikuPolygon              bodySky       = new ikuPolygon();
	protected ikuPolygon              bodyTorre     = new ikuPolygon();
	protected ikuPolygon              bodyTorreBack = new ikuPolygon();
		
	protected Settings                settings      = new Settings();

	/**
	 * Beams span width-2 at heights 20, 12 and 6. Each _up strip shares its beam's height but is
	 * thinner, and is drawn in level 2 so it covers the beam drawn in level 1.
	 */
	public Background(World world, float width, float height){
		//Creo il modello del terreno
		bodyTrave._create(world, "trave", 0, 20,width-2, 0.5f, true,"wood.png", settings.cat_background, settings.msk_background, 1.0f,1.0f, 1.0f,null);		
		// The lower beams, strips and blocks pass cat_background in the mask slot too, where the
		// top beam and the scenery pass msk_background.
		bodyBassa_up._create(world, "Blocco", 0, 12, width-2, 0.8f, true,"wood_up.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		bodyTraveBassa._create(world, "Blocco", 0, 12, width-2, 1.0f, true,"wood.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);		
		bodyTraveBassa2._create(world, "Blocco", 0, 6, width-2, 1.0f, true,"wood.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		bodyTraveBassa2_up._create(world, "Blocco", 0, 6, width-2, 0.5f, true,"wood_up.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		
		// height - height/2 equals height/2, so a height of 30 places these full-size images at
		// 15.
		bodySky._create(world, "sky", 0, height - height/2, width,height, true,"blusky02.png", settings.cat_background, settings.msk_background, 0.0f,0.0f, 0.0f,null);
		bodyTorre._create(world, "torre", 0, height - height/2, width,height, true,"torre.png", settings.cat_background, settings.msk_background, 0,0.0f, 0.0f,null);
		bodyTorreBack._create(world, "torreback", 0, height - height/2, width,height, true,"torreback.png", settings.cat_background, settings.msk_background, 0,0.0f, 0.0f,null);
	
		// Blocks sit on the beams: one at the centre of the height-12 beam, and two at x -3 and 3
		// on the height-6 beam.
		bodyBloccoFerro_1._create(world, "Blocco", 0, 12, 1, 1, true,"wood_blocco.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		bodyBloccoFerro_2._create(world, "Blocco", -3, 6, 0.5f, 0.5f, true,"wood_blocco.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		bodyBloccoFerro_3._create(world, "Blocco", 3, 6, 0.5f, 0.5f, true,"wood_blocco.png", settings.cat_background, settings.cat_background, 1.0f,0.5f, 0.0f,null);
		
	}
	
	/**
	 * Only the three beams are replaced; every other field keeps the instance created at its
	 * declaration, with no _create call.
	 */
	public Background(World world, ikuTiled tiled){
		//Creo il modello del terreno da mappa
		bodyTrave = tiled._getPolygon("trave");
		bodyTraveBassa = tiled._getPolygon("travebigbell");
		bodyTraveBassa2 = tiled._getPolygon("travesmallbell");
	}
	
	/**
	 * Level 0 is the backdrop, 1 the beams, and 2 the strips, blocks and front tower; any other
	 * level draws nothing. With SpriteBatch later draws cover earlier ones, so calling levels 0, 1
	 * and 2 in order layers them back to front, and the caller can draw other things between
	 * calls.
	 */
	public void _update(SpriteBatch batch, int level){
		if (level == 0){
			bodySky._update();
			bodySky._draw(batch);
			bodyTorreBack._update();
			bodyTorreBack._draw(batch);
		}
		
		if (level == 1){
			bodyTrave._update();
			bodyTrave._draw(batch);
			bodyTraveBassa._update();
			bodyTraveBassa._draw(batch);
			bodyTraveBassa2._update();
			bodyTraveBassa2._draw(batch);
		}
		
		if (level == 2){
			bodyBassa_up._update();
			bodyBassa_up._draw(batch);
			bodyTraveBassa2_up._update();
			bodyTraveBassa2_up._draw(batch);
			
			bodyBloccoFerro_1._update();
			bodyBloccoFerro_1._draw(batch);
			bodyBloccoFerro_2._update();
			bodyBloccoFerro_2._draw(batch);
			bodyBloccoFerro_3._update();
			bodyBloccoFerro_3._draw(batch);
			
			// bodyTorre is drawn last in this level, so it covers the strips and blocks where they
			// overlap.
			bodyTorre._update();
			bodyTorre._draw(batch);
		}
	}
}

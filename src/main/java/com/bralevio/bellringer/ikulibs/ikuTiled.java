package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.bralevio.bellringer.Settings;

import java.util.Iterator;

/**
 * The Class ikuTiled.
 */
public class ikuTiled {

	/** The world. */
	private World world;
	
	/** The settings. */
	protected Settings settings = new Settings();
	
	/** The texture. */
	protected TextureAtlas texture;

	// Map and Renderer
	/** The tiled map renderer. */
	protected TiledMapRenderer tiledMapRenderer;

	/** The map. */
	protected TiledMap map;
  
  // ArrayLIst
 	
 	/** The map polys. */
 	public  Array<ikuPolygon> map_polys;
 	
 	/** The map bodies. */
 	public  Array<ikuBody> map_bodies;
 	
 	/** The map circles. */
 	public  Array<ikuCircle> map_circles;
 	
 	/** The map edges. */
 	public  Array<ikuEdge> map_edges;
  
 	/** The obj. */
 	public  Array<Object> obj; 
 	
 	/** The obj_ord. */
 	public  Array<Object> obj_ord; 
 	
 	/** The map actors. */
 	public  Array<ikuActor> map_actors;

  
  	/** The map_poly. */
	protected ikuPolygon map_poly; // appoggio
  
  	/** The map_circle. */
	protected ikuCircle map_circle; // appoggio
  
  	/** The map_body. */
	protected ikuBody map_body = new ikuBody(); 		// appoggio
  
  	/** The map_edge. */
	protected ikuEdge map_edge = new ikuEdge(); 		// appoggio
  
  	/** The map_actor. */
	protected ikuActor map_actor = new ikuActor(); 		// appoggio
  
 	/** The b2d_bd type. */
 	protected BodyType b2d_bdType; 							// proprietà in comune agliggetti
 	
 	/** The b2d_density. */
 	protected float b2d_density;
 	
 	/** The b2d_restitution. */
 	protected float b2d_restitution;
 	
 	/** The b2d_friction. */
 	protected float b2d_friction;
 	
 	/** The b2d_angle. */
 	protected float b2d_angle;
 	
 	/** The b2d_layer. */
 	protected int	b2d_layer;
 	
 	/** The b2d_static. */
 	protected Boolean	b2d_static;
 	
 	/** The b2d_image. */
 	protected String	b2d_image;
 	
 	/** The b2d_json_file. */
 	protected String b2d_json_file;
 	
 	/** The b2d_json_name. */
 	protected String b2d_json_name;
 	
 	/** The nota. */
 	protected String nota;
  
  
	/**
	 * Instantiates a new iku tiled.
	 * 
	 * @param world
	 *            the world
	 * @param tiledMap
	 *            the tiled map
	 * @param texture
	 *            the texture
	 */
	public ikuTiled(World world, String tiledMap, TextureAtlas texture) {
		this.world = world; 														// estraggo world
		map = new TmxMapLoader().load(tiledMap);									// estraggo la mappa
		tiledMapRenderer = new OrthogonalTiledMapRenderer(map);						//
		this.texture = texture;														// estraggo atlas
		// load() creates bodies in world and reads texture, so both must be assigned before this
		// call.
		load();
	}


	/**
	 * Instantiates a new iku tiled.
	 *
	 * @param world the world
	 * @param path_tile the path tile
	 * @param path_atlas the path atlas
	 */
	public ikuTiled(World world,String path_tile,String path_atlas) {

	}

  
	/**
	 * Load.
	 */
	private void load() {
    map_circles = new Array<ikuCircle>();
    map_polys = new Array<ikuPolygon>();
    map_edges = new Array<ikuEdge>();
    map_bodies = new Array<ikuBody>();
    map_actors = new Array<ikuActor>();
    obj = new Array<Object>();
    obj_ord = new Array<Object>();
    

		// The map must contain an object layer named "oggetti". Objects on other layers are
		// ignored.
		MapLayer layerOggetti = map.getLayers().get("oggetti");
		MapObjects objects = layerOggetti.getObjects();
		for (MapObject object : objects) {
			// Resets the shared b2d_* fields to defaults and then applies this object's
			// properties. The branches below read those fields, so this call must come first.
			getProperties(object);

			// The first matching branch wins. circle, polygon and actor are chosen by the "type"
			// property, body by the object name. Anything else is skipped. A circle's radius is
			// half the width: width 64 gives 32.
			if ("circle".equals(getObjType(object))) {
				map_circle = new ikuCircle();
				// Circles take the body type from b2d_bdType. Polygons take the b2d_static flag
				// instead.
				map_circle._create(world, object.getName(), calcCoordX(object), calcCoordY(object), getObjWidth(object)/2, 0f, b2d_bdType, b2d_image, 
						settings.cat_bell_batoc, (short) 65535, b2d_density, b2d_friction, b2d_restitution, this.texture);
				map_circle._layer = b2d_layer;
				map_circles.add(map_circle);
				obj.add(map_circle);
			}else
				
			if ("polygon".equals(getObjType(object))) {
				map_poly = new ikuPolygon();
				map_poly._create(world, object.getName(), calcCoordX(object), calcCoordY(object), 
						getObjWidth(object), getObjHeight(object), b2d_static, b2d_image, 
						settings.cat_bell, (short) 0, b2d_density, b2d_friction, b2d_restitution, this.texture);
				map_poly._layer = b2d_layer;
				map_polys.add(map_poly);
				obj.add(map_poly);
				}else
			
			if ("body".equals(object.getName())==true) {
				map_body = new ikuBody();
				// Bodies are always created dynamic, whatever the static property says.
				map_body._create(world, BodyType.DynamicBody, b2d_json_file, b2d_json_name, object.getName() , b2d_image, 
						calcCoordX(object), calcCoordY(object), b2d_angle,getObjHeight(object), 
						settings.cat_bell, (short) 0, b2d_density, b2d_friction, b2d_restitution, this.texture,null);
				map_body._layer = b2d_layer;
				map_bodies.add(map_body);
				obj.add(map_body);
				}else
			
			if ("actor".equals(getObjType(object))) {
				map_actor = new ikuActor();
				// Actors are not added to obj, so they are never layer-sorted or drawn by
				// renderObject.
				map_actor._create(object.getName(), calcCoordX(object), calcCoordY(object), 
						getObjHeight(object), getObjWidth(object), nota );
				map_actors.add(map_actor);}
			 
			
	  }
		
		// ordina gli oggetti per layer (da 0 a 100)
int i, ii;
		
		// Stable bucket sort: for each layer 0 to 100, appends matching objects in map order. An
		// object whose layer is outside 0 to 100 never reaches obj_ord and is never drawn.
		i=0;
		while (i<=100){
			ii=0;
			while (ii<obj.size){
				if (obj.get(ii) instanceof ikuPolygon){
					map_poly = (ikuPolygon) obj.get(ii);
					if (map_poly._layer==i){
						obj_ord.add(map_poly);}}
					else if(obj.get(ii) instanceof ikuBody){
						map_body = (ikuBody) obj.get(ii);
						if (map_body._layer==i){
							obj_ord.add(map_body);}}					  				
					else if(obj.get(ii) instanceof ikuCircle){
						map_circle = (ikuCircle) obj.get(ii);
						if (map_circle._layer==i){
							obj_ord.add(map_circle);}}
				ii++;}	
			i++;}
	}
	

	/**
	 * Gets the properties.
	 *
	 * @param object the object
	 */
	private void  getProperties(MapObject object) {

	    // Defaults used when a property is absent: a static body with density, restitution and
	    // friction of 0.1.
	    b2d_static = true;
		b2d_bdType = BodyType.StaticBody;
		b2d_density = 0.1f;
		b2d_restitution = 0.1f;
		b2d_friction = 0.1f;
		b2d_image = "               ";
		b2d_angle = 0f;
		b2d_layer = 0;
		b2d_json_file = "";
		b2d_json_name = "";
		nota = "";
	
		 Iterator<String> key = object.getProperties().getKeys();
			    while ( key.hasNext() ) {
			    	MapProperties me = object.getProperties();
			    	String k = key.next();
			    	// b2d_static takes the parsed value, and the circle body type follows it.
			    	if (k.equals("static")) {
			    		b2d_static = Boolean.parseBoolean(me.get(k, String.class));
			    		b2d_bdType = b2d_static ? BodyType.StaticBody : BodyType.DynamicBody;
			    	}else
			    	if (k.equals("density")) {
			    		// MapProperties.get casts the stored value, so these properties must be
			    		// typed float in the map, or a ClassCastException is thrown.
			    		b2d_density = me.get(k, Float.class);
			    	}else
			    	if (k.equals("restitution")) {
			    		b2d_restitution = me.get(k, Float.class);
			    	}else
					if (k.equals("friction")) {
						b2d_friction = me.get(k, Float.class);
					}else
					if (k.equals("image")) {
						// Lower-cased and trimmed, so names are matched in lower case.
						b2d_image = me.get(k, String.class).toLowerCase().trim();
					}else
					if (k.equals("angle")) {
						b2d_angle = me.get(k, Float.class);
					}else
					if (k.equals("jsonfile")) {
						b2d_json_file = me.get(k, String.class).toLowerCase().trim();
					}else
					if (k.equals("jsonname")) {
						b2d_json_name = me.get(k, String.class).toLowerCase().trim();
					}else
					if (k.equals("layer")) {
						// Typed float in the map, like density.
						b2d_layer = me.get(k, Float.class).intValue();
					}else
					if (k.equals("nota")) {
						nota = me.get(k, String.class).toLowerCase().trim();
					}
					}
			    }

  /**
   * Render map.
   *
   * @param camera the camera
   * @param layers the layers
   */
   public void renderMap(OrthographicCamera camera,int[] layers) {
	    // Sets the view before rendering so the tiles follow the camera's current position and
	    // zoom.
	    tiledMapRenderer.setView(camera);
	    tiledMapRenderer.render(layers);
   }
     
  /**
   * Render object.
   *
   * @param batch the batch
   * @param camera the camera
   */
  public void renderObject(SpriteBatch batch, OrthographicCamera camera) {
	  // Walks obj_ord, so lower layers are drawn first and higher ones end up on top.
	  int ii=0;
			while (ii<obj_ord.size){
				if (obj_ord.get(ii) instanceof ikuPolygon){
					map_poly = (ikuPolygon) obj_ord.get(ii);
					map_poly._update();
					map_poly._draw(batch);}
					else if(obj_ord.get(ii) instanceof ikuBody){
						map_body = (ikuBody) obj_ord.get(ii);
						map_body._update();
						map_body._draw(batch);}
					else if(obj_ord.get(ii) instanceof ikuCircle){
						map_circle = (ikuCircle) obj_ord.get(ii);
						map_circle._update();
						map_circle._draw(batch);}
				ii++;}	
	  
	  }

  /**
   * Dispose: releases the map and its renderer.
   */
  public void dispose() {
	  map.dispose();
	  ((OrthogonalTiledMapRenderer) tiledMapRenderer).dispose();
  }

  
  /**
   * _get body.
   *
   * @param name the name
   * @return the iku body
   */
  public ikuBody _getBody(String name)
  
  {
	  // Linear search that returns the first match by name, or null when none matches. Callers
	  // must handle null.
	  ikuBody _el = null;
	  for (ikuBody b : map_bodies) 
			{if (b._name.equals(name)){
				_el=b;
			break;}}
	  return _el;
  }
  
  /**
   * _get polygon.
   *
   * @param name the name
   * @return the iku polygon
   */
  public ikuPolygon _getPolygon(String name)
  
  {
	  ikuPolygon _el = null;
	  for (ikuPolygon p : map_polys) 
			{if (p._name.equals(name)){
				_el=p;
			break;}}
	  return _el;
  }
  
  /**
   * _get actor.
   *
   * @param name the name
   * @return the iku actor
   */
  public ikuActor _getActor(String name)
  
  {
	  ikuActor _el = null;
	  for (ikuActor a : map_actors) 
			{if (a.name.equals(name)){
				_el=a;
			break;}}
	  return _el;
  }
  
	/**
	 * _rapp x.
	 *
	 * @return the float
	 */
	protected float rappX() // rapporto per calcolare la quantità di larghezza schermo in base a mappa esterna
    {
	// Screen width over map width in pixels: 30 tiles of 32 px make 960, and a 1920 px screen
	// gives 2.0. The float cast prevents integer division, which would turn 800/960 into 0.
	MapProperties prop = map.getProperties();
    final int mapNumWidthTiled = prop.get( "width", Integer.class );
    final int mapWidthTiledPixel = prop.get( "tilewidth", Integer.class);
    return (float) Gdx.graphics.getWidth()/(mapNumWidthTiled*mapWidthTiledPixel);
    }
  
	/**
	 * _rapp y.
	 *
	 * @return the float
	 */
	protected float rappY() {
	// Same ratio for height, from the "height" tile count and "tileheight".
	MapProperties prop = map.getProperties();
    final int mapNumHeightTiled = prop.get( "height", Integer.class );
    final int mapHeightTiledPixel = prop.get( "tileheight", Integer.class);
    return (float) Gdx.graphics.getHeight()/(mapNumHeightTiled*mapHeightTiledPixel);
  }
  
	/**
	 * Calc coord x.
	 *
	 * @param object the object
	 * @return the float
	 */
	protected float calcCoordX(MapObject object) { 		// Calcola coordinata X al netto del diametro della polygonX
		  // The libgdx TMX loader gives an object's lower-left corner with y up. Adding half the
		  // size gives the centre: x=100 and width=40 give 120.
		  MapProperties me = object.getProperties();
		  float x = me.get("x", Float.class);
		  return x+me.get("width", Float.class)/2;
}
	
	/**
	 * Calc coord y.
	 *
	 * @param object the object
	 * @return the float
	 */
	protected float calcCoordY(MapObject object) {	   // Calcola coordinata Y al netto del diametro della polygonX
	    MapProperties me = object.getProperties();
	    float y = me.get("y", Float.class);
	    return y+me.get("height", Float.class)/2;
}
	
	/**
	 * Gets the obj width.
	 *
	 * @param object the object
	 * @return the obj width
	 */
	private float getObjWidth(MapObject object) {		// restituisce larghezza oggetto
	    MapProperties me = object.getProperties();
	    return me.get("width", Float.class);}
	
	/**
	 * Gets the obj height.
	 *
	 * @param object the object
	 * @return the obj height
	 */
	private float getObjHeight(MapObject object) {		// restituisce altezzta oggetto
	    MapProperties me = object.getProperties();
	    return me.get("height", Float.class);}
	
	/**
	 * Gets the obj type.
	 *
	 * @param object the object
	 * @return the obj type
	 */
	private String getObjType(MapObject object) {		// restituisce tipo di oggetto
	    MapProperties me = object.getProperties();
	    // Returns null when the object has no "type". Those objects fail every type check and can
	    // match only the "body" name test.
	    return me.get("type", String.class);}
}

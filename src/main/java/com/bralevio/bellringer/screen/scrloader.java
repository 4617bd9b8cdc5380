/*
 * Acts as the loading screen and as the shared asset store for the other screens. show() reads
 * settings, sets up the logos and queues every texture atlas and sound on one AssetManager.
 * render() then advances loading a little each frame, draws a progress-bar animation and switches
 * to the main menu once the queue is empty. The getters fetch finished assets by path, so they
 * work only after loading completes. The three configurable sounds can be swapped later through
 * the load*Sound methods followed by update(), while tiled maps bypass the manager and are parsed
 * anew on each request.
 */
package com.bralevio.bellringer.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.BodyEditorLoader;
import com.bralevio.bellringer.Settings;
import com.bralevio.bellringer.ikulibs.ikuStage;

public class scrloader implements Screen {

    /**
     * Holds every queued atlas and sound; the getters read from it, and dispose() frees everything
     * it holds.
     */
    public AssetManager manager;
    float stateTime;

    Settings settings=new Settings();
    /**
     * Physics shape loaders built straight from JSON files in show(), outside the AssetManager.
     */
    BodyEditorLoader BodyloaderMan,BodyloaderBell,BodyloaderRope,BodyloaderZen,BodyloaderHammer;
    private OrthographicCamera camera;
    private SpriteBatch batch;

    private Texture texture,texturewttm;
    /**
     * File names under data/sound/ of the current configurable sounds. They are null until the
     * first load call, so the first isLoaded check looks up data/sound/null, fails and unloads
     * nothing.
     */
    private String soundBB,soundSX,soundDX;

    /**
     * Frames of the progress-bar animation in display order.
     */
    private TextureRegion[] pbars;
    private TextureRegion currentFrame;
    private Texture pbar;
    private Animation<TextureRegion> pbarAnimation;
    private Sprite sprite,spritewttm;
    public TextureAtlas ta_menu;

    ikuStage ikustage=new ikuStage();

    Bellringer bringer;

    public scrloader(Bellringer bellringer) {
        bringer=bellringer;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (manager.update()) { // Load some, will return true if done loading
            bringer.goToScreen(Bellringer.ScreenName.mainmenu);
        }else {
            stateTime = stateTime + Gdx.graphics.getDeltaTime();
            // Progress 0..1 becomes time 0..6.5 at 0.7 s per frame. For example, 0.5 gives
            // 3.25/0.7, which is frame 4. With 9 frames the last one shows from progress 5.6/6.5,
            // about 0.86. The non-looping animation clamps higher indices to frame 8.
            currentFrame = pbarAnimation.getKeyFrame(manager.getProgress()*6.5f, false);
            // Logos and bar are drawn in the camera space set up in show(), centred on 0,0.
            batch.setProjectionMatrix(camera.combined);

            batch.begin();
            sprite.draw(batch);
            spritewttm.draw(batch);
            // The bar's lower-left corner sits at (-64, -200), the same height as the lower logo's
            // bottom edge.
            batch.draw(currentFrame, -64.0f,-200.0f);
            batch.end();

            camera.update();
            ikustage._render();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        // A viewport of 1 by h/w scaled by zoom 300 shows 300 units across and 300*h/w down,
        // centred on 0,0; a 480x800 screen shows 300 by 500 units whatever its pixel density.
        camera = new OrthographicCamera(1, h/w);
        camera.zoom=300f;
        camera.update();

        batch = new SpriteBatch();

        int row=4,col=4;

        pbar = new Texture(Gdx.files.internal("data/texture/bringer_pbar.png"));
        // 4x4 grid indexed pbarCells[row][col], with row 0 at the top of the image.
        TextureRegion[][] pbarCells = TextureRegion.split(pbar, pbar.getWidth()/col,pbar.getHeight()/row);

        // Pick the progress bar frames into a 1D array in the order they are shown.
        // The Animation constructor requires a 1D array.
        pbars = new TextureRegion[16];
        pbars = new TextureRegion[9];

        // Only nine of the sixteen cells are used, and their indices follow the image layout
        // rather than row order.
        pbars[0]= pbarCells[3][0];
        pbars[1]= pbarCells[2][0];
        pbars[2]= pbarCells[3][1];
        pbars[3]= pbarCells[1][0];
        pbars[4]= pbarCells[0][0];
        pbars[5]= pbarCells[2][1];
        pbars[6]= pbarCells[3][2];
        pbars[7]= pbarCells[3][3];
        pbars[8]= pbarCells[1][1];

        pbarAnimation = new Animation<TextureRegion>(0.7f, pbars);      // Initialize the Animation with the frame interval and array of frames
        stateTime = 0f;

        // Must run before loadBBSound and its two siblings below, which take their file names from
        // these settings.
        settings.readFile();

        texture = new Texture(Gdx.files.internal("data/images/logo_bellringer.png"));
        // Takes the top-left 256x256 of the texture, so the sprite is 200x200. It is placed at x
        // -100 and y -100+50 = -50, a quarter of its height above centre.
        TextureRegion region = new TextureRegion(texture, 0, 0, 256, 256);
        sprite = new Sprite(region);
        sprite.setSize(200, 200 * sprite.getHeight() / sprite.getWidth());
        sprite.setPosition(-sprite.getWidth() / 2, -(sprite.getHeight() / 2)+sprite.getHeight()/4f);

        texturewttm = new Texture(Gdx.files.internal("data/images/logo_wttm.png"));
        TextureRegion regionwttm = new TextureRegion(texturewttm, 0, 0, 256, 256);
        spritewttm = new Sprite(regionwttm);
        spritewttm.setSize(80, 80 * spritewttm.getHeight() / spritewttm.getWidth());
        // The 80x80 sprite is placed at x -40 and y -40-160 = -200, two heights below its centred
        // position.
        spritewttm.setPosition(-spritewttm.getWidth() / 2, (-(spritewttm.getHeight() / 2))-(spritewttm.getHeight()*2));

        // load() only queues assets; nothing is read until update() is called, which render() does
        // once per frame.
        manager= new AssetManager();
        manager.load("data/texture/bringer_menu.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_game.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_selector.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_bell.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_bellzen.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_man.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_background.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_rotor.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_elettricpanel.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_digit.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_clock.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_clock_help.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_for_kids.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_forkids_help.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_hammer.atlas", TextureAtlas.class);
        manager.load("data/texture/bringer_bellhammerbutton.atlas", TextureAtlas.class);

        //sound
        manager.load("data/sound/click_01.mp3",Sound.class);
        manager.load("data/sound/click_02.mp3",Sound.class);
        manager.load("data/sound/cigolio1.mp3",Sound.class);
        manager.load("data/sound/urlo.mp3",Sound.class);
        // Queued after the fixed sounds, with names taken from the settings read above.
        loadBBSound(settings.sound_bb);
        loadSXSound(settings.sound_sx);
        loadDXSound(settings.sound_dx);

        BodyloaderMan=new BodyEditorLoader(Gdx.files.internal("data/model/man_new.json"));
        BodyloaderBell=new BodyEditorLoader(Gdx.files.internal("data/model/bell.json"));
        BodyloaderRope=new BodyEditorLoader(Gdx.files.internal("data/model/rope.json"));
        BodyloaderZen=new BodyEditorLoader(Gdx.files.internal("data/model/belzen.json"));
        BodyloaderHammer =new BodyEditorLoader(Gdx.files.internal("data/model/hammer.json"));
    }

    /**
     * AssetManager.get throws if the asset is not loaded yet, so this and the other manager
     * getters may be called only after render() has finished loading or after update().
     */
    public TextureAtlas get_bell() {
        return manager.get("data/texture/bringer_bell.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_bellzen() {
        return manager.get("data/texture/bringer_bellzen.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_rotor() {
        return manager.get("data/texture/bringer_rotor.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_man() {
        return manager.get("data/texture/bringer_man.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_background() {
        return manager.get("data/texture/bringer_background.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_digit() {
        return manager.get("data/texture/bringer_digit.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_clock() {
        return manager.get("data/texture/bringer_clock.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_clock_help() {
        return manager.get("data/texture/bringer_clock_help.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_hammer() {
        return manager.get("data/texture/bringer_hammer.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_hammerButton() {
        return manager.get("data/texture/bringer_bellhammerbutton.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_menu() {
        return manager.get("data/texture/bringer_menu.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_menu_gioco() {
        return manager.get("data/texture/bringer_game.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_for_kids() {
        return manager.get("data/texture/bringer_for_kids.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_forkids_help() {
        return manager.get("data/texture/bringer_forkids_help.atlas", TextureAtlas.class);
    }

    public TextureAtlas get_menu_selector() {
        return manager.get("data/texture/bringer_selector.atlas", TextureAtlas.class);
    }

    public  TextureAtlas get_elettricpanel(){
        return manager.get("data/texture/bringer_elettricpanel.atlas", TextureAtlas.class);
    }

    /**
     * Parses the TMX file and builds a new renderer on every call, outside the AssetManager, so
     * the caller owns the result and each repeated call repeats the parse.
     */
    public TiledMapRenderer get_mapRender(){
        TiledMap tiledMap = new TmxMapLoader().load("data/map/layerg1/layerg1.tmx");
        return new OrthogonalTiledMapRenderer(tiledMap);
    }

    public TiledMapRenderer get_mapRenderg2(){
        TiledMap tiledMap = new TmxMapLoader().load("data/map/layerg2/layerg2.tmx");
        return new OrthogonalTiledMapRenderer(tiledMap);
    }

    public TiledMapRenderer get_mapRenderg3(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg3/layerg3.tmx"));
    }

    public TiledMapRenderer get_mapRenderg4(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg4/layerg4.tmx"));
    }

    public TiledMapRenderer get_mapRenderg5(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg5/layerg5.tmx"));
    }

    public TiledMapRenderer get_mapRenderg6(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg1/layerg6.tmx"));
    }

    public TiledMapRenderer get_mapRenderg7(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg1/layerg6.tmx"));
    }

    public TiledMapRenderer get_mapRenderg8(){
        return new OrthogonalTiledMapRenderer(new TmxMapLoader().load("data/map/layerg7/layerg7.tmx"));
    }

    public Sound get_Sound_Cigolio(){
        return manager.get("data/sound/cigolio1.mp3", Sound.class);
    }

    public Sound get_Sound_urlo(){
        return manager.get("data/sound/urlo.mp3", Sound.class);
    }

    /**
     * Unloads the current BB sound if it is loaded, records the new name and queues it. The new
     * sound is not ready until the manager finishes, for example through update(), and
     * get_sound_bb throws before that. Passing the current name unloads and queues the same file
     * again.
     */
    public void loadBBSound(String soundFile){
        if(manager.isLoaded("data/sound/"+soundBB))manager.unload("data/sound/"+soundBB);
        soundBB=soundFile;
        manager.load("data/sound/"+soundBB,Sound.class);
    }

    /**
     * Same steps as loadBBSound, for the SX sound.
     */
    public void loadSXSound(String soundFile){
        if(manager.isLoaded("data/sound/"+soundSX))manager.unload("data/sound/"+soundSX);
        soundSX=soundFile;
        manager.load("data/sound/"+soundSX,Sound.class);
    }

    /**
     * Same steps as loadBBSound, for the DX sound.
     */
    public void loadDXSound(String soundFile){
        if(manager.isLoaded("data/sound/"+soundDX))manager.unload("data/sound/"+soundDX);
        soundDX=soundFile;
        manager.load("data/sound/"+soundDX,Sound.class);
    }

    public Sound get_sound_btn_on(){
        return manager.get("data/sound/click_01.mp3", Sound.class);
    }

    public Sound get_sound_btn_off(){
        return manager.get("data/sound/click_02.mp3", Sound.class);
    }

    /**
     * Looks the sound up by the stored name, so it follows the last loadBBSound call.
     */
    public Sound get_sound_bb(){
        return manager.get("data/sound/"+soundBB, Sound.class);
    }

    public Sound get_sound_sx(){
        return manager.get("data/sound/"+soundSX, Sound.class);
    }

    public Sound get_sound_dx(){
        return manager.get("data/sound/"+soundDX, Sound.class);
    }

    /**
     * Returns the bare file name without the data/sound/ prefix.
     */
    public String get_SoundBB(){
        return soundBB;
    }
    public String get_SoundSX(){
        return soundSX;
    }
    public String get_SoundDX(){
        return soundDX;
    }

    /**
     * Pumps the manager in a loop on the calling thread until the whole queue is loaded, including
     * any sound just queued by a load*Sound method. The frame stalls meanwhile, and a loading
     * error thrown by AssetManager.update() ends the loop.
     */
    public void update(){
        while(!manager.update()) {
            // block until every queued asset is loaded
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Disposing the manager frees every atlas and sound the getters handed out, so no screen
        // may use them after this; the textures loaded directly in show() are freed separately.
        batch.dispose();
        pbar.dispose();
        texture.dispose();
        texturewttm.dispose();
        manager.dispose();
    }
}

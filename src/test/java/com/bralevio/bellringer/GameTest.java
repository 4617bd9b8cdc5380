package com.bralevio.bellringer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * Runs the real game on the headless backend in the test's own thread: GL is a mock that compiles
 * every shader and names every texture, the window is 480x800 at 60 frames a second, and local
 * files go to a new temporary folder. Input and audio are mocks: touches go to the screen's input
 * processor, with Gdx.input's x and y following them, and every sound file gets one mock Sound (see
 * sound(path)).
 */
public abstract class GameTest {

    protected static final int WIDTH = 480, HEIGHT = 800;
    protected static File localDir;
    protected static Input input;
    private static InputProcessor processor;
    private static int touchX, touchY;
    private static final Map<String, Sound> sounds = new HashMap<String, Sound>();
    protected Bellringer game;

    @BeforeAll
    static void headless() throws IOException {
        if (Gdx.app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Answer<Void> success = invocation -> {
            invocation.getArgument(2, IntBuffer.class).put(0, 1);
            return null;
        };
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;

        Graphics graphics = spy(Gdx.graphics);
        doReturn(WIDTH).when(graphics).getWidth();
        doReturn(HEIGHT).when(graphics).getHeight();
        doReturn(1 / 60f).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;

        localDir = Files.createTempDirectory("bellringer").toFile();
        com.badlogic.gdx.Files files = spy(Gdx.files);
        doAnswer(invocation -> new HeadlessFileHandle(new File(localDir, invocation.getArgument(0, String.class)), FileType.Absolute))
                .when(files).local(anyString());
        Gdx.files = files;

        input = mock(Input.class);
        doAnswer(invocation -> processor = invocation.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(invocation -> processor);
        when(input.getX()).thenAnswer(invocation -> touchX);
        when(input.getY()).thenAnswer(invocation -> touchY);
        when(input.getX(anyInt())).thenAnswer(invocation -> touchX);
        when(input.getY(anyInt())).thenAnswer(invocation -> touchY);
        Gdx.input = input;

        Gdx.audio = mock(com.badlogic.gdx.Audio.class);
        when(Gdx.audio.newSound(any())).thenAnswer(invocation -> sound(invocation.getArgument(0, FileHandle.class).path()));
    }

    /**
     * The mock Sound of a sound file, e.g. "data/sound/click_01.mp3".
     */
    protected static synchronized Sound sound(String path) {
        return sounds.computeIfAbsent(path, p -> mock(Sound.class));
    }

    /**
     * Starts a new game, renders the loading screen until it has opened the main menu, then one
     * second of the main menu, whose rotor turns to its place when shown.
     */
    protected void start() throws InterruptedException {
        game = new Bellringer(mock(AdsController.class));
        game.create();
        for (int i = 0; i < 2000 && game.getScreen() == game.scrloader; i++) {
            game.render();
            Thread.sleep(5);
        }
        render(60);
    }

    protected void render(int frames) {
        for (int i = 0; i < frames; i++) game.render();
    }

    protected Screen screen() {
        return game.getScreen();
    }

    /**
     * Touches in window pixels, y down, as the input processor gets them.
     */
    protected void touchDown(int x, int y) {
        touchDown(x, y, 0);
    }

    /**
     * A touch by finger pointer; Gdx.input's x and y, the first finger's, follow finger 0 alone.
     */
    protected void touchDown(int x, int y, int pointer) {
        if (pointer == 0) {
            touchX = x;
            touchY = y;
        }
        processor.touchDown(x, y, pointer, 0);
    }

    protected void touchDragged(int x, int y) {
        touchX = x;
        touchY = y;
        processor.touchDragged(x, y, 0);
    }

    protected void touchUp(int x, int y) {
        touchX = x;
        touchY = y;
        processor.touchUp(x, y, 0, 0);
    }

    protected void tap(int x, int y) {
        touchDown(x, y);
        touchUp(x, y);
    }

    /**
     * A tap on a menu screen, at world units of its 600-tall view centred on 0.
     */
    protected void tapMenu(float x, float y) {
        tap(Math.round(WIDTH / 2f + x * HEIGHT / 600f), Math.round(HEIGHT / 2f - y * HEIGHT / 600f));
    }

    /**
     * A touch down on a game screen's stage, at units of its 1024x1024 space stretched over the window.
     */
    protected void touchDownStage(float x, float y) {
        touchDown(Math.round(x * WIDTH / 1024), Math.round(HEIGHT - y * HEIGHT / 1024));
    }

    protected void touchUpStage(float x, float y) {
        touchUp(Math.round(x * WIDTH / 1024), Math.round(HEIGHT - y * HEIGHT / 1024));
    }

    protected void tapStage(float x, float y) {
        touchDownStage(x, y);
        touchUpStage(x, y);
    }

    /**
     * Starts the game and opens a game from the game selection at item, with its OK button.
     */
    protected void openGame(int item) throws InterruptedException {
        start();
        game.gameMenuIndex = item;
        game.goToScreen(Bellringer.ScreenName.selectgame);
        render(60);
        tapMenu(0, -195);
        render(90);                                      // the OK led turns for a second
    }

    /**
     * A private field of a screen or model, read as the tests need to see the game's state.
     */
    protected static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}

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
import java.nio.IntBuffer;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.graphics.GL20;

/**
 * Runs the real game on the headless backend in the test's own thread: GL is a mock that compiles
 * every shader, the window is 480x800 at 60 frames a second, and local files go to a new temporary
 * folder.
 */
public abstract class GameTest {

    protected static File localDir;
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
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;

        Graphics graphics = spy(Gdx.graphics);
        doReturn(480).when(graphics).getWidth();
        doReturn(800).when(graphics).getHeight();
        doReturn(1 / 60f).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;

        localDir = Files.createTempDirectory("bellringer").toFile();
        com.badlogic.gdx.Files files = spy(Gdx.files);
        doAnswer(invocation -> new HeadlessFileHandle(new File(localDir, invocation.getArgument(0, String.class)), FileType.Absolute))
                .when(files).local(anyString());
        Gdx.files = files;
    }

    /**
     * Starts a new game and renders the loading screen until it has opened the main menu.
     */
    protected void start() throws InterruptedException {
        game = new Bellringer(mock(AdsController.class));
        game.create();
        for (int i = 0; i < 2000 && game.getScreen() == game.scrloader; i++) {
            game.render();
            Thread.sleep(5);
        }
    }

    protected void render(int frames) {
        for (int i = 0; i < frames; i++) game.render();
    }

    protected Screen screen() {
        return game.getScreen();
    }
}

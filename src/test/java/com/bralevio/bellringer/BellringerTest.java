/*
 * Runs the real game headless through GameTest and checks three things: loading ends on the main
 * menu, each of six game maps the loader holds has an "oggetti" layer, and leaving any screen
 * gives back every shader program and texture it made.
 */
package com.bralevio.bellringer;

import static com.badlogic.gdx.graphics.Texture.getNumManagedTextures;
import static com.badlogic.gdx.graphics.glutils.ShaderProgram.getNumManagedShaderPrograms;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.bralevio.bellringer.Bellringer.ScreenName;
import com.bralevio.bellringer.screen.scrloader;
import com.bralevio.bellringer.screen.scrmainmenu;

class BellringerTest extends GameTest {

    @Test
    void theLoaderOpensTheMainMenu() throws InterruptedException {
        start();
        render(3);
        assertTrue(screen() instanceof scrmainmenu);
    }

    @Test
    void theLoaderReadsTheMapsOfTheGames() throws InterruptedException {
        start();
        scrloader loader = game.scrloader;
        // The cast reaches getMap, which the TiledMapRenderer interface does not declare.
        for (TiledMapRenderer map : new TiledMapRenderer[] {loader.get_mapRenderg3(), loader.get_mapRenderg4(),
                loader.get_mapRenderg5(), loader.get_mapRenderg6(), loader.get_mapRenderg7(), loader.get_mapRenderg8()}) {
            assertNotNull(((OrthogonalTiledMapRenderer) map).getMap().getLayers().get("oggetti"));
        }
    }

    /**
     * Every batch and shape renderer holds a shader program, every atlas, skin, font and particle
     * effect its textures: a screen that is left gives its own back.
     */
    @Test
    void aScreenThatIsLeftReleasesItsBatchesAndTextures() throws InterruptedException {
        start();
        for (ScreenName name : ScreenName.values()) {
            // For scrcomebacksoon, goToScreen exits the application instead of showing a screen.
            if (name == ScreenName.scrcomebacksoon) continue;
            int shaders = getNumManagedShaderPrograms(), textures = getNumManagedTextures();
            game.goToScreen(name);
            // Half a second at 60 frames, so the screen runs its show and several renders.
            render(30);
            game.goToScreen(ScreenName.mainmenu);
            // Bellringer disposes the screen it left only at the start of the next render, so one
            // frame must pass before the counts are compared.
            render(1);
            assertEquals(shaders, getNumManagedShaderPrograms(), name.name());
            assertEquals(textures, getNumManagedTextures(), name.name());
        }
    }
}

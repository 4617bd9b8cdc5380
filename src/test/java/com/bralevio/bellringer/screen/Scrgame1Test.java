package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;

/**
 * The rinterzo game (scrgame1): the ringer kicks the big bell through the accrocco with the lever
 * buttons, the bell buttons ring the side bells.
 */
class Scrgame1Test extends GameTest {

    private scrgame1 screen;
    private Sound bb, sx, dx, squeak;

    /**
     * Opens the game and renders past the initial wait, during which the controller ignores the
     * levers.
     */
    @BeforeEach
    void open() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.rinterzo);
        screen = (scrgame1) screen();
        render(70);
        bb = sound("data/sound/" + game.scrloader.get_SoundBB());
        sx = sound("data/sound/" + game.scrloader.get_SoundSX());
        dx = sound("data/sound/" + game.scrloader.get_SoundDX());
        squeak = sound("data/sound/cigolio1.mp3");
        clearInvocations(bb, sx, dx, squeak);
    }

    private float bellAngle() {
        return (float) Math.toDegrees(screen.bell5.bodyBell.modelBody.getAngle());
    }

    @Test
    void aHeldLeverSwingsTheBigBellUntilItRings() {
        touchDownStage(680, 350);
        render(150);
        touchUpStage(680, 350);
        assertTrue(bellAngle() < -20, "bell5 at " + bellAngle());
        verify(bb, atLeastOnce()).play(anyFloat());
        verify(sx, never()).play(anyFloat());
    }

    /**
     * The big bell hangs still; its clapper alone is turned 20 degrees off the centre.
     */
    @Test
    void aClapperTurnedOffTheCentreIsNotAtTheCentre() {
        assertTrue(screen.bell5._batocAtCenter());
        screen.bell5.bodyBatoc.modelBody.setTransform(screen.bell5.bodyBatoc.modelBody.getPosition(), (float) Math.toRadians(20));
        assertFalse(screen.bell5._batocAtCenter());
    }

    @Test
    void theOilButtonStopsAndRestartsTheSqueak() {
        render(130);
        verify(squeak, atLeastOnce()).play(anyFloat());
        touchDownStage(500, 150);
        touchUpStage(500, 150);
        clearInvocations(squeak);
        render(250);
        verify(squeak, never()).play(anyFloat());
        touchDownStage(500, 150);
        touchUpStage(500, 150);
        render(5);
        verify(squeak).play(anyFloat());
    }

    @Test
    void theBellButtonsRingTheSideBells() {
        touchDownStage(350, 150);
        render(20);
        touchUpStage(350, 150);
        verify(sx, atLeastOnce()).play(anyFloat());
        verify(dx, never()).play(anyFloat());
        touchDownStage(680, 150);
        render(20);
        touchUpStage(680, 150);
        verify(dx, atLeastOnce()).play(anyFloat());
    }

    @Test
    void plusAndMinusMoveTheCameraBetweenItsViews() throws Exception {
        OrthographicCamera camera = (OrthographicCamera) field(screen, "camera");
        render(60);
        assertEquals(60, camera.zoom, 0.01f);
        touchDownStage(934, 934);
        render(130);
        assertEquals(40, camera.zoom, 0.01f);
        assertEquals(1350, camera.position.y, 0.01f);
        touchDownStage(934, 814);
        render(130);
        touchDownStage(934, 814);
        render(130);
        assertEquals(80, camera.zoom, 0.01f);
        assertEquals(1200, camera.position.y, 0.01f);
    }

    @Test
    void backStopsTheSoundsAndShowsTheGameSelection() {
        touchDownStage(90, 934);
        verify(bb).stop();
        verify(squeak).stop();
        verify(sx).stop();
        verify(dx).stop();
        assertTrue(screen() instanceof scrselectgame);
    }

    /**
     * The screen's own key handler stands behind the stage: the arrow keys pull, Z and X ring the
     * side bells and ESC goes back.
     */
    @Test
    void theKeysReachTheScreen() {
        Gdx.input.getInputProcessor().keyDown(Keys.LEFT);
        render(150);
        Gdx.input.getInputProcessor().keyUp(Keys.LEFT);
        assertTrue(bellAngle() > 20, "bell5 at " + bellAngle());
        verify(bb, atLeastOnce()).play(anyFloat());
        Gdx.input.getInputProcessor().keyDown(Keys.Z);
        render(20);
        Gdx.input.getInputProcessor().keyUp(Keys.Z);
        verify(sx, atLeastOnce()).play(anyFloat());
        Gdx.input.getInputProcessor().keyDown(Keys.X);
        render(20);
        Gdx.input.getInputProcessor().keyUp(Keys.X);
        verify(dx, atLeastOnce()).play(anyFloat());
        Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
        assertTrue(screen() instanceof scrselectgame);
    }

    /**
     * A touch off the buttons in the bottom quarter pulls the lever of its half: the left one
     * swings the bell the other way round from the right one.
     */
    @Test
    void aTouchInTheBottomLeftPullsTheLeftLever() {
        touchDown(40, 760);
        render(150);
        touchUp(40, 760);
        assertTrue(bellAngle() > 20, "bell5 at " + bellAngle());
    }
}

/*
 * Checks the hand bell screen (scrgame2), where the mocked input's roll tilts the bell. A roll
 * inside the dead zone must stay silent, and a strong roll to either side must ring the bell's
 * sound. The back button must return to the game selection.
 */
package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Sound;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;

/**
 * The hand bell (game selection item 2): the phone's tilt swings the clapper, each strike rings.
 */
class HandbellTest extends GameTest {

    private void openHandbell() throws InterruptedException {
        openGame(2);
        assertTrue(screen() instanceof scrgame2);
    }

    @AfterEach
    void level() {
        // Puts the stubbed roll back to level after each test, so the tilt set here does not stay
        // on the mock.
        when(input.getRoll()).thenReturn(0f);
    }

    @Test
    void tiltingPastTheDeadZoneRingsTheBellOnEitherSide() throws InterruptedException {
        openHandbell();
        Sound bell = sound("data/sound/" + game.scrloader.get_SoundBB());
        clearInvocations(bell);
        when(input.getRoll()).thenReturn(25f);          // within +-30: held level
        render(60);
        verify(bell, never()).play(anyFloat());
        when(input.getRoll()).thenReturn(80f);
        render(60);
        verify(bell, atLeastOnce()).play(anyFloat());
        // Cleared again so only the swing to the other side can satisfy the next check.
        clearInvocations(bell);
        when(input.getRoll()).thenReturn(-80f);
        render(60);
        verify(bell, atLeastOnce()).play(anyFloat());
    }

    @Test
    void backReturnsToTheGameSelection() throws InterruptedException {
        openHandbell();
        touchDownStage(90, 934);
        touchUpStage(90, 934);
        assertTrue(screen() instanceof scrselectgame);
    }
}

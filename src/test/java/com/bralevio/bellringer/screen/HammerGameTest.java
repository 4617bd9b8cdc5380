package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.description;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.controller.BellHammerVault;

/**
 * The hammer game (scrgame9), opened from the main menu through the game selection. It starts with
 * hammerMem_0: key C, major, shift 4, octave 0, so bells 0..8 play g, a, b, c, d, e, f, g, a
 * from 0_g_n up. The keys 7 8 9 / 4 5 6 / 1 2 3 strike bells 0..8.
 */
class HammerGameTest extends GameTest {

    private static final int[] BELL_KEY = {Keys.NUM_7, Keys.NUM_8, Keys.NUM_9, Keys.NUM_4, Keys.NUM_5,
            Keys.NUM_6, Keys.NUM_1, Keys.NUM_2, Keys.NUM_3};
    // Camera slots: settings panel, play, vault.
    private static final float SETTINGS = 1240, VAULT = 1960;

    private void openHammer() throws InterruptedException {
        start();
        tapMenu(0, -165);
        render(70);
        tapMenu(0, -195);
        render(200);                 // the camera's first zoom takes 2 s; Settings and Vault wait for it
        assertTrue(screen() instanceof scrgame9);
    }

    private static Sound note(String note) {
        return sound("data/sound/b_" + note + ".mp3");
    }

    /** Strikes bell i with its key and lets the hammer reach the bell. */
    private void strike(int bell) {
        Gdx.input.getInputProcessor().keyDown(BELL_KEY[bell]);
        render(10);
        Gdx.input.getInputProcessor().keyUp(BELL_KEY[bell]);
        render(5);
    }

    /** A tap on a world button of the panel the camera (zoom 41, 15 units wide) is centred on. */
    private void worldTap(float cameraX, float x, float y) {
        tap(Math.round(WIDTH / 2f + (x - cameraX) * WIDTH / 615f), Math.round(HEIGHT / 2f - (y - 1590) * HEIGHT / 1025f));
        render(5);
    }

    /** Settings (730,110) or vault (730,240) button; the camera moves and they wait for its zoom. */
    private void panel(float y) {
        tapStage(730, y);
        render(130);
    }

    @Test
    void aKeyOrAPianoKeyRingsThatBellsNote() throws InterruptedException {
        openHammer();
        clearInvocations(note("1_f_n"), note("0_g_n"));
        strike(6);
        verify(note("1_f_n")).play(anyFloat());
        verify(note("0_g_n"), never()).play(anyFloat());

        touchDownStage(410, 280);    // the top left piano key: bell 0
        render(10);
        touchUpStage(410, 280);
        verify(note("0_g_n")).play(anyFloat());
    }

    @Test
    void aRecordedTakePlaysBackItsPressesInOrder() throws InterruptedException {
        openHammer();
        tapStage(300, 110);          // Record
        render(10);
        strike(8);
        strike(0);
        tapStage(300, 110);          // stop
        clearInvocations(note("2_a_n"), note("0_g_n"));

        tapStage(300, 240);          // Play
        render(40);
        InOrder order = inOrder(note("2_a_n"), note("0_g_n"));
        order.verify(note("2_a_n")).play(anyFloat());
        order.verify(note("0_g_n")).play(anyFloat());
    }

    @Test
    void aTakeSavedToASlotIsLoadedBackWithItsScale() throws InterruptedException {
        openHammer();
        panel(110);
        worldTap(SETTINGS, 1320, 1688);  // minor: bell 2 plays 1_a_d instead of 1_b_n
        panel(110);
        tapStage(300, 110);
        render(10);
        strike(2);
        tapStage(300, 110);
        panel(240);
        worldTap(VAULT, 2020, 1680);     // slot 4
        worldTap(VAULT, 1920, 1580);     // Save
        tapStage(565, 415);              // OK in its window
        render(5);

        tapStage(90, 934);               // back, and in again: slot 0's take and scale
        render(70);
        tapMenu(0, -195);
        render(200);
        panel(240);
        worldTap(VAULT, 2020, 1680);
        worldTap(VAULT, 2020, 1580);     // Load
        tapStage(565, 415);
        render(5);
        panel(240);
        clearInvocations(note("1_a_d"), note("1_b_n"), note("0_g_n"));
        tapStage(300, 240);
        render(30);
        verify(note("1_a_d")).play(anyFloat());
        verify(note("1_b_n"), never()).play(anyFloat());
        verify(note("0_g_n"), never()).play(anyFloat());
    }

    @Test
    void aTakeOfAThousandPressesIsSavedAndLoadedBackWhole() throws Exception {
        openHammer();
        tapStage(300, 110);
        render(1);
        for (int i = 0; i < 500; i++) {  // 1000 rows: every row of the take is used
            Gdx.input.getInputProcessor().keyDown(BELL_KEY[0]);
            render(1);
            Gdx.input.getInputProcessor().keyUp(BELL_KEY[0]);
            render(1);
        }
        tapStage(300, 110);
        BellHammerVault vault = (BellHammerVault) field(screen(), "bhv");
        float last = vault.get_time(999);
        assertTrue(last > 0);
        panel(240);
        worldTap(VAULT, 1920, 1760);     // slot 1
        worldTap(VAULT, 1920, 1580);     // Save, OK
        tapStage(565, 415);
        render(5);
        worldTap(VAULT, 2020, 1580);     // Load, OK
        tapStage(565, 415);
        render(5);
        assertEquals(last, vault.get_time(999));
    }

    @Test
    void keyModeOctaveAndShiftChooseTheNineNotes() throws InterruptedException {
        openHammer();
        panel(110);
        worldTap(SETTINGS, 1264, 1786);  // key D
        worldTap(SETTINGS, 1250, 1650);  // dorian: steps 2,1,2,2,2,1,2
        worldTap(SETTINGS, 1319, 1560);  // octave 1
        worldTap(SETTINGS, 1255, 1605);  // shift one degree up: from E
        String[] notes = {"1_e_n", "1_f_n", "1_g_n", "2_a_n", "2_b_n", "2_c_n", "2_d_n", "2_e_n", "2_f_n"};
        for (int bell = 0; bell < 9; bell++) {
            clearInvocations(note(notes[bell]));
            strike(bell);
            verify(note(notes[bell]), description("bell " + bell + " plays " + notes[bell])).play(anyFloat());
        }
    }

    @Test
    void aSecondFingerPressesTheSettingUnderIt() throws InterruptedException {
        openHammer();
        panel(110);
        touchDownStage(410, 280);        // one finger holds a piano key
        // A second finger on minor: bell 2 plays 1_a_d instead of 1_b_n.
        touchDown(Math.round(WIDTH / 2f + (1320 - SETTINGS) * WIDTH / 615f), Math.round(HEIGHT / 2f - (1688 - 1590) * HEIGHT / 1025f), 1);
        touchUpStage(410, 280);
        render(5);
        panel(110);
        clearInvocations(note("1_a_d"));
        strike(2);
        verify(note("1_a_d")).play(anyFloat());
    }

    @Test
    void aChoiceLeavingTheNotesIsRefused() throws InterruptedException {
        openHammer();
        panel(110);
        worldTap(SETTINGS, 1352, 1742);  // key G#: bell 0 plays 0_g_d
        worldTap(SETTINGS, 1319, 1560);  // octave 1 would reach past 2_g_d
        clearInvocations(note("0_g_d"));
        strike(0);
        verify(note("0_g_d")).play(anyFloat());
    }

    @Test
    void backReturnsToTheGameSelection() throws InterruptedException {
        openHammer();
        tapStage(90, 934);
        assertTrue(screen() instanceof scrselectgame);
    }
}

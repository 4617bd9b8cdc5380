/*
 * Drives the electric bell panel screen (scrgame6) by tapping stage coordinates and rendering
 * frames, then reads the bells, the panel's digit displays and the camera through reflection.
 * Before each test the panel's settings file is removed and the screen reopened, so slot values
 * come from what the screen provides unless a test writes the file itself. Mocked sounds for the
 * three bells are fetched once, so a test can clear them and verify which bell played.
 */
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
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.ikuGui.ikuGdxDigitStage;
import com.bralevio.bellringer.model.BellElettric;

/**
 * The electric panel game through its stage buttons (centres in the 1024 stage space; with
 * OPTIONS open the stage camera is 540 lower, so those rows are pressed 540 higher). Memory slot
 * 1, loaded at show, gives BB 45 degrees wait 0, SX 60 wait 0, DX 50 wait 0.
 */
class ElectricPanelTest extends GameTest {

    /**
     * Local file of the five memory slots: records are split by ':', each with seven ';' fields
     * (slot number, then degrees and wait for BB, SX and DX in turn), as the saved record
     * 4;50;1;60;0;50;0 shows.
     */
    private static final String FILE = "data/settings/settings_ebell.txt";
    /**
     * ROW1 and ROW2 are the y centres of the two button rows; OPEN is added to every y while
     * OPTIONS is open, so WAIT + at -195 is pressed at 345.
     */
    private static final float ROW1 = 155, ROW2 = 55, OPEN = 540;
    private scrgame6 screen;
    private Sound bb, sx, dx;

    @BeforeEach
    void open() throws InterruptedException {
        // Removed first so a file left by another test, such as the auto test's, cannot change the
        // slot values these tests expect.
        Gdx.files.local(FILE).delete();
        start();
        game.goToScreen(Bellringer.ScreenName.eletric);
        screen = (scrgame6) screen();
        bb = sound("data/sound/" + game.scrloader.get_SoundBB());
        sx = sound("data/sound/" + game.scrloader.get_SoundSX());
        dx = sound("data/sound/" + game.scrloader.get_SoundDX());
        render(125);
    }

    @Test
    void startRaisesTheBellsBBSwingsBell5WithItsSoundAndStopLowersThem() throws Exception {
        tapStage(450, ROW1);                                   // START
        render(425);
        assertEquals(-45, bell("bell5")._getAngoloNoAbs(), 0.5);
        assertEquals(-60, bell("bellsx")._getAngoloNoAbs(), 0.5);
        assertEquals(-50, bell("belldx")._getAngoloNoAbs(), 0.5);

        // Plays made during the raise are cleared so the checks below count only what the BB swing
        // causes.
        clearInvocations(bb, sx, dx);
        tapStage(300, ROW1);                                   // BB
        render(65);
        assertEquals(45, bell("bell5")._getAngoloNoAbs(), 0.5);
        assertEquals(-60, bell("bellsx")._getAngoloNoAbs(), 0.5);
        verify(bb, atLeastOnce()).play(anyFloat());
        verify(sx, never()).play(anyFloat());

        tapStage(580, ROW1);                                   // SX
        render(80);
        assertEquals(60, bell("bellsx")._getAngoloNoAbs(), 0.5);
        verify(sx, atLeastOnce()).play(anyFloat());
        verify(dx, never()).play(anyFloat());

        tapStage(450, ROW1);                                   // STOP
        render(185);
        for (String name : new String[] {"bell5", "bellsx", "belldx"})
            assertEquals(0, bell(name)._getAngoloNoAbs(), 0.5);
    }

    @Test
    void autoKeepsBell5SwingingAndRestsItsWaitAtEachEnd() throws Exception {
        // Slot 1 here carries a BB wait of 1, the pause this test measures.
        Gdx.files.local(FILE).writeString("1;45;1;60;0;50;0:2;90;0;95;0;100;0:3;180;1;90;0;100;2:"
                + "4;180;3;150;2;145;1:5;100;0;180;5;105;5", false);
        // Going to the screen again makes it load the new file at show.
        game.goToScreen(Bellringer.ScreenName.eletric);
        screen = (scrgame6) screen();
        tapStage(450, ROW1);                                   // START
        tapStage(300, ROW2);                                   // AUTO BB
        render(430);
        BellElettric bell5 = bell("bell5");
        for (int end : new int[] {45, -45}) {
            assertFalse(bell5._isRun());
            // The rest is timed by the wall clock rather than by frames, so a 1.1 s sleep outlasts
            // the wait of 1 and a single frame then finds the bell moving.
            Thread.sleep(1100);
            render(1);
            assertTrue(bell5._isRun());
            // 62 frames carry the swing to the far end, 45 on the first pass and -45 on the
            // second; 5 more frames let it settle into its next rest.
            render(62);
            assertEquals(end, bell5._getAngoloNoAbs(), 0.5);
            render(5);
        }
    }

    @Test
    void optionsSetTheSelectedBellsWaitAndDegrees() throws Exception {
        tapStage(450, ROW2);                                   // OPTIONS
        render(125);
        tapStage(350, -35 + OPEN);                             // select SX
        assertEquals(60, digits("dg_gradi"));
        // Degrees step by 5 and stop at 180: from 60, tap 24 reaches 180 and the last 6 change
        // nothing; 25 taps down then give 180 - 125 = 55.
        for (int i = 0; i < 30; i++) tapStage(700, -410 + OPEN);   // DEGREES +
        assertEquals(180, digits("dg_gradi"));
        for (int i = 0; i < 25; i++) tapStage(600, -410 + OPEN);   // DEGREES -
        assertEquals(55, digits("dg_gradi"));
        // Wait steps by 1 up to 30, so of 32 taps from 0 the last 2 are ignored.
        for (int i = 0; i < 32; i++) tapStage(700, -195 + OPEN);   // WAIT +
        assertEquals(30, digits("dg_wait"));
        tapStage(600, -195 + OPEN);                            // WAIT -
        assertEquals(29, digits("dg_wait"));
        tapStage(280, -35 + OPEN);                             // select BB shows BB's own values
        assertEquals(45, digits("dg_gradi"));
        assertEquals(0, digits("dg_wait"));
        // Selecting BB only switches the displays; SX keeps its edited 55 in the panel.
        assertEquals(55, screen.panel._getGradiSX());

        tapStage(450, ROW2 + OPEN);                            // OPTIONS again closes the rows
        render(125);
        tapStage(450, ROW1);                                   // START raises SX to its new degrees
        render(425);
        assertEquals(-55, bell("bellsx")._getAngoloNoAbs(), 0.5);
    }

    @Test
    void aSaveToASlotAndALoadFromItBringBackThatSlotsValues() throws Exception {
        tapStage(450, ROW2);                                   // OPTIONS
        render(125);
        tapStage(700, -410 + OPEN);                            // BB degrees 50
        tapStage(700, -195 + OPEN);                            // BB wait 1
        tapStage(730, -35 + OPEN);                             // SAVE
        render(1);                                          // the window takes its size when drawn
        tapStage(512, slot(4));
        tapStage(512, -428 + OPEN);                            // close the window
        // The record holds slot 4, BB 50 and wait 1 from the edits, and SX 60 and DX 50 unchanged.
        assertTrue(Gdx.files.local(FILE).readString().contains("4;50;1;60;0;50;0"));

        tapStage(660, -35 + OPEN);                             // LOAD
        render(1);
        // Loading slot 2 first proves the slot 4 values below come from the file and are not left
        // over from the edits.
        tapStage(512, slot(2));
        assertEquals(90, digits("dg_gradi"));
        assertEquals(95, screen.panel._getGradiSX());
        tapStage(512, slot(4));
        assertEquals(50, digits("dg_gradi"));
        assertEquals(1, digits("dg_wait"));
        assertEquals(60, screen.panel._getGradiSX());
        assertEquals(50, screen.panel._getGradiDX());
    }

    @Test
    void plusAndMinusZoomAndBackReturnsToTheGameSelection() throws Exception {
        OrthographicCamera camera = (OrthographicCamera) field(screen, "camera");
        assertEquals(90, camera.zoom, 0.01);
        // The + button is found by hitting the stage at its centre and walking up to its
        // ImageButton, so its image can be read while held.
        ImageButton plus = ((Stage) field(screen, "stage")).hit(934, 934, true).firstAscendant(ImageButton.class);
        touchDownStage(934, 934);                              // + held shows its image flipped
        render(1);
        assertTrue(((TextureRegionDrawable) plus.getImage().getDrawable()).getRegion().isFlipY());
        touchUpStage(934, 934);
        render(125);
        // The up image, read from the style: the drawn one stays the pressed one for 0.1 s of
        // wall time after the release.
        assertFalse(((TextureRegionDrawable) plus.getStyle().imageUp).getRegion().isFlipY());
        // One press of + takes the zoom from 90 to 60, and one press of - brings it back.
        assertEquals(60, camera.zoom, 0.01);
        tapStage(934, 814);                                    // -
        render(125);
        assertEquals(90, camera.zoom, 0.01);
        tapStage(90, 934);                                     // back
        assertTrue(screen() instanceof scrselectgame);
    }

    @Test
    void thePanelWithoutAnOilButtonAnswersTheOilIsOff() {
        assertFalse(screen.panel._oilIsOn());
    }

    /** The save/load window's slot n (1..5), with OPTIONS open. */
    private static float slot(int n) {
        // Slots run downward 95 apart from 592 for slot 1: slot 4 is 52 - 285 + 540 = 307 and slot
        // 5 is 212.
        return 52 - 95 * (n - 1) + OPEN;
    }


    private BellElettric bell(String name) throws Exception {
        return (BellElettric) field(screen, name);
    }

    private int digits(String name) throws Exception {
        // Reads the number on one of the panel's digit displays, dg_gradi for degrees or dg_wait
        // for wait.
        return ((ikuGdxDigitStage) field(screen.panel, name))._getValue();
    }

}

/*
 * Walks the menus with presses at menu coordinates: the main menu's arrows and OK, the game
 * selection list and its rotor, the settings screen whose note selectors pick and save each bell's
 * sound, and the help screen's language and font buttons. Each press renders 90 frames so its
 * animation ends before the next one. Settings saved by a test are deleted afterwards, so the next
 * start reads no saved notes.
 */
package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

class MenusTest extends GameTest {

    @AfterEach
    void noSavedSettings() {
        // savedNotesArePlayedByTheNextStart writes this file, and start() would otherwise load its
        // notes into later tests.
        Gdx.files.local("data/settings/settings_bell.txt").delete();
    }

    /**
     * A menu press, then one and a half seconds for its animation.
     */
    private void press(float x, float y) {
        tapMenu(x, y);
        render(90);
    }

    /**
     * The settings screen, once its selectors have slid to the current notes (2 s).
     */
    private void openSettings() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.settings);
        render(150);
    }

    @Test
    void mainMenuOkOpensTheItemTheArrowsChoseAndKeepsItOnReturn() throws InterruptedException {
        start();
        press(-60, -165);
        press(-60, -165);
        // Two presses of the arrow at -60 leave the index at 2, which OK opens as help.
        assertEquals(2, game.mainMenuIndex);
        press(0, -165);
        assertInstanceOf(scrhelp.class, screen());

        // Back from help must find the main menu still on index 2, so OK opens help again.
        press(0, -200);
        assertInstanceOf(scrmainmenu.class, screen());
        press(0, -165);
        assertInstanceOf(scrhelp.class, screen());
    }

    @Test
    void theFarewellClosesTheGame() throws InterruptedException {
        start();
        Application app = Gdx.app;
        // Gdx.app is swapped for a spy so the exit() call can be verified; finally puts the real
        // object back even when the verify fails.
        Gdx.app = spy(app);
        try {
            press(-60, -165);
            press(0, -165);
            verify(Gdx.app, atLeastOnce()).exit();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    void theKidsButtonOpensTheKidsGame() throws InterruptedException {
        start();
        press(100, 230);
        assertInstanceOf(scrgame8.class, screen());
    }

    @Test
    void gameSelectionOkOpensEachItemsScreen() throws InterruptedException {
        // Entry i is the screen OK must open for item i; item 1 leads back to the main menu.
        Class<?>[] screens = {scrgame9.class, scrmainmenu.class, scrgame2.class, scrgame5.class, scrgame1.class,
                scrgame7.class, scrgame4.class, scrgame3.class, scrgame6.class};
        start();
        for (int item = 0; item < screens.length; item++) {
            // The index is reset and the screen reopened for each item, so item i is reached by
            // exactly i arrow presses.
            game.gameMenuIndex = 0;
            game.goToScreen(Bellringer.ScreenName.selectgame);
            render(60);
            for (int i = 0; i < item; i++) press(-60, -195);
            assertEquals(item, game.gameMenuIndex);
            press(0, -195);
            assertInstanceOf(screens[item], screen());
        }
    }

    @Test
    void theRotorTurnsToTheIndexSetWhereverItStands() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.selectgame);
        render(60);
        press(-60, -195);
        scrselectgame select = (scrselectgame) screen();
        // The index is set directly while the rotor stands one step on; after 60 frames the rotor
        // must report 5.
        select.selector.set_indice(5);
        render(60);
        assertEquals(5, select.selector.get_indice());
    }

    @Test
    void aNoteSetAtShowStepsBackToTheFirstNote() throws Exception {
        openSettings();                                  // bb is c, note 2 of the row
        press(0, -146);
        press(0, -146);
        press(-53, -176);
        press(-53, -176);
        ikuGdxSprite index = (ikuGdxSprite) field(field(screen(), "selector_bb"), "index");
        assertEquals(index.x, index.getX(), 0.01);
    }

    @Test
    void savedNotesArePlayedByTheNextStart() throws InterruptedException {
        openSettings();
        press(53, -176);
        press(32, 183);
        assertInstanceOf(scrmainmenu.class, screen());
        assertEquals("b_1_f_n.mp3", game.scrloader.get_SoundSX());

        // A fresh start rereads the saved settings, so the chosen SX note is still in place.
        start();
        assertEquals("b_1_f_n.mp3", game.scrloader.get_SoundSX());
    }

    @Test
    void playPreviewsTheChosenNote() throws InterruptedException {
        openSettings();
        press(0, -146);
        press(0, -146);
        press(73, -130);
        // No frame is rendered after this tap, so the preview must play at once.
        tapMenu(-10, 150);
        verify(sound("data/sound/b_0_c_d.mp3")).play(anyFloat());
    }

    @Test
    void defaultThenXLeavesTheSoundsLoaded() throws InterruptedException {
        openSettings();
        press(-32, 183);
        press(-63, 210);
        assertInstanceOf(scrmainmenu.class, screen());
        assertFalse(game.scrloader.get_sound_bb() == null);
    }

    @Test
    void aNoteNameReadByGetNotaIsBuiltAgainBySetNota() {
        scrsettings settings = new scrsettings(game);
        // Covers 3 octaves of a to g, with a sharp form for all letters but b and e: 3 × (5 × 2 +
        // 2) = 36 names. After getNota reads each name, setNota must rebuild it from the octave,
        // the letter's index and the sharp flag.
        for (int octave = 0; octave < 3; octave++) {
            for (char note : "abcdefg".toCharArray()) {
                for (String sharp : note == 'b' || note == 'e' ? new String[] {"n"} : new String[] {"n", "d"}) {
                    String name = "b_" + octave + "_" + note + "_" + sharp + ".mp3";
                    settings.getNota(name);
                    assertEquals(name, settings.setNota(octave, "abcdefg".indexOf(note), sharp.equals("d")));
                }
            }
        }
    }

    @Test
    void helpSwitchesLanguageAndStepsTheFontWithinTenAndHundred() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.help);
        render(1);
        scrhelp help = (scrhelp) screen();
        // The help text is the Label inside the ScrollPane that is the stage's first actor.
        Label text = (Label) ((ScrollPane) help.stage.getActors().first()).getActor();
        String english = text.getText().toString();
        press(103, 120);
        assertFalse(english.equals(text.getText().toString()));
        assertEquals(Gdx.files.internal("data/text/help_ita.txt").readString(), text.getText().toString());

        // More presses than needed: the font size stops at 100 going up and at 10 going down.
        for (int i = 0; i < 10; i++) press(103, 50);
        assertEquals(100, text.getStyle().font.getLineHeight());
        for (int i = 0; i < 20; i++) press(103, 20);
        assertEquals(10, text.getStyle().font.getLineHeight());
    }
}

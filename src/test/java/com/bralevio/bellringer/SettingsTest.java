/*
 * Checks that written sounds survive into a new Settings instance, and that readFile keeps the
 * defaults for a missing or malformed file, all in GameTest's temporary folder.
 */
package com.bralevio.bellringer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;

class SettingsTest extends GameTest {

    private final Settings defaults = new Settings();

    @BeforeEach
    void noFile() {
        // Each test starts with no file, whatever ran before it.
        Gdx.files.local("data/settings/settings_bell.txt").delete();
    }

    @Test
    void writtenSoundsAreReadByANewInstance() {
        Settings settings = new Settings();
        // A sharp note in octave 2, which the note pattern accepts.
        settings.sound_bb = "b_2_g_d.mp3";
        settings.sound_sx = "b_0_a_n.mp3";
        settings.sound_dx = "b_1_e_n.mp3";
        settings.writeFile();

        Settings read = new Settings();
        read.readFile();
        assertEquals("b_2_g_d.mp3", read.sound_bb);
        assertEquals("b_0_a_n.mp3", read.sound_sx);
        assertEquals("b_1_e_n.mp3", read.sound_dx);
    }

    @Test
    void aMissingOrMalformedFileLeavesTheDefaults() {
        assertDefaultsRead();
        // These are rejected: two names, octave 3, b sharp, and one word with no separator.
        for (String bad : new String[] {"b_0_a_n.mp3;b_0_a_n.mp3", "b_0_a_n.mp3;b_3_a_n.mp3;b_0_a_n.mp3",
                "b_0_b_d.mp3;b_0_a_n.mp3;b_0_a_n.mp3", "x"}) {
            Gdx.files.local("data/settings/settings_bell.txt").writeString(bad, false);
            assertDefaultsRead();
        }
    }

    private void assertDefaultsRead() {
        // A fresh instance holds only the constructor's defaults before it reads.
        Settings read = new Settings();
        read.readFile();
        assertEquals(defaults.sound_bb, read.sound_bb);
        assertEquals(defaults.sound_sx, read.sound_sx);
        assertEquals(defaults.sound_dx, read.sound_dx);
    }
}

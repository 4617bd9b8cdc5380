package com.bralevio.bellringer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Game settings. Every class makes its own instance, so each value is set here. Only the three
 * bell sounds are stored, in data/settings/settings_bell.txt as bb;sx;dx, for example
 * "b_0_c_n.mp3;b_1_e_n.mp3;b_1_g_n.mp3".
 */
public class Settings {

    private static final String FILE = "data/settings/settings_bell.txt";
    // The names scrsettings.getNota reads: octave 0-2, note a-g, n natural or d sharp (never on b or e).
    private static final String NOTE = "b_[0-2]_([acdfg]_[nd]|[be]_n)\\.mp3";

    public String sound_bb, sound_sx, sound_dx;

    // Collision categories and masks. Two fixtures collide when each one's category is in the
    // other's mask: clapper and bell, the ringer's foot (and shin) and the bell's axle. The ringer,
    // the rope and the accrocco collide with nothing; 0x40 is left to the ropes.
    public short cat_background = 0x0001, msk_background = 0x0000;
    public short cat_man = 0x0002, msk_man = 0x0000;
    public short cat_man_gamba = 0x0004, msk_man_gamba = 0x0010;
    public short cat_bell = 0x0008, msk_bell = 0x0020;
    public short cat_bell_asse = 0x0010, msk_bell_asse = 0x0004;
    public short cat_bell_batoc = 0x0020, msk_bell_batoc = 0x0008;

    // 0: the ringer's shin never meets the bell; above 0 a kick with the shin makes him fall.
    public int Difficolta = 0;
    // Frames a bell stays mute after Bell._suona.
    public int FiltroRintocco = 10;
    // Friction torque of the big bell's pivot.
    public float BellResistenza = 20000f;
    // Accrocco torque while a lever is held: ForzaRapporto*v*v + ForzaIniziale, v the bell's speed.
    public float ForzaIniziale = 600000f;
    public float ForzaRapporto = 2000000f;
    // Idle return of the accrocco: an upward force and a torque per degree off the rest angle.
    public float velRitornoInAlto = 500f;
    public float velRitornoInAltoCollisione = 500f;
    public float velRitornoInPosizione = 100f;
    public float velRitornoInPosizioneCollisione = 100f;
    public float forzaPiegaBraccio = 3000f;
    public boolean OperazioniPrimoPassaggio = true;

    private int attesa = 60;

    public Settings() {
        loadDefault();
    }

    public void loadDefault() {
        sound_bb = "b_0_c_n.mp3";
        sound_sx = "b_1_e_n.mp3";
        sound_dx = "b_1_g_n.mp3";
    }

    /**
     * True for the first frames after the world is built, while the ringer and the bells settle.
     * Each call counts one frame.
     */
    public boolean _attesaIniziale() {
        if (attesa > 0) {
            attesa--;
            return true;
        }
        return false;
    }

    /**
     * Reads the three sounds. A missing file, or one that does not hold three note names, leaves
     * the current values.
     */
    public void readFile() {
        FileHandle dataFile = Gdx.files.local(FILE);
        if (!dataFile.exists()) return;
        String[] value = dataFile.readString().trim().split(";");
        if (value.length != 3) return;
        for (String v : value) {
            if (!v.matches(NOTE)) return;
        }
        sound_bb = value[0];
        sound_sx = value[1];
        sound_dx = value[2];
    }

    public void writeFile() {
        Gdx.files.local(FILE).writeString(sound_bb + ";" + sound_sx + ";" + sound_dx, false);
    }
}

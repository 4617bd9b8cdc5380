package com.bralevio.bellringer.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bralevio.bellringer.Bellringer;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bellringer");
        // Portrait, like the phone the game was made for; the screens do not follow a resize.
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        // The screens step their worlds a fixed 1/30 s each frame, so the frame rate sets the game
        // speed: 60, as on the phone, also where vsync does not hold it (a virtual display).
        config.setForegroundFPS(60);
        new DesktopTiltApplication(new Bellringer(new DesktopAdsController()), config);
    }
}

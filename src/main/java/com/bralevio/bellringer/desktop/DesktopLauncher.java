package com.bralevio.bellringer.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bralevio.bellringer.Bellringer;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bellringer");
        // Portrait, like the phone the game was made for; the screens do not follow a resize.
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new Bellringer(new DesktopAdsController()), config);
    }
}

package com.bralevio.bellringer.desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone's tilt sensor on the desktop, which has none: Gdx.input.getRoll() reports
 * the phone tilted 80 degrees to the right while the RIGHT arrow key is held, 80 degrees to the
 * left (-80) while the LEFT arrow key is held, and level (0) otherwise. Everything else is the
 * ordinary desktop input.
 */
public class DesktopTiltApplication extends Lwjgl3Application {

    public DesktopTiltApplication(ApplicationListener listener, Lwjgl3ApplicationConfiguration config) {
        super(listener, config);
    }

    @Override
    public Lwjgl3Input createInput(Lwjgl3Window window) {
        return new DefaultLwjgl3Input(window) {
            @Override
            public float getRoll() {
                if (isKeyPressed(Keys.LEFT)) return -80;
                if (isKeyPressed(Keys.RIGHT)) return 80;
                return 0;
            }
        };
    }
}

package com.bralevio.bellringer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.bralevio.bellringer.screen.scrgame1;
import com.bralevio.bellringer.screen.scrgame2;
import com.bralevio.bellringer.screen.scrgame3;
import com.bralevio.bellringer.screen.scrgame4;
import com.bralevio.bellringer.screen.scrgame5;
import com.bralevio.bellringer.screen.scrgame6;
import com.bralevio.bellringer.screen.scrgame7;
import com.bralevio.bellringer.screen.scrgame8;
import com.bralevio.bellringer.screen.scrgame9;
import com.bralevio.bellringer.screen.scrhelp;
import com.bralevio.bellringer.screen.scrloader;
import com.bralevio.bellringer.screen.scrmainmenu;
import com.bralevio.bellringer.screen.scrselectgame;
import com.bralevio.bellringer.screen.scrsettings;

/**
 * The game. It starts on the loading screen, which is also the asset registry that every other
 * screen reads, and which opens the main menu once everything is loaded.
 */
public class Bellringer extends Game {

    public enum ScreenName {
        mainmenu, selectgame, settings, help, scrcomebacksoon, kids,
        hammer, handbell, zen, rinterzo, clock, ropeBatoc, rope, eletric
    }

    public scrloader scrloader;
    public AdsController adsController;
    // The last item chosen in the main menu and in the game selection, restored when they are shown again.
    public int mainMenuIndex = 0;
    public int gameMenuIndex = 0;
    // The screen just left, disposed at the start of the next frame, when none of its code is running.
    private Screen left;

    public Bellringer(AdsController adsController) {
        this.adsController = adsController;
    }

    @Override
    public void create() {
        scrloader = new scrloader(this);
        setScreen(scrloader);
    }

    @Override
    public void render() {
        if (left != null) left.dispose();
        left = null;
        super.render();
    }

    /**
     * Shows a screen. The screen it replaces is disposed on the next frame, except the loading
     * screen, which holds the assets of every other screen.
     */
    @Override
    public void setScreen(Screen screen) {
        if (getScreen() != scrloader) left = getScreen();
        super.setScreen(screen);
    }

    /**
     * Hides and disposes the current screen, then the loading screen and its assets.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (screen != scrloader) screen.dispose();
        scrloader.dispose();
    }

    /**
     * Shows a new instance of the named screen: each screen adds its controls in show(), so a
     * shown-again instance would hold them twice. scrcomebacksoon is the farewell: the game closes.
     */
    public void goToScreen(ScreenName name) {
        switch (name) {
            case mainmenu: setScreen(new scrmainmenu(this)); break;
            case selectgame: setScreen(new scrselectgame(this)); break;
            case settings: setScreen(new scrsettings(this)); break;
            case help: setScreen(new scrhelp(this)); break;
            case kids: setScreen(new scrgame8(this)); break;
            case hammer: setScreen(new scrgame9(this)); break;
            case handbell: setScreen(new scrgame2(this)); break;
            case zen: setScreen(new scrgame5(this)); break;
            case rinterzo: setScreen(new scrgame1(this)); break;
            case clock: setScreen(new scrgame7(this)); break;
            case ropeBatoc: setScreen(new scrgame4(this)); break;
            case rope: setScreen(new scrgame3(this)); break;
            case eletric: setScreen(new scrgame6(this)); break;
            case scrcomebacksoon: Gdx.app.exit(); break;
        }
    }
}

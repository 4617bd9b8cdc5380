package com.bralevio.bellringer.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.mock;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.GameTest;

class ClockTest extends GameTest {

    @Test
    void theHandsShowTheLocalTimeAndTheHourHandMovesAHourStepPerSixtyMinutes() {
        // A time zone that makes the local time 3:40 (Calendar.HOUR counts 0-11).
        TimeZone local = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int ahead = ((3 * 60 + 40 - utc.get(Calendar.HOUR) * 60 - utc.get(Calendar.MINUTE)) % 720 + 720) % 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", ahead / 60, ahead % 60)));
        try {
            Clock clock = new Clock(new TextureAtlas(Gdx.files.internal("data/texture/bringer_clock.atlas")), 450, 1150, 256, 256);
            clock.setOnClockEventListener(mock(Clock.OnClockEventListener.class));
            SpriteBatch batch = new SpriteBatch();
            batch.begin();
            clock.update(batch, false, false, false);
            batch.end();
            // 0 degrees points the hands left, clockwise is negative: 40 minutes is -330, and
            // 3:40 puts the hour hand two thirds of the way from 3 (-180) to 4 (-210).
            assertEquals(-330, clock.min.getRotation(), 0.01);
            assertEquals(-200, clock.hour.getRotation(), 0.01);
        } finally {
            TimeZone.setDefault(local);
        }
    }

    /**
     * The clock panel on a stage whose camera sits at its centre (240,400): OPTIONS moves the
     * camera 490 straight down, and WAIT + steps the selected bell's wait (slot 1: BB wait 0).
     */
    @Test
    void theClockPanelOpensStraightDownAndWaitPlusStepsTheBellsWait() throws Exception {
        Gdx.files.local("data/settings/settings_ebell.txt").delete();
        Stage stage = new Stage();
        ClockPanel panel = new ClockPanel(stage, atlas("bringer_elettricpanel"), atlas("bringer_digit"), atlas("bringer_game"));
        press(field(panel, "btn_option"));
        for (int i = 0; i < 150; i++) panel._update(stage);
        assertEquals(240, stage.getCamera().position.x, 0.01);
        assertEquals(-90, stage.getCamera().position.y, 0.01);
        for (int i = 0; i < 15; i++) press(field(panel, "b_wait_piu"));
        assertEquals(15, field(panel, "bb_wait"));
        assertFalse(panel._oilIsOn());
    }

    private static TextureAtlas atlas(String name) {
        return new TextureAtlas(Gdx.files.internal("data/texture/" + name + ".atlas"));
    }

    private static void press(Object button) {
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchDown);
        ((Actor) button).fire(event);
    }
}

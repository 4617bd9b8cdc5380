package com.bralevio.bellringer.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
}

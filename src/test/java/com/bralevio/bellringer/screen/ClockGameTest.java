package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;

/**
 * The clock game. The help window's close button is at stage (512,287); the clock face, at world
 * (450,1150), is at window pixel (192,384) in the first view (600,1100) zoom 100.
 */
class ClockGameTest extends GameTest {

    @Test
    void aStrikeRingsTheHoursOnBell5AndTheQuartersOnBellsx() throws Exception {
        // The clock reads the local time: a time zone 2:46 ahead of midnight UTC's hour hand
        // makes it 2:46 here (Calendar.HOUR counts 0-11), so 2 hour and 3 quarter strokes.
        TimeZone local = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int ahead = ((2 * 60 + 46 - utc.get(Calendar.HOUR) * 60 - utc.get(Calendar.MINUTE)) % 720 + 720) % 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", ahead / 60, ahead % 60)));
        try {
            start();
            game.goToScreen(Bellringer.ScreenName.clock);
            Sound bb = sound("data/sound/" + game.scrloader.get_SoundBB());
            Sound sx = sound("data/sound/" + game.scrloader.get_SoundSX());
            Sound dx = sound("data/sound/" + game.scrloader.get_SoundDX());
            render(320);
            clearInvocations(bb, sx, dx);
            tap(192, 384);                                  // ignored: the help window is open
            render(250);
            verify(bb, never()).play(anyFloat());

            tapStage(512, 287);                                // close the help window
            tap(192, 384);
            for (int i = 0; i < 1500; i++) {                // 5 strokes of 3 s, at least 1 s apart
                game.render();
                Thread.sleep(3);
            }
            verify(bb, times(2)).play(anyFloat());
            verify(sx, times(3)).play(anyFloat());
            verify(dx, never()).play(anyFloat());
        } finally {
            TimeZone.setDefault(local);
        }
    }

    @Test
    void plusAndMinusZoomAndBackReturnsToTheGameSelection() throws Exception {
        start();
        game.goToScreen(Bellringer.ScreenName.clock);
        render(125);
        tapStage(512, 287);                                    // close the help window
        OrthographicCamera camera = (OrthographicCamera) field(screen(), "camera");
        assertEquals(100, camera.zoom, 0.01);
        tapStage(934, 934);                                    // +
        render(125);
        assertEquals(80, camera.zoom, 0.01);
        tapStage(934, 814);                                    // -
        render(125);
        assertEquals(100, camera.zoom, 0.01);
        tapStage(90, 934);                                     // back
        assertTrue(screen() instanceof scrselectgame);
    }

}

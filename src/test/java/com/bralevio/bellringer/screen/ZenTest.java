package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.ikulibs.ikuActor;
import com.bralevio.bellringer.ikulibs.ikuTiled;
import com.bralevio.bellringer.model.BellZen;

class ZenTest extends GameTest {

    @Test
    void aReleasedLogStrikesTheBellAndBackReturnsToTheGameSelection() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.zen);
        // The ropes start far off the beam and settle with the log in a few seconds.
        render(240);
        String bb = "data/sound/" + game.scrloader.get_SoundBB();
        clearInvocations(sound(bb));

        // The log's middle, world (468,1350) under the camera at (480,1390) zoom 25, is pulled
        // along its swing away from the bell to (487,1410), held, and let go.
        touchDown(225, 451);
        for (int i = 1; i <= 10; i++) {
            touchDragged(225 + 24 * i / 10, 451 - 77 * i / 10);
            render(3);
        }
        render(60);
        touchUp(249, 374);
        render(300);
        verify(sound(bb)).play(floatThat(volume -> volume > 0.1f));

        touchDownStage(650, 900);
        assertTrue(screen() instanceof scrselectgame);
    }

    @Test
    void theBellIsTurnedSidewaysWhereItsMapActorPutsIt() throws ReflectiveOperationException, InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.zen);
        // Before the first step: BellZen places the bell's origin at the actor's top middle and
        // turns it by -90 degrees, which must not move it.
        ikuActor actor = ((ikuTiled) field(screen(), "ikutiled"))._getActor("bellzen");
        Body bell = ((BellZen) field(screen(), "bellbg"))._GetBodyBell();
        assertEquals(actor.x, bell.getPosition().x, 0.01f);
        assertEquals(actor.y + actor.height / 2, bell.getPosition().y, 0.01f);
        assertEquals(-90, bell.getAngle() * MathUtils.radiansToDegrees, 0.01f);
    }
}

/*
 * Pulls the ropes of the rope game (scrgame4) with simulated touches on screen pixels. It checks
 * which bell rings, the physics drag joint held as mouseJoint, the finger image that follows the
 * drag, and the joint count after a second finger takes over.
 */
package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.GraphConv;

class RopeBatocTest extends GameTest {

    private scrgame4 openRopeBatoc() throws InterruptedException {
        start();
        game.goToScreen(Bellringer.ScreenName.ropeBatoc);
        render(60);
        return (scrgame4) screen();
    }

    @Test
    void pullingARopeRingsItsBellAndBackReturnsToTheGameSelection() throws InterruptedException {
        scrgame4 screen = openRopeBatoc();
        String sx = "data/sound/" + game.scrloader.get_SoundSX();
        String bb = "data/sound/" + game.scrloader.get_SoundBB();
        String dx = "data/sound/" + game.scrloader.get_SoundDX();
        clearInvocations(sound(sx), sound(bb), sound(dx));

        // The tip of bellsx's rope, world (375,1369) under the camera at (455,1420) zoom 25, pulled
        // to the right.
        touchDown(138, 465);
        // Ten steps of +6 and -2 pixels carry the touch from (138,465) to (198,445), where it is
        // released, with 3 frames rendered after each step.
        for (int i = 1; i <= 10; i++) {
            touchDragged(138 + 6 * i, 465 - 2 * i);
            render(3);
        }
        assertNotNull(screen.mouseJoint);
        assertTrue(screen.finger._getX() < 1000, "the finger shows while dragging");
        // Exactly one play of the SX sound at volume 1, and none for the other two bells.
        verify(sound(sx)).play(1f);
        verify(sound(bb), never()).play(anyFloat());
        verify(sound(dx), never()).play(anyFloat());

        touchUp(198, 445);
        render(1);
        assertNull(screen.mouseJoint);
        assertTrue(screen.finger._getX() > 1000, "the finger hides on release");

        touchDownStage(GraphConv.getBtnBackCoord().x, GraphConv.getBtnBackCoord().y);
        assertTrue(screen() instanceof scrselectgame);
    }

    @Test
    void aSecondFingerOnTheOtherRopeLeavesNoDragJointAfterTheRelease() throws Exception {
        scrgame4 screen = openRopeBatoc();
        World world = (World) field(screen, "world");
        // Baseline joint count, taken before any touch.
        int joints = world.getJointCount();

        touchDown(138, 465);             // bellsx's rope
        touchDragged(160, 460);
        render(10);
        MouseJoint first = screen.mouseJoint;
        touchDown(342, 465, 1);          // belldx's rope, with a second finger
        // The second finger's grab takes the place of the first finger's joint; the release must
        // then remove it, bringing the count back to the baseline.
        assertNotSame(first, screen.mouseJoint);
        touchUp(342, 465);
        assertEquals(joints, world.getJointCount(), "no drag joint is left pulling a rope");
    }
}

/*
 * Tests the rope game screen (game selection item 7) by driving it through GameTest's touch and
 * render helpers. Touches on the rope are given in world units and turned into window pixels by wx
 * and wy, while buttons are pressed in stage coordinates. Each test then checks the screen's Box2D
 * world or the mock Sound objects for the result.
 */
package com.bralevio.bellringer.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;


import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.bralevio.bellringer.Bellringer;
import com.bralevio.bellringer.GameTest;
import com.bralevio.bellringer.ikulibs.ikuRope;
import com.bralevio.bellringer.model.Bell;

/**
 * The rope on the big bell's wheel (game selection item 7).
 */
class RopeTest extends GameTest {

    private void openRope() throws InterruptedException {
        openGame(7);
        assertTrue(screen() instanceof scrgame3);
    }

    // World to window pixels through the screen's camera: centre (165,241), 15*28 units across.
    private static int wx(float x) {
        // A world x of 165 lands at WIDTH/2, and the 420 units across span the whole width, so x =
        // 375 gives WIDTH/2 + 210*WIDTH/420 = WIDTH.
        return Math.round(WIDTH / 2f + (x - 165) * WIDTH / (15 * 28f));
    }

    private static int wy(float y) {
        // The y axis is scaled by WIDTH too, so a world unit covers the same pixels on both axes;
        // the minus sign turns world up into window up, since window y grows downward.
        return Math.round(HEIGHT / 2f - (y - 241) * WIDTH / (15 * 28f));
    }

    /**
     * The mock Sound of a file under data/sound/, with the calls of earlier tests forgotten.
     */
    private static Sound fresh(String name) {
        Sound s = sound("data/sound/" + name);
        clearInvocations(s);
        return s;
    }

    @Test
    void pullingTheRopeSwingsBell5AndInTimeRingsIt() throws Exception {
        openRope();
        Bell bell5 = (Bell) field(screen(), "bell5");
        Sound bell = fresh(game.scrloader.get_SoundBB());
        // The copy fixes the starting point of the rope's end, so later drags are aimed relative
        // to it and not to the moving body.
        Vector2 end = ((ikuRope) field(screen(), "rope"))._getLast().getPosition().cpy();
        touchDown(wx(end.x), wy(end.y));
        touchDragged(wx(end.x), wy(end.y - 60));
        render(90);
        // After 90 frames held 60 units down, the bell must already be turned by more than 10
        // either way.
        assertTrue(Math.abs(bell5._getAngoloNoAbs()) > 10);
        // Pull down while the bell turns the rope's way, let the rope up while it swings back.
        for (int i = 0; i < 1200 && mockingDetails(bell).getInvocations().isEmpty(); i++) {
            // A negative angular velocity drags 80 units below the start point, a positive one 80
            // units above; the loop stops at the first sound or after 1200 frames.
            float pull = bell5.bodyBell.modelBody.getAngularVelocity() < 0 ? -80 : 80;
            touchDragged(wx(end.x), wy(end.y + pull));
            render(1);
        }
        touchUp(wx(end.x), wy(end.y));
        verify(bell, atLeastOnce()).play(anyFloat());
    }

    @Test
    void aSecondFingerOnTheRopeLeavesNoDragJointAfterTheRelease() throws Exception {
        openRope();
        scrgame3 screen = (scrgame3) screen();
        World world = (World) field(screen, "world");
        // This joint count, taken before any touch, is the baseline the release must return to.
        int joints = world.getJointCount();
        ikuRope rope = (ikuRope) field(screen, "rope");
        Vector2 end = rope._getLast().getPosition().cpy();
        touchDown(wx(end.x), wy(end.y));
        touchDragged(wx(end.x), wy(end.y - 30));
        render(10);
        MouseJoint first = screen.mouseJoint;
        Vector2 top = rope._getFirst().getPosition();
        // Pointer 1 touches the rope's top while pointer 0 still holds the end, and it must
        // replace the screen's drag joint.
        touchDown(wx(top.x), wy(top.y), 1);
        assertNotSame(first, screen.mouseJoint);
        touchUp(wx(top.x), wy(top.y));
        assertEquals(joints, world.getJointCount(), "no drag joint is left pulling the rope");
    }

    @Test
    void theBellSqueaksUntilTheOilIsOn() throws InterruptedException {
        openRope();
        Sound squeak = fresh("cigolio1.mp3");
        render(130);
        verify(squeak, atLeastOnce()).play(anyFloat());
        // The stage point (512,180) toggles the oil: the first tap puts it on and the second takes
        // it off.
        touchDownStage(512, 180);
        touchUpStage(512, 180);
        // Clearing the mock here keeps squeaks from before the oil out of the never() check.
        clearInvocations(squeak);
        render(130);
        verify(squeak, never()).play(anyFloat());
        touchDownStage(512, 180);
        touchUpStage(512, 180);
        render(130);
        verify(squeak, atLeastOnce()).play(anyFloat());
    }

    @Test
    void theBellButtonsRingTheSideBells() throws InterruptedException {
        openRope();
        Sound sx = fresh(game.scrloader.get_SoundSX());
        Sound dx = fresh(game.scrloader.get_SoundDX());
        touchDownStage(350, 180);
        // The button at x 350 rings the sound from get_SoundDX, and the one at 680 rings the sound
        // from get_SoundSX.
        touchUpStage(350, 180);
        render(40);
        verify(dx, atLeastOnce()).play(anyFloat());
        verify(sx, never()).play(anyFloat());
        touchDownStage(680, 180);
        touchUpStage(680, 180);
        render(40);
        verify(sx, atLeastOnce()).play(anyFloat());
    }

    @Test
    void backReturnsToTheGameSelection() throws InterruptedException {
        openRope();
        touchDownStage(90, 934);
        touchUpStage(90, 934);
        assertTrue(screen() instanceof scrselectgame);
    }
}

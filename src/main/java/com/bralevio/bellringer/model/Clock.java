/*
 * Draws an analogue clock from the system time each frame and runs a chime sequence through a
 * listener. At each quarter hour during its first two seconds, or when forced, it rings the hour
 * strokes and then the quarter strokes. It sends start, play and stop events at least delay ms
 * apart, and only while the caller reports the matching bell as idle. A listener must be set
 * before update reaches a stroke, since suona calls it directly.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;

import java.util.Calendar;

public class Clock {
	Calendar c;
	private OnClockEventListener mOnClockEventListener;

	float ore = 0f;
	float minuti = 0f;
	float secondi = 0f;
	float minutiA = 0f;
	float oreA = 0f;

	int numRintocchiOre = 0;
	int contaRintocchiOre = 0;
	int numRintocchiQuarti = 0;
	int contaRintocchiQuarti = 0;
	
	boolean oreIsRun = false;
	boolean quartiIsRun = false;
	boolean oreEnd = true;
	boolean quartiEnd = true;
	
	/**
	 * millisMem is the time of the last stroke or stop event, and delay is the minimum gap in ms
	 * before the next one.
	 */
	long millisMem = 0l;
	int delay = 1000;
	boolean forceStart = false;

	ikuGdxSprite back;
	ikuGdxSprite min;
	ikuGdxSprite hour;

	public Clock(TextureAtlas atlas, int x, int y, int width, int height) {
		back = new ikuGdxSprite(atlas, "clockback", x, y, width, height);
		min = new ikuGdxSprite(atlas, "clockminute", x, y, width, height);
		hour = new ikuGdxSprite(atlas, "clockhour", x, y, width, height);

		min.rotate(-90);
		hour.rotate(-180);

	}

	/**
	 * Takes effect only when no sequence is running; suona clears the flag as it starts a sequence
	 * for the current time.
	 */
	public void forceStart() {
		if (!oreIsRun && !quartiIsRun)
			forceStart = true;
	}

	// Draw
	// ====================================================================
	public void update(SpriteBatch sb, boolean isRunBB, boolean isRunSx, boolean isRunDx) {
		// getTime runs first because suona reads the minutes, seconds and hour that it sets.
		getTime();
		suona(isRunBB, isRunSx);

		// rotate Sprite
		min.setRotation(minutiA);
		hour.setRotation(oreA);

		// Draw first background
		back._draw(sb);

		// Draw hours and minutes sprites
		hour._draw(sb);
		min._draw(sb);

	}

	private void getTime() {
		c = Calendar.getInstance();
		secondi = c.get(Calendar.SECOND);
		minuti = c.get(Calendar.MINUTE);
		ore = c.get(Calendar.HOUR);
		// The minute hand turns six degrees a minute back from -90, so at 15 minutes it is at
		// -180.
		minutiA = minuti * -6f - 90f;
		// HOUR runs 0–11 at 30 degrees each, plus a share of the minutes. At 3:30 this gives -90 +
		// (30/60)*-30 - 90 = -195.
		oreA = ore * -30f + ((minuti / 60f) * -30f) - 90f;
	}

	public void suona(boolean isRunBB, boolean isRunSx) {

		// start rintocchi
		if ((minuti % 15 == 0 && secondi < 2) || forceStart) {
			if (!oreIsRun && !quartiIsRun) {
				if (forceStart)
					forceStart = false;

				oreIsRun = true;
				oreEnd = false;
				quartiIsRun = false;
				quartiEnd = false;

				// Hour 0 rings 12 strokes. At 3:45 this gives three hour strokes and then 45 / 15
				// = 3 quarter strokes; on the hour there are no quarter strokes.
				if (ore == 0)
					numRintocchiOre = 12;
				else
					numRintocchiOre = (int)ore;
				contaRintocchiOre = numRintocchiOre;

				numRintocchiQuarti = (int) (minuti / 15);
				contaRintocchiQuarti = numRintocchiQuarti;
			}
		}

		// rintocchi delle ore
		if (oreIsRun && contaRintocchiOre > 0 && System.currentTimeMillis() - millisMem > delay) {
			if (!isRunBB) {
				millisMem = System.currentTimeMillis();
				if ((contaRintocchiOre) == numRintocchiOre)
					mOnClockEventListener.OnStartBB();
				else
					mOnClockEventListener.OnPlayBB();
				contaRintocchiOre--;
			}
		}

		// *** ferma rintocchi delle ore
		if (oreIsRun && contaRintocchiOre <= 0 && !isRunBB && System.currentTimeMillis() - millisMem > delay) {
			oreIsRun = false;
			oreEnd = true;

			// *** Avvia rintocchi dei quarti
			if (contaRintocchiQuarti > 0) {
				quartiIsRun = true;
				quartiEnd = false;
			}

			mOnClockEventListener.OnStopBB();
		}

		// rintocchi dei quarti
		if (quartiIsRun && contaRintocchiQuarti > 0 && System.currentTimeMillis() - millisMem > delay) {
			if (!isRunSx) {
				millisMem = System.currentTimeMillis();
				if ((contaRintocchiQuarti) == numRintocchiQuarti)
					mOnClockEventListener.OnStartSX();
				else
					mOnClockEventListener.OnPlaySX();
				contaRintocchiQuarti--;
			}
		}

		// *** stopsuono rintocchi dei quarti
		if (quartiIsRun && contaRintocchiQuarti <= 0 && !isRunSx && System.currentTimeMillis() - millisMem > delay) {
			quartiIsRun = false;
			quartiEnd = true;
			mOnClockEventListener.OnStopSX();
		}
	}

	public void setOnClockEventListener(OnClockEventListener eventListener) {
		mOnClockEventListener = eventListener;
	}

	// Interface that will handle a clock event
	public interface OnClockEventListener {
		public void OnPlayBB();

		public void OnPlaySX();

		public void OnPlayDX();

		public void OnStartSX();

		public void OnStartBB();

		public void OnStopSX();

		public void OnStopBB();
	}

}

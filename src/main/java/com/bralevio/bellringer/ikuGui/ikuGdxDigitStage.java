/*
 * Shows a number or an HH:MM time on a row of digitActor actors added to a Stage, setting each
 * actor to the atlas region for its character. Frames 0 to 9 are digits and frame 10 is the colon.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class ikuGdxDigitStage {
	// visualizza un numero su una serie di actor di immagini.
	// Bisogna utilizzare una texture con i dieci numeri da 0 a 9

	private String zeri = "0000000000";
	private int numDigit = 0;
	private int value = 0;
	private TextureAtlas texture;
	private Stage stage;
	public Array<digitActor> digitArr;
	public digitActor digit;

	public ikuGdxDigitStage(Stage stage, TextureAtlas texture, float x,
			float y, float w, float h, int numDigit) {

		this.texture = texture;
		this.stage = stage;
		// array riempitivo per lavorare velocemente
		this.zeri = zeri.substring(0, numDigit);
		this.numDigit = numDigit;

		digitArr = new Array<digitActor>();

		for (int i = 0; i < numDigit; i++) {
			digit = new digitActor(texture, x, y, w, h);
			digitArr.insert(i, digit);
			stage.addActor(digit);
			// spazio tra una digit e l'altra
			x = x + w * 0.8f;
		}

	}

	public void _setNumber(int numero) {

		if (numero >= 0) {

			this.value = numero;

			String num = String.valueOf(numero).trim();
			// Left-pads with zeros, so with 4 digits 42 becomes 0042. A number longer than
			// numDigit makes the substring index negative and throws; negative numbers are ignored
			// and value is kept.
			num = zeri.substring(0, numDigit - num.length()) + num;

			String n;

			int ii = digitArr.size - 1;

			for (int i = num.length() - 1; i >= 0; i--) {

				n = num.substring(i, i + 1);
				digitArr.get(ii).setFrame(Integer.parseInt(n));
				ii--;
			}
		}
	}
	
	
	public void _setTime(int ore,int minuti) {

		String sore = String.valueOf(ore).trim();
		sore = zeri.substring(0, 2 - sore.length()) + sore;
		String sminuti = String.valueOf(minuti).trim();
		sminuti = zeri.substring(0, 2 - sminuti.length()) + sminuti;
		String num = sore + ":" + sminuti;
		

		String n;

		// Writes the five characters of HH:MM to actors 0 to 4, so at least five actors are
		// needed. For example, 9 and 5 give 09:05. value is not changed.
		int ii = 4;

		for (int i = 4; i >= 0; i--) {

			n = num.substring(i, i + 1);
			//se è :
			if (n.equals(":")) {
				digitArr.get(ii).setFrame(10);
			} else {
				digitArr.get(ii).setFrame(Integer.parseInt(n));
			}
			ii--;
		}

	}

	public int _getValue() {
		return value;
	}
}

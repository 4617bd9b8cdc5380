package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

//visualizza un numero su una serie di sprite di immagini.
// Bisogna utilizzare una texture con i dieci numeri da 0 a 9
public class ikuGdxDigit {

	public Array<ikuGdxSpriteFrame> digitArr = new Array<ikuGdxSpriteFrame>();
	public ikuGdxSpriteFrame digit;

	public ikuGdxDigit(TextureAtlas texture, float x, float y, float w,
			float h, int numDigit) {

		for (int i = 0; i < numDigit; i++) {
			digit = new ikuGdxSpriteFrame(texture, 0, x, y, w, h, null);
			digitArr.insert(i, digit);
			// Each digit sprite sits 1.6 widths right of the previous one.
			x = x + w * 1.6f;
		}

	}

	public void _render(SpriteBatch batch, int numero) {
		
		
		// Negative numbers draw nothing. Digits fill from the rightmost sprite leftwards, with no
		// leading zeros, so the number may have at most numDigit digits.
		if (numero >= 0) {
			String num = String.valueOf(numero).trim();

			String n;

			int ii = digitArr.size - 1;
			for (int i = num.length() - 1; i >= 0; i--) {
				n = num.substring(i, i + 1);
				digitArr.get(ii)._render(batch, digitArr.get(ii)._x,
						digitArr.get(ii)._y, Integer.parseInt(n), 0f);

				ii--;
			}
		}
	}
}

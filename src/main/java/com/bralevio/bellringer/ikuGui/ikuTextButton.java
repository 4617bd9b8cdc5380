/*
 * Creates a fixed "Start game" TextButton using the default BitmapFont, at 200,200 and 200 by 150
 * in size, and adds it to the stage. The button is exposed through _button.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ikuTextButton {
	public TextButton _button;
	 public  ikuTextButton(Stage stage){

	      TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
	      buttonStyle.font = new BitmapFont();
	      buttonStyle.fontColor = Color.WHITE;
	      buttonStyle.downFontColor = Color.BLUE;
	      buttonStyle.fontColor=Color.RED;
          // While pressed, the text shifts 4 pixels right and 4 down.
          buttonStyle.pressedOffsetY = -4;
          buttonStyle.pressedOffsetX = 4;
	      buttonStyle.downFontColor = new Color(0.8f, 0.8f, 0.8f, 1);
	      buttonStyle.overFontColor = Color.WHITE;
	      _button = new TextButton("Start game", buttonStyle);
	      _button.setPosition(200, 200);
	      _button.setWidth(200);
	      _button.setHeight(150);
	      stage.addActor(_button);
	 }

}

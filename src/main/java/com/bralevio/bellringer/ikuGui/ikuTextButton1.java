/*
 * Creates a TextButton styled with "b_type1" from a skin file, sized and placed as percentages of
 * w and h.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ikuTextButton1 extends TextButton {
	static Skin  skin;
	
	public ikuTextButton1(String text,Stage stage,int x,int y, float w, float h){

		super(text,skin().get("b_type1", TextButtonStyle.class));	
        int width=30;
        int height=10;
		// x and y are percentages of w and h; with w=800 and x=10 the button sits at 80 and is 240
		// wide.
		this.setPosition(x*w/100 , y*h/100 );	
	    this.setHeight(height*h/100);
	    this.setWidth(width*w/100);
		stage.addActor(this);
	}
	
	public static Skin skin(){
		// Loads a new Skin on every call and replaces the static field.
		skin = new Skin(Gdx.files.internal("data/gui/uiskin_my.json"));
		return skin;
		   
	  }   

}

/*
 * Holds a scene2d Stage on a screen-sized viewport and a skin read from data/gui/uiskin_my.json,
 * adds a wrapped label and draws the stage each frame. _createLabel must come before _updateLabel,
 * which changes only the most recently created label.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class ikuStage {

	 Stage stage;
	 Skin skin;
	 Label myLabel;
	
    public ikuStage()
    	{
    	stage = new Stage(new ScreenViewport());
        stage.getViewport().update(
        		Gdx.graphics.getWidth(), 
        		Gdx.graphics.getHeight(), false);     
        skin = new Skin(Gdx.files.internal("data/gui/uiskin_my.json"));
    	}
          
    public void _createLabel(int x, int y, String text)
    	{
	  	 myLabel = new Label(text,skin);
	  	 myLabel.setWrap(true);
	  	 myLabel.setPosition(x,y);
	  	 myLabel.setWidth(300);
		 stage.addActor(myLabel);
    	}
      
    public void _updateLabel(String text) 
		{myLabel.setText(text);}
   
    public void _render() {
    	// The delta is capped at 1/30 s, so a slow frame never advances actions by a larger step.
    	stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
    	stage.draw();
    	}
}

/*
 * Wraps a scene2d Label that loads its own BitmapFont from data/gui/ and adds itself to a stage.
 * Text can be set directly or read from data/text/<name>.txt, either through libGDX internal files
 * or through a UTF-8 stream from the working-directory path.
 */
package com.bralevio.bellringer.ikuGui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ikuLabel {
	public Label l;
	Stage stage;
	private FileHandle handle;

	public ikuLabel(String text, float x, float y, float width, float height, boolean wrap, String fontname,Color color, Stage stage) {
		// An empty font name selects the default mollboarn_20.fnt.
		String s = fontname.equals("") ? "mollboarn_20.fnt" : fontname;
		BitmapFont font = new BitmapFont(Gdx.files.internal("data/gui/"+s), false);
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.fontColor=color;
		ls.font = font;
		l = new Label(text, ls);

		l.setPosition(x, y);
		l.setWidth(width);
		l.setHeight(height);
		l.setWrap(wrap);
		l.setAlignment(Align.left);
		stage.addActor(l);
	}
	public void changefont(String fontName) {
		// The new style always uses black text, whatever colour the constructor was given.
		BitmapFont font = new BitmapFont(Gdx.files.internal("data/gui/"+fontName), false);
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.fontColor=Color.BLACK;
		ls.font = font;
		// The old font is disposed before the style is swapped, so each label keeps exactly one
		// loaded font.
		l.getStyle().font.dispose();
		l.setStyle(ls);
	}
	public void textFromFile(String fileName) 
	{
			
			handle = Gdx.files.internal("data/text/"+fileName+".txt");		
			text(handle.readString());			
	}
	public void textFromFileUniCode(String fileName) 
	{       String filePath="data/text/"+fileName+".txt";

        try {	
		    BufferedReader br = new BufferedReader(
		            new InputStreamReader(
		               new FileInputStream(filePath), "UTF-8"), 8192);
		    String line;
		    String lines="";
		    while ((line = br.readLine()) != null) {
		    	// Lines are joined without separators, so the file's line breaks are lost. On any
		    	// exception the trace is printed and the label text stays unchanged.
		    	lines=lines+line;
		    }
		    br.close();
		    text(lines);			
    } catch (Exception e) {
       e.printStackTrace();
    }
	}		
	
	public void text(String text) {
		l.setText(text);
	}
	public void _setAlignRight() {
		l.setAlignment(Align.right);
	}
	// Releases the font this label loaded.
	public void dispose() {
		l.getStyle().font.dispose();
	}
}

/*
 * Holds one recorded take in memory as up to 1000 rows of time, key and on/off flag, plus four
 * integer settings, and moves it to and from local text files under data/settings. A file is a
 * header of four semicolon-separated integers, then colon-separated rows of "time;key;flag",
 * closed by a "0;0;0" row. The class also draws a panel with four slot buttons and save and load
 * buttons. checkKeyDown selects a slot and opens a confirm popup through showWindow, whose OK
 * button calls saveKey or loadKey; both notify the listener given to setKeySaveLoadEventListener,
 * so it must be set before a popup is confirmed. Slot i maps to file index i+1.
 */
package com.bralevio.bellringer.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;

public class BellHammerVault {
	
	/**
	 * Row times; a zero time ends the take, since SaveMem and CalcRecordTimeIndex stop at the
	 * first zero.
	 */
	private float[] recordTimeVector = new float[1000];
	/**
	 * Per row, [0] is the key number and [1] the on/off flag, where get_isOn counts only 1 as on.
	 */
	private int[][] recordKeyVector = new int[1000][2];
	
	/**
	 * Time of the last row and the number of rows, both set by CalcRecordTimeIndex.
	 */
	private float maxRecordPlay = 0;
	private int maxRecordIndex = 0;
	
	/**
	 * These four values form the file header written by SaveMem and restored by loadValue through
	 * set_scala.
	 */
	private int scala = 0;
	private int modo = 0;
	private int shift = 0;
	private int ottava = 0;
	
	private ikuGdxButton btn_mem[]= new ikuGdxButton[4];
	/**
	 * Highlighted slot 0..3, or -1 for none; MemActive is the slot last saved or loaded, which
	 * MemButtonReset restores.
	 */
	private int selectedMem = -1;
	private int MemActive = -1;
	
	/**
	 * True while the confirm window is on the stage; checkKeyDown ignores presses then.
	 */
	private boolean popUpOpen = false;
	
	private TextureAtlas textureNote;
	private ikuGdxSprite backVault;
	private ikuGdxButton btn_mem_save;
	private ikuGdxButton btn_mem_load;
	private OnKeySaveLoadEventListener mKeySaveLoadEventListener;
	
	/**
	 * window and skin are replaced by each showWindow call and disposed by whichever popup button
	 * closes it.
	 */
	Stage stage;
	Window window;
	Skin skin;
	
	public BellHammerVault(TextureAtlas texture, Stage s) {
		textureNote = texture;
		stage = s;
		
		backVault = new ikuGdxSprite(textureNote,"back_vault",2040,1630,0,0);
		loadButton();
		
	}

	private void loadButton()
	{
		// x is the column (0 or 1) and y the row of a 2x2 grid: i=0 at (1920,1760), i=1 at
		// (2020,1760), i=2 at (1920,1680), i=3 at (2020,1680).
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++){
			// Sprite names are 1-based, so slot 0 uses "btn_mem_1_of" and "btn_mem_1_on".
			btn_mem[i] = new ikuGdxButton(textureNote, "btn_mem_"+Integer.toString(i+1)+"_of","btn_mem_"+Integer.toString(i+1)+"_on", (x*100)+1920, 1760-(y*80),64,64,0,0,null,null);
			x++;
			if (x>1){
				x = 0;
				y++;
			}
		}
		
		// Save and load sit side by side below the grid at y 1580.
		btn_mem_save = new ikuGdxButton(textureNote, "btn_mem_save","btn_mem_on", 1920, 1580,64,64,0,0,null,null);
		btn_mem_load = new ikuGdxButton(textureNote, "btn_mem_load","btn_mem_on", 2020, 1580,64,64,0,0,null,null);

	}
	
	
	/**
	 * Checks the file before reading: if it is missing or its header does not split into four
	 * fields, create rewrites the bundled takes; loadValue then runs in every branch.
	 */
	public void LoadMem(int index)
	{
		FileHandle handle = Gdx.files.local("data/settings/hammerMem_" + Integer.toString(index) + ".txt");
		
		if (handle.exists()){
			
			String[] righe;
				
			// Splitting on ":" gives the header first and one entry per row after it.
			righe = handle.readString().split(":");
			//verifica se è un file su misura
			if (righe.length==0){
				//non va bene
				//delete
				handle.delete();
				//create
				create();
			}
			else{
				String[] riga = righe[0].split(";");
				if (riga.length!=4){
					//non va bene
					//create
					create();
				}
			}
		}
		else{
			//non exists
			//create
			create();
		}
					
		loadValue(index);
		
	}
	
	/**
	 * Clears all 1000 rows first, so rows past the file's count read as zero time and end the
	 * take.
	 */
	private void loadValue(int index)
	{
		//azzero il vettore
		clearRecord();
		
		FileHandle handle = Gdx.files.local("data/settings/hammerMem_" + Integer.toString(index) + ".txt");
		
			String[] righe;
				
			righe = handle.readString().split(":");
			//scala;modo;shift;ottava
			String[] riga = righe[0].split(";");
			// A malformed header triggers one rewrite through create and one reread.
			if (riga.length!=4){
				//create
				create();
				
				handle = Gdx.files.local("data/settings/hammerMem_" + Integer.toString(index) + ".txt");
				
				righe = handle.readString().split(":");
				//scala;modo;shift;ottava
				riga = righe[0].split(";");
			}
			// Header fields are not trimmed, unlike row fields, so any space makes Integer.valueOf
			// throw NumberFormatException.
			set_scala(Integer.valueOf(riga[0]),Integer.valueOf(riga[1]),Integer.valueOf(riga[2]),Integer.valueOf(riga[3]));
			//time,key,on/off
			// A full take has 1000 rows, so its terminator row has no place and is not stored.
			for (int i=0;i<righe.length-1 && i<1000;i++){
				// Array row i comes from righe[i+1] because righe[0] is the header; for example
				// "1.5;4;1" stores time 1.5, key 4, on. The closing "0;0;0" row is stored as
				// zeros.
				riga = righe[i+1].split(";");
				recordTimeVector[i] = Float.valueOf(riga[0].trim());
				recordKeyVector[i][0] = Integer.valueOf(riga[1].trim());
				recordKeyVector[i][1] = Integer.valueOf(riga[2].trim());
			}
		
	}
	
	/**
	 * Writes five bundled takes to hammerMem_0 through hammerMem_4, overwriting them, each in the
	 * same header-plus-rows format closed by "0;0;0".
	 */
	private void create()
	{
		FileHandle handle = Gdx.files.local("data/settings/hammerMem_0.txt");
		
		handle.writeString("3;0;4;0:0.9337368;3;1:1.217377;3;0:1.6168817;4;1:1.9178374;4;0:2.1996484;5;1:2.5003645;5;0:2.7999487;3;1:3.0839987;3;0:3.4830506;3;1:3.7848272;3;0:4.0847487;4;1:4.36695;4;0:4.6505723;5;1:4.9500704;5;0:5.2999997;3;1:5.566689;3;0:5.8995953;5;1:6.233513;5;0:6.550015;6;1:6.7999825;6;0:7.117405;7;1:7.399695;7;0:8.417599;5;1:8.767163;5;0:9.033153;6;1:9.31797;6;0:9.700689;7;1:9.934443;7;0:11.000396;7;1:11.3008585;8;1:11.350429;7;0:11.666625;7;1:11.700379;8;0:12.000448;6;1:12.018363;7;0:12.150851;6;0:12.366716;5;1:12.649874;5;0:13.034141;3;1:13.300942;3;0:13.716424;7;1:14.049966;8;1:14.117502;7;0:14.41706;7;1:14.450247;8;0:14.732968;7;0:14.800976;6;1:14.949975;6;0:15.216775;5;1:15.45019;5;0:15.900789;3;1:16.18289;3;0:16.599745;4;1:16.883602;4;0:17.316568;0;1:17.567184;0;0:17.99967;3;1:18.300566;3;0:19.46658;4;1:19.70055;4;0:20.21702;0;1:20.467333;0;0:20.900528;3;1:21.603045;3;0:0;0;0",false);
		
		handle = Gdx.files.local("data/settings/hammerMem_1.txt");
		
		handle.writeString("0;0;-1;1:0.7682632;4;1:1.1500003;4;0:1.5347737;8;1:1.5347737;8;0:1.5347737;6;1:1.5347737;8;1:1.7847284;6;0:1.8502599;8;0:1.884492;4;1:2.317982;3;1:2.317982;5;1:2.317982;4;0:2.5167468;3;0:2.5167468;5;0:3.068014;1;1:3.2669435;1;0:3.8837137;4;1:4.0499926;4;0:4.5672174;8;1:4.600556;6;1:4.801316;8;0:4.8172345;6;0:4.9497795;4;1:5.2849827;5;1:5.3010864;4;0:5.3500752;3;1:5.599865;3;0:5.6179795;5;0:6.0502443;1;1:6.349834;1;0:6.7841363;2;1:7.1003184;0;1:7.1003184;2;0:7.517621;0;0:7.535195;1;1:7.8505373;2;1:7.884823;1;0:8.2000065;2;0:8.283147;1;1:9.400953;1;0:9.9670725;4;1:10.2504425;4;0:10.70027;6;1:10.718266;8;1:10.916949;6;0:10.916949;8;0:11.035168;4;1:11.433899;4;0:11.500583;3;1:11.517807;5;1:11.716951;3;0:11.7499275;5;0:12.2999735;1;1:12.434825;1;0:13.034416;4;1:13.400871;4;0:13.850713;6;1:13.850713;8;1:14.034335;6;0:14.134427;8;0:14.183865;4;1:14.650219;3;1:14.650219;4;0:14.650219;5;1:14.867681;3;0:14.917623;5;0:15.483832;8;1:15.900672;8;0:16.267197;4;1:16.80032;4;0:17.050173;5;1:17.084478;3;1:17.367947;3;0:17.48387;4;1:17.500668;5;0:17.717316;4;0:17.967873;8;1:17.967873;6;1:18.217876;6;0:18.400928;4;1:18.434692;8;0:18.884806;3;1:18.884806;4;0:18.90123;5;1:19.267199;3;0:19.31767;5;0:19.78387;1;1:20.099829;1;0:20.616957;0;1:21.03385;2;1:21.117275;0;0:21.500275;2;0:21.566898;2;1:22.100216;0;1:22.117134;2;0:22.583958;0;0:23.116888;8;1:24.467306;8;0:0;0;0",false);
		
		handle = Gdx.files.local("data/settings/hammerMem_2.txt");
		
		handle.writeString("3;0;4;0:0.6331408;5;1:0.8502256;5;0:1.0328046;5;1:1.2493088;5;0:1.482925;5;1:1.7320431;5;0:2.2150733;5;1:2.4831712;5;0:2.6826909;5;1:2.8656993;5;0:3.166216;5;1:3.3979661;5;0:3.9829235;5;1:4.331931;5;0:4.3658314;7;1:4.532705;7;0:4.81576;3;1:4.9831657;3;0:5.182878;4;1:5.382106;4;0:5.6492352;5;1:6.199087;5;0:7.2994566;6;1:7.532876;6;0:7.765218;6;1:7.9320426;6;0:8.199783;6;1:8.34931;6;0:8.597897;6;1:8.750225;6;0:9.04991;6;1:9.399548;6;0:9.4657545;5;1:9.666123;5;0:9.982469;5;1:10.38262;5;0:10.849021;7;1:11.0328;7;0:11.316008;7;1:11.782349;7;0:11.782349;6;1:12.082681;6;0:12.250267;4;1:12.432781;4;0:12.749563;3;1:13.399751;3;0:0;0;0:",false);
		
		handle = Gdx.files.local("data/settings/hammerMem_3.txt");
		
		handle.writeString("3;3;0;1:0.75029343;3;1:1.050144;3;0:1.2842567;3;1:1.5342219;5;1:1.5507742;3;0:1.8339522;5;0:1.8506044;2;1:2.1171339;2;0:2.134975;3;1:2.6173303;3;0:2.750146;3;1:3.0339918;3;0:3.2003026;3;1:3.4842541;5;1:3.6173294;5;0:3.6173294;3;0:3.7002654;2;1:3.9843526;3;1:4.017078;2;0:4.267021;5;1:4.3001223;3;0:4.5172663;5;0:4.6669126;5;1:4.933871;5;0:5.0840974;5;1:5.2845945;3;1:5.3339195;5;0:5.5673175;2;1:5.617;3;0:5.8839273;2;0:5.8839273;0;1:6.299962;0;0:6.7669687;3;1:7.016988;5;1:7.0672994;3;0:7.2341127;3;1:7.2510056;5;0:7.584207;2;1:7.650267;3;0:7.984167;2;0:8.099942;2;1:8.400167;3;1:8.434275;2;0:8.7171135;5;1:8.784009;3;0:9.017167;5;0:9.116957;5;1:9.317306;3;1:9.367301;5;0:9.667028;2;1:9.734301;3;0:10.166873;2;0:10.284309;2;1:10.950615;3;1:10.967893;2;0:11.216948;5;1:11.300257;3;0:11.41709;5;0:11.534028;5;1:11.750034;3;1:11.800094;5;0:12.034075;2;1:12.084051;3;0:12.316882;2;0:12.417535;2;1:12.634177;3;1:12.684162;2;0:12.867443;5;1:12.900339;3;0:13.083948;3;1:13.10072;5;0:13.284224;2;1:13.300655;3;0:13.534268;0;1:13.567133;2;0:14.149926;0;0:0;0;0",false);
		
		handle = Gdx.files.local("data/settings/hammerMem_4.txt");
		
		handle.writeString("0;0;4;0:1.0652442;1;1:1.0835758;3;1:1.0835758;5;1:1.3322328;1;0:1.3322328;3;0:1.3322328;5;0:2.0319684;1;1:2.0658715;3;1:2.0823677;5;1:2.2822535;5;0:2.3000598;3;0:2.3000598;1;0:2.5654714;8;1:2.8170733;7;1:2.8995152;8;0:3.0645018;6;1:3.1493921;7;0:3.281643;6;0:3.616388;5;1:3.7823157;5;0:4.2493067;1;1:4.2493067;5;1:4.282804;3;1:4.5316176;3;0:4.5491815;1;0:4.5491815;5;0:5.398634;1;1:5.398634;3;1:5.398634;5;1:5.599765;3;0:5.631554;5;0:5.631554;1;0:5.9321585;8;1:6.199214;7;1:6.3321633;8;0:6.5317006;6;1:6.5658092;7;0:6.7329407;6;0:7.0494194;5;1:7.2158427;5;0:7.6494865;5;1:7.6494865;3;1:7.6659164;3;0:7.7658057;1;1:7.7658057;3;1:8.065507;5;0:8.082245;3;0:8.099295;1;0:8.599041;3;1:8.599041;5;1:8.615942;1;1:8.932029;3;0:8.949456;5;0:8.949456;1;0:9.21544;6;1:9.232933;6;0:9.232933;4;1:9.248895;8;1:9.449336;4;0:9.449336;8;0:9.766712;5;1:9.782988;3;1:9.782988;3;0:9.782988;1;1:9.782988;3;1:10.215249;3;0:10.233644;1;0:10.24824;5;0:10.781742;1;1:10.798989;3;1:10.798989;5;1:11.0655;3;0:11.0655;5;0:11.082916;1;0:11.349675;8;1:11.615493;7;1:11.698725;8;0:11.88201;6;1:11.948567;7;0:12.13304;6;0:12.448858;3;1:12.617012;3;0:13.04859;0;1:13.298854;0;0:13.599362;2;1:13.782085;2;0:14.300025;5;1:14.300025;1;1:14.300025;3;1:15.381856;3;0:15.399265;1;0:15.415183;5;0:0;0;0",false);
	}
	
	/**
	 * Builds the text in file order; for settings 3,0,4,0 and rows (1.5,4,1) and (2.0,4,0) the
	 * result is "3;0;4;0:1.5;4;1:2.0;4;0:0;0;0".
	 */
	public void SaveMem(int index)
	{
		String testoDaScrivere;
		testoDaScrivere = String.valueOf(get_scala()) + ";";
		testoDaScrivere += String.valueOf(get_modo()) + ";";
		testoDaScrivere += String.valueOf(get_shift()) + ";";
		testoDaScrivere += String.valueOf(get_ottava()) + ":";
		
		// Stops at the first zero time, so rows after a gap are not saved.
		for (int i=0;i<1000 && get_time(i)!=0;i++){
			testoDaScrivere += buildRow(i);
		}
		// The terminator row lets loadValue store a zero time after the last real row, unless all
		// 1000 rows are used.
		testoDaScrivere += "0;0;0";
		
		FileHandle handle = Gdx.files.local("data/settings/hammerMem_" + Integer.toString(index) + ".txt");
		
		if (handle.exists()){ 
			handle.delete();
		}
		handle.writeString(testoDaScrivere, false);
		
	}
	
	/**
	 * Zero time marks the end of the take for SaveMem and CalcRecordTimeIndex.
	 */
	public void clearRecord()
	{
		for (int i=0;i<1000;i++){
			recordTimeVector[i] = 0;
			recordKeyVector[i][0] = 0;
			recordKeyVector[i][1] = 0;
		}
	}
	
	private String buildRow(int index)
	{
		// The trailing ":" lets rows be appended one after another, with the closing row added
		// without one.
		return String.valueOf(get_time(index)) + ";" + String.valueOf(get_key(index)) + ";" + String.valueOf(get_onOff(index)) + ":";
	}
	
	public float get_time(int index)
	{
		return recordTimeVector[index];
	}
	
	public int get_key(int index)
	{
		return recordKeyVector[index][0];
	}
	
	/**
	 * Boolean view of the flag; get_onOff returns the raw integer for writing to the file.
	 */
	public boolean get_isOn(int index)
	{
		return recordKeyVector[index][1]==1;
	}
	
	public int get_onOff(int index)
	{
		return recordKeyVector[index][1];
	}
	
	/**
	 * Sets all four header values at once, as loadValue does after parsing.
	 */
	public void set_scala(int set_scala, int set_modo, int set_shift, int set_ottava)
	{
		scala = set_scala;
		modo = set_modo;
		shift = set_shift;
		ottava = set_ottava;
	}
	
	public int get_scala()
	{
		return scala;
	}
	
	public int get_modo()
	{
		return modo;
	}
	
	public int get_shift()
	{
		return shift;
	}

	public int get_ottava()
	{
		return ottava;
	}

	public void set_scala(int set_scala)
	{
		scala = set_scala;
	}
	
	public void set_modo(int set_modo)
	{
		modo = set_modo;
	}
	
	public void set_shift(int set_shift)
	{
		shift = set_shift;
	}

	public void set_ottava(int set_ottava)
	{
		ottava = set_ottava;
	}
	
	/**
	 * index must be 0..999, or the array access throws ArrayIndexOutOfBoundsException.
	 */
	public void set_value(int index,float time, int key, int isOn)
	{
		recordTimeVector[index] = time;
		recordKeyVector[index][0] = key;
		recordKeyVector[index][1] = isOn;
	}
	
	/**
	 * Counts leading rows with nonzero time; for times 0.5, 1.2, 0 the loop stops at i=2, giving
	 * maxRecordPlay 1.2 and maxRecordIndex 2.
	 */
	public void CalcRecordTimeIndex()
	{
		maxRecordPlay = 0;
		int i = 0;
		while(i<1000){
			if (get_time(i)!=0){
				i++;
			}
			else{
				// If the first time is 0, maxRecordIndex keeps its old value.
				if (i>0){
					maxRecordPlay = get_time(i-1);
					maxRecordIndex = i;
				}
				
				break;
			}
		}
		// All 1000 rows are used: the take ends at the last one.
		if (i==1000){
			maxRecordPlay = get_time(i-1);
			maxRecordIndex = i;
		}
		
	}
	
	public float getMaxRecordPlay(){
		return maxRecordPlay;
	}
	
	public int getMaxRecordIndex(){
		return maxRecordIndex;
	}

	/**
	 * Background first, so the buttons draw on top of it.
	 */
	public void render(SpriteBatch batch)
	{
		backVault.draw(batch);
		for (int i = 0; i < 4; i++) {
			btn_mem[i].draw(batch);
		}
		btn_mem_save.draw(batch);
		btn_mem_load.draw(batch);
	}
	
	/**
	 * Returns the highlight to the slot last saved or loaded, or clears it if none.
	 */
	public void MemButtonReset(){
		setMemButton(MemActive);
	}
	
	/**
	 * Every button is turned off before the chosen one is turned on; an index other than -1 and
	 * 0..3 leaves all off and selectedMem unchanged.
	 */
	public void setMemButton(final int index)
	{
		// -1 turns every slot off and selects none.
		if (index==-1){
			for(int i=0;i<4;i++){
				btn_mem[i].off();
			}
			selectedMem = -1;
		}
		else{
			for(int i=0;i<4;i++){
				btn_mem[i].off();
				if (i==index){
					btn_mem[i].on();
					selectedMem = i;
				}
			}
		}
	}
	
	/**
	 * Save is ignored with no slot selected or while its button is still on from saveKey, until
	 * checkKeyUp turns it off. Load needs a selection and its button off; loadKey leaves it on
	 * until btnLoadOff is called.
	 */
	public void checkKeyDown(Vector3 vpos) {
		if (!popUpOpen){
			for (int i = 0; i < 4; i++) {
				if (btn_mem[i].check(vpos)) {
					//pressed
					setMemButton(i);
				}
			}

			if (btn_mem_save.check(vpos)) {
				// pressed
				if ((selectedMem == -1) || (btn_mem_save.ison)) {
					return;
				}
				showWindow("save");
			}

			if (btn_mem_load.check(vpos)) {
				if ((selectedMem != -1) && (!btn_mem_load.ison)) {
					showWindow("load");
				}
			}
		}
	}
	
	/**
	 * LoadMem runs before the listener so the listener sees the loaded rows; slot 0 reads
	 * hammerMem_1.
	 */
	public void loadKey(){
		btn_mem_load.on();
		LoadMem(selectedMem+1);
		MemActive = selectedMem;
		mKeySaveLoadEventListener.OnKeyLoad();
	}
	
	/**
	 * Does not write the file; writing happens in Save, which uses the same selectedMem+1 index.
	 */
	public void saveKey(){
		MemActive = selectedMem;
		btn_mem_save.on();
		mKeySaveLoadEventListener.OnKeySave();
	}
	
	public void Save(){
		SaveMem(selectedMem+1);
	}
	
	/**
	 * Releases the save button on any key up, whatever the position, so its on state lasts one
	 * press.
	 */
	public void checkKeyUp(Vector3 vpos)
	{
		if (btn_mem_save.ison ){
			btn_mem_save.off();
		}
	}
	
	public void btnLoadOff(){
		btn_mem_load.off();
	}
	
	public void btnLoadOn(){
		btn_mem_load.on();
	}
	
	public void setKeySaveLoadEventListener(OnKeySaveLoadEventListener eventListener) {
		mKeySaveLoadEventListener = eventListener;
	}

	// container for listener
	public interface OnKeySaveLoadEventListener {
		/**
		 * OnKeySave is called from saveKey after a confirmed save, OnKeyLoad from loadKey after
		 * the data is loaded.
		 */
		public abstract void OnKeySave();
		public abstract void OnKeyLoad();
	}
	
	/**
	 * Builds a table with a label row spanning three columns, then cancel, a spacer and, for save
	 * or load, an OK button, and wraps it in a new Window centred on (512,512).
	 */
	public void showWindow(final String action) {

		// Set before the window is built, so checkKeyDown ignores presses from here until a popup
		// button closes it.
		popUpOpen = true;

		Table table = new Table();

		int dimButton = 100;
		
		ikuGdxSprite lbl;
		if (action=="save"){
			lbl = new ikuGdxSprite(textureNote, "lbl_save", 0, 0, 100, 100);
		}
		else{
			lbl = new ikuGdxSprite(textureNote, "lbl_load", 0, 0, 100, 100);
		}
		Image img_save = new Image(lbl);
		img_save.setVisible(true);

		ikuImageButton b_cancel = new ikuImageButton(stage,textureNote, "btn_cancel", "btn_mem_on", "", 0f, 0f,
				200, 200);
		b_cancel.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Cancel clears the flag, removes the window and disposes the skin made for this
				// popup.
				popUpOpen = false;
				window.remove();
				skin.dispose();
			}
		});

		// colspan(3) matches the three cells of the next row: cancel, spacer and OK.
		table.add(img_save).width(150.0f).height(100).padLeft(5).padRight(5).padBottom(100).colspan(3).row();
		table.add(b_cancel).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5);
		table.add().width(10f).height(dimButton).padLeft(0).padRight(0).padBottom(5);
		
		if (action=="save"){
			ikuImageButton b_confSave = new ikuImageButton(stage,textureNote, "btn_ok", "btn_mem_on", "", 0f, 0f,
					200, 200);
			b_confSave.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					popUpOpen = false;
					
					// The action runs before the window is removed and the skin disposed.
					saveKey();
					
					window.remove();
					skin.dispose();
				}
			});
			table.add(b_confSave).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5).row();
		}
		if (action=="load"){
			ikuImageButton b_confLoad = new ikuImageButton(stage,textureNote, "btn_ok", "btn_mem_on", "", 0f, 0f,
					200, 200);
			b_confLoad.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					popUpOpen = false;
					
					loadKey();
					
					window.remove();
					skin.dispose();
				}
			});
			table.add(b_confLoad).width(dimButton).height(dimButton).padLeft(0).padRight(0).padBottom(5).row();
		}
		
		
		table.setFillParent(false);
		
		// A fresh skin per popup, disposed when the popup closes.
		skin = new Skin(Gdx.files.internal("data/gui/gui.json"));
		window = new Window("", skin, "dialog");
		// Lets the window sit anywhere, as its position is set by hand below.
		window.setKeepWithinStage(false);
		window.defaults().spaceTop(0f);
		window.defaults().pad(0f);
		window.defaults().spaceBottom(0f);
		window.defaults().spaceLeft(0f);
		window.defaults().spaceRight(0f);
		window.defaults().width(512f);
		window.defaults().height(800f);
		window.add(table);
		// pack sizes the window to the table; the next lines centre it, for example a width of 320
		// gives x = 512 - 160 = 352.
		window.pack();
		window.setX(512.0f - window.getWidth() / 2.0f);
		window.setY(512.0f - window.getHeight() / 2.0f);
		window.setVisible(true);
		stage.addActor(window);
	}
	
}

/*
 * Builds the scale panel: twelve key buttons, four mode buttons, octave and shift buttons, and
 * nine on-stage piano keys. setNote walks a semitone step table for the chosen mode, starting from
 * index ottava·12+ton shifted by scale degrees, and picks nine names from a 36-entry note table.
 * If any of the nine would fall outside that table, it fails and leaves the keys unchanged.
 * checkKeyDown applies a change and rolls the setting back when setNote fails. After a change,
 * render waits one more frame, then re-runs setNote and asks the listener to reload sounds.
 */
package com.bralevio.bellringer.controller;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bralevio.bellringer.ikuGui.ikuGdxButton;
import com.bralevio.bellringer.ikuGui.ikuGdxSprite;
import com.bralevio.bellringer.ikuGui.ikuImageButton;
import com.bralevio.bellringer.ikuGui.ikuStageSprite;

public class Note {
	String[] note    = new String[36];
	/**
	 * Rows are the seven scale degrees and columns the four modes; each entry is the semitone step
	 * from that degree to the next.
	 */
	int[][] modoVet  = new int[7][4]; 
	private ikuGdxButton    []btn_ton   = new ikuGdxButton[12];
	private ikuGdxButton    []btn_modo  = new ikuGdxButton[4];
	private ikuGdxButton    []btn_ottava= new ikuGdxButton[3];
	private ikuGdxButton      btn_shift_su;
	private ikuGdxButton      btn_shift_giu;
	ikuGdxSprite       backControlSx;
	ikuImageButton     []  pianoKey   = new ikuImageButton[9];
	/**
	 * Names and note[] indexes of the nine notes currently on the keys, filled in by setNote.
	 */
	String []          noteToLoad     = new String[9];
	int []             noteToLoadIndex= new int[9];
	int                shift=0;
	int                shiftOld=0;
	int                ton=0;
	int                tonOld=0;
	int                ottava=0;
	int                ottavaOld=0;
	int                modo=0;
	int                modoOld=0;
	/**
	 * isChangeSettings marks a pending change; isChangeSettings1 makes render wait one extra frame
	 * before applying it.
	 */
	boolean            isChangeSettings=false;
	boolean            isChangeSettings1=false;
	private TextureAtlas textureNote;
	
    /**
     * Must be set before any piano key is touched or a change reaches render, because both call it
     * directly.
     */
    private OnPianoKeyEventListener mOnPianoKeyEventListener;
	
	public interface OnPianoKeyEventListener {
		public void OnPianoKeyDown(int keyNote);
		public void OnPianoKeyUp(int keyNote);
		public void OnReloadSound();
	}
	
	/**
	 * loadVectorNote must run before loadKeyTon and setNote, which read note[] and modoVet.
	 */
	public Note(TextureAtlas texture,Stage stage){
		textureNote=texture;
		loadBackGround(stage);
		loadVectorNote();
		loadKeyTon();
		loadKeyModo();
		loadKeyShift();
		loadKeyOttava();
		loadPianoKey(stage);
		setNote();
	}
	
	  private void loadBackGround(Stage stage){
		  new ikuStageSprite(stage,textureNote,"back_pianokey",0,-650,1024,1024);
		  backControlSx= new ikuGdxSprite(textureNote,"back_control",1164,1630,0,0);
	  }
	
	  private void loadKeyTon(){
	    int x=0;
	    int y=0;

	    for (int i=0; i < 12; i++){
	    	// Four buttons per row at a 44-pixel pitch, with rows going down from y 1830; the
	    	// image name drops the octave prefix, so "0_c_n" gives "c_n_of" and "c_n_on".
	    	btn_ton[i] = new ikuGdxButton(textureNote,note[i].substring(2)+"_of",note[i].substring(2)+"_on",1220+(x*44),1830-(y*44),40, 40 ,0,0,null,null);
	    	x++;
	    	if (x>3){
	    		x=0;
	    		y++;
	    	}
	    }
	  }
	  
	  public void setTonalita(int ton){
		  for (int i1=0; i1 < 12; i1++){
			  btn_ton[i1].off();
		  }
		  btn_ton[ton].on();
	  }
	  
	  private void loadKeyModo(){
		  int x=1250;
		  int y=1650;
		  btn_modo[0]= new ikuGdxButton(textureNote,"modo_mag_of","modo_mag_on"       ,x         ,1688,32,64,0,0,null,null);
		  btn_modo[1]= new ikuGdxButton(textureNote,"modo_min_of","modo_min_on"       ,x + 70    ,1688,32,64,0,0,null,null);
		  btn_modo[2]= new ikuGdxButton(textureNote,"modo_dorico_of","modo_dorico_on" ,x         ,y,32,64,0,0,null,null);
		  btn_modo[3]= new ikuGdxButton(textureNote,"modo_frigio_of","modo_frigio_on" ,x + 70    ,y,32,64,0,0,null,null);
	  }
	  
	  public void setModo(int modo){
		  for (int i1=0; i1 < 4; i1++){
			  btn_modo[i1].off();
		  }
		  btn_modo[modo].on();
	  }	  
	 

	  private void loadKeyOttava(){
		  int x=1255;
		  int y=1560;
		  btn_ottava[0]= new ikuGdxButton(textureNote,"ottava_0_of","ottava_0_on"              ,x         ,y,32,32,0,0,null,null);
		  btn_ottava[1]= new ikuGdxButton(textureNote,"ottava_1_of","ottava_1_on"              ,x + 64    ,y,32,32,0,0,null,null);
	  }
	  public void setOttava(int ottava){
		  for (int i1=0; i1 < 2; i1++){
			  btn_ottava[i1].off();
		  }
		  btn_ottava[ottava].on();
	  }	

	  private void loadKeyShift(){
		  int x=1255;
		  int y=1605;
		  btn_shift_su= new ikuGdxButton(textureNote,"shift_sx_of","shift_sx_on"              ,x         ,y,32,32,0,0,null,null);
		  btn_shift_giu= new ikuGdxButton(textureNote,"shift_dx_of","shift_dx_on"             ,x + 64    ,y,32,32,0,0,null,null);
	  }


	public void setInitialValue(int ton, int ottava, int shift, int modo) {
		this.ton=ton;
		this.ottava=ottava;
		this.shift=shift;
		this.modo=modo;
		setTonalita(ton);
		setModo(modo);
		setOttava(ottava);
		setNote();
		
	}
	  private void loadPianoKey(Stage stage){
		    int keyRow=0;
		    int keyCol=0;

		    for (int i=0; i < 9; i++){
		    	final int contaEvent=i;
		    	// Three keys per row, 110 apart from x 410. The row index counts down, so keys 0–2
		    	// sit at y 280, keys 3–5 at 190 and keys 6–8 at 100. contaEvent gives each
		    	// listener its own key number.
		    	pianoKey[i] = new ikuImageButton(stage,textureNote,"a_n_of","","",410+(keyCol*110),280+(keyRow*90),80,80);
		    	pianoKey[i].addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
						mOnPianoKeyEventListener.OnPianoKeyDown(contaEvent);
						// Returning true from touchDown makes scene2d deliver the matching touchUp
						// to this listener.
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
						mOnPianoKeyEventListener.OnPianoKeyUp(contaEvent);	
					}
		    	});
		    	keyCol++;
		    	if (keyCol>2){
		    		keyCol=0;
		    		keyRow--;
		    	}
		    }
	  }
	  private void setPianoKey(){
		  for (int i=0; i < 9; i++){
		    	pianoKey[i].setImage(noteToLoad[i].substring(2)+"_of",noteToLoad[i].substring(2)+"_on");
		    
		  }
	  }
	  public boolean setNote() {
		  boolean ok;
		  ok=false;
		  // A shift beyond ±6 degrees is refused outright.
		  if ((shift>6) || (shift<-6)){
			  return ok;
		  }
		  int calcShift = shift;
		  int notaInizialeScala = shift;
		  // A negative shift starts on a degree counted back from the top of the scale and
		  // subtracts the steps from there to the end. In major, shift −2 starts on degree 5 and
		  // subtracts 2+1, moving the start 3 semitones down.
		  if(shift<0){
			  notaInizialeScala=(shift+7);
			  calcShift=0;
			  for (int i1=notaInizialeScala; i1<7; i1++){
				  calcShift = calcShift + modoVet[i1][modo];
			  }
			  
			  calcShift = calcShift * -1;
		  }else {
			  // A positive shift adds the steps of the degrees it skips. In major, shift 2 adds
			  // 2+2, so the start moves 4 semitones up and the walk begins on degree 2.
			  calcShift=0;
			  for (int i1=0; i1<notaInizialeScala; i1++){
				  calcShift = calcShift + modoVet[i1][modo];
			  }			  
		  }
		  
		  // For example, ton 0, octave 0, shift 0 and major give the indexes 0, 2, 4, 5, 7, 9, 11,
		  // 12, 14.
		  int conta = (ottava * 12) + ton + calcShift;
		  int contaScala = notaInizialeScala;
		  int contaTmp = conta;
		  int contaScalaTmp =contaScala;
		  boolean flagFuoriScala=false;
		  // Dry run over the same nine steps, so nothing is written when any note would fall
		  // outside 0–35; each index is checked before the next step is added.
		  for (int i=0; i < 9; i++){
			  	if ((contaTmp>35) || (contaTmp<0)){
			  		flagFuoriScala=true;
			  	}
			  	contaTmp = contaTmp + modoVet[contaScalaTmp][modo];
		    	contaScalaTmp++;
		    	if (contaScalaTmp>6){
		    		contaScalaTmp=0;
		    	}
		  }
		  if (flagFuoriScala){
			  return ok;
		  }
		  
		  // Same walk again, this time recording names and indexes, then updating the key images.
		  for (int i1=0; i1 < 9; i1++){
		    	noteToLoad[i1]= note[conta];
		    	noteToLoadIndex[i1]=conta;
		    	conta = conta + modoVet[contaScala][modo];
		    	contaScala++;
		    	if (contaScala>6){
		    		contaScala=0;
		    	}
		  }
		  setPianoKey();
		  
		  
		  
		  ok=true;
		  return ok;	  
	  }
	  
	  /**
	   * Uses the full note entry including its octave prefix, so "0_c_n" becomes "b_0_c_n.mp3".
	   */
	  public String getSoundsToLoad(int index) {
		  return "b_"+noteToLoad[index]+".mp3";
	  }
	
	  /**
	   * Every button is tested against the same position. A key press resets shift and octave to 0
	   * before recomputing, and on failure only the key reverts.
	   */
	  public  void checkKeyDown(Vector3 pos) {
		  for (int i=0; i < 12; i++){
			  if (btn_ton[i].check(pos)){
				  tonOld=ton;
				  ton=i;
				  shift=0;
				  ottava=0;
				  setTonalita(i);
				  if (setNote()){
					  setOttava(0);	
					  isChangeSettings=true;
				  } else {
					ton=tonOld;
					setTonalita(ton);  
				  }
			  	}
			  }
		  for (int i=0; i < 4; i++){
			  if (btn_modo[i].check(pos)){
				  modoOld=modo;
				  setModo(i);
				  modo=i;
				  if (setNote()){
					  isChangeSettings=true;
				  } else {
					modo=modoOld;
					setModo(modo);  
				  }
			  	}
			  }
		  for (int i=0; i < 2; i++){
			  if (btn_ottava[i].check(pos)){
				  ottavaOld=ottava;
				  setOttava(i);
				  ottava=i;
				  if (setNote()){
					  isChangeSettings=true;  
				  } else {
					  ottava=ottavaOld;
					  setOttava(ottava);
				  }
			  	}			  
		  }
		  // The shift button stays lit until render finishes applying the change, or goes dark at
		  // once if the shift is refused.
		  if (btn_shift_su.check(pos)){
			  btn_shift_su.on();
			  shiftOld=shift;
			  shift++;
			  if (setNote()){
				  isChangeSettings=true; 
			  }else {
				  shift=shiftOld;
				  btn_shift_su.off();
			  }
			  
		  }
		  if (btn_shift_giu.check(pos)){
			  btn_shift_giu.on();
			  shiftOld=shift;
			  shift--;
			  if (setNote()){
			  	isChangeSettings=true;
			  }else {
				  shift=shiftOld;
				  btn_shift_giu.off();
			  }
			  
		  }		  
	  }

		public boolean isChanged(){
			return isChangeSettings;	
		}
		public void ChangedDone(){
			isChangeSettings=false;	
		}
		public void render(SpriteBatch batch){
	  		    backControlSx.draw(batch);

	  		  for (int i=0; i < 12; i++){
	  				btn_ton[i].draw(batch);
	  		  }

	  		  for (int i=0; i < 4; i++){
	  			btn_modo[i].draw(batch);
	  		  }

	  		  for (int i=0; i < 2; i++){
	  			btn_ottava[i].draw(batch);
	  		  }
	   		  btn_shift_su.draw(batch);
	   		  btn_shift_giu.draw(batch);
	   		  // The first frame after a change only arms isChangeSettings1. The second recomputes
	   		  // the keys and calls OnReloadSound, or restores the previous shift when setNote
	   		  // fails.
	   		  if (isChanged()){
	  			  if (!isChangeSettings1){
	  				 isChangeSettings1=true;
	  			  }else {
	  				if (setNote() ){
	    					ChangedDone();
	    					isChangeSettings1=false;	
	    					
	    					mOnPianoKeyEventListener.OnReloadSound();
	    					btn_shift_su.off();
		  			   		btn_shift_giu.off(); 
	  				} else {
	  					shift=shiftOld;
	  					btn_shift_su.off();
	  			   		btn_shift_giu.off(); 
	  				}
	  			  }
	  		  }
	}
		public int getTon() {     
			return ton;    
		}
		public int getModo() {     
			return modo;    
		}
		public int getShift() {     
			return shift;    
		}
		public int getOttava() {     
			return ottava;    
		}
		private void loadVectorNote(){
			  // semitone steps between the seven scale degrees, one column per mode
			  modoVet[0][0]=2; modoVet[1][0]=2; modoVet[2][0]=1; modoVet[3][0]=2; modoVet[4][0]=2; modoVet[5][0]=2; modoVet[6][0]=1;   // MAGGIORE
			  modoVet[0][1]=2; modoVet[1][1]=1; modoVet[2][1]=2; modoVet[3][1]=2; modoVet[4][1]=1; modoVet[5][1]=2; modoVet[6][1]=2;   // MINORE
			  modoVet[0][2]=2; modoVet[1][2]=1; modoVet[2][2]=2; modoVet[3][2]=2; modoVet[4][2]=2; modoVet[5][2]=1; modoVet[6][2]=2;   // DORICO
			  modoVet[0][3]=1; modoVet[1][3]=2; modoVet[2][3]=2; modoVet[3][3]=2; modoVet[4][3]=1; modoVet[5][3]=2; modoVet[6][3]=2;   // FRIGIO
		 
			 // Three octaves of twelve names, with the leading digit as the octave; setNote
			 // indexes this table with ottava·12+ton plus the scale steps.
			 note[0] ="0_a_n"; note[1] ="0_a_d"; note[2] ="0_b_n"; note[3] ="0_c_n"; note[4] ="0_c_d"; note[5] ="0_d_n"; note[6] ="0_d_d";
			 note[7] ="0_e_n"; note[8] ="0_f_n"; note[9] ="0_f_d"; note[10]="0_g_n"; note[11]="0_g_d";
			 note[12]="1_a_n"; note[13]="1_a_d"; note[14]="1_b_n"; note[15]="1_c_n"; note[16]="1_c_d"; note[17]="1_d_n"; note[18]="1_d_d";
			 note[19]="1_e_n"; note[20]="1_f_n"; note[21]="1_f_d"; note[22]="1_g_n"; note[23]="1_g_d";
			 note[24]="2_a_n"; note[25]="2_a_d"; note[26]="2_b_n"; note[27]="2_c_n"; note[28]="2_c_d"; note[29]="2_d_n"; note[30]="2_d_d";
			 note[31]="2_e_n"; note[32]="2_f_n"; note[33]="2_f_d"; note[34]="2_g_n"; note[35]="2_g_d";
		  }		    
		public void setPianoKeyDownEventListener(OnPianoKeyEventListener eventListener) {
			mOnPianoKeyEventListener = eventListener;
		}


}

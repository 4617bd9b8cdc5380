/*
 * Keeps per-preset angle and wait values for three bells, bb, sx and dx, in a local text file.
 * Rows are split by ':' and fields by ';', in the order index, gradi_bb, wait_bb, gradi_sx,
 * wait_sx, gradi_dx, wait_dx. LoadSettings makes sure the file holds five rows, writing the
 * defaults otherwise, then copies the row for the index into the fields. The setters change the
 * fields, and SaveSettings writes them back into that row.
 */
package com.bralevio.bellringer.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class ElettricalSettings {

	private int gradi_bb;
	private int gradi_dx;
	private int gradi_sx;

	private int wait_bb;
	private int wait_dx;
	private int wait_sx;
	
	private int index;

	public void LoadSettings(int index) {
		// Get Settings
		this.index = index;

		FileHandle dataFile = Gdx.files.local("data/settings/settings_ebell.txt");
		if (dataFile.exists()) {
			String[] _row = dataFile.readString().split(":");

			// recreate the file if it does not hold the expected 5 rows
			if (_row.length != 5) {
				dataFile.delete();
				create();
			}
		} else {
			create();
		}
		loadValue(index);
	}

	private void loadValue(int index) {
		FileHandle dataFile = Gdx.files.local("data/settings/settings_ebell.txt");
		String[] _row = dataFile.readString().split(":");
		String[] _value;
		for (int i = 0; i < _row.length; i++) {
			_value = _row[i].split(";");
			// The index field is parsed without trimming and compared by value after unboxing. If
			// no row matches, the fields keep their previous values, which are 0 at first.
			if (Integer.valueOf(_value[0]) == index) {
				gradi_bb = Integer.valueOf(_value[1].trim());
				wait_bb = Integer.valueOf(_value[2].trim());
				
				gradi_sx = Integer.valueOf(_value[3].trim());
				wait_sx = Integer.valueOf(_value[4].trim());
				
				gradi_dx = Integer.valueOf(_value[5].trim());
				wait_dx = Integer.valueOf(_value[6].trim());
			}
		}
	}

	private void create() {
		// create File settings
		String data = 	"1;45;0;60;0;50;0:" +
						"2;90;0;95;0;100;0:" +
						"3;180;1;90;0;100;2:" +
						"4;180;3;150;2;145;1:" +
						"5;100;0;180;5;105;5";
						
		FileHandle dataFile = Gdx.files.local("data/settings/settings_ebell.txt");
		dataFile.writeString(data, false);
	}

	public void SaveSettings(int index) {
		this.index = index;
		FileHandle dataFile = Gdx.files.local("data/settings/settings_ebell.txt");
		if (dataFile.exists()) {
			String[] _row = dataFile.readString().split(":");
			String[] _value;
			for (int i = 0; i < _row.length; i++) {
				_value = _row[i].split(";");
				if (Integer.valueOf(_value[0]) == index) {
					_row[i] = buildRow(index, gradi_bb, wait_bb, gradi_sx, wait_sx, gradi_dx, wait_dx);
				}
			}

			String data = "";
			for (int i = 0; i < _row.length; i++)
				data = data + _row[i].trim() + ":";

			// Drops the ':' added after the last row.
			data = data.substring(0, data.length() - 1);
			dataFile.writeString(data, false);
		} else {
			// With no file, the defaults are written and the current fields are not saved.
			create();
		}

	}

	private String buildRow(int index, int gradi_bb, int wait_bb, int gradi_sx, int wait_sx, int gradi_dx, int wait_dx) {
		return String.valueOf(index) + ";" + 
				String.valueOf(gradi_bb) + ";" + 
				String.valueOf(wait_bb) + ";" + 
				
				String.valueOf(gradi_sx) + ";" + 
				String.valueOf(wait_sx) + ";" +
				
				String.valueOf(gradi_dx) + ";" + 
				String.valueOf(wait_dx);
	}

	public int _getGradi_BB() {return gradi_bb;}
	public int _getGradi_SX() {return gradi_sx;}
	public int _getGradi_DX() {return gradi_dx;}
	public int _getWait_BB() {return wait_bb;}
	public int _getWait_SX() {return wait_sx;}
	public int _getWait_DX() {return wait_dx;}

	public int _getIndex() {return index;}


		
	public void _setGradi_BB(int value) {this.gradi_bb = value;}	
	public void _setGradi_SX(int value) {this.gradi_sx = value;}	
	public void _setGradi_DX(int value) {this.gradi_dx = value;}	

	public void _setWait_BB(int value) {this.wait_bb = value;}	
	public void _setWait_SX(int value) {this.wait_sx = value;}	
	public void _setWait_DX(int value) {this.wait_dx = value;}
		
}

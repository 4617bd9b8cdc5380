/*
 * Wraps one libGDX Sound, loaded directly from data/sound/ or queued through an AssetManager. The
 * play methods stop every playing instance first and keep the returned id, which _setVolume and
 * _setLoop(boolean) then act on. _loadSound needs the manager, which only the String constructor
 * creates.
 */
package com.bralevio.bellringer.ikulibs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class ikuSound {
	protected Sound sound; //suono e relativi metodi

	protected long soundId; //canale sonoro

	public String soundFile; //percorso del file audio

	public Boolean isload; //flag su file audio CA o caricato

	public AssetManager manager; //maneger della libgdx
	
	private int loopcountmax = 120; //temporizzator
	
	private int loopcount = 0;	 //temporizzator

	public ikuSound(Sound sound){
		this.sound = sound;
		isload = true;
	}

	public ikuSound(String file){
		sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/" + file));
		isload = true;
		manager = new AssetManager();
	}
	
	public void _setSound(String file){
		if (sound != null) sound.dispose();
		sound = Gdx.audio.newSound(Gdx.files.internal("data/sound/" + file));
		isload = true;
	}

	
	public void _loadSound(final String soundFile){
		this.soundFile = soundFile;
		isload = false;
		if (manager.isLoaded("data/sound/"+ soundFile)){
			manager.unload("data/sound/"+ soundFile);
		}

		manager.load("data/sound/"+ soundFile, Sound.class);
	}
	
	/**
	 * Without a manager (the Sound and no-argument constructors), this reports loaded, so
	 * _playwaitload plays at once.
	 */
	public boolean checkIsLoad(){
		if (manager!=null){
			return manager.isLoaded("data/sound/"+ soundFile);
		}else{
			return true;
		}
	}
	
	public void _play(float volume){
		sound.stop();
		soundId = sound.play(volume);
	}
	
	/**
	 * Setting the counter to loopcountmax makes the second following _playMyLoop call replay: the
	 * first call lifts it to 121, and the next passes the test.
	 */
	public void _playMyLoopStop(){
			sound.stop(); 
 			loopcount = loopcountmax; 
	}
	
	/**
	 * Meant to be called once per frame. The first play comes on the 122nd call, then one every
	 * 121 calls, each stopping earlier instances.
	 */
	public void _playMyLoop(float volume){
		if (loopcount>loopcountmax){
			sound.stop();
			soundId = sound.play(volume);
			loopcount = 0;
 		}		
		loopcount++;
	}
	
	public void _playwaitload(float volume){
		// update() loads the queued file step by step; it returns true once nothing is left to load.
		while (!checkIsLoad() && !manager.update()){
			Gdx.app.log("OK", "wait in iku......"); //attendi caricamento completo
		}
		soundId = sound.play(volume);
	}

	public void _setVolume(float volume){
		sound.setVolume(soundId, volume);	
	}
	
	public void _setLoop(boolean loop){
		sound.setLooping(soundId, loop);	
	}
	
	public void _setLoop(float volume){
		soundId = sound.loop(volume);
	}

	public void _stop(){
		sound.stop();	
	}

	public Sound _getSound(){
		return sound;
	}
	
	public ikuSound() {
		sound = null;
	}
}

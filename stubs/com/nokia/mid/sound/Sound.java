/*
 * Stand-in for Nokia's sound API (com.nokia.mid.sound.Sound), which no registry serves. Only the
 * members that chessboard calls: play hands the WAV bytes to the JDK's javax.sound.sampled, and
 * throws where the machine has no audio device.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class Sound {

	public static final int FORMAT_WAV = 1;

	private byte[] data;

	public Sound(byte[] data, int type) {
		init(data, type);
	}

	public void init(byte[] data, int type) {
		this.data = data;
	}

	/**
	 * Plays the sound loop times; 0 repeats it until the clip is stopped.
	 */
	public void play(int loop) throws Exception {
		final Clip clip = AudioSystem.getClip();
		clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
		clip.addLineListener(e -> {
			if (e.getType() == LineEvent.Type.STOP)
				clip.close();
		});
		clip.loop(loop - 1);
	}
}

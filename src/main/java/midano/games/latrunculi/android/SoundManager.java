/*
 * Loads the victory and move sounds into a two-stream SoundPool under keys 1 and 3; playSound
 * plays the sample stored under a key once, at full volume and normal speed.
 */
package midano.games.latrunculi.android;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * I suoni del gioco con SoundPool: 3 dopo ogni mossa, 1 alla vittoria.
 */
public class SoundManager {
	private SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2).build();
	private SparseIntArray suoni = new SparseIntArray();

	public SoundManager(Context context) {
		suoni.put(1, soundPool.load(context, R.raw.vittoria, 1));
		suoni.put(3, soundPool.load(context, R.raw.mossa, 1));
	}
	public void playSound(int suono) {
		soundPool.play(suoni.get(suono), 1f, 1f, 1, 0, 1f);
	}
}

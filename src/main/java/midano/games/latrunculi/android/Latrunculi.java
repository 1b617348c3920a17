/*
 * Hosts the game: the activity shows a LatrunculiView as its whole content and hands that view's
 * GraficThread the sound player, the saved state and the options menu. onCreate either starts a
 * new game or rebuilds the one written by onSaveInstanceState, and onPause pauses the thread.
 */
package midano.games.latrunculi.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * L'activity di avvio: mostra la LatrunculiView e passa al suo GraficThread suoni, stato e opzioni.
 */
public class Latrunculi extends Activity implements Costanti {
	private GraficThread mGraficThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LatrunculiView view = new LatrunculiView(this);
		setContentView(view);
		mGraficThread = view.getThread();
		mGraficThread.setSm(new SoundManager(this));
		// A null bundle means a fresh launch, so a new game starts; after a rotation the bundle
		// holds what saveState wrote, and the game resumes from it.
		if (savedInstanceState == null)
			mGraficThread.doStart();
		else
			mGraficThread.restoreState(savedInstanceState);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mGraficThread.pause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mGraficThread.saveState(outState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.opzioni, menu);
		menu.findItem(R.id.suono).setChecked(mGraficThread.isSoundEnabled());
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.suono:
			// The flag is flipped on the thread and then read back, so the check mark shows the
			// value the thread actually holds.
			mGraficThread.setSoundEnabled(!mGraficThread.isSoundEnabled());
			item.setChecked(mGraficThread.isSoundEnabled());
			return true;
		case R.id.facile:
			mGraficThread.setDifficulty(DIFFIC_FACILE);
			return true;
		case R.id.normale:
			mGraficThread.setDifficulty(DIFFIC_NORMALE);
			return true;
		case R.id.medio:
			mGraficThread.setDifficulty(DIFFIC_MEDIO);
			return true;
		case R.id.difficile:
			mGraficThread.setDifficulty(DIFFIC_DIFFICILE);
			return true;
		case R.id.larghezza8:
			mGraficThread.setSizeX(8);
			return true;
		case R.id.larghezza12:
			mGraficThread.setSizeX(12);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

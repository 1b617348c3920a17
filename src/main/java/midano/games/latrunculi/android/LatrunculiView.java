package midano.games.latrunculi.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * La vista del gioco: la superficie su cui disegna GraficThread, che ne riceve misure e tocchi.
 */
public class LatrunculiView extends SurfaceView implements SurfaceHolder.Callback {
	private GraficThread thread;
	private Thread disegno;

	public LatrunculiView(Context context) {
		super(context);
		getHolder().addCallback(this);
		thread = new GraficThread(getHolder(), context, new Handler(Looper.getMainLooper()));
	}
	public GraficThread getThread() {
		return thread;
	}
	//false sul tasto indietro: il resto del gesto non arriva, cosi' l'undo vale una volta a tocco
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return thread.onTouchEvent(event);
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setSurfaceSize(width, height);
	}
	//un Thread non riparte: tornando all'app il ciclo di disegno gira in un Thread nuovo
	public void surfaceCreated(SurfaceHolder holder) {
		thread.setRunning(true);
		disegno = thread.getState() == Thread.State.NEW ? thread : new Thread(thread);
		disegno.start();
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				disegno.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}

/*
 * Runs the drawing loop for a Latrunculi board on an Android surface and turns touches into game
 * actions. run() keeps locking the surface canvas and, while holding the surface holder as a lock,
 * draws the background, grid, markers, pieces, control cells, winner icon, captured pieces and AI
 * progress bar. onTouchEvent maps a touch to a grid cell. Fixed control cells start new games or
 * undo a move, and board cells select a piece and then move it. In one-player mode, once a human
 * move leaves black to play, the board goes to an AI_Thread, and muoviAi applies the move passed
 * back and returns the game to normal play. Selection, markers and game state survive restarts
 * through saveState and restoreState.
 */
package midano.games.latrunculi.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Thread che comprende la grafica dell'applicazione
 */

class GraficThread extends Thread implements Costanti {
    /**
     * Bundle keys shared by saveState and restoreState. Each array stored under a key is read back
     * by index, so the element order must stay the same in both methods.
     */
    private static final String KEY_DIFFICULTY = "mDifficulty";
    private static final String KEY_SCACCHIERA = "scacchiera";
    private static final String KEY_DIM = "cDimensione";
    private static final String KEY_X = "mX";
    private static final String KEY_Y = "mY";
    private static final String KEY_GAMEMODE = "gamemode";
    private static final String KEY_GAMESTATE = "gamestate";
    private static final String KEY_GAMETURNO = "gameturno";
    private static final String KEY_SELEZIONE = "cSelezione";
    private static final String KEY_SUGGERIMENTO = "cSuggeriemnto";
    private static final String KEY_ULTIMA = "cUltima";
    private static final String KEY_MANGIA = "cMangia";
    private static final String KEY_SOUND = "soundEnabled";

    /**
     * Checked before every sound played through sm, and saved and restored with the game state.
     */
    private boolean soundEnabled = true;

    /**
     * The drawable to use as the background of the animation canvas
     */
    private Bitmap mBackgroundImage;
    /**
     * Piece, button, undo and winner images, loaded once in the constructor. Their bounds are set
     * again before each draw, so one Drawable is reused for every square it appears on.
     */
    private Drawable imgReBianca, imgReNera, imgWinner;
    private Drawable imgPedBianca, imgPedNera, imgUndo;
    private Drawable imgNuovoPgPc, imgNuovoPgPc2;
    private Drawable imgNuovo2Pg;
    private Drawable imgNuovoPgPc_sel, imgNuovoPgPc2_sel;
    private Drawable imgNuovo2Pg_sel;
    /**
     * Handle to the surface manager object we interact with
     */
    private SurfaceHolder mSurfaceHolder;
    private Paint mLinePaint;
    private Paint mLinePaintBad;
    private Context mContext;

    /**
     * Must be set before any move is played while soundEnabled is true, because sm.playSound is
     * called without a null check.
     */
    private SoundManager sm;
    public void setSm(SoundManager sm) {
        this.sm = sm;
    }

    /**
     * Game model shared by drawing, touch handling and the AI callback; it is created once and
     * afterwards only reset.
     */
    private Utility util = new Utility();
    private GiocoLatrunculi game = new GiocoLatrunculi();
    /**
     * Side of one grid cell in pixels. It stays 0 until setSurfaceSize computes it, and every
     * board, marker and button rectangle is built from it.
     */
    private int cella=0;
    private int mCanvasHeight=1;
    private int mCanvasWidth=1;
    private boolean portrait = true;
    private Handler mHandler;

    /**
     * Grid-cell coordinates of the control cells (new two-player game, new game against the
     * computer at two levels, undo) and of the winner icons. setSurfaceSize switches them between
     * the portrait P_ set and the landscape L_ set from Costanti.
     */
    private int PXBTNUOVO2PG = P_PXBTNUOVO2PG;
    private int PYBTNUOVO2PG = P_PYBTNUOVO2PG;
    private int PXBTNUOVOPGPC = P_PXBTNUOVOPGPC;
    private int PYBTNUOVOPGPC2 = P_PYBTNUOVOPGPC2;
    private int PYBTNUOVOPGPC = P_PYBTNUOVOPGPC;
    private int PXBTNUOVOPGPC2 = P_PXBTNUOVOPGPC2;
    private int PXBTDIETRO = P_PXBTDIETRO;
    private int PYBTDIETRO = P_PYBTDIETRO;
    private int PXICVINBIA = P_PXICVINBIA;
    private int PYICVINBIA = P_PYICVINBIA;
    private int PXICVINNER = P_PXICVINNER;
    private int PYICVINNER = P_PYICVINNER;

    /**
     * AI search progress: -1 hides the bar; otherwise the drawn length is progressBarCur out of
     * progressBarMax.
     */
    private int progressBarCur=-1;
    private int progressBarMax=-1;
    /**
     * Selected piece cell; mSelx is -1 when nothing is selected.
     */
    private int mSelx=-1;
    private int mSely=-1;
    /**
     * Hint cells drawn yellow (from) and green (to). Only mSuggerimentoX1 is tested, so setting it
     * to -1 hides both.
     */
    private int mSuggerimentoX1=-1;
    private int mSuggerimentoX2=-1;
    private int mSuggerimentoY1=-1;
    private int mSuggerimentoY2=-1;
    /**
     * Start and end cells of the last move, outlined in white; -1 in mUltimaX1 hides both.
     */
    private int mUltimaX1=-1;
    private int mUltimaY1=-1;
    private int mUltimaX2=-1;
    private int mUltimaY2=-1;
    /**
     * Cells emptied by the last move's captures, one pair per direction (up, down, right, left).
     * Each is outlined in cyan unless its X is -1.
     */
    private int mMangiasuX=-1;
    private int mMangiasuY=-1;
    private int mMangiagiX=-1;
    private int mMangiagiY=-1;
    private int mMangiadxX=-1;
    private int mMangiadxY=-1;
    private int mMangiasxX=-1;
    private int mMangiasxY=-1;

    private int mMode;
    private int mWinsInARow;
    /**
     * Loop flag for run(). It is volatile so that a change made by setRunning on another thread
     * ends the loop after the current frame.
     */
    private volatile boolean mRun = false;
    /**
     * Most recent AI search created by startAi; null until the first one, and replaced each time a
     * new one starts.
     */
    AI_Thread intArtificiale;

    /**
     * These values serve the thread's mMode; the game's stato takes the PARTITA_ values of Costanti.
     */
    public static final int STATE_LOSE = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_WIN = 5;
    /**
     * Maximum passed to setBarra by resetSegni, so progress is counted out of 100.
     */
    public static final int UI_BAR = 100;
    /**
     * Sets the bar's offset from the grid edge: the bar spans from UI_BAR_HEIGHT/2 = 5 px to
     * UI_BAR_HEIGHT/5 = 2 px outside the grid.
     */
    public static final int UI_BAR_HEIGHT = 10;

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Loads every image from the context's resources and decodes the background bitmap at its
     * resource size; setSurfaceSize rescales it once the surface size is known.
     */
    public GraficThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
        mSurfaceHolder = surfaceHolder;
        mHandler = handler;
        mContext = context;
        Resources res = context.getResources();

        imgPedBianca = context.getResources().getDrawable(R.drawable.bianca1);
        imgPedNera = context.getResources().getDrawable(R.drawable.nera1);
        imgReBianca = context.getResources().getDrawable(R.drawable.bianca2);
        imgReNera = context.getResources().getDrawable(R.drawable.nera2);
        imgNuovo2Pg = context.getResources().getDrawable(R.drawable.nuovo2pg);
        imgNuovoPgPc =  context.getResources().getDrawable(R.drawable.nuovopgpc);
        imgNuovoPgPc2 =  context.getResources().getDrawable(R.drawable.nuovopgpc2);
        imgNuovo2Pg_sel = context.getResources().getDrawable(R.drawable.nuovo2pg_sel);
        imgNuovoPgPc_sel =  context.getResources().getDrawable(R.drawable.nuovopgpc_sel);
        imgNuovoPgPc2_sel =  context.getResources().getDrawable(R.drawable.nuovopgpc2_sel);
        imgUndo = context.getResources().getDrawable(R.drawable.undo);
        imgWinner = context.getResources().getDrawable(R.drawable.winner);

        mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.bckground);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setARGB(255, 0, 255, 0);
        mLinePaintBad = new Paint();
        mLinePaintBad.setAntiAlias(true);
        mLinePaintBad.setARGB(255, 120, 180, 0);

        mWinsInARow = 0;
    }

    /**
     * Returns the live game object itself, so callers share its state with the drawing loop.
     */
    public GiocoLatrunculi getGame(){
        return game;
    }

    /**
     * Switches to STATE_RUNNING, which tells the handler to hide its message text.
     */
    public void doStart() {
        synchronized (mSurfaceHolder) {
            setState(STATE_RUNNING);
        }
    }

    /**
     * Only a running thread is paused; in any other state the call does nothing.
     */
    public void pause() {
        synchronized (mSurfaceHolder) {
            if (mMode == STATE_RUNNING) {
                setState(STATE_PAUSE);
            }
        }
    }

    /**
     * Expects a Bundle written by saveState, and every array key must be present because each
     * array is indexed directly. Board size is set before the board array, and mode, stato and
     * turno are set before the AI check, so a restored AI search starts from the right position
     * and side.
     */
    public synchronized void restoreState(Bundle savedState) {
        synchronized (mSurfaceHolder) {
            // Restores into the paused state, so the handler shows its message until the game is
            // resumed.
            setState(STATE_PAUSE);
            int[] tmp = savedState.getIntArray(KEY_DIM);
            soundEnabled = savedState.getBoolean(KEY_SOUND);
            game.getRegole().setDimX(tmp[0]);
            game.getRegole().setDimY(tmp[1]);
            game.getRegole().setDifficolta(savedState.getInt(KEY_DIFFICULTY));
            game.getScacchiera().setScacchieraArray(savedState.getIntArray(KEY_SCACCHIERA));
            game.setMode(savedState.getInt(KEY_GAMEMODE));
            game.setStato(savedState.getInt(KEY_GAMESTATE));
            game.setTurno(savedState.getInt(KEY_GAMETURNO));
            // An AI search in progress is not saved, so a game saved with stato PARTITA_AI_PENSA
            // starts a fresh search from the restored board.
            if (game.getStato()==PARTITA_AI_PENSA) {
                startAi();
            }
            // Arrays are read in the order saveState wrote them. The hint array is X1, X2, Y1, Y2,
            // while the last-move array is X1, Y1, X2, Y2.
            tmp = savedState.getIntArray(KEY_SELEZIONE);
            mSelx = tmp[0];mSely = tmp[1];
            tmp = savedState.getIntArray(KEY_SUGGERIMENTO);
            mSuggerimentoX1=tmp[0];mSuggerimentoX2=tmp[1];
            mSuggerimentoY1 = tmp[2]; mSuggerimentoY2=tmp[3];
            tmp = savedState.getIntArray(KEY_ULTIMA);
            mUltimaX1 = tmp[0];mUltimaY1 =tmp[1];mUltimaX2=tmp[2];mUltimaY2=tmp[3];
            tmp = savedState.getIntArray(KEY_MANGIA);
            mMangiasuX=tmp[0];mMangiasuY=tmp[1];
            mMangiagiX =tmp[2];mMangiagiY=tmp[3];
            mMangiadxX=tmp[4];mMangiadxY= tmp[5];
            mMangiasxX = tmp[6];mMangiasxY = tmp[7];
            savedState.getDouble(KEY_X);
            savedState.getDouble(KEY_Y);
        }
    }

    /**
     * Draws frames back to back, with no delay, while mRun is true. lockCanvas can return null,
     * for example when the surface is gone; doDraw then only logs, and the finally block posts
     * only a canvas that was actually locked.
     */
    public void run() {
        while (mRun) {
            Canvas c = null;
            try {
                c = mSurfaceHolder.lockCanvas(null);
                // Holding the surface holder lock while drawing stops setSurfaceSize, setState and
                // the other setters that take this lock from changing sizes or state in the middle
                // of a frame.
                synchronized (mSurfaceHolder) {
                    doDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    try {
                        mSurfaceHolder.unlockCanvasAndPost(c);
                    }catch(Exception e){
                        System.out.println(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Writes the rules, board, mode, stato, turno and every marker into map and returns it. A null
     * map is returned with nothing written. The selection, hint, last-move and capture arrays fix
     * the index order that restoreState depends on.
     */
    public Bundle saveState(Bundle map) {
        synchronized (mSurfaceHolder) {
            if (map != null) {
                map.putIntArray(KEY_DIM, new int[] { game.getRegole().getDimX(),
                        game.getRegole().getDimY() });
                map.putInt(KEY_DIFFICULTY, game.getRegole().getDifficolta());
                map.putIntArray(KEY_SCACCHIERA, game.getScacchiera().getScacchieraArray());
                map.putInt(KEY_GAMEMODE,game.getMode());
                map.putInt(KEY_GAMESTATE, game.getStato());
                map.putInt(KEY_GAMETURNO, game.getTurno());
                map.putIntArray(KEY_SELEZIONE, new int[] {mSelx, mSely});
                map.putIntArray(KEY_SUGGERIMENTO, new int[]{mSuggerimentoX1,mSuggerimentoX2,
                        mSuggerimentoY1,mSuggerimentoY2});
                map.putIntArray(KEY_ULTIMA, new int[]{mUltimaX1, mUltimaY1, mUltimaX2, mUltimaY2});
                map.putIntArray(KEY_MANGIA, new int[]{mMangiasuX, mMangiasuY,
                    mMangiagiX, mMangiagiY,
                    mMangiadxX, mMangiadxY,
                    mMangiasxX, mMangiasxY});
                map.putBoolean(KEY_SOUND, soundEnabled);
            }
            return map;
        }
    }

    /**
     * Changes the rules' difficulty under the surface lock; the board is not reset here.
     */
    public void setDifficulty(int difficulty) {
        synchronized (mSurfaceHolder) {
            game.getRegole().setDifficolta(difficulty);
        }
    }

    /**
     * Only sets the loop flag. Clearing it lets run() return after the frame it is drawing.
     */
    public void setRunning(boolean b) {
        mRun = b;

    }

    /**
     * Same as setState with no message text.
     */
    public void setState(int mode) {
        synchronized (mSurfaceHolder) {
            setState(mode, null);
        }
    }

    /**
     * Stores the mode and sends the handler a Bundle with "text" and "viz". Running hides the text
     * with an empty string; any other mode shows it. A non-null message gets a newline appended,
     * so "Paused" is sent as "Paused\n", and a null message sends an empty string.
     */
    public void setState(int mode, CharSequence message) {
        synchronized (mSurfaceHolder) {

            mMode = mode;

            if (mMode == STATE_RUNNING) {
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("text", "");
                b.putInt("viz", View.INVISIBLE);
                msg.setData(b);
                mHandler.sendMessage(msg);

            } else {
                CharSequence str = "";
                if (message != null) {
                    str = message + "\n" + str;
                }

                // Losing resets the winning streak to zero.
                if (mMode == STATE_LOSE)
                    mWinsInARow = 0;

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("text", str.toString());
                b.putInt("viz", View.VISIBLE);
                msg.setData(b);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The orientation chosen here decides both where control cells are hit-tested and where they
     * are drawn. cella is recomputed from the new size and the board dimensions.
     */
    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (mSurfaceHolder) {
            mCanvasWidth = width;
            mCanvasHeight = height;

            // A square surface counts as landscape, because portrait needs height strictly greater
            // than width.
            portrait = height > width;
            if (portrait) {
                PXBTNUOVO2PG = P_PXBTNUOVO2PG;
                PYBTNUOVO2PG = P_PYBTNUOVO2PG;
                PXBTNUOVOPGPC = P_PXBTNUOVOPGPC;
                PYBTNUOVOPGPC2 = P_PYBTNUOVOPGPC2;
                PYBTNUOVOPGPC = P_PYBTNUOVOPGPC;
                PXBTNUOVOPGPC2 = P_PXBTNUOVOPGPC2;
                PXBTDIETRO = P_PXBTDIETRO;
                PYBTDIETRO = P_PYBTDIETRO;
                PXICVINBIA = P_PXICVINBIA;
                PYICVINBIA = P_PYICVINBIA;
                PXICVINNER = P_PXICVINNER;
                PYICVINNER = P_PYICVINNER;
            } else {
                PXBTNUOVO2PG = L_PXBTNUOVO2PG;
                PYBTNUOVO2PG = L_PYBTNUOVO2PG;
                PXBTNUOVOPGPC = L_PXBTNUOVOPGPC;
                PYBTNUOVOPGPC2 = L_PYBTNUOVOPGPC2;
                PYBTNUOVOPGPC = L_PYBTNUOVOPGPC;
                PXBTNUOVOPGPC2 = L_PXBTNUOVOPGPC2;
                PXBTDIETRO = L_PXBTDIETRO;
                PYBTDIETRO = L_PYBTDIETRO;
                PXICVINBIA = L_PXICVINBIA;
                PYICVINBIA = L_PYICVINBIA;
                PXICVINNER = L_PXICVINNER;
                PYICVINNER = L_PYICVINNER;
            }

            // The cell size depends on the board dimensions, which is why setSizeX calls this
            // method again after changing them.
            cella = util.getSizeCella(width, height, game.getRegole().getDimX(), game.getRegole().getDimY());
            System.out.println("Cella = " + cella);
            System.out.println("width = " + width);
            System.out.println("height = " + height);

            // don't forget to resize the background image
            mBackgroundImage = Bitmap.createScaledBitmap(
                    mBackgroundImage, width, height, true);
        }
    }

    /**
     * Resumes by switching to STATE_RUNNING, which hides the handler's message.
     */
    public void unpause() {
        synchronized (mSurfaceHolder) {
        }
        setState(STATE_RUNNING);
    }

    /**
     * Fills the whole canvas black, because the background bitmap covers only the grid rectangle
     * from cell 0 to cell dimX by dimY. The board layer and the progress bar are drawn over it. A
     * null canvas or background skips the frame with a log line.
     */
    private void doDraw(Canvas canvas) {
        if (canvas!=null && mBackgroundImage!=null) {
            Paint p= new Paint();
            p.setColor(Color.BLACK);
            canvas.drawRect(new Rect(0, 0, mCanvasWidth, mCanvasHeight), p);
            canvas.drawBitmap(mBackgroundImage, null, new Rect(
                    util.getPosDellaGrigliaX(0, game.getRegole().getDimX(), cella, mCanvasWidth),
                    util.getPosDellaGrigliaY(0, game.getRegole().getDimY(), cella, mCanvasHeight),
                    util.getPosDellaGrigliaX(game.getRegole().getDimX(), game.getRegole().getDimX(), cella, mCanvasWidth),
                    util.getPosDellaGrigliaY(game.getRegole().getDimY(), game.getRegole().getDimY(), cella, mCanvasHeight)), null);

            disegnaScacchiera(canvas); // disegna le catture, scacchi ecc....
            DisegnaProgressBar(canvas); // disegna la progress bar
        } else {
            System.out.println("canvas o bcground null");
        }
    }


    /**
     * Handles both ACTION_DOWN and ACTION_UP, so one tap runs this code twice, and a drag from a
     * piece to an empty cell is a move: DOWN selects the piece and UP moves it. Returns false only
     * when the touch hits the undo cell.
     */
    public boolean onTouchEvent (MotionEvent event){
        boolean ret=true;


        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_UP) {
            // pos is the touched grid cell. It is compared with the control cells first, and only
            // indices inside 0..dim-1 are treated as board squares.
            int pos[] = util.getPosInGriglia(mCanvasWidth, mCanvasHeight, cella, (int) event.getX(), (int) event.getY(), game.getRegole().getDimX(), game.getRegole().getDimY());
            int scacchiera[][] = game.getScacchiera().getPosizioneattuale();
            int x = pos[0]; int y = pos[1];
            // A matching control cell starts a new game. The code below still runs for the same
            // touch unless the cell was the undo cell.
            if ((x==PXBTNUOVO2PG)&&(y==PYBTNUOVO2PG)){
                bottoneNuovo2pg();
            }
            if ((x==PXBTNUOVOPGPC)&&(y==PYBTNUOVOPGPC)){
                bottoneNuovopgpc();
            }
            if ((x==PXBTNUOVOPGPC2)&&(y==PYBTNUOVOPGPC2)){
                bottoneNuovopgpc2();
            }
            if ((x==PXBTDIETRO)&&(y==PYBTDIETRO)){
                bottoneDietro();
                ret=false;
            } else {
                // Stato 0 is normal play. Any other value, including PARTITA_AI_PENSA while the AI
                // is thinking, leaves board taps ignored; the buttons above have already been
                // handled.
                if (game.getStato() != PARTITA_IN_CORSO) {
                    // partita non in corso: il tocco sulla scacchiera viene ignorato
                    ret = true;
                } else {
                    if (y > -1 && y < game.getRegole().getDimY() && x > -1 && x < game.getRegole().getDimX()) {
                        // A piece belongs to side (v + v % 2) / 2 - 1: values 1 and 2 give 0, and
                        // values 3 and 4 give 1. Only the mover's own pieces can be selected, and
                        // tapping another own piece replaces the selection.
                        if (scacchiera[x][y] > 0 && (scacchiera[x][y] + (scacchiera[x][y]) % 2) / 2 - 1 == game.getTurno()) {
                            mSelx = x;
                            mSely = y;
                        }
                    }
                    if (y > -1 && y < game.getRegole().getDimY() && x > -1 && x < game.getRegole().getDimX()) {
                        // A move is tried only onto an empty cell while a piece is selected; the
                        // piece value given to Mossa is read from the selected square.
                        if (mSelx > -1 && scacchiera[x][y] == 0) {
                            Mossa m = new Mossa(mSelx, mSely, x, y, scacchiera[mSelx][mSely], game.getTurno());
                            // An invalid move leaves the board and the selection unchanged, so the
                            // player can tap another destination.
                            if (game.getRegole().MossaValida(m, scacchiera, game.getTurno())) {
                                if (soundEnabled)
                                    sm.playSound(3);
                                // computaMossa returns the move as applied, with flags for
                                // captured neighbours. For example, arriving at (3,4) with an
                                // upward capture marks (3,3) in cyan.
                                m = game.computaMossa(m);
                                mUltimaX1 = m.getPartenzaX(); mUltimaY1 = m.getPartenzaY(); /* partenza */
                                mUltimaX2 = m.getArrivoX(); mUltimaY2 = m.getArrivoY(); /* arrivo */
                                if (m.isMangiaSu()) { mMangiasuX = m.getArrivoX(); mMangiasuY = m.getArrivoY() - 1; } /* mangia su */
                                else { mMangiasuX = -1; mMangiasuY = -1; }
                                if (m.isMangiaGi()) { mMangiagiX = m.getArrivoX(); mMangiagiY = m.getArrivoY() + 1; } /* mangia giu */
                                else { mMangiagiX = -1; mMangiagiY = -1; }
                                if (m.isMangiaSx()) { mMangiasxX = m.getArrivoX() - 1; mMangiasxY = m.getArrivoY(); } /* mangia sx */
                                else { mMangiasxX = -1; mMangiasxY = -1; }
                                if (m.isMangiaDx()) { mMangiadxX = m.getArrivoX() + 1; mMangiadxY = m.getArrivoY(); } /* mangia dx */
                                else { mMangiadxX = -1; mMangiadxY = -1; }

                                // Clearing the selection stops the ACTION_UP of the same tap from
                                // trying the move again.
                                mSelx = -1;
                                mSuggerimentoX1 = -1;

                            }
                            // cerco se il gioco è concluso, dipende dalla modalità di gioco
                            if (game.getStato()==PARTITA_BIANCO_VINCE || game.getStato() == PARTITA_NERO_VINCE) {
                                if (soundEnabled)
                                    sm.playSound(1);
                            }
                            // In one-player mode black is the computer. Once the human move leaves
                            // the game running with black to move, the search starts, and board
                            // taps are ignored until muoviAi.
                            if (game.getStato() == PARTITA_IN_CORSO && game.getTurno() == GIOCATORE_NERO &&
                                    game.getMode() == UN_GIOCATORE) {
                                startAi();
                                if (game.getStato() == PARTITA_BIANCO_VINCE || game.getStato() == PARTITA_NERO_VINCE) {
                                    if (soundEnabled)
                                        sm.playSound(1);
                                }

                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Draws captured pieces as half-size icons beside the grid. Each side's count is dimX minus
     * that colour's PEDINA_ pieces still on the board, and a negative count draws nothing. In
     * portrait, white captures go one per column in the row above the grid and black captures in
     * the row below. In landscape they go in the columns left and right of the grid, two per cell.
     */
    private void disegna_catture(int scacchiera[][], Canvas g){
        int numpedine=game.getRegole().getDimX();
        int pbianco=0, pnero=0;
        Paint p = new Paint();
        p.setAntiAlias(true);
        // calcoliamo quante pedine sono rimaste sulla scacchiera
        for (int x=0; x<game.getRegole().getDimX(); x++){
            for (int y=0 ; y<game.getRegole().getDimY(); y++){
                if (scacchiera[x][y]==PEDINA_B) pbianco++;
                if (scacchiera[x][y]==PEDINA_N) pnero++;
            }
        }
        // le catture vanno sopra e sotto la griglia in portrait, ai lati in landscape
        for (int x=0 ; x<numpedine-pbianco ; x++){
            if (portrait) {
                imgPedBianca.setBounds(
                        new Rect(mCanvasWidth / 2 + (x - game.getRegole().getDimX() / 2) * cella + 1 + cella / 4,
                                mCanvasHeight / 2 + (-1 - game.getRegole().getDimY() / 2) * cella + 1 + cella / 4,
                                cella / 2 + mCanvasWidth / 2 + (x - game.getRegole().getDimX() / 2) * cella + 1 + cella / 4,
                                cella / 2 + mCanvasHeight / 2 + (-1 - game.getRegole().getDimY() / 2) * cella + 1 + cella / 4));
            } else {
                imgPedBianca.setBounds(
                        new Rect(
                                util.getPosDellaGrigliaX(-1, game.getRegole().getDimX(), cella, mCanvasWidth) + cella / 4,
                                util.getPosDellaGrigliaY((x - x % 2) / 2, game.getRegole().getDimY(), cella, mCanvasHeight) + (cella / 2) * (x % 2),
                                util.getPosDellaGrigliaX(-1, game.getRegole().getDimX(), cella, mCanvasWidth) + cella * 3 / 4,
                                util.getPosDellaGrigliaY((x - x % 2) / 2, game.getRegole().getDimY(), cella, mCanvasHeight) + (cella / 2) * (x % 2) + (cella / 2)
                        )
                );
            }
            imgPedBianca.draw(g);
        }

        for (int x=0 ; x<numpedine-pnero ; x++){
            if (portrait) {
                imgPedNera.setBounds(
                        new Rect(mCanvasWidth / 2 + (x - game.getRegole().getDimX() / 2) * cella + 1 + cella / 4,
                                mCanvasHeight / 2 + (game.getRegole().getDimY() - game.getRegole().getDimY() / 2) * cella + 1 + cella / 4,
                                cella / 2 + mCanvasWidth / 2 + (x - game.getRegole().getDimX() / 2) * cella + 1 + cella / 4,
                                cella / 2 + mCanvasHeight / 2 + (game.getRegole().getDimY() - game.getRegole().getDimY() / 2) * cella + 1 + cella / 4));
            } else {
                imgPedNera.setBounds(
                        new Rect(util.getPosDellaGrigliaX(game.getRegole().getDimX(), game.getRegole().getDimX(), cella, mCanvasWidth) + cella / 4,
                                util.getPosDellaGrigliaY((x - x % 2) / 2, game.getRegole().getDimY(), cella, mCanvasHeight) + (cella / 2) * (x % 2),
                                util.getPosDellaGrigliaX(game.getRegole().getDimX(), game.getRegole().getDimX(), cella, mCanvasWidth) + cella * 3 / 4,
                                util.getPosDellaGrigliaY((x - x % 2) / 2, game.getRegole().getDimY(), cella, mCanvasHeight) + (cella / 2) * (x % 2) + (cella / 2)
                        )
                );
            }
            imgPedNera.draw(g);
        }
    }

    /**
     * imposta la barra della progress bar
     * @param progresso dove sono arrivato
     * @param massimo valore massimo
     */
    public void setBarra(int progresso, int massimo){
        progressBarCur=progresso;
        progressBarMax=massimo;
    }

    /**
     * Draws in layers: grid lines, then cell outlines for selection, hint, last move and captures,
     * then pieces over them, then control cells, winner icon and captured pieces. Positions are
     * measured from the canvas centre, with cell x starting at W/2 + (x - dimX/2) * cella. With
     * dimX = 8 and cella = 40, cell 0 starts 160 px left of centre.
     */
    private synchronized void disegnaScacchiera(Canvas g){
        // Disegna righe e ostacoli
        int scacchiera[][] = game.getScacchiera().getPosizioneattuale();
        int dix = game.getRegole().getDimX();
        int diy = game.getRegole().getDimY();
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY); // colore delle linee
        // dix+1 vertical lines bound dix columns. For dix = 8 and cella = 40 they run from 160 px
        // right of centre to 160 px left.
        for (int i= 0 ; i<dix+1 ; i++){
            g.drawLine(
                    mCanvasWidth/2-(i-dix/2)*cella,mCanvasHeight/2 + diy/2*cella ,
                    mCanvasWidth/2-(i-dix/2)*cella,mCanvasHeight/2 -diy/2*cella, paint);
        }
        for (int i= 0 ; i<diy+1 ; i++){
            g.drawLine(
                    mCanvasWidth/2+dix/2*cella, mCanvasHeight/2-(i-diy/2)*cella,
                    mCanvasWidth/2-dix/2*cella, mCanvasHeight/2-(i-diy/2)*cella, paint);
        }

        if (mSelx>-1) DisegnaContorno(g, mSelx, mSely, Color.RED);
        if (mSuggerimentoX1>-1) {
            DisegnaContorno(g, mSuggerimentoX1, mSuggerimentoY1, Color.YELLOW);
            DisegnaContorno(g, mSuggerimentoX2, mSuggerimentoY2, Color.GREEN);
        }
        if (mUltimaX1>-1) {
            DisegnaContorno(g, mUltimaX1, mUltimaY1, Color.WHITE);
            DisegnaContorno(g, mUltimaX2, mUltimaY2, Color.WHITE);
        }
        if (mMangiasuX>-1){
            DisegnaContorno(g, mMangiasuX,mMangiasuY,Color.CYAN);
        }
        if (mMangiagiX>-1){
            DisegnaContorno(g, mMangiagiX, mMangiagiY, Color.CYAN);
        }
        if (mMangiadxX>-1){
            DisegnaContorno(g, mMangiadxX, mMangiadxY, Color.CYAN);
        }
        if (mMangiasxX>-1){
            DisegnaContorno(g, mMangiasxX, mMangiasxY, Color.CYAN);
        }
        // Disegna le pedine
        paint.setAntiAlias(true);
        // Each piece is inset 2 px on every side, so the outlines drawn before it stay visible
        // around its edge.
        for (int y=0 ; y<diy ; y++)
        {int py=mCanvasHeight/2+(y-diy/2)*cella;
            for (int x=0 ; x<dix ; x++)
            {int px=mCanvasWidth/2+(x-dix/2)*cella;
                if (scacchiera[x][y]==PEDINA_B)
                {
                    imgPedBianca.setBounds(new Rect(px+2,py+2,px+2+cella-4,py+2+cella-4));
                    imgPedBianca.draw(g);
                }
                if (scacchiera[x][y]==RE_B)
                {
                    imgReBianca.setBounds(new Rect(px+2,py+2,px+2+cella-4,py+2+cella-4));
                    imgReBianca.draw(g);
                }
                if (scacchiera[x][y]==PEDINA_N)
                {
                    imgPedNera.setBounds(new Rect(px+2,py+2,px+2+cella-4,py+2+cella-4));
                    imgPedNera.draw(g);
                }
                if (scacchiera[x][y]==RE_N)
                {
                    imgReNera.setBounds(new Rect(px+2,py+2,px+2+cella-4,py+2+cella-4));
                    imgReNera.draw(g);
                }
            }
        }

        // disegna le caselle per gestire il gioco
        int [] d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXBTNUOVO2PG, PYBTNUOVO2PG,
                game.getRegole().getDimX(), game.getRegole().getDimY());
        // Each control icon has a highlighted version that shows the current choice: two-player
        // mode, or one-player mode at DIFFIC_FACILE or DIFFIC_DIFFICILE.
        if (game.mode==DUE_GIOCATORI){
            imgNuovo2Pg_sel.setBounds( new Rect(d[0]+2,d[1]+2,d[0]+2+cella-4,d[1]+2+cella-4) );
            imgNuovo2Pg_sel.draw(g);
        } else {
            imgNuovo2Pg.setBounds(new Rect(d[0] + 2, d[1] + 2, d[0] + 2 + cella - 4, d[1] + 2 + cella - 4));
            imgNuovo2Pg.draw(g);
        }
        d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXBTNUOVOPGPC, PYBTNUOVOPGPC,
                game.getRegole().getDimX(), game.getRegole().getDimY());
        if (game.mode!=DUE_GIOCATORI && game.getRegole().getDifficolta()==DIFFIC_FACILE){
            imgNuovoPgPc_sel.setBounds( new Rect(d[0]+2,d[1]+2,d[0]+2+cella-4,d[1]+2+cella-4) );
            imgNuovoPgPc_sel.draw(g);
        } else {
            imgNuovoPgPc.setBounds(new Rect(d[0] + 2, d[1] + 2, d[0] + 2 + cella - 4, d[1] + 2 + cella - 4));
            imgNuovoPgPc.draw(g);
        }
        d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXBTNUOVOPGPC2, PYBTNUOVOPGPC2,
                game.getRegole().getDimX(), game.getRegole().getDimY());
        if (game.mode!=DUE_GIOCATORI && game.getRegole().getDifficolta()==DIFFIC_DIFFICILE){
            imgNuovoPgPc2_sel.setBounds(new Rect(d[0] + 2, d[1] + 2, d[0] + 2 + cella - 4, d[1] + 2 + cella - 4));
            imgNuovoPgPc2_sel.draw(g);
        } else {
            imgNuovoPgPc2.setBounds(new Rect(d[0] + 2, d[1] + 2, d[0] + 2 + cella - 4, d[1] + 2 + cella - 4));
            imgNuovoPgPc2.draw(g);
        }
        d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXBTDIETRO, PYBTDIETRO,
                game.getRegole().getDimX(), game.getRegole().getDimY());
        imgUndo.setBounds(new Rect(d[0] + 2, d[1] + 2, d[0] + 2 + cella - 4, d[1] + 2 + cella - 4));
        imgUndo.draw(g);

        // se ha vinto qualcuno, disegna l'icona di vincita
        if (game.getStato()==PARTITA_BIANCO_VINCE){
            if (portrait) {
                d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXICVINBIA, PYICVINBIA + game.getRegole().getDimY(),
                        game.getRegole().getDimX(), game.getRegole().getDimY());
            } else {
                d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXICVINBIA + game.getRegole().getDimX(), PYICVINBIA + game.getRegole().getDimY(),
                        game.getRegole().getDimX(), game.getRegole().getDimY());
            }
            imgWinner.setBounds(new Rect(d[0],d[1], d[0]+cella, d[1]+cella  ));
            imgWinner.draw(g);
        }
        if (game.getStato()==PARTITA_NERO_VINCE){
            if (portrait){
                d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXICVINNER, PYICVINNER,
                        game.getRegole().getDimX(), game.getRegole().getDimY());
            }else {
                d = util.getPosDellaGriglia(mCanvasWidth, mCanvasHeight, cella, PXICVINNER + game.getRegole().getDimX(), PYICVINNER,
                        game.getRegole().getDimX(), game.getRegole().getDimY());
            }
            imgWinner.setBounds(new Rect(d[0],d[1], d[0]+cella, d[1]+cella  ));
            imgWinner.draw(g);
        }
        // visualizza le catture
        disegna_catture(game.getScacchiera().getPosizioneattuale(), g);

    }

    /**
     * Outlines grid cell (selx, sely) in colour c with four 2 px lines (top, bottom, left, right)
     * inset 1 px from the cell edges, using the same centre-based placement as the pieces.
     */
    private void DisegnaContorno(Canvas g, int selx, int sely, int c){
        Paint bg=new Paint();
        bg.setStrokeWidth(2);
        bg.setColor(c);
        g.drawLine(
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2) * cella + 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2) * cella + 1,
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2 + 1) * cella - 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2) * cella + 1,
                bg);
        g.drawLine(
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2) * cella + 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2 + 1) * cella - 1,
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2 + 1) * cella,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2 + 1) * cella - 1,
                bg);
        g.drawLine(
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2) * cella + 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2) * cella + 1,
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2) * cella + 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2 + 1) * cella - 1,
                bg);
        g.drawLine(
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2 + 1) * cella - 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2) * cella + 1,
                mCanvasWidth / 2 + (selx - game.getRegole().getDimX() / 2 + 1) * cella - 1,
                mCanvasHeight / 2 + (sely - game.getRegole().getDimY() / 2 + 1) * cella - 1,
                bg);

    }

    /**
     * Drawn only while progressBarCur is 0 or more. In portrait it is a thin horizontal strip just
     * above the grid's top edge, growing right across dimX cells. In landscape it is a vertical
     * strip just left of the grid, growing down across dimY cells.
     */
    private void DisegnaProgressBar(Canvas c){
        if (progressBarCur>=0) {
            // progressBarMax must be positive whenever progressBarCur is 0 or more. At 30 of 100 on
            // an 8-wide board with 40 px cells, the bar is 8*30*40/100 = 96 px long.
            int percentuale = (progressBarCur * 100) / progressBarMax;
            Paint p = new Paint();
            p.setColor(Color.GREEN);
            p.setStyle(Paint.Style.FILL);
            if (portrait) {
                c.drawRect(
                        util.getPosDellaGrigliaX(0, game.getRegole().getDimX(), cella, mCanvasWidth),
                        util.getPosDellaGrigliaY(0, game.getRegole().getDimY(), cella, mCanvasHeight) - UI_BAR_HEIGHT / 2,
                        util.getPosDellaGrigliaX(0, game.getRegole().getDimX(), cella, mCanvasWidth) + ((game.getRegole().getDimX() * percentuale * cella) / 100),
                        util.getPosDellaGrigliaY(0, game.getRegole().getDimY(), cella, mCanvasHeight) - UI_BAR_HEIGHT / 5,
                        p);
            } else {
                c.drawRect(
                        util.getPosDellaGrigliaX(0, game.getRegole().getDimX(), cella, mCanvasWidth) - UI_BAR_HEIGHT / 2,
                        util.getPosDellaGrigliaY(0, game.getRegole().getDimY(), cella, mCanvasHeight),
                        util.getPosDellaGrigliaX(0, game.getRegole().getDimX(), cella, mCanvasWidth) - UI_BAR_HEIGHT / 5,
                        util.getPosDellaGrigliaY(0, game.getRegole().getDimY(), cella, mCanvasHeight) + ((game.getRegole().getDimY() * percentuale * cella) / 100),
                        p);
            }
        }
    }

    /**
     * Starts a two-player game: any running search is stopped, the markers are cleared, and the
     * game is reset with argument 0 before the mode is set.
     */
    private void bottoneNuovo2pg(){
        // The AI thread runs only while a mode 1 game has stato PARTITA_AI_PENSA, so that is when
        // it is stopped before the board is reset.
        if (game.mode==UN_GIOCATORE && game.stato==PARTITA_AI_PENSA){
            intArtificiale.Ferma();
        }

        resetSegni();
        game.resetta(0);
        game.setMode(DUE_GIOCATORI);
    }

    /**
     * Starts a one-player game at DIFFIC_FACILE. The null check covers the case where no search
     * has been started yet.
     */
    private void bottoneNuovopgpc(){
        if (game.mode==UN_GIOCATORE && game.stato==PARTITA_AI_PENSA && intArtificiale!=null){
            intArtificiale.Ferma();
        }

        resetSegni();
        game.resetta(DIFFIC_FACILE);
        game.setMode(UN_GIOCATORE);
    }

    /**
     * Same as bottoneNuovopgpc, but at DIFFIC_DIFFICILE.
     */
    private void bottoneNuovopgpc2(){
        if (game.mode==UN_GIOCATORE && game.stato==PARTITA_AI_PENSA && intArtificiale!=null){
            intArtificiale.Ferma();
        }

        resetSegni();
        game.resetta(DIFFIC_DIFFICILE);
        game.setMode(UN_GIOCATORE);
    }


    /**
     * Clears the hint, last-move and capture markers, then sets the bar to 0 of UI_BAR, so after a
     * reset the bar is drawn at zero length rather than hidden. mSelx is left as it is.
     */
    private void resetSegni() {
        progressBarCur=-1;
        mSuggerimentoX1 = -1;
        mSuggerimentoX2 = -1;
        mSuggerimentoY1 = -1;
        mSuggerimentoY2 = -1;
        mUltimaX1 = -1;
        mUltimaY1 = -1;
        mUltimaX2 = -1;
        mUltimaY2 = -1;
        mMangiasuX = -1;
        mMangiasuY = -1;
        mMangiagiX = -1;
        mMangiagiY = -1;
        mMangiadxX = -1;
        mMangiadxY = -1;
        mMangiasxX = -1;
        mMangiasxY = -1;
        setBarra(0,UI_BAR);
    }

    /**
     * Gives a new AI_Thread the rules, the current board and the side to move, then starts it.
     * Each call creates a new thread and replaces the reference in intArtificiale.
     */
    private void startAi(){
        // Stato is set to PARTITA_AI_PENSA before the thread starts. Until muoviAi puts it back to
        // 0, board taps are ignored and the buttons know a search is under way.
        game.setStato(PARTITA_AI_PENSA);
        int scacchiera[][]=game.getScacchiera().getPosizioneattuale();
        intArtificiale=new AI_Thread(this);
        intArtificiale.setRegole(game.getRegole());
        intArtificiale.setPriority(Thread.NORM_PRIORITY);
        intArtificiale.setPosizione(scacchiera, game.getTurno());
        intArtificiale.start();
    }

    /**
     * Applies a move handed back for the computer. The move is checked again against the current
     * board and turn, and only a valid one changes the board and markers. In both cases the
     * progress bar is hidden. The sound plays before the check, so it also plays for a rejected
     * move.
     */
    public void muoviAi(Mossa m){
        if (soundEnabled)
            sm.playSound(3);
        progressBarCur=-1;
        if (game.getRegole().MossaValida(m, game.getScacchiera().getPosizioneattuale(), game.getTurno())) {
            Mossa mosseGiocatoreAi = game.computaMossa(m);
            mUltimaX1 = mosseGiocatoreAi.getPartenzaX(); mUltimaY1 = mosseGiocatoreAi.getPartenzaY(); /* partenza */
            mUltimaX2 = mosseGiocatoreAi.getArrivoX(); mUltimaY2 = mosseGiocatoreAi.getArrivoY(); /* arrivo */
            if (mosseGiocatoreAi.isMangiaSu()) { mMangiasuX = mosseGiocatoreAi.getArrivoX(); mMangiasuY = mosseGiocatoreAi.getArrivoY() - 1; } /* mangia su */
            else { mMangiasuX = -1; mMangiasuY = -1; }
            if (mosseGiocatoreAi.isMangiaGi()) { mMangiagiX = mosseGiocatoreAi.getArrivoX(); mMangiagiY = mosseGiocatoreAi.getArrivoY() + 1; } /* mangia giu */
            else { mMangiagiX = -1; mMangiagiY = -1; }
            if (mosseGiocatoreAi.isMangiaSx()) { mMangiasxX = mosseGiocatoreAi.getArrivoX() - 1; mMangiasxY = mosseGiocatoreAi.getArrivoY(); } /* mangia sx */
            else { mMangiasxX = -1; mMangiasxY = -1; }
            if (mosseGiocatoreAi.isMangiaDx()) { mMangiadxX = mosseGiocatoreAi.getArrivoX() + 1; mMangiadxY = mosseGiocatoreAi.getArrivoY(); } /* mangia dx */
            else { mMangiadxX = -1; mMangiadxY = -1; }

            mSelx = -1;
            mSuggerimentoX1 = -1;

        }
        // se la partita non è conclusa, torna in gioco
        if (game.getStato()==PARTITA_AI_PENSA){
            game.setStato(PARTITA_IN_CORSO);
        }
    }

    /**
     * Undo depends on mode and stato. With two players, one move is taken back. Against the
     * computer, a running search is stopped and the human's last move taken back; during normal
     * play the last two moves go, the computer's reply and the human move before it. The markers
     * are always rebuilt afterwards, even when nothing was undone.
     */
    private void bottoneDietro() {
        if (game.mode == DUE_GIOCATORI) game.UndoMove(1);
        if (game.mode == UN_GIOCATORE && game.stato == PARTITA_AI_PENSA) {
            intArtificiale.Ferma();
            game.UndoMove(1);
            game.setStato(PARTITA_IN_CORSO);
            progressBarCur = -1;
        } else if (game.mode == UN_GIOCATORE && game.stato == PARTITA_IN_CORSO) {
            game.UndoMove(2);
        }
        resetSegni();
        calcolaSegni(); // ricalcola i segni UltimeMosse e Catture
    }

    /**
     * Changing the width resets the game at its current difficulty and reruns setSurfaceSize, so
     * cella fits the new dimensions. The nested synchronized block on the same holder is allowed
     * because Java monitors are reentrant.
     */
    public void setSizeX(int x){
        synchronized (mSurfaceHolder) {
            resetSegni();
            game.getRegole().setDimX(x);
            game.resetta(game.getRegole().getDifficolta());
            setSurfaceSize(mCanvasWidth, mCanvasHeight);
        }
    }

    /**
     * Rebuilds the last-move and capture markers from the board for its current turn. The capture
     * array comes in right, up, left, down order, unlike the up, down, right, left order used by
     * saveState.
     */
    private void calcolaSegni(){
        int ulti[]=game.getScacchiera().getCalcolaSegniUltimaMossa(game.getScacchiera().getCalcolaTurnoCorrente());
        mUltimaX1=ulti[0];mUltimaY1=ulti[1];mUltimaX2=ulti[2];mUltimaY2=ulti[3];
        int mang[] = game.getScacchiera().getCalcolaSegniCattureMossa(game.getScacchiera().getCalcolaTurnoCorrente());
        mMangiadxX=mang[0]; mMangiadxY=mang[1];
        mMangiasuX=mang[2]; mMangiasuY=mang[3];
        mMangiasxX=mang[4]; mMangiasxY=mang[5];
        mMangiagiX=mang[6]; mMangiagiY=mang[7];
    }
}

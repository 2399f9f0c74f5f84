/*
 * A SurfaceView that hosts a stack of UIPantalla screens and runs their event handling, updating
 * and drawing on a GameLoop thread, which it creates with its own holder and this view. Touch and
 * back-key events arrive on the UI thread, are queued, and are later drained by procesaTouch and
 * procesaEventosKey. The loop starts on demand through loopOnResume and stops through loopOnPause,
 * which render calls once lUpdate is empty. surfaceChanged must run before any frame, because it
 * stores the surface size and fills the static FWCONFIG and RelativosTamanos values that the rest
 * depends on. The view's monitor guards the queues, lUpdate, lNotOcluded and gameloop, and
 * screen-list changes hold lPantallas' monitor first, then this.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.Loop;
import prueba.com.harokolibs4.Framework.Struct.RelativosTamanos;

public class VistaFWK extends SurfaceView implements SurfaceHolder.Callback, Loop, View.OnKeyListener, View.OnLongClickListener {
	
	/**
	 * Called only on the first surfaceChanged, after FWCONFIG has been filled and the started
	 * callback has run.
	 */
	public interface LoadAssetsListener{
		public void onHarokoAppLoadAssets();
	}

	/**
	 * Holds the current loop thread, or null before the first loopOnResume and after destroyFWK. A
	 * stopped thread is never restarted: it is replaced.
	 */
	private GameLoop gameloop;
	private Activity activity;
	private Context ctx;
	/**
	 * Stays false until the first surfaceChanged, then decides whether listeners hear started or
	 * resumed.
	 */
	private boolean init = false;

	private SurfaceHolder holder;

	/* eventos d'entrada */
	private final ArrayList<MotionEvent> lMotionEvent;
	/**
	 * Together with lMotionEvent above, this queue is filled on the UI thread and emptied on the
	 * loop thread. Both sides are synchronized on this view. Only back-key events ever enter it.
	 */
	private final ArrayList<KeyEvent> lKeyEvent;

	/* Objetos */
	private ArrayList<Objeto> lUpdate;
	/**
	 * Rebuilt by preRender, and render draws only these, in stack order.
	 */
	private ArrayList<UIPantalla> lNotOcluded;
	/**
	 * Screens told of every OS broadcast, with each held at most once.
	 */
	private ArrayList<UIPantalla> lBroadcastReceivers;
	/**
	 * Holds the screen stack, with the last element on top: it is drawn last and is offered
	 * touches and keys first.
	 */
	private final ArrayList<UIPantalla> lPantallas;
	// TODO: Ver si se puede hacer static
	private ArrayList<Objeto> touchaux;

	/* Listener auxiliares */
	private LoadAssetsListener loadAssetsListener;
	private HarokoApp appListener;

	/* eventos de bajo nivel */
	private Objeto ultimoTocado = null;
	/**
	 * Starts at a value that matches no MotionEvent action, so the duplicate filter in
	 * procesaTouch lets the first event through.
	 */
	private int ultimoTouch = -100000;

	/**
	 * Refreshes the locale fields of FWCONFIG before forwarding the broadcast, so observers
	 * already read the new language and country.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				FWCONFIG.idiomaDispositivo = Locale.getDefault().getLanguage();
				FWCONFIG.paisDispositivo = Locale.getDefault().getCountry();
			}
			Iterator<UIPantalla> iterator = lBroadcastReceivers.iterator();
			while (iterator.hasNext()) {
				UIPantalla p = iterator.next();
				p.onOSBroadcastReceive(intent);
			}
		}
	};

	/**
	 * Back keys reach onKey because the view is focusable and asks for focus. The receiver
	 * registered at the end stays live until unregisterReceiver or destroyFWK runs.
	 */
	public VistaFWK(Activity act, int pixelFormat) {
		super(act.getApplicationContext());
		ctx = act.getApplicationContext();
		activity = act;
		holder = getHolder();
		holder.addCallback(this);
		setOnKeyListener(this);
		setFocusableInTouchMode(true);
		setFocusable(true);
		setLongClickable(true);
		setOnLongClickListener(this);
		requestFocus();
		holder.setFormat(pixelFormat);
		// These capacities are only initial sizes, and the lists grow as needed.
		lMotionEvent = new ArrayList<MotionEvent>(5);
		lPantallas = new ArrayList<UIPantalla>(5);
		lKeyEvent = new ArrayList<KeyEvent>(5);
		touchaux = new ArrayList<Objeto>(10);
		lUpdate = new ArrayList<Objeto>(10);
		lNotOcluded = new ArrayList<UIPantalla>(10);
		lBroadcastReceivers = new ArrayList<UIPantalla>(10);
		IntentFilter sIF = new IntentFilter(Intent.ACTION_SCREEN_ON);
		sIF.addAction(Intent.ACTION_SCREEN_OFF);
		sIF.addAction(Intent.ACTION_BATTERY_LOW);
		sIF.addAction(Intent.ACTION_BATTERY_OKAY);
		sIF.addAction(Intent.ACTION_LOCALE_CHANGED);
		act.registerReceiver(broadcastReceiver, sIF);
	}
	
	
	/**
	 * A null argument is ignored, so the earlier listener stays in place.
	 */
	public void setLoadAssetsListener(LoadAssetsListener loadAssetsListener) {
		if(loadAssetsListener != null)
			this.loadAssetsListener = loadAssetsListener;
	}


	/**
	 * The contains check makes repeated adds of the same screen harmless.
	 */
	public void addOSBroadcastObserver(UIPantalla observer) {
		if (!lBroadcastReceivers.contains(observer))
			lBroadcastReceivers.add(observer);
	}

	public void removeOSBroadcastObserver(UIPantalla observer) {
		if (lBroadcastReceivers.contains(observer))
			lBroadcastReceivers.remove(lBroadcastReceivers.indexOf(observer));
	}

	/**
	 * Must run only once the receiver is registered, since Android throws on unregistering an
	 * unknown receiver.
	 */
	public void unregisterReceiver() {
		if (broadcastReceiver != null)
			activity.unregisterReceiver(broadcastReceiver);
	}
	
	public void setAppListener(HarokoApp appListener) {
		this.appListener = appListener;
	}
	
	
		
	
	
	
	/** Getters de ancho y alto de pantalla */
	
	public float getAltoPantalla(){
		// Holds the size from the last surfaceChanged, which is 0 before the first.
		return FWCONFIG.holderHeight;
	}
	
	public float getAnchoPantalla(){
		return FWCONFIG.holderWidth;
	}
	
	/** Screen methods*/
	
	public void addScreen(UIPantalla pantalla) {
		// A null screen is ignored.
		if (pantalla == null) {
			return;
		}
		// A screen left uninitialized becomes top-level (parent null) and is initialized before it
		// can be drawn or updated.
		if (!pantalla.inicializada()) {
			pantalla.setParent(null);
			pantalla.inicializaPantalla();
		}
		synchronized (lPantallas) {
			lPantallas.add(pantalla);
			// The screen must be in lPantallas before addUpdateObject runs, because a parentless
			// object qualifies only when it is already listed. preRender also has to see it so it
			// can hide the screens it covers.
			preRender();
			if (pantalla.isActualizable() && !lUpdate.contains(pantalla)) {
				addUpdateObject(pantalla);
			}

			pantalla.onAdded();
		}
	}
	
	public boolean containsScreen(UIPantalla pantalla) {
		return lPantallas.contains(pantalla);
	}
	
	/**
	 * Only the first screen with this id is removed, and false is returned when none matches. The
	 * removed screen leaves updating and broadcasts before onRemoved, and occlusion is then
	 * recomputed.
	 */
	public boolean removeScreen(int id) {
		boolean borrada = false;
		synchronized (lPantallas) {
			int n = 0;
			while (!borrada && n < lPantallas.size()) {
				if (lPantallas.get(n).getID() == id) {
					UIPantalla p2 = lPantallas.remove(n);
					removeUpdateObject(p2);
					removeOSBroadcastObserver(p2);
					p2.onRemoved();
					preRender();
					borrada = true;
				} else {
					n++;
				}
			}
			return borrada;
		}
	}
	
	public void removeAllScreens() {
		synchronized (lPantallas) {
			while (!lPantallas.isEmpty()) {
				// Removes screens from the top down, so onRemoved runs on the topmost screen
				// first.
				UIPantalla p = lPantallas.remove(lPantallas.size() - 1);
				removeUpdateObject(p);
				removeOSBroadcastObserver(p);
				p.onRemoved();
				preRender();
			}
		}
	}
	
	/**
	 * Returns the top screen, or null when the stack is empty.
	 */
	public UIPantalla getLastScreen() {
		if (lPantallas.isEmpty()) {
			return null;
		}
		return lPantallas.get(lPantallas.size() - 1);
	}
	
	
	/** Obtain methods */

	public Objeto getObjetoById(int id) {
		// Checks each top-level screen and then walks its direct children. When a child is itself
		// a UIPantalla, the walk switches into it at index 0 and never returns to the remaining
		// siblings. For a screen with children [A, S, B], where S is a screen, B is not visited.
		// The result is the first match, or null.
		boolean encontrada = false;
		int i = 0;
		Objeto hijo = null;
		while (!encontrada && i < lPantallas.size()) {
			UIPantalla padre = lPantallas.get(i);
			i++;
			if (padre.getID() == id) {
				encontrada = true;
				hijo = padre;
			}
			int n = 0;
			while (!encontrada && n < padre.nHijosDirectos()) {
				hijo = padre.getHijoDirecto(n);
				n++;
				if (hijo instanceof UIPantalla) {
					padre = (UIPantalla) hijo;
					n = 0;
				}
				if (hijo.getID() == id) {
					encontrada = true;
				}
			}
		}
		if (encontrada) {
			return hijo;
		} else {
			return null;
		}
	}
	
	/**
	 * Envia el mensaje a todas las pantallas y a todos sus objetos
	 */
	public void sendBroadcastMessageToAllObjects(final String message) {
			// For each screen, its objects receive the message before the screen's own
			// onReceiveFwMessage. Occlusion is recomputed after every screen has had it.
			synchronized (lPantallas) {
				for (UIPantalla pantalla : lPantallas) {
					pantalla.sendBroadcastMessageToAllObjects(message);
					pantalla.onReceiveFwMessage(message);
				}
			}
			preRender();	
		}
	
	public Objeto getObjetoByString(String str) {
		// Uses the same walk as getObjetoById, but matches on names, and objects with a null name
		// never match.
		boolean encontrada = false;
		int i = 0;
		Objeto hijo = null;
		while (!encontrada && i < lPantallas.size()) {
			UIPantalla padre = lPantallas.get(i);
			i++;
			if (padre.getName() != null && padre.getName().equals(str)) {
				encontrada = true;
				hijo = padre;
			}
			int n = 0;
			while (!encontrada && n < padre.nHijosDirectos()) {
				hijo = padre.getHijoDirecto(n);
				n++;
				if (hijo instanceof UIPantalla) {
					padre = (UIPantalla) hijo;
					n = 0;
				}
				if (hijo.getName() != null && hijo.getName().equals(str)) {
					encontrada = true;
				}
			}
		}
		if (encontrada) {
			return hijo;
		} else {
			return null;
		}
	}
	
	
	
	
	
	
	/** Eventos */
	
	public synchronized boolean onKey(View arg0, int arg1, KeyEvent keyEvent) {
		// Only the back key is queued and consumed. Other keys return false so the view system can
		// handle them. The loop is woken so the queue gets drained.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!lKeyEvent.contains(keyEvent)) {
				lKeyEvent.add(keyEvent);
			}
			loopOnResume();
			return true;
		} else
			return false;
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent e) {
		// The system recycles e once this returns, so the loop gets a copy of its own.
		lMotionEvent.add(MotionEvent.obtain(e));
		loopOnResume();
		return true;
	}

	/**
	 * Each queued key is offered from the top screen down to drawable screens until one returns
	 * true. Once a key is handled, the keys queued after it are removed without being offered. The
	 * method returns whether any key was handled.
	 */
	@Override
	public synchronized boolean procesaEventosKey() {
		boolean gesMen = false;
		while (!lKeyEvent.isEmpty()) {
			KeyEvent e = lKeyEvent.remove(0);
			for (int i = lPantallas.size() - 1; !gesMen && i >= 0; i--) {
				/** No tendria porque ser solo la ultima, podria ser la primera no modal ... */
				UIPantalla p = lPantallas.get(i);
				if (p.isPintable())
					gesMen = p.keyEvent(e);
			}
		}
		return gesMen;
	}

	/** TODO: Agregar clipping rects a los objetos para antes de mandar buscar en sus hijos recortar sus rectángulos y buscar siempre en los padres */
	private void fillCandidateChildrenOnList(UIPantalla pantalla, MotionEvent me, List<Objeto> ta) {
		// Each direct child whose rect holds the point is inserted at the front of the list. With
		// children [a, b] both hit, the list becomes [b, a, ...], so later children are tried
		// first.
		for (int i = 0; i < pantalla.nHijosDirectos(); i++) {
			Objeto hijo = pantalla.getHijoDirecto(i);
			if (hijo.getRect().contains(me.getX(), me.getY())) {
				ta.add(0, hijo);
			}
		}
	}
	/** TODO: Ver extensos*/
	@Override
	public synchronized boolean procesaTouch() {
		// Screens are examined from the top down, but only those whose rect holds the point. The
		// result reflects only the last event processed.
		boolean gesMen = false;
		while (!lMotionEvent.isEmpty()) {
			MotionEvent me = lMotionEvent.remove(0);
			gesMen = false;
			// A DOWN that follows a DOWN, or an UP that follows an UP, is dropped without being
			// offered to anyone.
			if ((me.getAction() == MotionEvent.ACTION_DOWN && ultimoTouch == MotionEvent.ACTION_DOWN) || 
				(me.getAction() == MotionEvent.ACTION_UP && ultimoTouch == MotionEvent.ACTION_UP)) {
				continue;
			}
			ultimoTouch = me.getAction();

			int nP = lPantallas.size() - 1;
			touchaux.clear();
			/** TODO: Mirar si se puede reordenar, teniendo en cuenta que poniendo los modales al final se podrían quedar huecos de intetactuabilidad wtf*/
			while (nP >= 0 && !gesMen) {
				UIPantalla p = lPantallas.get(nP);
				nP--;
				if (p.getRect().contains(me.getX(), me.getY())) {
					
					// A touch outside an open modal never reaches the screen's objects. On UP with
					// a cancelable modal, the screen is told, and the true flag ends the search.
					// Otherwise the method returns at once and leaves later events queued for the
					// next call.
					RectF rectModal = p.hasModal();
					if (rectModal != null){
						if(!rectModal.contains(me.getX(), me.getY())){
							if(p.canCancelModal() && me.getAction() == MotionEvent.ACTION_UP){
								p.onModalTouchoutside();
								gesMen = true;
								continue;
							}
							gesMen = true;
							return gesMen;
						}
					}
					touchaux.add(0, p);
	
					// The search descends while the front candidate is a different UIPantalla.
					// Example: P has children btn and S, both hit, giving [S, btn, P]. It moves
					// into S, and a hit child c of S gives [c, S, btn, P]. These are offered in
					// that order to touchable, drawable, in-frame objects until one returns true.
					do {
						fillCandidateChildrenOnList(p, me, touchaux);
						
						Objeto first = touchaux.get(0);
						if (!first.equals(p) && first instanceof UIPantalla) {
							p = (UIPantalla) first;
						} else {
							while (!gesMen && !touchaux.isEmpty()) {
								first = touchaux.remove(0);
								if (first.isTocable() && first.isPintable() && first.inFrameVisible()) {
									gesMen = first.touchEvent(me);
								}
							}
							
							// If the last object tried is not the one touched before, during a
							// move, the earlier object gets this event as CANCEL. The event is the
							// queue's own copy, so changing its action is allowed.
							if (ultimoTocado != null && !first.equals(ultimoTocado)
									&& ultimoTouch == MotionEvent.ACTION_MOVE) {
								me.setAction(MotionEvent.ACTION_CANCEL);
								ultimoTocado.touchEvent(me);

							}
							ultimoTocado = first;
						}
					} while (!gesMen && !touchaux.isEmpty());
				}
			}
		}
		return gesMen;
	}

	/** Update methods */
	
	protected synchronized void addUpdateObject(Objeto o) {
		// TODO: Handle delete from observer??
		if (o.getParent() != null || (lPantallas.contains(o) && !lUpdate.contains(o))) {
			// Objects with a parent are added with no duplicate check. A parentless object is
			// added only if it is a listed screen that is not already here.
			lUpdate.add(o);
		}
	}

	/**
	 * Removes only the first occurrence of the object.
	 */
	protected synchronized void removeUpdateObject(Objeto o) {
		lUpdate.remove(o);
	}
	
	/** TODO: Ver recursive*/
	public void update(float delta) {
		// Walks a copy taken under this, the lock addUpdateObject and removeUpdateObject hold, so
		// objects added or removed during an update neither break the walk nor make it skip one.
		Objeto[] actualizables;
		synchronized (this) {
			actualizables = lUpdate.toArray(new Objeto[0]);
		}
		for (int i = 0; i < actualizables.length; i++) {
			Objeto o = actualizables[i];
			// The object's animation advances after its own update, with the same delta.
			o.update(delta);
			if(o.getAnimation() != null)
				o.getAnimation().update(delta);
		}
	}

	/**
	 * A screen is left out when any screen above it, with alpha 255, has a rect that fully
	 * contains its rect. For a stack [A, B] where B is opaque and covers A, only B is drawn.
	 */
	protected synchronized void preRender() {
		lNotOcluded.clear();
		for (int i = 0; i < lPantallas.size(); ) {
			UIPantalla p = lPantallas.get(i);
			i++;
			boolean overlapped = false;
			// Una pantalla queda oculta si otra posterior y opaca la contiene entera
			for (int k = i; k < lPantallas.size() && !overlapped; k++) {
				UIPantalla p2 = lPantallas.get(k);
				if (p2.getRect().contains(p.getRect()) && p2.getAlpha() == 255) {
					overlapped = true;
				}
			}
			if (!overlapped) {
				lNotOcluded.add(p);
			}
		}
	}

	public void destruyeObjetos() {
		for (int i = 0; i < lPantallas.size(); i++) {
			lPantallas.get(i).destruyeObjetos();
		}
	}

	/**
	 * Draws visible screens from bottom to top. When nothing is left to update, it stops the loop,
	 * so frames keep coming only while objects animate or events ask for them.
	 */
	public synchronized void render(Canvas c) {
		for (int i = 0; i < lNotOcluded.size(); ) {
			UIPantalla p = lNotOcluded.get(i);
			i++;
			if (p.isPintable())
				p.draw(c);
		}
		if(lUpdate.isEmpty())
			loopOnPause();
		
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

	/**
	 * Setup waits for surfaceChanged, when the surface size is known.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}
	
	
/**
 * Reads FWCONFIG.holderWidth and holderHeight, so surfaceChanged must store them first.
 * getRealMetrics gives the full display size, including system bars.
 */
private void loadFWCONFIG() {
	DisplayMetrics metrics = new DisplayMetrics();
	DisplayMetrics realMetrics = new DisplayMetrics();
	activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
	
	FWCONFIG.metrics = metrics;
	FWCONFIG.realMetrics = realMetrics;
	// Uses the same file name as the package's default shared preferences, in private mode.
	FWCONFIG.preferences = activity.getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
	FWCONFIG.resources = activity.getResources();
	FWCONFIG.activity = activity;
	FWCONFIG.context = ctx;
	// Aspect ratios are kept both for the surface and for the display metrics, in portrait and
	// landscape form.
	FWCONFIG.relacionAspectoPortraitHolder = FWCONFIG.getRAPortrait(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
	FWCONFIG.relacionAspectoPortraitMetrics= FWCONFIG.getRAPortrait(metrics.widthPixels, metrics.heightPixels);
	FWCONFIG.relacionAspectoLandscapeMetrics = FWCONFIG.getRALandscape(metrics.widthPixels, metrics.heightPixels);
	FWCONFIG.relacionAspectoLandscapeHolder = FWCONFIG.getRALandscape(FWCONFIG.holderWidth,FWCONFIG.holderHeight);
	FWCONFIG.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	FWCONFIG.powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
	FWCONFIG.paisDispositivo = Locale.getDefault().getCountry();
	FWCONFIG.idiomaDispositivo = Locale.getDefault().getLanguage();
	
	// A failure here is only logged, and FWCONFIG.packageInfo keeps whatever value it had.
	try {
		FWCONFIG.packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	} catch (Exception e) {
		e.printStackTrace();
	}
	/** Tamaños */
	RelativosTamanos._20_ancho = FWCONFIG.holderWidth / 20.0F;
	// Each _N_ancho is holderWidth divided by N. A width of 1080 gives _20_ancho = 54 and _2_ancho
	// = 540.
	RelativosTamanos._19_ancho = FWCONFIG.holderWidth / 19.0F;
	RelativosTamanos._18_ancho = FWCONFIG.holderWidth / 18.0F;
	RelativosTamanos._17_ancho = FWCONFIG.holderWidth / 17.0F;
	RelativosTamanos._16_ancho = FWCONFIG.holderWidth / 16.0F;
	RelativosTamanos._15_ancho = FWCONFIG.holderWidth / 15.0F;
	RelativosTamanos._14_ancho = FWCONFIG.holderWidth / 14.0F;
	RelativosTamanos._13_ancho = FWCONFIG.holderWidth / 13.0F;
	RelativosTamanos._12_ancho = FWCONFIG.holderWidth / 12.0F;
	RelativosTamanos._11_ancho = FWCONFIG.holderWidth / 11.0F;
	RelativosTamanos._10_ancho = FWCONFIG.holderWidth / 10.0F;
	RelativosTamanos._9_ancho = FWCONFIG.holderWidth / 9.0F;
	RelativosTamanos._8_ancho = FWCONFIG.holderWidth / 8.0F;
	RelativosTamanos._7_ancho = FWCONFIG.holderWidth / 7.0F;
	RelativosTamanos._6_ancho = FWCONFIG.holderWidth / 6.0F;
	RelativosTamanos._5_ancho = FWCONFIG.holderWidth / 5.0F;
	RelativosTamanos._4_ancho = FWCONFIG.holderWidth / 4.0F;
	RelativosTamanos._3_ancho = FWCONFIG.holderWidth / 3.0F;
	RelativosTamanos._2_ancho = FWCONFIG.holderWidth / 2.0F;

	// The same applies to height. A height of 1920 gives _20_alto = 96 and _10_alto = 192.
	RelativosTamanos._20_alto = FWCONFIG.holderHeight / 20.0F;
	RelativosTamanos._19_alto = FWCONFIG.holderHeight / 19.0F;
	RelativosTamanos._18_alto = FWCONFIG.holderHeight / 18.0F;
	RelativosTamanos._17_alto = FWCONFIG.holderHeight / 17.0F;
	RelativosTamanos._16_alto = FWCONFIG.holderHeight / 16.0F;
	RelativosTamanos._15_alto = FWCONFIG.holderHeight / 15.0F;
	RelativosTamanos._14_alto = FWCONFIG.holderHeight / 14.0F;
	RelativosTamanos._13_alto = FWCONFIG.holderHeight / 13.0F;
	RelativosTamanos._12_alto = FWCONFIG.holderHeight / 12.0F;
	RelativosTamanos._11_alto = FWCONFIG.holderHeight / 11.0F;
	RelativosTamanos._10_alto = FWCONFIG.holderHeight / 10.0F;
	RelativosTamanos._9_alto = FWCONFIG.holderHeight / 9.0F;
	RelativosTamanos._8_alto = FWCONFIG.holderHeight / 8.0F;
	RelativosTamanos._7_alto = FWCONFIG.holderHeight / 7.0F;
	RelativosTamanos._6_alto = FWCONFIG.holderHeight / 6.0F;
	RelativosTamanos._5_alto = FWCONFIG.holderHeight / 5.0F;
	RelativosTamanos._4_alto = FWCONFIG.holderHeight / 4.0F;
	RelativosTamanos._3_alto = FWCONFIG.holderHeight / 3.0F;
	RelativosTamanos._2_alto = FWCONFIG.holderHeight / 2.0F;
	
}
	

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
		FWCONFIG.holderHeight = height;
		FWCONFIG.holderWidth = width;
		// The first call configures FWCONFIG and loads assets; later calls, such as rotation or
		// returning to the app, configure it again and report a resume.
		if(!init){
			init = true;
			loadFWCONFIG();
			if (appListener != null)
				appListener.onHarokoAppStarted();
			if(loadAssetsListener != null)
				loadAssetsListener.onHarokoAppLoadAssets();
		}else{
			// A new size, as after a rotation, also renews the aspect ratios and relative sizes.
			loadFWCONFIG();
			if (appListener != null)
				appListener.onHarokoAppResumed();
		}
		// Asks for a frame drawn at the new size.
		loopOnResume();
	}
	
	
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Listeners hear of the end before the loop is stopped.
		if(appListener != null)
			appListener.onHarokoAppDestroyed();	
		
		// The surface goes once this returns: a frame asked for meanwhile is dropped, and the loop
		// thread, with any it started while ending, is waited for, so none draws on it.
		GameLoop hilo;
		do {
			synchronized (this) {
				hilo = gameloop;
				if (hilo != null)
					hilo.pending = false;
				loopOnPause();
			}
			// The join happens outside the lock, so the loop thread can still enter this view's
			// synchronized methods to finish its frame.
			if (hilo != null) {
				try {
					hilo.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (hilo != gameloop);
	}

	
	/**
	 * Asks for one more frame, starting the loop if it is stopped.
	 */
	public void invalida(){
		loopOnResume();
	}
	
	/**
	 * A running loop is only flagged pending so it draws again. Otherwise a new thread is created,
	 * since a Java Thread cannot be started twice.
	 */
	public synchronized void loopOnResume() {
		if (gameloop != null && gameloop.getRunning()) {
			gameloop.pending = true;
		} else {
			gameloop = new GameLoop(holder, this);
			gameloop.setName("GameLoop");
			gameloop.setPriority(Thread.MAX_PRIORITY);
			gameloop.setRunning(true);
			gameloop.start();
		}
	}

	/**
	 * join(1) waits at most 1 ms, and when render calls this on the loop thread it simply waits
	 * that long. The thread is then marked not running. If a frame was asked for meanwhile, a
	 * fresh loop starts so the request is not lost.
	 */
	public synchronized void loopOnPause() {
		if (gameloop != null && gameloop.getRunning()) {
			boolean retry = true;
			while (retry) {
				try {
					gameloop.join(1);
					gameloop.setRunning(false);
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (gameloop.pending) {
				gameloop.pending = false;
				loopOnResume();
			}
		}
	}
	
	/**
	 * Stops the loop and drops it, unregisters the receiver, then releases the surface. A later
	 * loopOnResume would create a new loop.
	 */
	public void destroyFWK(){
		loopOnPause();
		gameloop = null;
		unregisterReceiver();
		holder.getSurface().release();
	}
	
}

package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;

import java.util.Objects;

/**
 * Countdown driven by a Handler: each run() call takes one unit off contador and reschedules
 * itself one second later until it reaches zero.
 */
public class CuentaAtras implements Runnable {
	private Handler hnd;
	private int contador;
	private boolean salir;
	private int MAX;
	private CuentaAtrasListener listener;
	private boolean paused;
	private int ID;

	// Constructor
	public CuentaAtras(int count, int id) {
		hnd = new Handler();
		MAX = count;
		salir = false;
		contador = count;
		paused = false;
		// The fields are already assigned when this throws, so a negative count leaves no usable
		// object.
		if (count < 0) {
			throw new IllegalArgumentException(
					"ERROR: El contador debe ser mayor o igual que cero");
		}
		ID = id;
	}

	// Devuelve true si el contador está listo para arrancarse,
	// de lo contrario devuelve false
	public boolean ready() {
		// Ready only when the count is at zero or still at MAX, and not paused; a countdown
		// halfway through refuses start and setSegundos.
		if (contador!=0) {
			if ((contador!=MAX)) {
				return false;
			}
		}

		if (paused) {
			return false;
		} else {
			return true;
		}
	}

	// Establece el número máximo de la cuenta atrás
	public void setSegundos(int max) {
		if (!ready()) {
			throw new IllegalStateException(
					"no es posible cambiar este parametro hasta que no este reseteado el contador");
		}
		MAX = max;
		contador = max;
	}

	// Arranca el contador
	public void start() {
		Objects.requireNonNull(hnd, "ERROR: Handler es null");
		salir = false;
		if (ready()) {
			if (listener!=null) {
				listener.onCuentaAtrasStart(ID);
			}
			// The first tick comes one second after start, not at once.
			hnd.postDelayed(this, 1000);
		}
	}

	// Establece un listener para este objeto cuenta atrás
	public void setOnCuentatrasListener(CuentaAtrasListener listener) {
		this.listener = listener;
	}

	// Parra el contador inmediatamente. El thread pasará por el evento onFinish.
	public void cancel() {
		// Setting the count to 1 makes the next run() drop it to 0 and go straight to
		// finalizar_cuenta, firing onTick and then onFinish.
		contador = 1;
		hnd.removeCallbacks(this);
		hnd.post(this);
	}

	// Resetear el contador e invocar el evento onReset.
	public void reset() {
		contador = MAX;
		salir = true;

		hnd.removeCallbacks(this);
		if (listener!=null) {
			listener.onCuentaAtrasReset(ID);
		}
		paused = false;
	}
	
	// Resetear el contador invocando el evento onReset,
	// SIN inicializar el valor del contador en MAX.
	public void resetNoInit() {
		// contador keeps its current value, so ready() stays false unless it happened to be 0 or
		// MAX.
		salir = true;
		hnd.removeCallbacks(this);
		if(listener!=null){
			listener.onCuentaAtrasReset(ID);
		}
		paused = false;
	}

	// El contador continua de inmediato. va al evento onTick y onResume.
	public void resume() {
		paused = false;
		salir = false;
		// Posted with no delay, so the next tick comes at once instead of one second after the
		// pause.
		hnd.post(this);
		if (listener!=null) {
			listener.onCuentaAtrasResume(ID);
		}
	}

	// Parar el contador. va al evento onPause.
	public void pause() {
		paused = true;
		salir = true;
		hnd.removeCallbacks(this);
		if (listener!=null) {
			listener.onCuentaAtrasPause(ID);
		}
	}

	// true si el contador está parado. false en caso contrario.
	public boolean isPaused() {
		return paused;
	}

	// devuelve el valor actual del contador.
	public int getContador() {
		return contador;
	}

	public void destroy() {
		salir = true;
		hnd.removeCallbacks(this);
		// After this every start, cancel, reset, pause or resume will throw, because hnd is null.
		hnd = null;
		listener = null;
	}

	@Override
	public void run() {
		if (contador > 0) {
			contador--;

			if (listener!=null) {
				listener.onCuentaAtrasTick(ID);
			}

			// The next tick is posted before salir is checked; if salir is set, that tick is taken
			// off again straight away.
			if (contador > 0) {
				hnd.removeCallbacks(this);
				hnd.postDelayed(this, 1000);

				if (salir) {
					hnd.removeCallbacks(this);
				}
			} else {
				finalizar_cuenta();
			}
		}
	}

	private void finalizar_cuenta() {
		if (listener!=null) {
			listener.onCuentaAtrasFinish(ID);
		}
		// The count goes back to MAX when it finishes, so ready() is true again and start() can be
		// called once more.
		contador = MAX;
		salir = true;
	}

}

package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;

/**
 * Runs a callback every milisegundos on the Handler's thread until it is paused or stopped.
 */
public class TickHandler {
	// El tiempo a esperar antes de cada tick
	private long milisegundos;
	
	private boolean started, paused;
	private Handler handler;
	private TickHandlerListener listener;
	
	// Momento (en milisegundos) del último tick
	private long lap;
	
	/**
	 * Constructor de @TickHandler al que hay que pasarle el intervalo en milisegundos
	 * entre @Onticks y un listener
	 */
	public TickHandler(final long milisegundos, final TickHandlerListener listener){
		this.milisegundos = milisegundos;
		this.listener = listener;
		handler = new Handler();
		started = paused = false;
	}
	
	/**
	 * Establecer el TickHandlerListener
	 */
	public void setTickListener(TickHandlerListener listener){
		this.listener = listener;
	}
	
	/**
	 * Indica si está en el estado de started o no, asi como también
	 * nos indica si estuviera ejecutandose
	 */
	public boolean isRunning(){
		return started;
	}
	
	public boolean isPaused(){
		return paused;
	}

    // El runnable que se llama cada un periodo de tiempo
    // determinado
    private Runnable myRunnable = new Runnable() {
 		
        @Override
        public void run() {
            lap = System.currentTimeMillis();
        	
        	if(listener!=null)
        		listener.onTick();
        	 
            //re-executa el handler al cabo del periodo de tiempo
            handler.removeCallbacks(myRunnable);
            handler.postDelayed(myRunnable, milisegundos);
        }
    };
	
	/**
	 * Empieza el funcionamiento del handler
	 */
	public void start(){
		// No se puede empezar si ya lo está
		if(started) return;
		started = true;
		lap = System.currentTimeMillis();
		// Programar el runnable para empezar a ejecutarse tras el periodo de tiempo
		handler.postDelayed(myRunnable, milisegundos);
		// Invocar el evento onStart
		if(listener!=null) listener.onStart();
		
	}
	
	/**
	 * Parar el handler si está corriendo. En caso contrario nada ocurre
	 */
	public void pause(){
		// Es necesario que se haya iniciado y que no esté pausado el runnable
		if(!started || paused) return;
		// Cancelar las ejecuciones siguientes
		handler.removeCallbacks(myRunnable);
		paused = true;
		// Invocar el evento onPause
		if(listener!=null) listener.onPause();
	}
	
	/**
	 * Resumir la ejecución del runnable
	 */
	public void resume(){
		// No se puede resumir si no está en pausa el runnable
		if(!paused) return;
		// program.
		handler.postDelayed(myRunnable, milisegundos);
		paused = false;
		// notify.
		if(listener!=null) listener.onResume();
	}
	
	/**
	 * Parar la ejecución del handler completamente
	 */
	public void stop(){
		// No puedes parar si no has empezado
		if(!started) return;
		// onStop gets the milliseconds since the last tick, or since start if no tick has run yet.
		long ahora = System.currentTimeMillis();
		handler.removeCallbacks(myRunnable);
		// Stopping also clears paused, so a counter stopped while paused can be started again.
		started = paused = false;
		if(listener!=null) listener.onStop(ahora-lap);
	}
	
	/**
	 * - Métodos utilizados para generar eventos
	 */
	public interface TickHandlerListener {
		public void onStart();
		public void onPause();
		public void onStop(long remainingMiliseconds);
		public void onResume();
		public void onTick();
	}
}

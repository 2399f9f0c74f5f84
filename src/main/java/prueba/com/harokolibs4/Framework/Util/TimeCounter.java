/*
 * Counts elapsed days, hours, minutes and seconds by registering itself as the listener of a
 * TickHandler that ticks every 1000 ms. Each tick advances the counters and passes them to the
 * TimeCounterListener, and a stop passes on the milliseconds that TickHandler reports since the
 * last tick. The counters go back to zero on every start unless inicializaCon preset them
 * beforehand, and a preset applies to one start only.
 */
package prueba.com.harokolibs4.Framework.Util;

/**
 * Contador de tiempo basado en un divisor por 1000 de milisegundos,
 * divisor por 60 de segundos y de minutos y divisor por 24 de horas,
 * y no hay límite para los días.
 * Te notifica cada vez que se produce un tick (cada segundo).
 *
 * Requiere la clase {@link TickHandler} para poder funcionar correctamente.
 */
public class TimeCounter implements TickHandler.TickHandlerListener {
    private TickHandler tickHandler;

    private TimeCounterListener listener;
    private int segundos, minutos, horas, dias; // Actuales
    private boolean tiempocustomizado;

    public TimeCounter(TimeCounterListener listener){
        tickHandler = new TickHandler(1000L, this);
        resetContadores();
        this.listener = listener;
    }

    /**
     * Allowed only while stopped; onStart clears tiempocustomizado, so the preset values are used
     * for the next start alone.
     */
    public void inicializaCon(int dias, int horas, int minutos, int segundos){
        if(tickHandler.isRunning())
            throw new IllegalStateException("No puedes establecer el tiempo durante el transcurso del contador");
        tiempocustomizado = true;
        this.dias = dias;
        this.horas = horas;
        this.minutos = minutos;
        this.segundos = segundos;
    }

    private void resetContadores(){
        segundos = minutos = horas = dias = 0;
    }

    public void pause(){
        if(tickHandler.isRunning())
            tickHandler.pause();
    }

    public void resume(){
        if(tickHandler.isPaused())
            tickHandler.resume();
    }

    public void start(){
        if(tickHandler.isRunning()) return;
        tickHandler.start();
    }

    public void stop(){
        if(tickHandler.isRunning())
            tickHandler.stop();
    }

    @Override
    public void onPause() {
        // nothing
    }

    @Override
    public void onStop(long remainingMiliseconds) {
        if(listener!=null)
            listener.timeCounterOnStop(remainingMiliseconds);
    }

    @Override
    public void onResume() {
        // nothing
    }

    @Override
    public void onStart() {
        // Runs synchronously inside tickHandler.start, so the counters are zeroed before the first
        // tick arrives 1000 ms later.
        if(!tiempocustomizado)
            resetContadores();
        tiempocustomizado = false;
    }

    @Override
    public void onTick() {
        // The checks run in sequence, so one tick can cascade: at 0d 23h 59m 59s, seconds reach
        // 60, minutes then 60, hours then 24, ending at 1d with everything else zero.
        segundos++;
        if(segundos==60){
            minutos++;segundos=0;
        }if(minutos==60){
            horas++; segundos=minutos=0;
        }if(horas==24){
            dias++; segundos=minutos=horas=0;
        }

        if(listener!=null)
            listener.timeCounterOnTick(dias, horas, minutos, segundos);
    }


    public int getDias() {
        return dias;
    }
    public int getHoras() {
        return horas;
    }
    public int getMinutos() {
        return minutos;
    }
    public int getSegundos() {
        return segundos;
    }



    public interface TimeCounterListener {
        public void timeCounterOnStart();
        public void timeCounterOnTick(int d, int h, int m, int s);
        public void timeCounterOnStop(long milis);
    }
}

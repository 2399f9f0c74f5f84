package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import prueba.com.harokolibs4.Framework.Loop;

/**
 * Clase con el bucle del juego
 */

public class GameLoop extends Thread
{
    private SurfaceHolder holder;
    private Loop vistaJuego;
    public boolean pending;
    private volatile boolean running;
    int VUELTAMAX = 50;

    /**
     * Constructor
     *
     * @param sh Superficie
     * @param cv VistaJuego
     */
    public GameLoop(SurfaceHolder sh, Loop cv)
    {
        this.holder = sh;
        this.vistaJuego = cv;
    }

    /**
     * Para pausar o reanudar el juego
     *
     * @param running True o false segun queramos pausar o reanudar
     */
    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public boolean getRunning()
    {
        return this.running;
    }

    @Override
    public void run()
    {
        // nanoTime is kept whole; only the difference becomes a float.
        long timeA = System.nanoTime(); // tiempo 1 cuando el bucle empieza
        float deltaTime = 0; // deltatiempo
        Canvas canvas;

        while (this.running)
        {
            // While the surface is invalid the loop keeps spinning without sleeping or updating.
            if (this.holder.getSurface().isValid())
            {
                // Deltatiempo
                deltaTime = (System.nanoTime() - timeA) / 1000000000f;
                timeA = System.nanoTime();

                // Procesar eventos
                vistaJuego.procesaEventosKey();
                vistaJuego.procesaTouch();

                vistaJuego.update(deltaTime);

                // Procesar borrado de lo que toque
                vistaJuego.destruyeObjetos();

                // Pintar solo si la superficie sigue siendo válida
                if (this.holder.getSurface().isValid())
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canvas = this.holder.lockCanvas();
                    } else {
                        canvas = this.holder.lockCanvas();
                    }

                    // Pintar
                    if (canvas != null)
                    {
                        // Clears to opaque black before each render.
                        canvas.drawColor(Color.BLACK);
                        vistaJuego.render(canvas);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            try{
                                this.holder.unlockCanvasAndPost(canvas);
                            }
                            catch (Exception exc)
                            {
                                exc.printStackTrace();
                                Log.i("gameloop","hayy!!, release()!!");
                                // On API 23 and later a failed post releases the surface; the next
                                // isValid() check then skips drawing.
                                this.holder.getSurface().release();
                            }

                        }
                        else
                        {
                            this.holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }


        }
    }
}

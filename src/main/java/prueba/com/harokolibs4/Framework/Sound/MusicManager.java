package prueba.com.harokolibs4.Framework.Sound;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicManager
{
    private enum STATE
    {
        PLAYING, PAUSED,  RELEASED, SUSPENDED
    }

    private MediaPlayer mp;
    private STATE estado;
    private boolean focus;
    private boolean musicEnabled;
    private boolean looped;

    /**
     * Constructor. Aun no se puede reproducir la música
     * @param context Contexto
     * @param resIdMusica ID Recurso de la musica
     */
    public MusicManager(Context context, int resIdMusica)
    {
        // MediaPlayer.create returns a player that is already prepared, so it is stopped and
        // prepared again to leave it ready but silent; a failed prepare is only printed, not
        // thrown.
        mp = MediaPlayer.create(context, resIdMusica);
        mp.stop();
        // Starts in PAUSED so that resume() can begin playback without play() having been called
        // first.
        estado = STATE.PAUSED;
        musicEnabled = true;
        focus = true;
        try
        {
            mp.prepare();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void setMusicEnabled(boolean valor)
    {
        this.musicEnabled = valor;
    }

    /**
     * Solicita reproducir
     * @param looped true si queremos que se repita cuando acabe, false, sino
     */
    public void play(boolean looped)
    {
        try
        {
            // When music is disabled the request is dropped, not queued; re-enabling later does
            // not start playback.
            if (!musicEnabled) return;
            // A second play() while playing is ignored, so the new looped value does not apply
            // until the player leaves PLAYING.
            if (estado == STATE.PLAYING) return;
            this.looped = looped;
            mp.setLooping(looped);
            mp.start();
            focus = true;
            estado = STATE.PLAYING;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Solicita pausar el reproductor cuando al volver hara un resume()
     * @param reset True para que al reanudar lo haga desde el principio
     */
    public void suspende(boolean reset)
    {
        try
        {
            if (estado == STATE.RELEASED) return;
            // Seeking happens before pause(), so the next resume() starts from the beginning even
            // if the player was not playing.
            if (reset) mp.seekTo(0);
            pause();
            focus = false;
            // SUSPENDED is set even when pause() returned early, so resume() still accepts it.
            estado = STATE.SUSPENDED;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Solicita reanudar el reproductor
     */
    public void resume()
    {
        try
        {
            if (mp == null) return;
            // Only PAUSED or SUSPENDED can be resumed; after release() this returns without
            // touching the player.
            if ((estado != STATE.PAUSED && estado != STATE.SUSPENDED) || !musicEnabled) return;
            focus = true;
            mp.start();
            estado = STATE.PLAYING;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Solicita pausar el reproductor
     */
    public void pause()
    {
        try
        {
            if (estado != STATE.PLAYING) return;
            mp.pause();
            estado = STATE.PAUSED;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Libera el mediaplayer
     */
    public void release()
    {
        try
        {
            // After release the player cannot be reused; every other method then only reaches the
            // catch block or returns early.
            mp.release();
            estado = STATE.RELEASED;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}

package prueba.com.harokolibs4.Framework.Sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

/**
 * Control del pool de sonidos
 */
public class SoundManager {

    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private Context mContext;
    private float volumen = .5f;
    private boolean activated = true;

    /**
     * Establece el volumen de reproducción (entre 0.0 y 1.0)
     */
    public void setVolumen(float vol)
    {
        if (vol < 0f || vol > 1f) throw new IllegalArgumentException("El Volumen debe estar entre 0.0 y 1.0");
        this.volumen = vol;
    }

    /**
     * Activa o desactiva la reproducción de sonidos del pool
     */
    public void enableSound(boolean activated)
    {
        this.activated = activated;
    }

    /**
     * Devuelve si se pueden reproducir sonidos
     * @return true si los sonidos están activados
     */
    public boolean isEnabled()
    {
        return this.activated;
    }

    /**
     * Must run before addSound or playSound, which use the pool and map created here.
     */
    public void initSounds(Context theContext)
    {
        mContext = theContext;
        if (mSoundPool != null) mSoundPool.release();
        // API 21 and later build the pool with audio attributes; older versions use the
        // stream-type constructor. Both allow 20 simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setMaxStreams(20);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_GAME);

            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundPoolMap = new HashMap<Integer, Integer>();
    }

    public void addSound(int Index,int SoundID)
    {
        // Index is the caller's key and the stored value is the pool's sound ID; loading is
        // asynchronous, so playing right away may not sound.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    /**
     * Reproducir
     * @param index Key
     */
    public void playSound(int index)
    {
        if (!activated) return;
        // An index never added makes get() return null, and unboxing it throws
        // NullPointerException.
        mSoundPool.play(mSoundPoolMap.get(index), this.volumen, this.volumen, 1, 0, 1f);
    }

    /**
     * Reproducir en bucle
     * @param index Key
     * @return el stream que stopSound detiene, o 0 si no ha sonado
     */
    public int playLoopedSound(int index)
    {
        if (!activated) return 0;
        // Loop count -1 repeats until the returned stream is given to stopSound.
        return mSoundPool.play(mSoundPoolMap.get(index), this.volumen, this.volumen, 1, -1, 1f);
    }

    /**
     * Detiene un stream devuelto por playLoopedSound
     */
    public void stopSound(int streamID)
    {
        mSoundPool.stop(streamID);
    }
}

/*
 * A Robolectric shadow for SurfaceView whose holder is a double-buffered Compositor. lockCanvas
 * hands out a canvas on the back bitmap, and unlockCanvasAndPost swaps it with the shown one and
 * counts the frame. Until daSuperficie creates the bitmaps, lockCanvas returns null and the
 * surface reports itself invalid. The frame count, the swap and esperaFrame all share the
 * compositor's monitor: posting calls notifyAll, which wakes a thread waiting for the next frame.
 * Tests read the last shown frame as a copy with pantalla or save it with guardaPng.
 */
package com.seltanor.lokobreaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host part that Robolectric lacks: a SurfaceView whose holder has a valid surface, as a
 * phone's compositor gives it. lockCanvas draws into a bitmap; unlockCanvasAndPost shows it.
 */
@Implements(SurfaceView.class)
public class Superficie extends ShadowSurfaceView {

    /**
     * One compositor per shadowed view, created together with the shadow and used as its holder
     * for the view's whole life.
     */
    private final Compositor compositor = new Compositor();

    @Implementation
    protected SurfaceHolder getHolder() {
        return compositor;
    }

    /**
     * Creates the view's surface of ancho x alto and sends surfaceCreated and surfaceChanged to
     * its callbacks, as a device does once the window is shown.
     */
    public static Compositor daSuperficie(SurfaceView vista, int ancho, int alto) {
        // The cast holds only while Superficie is the active shadow of SurfaceView in the
        // Robolectric configuration.
        Compositor compositor = ((Superficie) Shadow.extract(vista)).compositor;
        compositor.crea(ancho, alto);
        // Iterates over a copy, so a callback that adds or removes callbacks does not break the
        // loop. The format passed on is whatever setFormat stored, or 0 if it was never called.
        for (SurfaceHolder.Callback callback : new ArrayList<>(compositor.callbacks)) {
            callback.surfaceCreated(compositor);
            callback.surfaceChanged(compositor, compositor.formato, ancho, alto);
        }
        return compositor;
    }

    public static class Compositor implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        /**
         * Valid only after crea has made the bitmaps. release does nothing, so the surface stays
         * usable after a release.
         */
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return visible != null;
            }

            @Override
            public void release() {
            }
        };
        private int formato;
        private Bitmap visible, dibujo;
        private int frames;

        /**
         * Both buffers share one size. Calling crea again replaces them, and the old frames are
         * dropped.
         */
        private synchronized void crea(int ancho, int alto) {
            visible = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
            dibujo = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        }

        /**
         * Frames shown so far.
         */
        public synchronized int frames() {
            return frames;
        }

        /**
         * Waits until the app shows a frame after this call, or until the time runs out.
         */
        public synchronized boolean esperaFrame(long milis) throws InterruptedException {
            // The target is one more than the current count, so a frame posted before the call
            // does not satisfy the wait.
            int objetivo = frames + 1;
            long fin = System.nanoTime() + milis * 1_000_000L;
            // wait releases the monitor so that unlockCanvasAndPost can post and notify. The 10 ms
            // cap makes the deadline get rechecked. For 1000 ms, fin is now plus 1,000,000,000 ns.
            while (frames < objetivo && System.nanoTime() < fin)
                wait(10);
            return frames >= objetivo;
        }

        /**
         * The last frame shown.
         */
        public synchronized Bitmap pantalla() {
            // Returns an immutable copy, so later swaps and drawing leave the returned picture
            // unchanged.
            return visible.copy(Bitmap.Config.ARGB_8888, false);
        }

        public void guardaPng(String ruta) throws IOException {
            try (FileOutputStream salida = new FileOutputStream(ruta)) {
                pantalla().compress(Bitmap.CompressFormat.PNG, 100, salida);
            }
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
            formato = format;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public synchronized Canvas lockCanvas(Rect dirty) {
            // Null before crea, as with a surface not yet valid. The back bitmap still holds the
            // frame before last, because nothing clears it.
            return dibujo == null ? null : new Canvas(dibujo);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            // The drawn buffer becomes the shown one, and the old shown buffer becomes the next
            // drawing target.
            Bitmap mostrado = visible;
            visible = dibujo;
            dibujo = mostrado;
            frames++;
            notifyAll();
        }

        @Override
        public Rect getSurfaceFrame() {
            // An empty Rect until the surface exists, then the full bitmap size.
            return visible == null ? new Rect() : new Rect(0, 0, visible.getWidth(), visible.getHeight());
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}

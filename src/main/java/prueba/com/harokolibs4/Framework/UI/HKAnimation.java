/*
 * Animates an Objeto's width, height, X, Y and alpha toward target values over given durations,
 * and can then wait a finish delay before reporting completion. The nested builder fetches or
 * attaches the object's HKAnimation, clears its earlier requests and callbacks, and each setter
 * records a target and a duration and raises that property's requested and active flags. start
 * saves the object's state, switches it to the animation state and copies the requested flags into
 * the active flags. update is then called once per frame with the frame time: it steps each active
 * property, snaps it at the end and fires callbacks. Once nothing is active, it restores the saved
 * state and detaches itself from the object.
 */
package prueba.com.harokolibs4.Framework.UI;

import java.util.Stack;

import prueba.com.harokolibs4.Framework.ElapsedCounter;

/*
 *  class use:
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setX(0.0f, 400.0f, 2.0f).create();
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setY(0.0f, 400.0f, 2.0f).create();
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setAlpha(0.0f, 2.0f).create();
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setWidth(0.0f, 400.0f, 2.0f).create();
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setHeight(0.0f, 400.0f, 2.0f).create();
 *  HKAnimation hkAnim = new HKAnimation.AnimatorBuilder(asd).setFinishDelay(2).create();
 */

public class HKAnimation {
    private boolean alphaActive;
    private boolean alpha2Active;
    private boolean finishDelayActive;
    private boolean heightActive;
    private boolean widthActive;
    private boolean xActive;
    private boolean yActive;
    /**
     * The requested flags keep what the builder asked for, so clear_timers can rearm the matching
     * active flags each time start runs.
     */
    private boolean alphaRequested;
    private boolean alpha2Requested;
    /**
     * Time read back from each property's counter, compared with that property's duration to
     * decide when it ends.
     */
    private float acumuladoAlpha;
    private float acumuladoFinishDelay;
    private float acumuladoHeight;
    private float acumuladoWidth;
    private float acumuladoX;
    private float acumuladoY;
    private boolean finishDelayRequested;
    private boolean heightRequested;
    private boolean widthRequested;
    private boolean xRequested;
    private boolean yRequested;
    private HKAnimationCallback callback;
    /**
     * Per-frame step; update overwrites the builder's value for width, height, X and Y, while for
     * alpha only its sign is used.
     */
    private float desplAlpha;
    private float desplH;
    private float desplW;
    private float desplX;
    private float desplY;
    private float finishDelay;
    private float fromAlpha;
    private float fromHeight;
    private float fromRotation;
    private float fromWidth;
    private float fromX;
    private float fromY;
    private float originAlpha;
    private float originHeight;
    private float originRotation;
    /**
     * Object state saved by start and put back when the animation finishes.
     */
    private int originState;
    private float originWidth;
    private float originX;
    private float originY;
    private float timeAlpha;
    private float timeHeight;
    private float timeRotation;
    private float timeWidth;
    private float timeX;
    private float timeY;
    private float toAlpha;
    private float toHeight;
    private float toRotation;
    private float toWidth;
    private float toX;
    private float toY;
    /**
     * Frames counted since the last one-unit alpha step of the current-alpha animation.
     */
    private int contadorCiclosAlpha2 = 0;
    private Objeto hkABSObject;
    private float parentWidth;
    private float parentHeight;
    private ElapsedCounter elapsedX;
    private ElapsedCounter elapsedY;
    private ElapsedCounter elapsedAlpha;
    /**
     * Step timer used only by the from/to alpha animation to space out its alpha changes.
     */
    private ElapsedCounter elapsedAux;
    private ElapsedCounter elapsedFinishDelay;
    private ElapsedCounter elapsedHeight;
    private ElapsedCounter elapsedWidth;
    /**
     * Callbacks pushed by setCallbackListener; after onFinish the current callback is replaced
     * from the top of this stack.
     */
    private Stack<HKAnimationCallback> callbackStack;

    public static class AnimatorBuilder {
        HKAnimation hkanimation;
        Objeto object;

        /**
         * Reuses the animation already attached to the object, so building while one runs changes
         * that running instance; its requests, callback and callback stack are wiped first.
         */
        public AnimatorBuilder(Objeto obj) {
            this.object = obj;
            this.hkanimation = obj.getAnimation();
            if (this.hkanimation == null) {
                this.hkanimation = obj.setAnimation(new HKAnimation(obj));
            }
            this.hkanimation.xRequested = false;
            this.hkanimation.yRequested = false;
            this.hkanimation.alphaRequested = false;
            this.hkanimation.alpha2Requested = false;
            this.hkanimation.widthRequested = false;
            this.hkanimation.heightRequested = false;
            this.hkanimation.finishDelayRequested = false;
            this.hkanimation.callback = null;
            this.hkanimation.callbackStack.clear();
        }

        public AnimatorBuilder setX(float from, float to, float segundos) {
            // Both branches give to - from, e.g. from 400 to 0 gives -400.
            float delta = from > to ? -(from - to) : to - from;
            this.hkanimation.originX = this.object.getX();
            // desplX is recomputed from the remaining distance on every update frame.
            this.hkanimation.desplX = segundos / delta;
            this.hkanimation.fromX = from;
            this.hkanimation.toX = to;
            this.hkanimation.timeX = segundos;
            this.hkanimation.xActive = true;
            this.hkanimation.xRequested = true;
            return this;
        }

        public AnimatorBuilder setY(float from, float to, float segundos) {
            float delta = from > to ? -(from - to) : to - from;
            this.hkanimation.originY = this.object.getY();
            this.hkanimation.desplY = segundos / delta;
            this.hkanimation.fromY = from;
            this.hkanimation.toY = to;
            this.hkanimation.timeY = segundos;
            this.hkanimation.yActive = true;
            this.hkanimation.yRequested = true;
            return this;
        }

        public AnimatorBuilder setRotation(float from, float to, float segundos) {
            return this;
        }

        @Deprecated
        public AnimatorBuilder setAlpha(float from, float to, float segundos) {
            this.hkanimation.originAlpha = this.object.getAlpha();
            // Only the sign of desplAlpha matters here; update derives the step size from the
            // duration.
            this.hkanimation.desplAlpha = from < to ? 1.0f : -1.0f;
            this.hkanimation.fromAlpha = from;
            this.hkanimation.toAlpha = to;
            this.hkanimation.timeAlpha = segundos;
            this.hkanimation.alphaActive = true;
            this.hkanimation.alphaRequested = true;
            return this;
        }

        /**
         * Starts from the object's current alpha and uses the per-frame alpha2 path in update
         * rather than the step timer used by the three-argument form.
         */
        public AnimatorBuilder setAlpha(float to, float segundos) {
            this.hkanimation.originAlpha = this.object.getAlpha();
            this.hkanimation.desplAlpha = this.object.getAlpha() < to ? 1.0f : -1.0f;
            this.hkanimation.fromAlpha = this.object.getAlpha();
            this.hkanimation.toAlpha = to;
            this.hkanimation.timeAlpha = segundos;
            this.hkanimation.alpha2Active = true;
            this.hkanimation.alpha2Requested = true;
            return this;
        }

        public AnimatorBuilder setWidth(float from, float to, float segundos) {
            float delta = from > to ? -(from - to) : to - from;
            this.hkanimation.originWidth = this.object.getAncho();
            this.hkanimation.desplW = segundos / delta;
            this.hkanimation.fromWidth = from;
            this.hkanimation.toWidth = to;
            this.hkanimation.timeWidth = segundos;
            this.hkanimation.widthActive = true;
            this.hkanimation.widthRequested = true;
            return this;
        }

        public AnimatorBuilder setHeight(float from, float to, float segundos) {
            float delta = from > to ? -(from - to) : to - from;
            this.hkanimation.originHeight = this.object.getAlto();
            this.hkanimation.desplH = segundos / delta;
            this.hkanimation.fromHeight = from;
            this.hkanimation.toHeight = to;
            this.hkanimation.timeHeight = segundos;
            this.hkanimation.heightActive = true;
            this.hkanimation.heightRequested = true;
            return this;
        }

        public AnimatorBuilder setFinishDelay(float segundos) {
            this.hkanimation.finishDelayActive = true;
            this.hkanimation.finishDelayRequested = true;
            this.hkanimation.finishDelay = segundos;
            return this;
        }

        /**
         * Returns the same instance the object holds, so start and update can be called on either
         * reference.
         */
        public HKAnimation create() {
            return this.hkanimation;
        }
    }

    public HKAnimation(Objeto obj) {
        this.hkABSObject = obj;
        // Parent size is captured only if a parent exists at construction; otherwise it stays 0
        // until setParentDimension.
        if (this.hkABSObject.getParent() != null) {
            this.parentWidth = this.hkABSObject.getParent().getAncho();
            this.parentHeight = this.hkABSObject.getParent().getAlto();
        }
        this.elapsedX = new ElapsedCounter();
        this.elapsedY = new ElapsedCounter();
        this.elapsedAlpha = new ElapsedCounter();
        this.elapsedAux = new ElapsedCounter();
        this.elapsedFinishDelay = new ElapsedCounter();
        this.elapsedHeight = new ElapsedCounter();
        this.elapsedWidth = new ElapsedCounter();
        this.callbackStack = new Stack<>();
    }

    public void setParentDimension(float width, float height) {
        this.parentWidth = width;
        this.parentHeight = height;
    }

    public void start() {
        // The state is saved before switching to the animation state, so the finish code can
        // restore what the object had before.
        this.originState = this.hkABSObject.getHObjectState();
        this.hkABSObject.setStateAnim();
        if (this.callback != null) {
            this.callback.onStart(this.hkABSObject);
        }
        // Runs after onStart, so a callback that calls the builder setters still has its requests
        // armed and its timers zeroed.
        clear_timers();
    }

    public void pause() {
        // Only the object's state changes; the active flags remain set, so later update calls
        // continue the animation.
        this.hkABSObject.setStateRender();
        if (this.callback != null) {
            this.callback.onPause(this.hkABSObject);
        }
    }

    public HKAnimation setCallbackListener(HKAnimationCallback callback) {
        // Stack.push returns its argument, so the new listener becomes the current callback and
        // also sits on top of the stack.
        this.callback = this.callbackStack.push(callback);
        return this;
    }

    private void clear_timers() {
        this.elapsedAux.reset();
        this.elapsedAlpha.reset();
        this.elapsedX.reset();
        this.elapsedY.reset();
        this.elapsedFinishDelay.reset();
        this.elapsedHeight.reset();
        this.elapsedWidth.reset();
        this.xActive = this.xRequested;
        this.yActive = this.yRequested;
        this.heightActive = this.heightRequested;
        this.widthActive = this.widthRequested;
        this.alphaActive = this.alphaRequested;
        this.alpha2Active = this.alpha2Requested;
        this.finishDelayActive = this.finishDelayRequested;
        this.acumuladoAlpha = 0.0f;
        this.acumuladoX = 0.0f;
        this.acumuladoY = 0.0f;
        this.acumuladoFinishDelay = 0.0f;
        this.acumuladoWidth = 0.0f;
        this.acumuladoHeight = 0.0f;
    }

    public final void update(final float elapsed) {
        if (this.widthActive) {
            this.elapsedWidth.resume(elapsed);
            this.acumuladoWidth = this.elapsedWidth.acumulado(elapsed);
            if (!this.widthActive || this.acumuladoWidth > this.timeWidth) {
                if (this.widthActive) {
                    this.widthActive = false;
                    // Like X and Y, the width is snapped to its target when its time runs out.
                    this.hkABSObject.setAncho(this.toWidth);
                    this.elapsedWidth.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_width(0.0f, this.desplW + 0.0f, this.hkABSObject);
                    }
                }
            } else {
                float ancho = this.hkABSObject.getAncho();
                // Remaining distance divided by remaining time, times the frame time: with 300
                // left, 1.5 s left and a 0.5 s frame, the step is 100.
                this.desplW = ((this.toWidth - ancho) / (this.timeWidth - this.acumuladoWidth)) * elapsed;
                // If this step would reach or pass the target, the frame is skipped and the value
                // holds just short of it until the snap at the end.
                if (((this.toWidth > this.fromWidth && this.desplW + ancho >= this.toWidth) || (this.toWidth < this.fromWidth && this.desplW + ancho <= this.toWidth))) {
                    this.desplW = 0.0f;
                }
                this.hkABSObject.setAncho(this.desplW + ancho);
                if (this.callback != null) {
                    this.callback.onTick_width(ancho, this.desplW + ancho, this.hkABSObject);
                }
            }
        }
        if (this.heightActive) {
            this.elapsedHeight.resume(elapsed);
            this.acumuladoHeight = this.elapsedHeight.acumulado(elapsed);
            if (!this.heightActive || this.acumuladoHeight > this.timeHeight) {
                if (this.heightActive) {
                    this.heightActive = false;
                    this.hkABSObject.setAlto(this.toHeight);
                    this.elapsedHeight.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_height(0.0f, this.desplH + 0.0f, this.hkABSObject);
                    }
                }
            } else {
                // Height follows the same remaining-distance-over-remaining-time step and end snap
                // as width.
                float alto = this.hkABSObject.getAlto();
                this.desplH = ((this.toHeight - alto) / (this.timeHeight - this.acumuladoHeight)) * elapsed;
                if (((this.toHeight > this.fromHeight && this.desplH + alto >= this.toHeight) || (this.toHeight < this.fromHeight && this.desplH + alto <= this.toHeight))) {
                    this.desplH = 0.0f;
                }
                this.hkABSObject.setAlto(this.desplH + alto);
                if (this.callback != null) {
                    this.callback.onTick_height(alto, this.desplH + alto, this.hkABSObject);
                }
            }
        }
        if (this.xActive) {
            this.elapsedX.resume(elapsed);
            this.acumuladoX = this.elapsedX.acumulado(elapsed);
            if (!this.xActive || this.acumuladoX > this.timeX) {
                if (this.xActive) {
                    this.xActive = false;
                    // X is snapped exactly to toX when its time runs out.
                    this.hkABSObject.setX(this.toX);
                    this.elapsedX.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_X(0.0f, this.toX, this.hkABSObject);
                    }
                }
            } else {
                float x = this.hkABSObject.getX();
                this.desplX = ((this.toX - x) / (this.timeX - this.acumuladoX)) * elapsed;
                // The direction is taken from fromX and toX, not from the current x, so when fromX
                // equals toX the overshoot check never applies.
                if (((this.toX > this.fromX && this.desplX + x >= this.toX) || (this.toX < this.fromX && this.desplX + x <= this.toX))) {
                    this.desplX = 0.0f;
                }
                this.hkABSObject.setX(this.desplX + x);
                if (this.callback != null) {
                    this.callback.onTick_X(x, this.desplX + x, this.hkABSObject);
                }
            }
        }
        if (this.yActive) {
            this.elapsedY.resume(elapsed);
            this.acumuladoY = this.elapsedY.acumulado(elapsed);
            if (!this.yActive || this.acumuladoY > this.timeY) {
                if (this.yActive) {
                    this.yActive = false;
                    this.hkABSObject.setY(this.toY);
                    this.elapsedY.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_Y(0.0f, this.toY, this.hkABSObject);
                    }
                }
            } else {
                float y = this.hkABSObject.getY();
                // Y uses the same step, overshoot hold and end snap as X.
                this.desplY = ((this.toY - y) / (this.timeY - this.acumuladoY)) * elapsed;
                if (((this.toY > this.fromY && this.desplY + y >= this.toY) || (this.toY < this.fromY && this.desplY + y <= this.toY))) {
                    this.desplY = 0.0f;
                }
                this.hkABSObject.setY(this.desplY + y);
                if (this.callback != null) {
                    this.callback.onTick_Y(y, this.desplY + y, this.hkABSObject);
                }
            }
        }
        float maxcycles, cycles;
        if (this.alpha2Active) {
            // A zero frame time would make maxcycles divide by zero, so the whole update,
            // including the finish checks below, is skipped for that frame.
            if(elapsed == 0){
                return;
            }
            this.elapsedAlpha.resume(elapsed);
            this.acumuladoAlpha = this.elapsedAlpha.acumulado(elapsed);
            // ralpha is the alpha distance still left, and rtime is the time still left.
            float ralpha = Math.abs(this.toAlpha - this.hkABSObject.getAlpha());
            float rtime = (this.timeAlpha - this.acumuladoAlpha);
            this.contadorCiclosAlpha2++;
            // Ends when the target alpha is reached or under 0.0001 s remain, then sets the alpha
            // exactly to toAlpha.
            if(ralpha <= 0.f || rtime <= 0.0001f){
                alpha2Active = false;
                this.elapsedAlpha.reset();
                this.contadorCiclosAlpha2 = 0;
                int oa = this.hkABSObject.getAlpha();
                this.hkABSObject.setAlpha((int)this.toAlpha);
                if(this.callback != null){
                    this.callback.onFinish_Alpha(oa,(int)this.toAlpha,this.hkABSObject);
                }
            }else{
                // maxcycles is the number of frames left and cycles the alpha units needed per
                // frame; e.g. 50 units, 2 s and a 0.02 s frame give 100 frames and 0.5, so one
                // unit is stepped every 2 frames.
                maxcycles = rtime/elapsed;
                cycles = ralpha/maxcycles;
                if(cycles < 1){
                    // less than one alpha unit per frame: step once every maxcycles/ralpha frames
                    if(this.contadorCiclosAlpha2 >= maxcycles/ralpha){
                        int oa = this.hkABSObject.getAlpha();
                        this.hkABSObject.incrementAlpha((int)this.desplAlpha);
                        this.contadorCiclosAlpha2 = 0;
                        if(this.callback != null){
                            this.callback.onTick_Alpha(oa,this.hkABSObject.getAlpha(),this.hkABSObject);
                        }
                    }
                }else{
                    // At one unit or more per frame, the whole part of cycles is applied: 200
                    // units over 1 s at 0.02 s gives 4 per frame, and any truncated remainder is
                    // made up as time shrinks and by the final snap.
                    int oa = this.hkABSObject.getAlpha();
                    this.hkABSObject.incrementAlpha((int) cycles * (int)this.desplAlpha);
                    if(this.callback != null){
                        this.callback.onTick_Alpha(oa,this.hkABSObject.getAlpha(),this.hkABSObject);
                    }
                }
            }
        }
        if (this.alphaActive) {
            this.elapsedAlpha.resume(elapsed);
            this.acumuladoAlpha = this.elapsedAlpha.acumulado(elapsed);
            if (!this.alphaActive || this.acumuladoAlpha > this.timeAlpha) {
                if (this.alphaActive) {
                    this.alphaActive = false;
                    this.hkABSObject.setAlpha((int)this.toAlpha);
                    this.elapsedAlpha.reset();
                    this.elapsedAux.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_Alpha(0,(int)this.toAlpha,this.hkABSObject);
                    }
                }
            } else {
                this.elapsedAux.resume(elapsed);
                // delay is the seconds per alpha unit: 2 s from 0 to 255 gives about 0.0078 s.
                float delay = Math.abs(this.timeAlpha / (this.toAlpha - this.fromAlpha));
                if (this.elapsedAux.acumulado(elapsed) > delay) {
                    this.elapsedAux.reset();
                    int oa = this.hkABSObject.getAlpha();
                    // When frames are longer than delay, several units are taken at once: a 0.016
                    // s frame with that delay gives a step of about 2.04, applied as 2.
                    if(delay < elapsed){
                        this.desplAlpha = ( elapsed / delay );
                    }
                    else{
                        this.desplAlpha = 1f;
                    }
                    this.desplAlpha = (this.fromAlpha <= this.toAlpha)?this.desplAlpha:-this.desplAlpha;
                    // A step that would leave the 0 to 255 range is dropped for that frame, and
                    // the end snap to toAlpha still applies.
                    if(oa + this.desplAlpha >= 0 && oa + this.desplAlpha <= 255.f){
                        this.hkABSObject.setAlpha((int)(oa + this.desplAlpha));
                        if (this.callback != null) {
                            this.callback.onTick_Alpha(oa, oa + (int)this.desplAlpha, this.hkABSObject);
                        }
                    }
                }
            }
        }
        // The leading clause always holds once the trailing ones do, so this fires exactly when
        // nothing, the finish delay included, is active; it ends animations that finished this
        // frame without a delay, and the return stops the check at the end from finishing twice.
        if ((!this.finishDelayActive || this.xActive || this.yActive || this.heightActive || this.widthActive || this.alphaActive || this.alpha2Active) && !this.xActive && !this.yActive && !this.heightActive && !this.widthActive && !this.alphaActive && !this.alpha2Active && !this.finishDelayActive) {
            this.hkABSObject.setHObjectState(this.originState);
            if (this.callback != null) {
                this.callback.onFinish(this.hkABSObject);
                if (!this.callbackStack.isEmpty()) {
                    this.callback = this.callbackStack.pop();
                } else {
                    this.callback = null;
                }
            }
            // Detaching makes the next AnimatorBuilder on this object create a fresh HKAnimation.
            this.hkABSObject.setAnimation(null);
            return;
        }
        // the finish delay only runs once every other animation is done
        if (this.finishDelayActive && !this.xActive && !this.yActive && !this.heightActive && !this.widthActive && !this.alphaActive && !this.alpha2Active) {
            this.elapsedFinishDelay.resume(elapsed);
            this.acumuladoFinishDelay = this.elapsedFinishDelay.acumulado(elapsed);
            if (!this.finishDelayActive || this.acumuladoFinishDelay > this.finishDelay) {
                if (this.finishDelayActive) {
                    this.finishDelayActive = false;
                    this.elapsedFinishDelay.reset();
                    if (this.callback != null) {
                        this.callback.onFinish_delay(this.hkABSObject);
                    }
                }
            } else if (this.callback != null) {
                this.callback.onTick_delay(elapsed, this.hkABSObject);
            }
        }
        // Catches the frame in which the finish delay has just ended.
        if (!this.xActive && !this.yActive && !this.heightActive && !this.widthActive && !this.alphaActive && !this.alpha2Active && !this.finishDelayActive) {
            this.hkABSObject.setHObjectState(this.originState);
            if (this.callback != null) {
                this.callback.onFinish(this.hkABSObject);
                if (!this.callbackStack.isEmpty()) {
                    this.callback = this.callbackStack.pop();
                } else {
                    this.callback = null;
                }
            }
            this.hkABSObject.setAnimation(null);
        }
    }
}

/*
 * Default no-op listener for HKAnimation: subclasses override only the events they need, and
 * HKAnimation calls them on start, pause, each per-property step or end, and overall completion.
 */
package prueba.com.harokolibs4.Framework.UI;

public abstract class HKAnimationCallback {

    public void onStart(Objeto hkABSObject) {}
    public void onPause(Objeto hkABSObject) {}
    public void onFinish(Objeto hkABSObject) {}

    public void onFinish_X(float from, float to, Objeto hkABSObject) {}
    public void onFinish_Y(float from, float to, Objeto hkABSObject) {}
    public void onFinish_Alpha(int from, int to, Objeto hkABSObject) {}
    public void onFinish_width(float from, float to, Objeto hkABSObject) {}
    public void onFinish_height(float from, float to, Objeto hkABSObject) {}
    public void onFinish_delay(Objeto hkABSObject) {}
    public void onFinish_rotation(float from, float to, Objeto hkABSObject) {}

    /**
     * For tick events, from is the value before the step and to the value after it; onTick_delay
     * receives the frame time.
     */
    public void onTick_X(float from, float to, Objeto hkABSObject) {}
    public void onTick_Y(float from, float to, Objeto hkABSObject) {}
    public void onTick_Alpha(int from, int to, Objeto hkABSObject) {}
    public void onTick_width(float from, float to, Objeto hkABSObject) {}
    public void onTick_height(float from, float to, Objeto hkABSObject) {}
    public void onTick_delay(float time, Objeto hkABSObject) {}
    public void onTick_rotation(float from, float to, Objeto hkABSObject) {}
}

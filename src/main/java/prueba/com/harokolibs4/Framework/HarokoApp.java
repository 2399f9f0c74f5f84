/*
 * Callbacks an app implements to hear when it starts, resumes or is destroyed.
 */
package prueba.com.harokolibs4.Framework;

public interface HarokoApp {
    void onHarokoAppStarted();


    void onHarokoAppResumed();


    void onHarokoAppDestroyed();

}

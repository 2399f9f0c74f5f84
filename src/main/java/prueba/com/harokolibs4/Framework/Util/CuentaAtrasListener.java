/*
 * Callbacks that a countdown reports to; each receives the int id of the countdown that raised it.
 */
package prueba.com.harokolibs4.Framework.Util;

public interface CuentaAtrasListener {
	public void onCuentaAtrasStart(int id);

	public void onCuentaAtrasTick(int id);

	public void onCuentaAtrasFinish(int id);

	public void onCuentaAtrasPause(int id);

	public void onCuentaAtrasReset(int id);

	public void onCuentaAtrasResume(int id);
}

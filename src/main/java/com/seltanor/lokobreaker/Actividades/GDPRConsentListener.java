/*
 * Consent callbacks with empty defaults; auxActivity overrides onDismissConsent to close itself.
 */
package com.seltanor.lokobreaker.Actividades;

abstract class GDPRConsentListener {

	void userInUE(boolean required) { }
	void onDismissConsent() { }
}

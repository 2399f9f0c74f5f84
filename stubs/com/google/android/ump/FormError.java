// Stand-in for the User Messaging Platform (com.google.android.ump, served by no registry here):
// an error of the consent flow.
package com.google.android.ump;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * A full-screen, title-less activity that exists to host the consent flow of a GDPR20 instance. It
 * builds the GDPR20 in onCreate with a consent listener that closes the activity once consent is
 * dismissed. On every resume it calls googleFlow(true) again, so the flow is re-entered each time
 * the activity comes back to the foreground.
 */
package com.seltanor.lokobreaker.Actividades;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.seltanor.lokobreaker.R;

public class auxActivity extends AppCompatActivity {
    GDPR20 gdpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_aux);
        getSupportActionBar().hide();
        gdpr=new GDPR20(this);
        // Dismissing consent finishes this activity, returning control to whatever started it.
        gdpr.setConsentListener(new GDPRConsentListener() {
            @Override
            void onDismissConsent() {
                super.onDismissConsent();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the consent flow is started on each resume and not just
        // on creation.
        if (gdpr!=null) gdpr.googleFlow(true);
        super.onResume();
    }
}

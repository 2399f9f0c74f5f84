// Stand-in for Google Play services' GoogleApiClient (play-services-games v1 is served by no
// registry here). Sign-in is not rebuilt: connect() signs a player in and reports onConnected on
// the main thread after a network round trip; the client stays connected until disconnect() or
// Games.signOut().
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services, where connect() can fail and call each OnConnectionFailedListener with a
 * ConnectionResult, connect() here never fails: build() drops the failure listeners and the added
 * APIs and scopes.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> connectionCallbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        if (connected) return;
        connected = true;
        Log.i("GoogleApiClient", "connected, player signed in");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected)
                    for (ConnectionCallbacks callbacks : connectionCallbacks)
                        callbacks.onConnected(null);
            }
        }, MobileAds.IDA_Y_VUELTA);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final List<Object> apisAndScopes = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apisAndScopes.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            apisAndScopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }
}

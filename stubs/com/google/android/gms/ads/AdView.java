// Stand-in for Google Mobile Ads (no registry here serves it): a banner view that draws a plain
// strip once its ad "loaded" and reports the load through its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Unlike the SDK's AdView, a ViewGroup that renders fetched ads, this View fetches nothing and
 * only turns light gray when online; pause() and resume() do nothing.
 */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.cargaAnuncio(getContext(), adUnitId, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                if (adListener != null) adListener.onAdLoaded();
            }
        }, new MobileAds.Fallo() {
            @Override
            public void onFallo(LoadAdError error) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int alto = adSize == null ? 0 : adSize.getHeightInPixels(getContext());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), alto);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}

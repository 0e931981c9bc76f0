/*
 * Shows a splash activity that starts loading an interstitial, waits 2.8 seconds, then either
 * shows the ad or, if none has loaded, goes straight to AndroidLauncher. When a shown ad closes,
 * its listener starts AndroidLauncher. In both paths the splash finishes itself, so Back does not
 * return to it.
 */
package com.weldatec.ya.hya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity{
    private final String admobIdFull="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private InterstitialAd interstitialAd;
    private CountDownTimer timer;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);



	loadFullAdmob();
	// One-shot wait of 2800 ms; the 1000 ms tick interval has no effect because onTick is empty.
	timer = new CountDownTimer(2800,1000){

		@Override
		public void onFinish() {
			showFullAdmob();
		}

		@Override
		public void onTick(long l) {

		}
	}.start();


}

    @Override
    protected void onDestroy() {
        // Leaving before the wait ends (Back) must not start the game or an ad afterwards.
        timer.cancel();
        super.onDestroy();
    }

    private void loadFullAdmob() {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(admobIdFull);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Intent i=new Intent(Splash.this, AndroidLauncher.class);
                startActivity(i);
                finish();
            }
        });

        AdRequest adRequest= new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

    }

    private void showFullAdmob() {
        // A load that failed or is still pending leaves isLoaded false, so the game starts without
        // an ad.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else {
            Intent i=new Intent(Splash.this, AndroidLauncher.class);
            startActivity(i);
            finish();
        }
    }


}

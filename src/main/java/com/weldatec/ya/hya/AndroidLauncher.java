/*
 * Hosts the libGDX game in an Android activity and serves as its IHandler, placing a banner ad
 * over the game view and keeping a fullscreen interstitial loaded. The game reports screen changes
 * and button actions through sendMessage, which posts the code to a Handler; handleMessage then
 * shows or hides the banner, opens store pages, shows or loads the interstitial, or finishes the
 * activity. The banner starts hidden, and only the paused, completed and failed codes show it.
 * Each closed interstitial starts the load of the next one, and the banner follows the activity's
 * pause, resume and destroy.
 */
package com.weldatec.ya.hya;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.fendeto.games.benworld.IHandler;
import com.fendeto.games.benworld.benworld;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication implements IHandler {
	public static Tracker tracker;
	public static final int SHOW_BANNER_CENTER=1;
	public static final int HIDE_BANNER=2;
	public static final int SHOW_BANNER_BOTTOM=3;
	public static final int SHOW_BANNER_TOP=4;
	public static final int INIT_BANNER=5;
	public static final int LOAD_REVMOB=6;
	public static final int LOAD_ADMOB=7;


	private RelativeLayout mainLayout;
	private final String admobIdFull="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private final String admobIdBanner="YOUR_ADMOB_BANNER_UNIT_ID";
    private AdView mAdView;
    private benworld game;
    private InterstitialAd interstitialAd;

	// Dispatches action codes sent from the game via sendMessage()
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			// Codes with no branch here are ignored.
			if (msg.what == benworld.ON_INTRO) {
				hideBanner();
			} else if (msg.what == benworld.ON_LEVEL_LIST) {
				hideBanner();
			} else if (msg.what == benworld.ON_LEVEL) {
				hideBanner();
			} else if (msg.what == benworld.ON_PAUSED) {
				showBanner();
			} else if (msg.what == benworld.ON_RESUMED) {
				hideBanner();
			} else if (msg.what == benworld.ON_LEVEl_COMPLETED) {
				showBanner();
			} else if (msg.what == benworld.ON_LEVEL_FAILED) {
				showBanner();
			} else if (msg.what == benworld.ON_EXIT) {
				// Only releases the banner; the game and the activity are left running.
				dispose();
			} else if (msg.what == benworld.ON_CLICK_RATE) {
				rateGame();
			} else if (msg.what == benworld.ON_CLICK_FACE) {
				shareFacebook();
			} else if (msg.what == benworld.ON_CLICK_MORE) {
				loadMoreGames();
			} else if (msg.what == benworld.ON_CLICK_BUY) {
				buyGame();
			} else if (msg.what == benworld.ON_CLICK_EXIT) {
				// Closes the activity at once, which in turn runs onDestroy.
				exitAds();
			} else if (msg.what == benworld.ON_HIDE_BANNER) {
				hideBanner();
			} else if (msg.what == benworld.SHOW_FULL_ADMOB_HOUSE) {
				loadFullAdmob();
			} else if (msg.what == benworld.SHOW_FULL_ADMOB) {
				// If no interstitial is ready, this starts a load and shows nothing. A later
				// SHOW_FULL_ADMOB can then show the loaded ad.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					loadFullAdmob();
				}
			}


        }
	};


	private void loadMoreGames() {
		// Opens a fixed store listing through whichever app handles ACTION_VIEW.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.weldatec.ya.hya"));
		startActivity(i);
	}

	private void shareFacebook() {
	}

	private void rateGame() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Builds a market URI from this app's own package name, so it points at the installed
		// app's listing.
		i.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
		startActivity(i);
	}

	private void buyGame() {
	}


	private void exitAds() {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}




	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().clearFlags(	WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);




		AdRequest adRequest = null;

		mainLayout = new RelativeLayout(this);
		game = new benworld(this);
		// initializeForView starts the game and returns its view without making it the content, so
		// the view can be placed in the layout.
		View gameView = initializeForView(game);

		mAdView = new AdView(this);
        mAdView.setAdUnitId(admobIdBanner);
        mAdView.setAdSize(AdSize.BANNER);
		adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


		mAdView.setBackgroundColor(Color.TRANSPARENT);
		// The banner loads now but stays gone until showBanner, so an ad can be ready when a
		// paused or end screen appears.
		mAdView.setVisibility(View.GONE);


		// The game view is added first, so the banner added next is drawn above it.
		mainLayout.addView(gameView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout.addView(mAdView, params);


		setContentView(mainLayout);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(admobIdFull);
        // First load, so an interstitial can be ready for the first SHOW_FULL_ADMOB.
        loadFullAdmob();

	}

	private void loadFullAdmob() {
		AdRequest adRequest= new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// The listener is replaced on each call; closing an ad starts the next load, while a
		// failed load is not retried until another call to this method.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadFullAdmob();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}
		});


	}

	private void hideBanner() {
		Gdx.app.log("SampleAndroid", "removing banner");

		if (mAdView != null) {
			// GONE removes the banner from layout but keeps the view and its loaded ad; showBanner
			// makes it visible again.
			mAdView.setVisibility(View.GONE);
		}
	}

	private void showBanner() {
		Gdx.app.log("SampleAndroid", "showing banner bottom");

		if (mAdView != null) {
			mAdView.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Both analytics hooks of IHandler accept their argument and do nothing.
	 */
	@Override
	public void sendEvent(String tag) {
	}

	@Override
	public void trackScreen(String screen) {
	}

	@Override
	public void sendMessage(int actionId) {
		// The code travels as the message's what field; the call returns at once, and handling
		// runs later on the Handler's thread.
		handler.sendEmptyMessage(actionId);
	}



	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so the banner pauses and resumes together with the activity.
		if (mAdView != null) mAdView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) mAdView.resume();
	}

	@Override
	protected void onDestroy() {
		// The posted ON_EXIT runs only after this method returns, so the banner is already destroyed
		// by then.
		sendMessage(benworld.ON_EXIT);
		super.onDestroy();

		if (mAdView != null) mAdView.destroy();


	}

    /**
     * Destroys the banner; reached through the Handler on ON_EXIT.
     */
    public void dispose() {
        if (mAdView != null) {
            mAdView.destroy();
            Gdx.app.log("AdsManager", "admob destroyed");
        }
    }

    /**
     * Builds and shows a three-button dialog: Cancel only dismisses it, Rate opens a store page
     * built from the package name, and Quit dismisses it and finishes the activity.
     */
    private void showQuitDialog(final Context context){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert.setTitle("Quit game?");
		alert.setMessage("If you enjoy using "+getResources().getString(R.string.app_name)+", please take a moment to rate it. Thanks for your support!");



		alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {


			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
			}
		});


		alert.setNeutralButton("Rate", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {



				final String appName = context.getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=Sample+Game+Studio"+appName));
				context.startActivity(i);
			}
		});

		alert.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				// Finishing leads to onDestroy, which posts ON_EXIT.
				finish();
			}
		});
		alert.create().show();


	}






}

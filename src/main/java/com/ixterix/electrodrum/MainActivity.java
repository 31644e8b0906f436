/*
 * Runs the drum app's launch screen. It sizes and animates its buttons from the screen width, and
 * links them to the drum screen, volume settings, store pages and a share sheet; back asks for
 * exit confirmation. At creation it starts the Unity, Facebook and AdMob ad SDKs and loads a
 * banner and interstitials. The static adShowPending flag opens a startup window in which the
 * first interstitial to become ready is shown once. The static showAd and showInterstitial let any
 * caller show an interstitial later, trying each network in a fixed order and optionally behind a
 * 1.5-second loading dialog.
 */
package com.ixterix.electrodrum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.ixterix.electrodrummixture.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class MainActivity extends Activity implements OnClickListener{ 
	Button startButton, shareButton, volumeButton, moreButton;
	ImageView pianoImage, planeImage,  speedCardImage, stick1Image, stick2Image;
	/**
	 * Assigned in onCreate; being static, it stays set after this instance is destroyed until
	 * another instance overwrites it.
	 */
	public static Activity activity;
	LinearLayout adContainer;
	/**
	 * Holds only the latest dialog from showLoadingDialog, so dismissLoadingDialog can close just
	 * that one.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Static so the static show methods can use it; it is null until createAdMobInterstitial runs
	 * in onCreate, so those methods need onCreate to have run first.
	 */
	private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	com.facebook.ads.AdView facebookBanner;
	public static com.facebook.ads.InterstitialAd facebookInterstitial;
	/**
	 * showAd fetches the placement again right before showing, so the value set in initUnityAds is
	 * only a starting value.
	 */
	private static PlacementContent unityPlacement;
	private int screenWidth;
	/**
	 * Static so the static ad callbacks can hide the loading overlay; they rely on initViews
	 * having set it.
	 */
	static LinearLayout loadingLayout;
	
	LinearLayout shareLayout;
	TextView shareText;
	
	/**
	 * Open while true. Every ready callback clears it before auto-showing an ad, and the
	 * 8.1-second timer, ad closings and Unity errors also clear it. It is never set back to true,
	 * so at most one ad is auto-shown per process.
	 */
	static Boolean adShowPending = true;
	
	/**
	 * Built when the instance is constructed, before onCreate passes it to
	 * UnityMonetization.initialize.
	 */
	final IUnityMonetizationListener unityListener = new MonetizationListener();
	
	/**
	 * Routes Unity monetization events into the startup window.
	 */
	private class MonetizationListener implements IUnityMonetizationListener {
		
		@Override
		public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
		}

		/**
		 * When a placement becomes ready during the startup window, it closes the window and calls
		 * showAd, which checks Unity before the other networks.
		 */
		@Override
		public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
			System.out.println("UNITY  onPlacementContentReady Initialized");
			if(adShowPending) {
				adShowPending = false;
				System.out.println("UNITY SHOW 0 ");
				System.out.println("UNITY SHOW 1 ");
				showAd(false, MainActivity.this);
				
		    }
		}
		
		@Override
		public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
			// On a Unity failure during the startup window, the window ends and showAd falls through
			// to the Facebook or AdMob interstitial if either is already loaded.
			loadingLayout.setVisibility(View.GONE);
			if(adShowPending) {
				adShowPending = false;
				showAd(false, MainActivity.this);
			}
		}
	}

	
	/**
	 * Must run after setContentView, since findViewById finds nothing before a layout is set;
	 * layoutViews then sizes the views found here.
	 */
	private void initViews() {
		planeImage = (ImageView) findViewById(R.id.plane);
		speedCardImage = (ImageView)findViewById(R.id.speed_card);
		pianoImage = (ImageView)findViewById(R.id.piano);
		startButton = (Button)findViewById(R.id.start);
		volumeButton = (Button)findViewById(R.id.volume_setting);
		loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
		shareButton = (Button)findViewById(R.id.share_btn);
		shareLayout = (LinearLayout)findViewById(R.id.share_linear);
		shareText = (TextView)findViewById(R.id.share_txt);
		moreButton = (Button)findViewById(R.id.moreNmore);
		stick1Image = (ImageView)findViewById(R.id.stick1);
		stick2Image = (ImageView) findViewById(R.id.stick2);
		
		layoutViews();
	}
	/**
	 * Sizes views in pixels against a 720-pixel reference width and starts their looping
	 * animations. For example, 50/720 on a 1080-pixel screen gives 1080*50/720 = 75 px.
	 * Multiplying before dividing keeps integer division from cutting the ratio to zero.
	 */
	@SuppressLint("WrongViewCast")
	private void layoutViews() {
	
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth  = metrics.widthPixels;
		

		// moreButton receives this same LayoutParams object, so it and pianoImage share one size
		// and left margin, and changing either affects both.
		android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pianoImage.getLayoutParams();
		layoutParams.width = layoutParams.height = screenWidth*50/720;
		layoutParams.leftMargin = screenWidth * 35/720;
		moreButton.setLayoutParams(layoutParams);
		moreButton.setOnClickListener(this);
		
		layoutParams = (LinearLayout.LayoutParams) speedCardImage.getLayoutParams();
		layoutParams.width = layoutParams.height = screenWidth*50/720;
		layoutParams.leftMargin = screenWidth * 35/720;
		
		android.widget.FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams)startButton.getLayoutParams();
		// The start button is 150/720 of the width, e.g. 150 px on a 720-pixel screen.
		layoutParams3.width = layoutParams3.height = screenWidth*150/720;
		
		android.widget.FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)volumeButton.getLayoutParams();
		layoutParams1.width = layoutParams1.height = screenWidth*70/720;
		// The top margin also follows the width, not the height, so the layout keeps its
		// proportions only horizontally.
		layoutParams1.topMargin = screenWidth*40/720;
		volumeButton.setOnClickListener(this);
		
		//share stuff 
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)shareLayout.getLayoutParams();
		// The share area uses scaleDp, which scales against 1280 instead of 720, e.g. on a
		// 720-pixel screen scaleDp(20) = 20*720/1280 = 11 px after truncation.
		params.bottomMargin = params.leftMargin  = scaleDp(20);
		params.width = scaleDp(120);
		shareLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Text size is given in raw pixels so it follows the same width ratio, e.g. scaleDp(23) on
		// a 720-pixel screen is 12 px.
		shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(23));
		LinearLayout.LayoutParams shareButtonParams = (LinearLayout.LayoutParams)shareButton.getLayoutParams();
		shareButtonParams.width = shareButtonParams.height = scaleDp(70);
		shareButtonParams.bottomMargin  = scaleDp(5);
		
		
		layoutParams = (LinearLayout.LayoutParams)planeImage.getLayoutParams();
		layoutParams.width = layoutParams.height = screenWidth*50/720;
		
		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) stick1Image.getLayoutParams();
		// stick2Image is given stick1Image's LayoutParams object, so both sticks share one square
		// size of 130/1280 of the width.
		layoutParams2.width = layoutParams2.height = screenWidth*130/1280;
		stick2Image.setLayoutParams(layoutParams2);
		
		// Rotates about the view's center; REVERSE with INFINITE repeats makes the stick turn a
		// full circle and back, 1.2 seconds each way.
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f );
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1200);

		// The opposite direction, so the second stick and the share button turn against the first
		// stick.
		RotateAnimation animation2 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f );
		animation2.setRepeatMode(Animation.REVERSE);
		animation2.setRepeatCount(Animation.INFINITE);
		animation2.setDuration(1200);
	
		
		
		pianoImage.setOnClickListener(this);
		planeImage.setOnClickListener(this);
		speedCardImage.setOnClickListener(this);
		
		// One ScaleAnimation instance starts on three views, so they pulse between 95% and 100% in
		// step, 500 ms each way.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f,1.0f,.95f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		scaleAnimation.setDuration(500);
		
	
		speedCardImage.startAnimation(scaleAnimation); 
		pianoImage.startAnimation(scaleAnimation);
		planeImage.startAnimation(scaleAnimation);
		
		startButton.setOnClickListener(this);
		stick1Image.startAnimation(animation);
		stick2Image.startAnimation(animation2);
		
		shareButton.startAnimation(animation2);
		
		// Casts on the assumption that the view with id loading sits in a LinearLayout.
		LinearLayout.LayoutParams loadingParams = (LinearLayout.LayoutParams) findViewById(R.id.loading).getLayoutParams();
		loadingParams.topMargin =  screenWidth*10/1280;
		
	}
	/**
	 * The fallback banner used when the main Facebook banner errors; it needs setupFacebookAds to
	 * have assigned adContainer.
	 */
	private void addAdMobBanner() {
		com.google.android.gms.ads.AdView adview=new com.google.android.gms.ads.AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getResources().getString(R.string.admob_banner));
		adview.setAdListener(new com.google.android.gms.ads.AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode) {
			    super.onAdFailedToLoad(errorCode);
			}
		});
		
		// Builds the request with a registered test device, so that device receives test ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").
		build();
		
		adview.loadAd(adRequest);
		adContainer.addView(adview);
	}
	
	/**
	 * Builds the same banner as addAdMobBanner but adds it to the given layout; the exit dialog
	 * uses it as its fallback.
	 */
	private void addAdMobBannerTo(LinearLayout adLayout) {
		com.google.android.gms.ads.AdView adview=new com.google.android.gms.ads.AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getResources().getString(R.string.admob_banner));
		adview.setAdListener(new com.google.android.gms.ads.AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode) {
			    super.onAdFailedToLoad(errorCode);
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").
		build();
		
		adview.loadAd(adRequest);
		adLayout.addView(adview);
	}
	
	/**
	 * Each call starts a load and installs a new listener. Because onAdClosed calls back here,
	 * every close starts loading the next ad.
	 */
	private void loadAdMobInterstitial() {
	    AdRequest ar = new AdRequest.Builder().addTestDevice("6BEEC28B9390FAFE489624EEEFE2672E").build();
	    adMobInterstitial.loadAd(ar);
	    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
	    	@Override
	    	public void onAdClosed() {
	    		super.onAdClosed();
	    		// Reloads first so the show methods find a loaded ad next time, then ends the
	    		// startup window and hides its overlay.
	    		loadAdMobInterstitial();
	    		loadingLayout.setVisibility(View.GONE);
                adShowPending = false;
	    	}
	    	
	    	@Override
	    	public void onAdFailedToLoad(int errorCode) {
	    	    super.onAdFailedToLoad(errorCode);
	    	}
	    	
	    	@Override
	    	public void onAdLoaded() {
	    	    super.onAdLoaded();
	    	    // Auto-shows only inside the startup window; clearing the flag first stops the
	    	    // other networks' callbacks from showing a second ad.
	    	    if (adShowPending) {
	    	    	adShowPending = false;
                    adMobInterstitial.show();
                }
	    	}
	    });
	}
	/**
	 * Must run before any showAd or showInterstitial call, since both call methods on
	 * adMobInterstitial.
	 */
	private void createAdMobInterstitial() {
	    // Create an AdMob interstitial
	    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
	    adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));
	    // Load interstitial AdMob
	    loadAdMobInterstitial();
	}
	
	/**
	 * Puts a Facebook banner into the main ad container and creates the Facebook interstitial
	 * without loading it; loadFacebookInterstitial must follow, as it does in onCreate.
	 */
	private void setupFacebookAds(){
		adContainer = (LinearLayout)findViewById(R.id.adViewFacebook);
		facebookBanner=new com.facebook.ads.AdView(this,getResources().getString(R.string.fbBanner),com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adContainer.addView(facebookBanner);
		AdSettings.addTestDevice("84d8b55e-8095-4b4d-b35c-3b37ffe510fc");
		
		facebookInterstitial=new com.facebook.ads.InterstitialAd(this,getResources().getString( R.string.fbInterstitial));
		// Banner listener; falls back to an AdMob banner on error
		com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
		    @Override
		    public void onError(Ad ad, com.facebook.ads.AdError error) {
		    	// On a banner error, an AdMob banner is added to the same container below the
		    	// Facebook one.
		    	addAdMobBanner();
		    }

		    @Override
		    public void onAdLoaded(Ad ad) {
		    }

		    @Override
		    public void onAdClicked(Ad ad) {
		    }

		    @Override
		    public void onLoggingImpression(Ad ad) {
		        // Ad impression logged callback
		    }
		};
		AdView.AdViewLoadConfig loadAdConfig = facebookBanner.buildLoadAdConfig().withAdListener(adListener).build();
		facebookBanner.loadAd(loadAdConfig);
		
	}
	
	
	/**
	 * Starts Unity with test mode off (the last argument) and with unityListener, which drives the
	 * startup auto-show.
	 */
	private void initUnityAds() {
		UnityMonetization.initialize(this, getResources().getString(R.string.unity_gameid), unityListener, false);
		unityPlacement = UnityMonetization.getPlacementContent(getResources().getString(R.string.InterstitialUnity));
	}
	
	/**
	 * Tries a ready Unity placement first, then a loaded Facebook interstitial, then a loaded
	 * AdMob one. If none is ready, nothing is shown or reloaded. The loading-dialog option affects
	 * only the AdMob branch.
	 */
	public static void showAd(boolean showLoadingDialog, Activity caller){
		if(UnityMonetization.isReady(caller.getResources().getString(R.string.InterstitialUnity))) { // check if ready
			unityPlacement = UnityMonetization.getPlacementContent(caller.getResources().getString(R.string.InterstitialUnity));
			((ShowAdPlacementContent)unityPlacement).show(caller, new ShowAdListenerAdapter() {
	            @Override
	            public void onAdStarted(String placementId) {
	                super.onAdStarted(placementId);
	                System.out.println("UNITY SHOW 3 ");
	            }

	            @Override
	            public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
	                super.onAdFinished(placementId, finishState);
	                
	                System.out.println("UNITY SHOW 2 "+finishState);
	                loadingLayout.setVisibility(View.GONE);
	    			adShowPending = false;	    			
	            }
	        });
		}else if (facebookInterstitial.isAdLoaded()) {
		    facebookInterstitial.show();
		}else if(adMobInterstitial.isLoaded()){
			// The dialog stays up 1500 ms before the ad shows. Handler() binds to the calling
			// thread's Looper, so this must run on a thread that has one, such as the main thread.
			if(showLoadingDialog){
				showLoadingDialog(caller);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hideLoadingDialog();
						adMobInterstitial.show();
					}
				}, 1500);
			}
			else{
				adMobInterstitial.show();
			}
		}
	}
	
	/**
	 * A package-visible entry point that lets other classes in the package close the loading
	 * dialog.
	 */
	static void hideLoadingDialog() {
	    dismissLoadingDialog();
	}
	/**
	 * Does nothing when no dialog exists or it has already closed, so onDestroy can call it
	 * unconditionally.
	 */
	private static void dismissLoadingDialog() {
	    if (progressDialog != null && progressDialog.isShowing()) {
	    	progressDialog.dismiss();
	    }
	}
	/**
	 * Scales a value against a 1280-pixel reference width, e.g. scaleDp(70) on a 1080-pixel screen
	 * is 70*1080/1280 = 59 after truncation.
	 */
	private int scaleDp(int dp){
		return dp*screenWidth/1280;
	}
	
	/**
	 * Installs a new listener on each call. After a dismissal it reloads itself, keeping an ad
	 * ready for the show methods; the empty onError means a failed load is not retried here.
	 */
	public static void loadFacebookInterstitial(){
		// Create listeners for the Interstitial Ad
		com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
		    @Override
		    public void onError(Ad ad, com.facebook.ads.AdError error) {
		        
		    }

		    @Override
		    public void onAdLoaded(Ad ad) {
		    	// Like AdMob's, shown on load only while the startup window is open.
		    	if (adShowPending) {
		    		adShowPending = false;
		    		facebookInterstitial.show();
		    	}
		    }

		    @Override
		    public void onAdClicked(Ad ad) {
		    	
		    }

		    @Override
		    public void onInterstitialDisplayed(Ad ad) {
		    	
		    }

		    @Override
		    public void onInterstitialDismissed(Ad ad) {
		    	loadFacebookInterstitial();
		    	loadingLayout.setVisibility(View.GONE);
	 			adShowPending = false;
		    }

			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
		};
		InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
		facebookInterstitial.loadAd(loadAdConfig);
	}
	
	/**
	 * ProgressDialog.show already displays the dialog; the isShowing check shows it again only if
	 * that did not happen.
	 */
	private static void showLoadingDialog(Activity caller) {
		progressDialog = ProgressDialog.show(caller, "", "Loading.. Please wait...", true);
	    if (!progressDialog.isShowing()) {
	        progressDialog.show();
	    }
	    
	}
	
	/**
	 * Tries Facebook first: a loaded, valid Facebook ad is shown. If it is invalidated, AdMob and
	 * then Unity are tried, and Facebook reloads either way. Without a loaded Facebook ad, AdMob
	 * comes first and then Unity; when nothing is ready, nothing shows.
	 */
	public static void showInterstitial(boolean showLoadingDialog, Activity caller){
		if(facebookInterstitial!=null && facebookInterstitial.isAdLoaded()){
			if(facebookInterstitial.isAdInvalidated()){
				if(adMobInterstitial.isLoaded()){
					if(showLoadingDialog){
						showLoadingDialog(caller);
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								hideLoadingDialog();
								adMobInterstitial.show();
							}
						}, 1500);
					}
					else{
						adMobInterstitial.show();
					}
				}
				else if(UnityMonetization.isReady(caller.getResources().getString(R.string.InterstitialUnity))) { // check if ready
					// showAd checks Unity again, so this shows the Unity ad, and the
					// loading-dialog flag has no effect on this branch.
					showAd(showLoadingDialog,caller);
				}
				loadFacebookInterstitial();
			}
			else{
				facebookInterstitial.show();
			}
		}
		else{
			if(adMobInterstitial.isLoaded()){
				if(showLoadingDialog){
					showLoadingDialog(caller);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							hideLoadingDialog();
							adMobInterstitial.show();
						}
					}, 1500);
				}
				else{
					adMobInterstitial.show();
				}
			}
			else if(UnityMonetization.isReady(caller.getResources().getString(R.string.InterstitialUnity))) { // check if ready
				showAd(showLoadingDialog,caller);
			}
		}
	}
	
	/**
	 * Builds a full-screen confirmation dialog from the out_of_chips layout. It has its own
	 * Facebook banner, which falls back to AdMob on error. All sizes use scaleDp, so the dialog
	 * scales with the screen width.
	 */
	public void showExitDialog(){
		final Dialog dialog = new Dialog(MainActivity.this,R.style.Theme_AppCompat_DayNight_NoActionBar);
		//setting custom layout to dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.out_of_chips);
		// Back and outside taps don't close it; only its buttons do.
		dialog.setCancelable(false);
		LinearLayout mainFrame = (LinearLayout) dialog.findViewById(R.id.main_frame);
		TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
		ImageView underLine = (ImageView)dialog.findViewById(R.id.title_underline);
		TextView messageText = (TextView) dialog.findViewById(R.id.message_text);
		Button button1 = (Button) dialog.findViewById(R.id.button);
		Button button2 = (Button)dialog.findViewById(R.id.button1);
		Button closeBtn = (Button)dialog.findViewById(R.id.close_btn);
	
		final LinearLayout adLayout =  (LinearLayout)dialog.findViewById(R.id.adViewFacebook);
		final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,getResources().getString(R.string.fbBanner),com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adLayout.addView(adView);
		// A new banner is made on each call, so destroying it on dismiss releases that dialog's ad
		// view each time.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				adView.destroy();
			}
		});
		
		com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
		    @Override
		    public void onError(Ad ad, com.facebook.ads.AdError error) {
		    	addAdMobBannerTo(adLayout);
		    }

		    @Override
		    public void onAdLoaded(Ad ad) {
		    }

		    @Override
		    public void onAdClicked(Ad ad) {
		    }

		    @Override
		    public void onLoggingImpression(Ad ad) {
		    	
		    }
		};
		AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
		adView.loadAd(loadAdConfig);
		
		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
		frameLayoutParams.width =  scaleDp(550);
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams)underLine.getLayoutParams();
		params4.height = scaleDp(5);
		params4.topMargin = scaleDp(5);
		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams)adLayout.getLayoutParams();
		params5.topMargin = scaleDp(35);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)messageText.getLayoutParams();
		params.height =  scaleDp(260);
		params.topMargin =  scaleDp(10);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)button1.getLayoutParams();
		params1.height =  scaleDp(60);
		params1.width = scaleDp(140);
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)button2.getLayoutParams();
		params2.height = scaleDp(60);
		params2.width = scaleDp(140);
		params2.leftMargin = scaleDp(50);
		
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)dialog.findViewById(R.id.btn_layout).getLayoutParams();
		params3.topMargin = scaleDp(15);
		
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)closeBtn.getLayoutParams();
		closeParams.height = closeParams.width = scaleDp(58);
		closeParams.topMargin =  scaleDp(10);
		closeParams.rightMargin =  scaleDp(10);
		
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(32));
		button2.setVisibility(View.VISIBLE);
		button2.setText("Rate Us");
		button1.setText("Yes");
		titleText.setText("Confirmation !");
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(28));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(28));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(20));
	
		messageText.setText("Are you sure?\n want to leave amazing Electro Drum.");
		// "Yes" closes the dialog and exits the app
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs only while the activity is not already finishing; System.exit then ends the
				// whole process, including other activities and the ad SDKs.
				if(!MainActivity.this.isFinishing())
				{
					dialog.dismiss();
					MainActivity.this.finish();
					System.exit(0);
					
				}
			}
		});
		
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing())
				    dialog.dismiss();
			}
		});
		
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store app through the market: scheme first, and falls back to the web
				// listing when no activity handles that scheme.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(""+ 
									"market://details?id="+"com.example.electrodrummixture")));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("" + "https://play.google.com/store/apps/details?id="+"com.example.electrodrummixture")));
				}
				
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Back never leaves directly; it always opens the exit dialog, where Yes finishes and exits.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}


	/**
	 * Routes clicks by view identity. Each view registered in layoutViews has one branch, and
	 * shareLayout and shareButton share one.
	 */
	@Override
	public void onClick(View v) {
		// Each store link tries the market: URI first and the web URL only when no activity can
		// handle it.
		if(v==planeImage){
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(""+ 
								"market://details?id=com.example.tabla")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("" + "https://play.google.com/store/apps/details?id=com.example.tabla")));
			}
		}
		
		else if(v==pianoImage){
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(""+ 
								"market://details?id=com.example.piano")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("" + "https://play.google.com/store/apps/details?id=com.example.piano")));
			}
		}
		else if(v==speedCardImage){
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(""+ 
								"market://details?id=com.example.speedcard")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("" + "https://play.google.com/store/apps/details?id=com.example.speedcard")));
			}
		}
		
		else if(v==startButton){
			startActivity(new Intent(getApplicationContext(), DrumScreen.class));
		}
		
		else if(v==volumeButton){
			startActivity(new Intent(getApplicationContext(), SetVolume.class));
		}
		
		else if(v==moreButton){
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(""+ 
								"market://search?q=pub:"+"Example+Studio")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("" + 
								"https://play.google.com/store/apps/developer?id="+"Example+Studio")));
			}
		}
		
		else if(v==shareLayout || v==shareButton){
			// ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT,"Check Out World Best Electro Drum app at: https://play.google.com/store/apps/details?id=com.example.electrodrummixture");
			sharingIntent.setType("text/plain");
			startActivity(sharingIntent);
		}
		
	}

	/**
	 * Order matters here: window features come before setContentView. Views come before ad setup,
	 * because ad callbacks hide loadingLayout. The interstitial objects must exist before any show
	 * call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		 //fix for Home  button press and app launch again
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
            }
        }
    	
		super.onCreate(savedInstanceState);
		//fix for Home  button press and app launch again
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
				finish();
				return;
        }
		
        // Starts crash reporting before the rest of setup, so failures later in onCreate can be
        // captured.
        Fabric.with(this, new Crashlytics());
        
		// requestWindowFeature must come before setContentView or Android throws; FLAG_FULLSCREEN
		// hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// The SDKs are initialized before any ad is built or loaded below.
		AudienceNetworkAds.initialize(this);
		MobileAds.initialize(this, getResources().getString(R.string.admob_appid));
		initViews();
		
		activity = MainActivity.this;
		initUnityAds();
		
		setupFacebookAds();
		loadFacebookInterstitial();
		createAdMobInterstitial();
		// Ends the startup window 8.1 s after creation whether or not an ad has shown. It stops
		// the stick rotations, hides the overlay and clears adShowPending, so ads that load later
		// wait for the show methods.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (stick1Image.getAnimation() != null)
					stick1Image.clearAnimation();
				if (stick2Image.getAnimation() != null)
					stick2Image.clearAnimation();
				loadingLayout.setVisibility(View.GONE);
				adShowPending = false;
			}
		}, 8100);
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog so none stays attached to the destroyed window. Only the main
		// banner is destroyed here; the interstitials live on in static fields.
		dismissLoadingDialog();
		if (facebookBanner != null)
			facebookBanner.destroy();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
			super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}

/*
 * Hosts one screen that sets up several ad SDKs and rotates among them for full-screen ads, with
 * an AdMob banner and a Facebook banner that act as each other's fallback. onCreate stores the
 * activity, then calls Init_ADS, which sets the application context and creates the interstitial
 * clients, and only after that Init_Banners, because both banner methods read appCon and
 * appActivity. All state is held in static fields, so the static helpers work from any caller once
 * onCreate has run. show_next_Int walks a named rotation kept in nextIntAd, while
 * interstitial_showing stops a second ad from opening. Small text files in the app's private
 * storage are handled by write and read.
 */
package com.telrilix.locket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ad_cfama extends Activity{

	 /**
	  * Facebook banner; each prikazi_FB_BAnner call replaces it, and the two banners' listeners
	  * hide or show it against mAdView.
	  */
	 public static AdView FB_adView;

	 /**
	  * Application context set by Init_ADS; banner creation, resource lookups and the file helpers
	  * all depend on it, so Init_ADS must run first.
	  */
	 public static Context appCon;

	 public static StartAppAd startAppAd;
	 /**
	  * Most recent native ad from nativeAdListener; it keeps its old value when a later load
	  * returns an empty list.
	  */
	 public static NativeAdDetails nativeAd;
	 public static StartAppNativeAd startAppNativeAd;



	 /**
	  * Name of the network show_next_Int tries next; an empty value is treated as "facebook".
	  */
	 public static String nextIntAd = "";

	 public static InterstitialAd Interstitial_HeyZap;

	 /**
	  * Set in onCreate before Init_ADS, since the Facebook, Chartboost, StartApp and Heyzap setup
	  * and the banner container lookup all use it.
	  */
	 public static Activity appActivity;

	 private static boolean counter_playing = false;
	 private static AlertDialog int_warning;
	  public static com.google.android.gms.ads.AdView mAdView;

	 //##########     Chartboost START     #######//
	 public static boolean CB_interstitial_showing, interstitial_ready,interstitial_AdMob_ready;
	 public static com.facebook.ads.InterstitialAd fb_int;



	/**
	 * Every callback here acts only for the "Start" location, which is the location cached in
	 * Init_ADS and shown by show_next_Int.
	 */
	public static ChartboostDelegate delegate = new ChartboostDelegate(){
			/**
			 * Called when an interstitial fails to load.
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
				if (location.equals("Start")){
					Log.e("Chartboost","Chartboost -> FailedToLoad");
					}
			}

			/**
			 * Called after interstitial has been loaded from the Chartboost API
			 * servers and cached locally.
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
		    public void didCacheInterstitial(String location) {
				if (location.equals("Start")){
					// Raising the shared flag lets show_next_Int proceed, though
					// check_any_interstitial recomputes it on each pass.
					interstitial_ready = true;
					Log.e("Chartboost","Chartboost ->"+" interstitial_ready");
					}
			}

			/**
			 * Called after an interstitial has been displayed on the screen.
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didDisplayInterstitial(String location) {
				if (location.equals("Start")){CB_interstitial_showing = true;}
			}
			    
			/**
			 * Called after a user has clicked an interstitial.
			 * @param location The location for the Chartboost impression type.
			 */
			    @Override
			public void didClickInterstitial(String location) {
				if (location.equals("Start")){
					// A click clears both flags, so the rotation can show another ad without
					// waiting for a close callback.
					interstitial_showing = false;
					CB_interstitial_showing = false;
					}
			}

			/**
			 * Called after an interstitial has been closed.
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didCloseInterstitial(String location) {
				super.didCloseInterstitial(location);
				if (location.equals("Start")){
					interstitial_showing = false;
					CB_interstitial_showing = false;
					Log.e("Chartboost","Chartboost ->"+" interstitial Closed");
				}
			}
		};
		
    //##########     Chartboost END     #######//

		private AdEventListener nativeAdListener = new AdEventListener() {

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}

			@Override
			public void onReceiveAd(Ad ad) {
				ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
				// Only the first native ad is kept; with an empty list, the previous nativeAd, if
				// any, still gets an impression sent.
				if (nativeAdsList.size() > 0) {
					nativeAd = nativeAdsList.get(0);
				}
				if (nativeAd != null) {
					nativeAd.sendImpression(ad_cfama.this);
				}
			}
		};
		 
		
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The main layout must be set before Init_Banners looks up R.id.ads, and appActivity
			// must be assigned before Init_ADS and Init_Banners read it.
			setContentView(R.layout.main);
			appActivity = this;
			Init_ADS(this);
			Init_Banners();
			startAppNativeAd = new StartAppNativeAd(this);
			startAppNativeAd.loadAd(nativeAdListener);
		}

		 public static com.google.android.gms.ads.InterstitialAd adMob_int;
		 public static boolean interstitial_showing = false;

		 /**
		  * Shows at most one interstitial, trying networks in the order chartboost, facebook,
		  * admob, mobilecore, startapp and then facebook again. A non-empty loc overrides the
		  * stored choice. (loc + "") turns null into "null", which matches no branch and restarts
		  * the chain at facebook. Each branch first advances nextIntAd, then either shows its ad
		  * or, when no ad is ready, requests one and recurses with an empty loc to try the next
		  * network.
		  */
		 public static void show_next_Int(final String loc) {
				Log.e("nextIntAd_ulaz:", nextIntAd);
				if (!(loc + "").equals("")) {
					nextIntAd = loc;
				}
				if ((nextIntAd + "").equalsIgnoreCase(""))
					nextIntAd = "facebook";

				// Nothing is shown while an ad is open, or when check_any_interstitial finds no
				// network ready; nextIntAd then keeps the value set above for the next call.
				if (interstitial_showing == false) {
					check_any_interstitial();
					if (interstitial_ready == true) {
						
						Log.e("nextIntAd:", nextIntAd);
						if (nextIntAd.equalsIgnoreCase("chartboost")) {
							nextIntAd = "facebook";
							if (Chartboost
									.hasInterstitial("Start")) {
								Log.e("Chartboost", "interstitial_showing");
								interstitial_showing = true;
								Chartboost
										.showInterstitial("Start");

							} else {
								// Example: loc "chartboost" with no cached ad sets nextIntAd to
								// "facebook" and recurses; if Facebook is not loaded either, it
								// posts a reload and moves on to admob.
								show_next_Int("");//if fail show next advertisement(chain)
							}
						} else if (nextIntAd.equalsIgnoreCase("facebook")) {

							nextIntAd = "admob";
							if (fb_int.isAdLoaded()) {
								Log.e("facebook", "interstitial_showing");
								interstitial_showing = true;
								// Facebook show and reload calls are posted to the main looper, so
								// they run on the UI thread whatever thread called this method.
								final Handler mainHandler = new Handler(Looper
										.getMainLooper());
								mainHandler.post(new Runnable() {

									public void run() {
										Log.d("UI thread",
												"I am the UI thread");
										fb_int.show();
									}
								});

							} else {
								final Handler mainHandler = new Handler(Looper
										.getMainLooper());
								mainHandler.post(new Runnable() {

									public void run() {
										fb_int.loadAd();
									}
								});

								show_next_Int("");//if fail show next advertisement(chain)
							}
						} else if (nextIntAd.equalsIgnoreCase("admob")) {
							nextIntAd = "mobilecore";
							// Relies on the flag kept by the AdMob listener in Init_ADS rather
							// than querying the ad object.
							if (interstitial_AdMob_ready) {
								Log.e("admob", "interstitial_showing");
								interstitial_showing = true;
								final Handler mainHandler = new Handler(Looper
										.getMainLooper());
								mainHandler.post(new Runnable() {

									public void run() {
										adMob_int.show();
									}
								});
							} else {
								adMob_int.loadAd(new AdRequest.Builder().build());
								show_next_Int("");//if fail show next advertisement(chain)
							}
						} else if (nextIntAd.equalsIgnoreCase("mobilecore")) {

							// Heyzap serves the "mobilecore" step. Unlike the other steps, it does
							// not recurse when nothing is available, so any chain of failed steps
							// ends here after a fetch.
							nextIntAd = "startapp";
							if (com.heyzap.sdk.ads.InterstitialAd
									.isAvailable()) {
								com.heyzap.sdk.ads.InterstitialAd
										.display(appActivity);
								interstitial_showing = true;
								} else
							{
								com.heyzap.sdk.ads.InterstitialAd
										.fetch();
							}
						}

						else if (nextIntAd.equalsIgnoreCase("startapp")) {

							// After "startapp" the stored name becomes "inhouse", which no branch
							// matches, so the next pass falls to the final else and restarts at
							// facebook.
							nextIntAd = "inhouse";
							if (startAppAd.isReady()) {
								Log.e("startapp", "interstitial_showing");
								interstitial_showing = true;
								final Handler mainHandler = new Handler(Looper
										.getMainLooper());
								mainHandler.post(new Runnable() {

									public void run() {
										Log.d("startapp UI thread",
												"I am the UI thread");
										startAppAd.showAd(new AdDisplayListener() {

											@Override
											public void adHidden(Ad ad) {
												interstitial_showing = false;

											}

											@Override
											public void adClicked(Ad ad) {
												
											}

											@Override
											public void adDisplayed(Ad ad) {
												
											}

											@Override
											public void adNotDisplayed(Ad ad) {
												
											}
											
											
										});
									}
								});
								// A fresh StartApp load is requested right after the show is
								// posted, so the next pass through startapp can find an ad ready.
								startAppAd.loadAd();
							} else {
								startAppAd.loadAd();
								show_next_Int("");//if fail show next advertisement(chain)
							}
						}

						else {

							show_next_Int("facebook");//if no condition matched at all
						}
					}
					

				}
			}

		 private void interstitial_warning() {
		 }
		 
		 /**
		  * First clears interstitial_ready, so readiness left over from earlier callbacks does not
		  * carry over, then sets it to true if any of the five networks reports an ad ready.
		  */
		 public static void check_any_interstitial() {

				interstitial_ready = false;

				if (Chartboost.hasInterstitial("Start")) {
					interstitial_ready = true;
				}
				if (interstitial_AdMob_ready) {
					interstitial_ready = true;
				}

				 
					if (fb_int.isAdLoaded()) {
						interstitial_ready = true;
					}
			
				if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
					interstitial_ready = true;
				}
				if (startAppAd.isReady()) {
					interstitial_ready = true;
				}

			}
		 
		/**
		 * Builds the AdMob smart banner and adds it to the R.id.ads container, then adds the
		 * Facebook banner through prikazi_FB_BAnner. The AdMob banner sends no request here; its
		 * first load comes from the Facebook banner's error callback.
		 */
		public static void Init_Banners() {
			
			// Any earlier AdMob banner is destroyed and released before a new one takes the field.
			if (mAdView != null) {
				mAdView.destroy();
				mAdView = null;
			}
			mAdView = new com.google.android.gms.ads.AdView(appCon);
			mAdView.setAdUnitId(appCon.getResources().getString(R.string.IDBANNER));
			mAdView.setAdSize(AdSize.SMART_BANNER);
		    
			mAdView.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				  super.onAdLoaded();
				  mAdView.setVisibility(android.view.View.VISIBLE);
				  if (FB_adView!=null)
				  	FB_adView.setVisibility(android.view.View.GONE);
				  }
		
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
				super.onAdFailedToLoad(errorCode);
				// On AdMob failure the banner is hidden and a Facebook reload is scheduled 30
				// seconds later, so the two networks alternate instead of retrying at once.
				mAdView.setVisibility(android.view.View.GONE);
				osvezi_FbBanner();
			}
		
			
			@Override
			public void onAdLeftApplication() {
				
				// Code to be executed when user has left the app.
				}
			});
			LinearLayout layout = appActivity.findViewById(R.id.ads);
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.MATCH_PARENT,
			        LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, adParams);
			
			prikazi_FB_BAnner();
			
			}
			
		
		
		 /**
		  * Recreates the Facebook banner in the same container and starts its load. Its height is
		  * 90 on tablets and 50 otherwise, chosen by the is_tablet boolean resource.
		  */
		 static public void prikazi_FB_BAnner()
		 {
			 if (FB_adView!=null){
				 FB_adView.destroy();
				 FB_adView=null;  
			 }
			
		 
			 LinearLayout adViewContainer = appActivity.findViewById(R.id.ads);
			    RelativeLayout.LayoutParams relativeLayoutParams =new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT);

			    
			     boolean isTablet =  appCon.getResources().getBoolean(R.bool.is_tablet);
			    
			     com.facebook.ads.AdSize ad_size = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
			     if (isTablet)ad_size = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
			     
			     
			 FB_adView = new AdView(appCon, appCon.getResources().getString(R.string.BANNER_FB), ad_size);
			 adViewContainer.addView(FB_adView,relativeLayoutParams);
			 FB_adView.setAdListener(new com.facebook.ads.AdListener() {
				// Code to be executed when an ad request fails.
					@Override
					public void onError(com.facebook.ads.Ad ad, AdError error) {
						// A Facebook error hides the AdMob banner and requests a new AdMob ad. The
						// AdMob listener then shows that banner, or on failure schedules the
						// Facebook retry.
						mAdView.setVisibility(android.view.View.GONE);
						mAdView.loadAd(new AdRequest.Builder().build());
						
					}
					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						Log.e("prikazi_FB_BAnner", "onError");
						FB_adView.setVisibility(android.view.View.VISIBLE);
						mAdView.setVisibility(android.view.View.GONE);
						
					}
					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
					}
					
					
			 });
			 FB_adView.loadAd();

		}
			
			
		 /**
		  * Schedules one Facebook banner reload after 1000*30 = 30000 ms. A Handler built without
		  * a looper binds to the calling thread's Looper, so the caller's thread must have one.
		  */
		 public static void osvezi_FbBanner()
			{
				Handler refreshHandler = new Handler();

				refreshHandler.postDelayed(new Runnable() {

					public void run() {

						Log.e("facebook banner", "60 sec refresh");
						FB_adView.loadAd();
						
					}

				}, 1000*30); 
				
			}
		
		/**
		 * Creates each interstitial client, registers its callbacks and starts its load. It reads
		 * appActivity, so onCreate assigns that first, and it must finish before Init_Banners uses
		 * appCon.
		 */
		public static void Init_ADS(Context c) {

			appCon = c.getApplicationContext();

			counter_playing = false;
			
			FlurryAgent.init(appCon, appCon.getResources().getString(R.string.Analytics));
			
			// AdMob

					adMob_int = new com.google.android.gms.ads.InterstitialAd(appCon);
					adMob_int.setAdUnitId(appCon.getResources().getString(R.string.InterstitialNumber));
					adMob_int.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
							// Besides the AdMob-specific flag, the shared interstitial_ready is
							// raised so show_next_Int can proceed.
							interstitial_ready = true;
							interstitial_AdMob_ready = true;
							Log.e("admob", "AdMobInt_START ->" + " interstitial_ready");
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							interstitial_AdMob_ready = false;
							Log.e("admob", "AdMobInt_START ->" + " FailedToLoad"
									+ errorCode);
						}

						@Override
						public void onAdClosed() {
							// Closing frees the rotation for another ad and immediately requests a
							// replacement AdMob interstitial.
							interstitial_showing = false;
							interstitial_AdMob_ready = false;
							Log.e("admob", "AdMobInt_START -> Closed");
							adMob_int.loadAd(new AdRequest.Builder()
									.build());
						}

						@Override
						public void onAdLeftApplication() {
							Log.e("admob", "AdMobInt_START -> Clicked");
						}
					});
					adMob_int.loadAd(new AdRequest.Builder().build());

				
					// Facebook
					fb_int = new com.facebook.ads.InterstitialAd(
							appActivity,
							appCon.getResources().getString(R.string.IDINTERSTITIAL_FB));
					fb_int.setAdListener(new InterstitialAdListener() {

						@Override
						public void onError(com.facebook.ads.Ad ad, AdError error) {

							Log.e("facebook", "-> interstitial AdError");

						}

						@Override
						public void onAdLoaded(com.facebook.ads.Ad ad) {

							interstitial_ready = true;
							Log.e("facebook", "-> interstitial_ready");

						}

						@Override
						public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
							// Only dismissal clears the showing flag for Facebook; the error
							// callback changes no flags.
							interstitial_showing = false;
							Log.e("facebook", "-> interstitial Dismissed");
						}

						@Override
						public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

						}

						@Override
						public void onAdClicked(com.facebook.ads.Ad ad) {

						}
					});
					fb_int.loadAd();
				
			
			
			//Chartboost

			
			
			Chartboost.startWithAppId(appActivity, 
					appCon.getResources().getString(R.string.appId), 
					appCon.getResources().getString(R.string.appSignature));
			Chartboost.setDelegate(delegate);

			Chartboost.onCreate(appActivity);
			Chartboost.onStart(appActivity);
			// Caches the "Start" location, the only one the delegate and show_next_Int use.
			Chartboost.cacheInterstitial("Start");
					
			//Chartboost end
			
			
			//StartApp setup
			StartAppSDK.init(appActivity, 
					appCon.getResources().getString(R.string.StartApp_DEVELOPER_ID),
					appCon.getResources().getString(R.string.StartApp_APP_ID), false);
			startAppAd = new StartAppAd(appActivity);
			//StartApp end
			
			
			
			
			HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID",
					appActivity);

			InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

				@Override
				public void onShow(String tag) {

				}

				@Override
				public void onClick(String tag) {

				}

				// Hiding clears the shared flag that the mobilecore branch set after display.
				@Override
				public void onHide(String tag) {// called when a full screen
												// ad from Heyzap
												// SDK is closed.

					interstitial_showing = false;

				}

				@Override
				public void onFailedToShow(String tag) {

				}

				@Override
				public void onAvailable(String tag) {

				}

				@Override
				public void onFailedToFetch(String tag) {

				}

				@Override
				public void onAudioStarted() {
				}

				@Override
				public void onAudioFinished() {

				}

			});
			
		}
		
		//Write/Read from intern memory start
		public static void write(String content, String fileName) {
	        // MODE_PRIVATE replaces any existing file of that name. getBytes uses the platform
	        // default charset, which read also uses to decode. Failures are only printed.
	        try (FileOutputStream fos = appCon.openFileOutput(fileName, Context.MODE_PRIVATE)) {
	            fos.write(content.getBytes());
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	    public static String read(String fileName) {
	        String content = "";
	        try (FileInputStream fis = appCon.openFileInput(fileName)) {
	            // The buffer is sized from available(). For an empty file the length is 0, read
	            // returns 0, the loop ends and "" is returned; a missing file also yields "".
	            byte[] input = new byte[fis.available()];
	            while (fis.read(input) > 0) {}
	            content += new String(input);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return content;
	    }
		//Write/Read from intern memory end
}

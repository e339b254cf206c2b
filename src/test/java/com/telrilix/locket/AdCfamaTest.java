/*
 * Drives the ad_cfama Activity under Robolectric against ad SDK classes whose loads answer on the
 * main looper and fill unless a test sets that class's noFill flag. Each test starts from reset
 * statics and cleared flags, builds the Activity, and idles the looper so every queued load
 * callback has run before it asserts. Tests then call ad_cfama's static members directly and idle
 * again to deliver display and close callbacks, checking the interstitial rotation, Chartboost's
 * location handling, banner fallback and the saved-text helpers.
 */
package com.telrilix.locket;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdCfamaTest {
	/**
	 * The Activity built in start; the native ad test reads its private listener field through it.
	 */
	private ad_cfama app;

	@Before
	public void start() throws Exception {
		// ad_cfama's statics live as long as its class, so without this reset a test would see the
		// flags and rotation position left by the test before it.
		freshStatics();
		// These are cleared before setup so every network's first load fills, even after a test
		// that set one of them.
		Chartboost.noFill = AdError.noFill = AdRequest.noFill = HeyzapAds.noFill = StartAppSDK.noFill = false;
		// The SDK loads only post their callbacks, so nothing has filled when setup returns.
		app = Robolectric.buildActivity(ad_cfama.class).setup().get();
		// Running the posted load callbacks here gives each test the ready state that the first
		// test checks.
		idle();
	}

	/**
	 * Gives ad_cfama's static fields the values that a new process starts with, read from a fresh copy; the
	 * delegate stays, since the copy's would set the copy's flags.
	 */
	private static void freshStatics() throws Exception {
		String name = ad_cfama.class.getName();
		// The loader defines every class whose name starts with ad_cfama's, which takes in its
		// nested classes, so their static initializers run again; true makes forName initialize
		// the copy.
		Class<?> copy = Class.forName(name, true, new ClassLoader(ad_cfama.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				// Other classes come from the parent, so fields in the copy have the same types as
				// those in the real class and their values can be assigned across.
				if (!n.startsWith(name)) {
					return super.loadClass(n, resolve);
				}
				// Bytes are read from the parent's resources under the binary name's path, for
				// example com/telrilix/locket/ad_cfama$1.class for an anonymous class.
				try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
					byte[] code = in.readAllBytes();
					return defineClass(n, code, 0, code.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(n, e);
				}
			}
		});
		// Only static fields are copied, since there is no instance of the copy to read instance
		// fields from.
		for (Field f : ad_cfama.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !f.getName().equals("delegate")) {
				Field initial = copy.getDeclaredField(f.getName());
				f.setAccessible(true);
				initial.setAccessible(true);
				f.set(null, initial.get(null));
			}
		}
	}

	/**
	 * Runs the tasks queued on the main looper, including any that those tasks post, which is how
	 * SDK callbacks reach ad_cfama.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** show_next_Int(loc) shows an ad and moves the rotation to after; its close frees the next show. */
	private static void showsThenCloses(String loc, String after) {
		// interstitial_showing is checked before idling because the display and close callbacks
		// are only posted; idling then delivers the close, which must clear the flag.
		ad_cfama.show_next_Int(loc);
		assertTrue(ad_cfama.interstitial_showing);
		assertEquals(after, ad_cfama.nextIntAd);
		idle();
		assertFalse(ad_cfama.interstitial_showing);
	}

	@Test
	public void startSetsUpEveryNetworkAndShowsTheFacebookBanner() {
		ViewGroup ads = app.findViewById(R.id.ads);
		assertSame(ad_cfama.mAdView, ads.getChildAt(0));
		assertSame(ad_cfama.FB_adView, ads.getChildAt(1));
		assertEquals(View.GONE, ad_cfama.mAdView.getVisibility());
		assertEquals(View.VISIBLE, ad_cfama.FB_adView.getVisibility());
		assertTrue(ad_cfama.fb_int.isAdLoaded());
		assertTrue(ad_cfama.interstitial_AdMob_ready);
		assertTrue(Chartboost.hasInterstitial("Start"));
		assertTrue(ad_cfama.interstitial_ready);
	}

	@Test
	public void nativeAdGetsItsImpressionAndAnEmptyReceiveKeepsIt() throws Exception {
		NativeAdDetails first = ad_cfama.nativeAd;
		assertSame(ad_cfama.startAppNativeAd.getNativeAds().get(0), first);
		assertEquals(1, first.impressions);
		// The listener is private, so it is reached by reflection and called with an emptied list,
		// a case the loader never produces because each successful load adds one ad.
		Field listener = ad_cfama.class.getDeclaredField("nativeAdListener");
		listener.setAccessible(true);
		ad_cfama.startAppNativeAd.getNativeAds().clear();
		((AdEventListener) listener.get(app)).onReceiveAd(ad_cfama.startAppNativeAd);
		assertSame(first, ad_cfama.nativeAd);
		assertEquals(2, first.impressions);
	}

	@Test
	public void rotationGoesFacebookAdmobMobilecoreStartappAndBackToFacebook() {
		// After start every network has filled; each show moves nextIntAd one step through
		// facebook, admob, mobilecore, startapp and inhouse.
		showsThenCloses("", "admob"); // facebook
		assertFalse(ad_cfama.fb_int.isAdLoaded());
		showsThenCloses("", "mobilecore"); // admob
		ad_cfama.show_next_Int(""); // Heyzap has none yet: it fetches, and the call ends
		assertFalse(ad_cfama.interstitial_showing);
		assertEquals("startapp", ad_cfama.nextIntAd);
		idle();
		assertTrue(InterstitialAd.isAvailable());
		showsThenCloses("mobilecore", "startapp");
		// Both ads are reloaded by hand, so the startapp step and the inhouse step, which shows
		// Facebook, each have an ad ready.
		ad_cfama.startAppAd.loadAd();
		ad_cfama.fb_int.loadAd();
		idle();
		showsThenCloses("", "inhouse"); // startapp
		showsThenCloses("", "admob"); // inhouse restarts at facebook
	}

	@Test
	public void chartboostShowsOnItsLocationAndItsCloseOrClickFreesTheNextShow() {
		// runOneTask runs only the first queued task, after which both flags are set; the close
		// stays queued so that clicks can be tested while the ad is showing.
		ad_cfama.show_next_Int("chartboost");
		assertEquals("facebook", ad_cfama.nextIntAd);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(ad_cfama.CB_interstitial_showing && ad_cfama.interstitial_showing);
		// Callbacks for a location other than Start leave both flags as they are.
		ad_cfama.delegate.didClickInterstitial("Other");
		ad_cfama.delegate.didCloseInterstitial("Other");
		assertTrue(ad_cfama.CB_interstitial_showing && ad_cfama.interstitial_showing);
		// A click on Start clears both flags before its close has arrived.
		ad_cfama.delegate.didClickInterstitial("Start");
		assertFalse(ad_cfama.CB_interstitial_showing || ad_cfama.interstitial_showing);
		// showInterstitial removed Start from the cache, so it is cached again before the second
		// show; the same idle also runs the close left over from the first show.
		Chartboost.cacheInterstitial("Start");
		idle();
		showsThenCloses("chartboost", "facebook");
		assertFalse(ad_cfama.CB_interstitial_showing);
	}

	@Test
	public void aNetworkWithNoAdIsAskedToLoadAndTheChainMovesOn() {
		// The Facebook interstitial is left unloaded, so the first show skips to AdMob and
		// nextIntAd becomes mobilecore; after the close, Facebook is expected to be loaded again
		// now that noFill is cleared.
		AdError.noFill = true;
		ad_cfama.fb_int.loadAd();
		idle();
		AdError.noFill = false;
		showsThenCloses("", "mobilecore");
		assertTrue(ad_cfama.fb_int.isAdLoaded());
	}

	@Test
	public void nothingShowsWhileOneShowsOrWhenNoNetworkIsReady() {
		// The second call comes while the first ad is still showing, because no idle has run, so
		// nextIntAd stays at admob.
		ad_cfama.show_next_Int("");
		ad_cfama.show_next_Int("");
		assertEquals("admob", ad_cfama.nextIntAd);
		// From here every network fails: idling delivers the first close, a new Activity's setup
		// leaves nothing ready, and the last call shows nothing and leaves nextIntAd unchanged.
		Chartboost.noFill = AdError.noFill = AdRequest.noFill = HeyzapAds.noFill = StartAppSDK.noFill = true;
		idle();
		Robolectric.buildActivity(ad_cfama.class).setup();
		idle();
		ad_cfama.show_next_Int("");
		assertFalse(ad_cfama.interstitial_ready || ad_cfama.interstitial_showing);
		assertEquals("admob", ad_cfama.nextIntAd);
	}

	@Test
	public void bannersFallBackToEachOtherAndARepeatedCallReplacesThem() {
		View oldFacebook = ad_cfama.FB_adView;
		// A second call replaces both banners: the old Facebook banner is hidden, and the new one
		// is visible and 50 px high.
		ad_cfama.Init_Banners();
		idle();
		assertEquals(View.GONE, oldFacebook.getVisibility());
		assertEquals(View.VISIBLE, ad_cfama.FB_adView.getVisibility());
		assertEquals(50, ad_cfama.FB_adView.getHeight());
		// A Facebook failure shows the AdMob banner and hides the Facebook one.
		AdError.noFill = true;
		ad_cfama.FB_adView.loadAd();
		idle();
		assertEquals(View.VISIBLE, ad_cfama.mAdView.getVisibility());
		assertEquals(View.GONE, ad_cfama.FB_adView.getVisibility());
		AdError.noFill = false;
		// Once AdMob fails as well, both banners are hidden; Facebook comes back only after 30
		// seconds of looper time, which is checked at 29 seconds and then at 30.
		AdRequest.noFill = true;
		ad_cfama.mAdView.loadAd(new AdRequest.Builder().build());
		idle();
		assertEquals(View.GONE, ad_cfama.mAdView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.GONE, ad_cfama.FB_adView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, ad_cfama.FB_adView.getVisibility());
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void facebookBannerIs90DpHighOnTablets() {
		// With the sw600dp qualifier the Facebook banner is 90 high, against 50 with the default
		// configuration.
		assertEquals(90, ad_cfama.FB_adView.getHeight());
	}

	@Test
	public void savedTextReadsBackOverwritesAndMissingOrEmptyFilesReadAsEmpty() throws Exception {
		ad_cfama.write("first note", "notes");
		assertEquals("first note", ad_cfama.read("notes"));
		ad_cfama.write("second", "notes");
		assertEquals("second", ad_cfama.read("notes"));
		// A name that was never written reads as an empty string rather than throwing.
		assertEquals("", ad_cfama.read("missing"));
		ad_cfama.write("", "empty");
		// Reading the empty file runs on another thread with a 9-second timeout, so a read that
		// never returns fails the test instead of hanging it.
		assertEquals("", Executors.newSingleThreadExecutor().submit(() -> ad_cfama.read("empty")).get(9, SECONDS));
	}
}

/*
 * Tests Fish under Robolectric by calling the static Util methods and checking the results: IMSI
 * type, storage paths, network state, the exit dialog, and the payment and more-games toasts. Each
 * test first starts the activity that the app's launcher intent names. Afterwards Billing.testPays
 * is cleared, so a test that turns on paying cannot affect the tests that follow.
 */
package com.raldanex.org.zimon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import egame.sdk.Billing;

@RunWith(RobolectricTestRunner.class)
public class FishTest {
	private Fish fish;

	/**
	 * setup() takes the activity through create, start and resume, so Util.sContext is set before
	 * any test runs. asSubclass fails if the launcher names a class that is not a Fish.
	 */
	@Before
	public void startFromLauncher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Fish> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Fish.class);
		fish = Robolectric.buildActivity(activity, launch).setup().get();
	}

	@After
	public void unpaid() {
		Billing.testPays = false;
	}

	@Test
	public void launcherStartsFishAndUtilAnswersThroughIt() {
		assertSame(fish, Util.sContext);
		assertEquals("1.0", Util.getApkVersion());
	}

	@Test
	public void imsiTypeByOperator() {
		// Each subscriber ID is paired with its expected type by index: the first three IDs expect
		// 5, 6 and 7, while 310260000000000 and a null ID both expect 8. Passing the ID as the
		// assert message names the case that fails.
		String[] imsis = {"460020000000000", "460060000000000", "460050000000000", "310260000000000", null};
		int[] types = {5, 6, 7, 8, 8};
		for (int i = 0; i < imsis.length; i++) {
			shadowOf(fish.getSystemService(TelephonyManager.class)).setSubscriberId(imsis[i]);
			assertEquals(imsis[i], types[i], Util.getIMSIType());
		}
	}

	@Test
	public void pathsFollowStorageState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// When storage is mounted, the SD path ends in a slash and is also the writable path. When
		// it is unmounted, the SD path is empty and the writable path becomes the cache
		// directory's parent plus a slash.
		assertTrue(Util.getSDPath().endsWith("/"));
		assertEquals(Util.getSDPath(), Util.getWritablePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", Util.getSDPath());
		assertEquals(fish.getCacheDir().getParent() + "/", Util.getWritablePath());
	}

	@Test
	public void networkFollowsActiveNetwork() {
		ConnectivityManager cm = fish.getSystemService(ConnectivityManager.class);
		// A network that is only CONNECTING is still expected to count as available. With no
		// active network, the expected type is -1.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(Util.isNetworkAvailable());
		assertEquals(ConnectivityManager.TYPE_WIFI, Util.getConnectedType());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Util.isNetworkAvailable());
		assertEquals(-1, Util.getConnectedType());
	}

	private void answerExit(int button) {
		Util.requestExit();
		// The looper is idled once so the dialog posted by runOnUiThread appears, and again after
		// the click so the button's listener has run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Fish for HF", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void requestExitCancelKeepsGameAndOkFinishes() {
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(fish.isFinishing());
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(fish.isFinishing());
	}

	@Test
	public void payEntranceShowsStandInOutcome() {
		String item = "{\"code\":\"001\",\"name\":\"Gold\",\"price\":\"2\"}";
		Util.payEntrance(item);
		assertEquals("Gold: payment failed", ShadowToast.getTextOfLatestToast());
		Billing.testPays = true;
		Util.payEntrance(item);
		assertEquals("Gold: paid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badItemIsCaughtWithNoToast() {
		Util.payEntrance("not json");
		Util.payEntrance("{\"code\":\"001\",\"price\":\"2\"}");
		// Neither call is expected to throw out of Util or show a toast. The first input is not
		// JSON, and the second lacks a name, so both fail before Billing is reached.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void moreGameShowsStandInToast() {
		Util.moreGame();
		assertEquals("More games: no operator store here", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Robolectric tests that drive MainActivity through its public fields and check what the user
 * would see. launch builds and idles the activity, pagers and pages read the nine stacked pagers
 * in a fixed order, and drag simulates a finger swipe. The tests cover the starting state, swiping
 * the chosen category, the random button, shaking across pause and resume, the identify dialog,
 * the shared JPEG and the about page.
 */
package com.example.toros;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daltatia.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Runs the action and waits for the threads it starts, as share starts one. */
	static void waitForThreadsOf(Runnable action) {
		// Threads alive now are left out, so only threads that appear during the action, or
		// alongside it, are joined. Each join gives up after 20 seconds and the test carries on.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		action.run();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!running.contains(thread))
				try {
					thread.join(20000);
				} catch (InterruptedException e) {
					// An interrupt becomes a test failure rather than letting the checks run on
					// half-finished work.
					throw new AssertionError(e);
				}
	}

	/** Starts the app as the launcher does. */
	static MainActivity launch() {
		// setup takes the activity through create, start and resume, and idling the main looper
		// runs any work posted meanwhile before a test reads state.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The order matters: index i is the pager for spinner entry i, so index 8 is image9, the horns
	 * layer in the swipe test.
	 */
	static CustomViewpager[] pagers(MainActivity activity) {
		return new CustomViewpager[] { activity.image1, activity.image2, activity.image3, activity.image4,
				activity.image5, activity.image6, activity.image7, activity.image8, activity.image9 };
	}

	static int[] pages(MainActivity activity) {
		int[] pages = new int[9];
		for (int i = 0; i < 9; i++)
			pages[i] = pagers(activity)[i].getCurrentItem();
		return pages;
	}

	/** A slow drag from right to left across most of the view's width. */
	static void drag(View view) {
		// For a width of 690, the drag starts at x 621, makes 16 moves 34.5 apart down to 103.5
		// and lifts at 69. That covers 80% of the width with 100 ms between samples.
		int w = view.getWidth(), y = view.getHeight() / 2;
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (float x = w * 0.9f; x > w * 0.1f; x -= w * 0.05f)
			view.dispatchTouchEvent(MotionEvent.obtain(0, t += 100, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// Two seconds of looper time let the scroll callbacks posted by the release run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Drawing, as the screen would, lets the pagers finish their settle scroll.
		view.draw(new Canvas(Bitmap.createBitmap(w, view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void startShowsEveryLayerAndTheFirstCategory() {
		MainActivity activity = launch();
		for (CustomViewpager pager : pagers(activity))
			assertNotNull(pager.getAdapter());
		assertEquals(0, activity.spinner_left.getSelectedItemPosition());
		// Nine spinner entries, one per pager.
		assertEquals(9, activity.spinner_left.getCount());
	}

	@Test
	public void chosenCategoryAloneSwipesAndNamesItsPart() {
		MainActivity activity = launch();
		// Opens the category list through spnbtn and picks entry 8. performItemClick returns false
		// if no item handled the click, which would fail the test here.
		activity.spnbtn.performClick();
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(8));
		shadowOf(Looper.getMainLooper()).idle();
		int[] before = pages(activity);
		int horn = before[8];

		// The drag goes to image9's parent, not to image9, so the container's touch dispatch
		// decides which pager takes the swipe.
		drag((View) activity.image9.getParent());

		assertEquals(horn + 1, activity.image9.getCurrentItem());
		// The first eight pagers must not have moved, and the label must name the horn now shown.
		assertArrayEquals(Arrays.copyOf(before, 8), Arrays.copyOf(pages(activity), 8));
		assertEquals(ImageSelector.hornsImageName[horn + 1], activity.imagename.getText().toString());
	}

	@Test
	public void randomMovesEveryPagerWithinItsArray() {
		MainActivity activity = launch();
		Set<String> seen = new HashSet<String>();
		// Each of five presses must leave every pager below its page count. Seeing at least two
		// distinct combinations rules out a button that always lands on the same set.
		for (int click = 0; click < 5; click++) {
			activity.random.performClick();
			int[] pages = pages(activity);
			for (int i = 0; i < 9; i++)
				assertTrue(pages[i] < pagers(activity)[i].getAdapter().getCount());
			seen.add(Arrays.toString(pages));
		}
		assertTrue(seen.size() > 1);
	}

	@Test
	public void shakeRandomizesThePagersOnlyWhileResumed() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
		// The fake accelerometer is added before the activity is built, so it exists when the
		// activity looks one up.
		shadowSensorManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Phase 0 runs while resumed, phase 1 after pause and phase 2 after resuming again.
		for (int phase = 0; phase < 3; phase++) {
			if (phase == 1)
				controller.pause();
			if (phase == 2)
				controller.resume();
			Set<String> seen = new HashSet<String>();
			seen.add(Arrays.toString(pages(activity)));
			for (int shake = 0; shake < 3; shake++) {
				// Each axis reads 30 m/s², a magnitude of about 5.3 g, well past ShakeDetector's
				// 2.7 g threshold.
				shadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
						.setValues(new float[] { 30, 30, 30 }).build());
				seen.add(Arrays.toString(pages(activity)));
				// One second is past the 500 ms slop, so the next reading counts as a shake, and
				// under the 3 s count reset.
				ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			}
			// Paused, the shakes reach no listener and every page stays.
			assertTrue(phase == 1 ? seen.size() == 1 : seen.size() > 2);
		}
	}

	@Test
	public void identifyListsTheShownNamesWithoutBlanks() {
		MainActivity activity = launch();
		// Five of these pages are non-zero. The expected text joins five names with " , ", so the
		// four pagers on page 0 add no entry.
		int[] shown = { 2, 0, 2, 0, 1, 0, 2, 0, 10 };
		for (int i = 0; i < 9; i++)
			pagers(activity)[i].setCurrentItem(shown[i]);
		activity.identity.performClick();

		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.alert_header), dialog.getTitleText());
		assertEquals("Zaino , Listón , Axiblanco , Bocinegro , Veleto", dialog.getContentText());
	}

	@Test
	public void shareWritesTheCompositeAndOffersIt() throws Exception {
		MainActivity activity = launch();
		// share starts a thread. Waiting for it makes sure the file is written and the chooser
		// started before the checks, while its progress dialog is still showing.
		waitForThreadsOf(activity.share::performClick);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.getName().matches("Image-\\d+\\.jpg"));
		assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "saved_images"),
				file.getParentFile());
		byte[] jpeg = Files.readAllBytes(file.toPath());
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// Only the size is compared, because JPEG encoding is lossy and the decoded pixels need
		// not match the composite.
		Bitmap composite = activity.layerDrawable();
		assertEquals(composite.getWidth(), image.getWidth());
		assertEquals(composite.getHeight(), image.getHeight());
	}

	@Test
	public void aboutShowsTheTextsAndCloses() {
		MainActivity activity = launch();
		activity.about.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisplayPageActivity.class.getName(), intent.getComponent().getClassName());

		// The about screen is built from the very intent the button fired, so any extras it
		// carries reach it.
		DisplayPageActivity about = Robolectric.buildActivity(DisplayPageActivity.class, intent).setup().get();
		int[] texts = { R.id.contentfive1, R.id.contentfive2, R.id.contentfive3 };
		int[] strings = { R.string.text_five1, R.string.text_five2, R.string.text_five3 };
		// Each field is compared as plain text after HTML parsing, since the shown text carries
		// spans that a raw string lacks.
		for (int i = 0; i < 3; i++)
			assertEquals(Html.fromHtml(about.getString(strings[i])).toString(),
					((TextView) about.findViewById(texts[i])).getText().toString());
		Spanned links = (Spanned) ((TextView) about.findViewById(R.id.contentfive3)).getText();
		assertEquals(1, links.getSpans(0, links.length(), URLSpan.class).length);

		about.findViewById(R.id.closebtn).performClick();
		assertTrue(about.isFinishing());
		assertEquals(R.anim.slide_out_down, shadowOf(about).getPendingTransitionExitAnimationResourceId());

		// A fresh instance checks that the back button finishes the screen too.
		DisplayPageActivity back = Robolectric.buildActivity(DisplayPageActivity.class, intent).setup().get();
		back.onBackPressed();
		assertTrue(back.isFinishing());
	}
}

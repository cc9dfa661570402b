/*
 * Unit tests for ShakeDetector's threshold, slop and reset rules under Robolectric's controllable
 * clock, and for CustomViewpager's paging switch, driven by the same drag the activity tests use.
 */
package com.example.toros;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Readings are in m/s² and are divided by standard gravity inside the detector.
	 */
	static SensorEvent reading(float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build();
	}

	@Test
	public void shakeDetectorCountsShakesPastTheThresholdAndSlop() {
		// With no listener set the detector returns at once, so this passes as long as nothing
		// throws.
		new ShakeDetector().onSensorChanged(reading(40, 40, 40));

		final List<Integer> counts = new ArrayList<Integer>();
		ShakeDetector detector = new ShakeDetector();
		detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake(int count) {
				counts.add(count);
			}
		});
		// A reading of about 1 g is below 2.7 g, so no shake is counted.
		detector.onSensorChanged(reading(0, 0, 9.81f));
		assertEquals(0, counts.size());
		// 40/9.81 gives about 4.08 g on x and 1 g on z, a magnitude near 4.2 g, so this is shake
		// 1. The repeat 100 ms later falls inside the 500 ms slop and is dropped.
		detector.onSensorChanged(reading(40, 0, 9.81f));
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		detector.onSensorChanged(reading(40, 0, 9.81f));
		assertEquals(List.of(1), counts);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		detector.onSensorChanged(reading(40, 0, 9.81f));
		// After one more second the count is 2. After five more, which is beyond the 3000 ms
		// reset, the count restarts at 0 and this reading makes it 1.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		detector.onSensorChanged(reading(40, 0, 9.81f));
		assertEquals(List.of(1, 2, 1), counts);
	}

	@Test
	public void pagerTakesADragOnlyWithPagingOn() {
		CustomViewpager pager = new CustomViewpager(RuntimeEnvironment.getApplication(), null);
		pager.setAdapter(new CustomPagerAdapter(RuntimeEnvironment.getApplication(), ImageSelector.horns));
		// Without measuring and laying out the pager, its width would be zero and drag would move
		// nowhere.
		pager.measure(View.MeasureSpec.makeMeasureSpec(690, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(510, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 690, 510);

		// With paging off, the pager stays on page 0. Once paging is on, the same drag takes it to
		// page 1.
		MainActivityTest.drag(pager);
		assertEquals(0, pager.getCurrentItem());
		pager.setPagingEnabled(true);
		MainActivityTest.drag(pager);
		assertEquals(1, pager.getCurrentItem());
	}

}

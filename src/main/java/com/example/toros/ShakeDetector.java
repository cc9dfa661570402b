package com.example.toros;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Counts shakes from accelerometer readings: a reading whose g-force passes the threshold is a
 * shake, unless it comes within the slop time of the last one; the count restarts after a quiet
 * spell.
 */
public class ShakeDetector implements SensorEventListener {

	/**
	 * In multiples of g; a device at rest reads about 1 g.
	 */
	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
	private static final int SHAKE_SLOP_TIME_MS = 500;
	private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

	private OnShakeListener mListener;
	private long mShakeTimestamp;
	private int mShakeCount;

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	public interface OnShakeListener {
		void onShake(int count);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// With no listener, readings are dropped before anything is counted.
		if (mListener == null)
			return;
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		// Magnitude over all three axes. Example: (0, 0, 9.81) is about 1 g, so no shake; (40, 0,
		// 9.81) is about 4.2 g, so a shake.
		if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) <= SHAKE_THRESHOLD_GRAVITY)
			return;

		long now = SystemClock.elapsedRealtime();
		// A shake within 500 ms of the last counted one is ignored; the first shake skips this
		// check.
		if (mShakeCount > 0 && now < mShakeTimestamp + SHAKE_SLOP_TIME_MS)
			return;
		// After more than 3 s without a counted shake, counting starts again at 1.
		if (now > mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS)
			mShakeCount = 0;
		mShakeTimestamp = now;
		mShakeCount++;
		mListener.onShake(mShakeCount);
	}

}

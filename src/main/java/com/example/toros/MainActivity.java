/*
 * Builds a bull figure from nine stacked image pagers, one per body part, each paging through a
 * drawable array from ImageSelector. The spinner chooses which single pager accepts swipes, and
 * binds the page indicator and the name label to it. Buttons and a device shake act on the current
 * page of all nine pagers: they pick random pages, list the part names in a dialog, or flatten the
 * figure to a JPEG and share it. The pagers' current items are the only record of the figure, so
 * onCreate must attach their adapters before any of these reads them.
 */
package com.example.toros;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daltatia.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Acts as its own listener for the five buttons, the spinner and the shake detector, so every user
 * action is routed through the callbacks below.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, ShakeDetector.OnShakeListener {

	Button spnbtn, random, about, share, identity;
	Spinner spinner_left;
	TextView imagename;
	CirclePageIndicator pageindicator;
	ImageView image;

	/**
	 * One pager per spinner entry, with image1 matching position 0 through image9 matching
	 * position 8; layerDrawable draws them in this order, one layer over the next.
	 */
	CustomViewpager image1, image2, image3, image4, image5, image6, image7,
			image8, image9;

	/**
	 * Spinner labels, whose indexes are the positions handled by onItemSelected.
	 */
	String[] list = { "Capa", "General", "Dorso", "Vientre y pecho",
			"Extremidades", "Testuz y cara", "Hocico", "Arcadas orbitarias",
			"Cuernos" };

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	/**
	 * index0 to index8 hold a pager's page while its adapter is replaced in onItemSelected.
	 * Position k uses index k and pager k+1.
	 */
	public static int count, index0, index1, index2, index3, index4, index5,
			index6, index7, index8, index9;
	/**
	 * Set by shareBullImage and dismissed by its worker thread or by onResume.
	 */
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		image1 = (CustomViewpager) findViewById(R.id.imageView1);
		image2 = (CustomViewpager) findViewById(R.id.imageView2);
		image3 = (CustomViewpager) findViewById(R.id.imageView3);
		image4 = (CustomViewpager) findViewById(R.id.imageView4);
		image5 = (CustomViewpager) findViewById(R.id.imageView5);
		image6 = (CustomViewpager) findViewById(R.id.imageView6);
		image7 = (CustomViewpager) findViewById(R.id.imageView7);
		image8 = (CustomViewpager) findViewById(R.id.imageView8);
		image9 = (CustomViewpager) findViewById(R.id.imageView9);

		pageindicator = (CirclePageIndicator) findViewById(R.id.indicator);
		imagename = (TextView) findViewById(R.id.text);

		spnbtn = (Button) findViewById(R.id.button1);
		random = (Button) findViewById(R.id.random);
		about = (Button) findViewById(R.id.about);
		share = (Button) findViewById(R.id.share);
		identity = (Button) findViewById(R.id.identity);

		spinner_left = (Spinner) findViewById(R.id.spinner1);
		spnbtn.setOnClickListener(this);
		random.setOnClickListener(this);
		about.setOnClickListener(this);
		share.setOnClickListener(this);
		identity.setOnClickListener(this);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The detector gets no sensor events until onResume registers it with the accelerometer.
		mShakeDetector = new ShakeDetector();

		mShakeDetector.setOnShakeListener(this);

		spinner_left.setOnItemSelectedListener(this);
		// Uses the list_item row layout for each label in list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, list);
		spinner_left.setAdapter(adapter);
		// Must run before any button or shake handler reads getCurrentItem, because the pagers
		// have no adapter until then.
		setDefaultImage();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// SENSOR_DELAY_UI is a slower event rate than the game or fastest rates.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
		// Closes a progress dialog still showing from a share, for example on return from the
		// share chooser.
		if (progress != null && progress.isShowing())
			progress.dismiss();
	}

	@Override
	protected void onPause() {
		// Unregistered here, so the sensor stops until onResume registers the detector again.
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}

	/**
	 * Each case saves the pager's page, enables paging on that pager only, and gives it a new
	 * adapter over the same array. Then it rebinds the indicator, restores the page and switches
	 * the label's name array.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			final int position, long id) {

		switch (position) {
		case 0: {
			// Saved first because setting a new adapter moves a ViewPager back to page 0;
			// setCurrentItem(index0) then puts it back.
			index0 = image1.getCurrentItem();
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.bottom_image);
			image1.setAdapter(adapter);
			// Moves the dot indicator onto this pager, so the indicator follows whichever part was
			// selected last.
			pageindicator.setViewPager(image1);
			image1.setCurrentItem(index0);
			// Installs a page listener on the indicator that writes bottomImageName entries to the
			// label.
			setPageName(ImageSelector.bottomImageName);
			// The pagers are stacked, so swipes must reach only the selected one.
			image1.setPagingEnabled(true);
			image2.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
		}
			break;

		case 1: {
			index1 = image2.getCurrentItem();
			image2.setPagingEnabled(true);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.upperimage);
			image2.setAdapter(adapter);
			pageindicator.setViewPager(image2);
			image2.setCurrentItem(index1);
			setPageName(ImageSelector.upperimageImageName);
		}
			break;

		case 2: {
			index2 = image3.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(true);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.lowerscreen);
			image3.setAdapter(adapter);
			pageindicator.setViewPager(image3);
			image3.setCurrentItem(index2);
			setPageName(ImageSelector.lowerscreenImageName);
		}

			break;

		case 3: {
			index3 = image4.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(true);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.top_rightimage);
			image4.setAdapter(adapter);
			pageindicator.setViewPager(image4);
			image4.setCurrentItem(index3);
			setPageName(ImageSelector.topImageName);

		}
			break;

		case 4: {
			index4 = image5.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(true);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.feet);
			image5.setAdapter(adapter);
			pageindicator.setViewPager(image5);
			image5.setCurrentItem(index4);
			setPageName(ImageSelector.feetImageName);
		}
			break;

		case 5: {
			index5 = image6.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(true);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.forehead);
			image6.setAdapter(adapter);
			pageindicator.setViewPager(image6);
			image6.setCurrentItem(index5);
			setPageName(ImageSelector.foreheadImageName);
		}
			break;

		case 6: {
			index6 = image7.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(true);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.mouthimage);
			image7.setAdapter(adapter);
			pageindicator.setViewPager(image7);
			image7.setCurrentItem(index6);
			setPageName(ImageSelector.mouthimageImageName);
		}
			break;

		case 7: {
			index7 = image8.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(true);
			image9.setPagingEnabled(false);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.eyes);
			image8.setAdapter(adapter);
			pageindicator.setViewPager(image8);
			image8.setCurrentItem(index7);
			setPageName(ImageSelector.eyesImageName);
		}
			break;

		case 8: {
			index8 = image9.getCurrentItem();
			image2.setPagingEnabled(false);
			image1.setPagingEnabled(false);
			image3.setPagingEnabled(false);
			image4.setPagingEnabled(false);
			image5.setPagingEnabled(false);
			image6.setPagingEnabled(false);
			image7.setPagingEnabled(false);
			image8.setPagingEnabled(false);
			image9.setPagingEnabled(true);
			CustomPagerAdapter adapter = new CustomPagerAdapter(
					MainActivity.this, ImageSelector.horns);
			image9.setAdapter(adapter);
			pageindicator.setViewPager(image9);
			image9.setCurrentItem(index8);
			setPageName(ImageSelector.hornsImageName);
		}
			break;

		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Opens the spinner's dropdown, as though the spinner itself were tapped.
			spinner_left.performClick();
			break;

		case R.id.about:
			Intent intent = new Intent(MainActivity.this,
					DisplayPageActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			break;

		case R.id.share:
			shareBullImage();
			break;

		case R.id.identity:
			showAlert();
			break;

		case R.id.random:
			setRandomImage();
			break;

		default:
			break;
		}
	}

	/**
	 * Composites the figure into one bitmap. The cloud drawable is layer 0 and spans the full
	 * bitmap, and the current drawable of each of the nine pagers is inset inside it in pager
	 * order. Called from shareBullImage's worker thread.
	 */
	public Bitmap layerDrawable() {

		Resources r = getResources();
		Drawable[] layers = new Drawable[10];
		layers[0] = r.getDrawable(R.drawable.cloud);
		layers[1] = r.getDrawable(ImageSelector.bottom_image[image1
				.getCurrentItem()]);
		layers[2] = r.getDrawable(ImageSelector.upperimage[image2
				.getCurrentItem()]);
		layers[3] = r.getDrawable(ImageSelector.lowerscreen[image3
				.getCurrentItem()]);
		layers[4] = r.getDrawable(ImageSelector.top_rightimage[image4
				.getCurrentItem()]);
		layers[5] = r.getDrawable(ImageSelector.feet[image5.getCurrentItem()]);
		layers[6] = r.getDrawable(ImageSelector.forehead[image6
				.getCurrentItem()]);
		layers[7] = r.getDrawable(ImageSelector.mouthimage[image7
				.getCurrentItem()]);
		layers[8] = r.getDrawable(ImageSelector.eyes[image8.getCurrentItem()]);
		layers[9] = r.getDrawable(ImageSelector.horns[image9.getCurrentItem()]);

		LayerDrawable layerDrawable = new LayerDrawable(layers);

		int w = layerDrawable.getIntrinsicWidth();
		int h = layerDrawable.getIntrinsicHeight();

		// bull image area inside the cloud, kept at a 690x510 aspect ratio
		int imageWidth = w - 200;
		int imageHeight = imageWidth * 510 / 690;
		int marginX = w - imageWidth;
		int marginY = h - imageHeight;
		// Example: for an intrinsic size of 890 by 700, imageWidth is 690 and imageHeight is 510.
		// That gives marginX 200, marginY 190 and margin 2200/13 = 169, so each part layer gets
		// insets of 169 left and top, 31 right and 21 bottom.
		int margin = marginX * 11 / 13;

		// setting the padding for the image
		for (int i = 1; i <= 9; i++) {
			// Layers 1 to 9 get the same inset; layer 0 (the cloud) is left uninset.
			layerDrawable.setLayerInset(i, margin, margin, marginX - margin,
					marginY - margin);

		}

		// Read again after the insets, because LayerDrawable counts layer insets in its intrinsic
		// size, so these can differ from w and h.
		int width = layerDrawable.getIntrinsicWidth();
		int height = layerDrawable.getIntrinsicHeight();

		// RGB_565 has no alpha channel, which is enough for the JPEG that shareBullImage writes.
		Bitmap mainBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(mainBitmap);

		// Bounds match the bitmap, so every layer is scaled into the same canvas that the insets
		// were computed for.
		layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		layerDrawable.draw(canvas);

		return mainBitmap;
	}

	/**
	 * Joins the name of each pager's current page, in pager order, and shows them in one dialog.
	 * Each name is read from the array that matches that pager's drawable array, at the same
	 * index.
	 */
	public void showAlert() {

		StringBuffer str = new StringBuffer();
		// The bottom part's name is added unconditionally, with its separator.
		str.append(ImageSelector.bottomImageName[image1.getCurrentItem()]
				+ " , ");

		// Each following name is tested before it is appended; a skipped name adds no separator.
		if (ImageSelector.upperimageImageName[image2.getCurrentItem()] != "")
			str.append(ImageSelector.upperimageImageName[image2
					.getCurrentItem()] + " , ");
		if (ImageSelector.lowerscreenImageName[image3.getCurrentItem()] != "")
			str.append(ImageSelector.lowerscreenImageName[image3
					.getCurrentItem()] + " , ");

		if (ImageSelector.topImageName[image4.getCurrentItem()] != "")
			str.append(ImageSelector.topImageName[image4.getCurrentItem()]
					+ " , ");

		if (ImageSelector.feetImageName[image5.getCurrentItem()] != "")
			str.append(ImageSelector.feetImageName[image5.getCurrentItem()]
					+ " , ");

		if (ImageSelector.foreheadImageName[image6.getCurrentItem()] != "")
			str.append(ImageSelector.foreheadImageName[image6.getCurrentItem()]
					+ " , ");
		if (ImageSelector.mouthimageImageName[image7.getCurrentItem()] != "")
			str.append(ImageSelector.mouthimageImageName[image7
					.getCurrentItem()] + " , ");
		if (ImageSelector.eyesImageName[image8.getCurrentItem()] != "")
			str.append(ImageSelector.eyesImageName[image8.getCurrentItem()]
					+ " , ");

		// Appended with no trailing separator, as the last entry.
		if (ImageSelector.hornsImageName[image9.getCurrentItem()] != "")
			str.append(ImageSelector.hornsImageName[image9.getCurrentItem()]);

		SweetAlertDialog alertDialog = new SweetAlertDialog(MainActivity.this,
				SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText(getResources().getString(R.string.alert_header));
		alertDialog.setContentText(str.toString());
		alertDialog.show();
	}

	/**
	 * Gives each pager a fresh adapter over its drawable array, so every pager starts on page 0.
	 * The log line prints index0, which still holds its value from any earlier onItemSelected.
	 */
	public void setDefaultImage() {

		Log.v("in", "value" + index0);

		// Called from onCreate on the UI thread, where runOnUiThread runs the Runnable at once
		// rather than queueing it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				image1.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.bottom_image));
				image2.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.upperimage));
				image3.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.lowerscreen));
				image4.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.top_rightimage));
				image5.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.feet));
				image6.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.forehead));
				image7.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.mouthimage));
				image8.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.eyes));
				image9.setAdapter(new CustomPagerAdapter(MainActivity.this,
						ImageSelector.horns));

			}
		});

	}

	/**
	 * Shows a progress dialog, then builds the bitmap, writes it and launches the chooser on a new
	 * thread. An exception while writing ends the thread with no share.
	 */
	public void shareBullImage() {
		progress = ProgressDialog.show(MainActivity.this, "",
				"Please wait...");

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp = layerDrawable();

				// Saves into a saved_images folder under external storage; mkdirs creates it if
				// needed.
				String root = Environment.getExternalStorageDirectory()
						.toString();
				File myDir = new File(root + "/saved_images");
				myDir.mkdirs();
				Random generator = new Random();
				int n = 10000;
				// File number is 0 to 9999, so names such as Image-4821.jpg can repeat across
				// shares.
				n = generator.nextInt(n);
				String fname = "Image-" + n + ".jpg";
				File file = new File(myDir, fname);
				// An earlier file with the same random name is replaced rather than appended to.
				if (file.exists())
					file.delete();
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						// JPEG at quality 90; the finally block closes the stream even when
						// compress or flush throws.
						bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.flush();
					} finally {
						out.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Nothing is shared when the file could not be written.
					progress.dismiss();
					return;
				}
				// Dismissed before the chooser starts, on the path where the file was written.
				progress.dismiss();
				Uri uri = Uri.fromFile(file);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.setType("image/jpeg");
				// The file URI goes in EXTRA_STREAM, and the read grant is for the receiving app.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(shareIntent, "Share with...."));
			}
		}).start();

	}

	/**
	 * Moves each of the nine pagers to a random page in the range 0 to its array length minus 1.
	 * nextInt throws IllegalArgumentException if an array is empty.
	 */
	public void setRandomImage() {
		image1.setCurrentItem(new Random()
				.nextInt(ImageSelector.bottom_image.length));
		image2.setCurrentItem(new Random()
				.nextInt(ImageSelector.upperimage.length));
		image3.setCurrentItem(new Random()
				.nextInt(ImageSelector.lowerscreen.length));
		image4.setCurrentItem(new Random()
				.nextInt(ImageSelector.top_rightimage.length));
		image5.setCurrentItem(new Random().nextInt(ImageSelector.feet.length));
		image6.setCurrentItem(new Random()
				.nextInt(ImageSelector.forehead.length));
		image7.setCurrentItem(new Random()
				.nextInt(ImageSelector.mouthimage.length));
		image8.setCurrentItem(new Random().nextInt(ImageSelector.eyes.length));
		image9.setCurrentItem(new Random().nextInt(ImageSelector.horns.length));
	}

	@Override
	public void onShake(int count) {
		setRandomImage();
	}

	/**
	 * Replaces the indicator's earlier page listener, so the label always names pages from the
	 * most recently selected part's array.
	 */
	public void setPageName(final String[] array) {
		pageindicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// The label changes on scroll callbacks, not in onPageSelected, so it
						// stays unchanged until the pager scrolls. position is the leftmost page
						// visible during the scroll.
						imagename.setText(array[position]);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
	}

}

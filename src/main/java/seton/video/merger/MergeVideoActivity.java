/*
 * Lets the user trim two chosen videos and joins the trimmed parts into one new MP4 through a
 * native ffmpeg call. Each video view has a range seek bar: when a video is prepared, its bar
 * spans the whole duration, and moving the thumbs updates the start and end seconds in shared
 * fields. Play toggles make sure only one video plays at a time, and a progress handler for each
 * video stops playback at the right thumb. The Next button runs MergeTask, which merges in the
 * background, scans the output file and then opens a viewer activity, shown after an interstitial
 * ad if one is loaded.
 */
package seton.video.merger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lordalio.videomerger.R;
import com.lordalio.videomerger.VideoSliceSeekBarH;
import com.lordalio.videomerger.VideoViewActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.ProgressCounter;

/**
 * Input comes from the first two entries of AppConstants.selectedNames, so that collection must
 * hold at least two paths before this activity is created.
 */
public class MergeVideoActivity extends Activity implements View.OnClickListener {

	private InterstitialAd interstitialAd;
	private NativeBannerAd nativeAd;
	VideoView videoView1;
	VideoView videoView2;
	RelativeLayout container1;
	RelativeLayout container2;
	ImageView playButton1;
	ImageView playButton2;
	VideoSliceSeekBarH seekBar1;
	VideoSliceSeekBarH seekBar2;
	TextView leftPointer1;
	TextView leftPointer2;
	TextView rightPointer1;
	TextView rightPointer2;
	TextView title;
	ImageView backButton;
	ImageView nextButton;
	String outputPath;
	int endTime1 = 0;
	int endTime2 = 0;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run there even when
	 * posted from another thread's callback.
	 */
	Handler handler = new Handler();
	Runnable launchRunnable = new AdLaunchRunnable();
	int startTime1 = 0;
	int startTime2 = 0;
	private ProgressCounter trimRange1 = new ProgressCounter();
	private ProgressCounter trimRange2 = new ProgressCounter();
	private Video1ProgressHandler updater1 = new Video1ProgressHandler();
	private Video2ProgressHandler updater2 = new Video2ProgressHandler();

	/**
	 * Loads the native libraries when the activity is constructed, in the listed order, so that
	 * mergeVid can be called later; repeat loads in the same process do nothing new.
	 */
	public MergeVideoActivity() {
		System.loadLibrary("avutil-52");
		System.loadLibrary("swresample-0");
		System.loadLibrary("avcodec-55");
		System.loadLibrary("swscale-2");
		System.loadLibrary("avformat-55");
		System.loadLibrary("avfilter-4");
		System.loadLibrary("MergeVid");
	}

	@Override
	public void onBackPressed() {
		// interstitialAd is never null here because onCreate loads it before any views take
		// clicks.
		if (interstitialAd.isAdLoaded()) {
			// Replaces the listener so that closing the ad loads a new one and then finishes; with
			// no loaded ad the activity finishes at once.
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad arg0) {
				}

				@Override
				public void onInterstitialDismissed(Ad arg0) {
					loadInterstitialAd();
					finish();
					Log.w("msg", "fb_ad1");
				}

				@Override
				public void onError(Ad arg0, AdError arg1) {
				}

				@Override
				public void onAdLoaded(Ad arg0) {
				}

				@Override
				public void onAdClicked(Ad arg0) {
				}

				@Override
				public void onLoggingImpression(Ad arg0) {
				}
			});
			interstitialAd.show();

		} else {
			finish();
			Log.w("msg", "fb_ad");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_video_merge);
		// Loaded first so that onBackPressed and AdLaunchRunnable find a non-null interstitial.
		loadInterstitialAd();
		nativeAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
				Log.w("msg", "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.w("msg", "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Adds the rendered banner to the container only after loading succeeds; on a
				// failed load the container stays empty.
				View adView = NativeBannerAdView.render(MergeVideoActivity.this, nativeAd,
						NativeBannerAdView.Type.HEIGHT_100);
				LinearLayout nativeAdContainer;
				nativeAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
				nativeAdContainer.addView(adView);
				Log.w("msg", "Native ad is loaded and ready to be displayed!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.w("msg", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.w("msg", "Native ad impression logged!");
			}
		});

		nativeAd.loadAd();
		bindViews();

		// Index 0 and index 1 are the first and second clip, in the same order they are joined in
		// mergeVideos.
		videoView1.setVideoPath(AppConstants.selectedNames.get(0));
		videoView2.setVideoPath(AppConstants.selectedNames.get(1));
		// Moves each view 100 ms into its clip before playback starts.
		videoView1.seekTo(100);
		videoView2.seekTo(100);

		// The seek bars get their range only in the prepared callbacks, because the duration is
		// known only once the player is prepared.
		setVideo1PreparedListener();
		setVideo2PreparedListener();

		videoView1.setOnCompletionListener(new Video1CompletionListener());
		videoView2.setOnCompletionListener(new Video2CompletionListener());
	}

	/**
	 * Minutes are not wrapped at 60: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
	 * "02:05", and 3900000 ms gives "65:00".
	 */
	public static String formatTime(long millis) {
		long minute = TimeUnit.MILLISECONDS.toMinutes(millis);
		long second = TimeUnit.MILLISECONDS.toSeconds(millis)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
						.toMinutes(millis));
		return String.format("%02d:%02d", minute, second);
	}

	private void setVideo1PreparedListener() {

		videoView1.setOnPreparedListener(new Video1PreparedListener());

	}

	/**
	 * Pauses video 2 first, so that at most one video plays at a time; the other toggle and
	 * onPause depend on this.
	 */
	private void toggleVideo1() {

		if (videoView2.isPlaying()) {
			videoView2.pause();
			playButton2.setBackgroundResource(R.drawable.play);
		}

		if (videoView1.isPlaying()) {
			videoView1.pause();
			seekBar1.setSliceBlocked(false);
			playButton1.setBackgroundResource(R.drawable.play);
			seekBar1.hidePlayingProgress();
		} else {
			// Playback always restarts at the left thumb, not where it was paused, and updater1
			// then ticks until the right thumb is reached.
			videoView1.seekTo(seekBar1.getLeftProgress());
			videoView1.start();
			seekBar1.showPlayingProgress(seekBar1.getLeftProgress());
			playButton1.setBackgroundResource(R.drawable.pause);
			updater1.scheduleTick();
		}
	}

	private void setVideo2PreparedListener() {

		videoView2.setOnPreparedListener(new Video2PreparedListener());

	}

	/**
	 * Mirror of toggleVideo1 with the roles of the two videos swapped.
	 */
	private void toggleVideo2() {

		if (videoView1.isPlaying()) {
			videoView1.pause();
			playButton1.setBackgroundResource(R.drawable.play);
		}

		if (videoView2.isPlaying()) {
			videoView2.pause();
			seekBar2.setSliceBlocked(false);
			playButton2.setBackgroundResource(R.drawable.play);
			seekBar2.hidePlayingProgress();
		} else {
			videoView2.seekTo(seekBar2.getLeftProgress());
			videoView2.start();
			seekBar2.showPlayingProgress(seekBar2.getLeftProgress());
			playButton2.setBackgroundResource(R.drawable.pause);
			updater2.scheduleTick();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == playButton1) {
			toggleVideo1();
		}
		if (v == playButton2) {
			toggleVideo2();
		}
		if (v == container1) {
			toggleVideo1();
		}
		if (v == container2) {
			toggleVideo2();
		}
		if (v == backButton) {
			onBackPressed();
		}
		// A plain else-if is enough because the toggles never leave both videos playing.
		if (v == nextButton) {

			if (videoView1.isPlaying()) {
				videoView1.pause();
				playButton1.setBackgroundResource(R.drawable.play);
			} else if (videoView2.isPlaying()) {
				videoView2.pause();
				playButton2.setBackgroundResource(R.drawable.play);
			}
			new MergeTask().execute();

		}
	}

	/**
	 * Must run before onCreate sets video paths and listeners, since those calls dereference the
	 * fields filled here.
	 */
	private void bindViews() {
		container1 = (RelativeLayout) findViewById(R.id.RL1);
		container2 = (RelativeLayout) findViewById(R.id.RL2);

		playButton1 = (ImageView) findViewById(R.id.buttonply1);
		playButton2 = (ImageView) findViewById(R.id.buttonply2);
		seekBar1 = (VideoSliceSeekBarH) findViewById(R.id.seek_bar1);
		seekBar2 = (VideoSliceSeekBarH) findViewById(R.id.seek_bar2);
		leftPointer1 = (TextView) findViewById(R.id.left_pointer1);
		leftPointer2 = (TextView) findViewById(R.id.left_pointer2);
		rightPointer1 = (TextView) findViewById(R.id.right_pointer1);
		rightPointer2 = (TextView) findViewById(R.id.right_pointer2);
		videoView1 = (VideoView) findViewById(R.id.videoView1);
		videoView2 = (VideoView) findViewById(R.id.videoView2);

		playButton1.setOnClickListener(this);
		container1.setOnClickListener(this);
		playButton2.setOnClickListener(this);
		container2.setOnClickListener(this);

		title = (TextView) findViewById(R.id.TITLE);
		backButton = (ImageView) findViewById(R.id.backBtnId);
		backButton.setOnClickListener(this);

		nextButton = (ImageView) findViewById(R.id.nextBtnId);
		nextButton.setOnClickListener(this);

		title.setText("Merge Video");
		title.setGravity(Gravity.CENTER);

		initOutputDir();

	}

	/**
	 * Resets outputPath to the app folder under external storage, creating the folder if needed;
	 * MergeTask appends the file name afterwards.
	 */
	private void initOutputDir() {

		outputPath = Environment.getExternalStorageDirectory().getPath() + "/"
				+ getResources().getString(R.string.app_folder_name);
		File outputDir = new File(outputPath);
		if (!outputDir.exists())
			outputDir.mkdirs();
	}

	/**
	 * Sets seek bar 1 to span 0 to the full duration in milliseconds; a minimum gap of 0 lets both
	 * thumbs meet.
	 */
	class Video1PreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {

			seekBar1.setSeekBarChangeListener(new Video1RangeListener());
			seekBar1.setMaxValue(mediaPlayer.getDuration());
			seekBar1.setLeftProgress(0);
			seekBar1.setRightProgress(mediaPlayer.getDuration());
			seekBar1.setProgressMinDiff(0);

		}

		class Video1RangeListener implements
				VideoSliceSeekBarH.SeekBarChangeListener {

			@Override
			public void onSeekBarValueChanged(int leftProgress, int rightProgress) {

				// Only a drag of the left thumb moves the preview, so the frame shown is the new
				// start point.
				if (seekBar1.getSelectedThumb() == VideoSliceSeekBarH.SELECT_THUMB_LEFT) {
					videoView1.seekTo(seekBar1.getLeftProgress());
				}
				leftPointer1.setText((formatTime(leftProgress)));
				rightPointer1.setText((formatTime(rightProgress)));
				trimRange1.setProgress(leftProgress);
				trimRange1.setMax(rightProgress);
				// Integer division truncates to whole seconds: thumbs at 2500 and 9800 ms give
				// start 2 and end 9.
				startTime1 = leftProgress / 1000;
				endTime1 = rightProgress / 1000;

			}

		}
	}

	/**
	 * Same setup as Video1PreparedListener, for seek bar 2.
	 */
	class Video2PreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {

			seekBar2.setSeekBarChangeListener(new Video2RangeListener());
			seekBar2.setMaxValue(mediaPlayer.getDuration());
			seekBar2.setLeftProgress(0);
			seekBar2.setRightProgress(mediaPlayer.getDuration());
			seekBar2.setProgressMinDiff(0);

		}

		/**
		 * Feeds startTime2 and endTime2, the trim of the second clip used by mergeVideos.
		 */
		class Video2RangeListener implements
				VideoSliceSeekBarH.SeekBarChangeListener {

			@Override
			public void onSeekBarValueChanged(int leftProgress, int rightProgress) {

				if (seekBar2.getSelectedThumb() == VideoSliceSeekBarH.SELECT_THUMB_LEFT) {
					videoView2.seekTo(seekBar2.getLeftProgress());
				}

				leftPointer2.setText((formatTime(leftProgress)));
				rightPointer2.setText((formatTime(rightProgress)));
				trimRange2.setProgress(leftProgress);
				trimRange2.setMax(rightProgress);
				startTime2 = leftProgress / 1000;
				endTime2 = rightProgress / 1000;

			}

		}
	}

	/**
	 * Only resets the play icon; the seek bar progress is left to Video1ProgressHandler.
	 */
	class Video1CompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {

			playButton1.setBackgroundResource(R.drawable.play);

		}
	}

	/**
	 * Polls video 1 on the main thread about every 50 ms to move the play marker and to stop at
	 * the right thumb.
	 */
	private class Video1ProgressHandler extends Handler {

		/**
		 * Keeps scheduleTick from queuing a second message while one is pending, so repeated
		 * toggles do not start parallel tick loops.
		 */
		private boolean scheduled = false;
		private Runnable tickRunnable = new Video1TickRunnable();

		private void scheduleTick() {
			if (!scheduled) {
				scheduled = true;
				this.sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {

			// Cleared first so that the delayed tick can schedule the next message.
			scheduled = false;

			seekBar1.showPlayingProgress(videoView1.getCurrentPosition());

			// Keeps ticking only while playing and before the right thumb; otherwise playback
			// stops and the slice can be edited again.
			if (videoView1.isPlaying()
					&& videoView1.getCurrentPosition() < seekBar1
							.getRightProgress()) {
				this.postDelayed(tickRunnable, 50);
			} else {
				if (videoView1.isPlaying()) {
					videoView1.pause();
					playButton1.setBackgroundResource(R.drawable.play);
				}
				seekBar1.setSliceBlocked(false);
				seekBar1.hidePlayingProgress();
			}

		}

		class Video1TickRunnable implements Runnable {

			@Override
			public void run() {

				scheduleTick();

			}

		}

	}

	class Video2CompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {

			playButton2.setBackgroundResource(R.drawable.play);

		}

	}

	/**
	 * Same polling loop as Video1ProgressHandler, applied to video 2 and seek bar 2.
	 */
	private class Video2ProgressHandler extends Handler {

		private boolean scheduled = false;
		private Runnable tickRunnable = new Video2TickRunnable();

		private void scheduleTick() {

			if (!scheduled) {
				scheduled = true;
				this.sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {

			scheduled = false;

			seekBar2.showPlayingProgress(videoView2.getCurrentPosition());

			if (videoView2.isPlaying()
					&& videoView2.getCurrentPosition() < seekBar2
							.getRightProgress()) {
				this.postDelayed(tickRunnable, 50);
			} else {
				if (videoView2.isPlaying()) {

					videoView2.pause();
					playButton2.setBackgroundResource(R.drawable.play);

				}
				seekBar2.setSliceBlocked(false);
				seekBar2.hidePlayingProgress();
			}
		}

		class Video2TickRunnable implements Runnable {
			@Override
			public void run() {
				scheduleTick();
			}
		}
	}

	// Runs the bundled ffmpeg command line in native code
	public native static int mergeVid(String... commands);

	/**
	 * Pauses whichever video is playing so that neither keeps playing while the activity is
	 * hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (videoView1.isPlaying()) {
			videoView1.pause();
			playButton1.setBackgroundResource(R.drawable.play);
		} else if (videoView2.isPlaying()) {
			videoView2.pause();
			playButton2.setBackgroundResource(R.drawable.play);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.video_merge, menu);
		// Returning false means the inflated menu is not displayed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the merge off the UI thread while a dialog that cannot be cancelled blocks input.
	 */
	class MergeTask extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog progressDialog;
		/**
		 * Named from the current time in whole seconds, so two merges started within the same
		 * second share one name, and "-y" overwrites the earlier file.
		 */
		String fileName = "/VID_MRG-"
				+ (System.currentTimeMillis() / 1000) + ".mp4";

		@Override
		protected Boolean doInBackground(Void... arg0) {

			return mergeVideos(arg0);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			onMergeFinished(result);

		}

		@Override
		protected void onPreExecute() {

			// This runs on the UI thread before doInBackground, so the merge always sees the full
			// file path, built afresh from the app's folder for each task.
			initOutputDir();
			outputPath = outputPath + fileName;
			progressDialog = new ProgressDialog(MergeVideoActivity.this,
					R.style.myProgressDialog);
			progressDialog.setCancelable(false);
			// On KitKat and earlier the dialog gets a transparent background and plain text; later
			// versions show a coloured HTML message.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				ColorDrawable colorDrawable = new ColorDrawable(
						Color.TRANSPARENT);
				progressDialog.getWindow().setBackgroundDrawable(colorDrawable);
				progressDialog.setMessage(" Please wait... ");
			} else {
				progressDialog
						.setMessage(Html
								.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}

			progressDialog.show();

		}

		/**
		 * Each "-ss" before an "-i" seeks within that input; the filter scales both to 320x240
		 * with square pixels and joins them as two video segments, in selection order. Success is
		 * judged only by a native exit code of 0.
		 */
		protected Boolean mergeVideos(Void... arg0) {

			// "-t" takes a duration, so the selected end is made relative to the start
			int exitCode = mergeVid("ve", "-y", "-ss", "" + startTime1, "-t", "" + (endTime1 - startTime1),
					"-i", AppConstants.selectedNames.get(0), "-ss", ""
							+ startTime2, "-t", "" + (endTime2 - startTime2), "-i",
					AppConstants.selectedNames.get(1), "-strict",
					"experimental", "-filter_complex",
					"[0:v]scale=320x240,setsar=1:1[v0];" + "[1:v]scale=320x240"
							+ ",setsar=1:1[v1];" + "[v0][v1] concat=n=2:v=1",
					"-ab", "48000", "-ac", "2", "-ar", "22050", "-s",
					"320x240", "-r", "15", "-b", "2097k", "-vcodec", "mpeg4",
					outputPath);
			return exitCode == 0;

		}

		protected void onMergeFinished(Boolean result) {

			// Dismissed before the result is checked, so the dialog closes on failure as well.
			progressDialog.dismiss();
			if (!result) {
				Toast.makeText(MergeVideoActivity.this, "Merge failed", Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// Scanning adds the new file to the media store; if the call throws, the viewer is
				// still opened after the same 100 ms delay.
				MediaScannerConnection.scanFile(MergeVideoActivity.this,
						new String[] { outputPath }, null, new ScanListener());
			} catch (Exception e) {
				handler.postDelayed(launchRunnable, 100);
			}
		}

		class ScanListener implements
				android.media.MediaScannerConnection.OnScanCompletedListener {

			@Override
			public void onScanCompleted(String path, Uri uri) {

				// Posting through handler moves the launch from the scanner callback onto the main
				// thread.
				handler.postDelayed(launchRunnable, 100);
			}

		}
	}

	/**
	 * Opens VideoViewActivity on the merged file, either after the interstitial is closed or at
	 * once when no ad is loaded, and then ends the process with System.exit.
	 */
	class AdLaunchRunnable implements Runnable {

		@Override
		public void run() {
			if (interstitialAd.isAdLoaded()) {
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad arg0) {
					}

					@Override
					public void onInterstitialDismissed(Ad arg0) {
						loadInterstitialAd();
						Log.w("msg", "fb_ad1");
						Intent intent = new Intent(MergeVideoActivity.this,
								VideoViewActivity.class);
						// The full output path, folder plus file name, is passed as the
						// "videopath" extra.
						intent.putExtra("videopath", outputPath);
						intent.putExtra("fromList", false);

						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						startActivity(intent);
						System.exit(0);
					}

					@Override
					public void onError(Ad arg0, AdError arg1) {
					}

					@Override
					public void onAdLoaded(Ad arg0) {
					}

					@Override
					public void onAdClicked(Ad arg0) {
					}

					@Override
					public void onLoggingImpression(Ad arg0) {
					}
				});
				interstitialAd.show();

			} else {
				Log.w("msg", "fb_ad");

				Intent intent = new Intent(MergeVideoActivity.this,
						VideoViewActivity.class);
				intent.putExtra("videopath", outputPath);
				intent.putExtra("fromList", false);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intent);
				System.exit(0);
			}

		}

	}

	/**
	 * Each call creates a new ad object and replaces the field, so the next isAdLoaded check
	 * refers to this fresh load.
	 */
	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));
		interstitialAd.loadAd();

	}

	@Override
	protected void onDestroy() {

		// Destroys the interstitial and native ad objects held by the fields, each only if it was
		// created.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}
}

/*
 * Plays back one video file whose path arrives in the launching intent, with a play/pause button,
 * a seek bar, position and duration labels, and share, delete and back actions, while a banner and
 * an interstitial ad load on creation. onCreate reads the extras and binds the views, then hands
 * the path to the VideoView, whose prepared and completion listeners reset the seek bar and the
 * shared atStart flag. While playing, ProgressRunnable reposts itself on the shared handler every
 * 500 ms to move the seek bar and position label, and every pause path removes it. Leaving always
 * goes through onBackPressed, which shows a loaded interstitial first.
 */
package com.lordalio.videomerger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoViewActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	private VideoView videoView;
	ImageView playButton;
	private NativeBannerAd nativeAd;
	private InterstitialAd interstitialAd;
	SeekBar seekBar;
	TextView positionLabel, durationLabel;
	ImageView shareButton, deleteButton, backButton;
	Handler handler = new Handler();
	/**
	 * Set from the "fromList" extra; when true, leaving only finishes, otherwise MainScreen is
	 * started with clear-top before finishing.
	 */
	boolean cameFromList = false;

	/**
	 * True after prepare or completion, when the player is parked at 100 ms; the next play press
	 * then seeks to 0 first. Releasing the seek bar clears it.
	 */
	boolean atStart = true;

	View.OnClickListener playClickListener = new PlayClickListener();
	/**
	 * One shared instance, so removeCallbacks on handler cancels exactly the update that was
	 * posted.
	 */
	Runnable progressRunnable = new ProgressRunnable();

	/**
	 * Path from the "videopath" extra, used for playback, for the share URI and for deletion.
	 */
	String videoPath = "";

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when playing, stopping progress updates and restoring the play icon; the
		// position is kept for resuming.
		if (videoView.isPlaying()) {
			videoView.pause();
			handler.removeCallbacks(progressRunnable);
			playButton.setBackgroundResource(R.drawable.play);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_view_layout);

		// Requested early so the ad has time to load before onBackPressed checks isAdLoaded.
		loadInterstitialAd();

		nativeAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));
		nativeAd.setAdListener(new NativeAdListener() {

			@Override
			public void onAdLoaded(Ad ad) {
				// The rendered banner is appended to the container, so the layout only supplies an
				// empty LinearLayout.
				View adView = NativeBannerAdView.render(VideoViewActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
				LinearLayout layout = (LinearLayout) findViewById(R.id.native_banner_ad_container);
				layout.addView(adView);
				Log.w("msg", "Native ad is loaded and ready to be displayed!");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				Log.w("msg", "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.w("msg", "Native ad impression logged!");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.w("msg", "Native ad clicked!");
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
				Log.w("msg", "Native ad finished downloading all assets.");
			}
		});
		// Initiate a request to load an ad.
		nativeAd.loadAd();


		Intent intent = getIntent();
		videoPath = intent.getStringExtra("videopath");
		cameFromList = intent.getBooleanExtra("fromList", false);

		// Must run before setupVideoView and the button listeners below, since those fields stay
		// null until it assigns them.
		findViews();

		TextView tvTitle = (TextView) findViewById(R.id.toolbarTitle);
		tvTitle.setText("Preview");
		tvTitle.setGravity(Gravity.CENTER);

		setupVideoView();

		shareButton.setOnClickListener(new ShareClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
		backButton.setOnClickListener(new BackClickListener());

	}

	private void findViews() {
		playButton = (ImageView) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(playClickListener);
		shareButton = (ImageView) findViewById(R.id.img_share);
		deleteButton = (ImageView) findViewById(R.id.img_delete);
		backButton = (ImageView) findViewById(R.id.imageViewBackToolBar);
		videoView = (VideoView) findViewById(R.id.videoview);
		seekBar = (SeekBar) findViewById(R.id.sbVideo);
		// The activity itself listens; only onStopTrackingTouch acts, so seeking happens once, on
		// release.
		seekBar.setOnSeekBarChangeListener(this);
		positionLabel = (TextView) findViewById(R.id.tvLeftSeek);
		durationLabel = (TextView) findViewById(R.id.tvRightSeek);
	}

	private void shareVideo() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressRunnable);
				playButton.setBackgroundResource(R.drawable.play);
			}
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("video/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + videoPath));
		startActivity(Intent.createChooser(share, "Share Video"));
	}

	/**
	 * Pauses playback, shows a non-cancelable dialog, deletes the file and rescans its path, then
	 * leaves through onBackPressed after 2 s. A missing file goes straight to the delayed exit; a
	 * failed delete dismisses the dialog, shows a toast and stays here.
	 */
	private void deleteVideo() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressRunnable);
			}
		}
		final ProgressDialog dialog = new ProgressDialog(this,
				R.style.myProgressDialog);
		// API 19 and below get a transparent dialog background and a plain message; newer versions
		// get a colored HTML message.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setMessage(" Please wait... ");
		} else {
			dialog.setMessage(Html
					.fromHtml("<font color='#f45677'> Please wait... </font>"));
		}

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		final File file = new File(videoPath);
		if (file.exists()) {

			if (!file.delete()) {
				dialog.dismiss();
				Toast.makeText(this, "Delete failed", Toast.LENGTH_SHORT).show();
				return;
			}
			// Rescanning the now-missing path lets the media store drop its entry for the video.
			MediaScannerConnection.scanFile(VideoViewActivity.this,
					new String[] { file.getAbsolutePath() }, new String[] {
							"video/*" }, null);

		}

		final Handler delayHandler = new Handler();
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				// One-shot: the runnable removes itself, then leaves through onBackPressed before
				// dismissing the dialog.
				delayHandler.removeCallbacks(this);
				onBackPressed();
				dialog.dismiss();
			}
		}, 2000);
	}

	private void setupVideoView() {
		videoView.setVideoPath(videoPath);
		// Preparing is asynchronous, so the labels and seek bar are only filled in later by
		// onPrepared.
		videoView.setOnPreparedListener(new VideoPreparedListener());
		videoView.setOnCompletionListener(new VideoCompletionListener());
	}

	@Override
	public void onBackPressed() {
		// When an interstitial is loaded, leaving waits until it is dismissed; the listener is
		// replaced on each press. On dismissal a fresh ad is requested, then the same leave steps
		// as the else branch run.
		if (interstitialAd.isAdLoaded()) {

			interstitialAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

					loadInterstitialAd();
					Log.w("msg", "fb_ad1");
					if (videoView != null) {
						if (videoView.isPlaying()) {
							videoView.pause();

						}
					}
					if(cameFromList){
						finish();
					}else {
						Intent intent = new Intent(VideoViewActivity.this, MainScreen.class);
						// CLEAR_TOP brings an existing MainScreen to the front and removes
						// activities above it in its task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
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
			});


			interstitialAd.show();
		} else {
			Log.w("msg", "fb_ad");
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();

				}
			}
			if(cameFromList){
				finish();
			}else {
				Intent intent = new Intent(VideoViewActivity.this, MainScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback and progress updates, then releases both ad objects.
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressRunnable);
			}
		}

		// Destroy an ad
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	/**
	 * Toggles playback; starting schedules the first progress update, pausing cancels it.
	 */
	class PlayClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (videoView != null && videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressRunnable);
				playButton.setBackgroundResource(R.drawable.play);
			} else {
				if (atStart) {
					// The player sits at 100 ms after prepare or completion, so playback is
					// rewound to the true start.
					videoView.seekTo(0);
				}
				atStart = false;
				videoView.start();
				// The first update comes after 500 ms; ProgressRunnable then reposts itself while
				// playing.
				handler.postDelayed(progressRunnable, 500);
				playButton.setBackgroundResource(R.drawable.pause);
			}
		}
	}

	class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			positionLabel.setText("00:00");
			// Duration in ms is shown as mm:ss, e.g. 95000 ms gives "01:35".
			durationLabel.setText(formatTime((long) mp.getDuration()));
			// Parks the player at 100 ms. atStart stays true until a seek, so the next play press
			// seeks back to 0 before starting.
			videoView.seekTo(100);
			seekBar.setProgress(0);
			// The maximum is the duration in ms, so progress values are positions in ms that
			// seekTo takes directly.
			seekBar.setMax(mp.getDuration());
			atStart = true;
		}

	}

	/**
	 * Returns to the parked state that onPrepared sets up, so the next play press restarts from 0.
	 */
	class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			atStart = true;
			videoView.seekTo(100);
			positionLabel.setText("00:00");
			seekBar.setProgress(0);
			handler.removeCallbacks(progressRunnable);
			playButton.setBackgroundResource(R.drawable.play);
		}
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Pauses if playing, then seeks to the released position; playback stays paused until play is
	 * pressed. atStart is cleared so that press resumes here rather than at 0.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressRunnable);
				playButton.setBackgroundResource(R.drawable.play);
			}
		}
		int progress = seekBar.getProgress();
		atStart = false;
		videoView.seekTo(progress);
		seekBar.setProgress(progress);
		positionLabel.setText(formatTime((long) progress));
	}

	/**
	 * Stops rescheduling once the player is not playing, so a pause from any source ends the loop.
	 */
	class ProgressRunnable implements Runnable {
		@Override
		public void run() {
			if (videoView == null) {
				handler.removeCallbacks(progressRunnable);
			} else {
				if (videoView.isPlaying()) {
					int currentPosition = videoView.getCurrentPosition();
					seekBar.setProgress(currentPosition);
					positionLabel.setText(formatTime((long) currentPosition));
					handler.postDelayed(progressRunnable, 500);
				} else {
					handler.removeCallbacks(progressRunnable);
				}
			}
		}

	}

	class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			shareVideo();
		}

	}

	class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			deleteVideo();
		}

	}

	/**
	 * Seconds are total seconds minus whole minutes: 3725000 ms gives 62 minutes and 3725 − 3720 =
	 * 5 seconds, so "62:05".
	 */
	@SuppressLint("DefaultLocale")
	public static String formatTime(long millis) {
		// total minutes, not wrapped at the hour
		String minutes = String.format(
				"%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis));
		String seconds = String.format(
				"%02d",
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));

		String output = minutes + ":" + seconds;
		return output;
	}


	/**
	 * Assigns a new instance on each call, from onCreate and after each dismissal, so
	 * onBackPressed and onDestroy use the latest request. Loading is asynchronous, and isAdLoaded
	 * is false until it completes.
	 */
	public void loadInterstitialAd() {
		// Instantiate an InterstitialAd object.
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));

		// Load an ad.
		interstitialAd.loadAd();
	}


}

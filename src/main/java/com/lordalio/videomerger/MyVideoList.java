/*
 * Lists the videos saved under the app's own folder in a grid and opens a player for the one
 * chosen. onCreate queries the MediaStore for rows whose DATA path contains app_folder_name,
 * newest _ID first. It resolves each row's file path through a second query in getVideoPath and
 * keeps only rows whose file exists, then hands the list to VideoListAdapter. The back key and the
 * back button both show a loaded interstitial and finish once it is dismissed, or finish at once
 * when no ad is loaded. openVideoPlayer starts the player and then shows the interstitial over it.
 */
package com.lordalio.videomerger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.VideoListAdapter;
import unnamed.VideoItem;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyVideoList extends Activity
{
	/**
	 * Holds only rows whose file exists on disk, in query order.
	 */
	ArrayList<VideoItem> videos;
	VideoListAdapter videoAdapter;
	/**
	 * Comes from managedQuery, so the activity manages this cursor's lifecycle.
	 */
	Cursor cursor;
	GridView videoGrid;
	ImageView backButton;
	
	
	private NativeBannerAd nativeAd;
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
    @Override
	public void onBackPressed() {
    	
    	
    	// With a loaded ad, finish() runs once the ad is dismissed; otherwise it runs
    	// directly.
    	if (interstitialAd.isAdLoaded()) 
		{
		    
			interstitialAd.setAdListener(new InterstitialAdListener() 
			{
				@Override
				public void onInterstitialDisplayed(Ad ad) 
				{
				}

				@Override
				public void onInterstitialDismissed(Ad ad) 
				{
					// Load a fresh interstitial, then leave the screen
					loadInterstitialAd();
					Log.w("msg", "fb_ad1");
					finish();

				}
				@Override
				public void onError(Ad ad, AdError error) {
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
		} 
		else 
		{
			Log.w("msg", "fb_ad");
			finish();

		}
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_video_list);
		// Sets interstitialAd before any back or open handler can read it.
		loadInterstitialAd();
		
		initImageLoader();
		
		
		 nativeAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));

	        nativeAd.setAdListener(new NativeAdListener() {
	            @Override
	            public void onMediaDownloaded(Ad ad) {
	            	Log.w("msg", "Native ad finished downloading all assets.");
	            }

	            @Override
	            public void onError(Ad ad, AdError error) {
	            	Log.w("msg", "Native ad failed to load: " + error.getErrorMessage());
	            }

	            @Override
	            public void onAdLoaded(Ad ad) {
					View adView = NativeBannerAdView.render(MyVideoList.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
	    	       
	    	        // Add the ad view into the ad container.
	    	        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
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
		
		
		videos = new ArrayList<VideoItem>();
		
		backButton = (ImageView) findViewById(R.id.imageViewBack);
		backButton.setOnClickListener(new VideoListBackListener());
		
		TextView titleView = (TextView) findViewById(R.id.textViewTitle);
		titleView.setText("My Video List");
		titleView.setGravity(Gravity.CENTER);
		
		String[] PROJECTION_BUCKET = { Media._ID, Media.DATA,Media.DISPLAY_NAME, Media.SIZE, Media.DATE_ADDED };
		
		// Only videos stored in the app's own folder
		String selection = Media.DATA + " like ? ";
		// The pattern has % on both sides, so the folder name matches anywhere in the path,
		// including deeper folders or file names that contain it.
		cursor = managedQuery(Media.EXTERNAL_CONTENT_URI,PROJECTION_BUCKET, selection,
				new String[] { "%"+getResources().getString(R.string.app_folder_name)+"%" }, MediaStore.Video.Media._ID
						+ " DESC");
		cursor.moveToFirst();
		
		if (cursor.moveToFirst()) 
		{
			do 
			{
				Uri u = null;

				// Each row's uri is the external video uri with its _ID appended; for example, id
				// 42 adds /42.
				u = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, getVideoId(cursor));
				// getVideoPath runs a separate query on each call, and each row here calls it
				// twice for the same uri.
				VideoItem v = new VideoItem(cursor.getString(cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME)),u.toString(),getVideoPath(getApplicationContext(), u));
				
				File f = new File(getVideoPath(getApplicationContext(), u));
				
				// Rows whose file is missing on disk are skipped, so the grid can hold fewer items
				// than the cursor has rows.
				if (f.exists()) 
				{
					videos.add(v);
				}
			} while (cursor.moveToNext());
			

		}
		
		// With no matching rows, the adapter gets an empty list.
		videoAdapter = new VideoListAdapter(this, videos);
		videoGrid = (GridView) findViewById(R.id.myGridList);
		videoGrid.setAdapter(videoAdapter);
	}
	
	class VideoListBackListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			
			// With a loaded ad, finish() runs once the ad is dismissed; otherwise it runs
			// directly.
			if (interstitialAd.isAdLoaded()) 
			{
			    
				interstitialAd.setAdListener(new InterstitialAdListener() 
				{
					@Override
					public void onInterstitialDisplayed(Ad ad) 
					{
					}

					@Override
					public void onInterstitialDismissed(Ad ad) 
					{
						// Load a fresh interstitial, then leave the screen
						loadInterstitialAd();
						Log.w("msg", "fb_ad1");
						finish();

					}
					@Override
					public void onError(Ad ad, AdError error) {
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
			} 
			else 
			{
				Log.w("msg", "fb_ad");
				finish();

			}

			
		}
		
	}
	
	public void openVideoPlayer(String path)
	{
		Intent newIntent = new Intent(this, VideoViewActivity.class);
		newIntent.putExtra("videopath", path);
		newIntent.putExtra("fromList", true);
		startActivity(newIntent);
		
		
		// The ad is shown over the player just started; dismissing it loads the next interstitial.
		if (interstitialAd.isAdLoaded()) 
		{
		    
			interstitialAd.setAdListener(new InterstitialAdListener() 
			{
				@Override
				public void onInterstitialDisplayed(Ad ad) 
				{
				}

				@Override
				public void onInterstitialDismissed(Ad ad) 
				{
					// Load a fresh interstitial for the next time
					loadInterstitialAd();
					Log.w("msg", "fb_ad1");

				}
				@Override
				public void onError(Ad ad, AdError error) {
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
		} 
		else 
		{
			Log.w("msg", "fb_ad");

		}

	}
	
	private void initImageLoader() 
	{
		// cacheInMemory() and cacheOnDisc() without arguments turn both caches on. With
		// WeakMemoryCache, cached bitmaps can be reclaimed by the garbage collector.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400))
		.build())
		.build();
	    
	    imageLoader = ImageLoader.getInstance();
	    imageLoader.init(config);
	}


	
	private String getVideoId(Cursor cursor) 
	{
		// Reads _ID as a long and returns its decimal text; for example, 42 becomes the string 42.
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(Media._ID)));
	}
	
	public String getVideoPath(Context context, Uri uri)
	{
		// Stays null only if the query or a step below throws; otherwise it is the DATA column of
		// the uri's first row.
		String result = null;
		Cursor cursor = null;
		
		try 
		{
			String[] proj = new String[] { Media.DATA };
			cursor = context.getContentResolver().query(uri, proj, null, null, null);
			// getColumnIndexOrThrow throws when DATA is not in the result.
			int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
		} 
		finally 
		{
			// The finally block closes the cursor even when a step above throws, and the exception
			// still reaches the caller.
			if (cursor != null) 
			{
			     cursor.close();
			}
		}
		return result;
	}
	/**
	 * Static, so after initImageLoader runs it holds the shared ImageLoader singleton.
	 */
	public static ImageLoader imageLoader = null;

	/**
	 * Each call creates a new InterstitialAd in the field and starts loading it; handlers read
	 * isAdLoaded on whatever instance the field holds at that moment.
	 */
	public void loadInterstitialAd() {
    interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));
    	interstitialAd.loadAd();
	}
	
	@Override
    protected void onDestroy() {
        if (interstitialAd != null) {
        	interstitialAd.destroy();
        }
        if (nativeAd != null) {
        	nativeAd.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows one folder's videos in a grid, choosing the folder by the integer bucketid extra, which is
 * an index into AppConstants.albums as filled by the folder list screen. PhotoAdapter builds the
 * grid from that index and the shared ImageLoader. The done button stores the number of selected
 * items in the album's count and closes the screen. The merge button opens the merge screen once
 * more than one name is selected. onResume sends the user to MainScreen when AppConstants.albums
 * has no entry at the stored position.
 */
package com.lordalio.videomerger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;

import seton.video.merger.MergeVideoActivity;

import unnamed.AppConstants;
import unnamed.MediaItem;
import unnamed.PhotoAdapter;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class GallaryPhotosActivity extends Activity
{
	Context context;
	GridView photoGrid;
	PhotoAdapter photoAdapter;
	int bucketId;
	ImageView backButton;
	ImageView uploadButton;
	int selectedCount = 0;
	ArrayList<MediaItem> selectedVideos = new ArrayList<MediaItem>();
	/**
	 * Equals bucketId when that is in range, otherwise 0; only the check in onResume reads it.
	 */
	int bucketPosition = 0;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	private NativeBannerAd nativeAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the grid is open; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallary_photos);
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
					View adView = NativeBannerAdView.render(GallaryPhotosActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
	    	       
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
		
		this.context = this;
		photoGrid = (GridView) this.findViewById(R.id.GridViewPhoto);
		// Defaults to 0 when the extra is missing, which selects the first album.
		this.bucketId = this.getIntent().getIntExtra("bucketid", 0);
		// Must run before setupViews, which hands imageLoader to the adapter.
		initImageLoader();

		setupViews();

	}
	
	OnClickListener backListener = new PhotosDoneListener();
	OnClickListener uploadListener = new PhotosMergeButtonListener();
	
	private void setupViews()
	{
	
		// Leaves bucketPosition equal to bucketId when it is below the list size and 0 otherwise;
		// with five albums, bucketId 2 gives 2 and bucketId 7 gives 0.
		for (int i = 0; i < AppConstants.albums.size(); i++)
		{
			if (i == this.bucketId) 
			{
				bucketPosition = i;
				break;
			}
		}

		photoAdapter = new PhotoAdapter(this.context,this.bucketId,imageLoader);
		photoGrid.setAdapter(photoAdapter);

		backButton = (ImageView) findViewById(R.id.imageViewBack);
		backButton.setOnClickListener(backListener);
		
		uploadButton = (ImageView) findViewById(R.id.imageViewUpload);
		uploadButton.setOnClickListener(uploadListener);

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Go back to the main screen when the album list is no longer available
		try {
			// The value is not used; get throws when the list has no entry at that index, for
			// example when it is empty, and the catch opens MainScreen with CLEAR_TOP. This screen
			// itself is not finished here.
			String name = AppConstants.albums.get(bucketPosition).name;
		} catch (Exception e) {
			Intent in = new Intent(this, MainScreen.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
		}
	}
	
	class PhotosDoneListener implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			int currentCount = 0;
			// Indexes by bucketId directly, so bucketId must be a valid position in
			// AppConstants.albums.
			int count = AppConstants.albums.get(bucketId).images.size();
			for (int i = 0; i < count; i++) {
				// Items with index 0 or more count as selected; the list screen creates them with
				// -1. For example, indices -1, 0 and 3 give a count of 2.
				if (AppConstants.albums.get(bucketId).images.get(i).index >= 0)
					currentCount++;
			}
			AppConstants.albums.get(bucketId).count = currentCount;
			GallaryPhotosActivity.this.finish();
		}
	}
	
	
	class PhotosMergeButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The same minimum of two selected names as the list screen's merge button, but no ad
			// is shown here.
			if(AppConstants.selectedNames.size()>1)
			{
				Intent in = new Intent(GallaryPhotosActivity.this,MergeVideoActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Select Maximum two Videos", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Closes without recounting, so unlike the done button the back key leaves the album's
		// count unchanged.
		finish();
	}
	
	@Override
	protected void onDestroy() 
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (nativeAd != null)
		{
			nativeAd.destroy();
		}
		
		super.onDestroy();
		if (imageLoader != null)
		{
			// Both caches belong to the shared ImageLoader singleton, so the list screen's
			// thumbnails must be loaded again afterwards.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
	}

	private void initImageLoader() 
	{
		// ImageLoader.init keeps the first configuration when the singleton is already
		// initialized, so these options apply only if no earlier screen set it up.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400))
		.build())
		.build();
	    
	    imageLoader = ImageLoader.getInstance();
	    imageLoader.init(config);
	}
	
}

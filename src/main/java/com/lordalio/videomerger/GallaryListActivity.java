/*
 * Builds a list of video folders from the MediaStore and lets the user open one folder or go on to
 * merging. The folder named like the app is left out. A background task runs loadVideoBuckets,
 * which fills albums with one VideoInfo per folder for the rows and appends one Album per folder,
 * with its MediaItem list, to AppConstants.albums. The adapter is built only after that, on the UI
 * thread. The row position doubles as the index into AppConstants.albums that openPhotos passes
 * on. Back, merge and folder taps each show the interstitial when one is loaded, and dismissing it
 * loads a fresh one; a native banner is added to its container once it loads.
 */
package com.lordalio.videomerger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;

import seton.video.merger.MergeVideoActivity;

import unnamed.Album;
import unnamed.AppConstants;
import unnamed.MediaItem;
import unnamed.VideoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GallaryListActivity extends Activity 
{
	/**
	 * Static reference to the most recently created screen, set in onCreate.
	 */
	public static GallaryListActivity instance;
	/**
	 * MediaItems of the folder being assembled in loadVideoBuckets; replaced by a new list each
	 * time a folder is closed.
	 */
	ArrayList<MediaItem> buckets = null;
	/**
	 * One entry per folder in cursor order, each carrying the uri and id of the folder's first
	 * row; the adapter takes a copy.
	 */
	ArrayList<VideoInfo> albums = new ArrayList<VideoInfo>();
	/**
	 * Bucket id of the folder being assembled; a row with a different, unseen id closes it.
	 */
	String currentBucketId = "";
	public static ImageLoader imageLoader = null;
	ProgressDialog progressDialog = null;
	/**
	 * Album being assembled; its name is set to the bucket id, not the display name.
	 */
	Album currentBucket = null;
	AlbumAdapter albumAdapter;
	ListView listView;
	TextView titleView;
	ImageView backImage;
	ImageView uploadImage;
	/**
	 * Reset and recounted for each row in getView, so it ends up holding the value for the last
	 * bound row.
	 */
	int selectedCount;
	Typeface typeface;
	
	
	private NativeBannerAd nativeAd;
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallary_list);
		
		// The back, merge and folder handlers call interstitialAd.isAdLoaded, so the field must be
		// set here before any of them can run.
		loadInterstitialAd();
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            	Log.w("msg", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
            	Log.w("msg", "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
				// Runs only on a successful load, so the container stays empty when loading fails;
				// the banner is rendered at the 100 height type.
				View adView = NativeBannerAdView.render(GallaryListActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
    	       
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
		
		// The shared ImageLoader must be set up before the task's onPostExecute hands it to
		// AlbumAdapter.
		initImageLoader();
		listView = (ListView) findViewById(R.id.listView);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		backImage = (ImageView) findViewById(R.id.imageViewBack);
		uploadImage = (ImageView) findViewById(R.id.imageViewUpload);

		
		instance = this;
		
		titleView.setTypeface(typeface);
		

		backImage.setOnClickListener(new BackButtonListener());
		uploadImage.setOnClickListener(new MergeButtonListener());
		// Loading runs off the UI thread; until onPostExecute the list has no adapter and shows no
		// rows.
		new LoadAlbumsTask().execute();
	}
	
	@Override
	public void onBackPressed() 
	{
		// The base onBackPressed already finishes the screen, so the interstitial below is shown
		// after finishing has begun; its dismissal only loads the next ad.
		super.onBackPressed();
		finish();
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
				public void onError(Ad ad, com.facebook.ads.AdError error) {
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
	
	class MergeButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Merging needs at least two entries in AppConstants.selectedNames; with zero or one,
			// only the toast appears.
			if(AppConstants.selectedNames.size()>1)
			{
				Intent in = new Intent(GallaryListActivity.this,MergeVideoActivity.class);
				// With CLEAR_TOP, if a merge screen is already in the task, the screens above it
				// are removed.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

				
				// The ad is shown over the merge screen just started; dismissing it loads the next
				// interstitial.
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
						public void onError(Ad ad, com.facebook.ads.AdError error) {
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
			else
			{
				Toast.makeText(getApplicationContext(), "Select Maximum two Videos", Toast.LENGTH_SHORT).show();
			}

			

		}
	}
	
	/**
	 * The ImageLoader is a process-wide singleton; the same instance is kept in the static field
	 * and later handed to AlbumAdapter. Its default options cache in memory and on disk and clear
	 * the view before each load.
	 */
	private void initImageLoader()
	{
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(
				new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
						.resetViewBeforeLoading(true).build()).build();
		imageLoader.init(config);
	}
	
	/**
	 * The String result is always null; the real output is the side effect on albums and
	 * AppConstants.albums, which onPostExecute then reads.
	 */
	class LoadAlbumsTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPostExecute(String bckts)
		{
			showAlbums(bckts);
		}
		
		@Override
		protected String doInBackground(Void... params)
		{
			// Runs on a worker thread and writes albums and AppConstants.albums; the UI thread
			// reads them only in onPostExecute, after this returns.
			return queryVideoBuckets(params);
		}
		
		protected String queryVideoBuckets(Void... arg0)
		{
			loadVideoBuckets();
			return null;
		}
		
		protected void showAlbums(String bucket)
		{
			// The base onPostExecute has an empty body, so only the two lines below have any
			// effect.
			super.onPostExecute(bucket);
			// The adapter copies albums here, so entries added to albums later do not appear.
			albumAdapter = new AlbumAdapter(GallaryListActivity.this, albums,imageLoader);
			listView.setAdapter(albumAdapter);
		}
	}
	
	/**
	 * Walks the sorted rows once, opening a folder at each unseen bucket id. Example: rows A#5,
	 * A#3, B#9 give albums [A with uri id 5, B with uri id 9] and append Album A {5, 3} and Album
	 * B {9} to AppConstants.albums. It appends without clearing, so list row i matches
	 * AppConstants.albums index i only when that list was empty beforehand.
	 */
	private void loadVideoBuckets() {
	    
	    Uri images = Media.EXTERNAL_CONTENT_URI;
	    String[] projection = new String[]{
	            MediaStore.Video.Media._ID,
	            Media.DATA,
	            MediaStore.Video.Media.BUCKET_ID,
	            MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

	    ArrayList<String> buckIds = new ArrayList<String>();
	    // Buckets whose display name equals app_name are left out. Sorting by name, bucket and then
	    // by _ID descending keeps a bucket's rows together and puts its highest _ID first. That row's uri
	    // becomes the album thumbnail.
	    Cursor cur = getContentResolver().query(images, projection,
	            Media.BUCKET_DISPLAY_NAME+" != ?", new String[]{getResources().getString(R.string.app_name)}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC,"
	                    + MediaStore.Video.Media.BUCKET_ID + " ASC,"
	                    + MediaStore.Video.VideoColumns._ID + " DESC");

	    // With no rows the loop is skipped and AppConstants.albums gains nothing.
	    if (cur.moveToFirst()) {

	        int id = 0;

	        int bucketNameColumn = cur.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
	        int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
	        int idColumn = cur.getColumnIndex(Media._ID);

	        // Seeds the open folder with the first row's id, so the first row does not close an
	        // empty album.
	        currentBucketId = cur.getString(bucketColumn);
	        currentBucket = new Album();
	        buckets = new ArrayList<MediaItem>();
	        MediaItem mediaItem;
	        VideoInfo video;

	        currentBucket.name = currentBucketId;

	        do {

	            video = new VideoInfo();
	            video.title = cur.getString(bucketNameColumn);
	            video.bucketId = cur.getString(bucketColumn);
	            id = cur.getInt(idColumn);

	            // Content uri for this one video, built by appending its id, e.g. 5, to the
	            // external video uri; used for both the thumbnail and the media item.
	            Uri uri = Uri.withAppendedPath(
	                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	                    Integer.toString(id)
	            );

	            // One list entry per bucket; a new bucket closes the previous album
	            if (!buckIds.contains(video.bucketId)) {
	                buckIds.add(video.bucketId);
	                video.uri = uri;
	                video.mediaId = id;
	                albums.add(video);
	                
	                // True only for the first row of the second and later buckets; the very first
	                // row matches the seeded id and skips the flush.
	                if(!currentBucketId.equals(video.bucketId))
	                {
	                	currentBucket.name = currentBucketId;
		                // Copies the collected items into a new list before buckets is replaced
		                // below.
		                currentBucket.images = new ArrayList<MediaItem>();
		                currentBucket.images.addAll(buckets);
		                AppConstants.albums.add(currentBucket);
		                currentBucketId = video.bucketId;
		                currentBucket = new Album();
		                buckets = new ArrayList<MediaItem>();
	                }
	            }

	            mediaItem = new MediaItem();
	            mediaItem.uri = uri;
	            mediaItem.mediaId = id;
	            // -1 marks the item as not selected; the photos screen counts only items with
	            // index 0 or more.
	            mediaItem.index = -1;
	            buckets.add(mediaItem);
	        } while (cur.moveToNext());
	        // Flushes the last folder, which no following row closes.
	        currentBucket.name = currentBucketId;
	        currentBucket.images = new ArrayList<MediaItem>();
	        currentBucket.images.addAll(buckets);
	        AppConstants.albums.add(currentBucket);
	    }
	    cur.close();
	}

	
	/**
	 * Counts by bucket id, so folders that share a name are counted apart.
	 * Returns 0 when nothing matches or the query throws.
	 */
	private int countVideos(String bucketId)
	{
		int count = 0;
	
		try 
		{
			Uri u = null;
			
			u = Media.EXTERNAL_CONTENT_URI;
		
			// Runs on the UI thread each time a row is bound, fetching every column only to read
			// the row count; the sort order has no effect on the count.
			Cursor c = getContentResolver() .query(u, null, Media.BUCKET_ID + " = ?",
							new String[]{bucketId},MediaStore.Video.Media.DATE_TAKEN + " DESC");
			
			if (c.getCount() > 0)
			{
				count = c.getCount();
			}
			c.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return count;
	}
	
	public void openPhotos(int position)
	{
		// Passes the row position, not a MediaStore bucket id, under the bucketid key; the photos
		// screen uses it as an index into AppConstants.albums.
		Intent newIntent = new Intent(this, GallaryPhotosActivity.class);
		newIntent.putExtra("bucketid", position);
		startActivityForResult(newIntent, 0);

		
		// The ad is shown over the photos screen just started; dismissing it loads the next one.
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
				public void onError(Ad ad, com.facebook.ads.AdError error) {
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
	
	class BackButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{

			
			// With a loaded ad, finish() runs once the ad is dismissed; otherwise it runs at
			// once. The screen closes on both paths.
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
					public void onError(Ad ad, com.facebook.ads.AdError error) {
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
	
	
	/**
	 * Builds one row per folder from a private copy of the list: a thumbnail, a shortened title
	 * and a live count of the folder's videos.
	 */
	public class AlbumAdapter extends BaseAdapter
	{
		ArrayList<VideoInfo> albums = new ArrayList<VideoInfo>();
		LayoutInflater inflater = null;
		ImageLoader imageLoader = null;
		
		public AlbumAdapter(Context context, ArrayList<VideoInfo> log,ImageLoader imageLoader)
		{
			albums.addAll(log);
			this.imageLoader = imageLoader;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return albums.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position boxed as an Integer, not the VideoInfo at that position.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent)
		{
			
			AlbumViewHolder holder = new AlbumViewHolder();
			// Inflates a fresh row on every call instead of reusing convertView.
			convertView = inflater.inflate(R.layout.row_gallary_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvAlbumTitle);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.layList2);
			holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.ivThumb);
			
			// Even positions get album_bg and odd ones album_bg2; for example, row 3 gets
			// album_bg2.
			if (position % 2 == 0)
				holder.rowLayout.setBackgroundResource(R.drawable.album_bg);
			if (position % 2 != 0)
				holder.rowLayout.setBackgroundResource(R.drawable.album_bg2);

			// Only while screenWidth is below 1, the first bound row stores the screen width
			// there and the height in screenHeight. Later rows leave both values as they are.
			if (AppConstants.screenWidth < 1)
			{
				DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
				AppConstants.screenWidth = metrics.widthPixels;
				AppConstants.screenHeight = metrics.heightPixels;
			}
			
			selectedCount = 0;
			
			int count;
			// The thumbnail is the folder's first row in cursor order, which has the highest _ID.
			// An empty uri or a failed load shows videothumb_images, and the view stays
			// transparent while loading.
			imageLoader.displayImage(albums.get(position).uri.toString(), holder.thumbnail, new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.videothumb_images)
					.showImageOnFail(R.drawable.videothumb_images)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build());
			
			String path = albums.get(position).title;
			
				count = AppConstants.selectedNames.size();
				
				// Counts selected names whose path contains the title wrapped in slashes; for
				// example, the title Camera matches a name ending in /Camera/clip.mp4.
				for (int i = 0; i < count; i++)
				{
					if (AppConstants.selectedNames.get(i).contains("/"+path+"/"))
					{
						selectedCount++;
					}
				}
			
			// Queries the MediaStore again each time this row is bound.
			holder.countView.setText(String.valueOf(countVideos(albums.get(position).bucketId)));
			
			// Titles longer than 30 characters are cut to 30 and get two dots, so a 35-character
			// name shows as 32 characters.
			if (path.length() > 30)
			{
				path = path.substring(0, 30);
				path += "..";
			}
			
			holder.titleView.setText(path);

			convertView.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// position is final, so each row's click opens the row it was bound for.
					openPhotos(position);
				}
			});
			
			return convertView;
		}
		
		
		public class AlbumViewHolder 
		{
			ImageView thumbnail;
			LinearLayout rowLayout;
			TextView titleView;
			TextView countView;
		}
	}

	/**
	 * Each call creates a new InterstitialAd, replaces the field with it and starts its load; the
	 * handlers check isAdLoaded on whichever instance the field holds at click time.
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

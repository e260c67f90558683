/*
 * Launcher screen with two buttons, each wired to one shared listener class that starts the
 * activity class it was built with.
 */
package com.lordalio.videomerger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * The launcher: one control opens the video folders to choose the videos to merge, the other the
 * videos already made.
 */
public class MainScreen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_screen);

		findViewById(R.id.buttonMergeVideos).setOnClickListener(new OpenScreenListener(GallaryListActivity.class));
		findViewById(R.id.buttonMyVideos).setOnClickListener(new OpenScreenListener(MyVideoList.class));
	}

	/**
	 * This is an inner class so that onClick can pass MainScreen.this as the Intent's context.
	 */
	class OpenScreenListener implements OnClickListener
	{
		private final Class<? extends Activity> screen;

		OpenScreenListener(Class<? extends Activity> screen)
		{
			this.screen = screen;
		}

		@Override
		public void onClick(View v)
		{
			startActivity(new Intent(MainScreen.this, screen));
		}
	}
}

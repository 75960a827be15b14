/*
 * Shows one camera picture with its title, both taken from the Intent extras "title" and "url"
 * that StationOverlay sets when a marker is tapped. The shared ImageLoader fetches and displays
 * the image with default display options.
 */
package com.syvezo.trafficvideo;

import com.syvezo.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrafficVideoPictureActivity extends Activity {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public void back(View v) {
		this.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_traffic_video_picture);
		ImageView pictureView = (ImageView) findViewById(R.id.video_picture);
		TextView title = (TextView) findViewById(R.id.video_picture_title);
		title.setText(getIntent().getStringExtra("title"));

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().build();
		imageLoader.displayImage(getIntent().getStringExtra("url"), pictureView, displayOptions);
	}

}

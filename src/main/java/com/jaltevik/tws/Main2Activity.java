package com.jaltevik.tws;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the thumbnails of one playlist in a list and plays the tapped video in the embedded
 * player. The playlist ID comes from the static playlistId, which must be set before this
 * activity starts.
 */
public class Main2Activity extends AppCompatActivity
		implements YouTubeThumbnailView.OnInitializedListener,
		YouTubeThumbnailLoader.OnThumbnailLoadedListener,
		YouTubePlayer.OnInitializedListener {
	YouTubeThumbnailView thumbnailView;
	/**
	 * thumbnails and VideoId are parallel lists, so index i in one matches index i in the
	 * other. The adapter depends on that pairing.
	 */
	List<Drawable> thumbnails;
	List<String> VideoId;
	YouTubePlayerFragment playerFragment;
	YouTubePlayer player;
	/**
	 * Static so that the launching dialog can set the playlist ID before starting this activity.
	 * No Intent extra carries it.
	 */
	public static String playlistId;

	RecyclerView VideoList;
	RecyclerView.Adapter adapter;
	public static YouTubeThumbnailLoader thumbnailLoader;
	public static ProgressBar spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		spinner = findViewById(R.id.circular_progress);
		spinner.setVisibility(View.VISIBLE);
		thumbnails = new ArrayList<>();
		VideoList = findViewById(R.id.VideoList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(Main2Activity.this);
		VideoList.setLayoutManager(layoutManager);
		adapter = new VideoListAdapter();
		VideoList.setAdapter(adapter);
		VideoId = new ArrayList<>();
		thumbnailView = new YouTubeThumbnailView(this);
		thumbnailView.initialize("API KEY", this);
		playerFragment = (YouTubePlayerFragment)
				getFragmentManager().findFragmentById(R.id.VideoFragment);
		playerFragment.initialize("API KEY", this);
		Toast.makeText(getApplicationContext(),
				"Uploading all videos may take some Seconds....",
				Toast.LENGTH_LONG).show();
	}
	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view,
										YouTubeThumbnailLoader loader) {
		// Kept so that add() can request the next thumbnail after each one arrives.
		thumbnailLoader = loader;
		loader.setOnThumbnailLoadedListener(this);
		thumbnailLoader.setPlaylist(playlistId);
	}
	/**
	 * Refreshes the list, then asks for the next thumbnail. Each loaded or failed thumbnail
	 * triggers the next request, so the playlist is loaded one item at a time until hasNext()
	 * is false.
	 */
	public void add() {
		adapter.notifyDataSetChanged();
		if (thumbnailLoader.hasNext()) {
			thumbnailLoader.next();
		}
	}
	@Override
	public void onInitializationFailure(YouTubeThumbnailView view,
										YouTubeInitializationResult errorReason) {
	}
	@Override
	protected void onDestroy() {
		// The loader holds on to the YouTube service until it is released.
		if (thumbnailLoader != null) {
			thumbnailLoader.release();
		}
		super.onDestroy();
	}
	@Override
	public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
		// The drawable and the ID are appended together, before add(), so both lists have the same
		// size when the adapter rebinds.
		thumbnails.add(view.getDrawable());
		VideoId.add(videoId);
		add();
		// Hidden as soon as the first thumbnail arrives. Later calls set the same state again.
		spinner.setVisibility(View.GONE);
	}
	@Override
	public void onThumbnailError(YouTubeThumbnailView view,
								 YouTubeThumbnailLoader.ErrorReason reason) {
		// A video whose thumbnail can't be had is skipped, and the rest of the playlist still loads.
		add();
	}
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
										YouTubeInitializationResult result) {
	}
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
										YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		player.setOnFullscreenListener(
				new YouTubePlayer.OnFullscreenListener() {
					@Override
					public void onFullscreen(boolean isFullscreen) {
						// The list is hidden while the player is fullscreen and shown again when
						// it leaves fullscreen.
						VideoList.setVisibility(isFullscreen ? View.GONE :
								View.VISIBLE);
					}
				});
	}
public class VideoListAdapter
		extends RecyclerView.Adapter<VideoListAdapter.MyView> {
	@Override
	public MyView onCreateViewHolder(ViewGroup vg, int i) {
		View view = LayoutInflater.from(vg.getContext())
				.inflate(R.layout.video_row, vg, false);
		return new MyView(view);
	}
	@Override
	public void onBindViewHolder(MyView holder, final int position) {
		// The row position indexes both parallel lists. The row count comes from thumbnails.
		holder.imageView.setImageDrawable(thumbnails.get(position));
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// player is assigned only in the player's onInitializationSuccess.
				if (player != null) {
					player.cueVideo(VideoId.get(position));
				}
			}
		});
	}
	@Override
	public int getItemCount() {
		return thumbnails.size();
	}
	public class MyView extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView txt;
		public MyView(View view) {
			super(view);
			imageView = view.findViewById(R.id.thumbnailView);
			txt = view.findViewById(R.id.textView2);
		}
	}
}
}

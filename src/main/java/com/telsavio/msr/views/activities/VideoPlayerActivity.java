/*
 * Reads the title and stream link from the launching intent, puts the title in the bar and plays
 * the link in a VideoView with a MediaController attached for pausing and seeking.
 */
package com.telsavio.msr.views.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telsavio.msr.R;

/**
 * Streams one video with the media controls. The title and the link come in the extras that
 * TabVideosFragment puts; finishing returns to its onActivityResult.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("com.telsavio.msr.EXTRA_VIDEO_TITLE"));

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(extras.getString("com.telsavio.msr.EXTRA_VIDEO_LINK")));
        // Asks for playback at once; VideoView begins when the stream is prepared.
        videoView.start();
    }
}

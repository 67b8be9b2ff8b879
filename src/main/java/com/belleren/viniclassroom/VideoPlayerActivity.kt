/*
 * Plays the video at the url extra in a VideoView with standard media controls and shows the title
 * extra above it; playback is started as soon as the activity is created, with no error handling
 * shown.
 */
package com.belleren.viniclassroom

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

class VideoPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        findViewById<TextView>(R.id.videoTitleText).text = intent.getStringExtra("title")
        findViewById<VideoView>(R.id.playerView).apply {
            setMediaController(MediaController(context))
            setVideoURI(Uri.parse(intent.getStringExtra("url")))
            start()
        }
    }
}

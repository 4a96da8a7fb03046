package com.cyvotia.app194765.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.feed.model.FeedItem;

final class AppWebViewClient extends WebViewClient {

    private WebViewActivity activity;
    private FeedItem feedItem;
    private Context context;

    public AppWebViewClient(WebViewActivity activity, Context context, FeedItem feedItem) {
        this.activity = activity;
        this.feedItem = feedItem;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // lower-cased copy is only used to match the custom schemes
        String lowerUrl = url.toLowerCase().trim();

        if (lowerUrl.startsWith("playaudio://")) {
            activity.dismissVideoPreview();

            // Cases: if the same file is playing, nothing changes; if the same file is paused or
            // idle, it is prepared again; if another file is playing, that one is paused and the
            // new one prepared.
            boolean playing = activity.audioPlayer.isPlaying();

            String source = activity.audioPlayer.getSource();
            // The file counts as different when the player has no source yet, or its source
            // differs from the feed entry's audio URL.
            boolean differentFile =
                    source == null || !activity.feedEntry.getAudioUrl().equals(source);

            // if there's already something playing, stop it here
            if (differentFile) {
                if (playing)
                    activity.audioPlayer.pause();
            }

            // if the audio engine is idle or we're playing a different file, start the new one
            if (!playing || differentFile) {
                // display the loading notification
                View audioContainer = activity.findViewById(R.id.audio_player);
                ImageView playButton = (ImageView) audioContainer.findViewById(R.id.audiobar_play);
                ImageView pauseButton = (ImageView) audioContainer.findViewById(R.id.audiobar_pause);
                ProgressBar progress = (ProgressBar) audioContainer.findViewById(R.id.audiobar_spinner);
                progress.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                activity.seekBar.setProgress(0);
                activity.seekBar.setSecondaryProgress(0);
                // Only prepare is called here, so the spinner stays up and both buttons stay
                // hidden until the player's callbacks change them.
                activity.audioPlayer.prepare();
            }
        } else if (lowerUrl.startsWith("playvideo://")) {
            Intent intent = new Intent(context, VideoViewActivityNew.class);
            intent.putExtra("url", feedItem.getVideoUrl());
            activity.startActivity(intent);
        } else if (lowerUrl.startsWith("showmap://")) {
            Intent intent = new Intent(context, MapViewActivity.class);
            intent.putExtra("lat", feedItem.getLatitude());
            intent.putExtra("long", feedItem.getLongitude());
            intent.putExtra("caption", feedItem.getTitle());
            activity.startActivity(intent);
        } else {
            // The original URL, trimmed but not lower-cased, is used so the target keeps its case.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            activity.startActivity(i);
        }
        return handled;
    }
}

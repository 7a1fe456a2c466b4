/*
 * Builds two fixed lists of titled video links when constructed and hands out a per-country
 * playlist on request. The constructor looks up each title in string resources through the given
 * Context and pairs it with a video address. It fills the Urdu list with eight entries and the
 * English list with five. getVideoList then copies those stored entries into a new list, adding
 * labelled VideoSectionItem entries only for the "PK" code.
 */
package com.telsavio.msr.videos;

import android.content.Context;

import com.telsavio.msr.R;

import java.util.ArrayList;

public class VideoDataSource {

    /**
     * Filled once by the constructor and only read afterwards; getVideoList copies from it rather
     * than returning it.
     */
    private ArrayList<VideoItem> urduVideosArrayList;
    private ArrayList<VideoItem> englishVideosArrayList;

    /**
     * Titles are looked up here, once, so later changes to the context's resources or locale do
     * not reach the stored items.
     */
    public VideoDataSource(Context context) {
        urduVideosArrayList = new ArrayList<>();
        englishVideosArrayList = new ArrayList<>();

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_how_it_works), "http://www.videohost.example/promo-videos/how-it-works-new.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_express_news), "http://www.videohost.example/news-videos/express-news.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_dunya_news), "http://www.videohost.example/news-videos/dunya-news.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_samaa_news), "http://www.videohost.example/news-videos/samaa-tv.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_cnbc_news), "http://www.videohost.example/news-videos/cnbc-news-galnevel.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_video6), "http://www.videohost.example/news-videos/how-car-lifters-steal-a-car-in-islamabad-corola-honda_news.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_video7), "http://www.videohost.example/news-videos/s-h-o-caught-red-handed-while-stealing-mehran-car.mp4"));

        urduVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_video8), "http://www.videohost.example/news-videos/car-theft-cctv-multan.mp4"));

        // Both branches of getVideoList use the English list, so an entry added here shows up for
        // every country.
        englishVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_car_security_on_mobile), "http://videohost.example/promo-videos/Car-Security-On-Your-Mobile.mp4"));

        englishVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_how_it_works), "http://www.videohost.example/promo-videos/uk-howitworks.mp4"));

        englishVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_bbc_news), "http://www.videohost.example/promo-videos/car-theft-1.mp4"));

        englishVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_channel4_news), "http://www.videohost.example/promo-videos/car-theft-2.mp4"));

        englishVideosArrayList.add(new VideoContentItem(context.getString(R.string.video_jamming_trackers), "http://www.videohost.example/promo-videos/car-theft-3.mp4"));
    }

    /**
     * countryCode must not be null, because equalsIgnoreCase is called on it. A new list is built
     * on each call, so callers may add or remove entries without touching the stored lists, though
     * the item objects themselves are shared.
     */
    public ArrayList<VideoItem> getVideoList(String countryCode) {
        // Matching ignores case, so "pk" and "Pk" also take this branch.
        if (countryCode.equalsIgnoreCase("PK")) {
            ArrayList<VideoItem> videos = new ArrayList<>();
            // For "PK" the result holds 15 entries in this order: the "URDU" section, 8 Urdu
            // videos, the "ENGLISH" section and 5 English videos.
            videos.add(new VideoSectionItem("URDU"));
            videos.addAll(urduVideosArrayList);
            videos.add(new VideoSectionItem("ENGLISH"));
            videos.addAll(englishVideosArrayList);
            return videos;
        } else {
            // Any other code gets only the 5 English videos, with no section entries.
            ArrayList<VideoItem> videos = new ArrayList<>();
            videos.addAll(englishVideosArrayList);
            return videos;
        }
    }
}

/*
 * Immutable header entry holding only a title; isSection returns true so a mixed list can draw it
 * as a header.
 */
package com.telsavio.msr.videos;

/**
 * A section header row, such as a language.
 */
public class VideoSectionItem implements VideoItem {
    private final String title;

    public VideoSectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}

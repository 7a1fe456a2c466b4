/*
 * Immutable list entry for a playable video, holding the title to show and the link to stream, and
 * reporting itself as a non-section row through isSection.
 */
package com.telsavio.msr.videos;

/**
 * A video row: its title and the address of its file.
 */
public class VideoContentItem implements VideoItem {
    private final String name;
    private final String link;

    public VideoContentItem(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}

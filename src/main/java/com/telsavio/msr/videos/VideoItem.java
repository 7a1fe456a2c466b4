/*
 * Common type for video list entries, each able to report whether it is a section.
 */
package com.telsavio.msr.videos;

public interface VideoItem {
    public boolean isSection();
}

/*
 * Holds an album's title and large cover URL behind getters. It is Serializable, so an instance
 * can be written out whole with Java serialization.
 */
package com.telnovan.huangmei.mvvm.xmly.holder;

import java.io.Serializable;

/**
 * An album of the audio platform, as its open API gives it.
 */
public class Album implements Serializable {
    private String albumTitle;

    private String coverUrlLarge;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}

package com.telnovan.huangmei.mvvm.xmly.holder;

import java.io.Serializable;

/**
 * The album a track of the audio platform belongs to (XmlyTrack.subordinated_album).
 */
public class SubordinatedAlbum implements Serializable {
}

/*
 * A Bmob row for one recorded piece, with two display helpers that never return null.
 */
package com.telnovan.huangmei.entity;

import cn.bmob.v3.BmobObject;

/**
 * A recorded opera piece (Bmob table Opera). type is an OperaType id, juzhong a Juzhong id; the
 * list screens query isDeleted, type, juzhong, artist, genre, genre2, title and sortOrder; url is
 * its audio.
 */
public class Opera extends BmobObject {
    public String avatar;
    public String title;
    public String artist;
    public String genre;
    public String genre2;
    public String playName;
    public int type;
    public int juzhong;
    public String url;

    /** The play the piece comes from, in book-title marks; empty when there is none. */
    public String getDisplayPlayName() {
        // " X " becomes "《X》"; null or blank gives "".
        return playName == null || playName.trim().isEmpty() ? "" : "\u300a" + playName.trim() + "\u300b";
    }

    /** The title with the artist's name taken out (titles may carry it), trimmed. */
    public String displayTitleWithoutArtist() {
        // Every occurrence of artist is removed, so title "Song Singer" with artist "Singer" gives
        // "Song". A null title gives "", and a null or empty artist just trims the title.
        return title == null ? "" : artist == null || artist.isEmpty() ? title.trim() : title.replace(artist, "").trim();
    }
}

/*
 * Holds one track record as plain values: title, tags and intro, cover links at three sizes,
 * counters, play links per format each paired with a size, download details, an embedded Announcer
 * and SubordinatedAlbum, and two timestamps.
 */
package com.telnovan.huangmei.mvvm.xmly

import com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum

/**
 * Every property is nullable with no default, so an absent value stays null and each reader must
 * handle null; equals, hashCode and copy come from the data class.
 */
data class XmlyTrack(
    val id: Int?,
    val kind: String?,
    val category_id: Int?,
    val track_title: String?,
    val track_tags: String?,
    val track_intro: String?,
    val cover_url_small: String?,
    val cover_url_middle: String?,
    val cover_url_large: String?,
    val announcer: Announcer?,
    val duration: Int?,
    val play_count: Int?,
    val favorite_count: Int?,
    val comment_count: Int?,
    val download_count: Int?,
    val play_url_32: String?,
    val play_size_32: Int?,
    val play_url_64: String?,
    val play_size_64: Int?,
    val play_url_64_m4a: String?,
    val play_size_64_m4a: Int?,
    val play_url_24_m4a: String?,
    val play_size_24_m4a: Int?,
    val play_url_amr: String?,
    val play_size_amr: Int?,
    val can_download: Boolean?,
    val download_url: String?,
    val download_size: Int?,
    val subordinated_album: SubordinatedAlbum?,
    val source: Int?,
    val updated_at: Long?,
    val created_at: Long?,
    val order_num: Int?
)

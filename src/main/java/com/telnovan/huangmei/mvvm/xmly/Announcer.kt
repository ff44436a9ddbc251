/*
 * Holds one announcer's id, kind, nickname, avatar link and verified flag, each nullable.
 */
package com.telnovan.huangmei.mvvm.xmly

data class Announcer(
    val id: Int?,
    val kind: String?,
    val nickname: String?,
    val avatar_url: String?,
    val is_verified: Boolean?
)

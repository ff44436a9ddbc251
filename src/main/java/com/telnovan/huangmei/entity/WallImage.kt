/*
 * The URL and pixel size a wall needs to lay out a picture.
 */
package com.telnovan.huangmei.entity

/** A picture of a wall adapter (framework.ImageWallAdapter): its URL and pixel size. */
interface WallImage {
    var url: String
    var width: Int
    var height: Int
}

// Stand-in for LikeButton's OnLikeListener (com.like), written for this project.
package com.like;

/** Told when a LikeButton is tapped: liked when it turned on, unLiked when it turned off. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

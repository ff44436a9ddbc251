// Stand-in for ramotion card-slider's CardSliderLayoutManager (not served), written for this project.
package com.ramotion.cardslider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The cards in a horizontal row; the active card is the one nearest the middle. */
public class CardSliderLayoutManager extends LinearLayoutManager {
    public CardSliderLayoutManager(Context context) {
        // A plain horizontal list; the library's manager stacks and scales the cards, with the
        // active card near the left.
        super(context, HORIZONTAL, false);
    }

    /** The active card's adapter position, or RecyclerView.NO_POSITION with no cards. */
    public int getActiveCardPosition() {
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child) - getWidth()) / 2);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }
}

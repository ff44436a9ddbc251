// Stand-in for ramotion card-slider's CardSnapHelper (not served), written for this project.
package com.ramotion.cardslider;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Settles a scroll with a card in the middle. */
public class CardSnapHelper extends LinearSnapHelper {
}

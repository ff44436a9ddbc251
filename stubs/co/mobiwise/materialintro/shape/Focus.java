// Stand-in for MaterialIntroView's Focus (not served), written for this project: the value the app uses.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /**
     * Only MINIMUM exists here, while the library's Focus also has ALL and NORMAL.
     */
    MINIMUM
}

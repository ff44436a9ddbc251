// Stand-in for MaterialIntroView's ShapeType (not served), written for this project: the value the app uses.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    /**
     * Only CIRCLE exists here, while the library's ShapeType also has RECTANGLE.
     */
    CIRCLE
}

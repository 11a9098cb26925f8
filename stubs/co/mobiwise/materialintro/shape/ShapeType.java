// Stand-in for MaterialIntroView (not served here): the shape of the focus around the target.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}

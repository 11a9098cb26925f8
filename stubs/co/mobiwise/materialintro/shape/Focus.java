// Stand-in for MaterialIntroView (not served here): how much of the target the hint focuses on.
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL, MINIMUM, NORMAL
}

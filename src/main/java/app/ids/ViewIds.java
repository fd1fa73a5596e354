/*
 * Holds one integer id constant, written as a numeric literal instead of an R reference.
 */
package app.ids;

public abstract class ViewIds {
    public static final int viewId = 2131165360;
}

package qgd.numer;

/** An interface defining a function of one real variable. A function implementing this interface must define the method <code>func()</code> to calculate the function.*/
public interface RealFunc {
    /** The user supplied method to be called to evaluate the function. */
    double func(double x);
}

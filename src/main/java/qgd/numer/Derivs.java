package qgd.numer;

/** The equations integrated by <code>RungeKutta</code>: a set of coupled ordinary differential equations. */
public interface Derivs {
    /** Fill the array <code>dx[]</code> with the derivatives of the functions y[] at x. */
    void derivs(double x,double y[],double dx[]);
}

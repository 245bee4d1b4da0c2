package qgd.numer;

import qgd.util.ErrorMsg;

/** A class for numerical integration of a set of coupled ordinary differential equations. The user supplies the equations by extending this class and overriding the method <code>derivs()</code> to define the derivatives. */
public class RungeKutta implements Derivs {

    /**
     * Embedded fifth-order step from six derivative evaluations; yerr is the difference between
     * the fifth- and fourth-order estimates.
     */
    static void step(Derivs derivs, double x, double dx, double []y,
		     double []yout,double []yerr) {
	int i,N=y.length;
	double k1[]=new double[N],k2[]=new double[N];
	double k3[]=new double[N],k4[]=new double[N];
	double k5[]=new double[N],k6[]=new double[N];
	double temp[]=new double[N];

	derivs.derivs(x,y,k1);
	for (i=0;i<N;i++) temp[i]=y[i]+(.2)*dx*k1[i];
	derivs.derivs(x+.2*dx,temp,k2);
	for (i=0;i<N;i++) temp[i]=y[i]+dx*(.075*k1[i]
					   +.225*k2[i]);
	derivs.derivs(x+.3*dx,temp,k3);
	for (i=0;i<N;i++) temp[i]=y[i]+dx*(.3*k1[i]
					   -.9*k2[i]+1.2*k3[i]);
	derivs.derivs(x+.6*dx,temp,k4);
	for (i=0;i<N;i++) temp[i]=y[i]+dx*(-(11.0/54.0)*k1[i]
					   +2.5*k2[i]-(70.0/27.0)*k3[i]
					   +(35.0/27.0)*k4[i]);
	derivs.derivs(x+dx,temp,k5);
	for (i=0;i<N;i++) temp[i]=y[i]+dx*((1631.0/55296.0)*k1[i]
					   +(175.0/512.0)*k2[i]+(575.0/13824.0)*k3[i]
					   +(44275.0/110592.0)*k4[i]+(253.0/4096.0)*k5[i]);
	derivs.derivs(x+.875*dx,temp,k6);
	// yout may be the same array as y: y is not read after this loop.
	for (i=0;i<N;i++)
	    yout[i]=y[i]+dx*((37.0/378.0)*k1[i]
			     +(250.0/621.0)*k3[i]+(125.0/594.0)*k4[i]
			     +(512.0/1771.0)*k6[i]);
	for (i=0;i<N;i++)
	    yerr[i]=dx*((37.0/378.0-2825.0/27648.0)*k1[i]
			+(250.0/621.0-18575.0/48384.0)*k3[i]
			+(125.0/594.0-13525.0/55296.0)*k4[i]
			+(-277.0/14336.0)*k5[i]
			+(512.0/1771.0-0.25)*k6[i]);
    }
    /** Take a single step of size dx from x, replacing the variables y[] with their values at x+dx. */
    public static void step(Derivs derivs,double x,double dx,double y[]) {
	step(derivs,x,dx,y,y,new double[y.length]);
    }
	
    /** Take one step with adaptive stepsize. On entry z[0] is the current x point and z[1] the trial stepsize. On exit, z[0] is the new x point, z[1] the suggested next stepsize and y[] holds the updated variables. yscal[] gives the natural scale of each variable and eps the allowed scaled error per unit of x. */
    public static void step(Derivs derivs,double z[],double y[],double eps,double yscal[]) throws ErrorMsg {
	double h=z[1],x=z[0];
	double temp,errmax;
	int    i,N=y.length;
	double []yerr=new double[N],ytemp=new double[N];
    
	do {
	    step(derivs,x,h,y,ytemp,yerr);
	    errmax=0.;
	    // Every yscal entry must be nonzero.
	    for (i=0;i<N;i++) errmax=Math.max(errmax,Math.abs(yerr[i]/yscal[i]));
	    errmax /= Math.abs(eps*h);
	    // Step factor 0.9*errmax^(-1/4), clamped to [0.1, 5]; errmax=16 gives 0.45, errmax=0.0625
	    // gives 1.8, and errmax=0 gives 5.
	    temp=Math.min(Math.max(0.9*Math.pow(errmax,-.25),0.1),5.);
	    if (errmax < 1.0) {
		z[0]+=h;
		z[1]=h*temp;
		for (i=0;i<N;i++) y[i]=ytemp[i];
		return;
	    }
	    /* Try again with a smaller step */
	    h *= temp;
	} while (x+h != x);
	throw new ErrorMsg("stepsize underflow in RungeKutta");
    }

    /** A method to calculate the derivatives. This should be overriden by the user if he or she wants to use the remaining methods in this class. The method should fill the array <code>dx[]</code> with the derivatives of the functions y[index] calculated at x. The possible range of array indexes of y[] and dx[] is defined by the user.*/

    public void derivs(double x,double y[],double dx[]) {
	// y0''=-y0 and y2''=-4*y2; started at (1,0,1,0) this gives cos x and cos 2x, which main
	// compares. It needs arrays of length at least 4.
	dx[0]=y[1];
	dx[1]=-y[0];
	dx[2]=y[3];
	dx[3]=-4*y[2];
    }

    public static void main(String args[]) {
	int     N=4;
	double  y[]=new double[N],z[]=new double[2];
	double  yscal[]=new double[N];
    
	y[0]=1.;
	y[1]=0;
	y[2]=1;
	y[3]=0;

	yscal[3]=1.;
	yscal[2]=1.;
	yscal[1]=1.;
	yscal[0]=1.;
    
	RungeKutta rk=new RungeKutta();

	z[0]=0.;
	z[1]=.01;
	double x=1;
	try {
	    while(x<=10) {
		// Trims the step so that z[0] lands exactly on the next output point x.
		if(z[0]+z[1]>x) z[1]=x-z[0];
		step(rk,z,y,1e-8,yscal);
		if(Math.abs(x-z[0]) < 1e-10) {
		    System.out.println(y[0]+" "+Math.cos(x)+"  "+y[2]+" "+Math.cos(2*x));
		    x++;
		}
	    }
	} catch (Exception e) {}
    }
}

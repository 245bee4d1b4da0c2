package qgd.numer;

/** A class for doing Fourier transforms
*/
public class Fourier {
    /** Perform an in-place complex Fourier transform on the complex data. If direction=1
	, then this calculates data[j]=sum k[j*k*exp(i*2pi*j*k/n)]. */
    public static void FFT(double[] data, int direction) {
	int    n,mmax,m,j,istep,i;
	double wtemp,wr,wpr,wpi,wi,theta;
	double tempr,tempi;
	
	n=data.length;
	j=0;
	// Bit-reversal reordering of the n/2 complex values stored as interleaved (re, im) pairs; the
	// index arithmetic assumes n is a power of two.
	for (i=0;i<n/2;i++) {
	    // Swapping only when j > 2*i exchanges each pair once; swapping on both visits would undo
	    // it.
	    if (j>2*i) { 
		tempr=data[j]; 
		tempi=data[j+1];
		data[j]=data[2*i]; 
		data[j+1]=data[2*i+1];
		data[2*i]=tempr; 
		data[2*i+1]=tempi;
	    }
	    m=n/2;
	    // Reverse-binary increment of j: clear the leading set bits from the top, then set the
	    // next one.
	    while (m >= 2 && j >= m) { 
		j -= m; 
		m=m/2; 
	    }
	    j += m;
	}
	mmax=2;
	// Butterfly passes: mmax is the span in doubles of the sub-transforms already combined,
	// doubling each pass until it reaches n.
	while(n > mmax) {
	    istep=2*mmax;
	    theta=direction*2*Math.PI/mmax;
	    wtemp=Math.sin(theta/2);
	    // wpr = cos(theta) - 1, written as -2*sin²(theta/2) to keep precision in the twiddle
	    // recurrence.
	    wpr = -2.0*wtemp*wtemp;
	    wpi = Math.sin(theta);
	    wr=1.0;
	    wi=0.0;
	    for (m=1; m<= mmax/2; m++) {
		i=2*m-1;
		for (j=0; j<=(n-i)/istep; j++) {
		    int p=i+j*istep-1;
		    int q=p+mmax;
		    tempr=wr*data[q]-wi*data[q+1];
		    tempi=wr*data[q+1]+wi*data[q];
		    // q is written before p because both results need the old data[p].
		    data[q]=data[p]-tempr;
		    data[q+1]=data[p+1]-tempi;
		    data[p]+=tempr;
		    data[p+1]=data[p+1]+tempi;
		}
		// wr is overwritten first, so its old value is kept for the wi update; this rotates w by
		// theta.
		wtemp=wr;
		wr += wr*wpr-wi*wpi;
		wi += wi*wpr+wtemp*wpi;
	    }
	    mmax=istep;
	}
    }

    /** Same as FFT(), but for real data. */
    public static void real_FT(double[] data, int direction) {
	int    n,j;
	double c1,h1r,h1i,h2r,h2i;
	double wr,wi,wpr,wpi,wtemp,theta;

	n=data.length;
	if (direction==1) {
	    c1=-0.5;
	    theta=2*Math.PI/n;
	    FFT(data,1);
	} else {
	    c1=0.5;
	    theta=-2*Math.PI/n;
	}
	wtemp=Math.sin(theta/2.0);
	wpr = -2.0*wtemp*wtemp;
	wpi = Math.sin(theta);
	// Starts at the first twiddle cos(theta), sin(theta), because the j=1 term is handled after
	// the loop.
	wr = 1.0+wpr;
	wi = wpi;
	// Pairs frequency j-1 with n/2-(j-1); for n=16 and j=2 this gives i1=2, i2=3, i3=14, i4=15.
	for (j=2;j<=n/4;j++) {
	    int i1,i2,i3,i4;
	    i1=j+j-2;
	    i2=i1+1;
	    i3=n+1-i2;
	    i4=i3+1;
	    h1r = (data[i1]+data[i3])/2.0;
	    h1i = (data[i2]-data[i4])/2.0;
	    h2r = -c1*(data[i2]+data[i4]);
	    h2i = c1*(data[i1]-data[i3]);
	    data[i1]=h1r+wr*h2r-wi*h2i;
	    data[i2]=h1i+wr*h2i+wi*h2r;
	    data[i3]=h1r-wr*h2r+wi*h2i;
	    data[i4]=-h1i+wr*h2i+wi*h2r;
	    wtemp=wr;
	    wr += wr*wpr-wi*wpi;
	    wi += wi*wpr+wtemp*wpi;
	}
	// data[0] and data[1] both hold real values: the zero-frequency term and the n/2 term.
	if (direction==1) {
	    h1r=data[0];
	    data[0]=h1r+data[1];
	    data[1]=h1r-data[1];
	} else {
	    h1r=data[0];
	    data[0]=(h1r+data[1])/2;
	    data[1]=(h1r-data[1])/2;
	    // After the inverse the values are n/2 times the originals, so callers scale by 2/n.
	    FFT(data,-1);
	}
    }

    /**
     * Result replaces data; kernel is overwritten by its transform and must have its zero lag at
     * index n/2.
     */
    public static void convolve(double[] data, double[] kernel) {
	int    i,n;
	double temp,norm;

	n=data.length;
	norm=2.0/n;
	real_FT(data,1); /* FT of data */
	for (i=0;i<n/2;i++) { /* shift kernel to place zero point at low-order end */
	    temp=kernel[i];
	    kernel[i]=kernel[i+n/2];
	    kernel[i+n/2]=temp;
	}
	real_FT(kernel,1);
	// Indices 0 and 1 are two real values, so they are multiplied separately rather than as a
	// complex pair.
	for (i=0;i<=1;i++) data[i]=data[i]*kernel[i]*norm;
	for (i=2;i<n;i+=2) {
	    temp=data[i];
	    data[i]=(data[i]*kernel[i]-data[i+1]*kernel[i+1])*norm;
	    data[i+1]=(temp*kernel[i+1]+data[i+1]*kernel[i])*norm;
	}
	real_FT(data,-1);
    }

    public static void correl(double[] data, double[] kernel) {
	/* Correlation of two arrays given as their real Fourier transforms;
	   the result replaces data[] */
	int    i,n;
	double temp,norm;

	n=data.length;
	norm=2.0/n;
	for (i=0;i<=1;i++) data[i]=data[i]*kernel[i]*norm;
	for (i=2;i<n;i+=2) {
	    temp=data[i];
	    // Multiplying by the conjugate of kernel gives correlation instead of convolution.
	    data[i]=(data[i]*kernel[i]+data[i+1]*kernel[i+1])*norm;
	    data[i+1]=(data[i+1]*kernel[i]-temp*kernel[i+1])*norm;
	}
	real_FT(data,-1);
	for (i=0;i<n/2;i++) { /* swap halves so that zero lag is at the centre */
	    temp=data[i];
	    data[i]=data[i+n/2];
	    data[i+n/2]=temp;
	}
    }

    public static void main(String args[]) {
	int n=16;
	double data[]=new double[n],copy[]=new double[n];
	double kernel[]=new double[n];
	System.out.format("Testing Fourier transforms\n");
	/* Test transforms */
	for (int i=0;i<n;i++) {
	    data[i]=1.0/((i+1)*(i+1));
	    copy[i]=data[i];
	}
	real_FT(copy,1);
	real_FT(copy,-1);
	for (int i=0;i<n;i++) copy[i]*=2.0/n;
	for (int i=0;i<n;i++) 
	    System.out.format("%8.4f %9.2e\n",data[i],data[i]-copy[i]);
	System.out.format("\n");

	/* Test convolutions */
	System.out.format("Testing convolution\n");
	for (int i=0;i<n;i++) {
	    double ex=(i-n/2.0);
	    kernel[i]=Math.random()/(1.0+ex*ex);
	    data[i]=Math.random();
	    copy[i]=data[i];
	}
	convolve(data,kernel);
	double norm=2.0/n;
	real_FT(data,1);
	// Divides by the kernel transform to undo the convolution, so the last column should be near
	// zero.
	for (int i=0;i<=1;i++) data[i]=data[i]/kernel[i]*norm;
	for (int i=2;i<n;i+=2) {
	    double temp=kernel[i]*kernel[i]+kernel[i+1]*kernel[i+1];
	    double real=data[i],imag=data[i+1];
	    data[i]=(real*kernel[i]+imag*kernel[i+1])/temp *norm;
	    data[i+1]=(imag*kernel[i]-real*kernel[i+1])/temp*norm;
	}
	real_FT(data,-1);
	for (int i=0;i<n;i++) 
	    System.out.format("%8.4f %8.4f %9.2e\n",copy[i],kernel[i],copy[i]-data[i]);
	System.out.format("\n");
    }

    /** Fourier transforms a table of x[],real[],imag[] of N points. The first point of the table is a real (imaginary=0) value. Let R=table[N-1][0]-table[0][0]. This routine replaces the natural x variable with q=2pi j/R, and replaces the natural k variable with i 2pi k/R. The convention is to  transform from real to reciprocal space if direction==1 and to reverse the operation if direction==-1. */
    public static void transform(double[][] table,int direction) {
	int N=table.length;
	double R=(table[N-1][0]-table[0][0])/(N-1);
	double factor=2*Math.PI/N/(R*R);
	for (int i=0;i<N;i++) table[i][0]*=factor;
	double[] data=new double[2*N];
	for (int i=0;i<N;i++) {
	    data[2*i]=table[i][1];
	    data[2*i+1]=table[i][2];
	}
	if (direction==1) FFT(data,1);
	// The swap runs after the forward FFT and before the inverse one, so the two directions undo
	// each other.
	for (int i=0;i<N;i++) {
	    double temp=data[i];
	    data[i]=data[i+N];
	    data[i+N]=temp;
	}
	if (direction==-1) FFT(data,-1);
	// Scaling by 1/sqrt(N) in both directions makes a forward then inverse pass return the input.
	for (int i=0;i<2*N;i++) data[i]=data[i]/Math.sqrt(N);
	for (int i=0;i<N;i++) {
	    table[i][1]=data[2*i];
	    table[i][2]=data[2*i+1];
	}
    }
}

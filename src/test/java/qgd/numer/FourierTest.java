/*
 * Checks the Fourier routines against direct O(n²) sums, known shifts and closed forms. Each
 * forward call is then undone by the inverse, which tests both the round trip and its scaling
 * factor. The test of main captures the printed output through Capture.
 */
package qgd.numer;

import static org.junit.Assert.*;

import org.junit.Test;

public class FourierTest {
    @Test
    public void mainPrintsSmallRoundTripAndDeconvolutionErrors() {
	String out=Capture.out(() -> Fourier.main(new String[0]));
	int rows=0;
	for (String line : out.split("\n")) {
	    String f[]=line.trim().split(" +");
	    // Header lines and lines with fewer than two fields are skipped; every other line must end
	    // with an error below 1e-9, and exactly 32 such lines are expected.
	    if (line.startsWith("Testing") || f.length < 2) continue;
	    assertTrue(line,Math.abs(Double.parseDouble(f[f.length-1])) < 1e-9);
	    rows++;
	}
	assertEquals(32,rows);
    }

    @Test
    public void FFTSumsWithPlusSignAndGoesBack() {
	int n=8;
	double data[]=new double[2*n];
	for (int i=0;i<2*n;i++) data[i]=Math.sin(1.3*i+0.4)+0.1*i;
	double orig[]=data.clone();
	Fourier.FFT(data,1);
	for (int k=0;k<n;k++) {
	    double re=0,im=0;
	    for (int j=0;j<n;j++) {
		// The reference sum uses exp(+2πijk/n) over n complex values stored as interleaved re, im,
		// which fixes the sign convention for isign 1.
		double c=Math.cos(2*Math.PI*j*k/n),s=Math.sin(2*Math.PI*j*k/n);
		re+=orig[2*j]*c-orig[2*j+1]*s;
		im+=orig[2*j]*s+orig[2*j+1]*c;
	    }
	    assertEquals(re,data[2*k],1e-12);
	    assertEquals(im,data[2*k+1],1e-12);
	}
	Fourier.FFT(data,-1);
	// The inverse is unnormalised: it returns n times the input, so each value is divided by n
	// before comparing.
	for (int i=0;i<2*n;i++) assertEquals(orig[i],data[i]*1.0/n,1e-12);
    }

    @Test
    public void realFTGivesTransformAndGoesBack() {
	int n=16;
	double data[]=new double[n];
	for (int i=0;i<n;i++) data[i]=Math.cos(0.7*i)+0.05*i*i;
	double orig[]=data.clone();
	Fourier.real_FT(data,1);
	for (int k=0;k<=n/2;k++) {
	    double re=0,im=0;
	    for (int j=0;j<n;j++) {
		re+=orig[j]*Math.cos(2*Math.PI*j*k/n);
		im+=orig[j]*Math.sin(2*Math.PI*j*k/n);
	    }
	    // real_FT packs the two purely real terms, k=0 and k=n/2, into data[0] and data[1]; every
	    // other k is stored as a re, im pair at 2k and 2k+1.
	    if (k==0) assertEquals(re,data[0],1e-10);
	    else if (k==n/2) assertEquals(re,data[1],1e-10);
	    else {
		assertEquals(re,data[2*k],1e-10);
		assertEquals(im,data[2*k+1],1e-10);
	    }
	}
	Fourier.real_FT(data,-1);
	// A forward and inverse real_FT returns n/2 times the input, so the test rescales by 2/n.
	for (int i=0;i<n;i++) assertEquals(orig[i],data[i]*2.0/n,1e-12);
    }

    @Test
    public void convolveWithShiftedImpulseShiftsData() {
	int n=16;
	double data[]=new double[n],kernel[]=new double[n];
	for (int i=0;i<n;i++) data[i]=i*i%7;
	double orig[]=data.clone();
	// With the impulse one place past n/2, the data moves one step to the right with wrap-around,
	// for example data[0]=orig[15]; so index n/2 acts as zero lag.
	kernel[n/2+1]=1;
	Fourier.convolve(data,kernel);
	for (int i=0;i<n;i++) assertEquals(orig[(i+n-1)%n],data[i],1e-12);
    }

    @Test
    public void correlPutsZeroLagAtCentre() {
	int n=16;
	double data[]=new double[n],kernel[]=new double[n];
	for (int i=0;i<n;i++) {
	    data[i]=Math.sin(i)+1;
	    kernel[i]=i%3+0.5*i;
	}
	double expect[]=new double[n];
	for (int j=0;j<n;j++)
	    for (int k=0;k<n;k++) expect[(j+n/2)%n]+=data[(j+k)%n]*kernel[k];
	Fourier.real_FT(data,1);
	Fourier.real_FT(kernel,1);
	Fourier.correl(data,kernel);
	assertArrayEquals(expect,data,1e-10);
    }

    @Test
    public void transformSwapsHalvesAndGoesBack() {
	int N=8;
	double table[][]=new double[N][3];
	for (int i=0;i<N;i++) {
	    table[i][0]=0.5*i;
	    table[i][1]=1;
	}
	Fourier.transform(table,1);
	for (int i=0;i<N;i++) {
	    // With x spacing 0.5, row i holds frequency 2πi/(N·0.5); a constant 1 gives √N at i=N/2
	    // only, so zero frequency sits in the middle after the halves are swapped.
	    assertEquals(2*Math.PI*i/(N*0.5),table[i][0],1e-12);
	    assertEquals(i==N/2 ? Math.sqrt(N) : 0,table[i][1],1e-12);
	    assertEquals(0,table[i][2],1e-12);
	}
	table[1][2]=0.3;
	table[5][1]=-0.7;
	double orig[][]=new double[N][];
	for (int i=0;i<N;i++) orig[i]=table[i].clone();
	// After perturbing both value columns, forward then inverse restores all three columns
	// unscaled, unlike FFT and real_FT.
	Fourier.transform(table,1);
	Fourier.transform(table,-1);
	for (int i=0;i<N;i++) assertArrayEquals(orig[i],table[i],1e-12);
    }
}

/*
 * Tests Lineq through main's printed solution, a system whose first pivot is zero, an inverse
 * multiplied back against the identity, and the message printed for a singular row.
 */
package qgd.numer;

import static org.junit.Assert.*;

import org.junit.Test;

public class LineqTest {
    @Test
    public void mainSolvesForZeroToFour() {
	String out=Capture.out(() -> Lineq.main(new String[0]));
	// The text after the 8 characters of "Solution" must split on single spaces into exactly five
	// numbers, 0 to 4.
	String x[]=out.substring(out.indexOf("Solution")+8).trim().split(" ");
	assertEquals(5,x.length);
	for (int i=0;i<5;i++) assertEquals(i,Double.parseDouble(x[i]),1e-10);
    }

    @Test
    public void solveSwapsRowsForZeroPivot() {
	double a[][]={{0,2,1},{1,1,0},{3,0,1}};
	// b is a times (1,2,3) and is overwritten with the solution; a[0][0]=0 forces a row exchange.
	double b[]={2*2+3,1+2,3+3};
	Lineq.solveLineqs(a,b);
	assertArrayEquals(new double[]{1,2,3},b,1e-12);
    }

    @Test
    public void inverseTimesMatrixIsIdentity() {
	double m[][]={{0,2,1},{1,1,0},{3,0,1}};
	double inv[][]=new double[3][];
	for (int i=0;i<3;i++) inv[i]=m[i].clone();
	Lineq.invMatrix(inv);
	for (int i=0;i<3;i++)
	    for (int j=0;j<3;j++) {
		double s=0;
		for (int k=0;k<3;k++) s+=inv[i][k]*m[k][j];
		assertEquals(i==j ? 1 : 0,s,1e-12);
	    }
    }

    @Test
    public void rowOfZerosIsReported() {
	double a[][]={{1,2},{0,0}},b[]={1,0};
	String out=Capture.out(() -> Lineq.solveLineqs(a,b));
	// A zero row is reported by printing this message, not by throwing.
	assertEquals("row 1 is all zeros",out.trim());
    }
}

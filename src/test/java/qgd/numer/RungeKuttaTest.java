/*
 * Tests RungeKutta on two oscillators whose exact solutions are cos t and cos 2t, stored as value
 * and derivative pairs in y. A RungeKutta instance passed first supplies the derivatives. Fixed
 * steps and adaptive steps are both checked against closed forms.
 */
package qgd.numer;

import static org.junit.Assert.*;

import org.junit.Test;

import qgd.util.ErrorMsg;

public class RungeKuttaTest {
    @Test
    public void mainPrintsBothOscillatorsBesideCosines() {
	String out=Capture.out(() -> RungeKutta.main(new String[0]));
	String lines[]=out.trim().split("\n");
	assertEquals(10,lines.length);
	for (int i=0;i<10;i++) {
	    String f[]=lines[i].trim().split(" +");
	    // Each of the ten lines is for t=i+1: columns 1 and 3 are exact cosines, and columns 0 and
	    // 2 are the integrated values, within 1e-7 of them.
	    assertEquals(Math.cos(i+1),Double.parseDouble(f[1]),1e-15);
	    assertEquals(Double.parseDouble(f[1]),Double.parseDouble(f[0]),1e-7);
	    assertEquals(Math.cos(2*(i+1)),Double.parseDouble(f[3]),1e-15);
	    assertEquals(Double.parseDouble(f[3]),Double.parseDouble(f[2]),1e-7);
	}
    }

    @Test
    public void fixedStepsReachCosines() {
	double y[]={1,0,1,0};
	RungeKutta rk=new RungeKutta();
	// 100 fixed steps of 0.01 carry t from 0 to 1.
	for (int i=0;i<100;i++) RungeKutta.step(rk,i*0.01,0.01,y);
	assertEquals(Math.cos(1),y[0],1e-10);
	assertEquals(-Math.sin(1),y[1],1e-10);
	assertEquals(Math.cos(2),y[2],1e-10);
    }

    @Test
    public void zeroToleranceEndsInStepsizeUnderflow() {
	double y[]={Math.cos(1),-Math.sin(1),Math.cos(2),-2*Math.sin(2)};
	// z holds x and the trial step; with zero tolerance no step is accepted, so the step shrinks
	// until ErrorMsg is thrown, and x in z[0] stays at 1.
	double z[]={1,0.1};
	try {
	    RungeKutta.step(new RungeKutta(),z,y,0,new double[]{1,1,1,1});
	    fail();
	} catch (ErrorMsg e) {
	    assertEquals("stepsize underflow in RungeKutta",e.getMessage());
	}
	assertEquals(1,z[0],0);
    }
}

/*
 * Tests Plot through its list of drawing commands, each an int array whose first entry is a kind,
 * with lines stored as {2, x1, y1, x2, y2} in pixels from xpix and ypix. The tests cover clipping
 * lines to the axes, tick spacing, histogram and error-bar outlines, and EPS output.
 */
package qgd.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class PlotTest {
    private int[] last(Plot p) {
        return (int[]) p.list.lastElement();
    }

    @Test
    public void addlineKeepsDropsAndCutsAtTheAxes() {
        Plot p = new Plot(200, 300);
        p.axes(0, 10, 0, 10);
        int n = p.list.size();
        p.addline(1, 1, 2, 2);
        assertEquals(n + 1, p.list.size());
        assertArrayEquals(new int[] {2, p.xpix(1), p.ypix(1), p.xpix(2), p.ypix(2)}, last(p));
        // Both of these segments lie wholly outside the axes (x>10, then y<0), so nothing is
        // added.
        p.addline(11, 1, 12, 2);
        p.addline(1, -3, 2, -1);
        assertEquals(n + 1, p.list.size());
        p.addline(5, 5, 15, 5);
        assertArrayEquals(new int[] {2, p.xpix(5), p.ypix(5), p.xpix(10), p.ypix(5)}, last(p));
        p.addline(5, 12, 5, 8);
        assertArrayEquals(new int[] {2, p.xpix(5), p.ypix(10), p.xpix(5), p.ypix(8)}, last(p));
        p.addline(5, 5, 15, 10);
        // The slope is 0.5, so the cut at x=10 gives y=5+0.5·5=7.5.
        assertArrayEquals(new int[] {2, p.xpix(5), p.ypix(5), p.xpix(10), p.ypix(7.5)}, last(p));
        p.addline(4, -2, 8, 6);
        // The slope is 2, so the segment crosses y=0 at x=5, and only the start is moved.
        assertArrayEquals(new int[] {2, p.xpix(5), p.ypix(0), p.xpix(8), p.ypix(6)}, last(p));
        p.addline(-5, 0, 15, 10);
        // Here y=(x+5)/2, so both ends are cut, to y=2.5 at x=0 and y=7.5 at x=10.
        assertArrayEquals(new int[] {2, p.xpix(0), p.ypix(2.5), p.xpix(10), p.ypix(7.5)}, last(p));
        p.axes(0, 1, 0, 1);
        assertEquals("axes start afresh", n, p.list.size());
    }

    @Test
    public void tickPicksMajorAndMinorSpacing() {
        Plot p = new Plot(200, 300);
        // tick returns {major, minor} spacing: 10 gives 2 and 1, 1.5 gives 0.2 and 0.1, and 3
        // gives 1 and 0.2; a tiny range like 1e-9 also gives 1 and 0.2.
        assertArrayEquals(new double[] {2, 1}, p.tick(10), 1e-12);
        assertArrayEquals(new double[] {0.2, 0.1}, p.tick(1.5), 1e-12);
        assertArrayEquals(new double[] {1, 0.2}, p.tick(3), 1e-12);
        assertArrayEquals(new double[] {1, 0.2}, p.tick(1e-9), 1e-12);
    }

    @Test
    public void histogramAndErrorbarDrawTheirOutlines() {
        Plot p = new Plot(200, 300);
        p.axes(0, 4, 0, 4);
        int n = p.list.size();
        p.histogram(new double[] {1, 2, 3}, new double[] {1, 3, 2});
        // Three bars add seven commands; the last is the right edge of the last bar at x=3.5, from
        // height 2 down to 0, so each bar is width 1 centred on its x.
        assertEquals(n + 7, p.list.size());
        assertArrayEquals(new int[] {2, p.xpix(3.5), p.ypix(2), p.xpix(3.5), p.ypix(0)}, last(p));
        p.errorbar(2, 2, 0.5, 1);
        // errorbar adds four commands: first one of kind 1, then a vertical bar from 2-0.5 to 2+1,
        // so the lower and upper errors are separate.
        assertEquals(n + 11, p.list.size());
        assertEquals(1, ((int[]) p.list.get(n + 7))[0]);
        assertArrayEquals(new int[] {2, p.xpix(2), p.ypix(1.5), p.xpix(2), p.ypix(3)},
                (int[]) p.list.get(n + 8));
    }

    @Test
    public void outputEPSWritesLinesPointColourAndLabels() throws Exception {
        Plot p = new Plot(200, 300);
        p.margins(40, 10, 10, 30);
        p.axes(0, 10, 0, 1);
        p.setcolor(0xff0000);
        p.addpoint(5, 0.5);
        File f = File.createTempFile("plot", ".eps");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            p.outputEPS(w);
        }
        String eps = new String(Files.readAllBytes(f.toPath()));
        // The 300 by 200 box shows the constructor takes height then width; the x axis runs from
        // the left margin 40 to 300-10=290 at height 30.
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 300 200\n"));
        assertTrue(eps.contains("40.0 30.0 moveto 290.0 30.0 lineto stroke\n"));
        assertTrue(eps.contains("(4) \n"));
        assertTrue(eps.contains("(0.6) \n"));
        assertTrue(eps.contains("1.0 0.0 0.0 setrgbcolor\n"));
        // The point (5,0.5) maps to x=40+0.5·250=165 and y=30+0.5·160=110.
        assertTrue(eps.contains("165.0 110.0 4 0 360 arc fill\n"));
        assertTrue(eps.endsWith("showpage\n%%EOF\n"));
    }
}

/*
 * Extends the plotting base with data-space clipping, automatic tick spacing, labelled axes,
 * histograms and error bars. Each drawing request is expressed in data coordinates and handed to
 * the base class's display list, so the axis range fields must be set (through an axes call)
 * before lines are added. The axis helpers share the range, the margins and the tick size. tick
 * chooses spacings that xaxis and yaxis then turn into tick marks and numeric labels.
 */
package qgd.util;

import java.text.DecimalFormat;

public class Plot extends PlotBase {
    private static final long serialVersionUID = 42;

    public Plot(int ht, int wd) {
        super(ht, wd);
    }

    /**
     * Clips the segment to the current range before storing it: first against xmin and xmax, then
     * against ymin and ymax, moving each endpoint along the line by linear interpolation. For
     * example, with xmin 0, the segment from (-1,0) to (1,2) gets y1 += 2*1/2 = 1 and becomes
     * (0,1)-(1,2).
     */
    public void addline(double x1, double y1, double x2, double y2) {
        if (x2 > x1) {
            if (x1 < xmin && x2 > xmin) { y1 += (y2 - y1) * (xmin - x1) / (x2 - x1); x1 = xmin; }
            if (x1 < xmax && x2 > xmax) { y2 += (y2 - y1) * (xmax - x2) / (x2 - x1); x2 = xmax; }
        } else {
            if (x2 < xmin && x1 > xmin) { y2 += (y2 - y1) * (xmin - x2) / (x2 - x1); x2 = xmin; }
            if (x2 < xmax && x1 > xmax) { y1 += (y2 - y1) * (xmax - x1) / (x2 - x1); x1 = xmax; }
        }
        // The y pass uses the x-clipped endpoints; interpolation keeps the slope, so the order of
        // the passes does not change the result.
        if (y2 > y1) {
            if (y1 < ymin && y2 > ymin) { x1 += (x2 - x1) * (ymin - y1) / (y2 - y1); y1 = ymin; }
            if (y1 < ymax && y2 > ymax) { x2 += (x2 - x1) * (ymax - y2) / (y2 - y1); y2 = ymax; }
        } else {
            if (y2 < ymin && y1 > ymin) { x2 += (x2 - x1) * (ymin - y2) / (y2 - y1); y2 = ymin; }
            if (y2 < ymax && y1 > ymax) { x1 += (x2 - x1) * (ymax - y1) / (y2 - y1); y1 = ymax; }
        }
        // A segment lying wholly outside the range still fails here after clipping, so it is
        // dropped rather than drawn.
        if (xmin <= x1 && x1 <= xmax && ymin <= y1 && y1 <= ymax
                && xmin <= x2 && x2 <= xmax && ymin <= y2 && y2 <= ymax)
            super.addline(x1, y1, x2, y2);
    }

    /**
     * Converts the tick length from pixels to data units across the plot width, so ticks drawn
     * along x are the same screen length at any scale.
     */
    protected double dxtick() {
        return ticksize * (xmax - xmin) / (wd - lmar - rmar);
    }

    protected double dytick() {
        return ticksize * (ymax - ymin) / (ht - bmar - tmar);
    }

    /**
     * Formats val with exactly dec fraction digits and places it through addstring, with h and v
     * giving the horizontal and vertical alignment.
     */
    protected void label(double val, int dec,
            double x, double y, int h, int v) {
        DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(dec);
        df.setMaximumFractionDigits(dec);
        addstring(df.format(val), x, y, h, v);
    }

    public void margins(int l, int r, int t, int b) {
        lmar = l;
        rmar = r;
        tmar = t;
        bmar = b;
    }

    /**
     * Returns {major, minor} spacings for a range of width w, starting from 1 and 0.2 and scaling
     * by tens until major lies within [w/10, w], then refining. For example, w = 7 keeps 1 and 0.2
     * through both loops, then 5 < 7 gives {2, 1}, while w = 1.5 gives {0.2, 0.1}. Widths under
     * 1e-8 return {1, 0.2} unchanged.
     */
    public double[] tick(double w) {
        double[] a = new double[2];
        a[0] = 1.0;
        a[1] = 0.2;
        if (w < 1.0E-8)
            return a;
        while (a[0] > w) {
            a[0] /= 10;
            a[1] /= 10;
        }
        while (a[0] * 10 < w) {
            a[0] *= 10;
            a[1] *= 10;
        }
        if (a[0] * 2 > w) {
            a[0] /= 5;
            a[1] /= 2;
        } else if (a[0] * 5 < w) {
            a[0] *= 2;
            a[1] *= 5;
        }
        return a;
    }

    /**
     * m[0] and m[1] control the bottom and top edges: a value above 0 draws ticks, and 2 also
     * draws labels. a holds the major and minor spacings from tick.
     */
    protected void xaxis(int[] m, double[] a) {
        int i, p1, p2;
        double x, dy2 = dytick() / 2;
        super.addline(xmin, ymin, xmax, ymin);
        super.addline(xmin, ymax, xmax, ymax);
        // Casting truncates toward zero, so a positive start lands on a multiple below xmin and is
        // stepped up one, while a negative end is stepped down. The outer indices therefore stay
        // on the inner side of the range.
        p1 = (int) (xmin / a[1]);
        if (p1 > 0) p1++;
        p2 = (int) (xmax / a[1]);
        if (p2 < 0) p2--;
        for (i = p1;i <= p2;i++) {
            x = i * a[1];
            if (m[0] > 0) super.addline(x, ymin, x, ymin + dy2);
            if (m[1] > 0) super.addline(x, ymax, x, ymax - dy2);
        }
        // Label decimals follow the minor spacing: 0.02 is scaled by ten twice before its integer
        // part is nonzero, giving 2 digits.
        int dec = 0;
        double b = a[1];
        while ((int) b == 0) {
            b *= 10;
            dec++;
        }
        p1 = (int) (xmin / a[0]);
        if (p1 > 0) p1++;
        p2 = (int) (xmax / a[0]);
        if (p2 < 0) p2--;
        for (i = p1;i <= p2;i++) {
            x = i * a[0];
            if (m[0] > 0) super.addline(x, ymin, x, ymin + dytick());
            if (m[1] > 0) super.addline(x, ymax, x, ymax - dytick());
            // The label at index 0 is left out only when the first major index is itself 0, so
            // that a range starting at 0 does not label its corner.
            if (m[0] == 2 && (i != 0 || p1 != 0))
                label(x, dec, x, ymin - dy2, 0, 1);
            if (m[1] == 2 && (i != 0 || p1 != 0))
                label(x, dec, x, ymax + dy2, 0, -1);
        }
    }

    protected void yaxis(int[] m, double[] a) {
        int i, p1, p2;
        double y, dx2 = dxtick() / 2;
        super.addline(xmin, ymin, xmin, ymax);
        super.addline(xmax, ymin, xmax, ymax);
        p1 = (int) (ymin / a[1]);
        if (p1 > 0) p1++;
        p2 = (int) (ymax / a[1]);
        if (p2 < 0) p2--;
        for (i = p1;i <= p2;i++) {
            y = i * a[1];
            if (m[0] > 0) super.addline(xmin, y, xmin + dx2, y);
            if (m[1] > 0) super.addline(xmax, y, xmax - dx2, y);
        }
        int dec = 0;
        double b = a[1];
        while ((int) b == 0) {
            b *= 10;
            dec++;
        }
        p1 = (int) (ymin / a[0]);
        if (p1 > 0) p1++;
        p2 = (int) (ymax / a[0]);
        if (p2 < 0) p2--;
        for (i = p1;i <= p2;i++) {
            y = i * a[0];
            if (m[0] > 0) super.addline(xmin, y, xmin + dxtick(), y);
            if (m[1] > 0) super.addline(xmax, y, xmax - dxtick(), y);
            if (m[0] == 2 && (i != 0 || p1 != 0))
                label(y, dec, xmin - dxtick(), y, 1, 0);
            if (m[1] == 2 && (i != 0 || p1 != 0))
                label(y, dec, xmax + dxtick(), y, -1, 0);
        }
    }

    /**
     * Labels the bottom and left axes and draws only ticks on the top and right, with spacing
     * derived from the current range.
     */
    public void axes() {
        int[] m = new int[2];
        m[0] = 2;
        m[1] = 1;
        xaxis(m, tick(xmax - xmin));
        yaxis(m, tick(ymax - ymin));
    }

    public void axes(double xmin, double xmax, double ymin, double ymax) {
        erase();
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
        axes();
    }

    /**
     * Clears the drawing, sets a square range symmetric about zero, and uses margin for the bottom
     * and left margins only.
     */
    public void axes(double absmax, int margin) {
        erase();
        bmar = lmar = margin;
        xmin = -absmax;
        xmax = absmax;
        ymin = -absmax;
        ymax = absmax;
        axes();
    }

    /**
     * Unlike the other overloads, this one keeps the existing drawing and draws ticks on all four
     * edges without labels.
     */
    public void axes(double a) {
        xmin = -a;
        xmax = a;
        ymin = -a;
        ymax = a;
        int[] m = new int[2];
        m[0] = 1;
        m[1] = 1;
        xaxis(m, tick(xmax - xmin));
        yaxis(m, tick(ymax - ymin));
    }

    /**
     * Draws a stepped outline of bars centred on each x. Every bar is given the same width,
     * (x[n]-x[0])/n, so x is taken as evenly spaced. For x = {0,1,2}, w2 is 0.5 and the outline
     * runs from -0.5 to 2.5. y needs at least as many entries as x.
     */
    public void histogram(double[] x, double[] y) {
        int n = x.length - 1;
        double w2 = (x[n] - x[0]) / (2 * n);
        addline(x[0] - w2, 0.0, x[0] - w2, y[0]);
        addline(x[0] - w2, y[0], x[0] + w2, y[0]);
        for (int i = 1;i <= n;i++) {
            addline(x[i] - w2, y[i - 1], x[i] - w2, y[i]);
            addline(x[i] - w2, y[i], x[i] + w2, y[i]);
        }
        addline(x[n] + w2, y[n], x[n] + w2, 0.0);
    }

    protected void errorbar(double x, double y, double yl, double yh) {
        addpoint(x, y);
        addline(x, y - yl, x, y + yh);
        // dx is dotsize pixels expressed in data x units, so the end caps span twice the dot
        // radius on screen.
        double dx = x(dotsize) - x(0.0);
        addline(x - dx, y - yl, x + dx, y - yl);
        addline(x - dx, y + yh, x + dx, y + yh);
    }


}

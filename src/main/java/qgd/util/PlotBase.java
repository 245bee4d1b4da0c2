/*
 * Holds a Swing panel that records drawing commands in a display list and replays that list on
 * screen or as Encapsulated PostScript. Add methods convert data coordinates into pixel positions
 * at ten times the pixel resolution, measured upward from the bottom edge. paintComponent divides
 * by ten and flips the vertical axis, while the EPS writer keeps the bottom-left origin. A
 * separate text buffer collects data for plain-text export, and the export buttons route output
 * through actionPerformed. Methods that touch the list or the buffer are synchronized, so drawing
 * calls and painting share one monitor.
 */
package qgd.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PlotBase extends JPanel implements ActionListener {
    private static final long serialVersionUID = 42L;
    protected int ht, wd;
    /**
     * Holds titles added by setTitle, which sit above the plot in the wrapper panel.
     */
    protected JPanel hook;
    JButton eps, txt;
    JPanel panel;

    public Dimension getMinimumSize() {
        return new Dimension(wd, ht);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * The plot is placed inside the wrapper returned by getPanel, so callers put that wrapper into
     * their layout. The export buttons are created and shown only when Dual.mode() returns 1.
     */
    public PlotBase(int ht, int wd) {
        this.ht = ht;
        this.wd = wd;
        setBackground(Color.white);
        panel = new JPanel();
        hook = new JPanel();
        if (Dual.mode() == 1) {
            eps = new JButton("eps out");
            eps.addActionListener(this);
            txt = new JButton("txt out");
            txt.addActionListener(this);
        }
        JPanel pt = new JPanel();
        pt.setLayout(new BorderLayout());
        pt.add("North", this);
        if (Dual.mode() == 1) {
            JPanel pb = new JPanel();
            pb.add(eps);
            pb.add(txt);
            pt.add("South", pb);
        }
        JPanel pt2 = new JPanel();
        pt2.setLayout(new BorderLayout());
        pt2.add("North", hook);
        pt2.add("South", pt);
        panel.setLayout(new BorderLayout());
        panel.add("South", pt2);
        panel.add("Center", new JPanel());
        // These defaults are the same values that reset restores.
        lmar = bmar = rmar = tmar = 10;
        fontsize = 12;
        ticksize = 6;
        dotsize = 4;
        list = new Vector<Object>();
        text = new StringBuffer();
        fname = "output";
    }

    public void setTitle(String s) {
        hook.add(new JLabel(s + " ", JLabel.CENTER));
    }

    /**
     * Discards the recorded drawing and the export text but keeps the margins, sizes, range and
     * file name.
     */
    public synchronized void erase() {
        list = new Vector<Object>();
        text = new StringBuffer();
        repaint();
    }

    public void reset() {
        lmar = bmar = rmar = tmar = 10;
        fontsize = 12;
        ticksize = 6;
        dotsize = 4;
        list = new Vector<Object>();
        text = new StringBuffer();
        fname = "output";
        repaint();
    }

    protected int lmar, rmar, bmar, tmar;
    protected int fontsize;
    protected int ticksize;
    /**
     * Stored pixel positions are scaled by ten to keep sub-pixel precision until painting or
     * export divides it back out.
     */
    final int scl = 10;
    final double rscl = 10;

    /**
     * Maps a data x to scaled pixels from the left edge. For example, with wd 400, margins 10 and
     * range 0 to 1, x = 0.5 gives 100 + 1900 = 2000, which is 200 pixels.
     */
    int xpix(double x) {
        return scl * lmar + (int) (rscl * (x - xmin) / (xmax - xmin)
                * (wd - lmar - rmar) + 0.5);
    }

    int ypix(double y) {
        return scl * bmar + (int) (rscl * (y - ymin) / (ymax - ymin)
                * (ht - bmar - tmar) + 0.5);
    }

    /**
     * Rounds a scaled coordinate to the nearest whole pixel.
     */
    int unscl(int i) {
        return (int) (i / rscl + 0.5);
    }

    protected double x(double pix) {
        return xmin + (pix - lmar) * (xmax - xmin) / (wd - lmar - rmar);
    }

    /**
     * Inverse mapping from a screen pixel row, counted downward from the top, back to a data y
     * value.
     */
    protected double y(double pix) {
        return ymin + (ht - bmar - pix) * (ymax - ymin) / (ht - bmar - tmar);
    }

    public int dotsize;
    protected double xmin, xmax, ymin, ymax;
    /**
     * Display list entries are a Color, an int[] whose first element is 0 (new path), 1 (dot) or 2
     * (line), or a String immediately followed by its int[] position. Readers consume that pair
     * together.
     */
    Vector<Object> list;
    protected StringBuffer text;

    public synchronized void setcolor(int rgb) {
        list.addElement(new Color(rgb));
    }

    /**
     * Keeps the dot only if its whole disc, with radius dotsize pixels, lies strictly inside the
     * plot area. Dots touching the edges are silently skipped.
     */
    public synchronized void addpoint(double x, double y) {
        int[] a = new int[4];
        a[0] = 1;
        a[1] = xpix(x);
        a[2] = ypix(y);
        a[3] = dotsize;
        if (xpix(xmin) < a[1] - scl * a[3] && a[1] + scl * a[3] < xpix(xmax) &&
                ypix(ymin) < a[2] - scl * a[3] && a[2] + scl * a[3] < ypix(ymax))
            list.addElement(a);
    }

    public synchronized void addline(double x1, double y1,
                                     double x2, double y2) {
        int[] a = new int[5];
        a[0] = 2;
        a[1] = xpix(x1);
        a[2] = ypix(y1);
        a[3] = xpix(x2);
        a[4] = ypix(y2);
        list.addElement(a);
    }

    /**
     * Stores the string and then its position. Because paint and export read the int[] right after
     * a String as its position, its unused first element is never taken as a path command.
     */
    public synchronized void addstring(String s, double x, double y, int h, int v) {
        list.addElement(s);
        int[] a = new int[5];
        a[1] = xpix(x);
        a[2] = ypix(y);
        a[3] = h;
        a[4] = v;
        list.addElement(a);
    }

    /**
     * Emits a PostScript newpath on export; painting on screen ignores it.
     */
    public synchronized void addnewpath() {
        int[] a = new int[1];
        a[0] = 0;
        list.addElement(a);
    }

    public synchronized void addText(String s) {
        text.append(s);
    }

    protected String fname;

    /**
     * Replays the list in order, so a Color entry applies to everything after it until the next
     * Color.
     */
    public synchronized void paintComponent(Graphics g) {
        super.paintComponent(g);
        int fs = fontsize;
        g.setFont(new Font("Times", Font.PLAIN, fs));
        for (int i = 0;i < list.size();i++) {
            Object o = list.elementAt(i);
            if (o instanceof Color) {
                g.setColor((Color) o);
            } else if (o instanceof int[]) {
                int[] a = (int[]) o;
                if (a[0] == 1) {
                    int x = unscl(a[1]);
                    // Stored y values count up from the bottom, so they are subtracted from the
                    // height to get Swing's downward screen rows.
                    int y = ht - unscl(a[2]);
                    g.fillOval(x - a[3], y - a[3], 2 * a[3], 2 * a[3]);
                } else if (a[0] == 2) {
                    g.drawLine(unscl(a[1]), ht - unscl(a[2]),
                            unscl(a[3]), ht - unscl(a[4]));
                }
            } else if (o instanceof String) {
                // Advances i past the position entry that belongs to this string.
                int[] a = (int[]) list.elementAt(++i);
                String s = (String) o;
                int x = unscl(a[1]);
                int y = ht - unscl(a[2]);
                // Alignment: h = -1 starts the text at x, 0 centres it and 1 ends it at x. v = -1
                // puts the baseline at y, and larger v moves the text down by half a font size per
                // step.
                g.drawString(s, x - (1 + a[3]) * g.getFontMetrics() .stringWidth(s) / 2,
                        y + (1 + a[4]) * fs / 2);
            }
        }
    }

    /**
     * Empty hooks called after the list is written to EPS and after the text buffer is written to
     * a file, so subclasses can append extra output.
     */
    protected void annotEPS(FileWriter f) throws IOException {
    }

    protected void annotText(FileWriter f) throws IOException {
    }

    /**
     * Writes the same display list as PostScript. Dividing by rscl gives points with a bottom-left
     * origin, so no vertical flip is needed, and the bounding box is the panel size.
     */
    synchronized void outputEPS(FileWriter f) throws IOException {
        f.write("%!PS-Adobe-3.0 EPSF-3.0\n");
        f.write("%%BoundingBox: 0 0 " +
                wd + " " + ht + "\n");
        f.write("%%EndComments\n");
        f.write("%%BeginProlog\n");
        f.write("%%EndProlog\n");
        f.write("%%Page: 1 1\n");
        f.write("\ngsave\n");
        f.write("%% /setrgbcolor {pop pop pop} def\n");
        f.write("%% Enable previous line disable colors \n");
        int fs = fontsize;
        f.write("/Times-Roman findfont " + fs + " scalefont setfont\n");
        for (int i = 0;i < list.size();i++) {
            Object o = list.elementAt(i);
            if (o instanceof Color) {
                Color c = (Color) o;
                f.write(c.getRed() / 255.0 + " " + c.getGreen() / 255.0 + " " +
                        c.getBlue() / 255.0 + " setrgbcolor\n");
            }
            if (o instanceof int[]) {
                int[] a = (int[]) o;
                if (a[0] == 0) f.write("newpath\n");
                // The dot radius is stored unscaled, so only the centre is divided by rscl.
                if (a[0] == 1) f.write(a[1] / rscl + " " + a[2] / rscl +
                        " " + a[3] + " 0 360 arc fill\n");
                if (a[0] == 2) {
                    f.write(a[1] / rscl + " " + a[2] / rscl + " moveto ");
                    f.write(a[3] / rscl + " " + a[4] / rscl + " lineto stroke\n");
                }
            } else if (o instanceof String) {
                String s = (String) o;
                int[] a = (int[]) list.elementAt(++i);
                double x = a[1] / rscl;
                double y = a[2] / rscl;
                f.write(x + " " + y + " moveto (" + s + ") \n");
                // Reproduces the on-screen alignment with rmoveto. The vertical sign is inverted
                // because PostScript y increases upward.
                f.write("dup stringwidth pop " + (-(1 + a[3]) / 2.0) + " mul ");
                f.write((-(1 + a[4]) * fs / 2.0) + " rmoveto show\n");
            }
        }
        annotEPS(f);
        f.write("grestore\n\n");
        f.write("showpage\n");
        f.write("%%EOF\n");
    }

    /**
     * The button that fired selects the format and the default file name. A file is written only
     * when the dialog result is a String.
     */
    public void actionPerformed(ActionEvent e) {
        int type = 0;
        final int EPS = 1;
        final int TXT = 2;
        if (e.getSource() == eps) type = EPS;
        if (e.getSource() == txt) type = TXT;
        if (type == EPS || type == TXT) {
            String str;
            if (type == EPS) str = fname + ".eps";
            else str = fname + ".dat";
            Object st = Dialogs.getUserInput(this, "File output",
                    "Write to file", str);
            // On an IOException the failure is reported on standard output and the plot is left
            // unchanged.
            if (st instanceof String) {
                str = (String) st;
                try {
                    FileWriter f = new FileWriter(str);
                    if (type == EPS)
                        outputEPS(f);
                    else {
                        f.write(text.toString());
                        annotText(f);
                    }
                    f.close();
                    System.out.println("Saved " + str);
                } catch (IOException ex) {
                    System.out.println();
                    System.out.println("Could not save file " + str);
                }
            }
        }
    }
}

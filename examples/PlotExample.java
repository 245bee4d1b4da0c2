/*
 * Builds two plots and shows them in one window. The first is a damped cosine drawn as joined
 * segments, with every sample also added as a text line, plus one red point. The second is a
 * histogram of five counts. Both go into a PlotDeck, which sits in a JFrame that exits the program
 * when closed.
 */
import javax.swing.JFrame;

import qgd.util.Plot;
import qgd.util.PlotDeck;

/** Two plots in a PlotDeck: a curve with its data for "txt out", and a histogram. */
public class PlotExample {
    public static void main(String[] args) {
        Plot curve = new Plot(300, 400);
        curve.setTitle("exp(-x/2) cos 3x");
        curve.margins(50, 20, 20, 30);
        curve.axes(0, 6, -1, 1);
        double x0 = 0, y0 = 1;
        // The first sample (0,1) is stored before the loop so that each segment can run from the
        // previous sample to the new one; 120 steps of 0.05 end exactly at x=6, the right edge of
        // the axes.
        curve.addText(x0 + " " + y0 + "\n");
        for (int i = 1; i <= 120; i++) {
            double x = i * 0.05, y = Math.exp(-x / 2) * Math.cos(3 * x);
            curve.addline(x0, y0, x, y);
            curve.addText(x + " " + y + "\n");
            x0 = x;
            y0 = y;
        }
        curve.setcolor(0xff0000);
        // At x=π/3, cos(3x)=cos π=-1, so y=-exp(-π/6)≈-0.59, a point that lies on the curve.
        curve.addpoint(Math.PI / 3, Math.exp(-Math.PI / 6) * Math.cos(Math.PI));

        Plot hist = new Plot(300, 400);
        hist.setTitle("counts");
        hist.margins(50, 20, 20, 30);
        hist.axes(0, 6, 0, 10);
        hist.histogram(new double[] {1, 2, 3, 4, 5}, new double[] {2, 5, 8, 6, 3});

        PlotDeck deck = new PlotDeck();
        deck.addPlot("curve", curve);
        deck.addPlot("histogram", hist);
        JFrame frame = new JFrame("qgd plots");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(deck);
        frame.pack();
        frame.setVisible(true);
    }
}

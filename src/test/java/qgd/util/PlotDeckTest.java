/*
 * Adding two plots shows the first one; choosing "second" in plotChoice hides the first panel and
 * shows the second, and getPlot(1) returns the plot added second.
 */
package qgd.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlotDeckTest {
    @Test
    public void choosingANameShowsThatPlot() {
        PlotDeck deck = new PlotDeck();
        Plot a = new Plot(100, 100), b = new Plot(100, 100);
        deck.addPlot("first", a);
        deck.addPlot("second", b);
        assertTrue(a.getPanel().isVisible());
        deck.plotChoice.setSelectedItem("second");
        assertFalse(a.getPanel().isVisible());
        assertTrue(b.getPanel().isVisible());
        assertSame(b, deck.getPlot(1));
    }
}

/*
 * Shows several plots one at a time, using a combo box of names that selects cards in a
 * CardLayout. addPlot registers each name in both the combo box and the card panel, so choosing a
 * name shows the matching plot's wrapper panel.
 */
package qgd.util;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class PlotDeck extends JPanel implements ActionListener {
    private static final long serialVersionUID = 42L;
    JComboBox plotChoice;
    JPanel plotPanel;
    Vector<Plot> plotlist;

    public PlotDeck() {
        super();
        plotlist = new Vector<Plot>();
        plotPanel = new JPanel();
        plotPanel.setLayout(new CardLayout());
        plotChoice = new JComboBox();
        plotChoice.addActionListener(this);
        JPanel cp = new JPanel();
        cp.add(plotChoice);
        setLayout(new BorderLayout());
        add("North", cp);
        add("South", plotPanel);
    }

    public void actionPerformed(ActionEvent e) {
        // Adding the first item to an empty combo box selects it and fires this listener before
        // the plot is stored. The size check skips that call.
        if (e.getSource() == plotChoice && plotlist.size() > 0) {
            String s = (String) plotChoice.getSelectedItem();
            ((CardLayout) plotPanel.getLayout()).show(plotPanel, s);
        }
    }

    /**
     * The name is both the combo entry and the card key. getPlot indexes plots in the order they
     * were added.
     */
    public void addPlot(String name, Plot p) {
        plotChoice.addItem(name);
        plotPanel.add(name, p.getPanel());
        plotlist.add(p);
    }

    public Plot getPlot(int i) {
        return plotlist.get(i);
    }
}

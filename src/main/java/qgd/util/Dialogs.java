package qgd.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Simple modal dialogs. */
public class Dialogs {
    /** Ask for a line of text over the component c, starting from str.
        Returns the text on OK and null on cancel. */
    public static Object getUserInput(Component c, String title,
            String label, String str) {
        // Null selection values give a free text field, and str is its starting text.
        return JOptionPane.showInputDialog(c, label, title,
                JOptionPane.QUESTION_MESSAGE, null, null, str);
    }
}

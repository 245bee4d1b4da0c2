package qgd.util;

/** Tells how the program runs. Mode 1 is a stand-alone application, which may write files. */
public class Dual {
    public static int mode() {
        // Always 1, the stand-alone application mode.
        return 1;
    }
}

package qgd.util;

/** An exception that carries the message of an error found in a calculation. */
public class ErrorMsg extends Exception {
    /**
     * Exception is Serializable; a fixed id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 42L;

    public ErrorMsg(String s) {
        super(s);
    }
}

package qgd.numer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a piece of code and returns what it printed. */
class Capture {
    static String out(Runnable r) {
	PrintStream old=System.out;
	ByteArrayOutputStream b=new ByteArrayOutputStream();
	System.setOut(new PrintStream(b,true));
	try {
	    r.run();
	} finally {
	    System.setOut(old);
	}
	return b.toString();
    }
}

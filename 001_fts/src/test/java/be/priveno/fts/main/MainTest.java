/*
 * Runs the command-line Main with -dot on a sample FTS and checks the DOT text it prints. Standard
 * output is swapped for a buffer around the call.
 */
package be.priveno.fts.main;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The copy of the fts-core Main in this module draws an FTS as fts-core's does.
 */
public class MainTest {

	@Test
	public void dotDrawsTheFts() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(new String[] {"-dot", "src/test/resources/fts.xml"});
		} finally {
			// Restored in finally, so a throwing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		String dot = buffer.toString();
		// The start state is filled green, other states carry a plain label, and transitions are
		// labelled action / expression, with null printed literally in one of them.
		assertTrue(dot, dot.startsWith("digraph G {"));
		assertTrue(dot, dot.contains("[ label = \"s0\", style=filled, color=green ];"));
		assertTrue(dot, dot.contains(" [ label = \"s1\" ];"));
		assertTrue(dot, dot.contains(" [ label=\" back / !A \" ];"));
		assertTrue(dot, dot.contains(" [ label=\" d / null \" ];"));
	}
}

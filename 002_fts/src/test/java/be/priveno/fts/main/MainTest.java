/*
 * Runs Main with -dot on a small model and parses the captured Graphviz text with regular
 * expressions, checking that each state is one numbered node, that the green start node is s0, and
 * that the edges match three expected transitions.
 */
package be.priveno.fts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MainTest {

	@Test
	public void dotDrawsEveryStateOnceAndOneLabelledEdgePerTransition() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is restored in finally so a failing Main does not leave output captured.
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(new String[] {"-dot", "src/test/resources/small-fts.xml"});
		} finally {
			System.setOut(out);
		}
		String dot = buffer.toString();
		assertTrue(dot, dot.startsWith("digraph G {") && dot.trim().endsWith("}"));

		// node name -> state label
		Map<String, String> nodes = new HashMap<String, String>();
		Matcher node = Pattern.compile("(\\d+) ?\\[ label = \"(\\w+)\"(, style=filled, color=green)? \\];").matcher(dot);
		String start = null;
		while (node.find()) {
			// Map.put returns the previous label, so a node name seen twice fails here.
			assertEquals("state drawn twice: " + node.group(2), null, nodes.put(node.group(1), node.group(2)));
			if (node.group(3) != null) {
				start = node.group(2);
			}
		}
		assertEquals("s0", start);
		assertEquals(new HashSet<String>(Arrays.asList("s0", "s1")), new HashSet<String>(nodes.values()));

		Set<String> edges = new HashSet<String>();
		Matcher edge = Pattern.compile("(\\d+) -> (\\d+) \\[ label=\" (.*) \" \\];").matcher(dot);
		while (edge.find()) {
			// Node numbers become state labels so the check ignores how Main numbers nodes; an
			// absent feature expression prints as null.
			edges.add(nodes.get(edge.group(1)) + " -> " + nodes.get(edge.group(2)) + " : " + edge.group(3));
		}
		assertEquals(new HashSet<String>(Arrays.asList(
				"s0 -> s1 : coin / A && !B",
				"s1 -> s0 : back / null",
				"s1 -> s1 : stay / B")), edges);
	}
}

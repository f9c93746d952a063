/*
 * End-to-end tests of the filtering Main. Each test runs a job on the files of the test resources
 * and captures standard output. The printed XML is reduced to one line per trace, or the FTS it
 * prints is read back through JAXB. The expectations compare actions, probability and constraint
 * in output order.
 */
package be.priveno.fts.test.dtmc.filtering.main;

import static org.junit.Assert.assertEquals;

import be.priveno.fts.Fts;
import be.priveno.fts.JAXBUtility;
import be.priveno.fts.State;
import be.priveno.fts.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each job run through Main on the files of src/test/resources.
 */
public class MainTest {

	private static final String RESOURCES = "src/test/resources/";

	/**
	 * Group 1 is the probability, group 3 the optional constraint (null when absent) and group 4
	 * the body. The lazy body stops at the first closing tag. Since . does not match line breaks,
	 * each trace element must sit on one line.
	 */
	private static final Pattern TRACE = Pattern.compile("<trace proba=\"([^\"]*)\"( fexpression=\"([^\"]*)\")?>(.*?)</trace>");

	private static final Pattern ACTION = Pattern.compile("action=\"(\\w+)\"");

	/**
	 * Captures everything main prints; the previous stream is put back in finally even if main
	 * throws.
	 */
	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	/**
	 * @return the traces of the output, in order, as "actions = probability / constraint".
	 */
	private static List<String> traces(String xml) {
		List<String> traces = new ArrayList<String>();
		Matcher trace = TRACE.matcher(xml);
		while (trace.find()) {
			StringBuilder actions = new StringBuilder();
			Matcher action = ACTION.matcher(trace.group(4));
			while (action.find()) {
				// Actions are joined with single spaces, so an empty trace yields an empty action
				// list, as in " = 1.0 / null".
				actions.append(actions.length() > 0 ? " " : "").append(action.group(1));
			}
			// The constraint is taken from raw XML, so && appears escaped as &amp;&amp;.
			traces.add(actions + " = " + trace.group(1) + " / " + trace.group(3));
		}
		return traces;
	}

	@Test
	public void bullyKeepsTheTracesThatSomeProductRuns() {
		// "a back" needs A && !A; "x" is no action of the FTS; "c" is all true; the empty trace
		// has no constraint. A rejected trace does not hide the valid one after it.
		assertEquals(Arrays.asList(
				"b back = 0.125 / (B &amp;&amp; !A)",
				"c = 0.125 / true",
				" = 1.0 / null"),
				traces(run("-bully", RESOURCES + "fd.dimacs", RESOURCES + "fd.mapping", RESOURCES + "fts.xml", RESOURCES + "traces.xml")));
	}

	@Test
	public void sortWritesTheValidTracesLeastProbableFirstWithTheirConstraints() {
		// The expected probabilities rise, 0.125 then 0.25 then 0.5, so the least probable trace
		// is printed first.
		assertEquals(Arrays.asList(
				"c = 0.125 / true",
				"b back = 0.25 / (B &amp;&amp; !A)",
				"b back = 0.5 / (B &amp;&amp; !A)"),
				traces(run("-sort", RESOURCES + "valid.xml")));
	}

	@Test
	public void ftsPrimeHoldsOnlyTheStatesAndTransitionsTheValidTracesTake() throws Exception {
		File prime = File.createTempFile("prime", ".xml");
		prime.deleteOnExit();
		// The printed FTS is written to a temporary file because JAXBUtility unmarshals only from
		// a File.
		Files.write(prime.toPath(), run("-ftsprime", RESOURCES + "fts.xml", RESOURCES + "valid.xml").getBytes());
		Fts fts = JAXBUtility.getInstance().unmarshal(prime);
		assertEquals("s0", fts.getStart().getId());
		assertEquals(2, fts.getStates().size());
		List<String> transitions = new ArrayList<String>();
		for (State state : Arrays.asList(fts.getStates().get("s0"), fts.getStates().get("s1"))) {
			for (Transition tr : state.getTransition()) {
				transitions.add(state.getId() + " " + tr.getAction() + " / " + tr.getFexpression() + " -> " + tr.getTarget().getId());
			}
		}
		// Transitions are listed state by state, s0 before s1, in each state's list order; any
		// extra state or transition breaks the equality.
		assertEquals(Arrays.asList("s0 b / B -> s1", "s0 c / true -> s0", "s1 back / !A -> s0"), transitions);
	}
}

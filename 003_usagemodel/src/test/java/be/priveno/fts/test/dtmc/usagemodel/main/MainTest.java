/*
 * Drives each command-line job of Main against model.xml and checks the printed output. run
 * captures what Main writes, and traces turns each trace element into an "actions = probability"
 * line. Tests compare sets where traces sharing a probability may come out in any order.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import be.priveno.fts.test.dtmc.usagemodel.JAXBUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Each job run through Main on model.xml, whose traces are worked out by hand in its comment.
 */
public class MainTest {

	private static final String MODEL = "src/test/resources/model.xml";

	/**
	 * Dot does not match line breaks, so each trace element is expected on a single line.
	 */
	private static final Pattern TRACE = Pattern.compile("<trace proba=\"([^\"]*)\">(.*?)</trace>");

	private static final Pattern ACTION = Pattern.compile("action=\"(\\w+)\"");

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
	 * @return the traces of the output, in order, as "actions = probability".
	 */
	private static List<String> traces(String... args) {
		List<String> traces = new ArrayList<String>();
		Matcher trace = TRACE.matcher(run(args));
		while (trace.find()) {
			StringBuilder actions = new StringBuilder();
			Matcher action = ACTION.matcher(trace.group(2));
			while (action.find()) {
				actions.append(actions.length() > 0 ? " " : "").append(action.group(1));
			}
			// Example: actions x, loop, back with proba 0.125 become "x loop back = 0.125".
			traces.add(actions + " = " + trace.group(1));
		}
		return traces;
	}

	private static HashSet<String> set(String... elements) {
		return set(Arrays.asList(elements));
	}

	private static HashSet<String> set(List<String> elements) {
		return new HashSet<String>(elements);
	}

	@Test
	public void tracesReportsEveryCompleteTraceWithinTheProbabilityBounds() {
		// With bounds 0 to 1 every trace of at most 4 transitions returning to the start is
		// reported.
		assertEquals(set("x back = 0.25", "y back = 0.25", "x loop back = 0.125", "y z back = 0.125",
				"x loop loop back = 0.0625", "y z loop back = 0.0625"), set(traces("-traces", "4", "0", "1", MODEL)));
		// Only the 0.125 traces lie within 0.1 to 0.2; the 0.0625 ones are cut below prMin, and
		// the 0.25 ones exceed prMax.
		assertEquals(set("x loop back = 0.125", "y z back = 0.125"), set(traces("-traces", "4", "0.1", "0.2", MODEL)));
		// a path that has not come back to the start after maxLength transitions is no trace
		assertEquals(set("x back = 0.25", "y back = 0.25"), set(traces("-traces", "2", "0", "1", MODEL)));
	}

	@Test
	public void onceTakesEachTransitionAtMostOnceInATrace() {
		// x loop loop back is the only trace that drops out, as its two loop steps repeat a
		// transition.
		assertEquals(set("x back = 0.25", "y back = 0.25", "x loop back = 0.125", "y z back = 0.125",
				"y z loop back = 0.0625"), set(traces("-once", "-traces", "4", "0", "1", MODEL)));
	}

	@Test
	public void minKeepsTheLowestProbabilityValuesLeastProbableFirst() {
		// The two lowest distinct values, 0.0625 and 0.125, each have two traces, so four come
		// back, 0.0625 first; order within a pair is free.
		List<String> min = traces("-min", "4", "2", MODEL);
		assertEquals(4, min.size());
		assertEquals(set("x loop loop back = 0.0625", "y z loop back = 0.0625"), set(min.subList(0, 2)));
		assertEquals(set("x loop back = 0.125", "y z back = 0.125"), set(min.subList(2, 4)));
	}

	@Test
	public void maxKeepsTheHighestProbabilityValuesMostProbableFirst() {
		List<String> max = traces("-max", "4", "2", MODEL);
		assertEquals(4, max.size());
		assertEquals(set("x back = 0.25", "y back = 0.25"), set(max.subList(0, 2)));
		assertEquals(set("x loop back = 0.125", "y z back = 0.125"), set(max.subList(2, 4)));
		// with -once the 0.0625 value of x loop loop back is gone, so only y z loop back has it
		assertEquals(Arrays.asList("y z loop back = 0.0625"), traces("-once", "-min", "4", "1", MODEL));
	}

	@Test
	public void minimalLengthDropsShorterTraces() {
		// Traces shorter than 3 transitions never enter the list, so the highest value left is
		// 0.125 rather than 0.25.
		assertEquals(set("x loop back = 0.125", "y z back = 0.125"), set(traces("-minlgt", "3", "-max", "4", "1", MODEL)));
	}

	@Test
	public void multithreadedSearchesGiveTheSameTraces() {
		for (String nbrProba : new String[] {"1", "2", "3"}) {
			List<String> min = traces("-min", "4", nbrProba, MODEL);
			List<String> minMulti = traces("-minmulti", "4", nbrProba, MODEL);
			// Threads may reorder traces of equal probability, so lists compare as sets, and
			// position by position only by probability, which still checks the value order.
			assertEquals(set(min), set(minMulti));
			List<String> max = traces("-max", "4", nbrProba, MODEL);
			List<String> maxMulti = traces("-maxmulti", "4", nbrProba, MODEL);
			assertEquals(set(max), set(maxMulti));
			for (int i = 0; i < min.size(); i++) {
				assertEquals(min.get(i).split(" = ")[1], minMulti.get(i).split(" = ")[1]);
				assertEquals(max.get(i).split(" = ")[1], maxMulti.get(i).split(" = ")[1]);
			}
		}
	}

	@Test
	public void randomWalksEndAtTheStartStateOrAfterMaxLengthTransitions() {
		String out = run("-random", "3", "100", MODEL);
		Matcher trace = TRACE.matcher(out);
		int count = 0;
		while (trace.find()) {
			count++;
			// Each transition is an empty element ending in />, and split drops the trailing empty
			// string, so the length is the walk's transition count.
			String[] transitions = trace.group(2).split("/>");
			assertTrue(trace.group(2), transitions[transitions.length - 1].endsWith("target=\"a\"")
					|| transitions.length == 3);
			// the start state is left only once
			assertEquals(trace.group(2), trace.group(2).indexOf("target=\"a\""), trace.group(2).lastIndexOf("target=\"a\""));
		}
		assertEquals(100, count);
	}

	/**
	 * The lowest value among walks of at most 3 transitions is 0.125, shared by two returning
	 * walks and two cut at the length limit.
	 */
	@Test
	public void randomSamplesKeepTheDifferentTracesOfTheKeptValues() {
		// 200 walks miss one of these traces with a chance of about 1e-11
		assertEquals(set("x loop back = 0.125", "y z back = 0.125", "x loop loop = 0.125", "y z loop = 0.125"),
				set(traces("-minrandom", "3", "1", "200", MODEL)));
		// Size 2 shows that repeated walks along x back or y back are each printed once.
		List<String> max = traces("-maxrandom", "4", "1", "200", MODEL);
		assertEquals(2, max.size());
		assertEquals(set("x back = 0.25", "y back = 0.25"), set(max));
	}

	@Test
	public void dotDrawsTheStartStateAndOneEdgePerTransition() {
		String dot = run("-dot", MODEL);
		assertTrue(dot, dot.contains("[ label = \"a\", style=filled, color=green ];"));
		// Splitting on -> yields one more piece than there are edges, so this counts six
		// transitions.
		assertEquals(6, dot.split("->").length - 1);
		assertTrue(dot, dot.contains("[ label=\" loop / 0.5 \" ];"));
	}

	@Test
	public void benchmarkModelIsReadBackAndWalked() throws Exception {
		File model = File.createTempFile("benchmark", ".xml");
		model.deleteOnExit();
		Files.write(model.toPath(), run("-benchmark", "5", "3").getBytes());
		assertEquals(5, JAXBUtility.getInstance().unmarshal(model).getStates().size());
		// the first transitions chain all states back to state0, so one trace has 5 transitions
		boolean chain = false;
		for (String trace : traces("-traces", "5", "0", "1", model.getPath())) {
			chain |= trace.split(" = ")[0].split(" ").length == 5;
		}
		assertTrue(chain);
	}

	@Test
	public void validatePrintsOnlyTheStatesWhoseProbabilitiesDoNotSumToOne() throws Exception {
		File bad = File.createTempFile("bad", ".xml");
		bad.deleteOnExit();
		String model = new String(Files.readAllBytes(new File(MODEL).toPath()));
		// String.replace changes every match, so the single error expected below needs this text
		// only in state a, whose sum drops to 0.9.
		Files.write(bad.toPath(), model.replace("<proba>0.5</proba><target>c</target>", "<proba>0.4</proba><target>c</target>").getBytes());
		// 0.7 + 0.2 + 0.1 sums to 0.9999999999999999 in floating point, and is still valid
		File rounded = File.createTempFile("rounded", ".xml");
		rounded.deleteOnExit();
		Files.write(rounded.toPath(), model.replace("<action>x</action><proba>0.5</proba>", "<action>x</action><proba>0.7</proba>")
				.replace("<action>y</action><proba>0.5</proba>", "<action>y</action><proba>0.2</proba><target>c</target></transition><transition><action>w</action><proba>0.1</proba>").getBytes());
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// run captures only System.out, so System.err is redirected here to catch the validator's
		// report.
		System.setErr(new PrintStream(buffer, true));
		try {
			run("-validate", MODEL);
			run("-validate", rounded.getPath());
			// Neither the valid model nor the rounded one may print anything, so the validator
			// must tolerate a tiny floating-point shortfall.
			assertEquals("", buffer.toString());
			run("-validate", bad.getPath());
		} finally {
			System.setErr(err);
		}
		assertEquals("Error in state a: sum of outgoing transition <> 1 (was 0.9)", buffer.toString().trim());
	}
}

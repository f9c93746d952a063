/*
 * Unit tests of feature expressions. They cover parser precedence and errors, and they check that
 * toString parses back to the same text. They also test CNF conversion to DIMACS clauses and
 * constant folding by RemoveConstantsVisitor. Clauses are compared as a set of sorted integer
 * lists, so clause order, literal order and repeated clauses do not matter.
 */
package be.priveno.fts.fexpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import be.priveno.fts.fexpression.exception.ParserException;
import be.priveno.fts.fexpression.util.CNFUtils;
import be.priveno.fts.fexpression.util.ParserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class FExpressionTest {

	/**
	 * Shared entry point for the tests; a malformed text surfaces as ParserException.
	 */
	private static FExpression parse(String text) throws ParserException {
		return ParserUtil.getInstance().parse(text);
	}

	/**
	 * @return the DIMACS clauses of the expression, each one sorted, with a=1, b=2, ...
	 */
	private static Set<List<Integer>> clauses(String text) throws ParserException {
		// Maps the features a to f onto DIMACS variables 1 to 6, e.g. c is 'c' - 'a' + 1 = 3.
		Map<String, Integer> mapping = new HashMap<String, Integer>();
		for (char feature = 'a'; feature <= 'f'; feature++) {
			mapping.put(String.valueOf(feature), feature - 'a' + 1);
		}
		Set<List<Integer>> clauses = new HashSet<List<Integer>>();
		for (int[] clause : CNFUtils.getInstance().dimacsFormat(parse(text), mapping)) {
			List<Integer> literals = new ArrayList<Integer>();
			for (int literal : clause) {
				literals.add(literal);
			}
			// Sorting with natural order makes [3, -2, -1] and [-1, -2, 3] equal as list elements
			// of the set.
			literals.sort(null);
			clauses.add(literals);
		}
		return clauses;
	}

	/**
	 * Builds the expected clause set; duplicates collapse exactly as they do in clauses.
	 */
	@SafeVarargs
	private static Set<List<Integer>> set(List<Integer>... clauses) {
		return new HashSet<List<Integer>>(Arrays.asList(clauses));
	}

	@Test
	public void parseBindsNotTighterThanAndTighterThanOr() throws Exception {
		// The expected tree is Or(And(Not a, Or(b, c_1)), Feature2): ! binds tighter than &&, and
		// && binds tighter than ||.
		FExpression e = parse("!a && (b || c_1) || Feature2");
		OrNode or = (OrNode) e;
		AndNode and = (AndNode) or.getLeft();
		assertEquals("a", ((FeatureNode) ((NotNode) and.getLeft()).getOperand()).getFeatureName());
		assertEquals("c_1", ((FeatureNode) ((OrNode) and.getRight()).getRight()).getFeatureName());
		assertEquals("Feature2", ((FeatureNode) or.getRight()).getFeatureName());
		assertEquals("((!a && (b || c_1)) || Feature2)", e.toString());
	}

	@Test
	public void malformedExpressionsThrowParserException() {
		// Each text must throw ParserException. The empty string, a lone & and a dangling operator
		// are all refused. An AssertionError from fail is not caught here, so a text that parses
		// makes the test fail.
		for (String text : new String[] {"a &&", "(a", "a b", "a & b", "", "a)", "!", "a || || b"}) {
			try {
				parse(text);
				fail("parsed: " + text);
			} catch (ParserException e) {
				// expected
			}
		}
	}

	@Test
	public void toStringParsesBackToTheSameExpression() throws Exception {
		// Writing then parsing then writing again must be stable; the two exact checks after the
		// loop show that && groups to the left unless parentheses say otherwise.
		for (String text : new String[] {"a && b && c", "a && (b && c)", "!(a || !b) && !!c", "true || false && a", "(a || b) && c"}) {
			String written = parse(text).toString();
			assertEquals(written, parse(written).toString());
		}
		assertEquals("((a && b) && c)", parse("a && b && c").toString());
		assertEquals("(a && (b && c))", parse("a && (b && c)").toString());
	}

	@Test
	public void dimacsFormatGivesOneClausePerConjunct() throws Exception {
		// Each conjunct becomes its own clause: a gives [1], !b gives [-2], and a || c gives [1,
		// 3].
		assertEquals(set(Arrays.asList(1), Arrays.asList(-2), Arrays.asList(1, 3)), clauses("a && !b && (a || c)"));
	}

	@Test
	public void cnfDistributesNegationsAndDisjunctions() throws Exception {
		assertEquals(set(Arrays.asList(-2, -1, 3)), clauses("!(a && b) || c"));
		assertEquals(set(Arrays.asList(1, 3), Arrays.asList(2, 3), Arrays.asList(1, 4), Arrays.asList(2, 4)), clauses("(a && b) || (c && d)"));
		// a || (b && (c || d && e)) = (a || b) && (a || c || d) && (a || c || e)
		assertEquals(set(Arrays.asList(1, 2), Arrays.asList(1, 3, 4), Arrays.asList(1, 3, 5)), clauses("a || (b && (c || d && e))"));
		// By De Morgan this is !a && (b && c) && !a, so the three clauses are [-1], [2] and [3],
		// and the repeated !a collapses in the set.
		assertEquals(set(Arrays.asList(-1), Arrays.asList(2), Arrays.asList(3)), clauses("!(a || !!(!b || !c) || a)"));
	}

	@Test
	public void constantsAreRemoved() throws Exception {
		RemoveConstantsVisitor visitor = new RemoveConstantsVisitor();
		String[][] cases = {
				{"a && true", "a"}, {"true && a", "a"}, {"a || false", "a"}, {"false || a", "a"},
				{"a || true", "true"}, {"true || a", "true"}, {"a && false", "false"}, {"false && a", "false"},
				{"!true", "false"}, {"!!true", "true"}, {"!(false || a) && (b || !true)", "(!a && b)"}};
		for (String[] c : cases) {
			// The source text is the assertion message, so a failing case names itself.
			assertEquals(c[0], c[1], parse(c[0]).accept(visitor).toString());
		}
	}
}

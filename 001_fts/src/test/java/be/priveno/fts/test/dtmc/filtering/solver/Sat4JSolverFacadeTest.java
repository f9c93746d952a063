/*
 * Exercises Sat4JSolverFacade on a feature model where exactly one of A and B holds. Constraints
 * are added and removed, and satisfiability is checked after each change.
 */
package be.priveno.fts.test.dtmc.filtering.solver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import be.priveno.fts.fexpression.ConstantNode;
import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.util.ParserUtil;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintNotFoundException;

import java.io.File;

import org.junit.Test;

public class Sat4JSolverFacadeTest {

	private final ParserUtil parser = ParserUtil.getInstance();

	@Test
	public void removedConstraintsLeaveTheSolverAsBefore() throws Exception {
		// the feature model is A xor B
		Sat4JSolverFacade solver = new Sat4JSolverFacade(new File("src/test/resources/fd.dimacs"), new File("src/test/resources/fd.mapping"));
		ConstraintIdentifier a = solver.addConstraint(parser.parse("A"));
		assertTrue(solver.isSatisfiable());
		ConstraintIdentifier b = solver.addConstraint(parser.parse("B"));
		// A with B contradicts the xor, so the solver reports unsatisfiable until one of them is
		// removed.
		assertFalse(solver.isSatisfiable());
		solver.removeConstraint(a);
		assertTrue(solver.isSatisfiable());
		solver.removeConstraint(b);
		solver.addConstraint(parser.parse("!A"));
		assertTrue(solver.isSatisfiable());
		// With !A already held, !B || A forces !B, leaving neither feature, which the xor refuses.
		solver.addConstraint(parser.parse("!B || A"));
		assertFalse(solver.isSatisfiable());
		solver.reset();
		solver.addConstraint(parser.parse("B && !A"));
		assertTrue(solver.isSatisfiable());
		try {
			// reset cleared every identifier, so a, added before the reset, is no longer known.
			solver.removeConstraint(a);
			fail("removed twice");
		} catch (ConstraintNotFoundException e) {
			// expected
		}
		// a constraint that is null or reduces to a constant is refused
		for (FExpression constraint : new FExpression[] {null, ConstantNode.TRUE, parser.parse("A || !(true && B) || true")}) {
			try {
				solver.addConstraint(constraint);
				fail("added " + constraint);
			} catch (IllegalStateException e) {
				// expected
			}
		}
	}
}

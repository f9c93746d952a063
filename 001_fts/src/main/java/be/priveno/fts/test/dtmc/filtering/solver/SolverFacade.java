package be.priveno.fts.test.dtmc.filtering.solver;

import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintNotFoundException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintSolvingException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.SolverInitializationException;

/**
 * A SAT solver holding a feature model, to which constraints are added and from which they are
 * removed again.
 */
public interface SolverFacade {

	/**
	 * Adds the given constraint to the solver.
	 * @return the identifier that removes the constraint again.
	 * @throws IllegalStateException if the constraint is <tt>null</tt> or reduces to a constant.
	 */
	ConstraintIdentifier addConstraint(FExpression constraint) throws SolverInitializationException, SolverFatalErrorException;

	/**
	 * Removes the given constraint, leaving the solver as it was before it was added.
	 */
	void removeConstraint(ConstraintIdentifier id) throws ConstraintNotFoundException;

	/**
	 * @return whether the feature model and the constraints in the solver are satisfiable together.
	 */
	boolean isSatisfiable() throws ConstraintSolvingException;

	/**
	 * Brings the solver back to the feature model alone.
	 */
	void reset() throws SolverInitializationException;

}

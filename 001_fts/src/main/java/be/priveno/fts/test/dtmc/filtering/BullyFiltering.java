package be.priveno.fts.test.dtmc.filtering;

import be.priveno.fts.AcceptingState;
import be.priveno.fts.Fts;
import be.priveno.fts.exception.StateVisitException;
import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.test.dtmc.filtering.solver.ConstraintIdentifier;
import be.priveno.fts.test.dtmc.filtering.solver.SolverFacade;
import be.priveno.fts.test.dtmc.filtering.solver.SolverFatalErrorException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintNotFoundException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintSolvingException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.SolverInitializationException;
import be.priveno.fts.test.dtmc.filtering.validtrace.ValidTrace;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;
import be.priveno.fts.test.dtmc.usagemodel.visitor.TraceCompletedStrategy;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains the basic functionality for filtering traces conforming to an FTS. 
 * <p><em>
 * It basically computes the fexpressions on transitions along a trace, prepending the fexpressions 
 * of target states of those transitions to fexpressions of the current transition using logical
 * and. At the end, a conjunction of all the fexpressions of transitions of the trace is obtained.
 * </em></p>
 * <p>
 * Then, for each generated fexpression/constraint associated to each product of the product 
 * line {@link Fts}, the trace is considered to be a trace of the product if the constraint is not violated (for which
 * we used a SAT solver).
 * </p>
 * 
 * <p>Remarks concerning product lines, fexpression acceptation and traces:</p>
 * <ul>
 * <li>
 * A trace which does not match a precise valid product could still be 
 * considered as part of all the valid products, if the fexpressions are all <tt>true</tt> (no constraint on the product for all transitions of the trace).
 * </li>
 * <li>
 * A trace which is not accepted by the fexpression of one of its transition is not to be rejected as being uninteresting. Indeed, 
 * a trace must be rejected iff it is not accepted by any transition fexpression of the product
 * line {@link Fts}, which is equivalent to the fact that the constraint is not verified. If the constraint is satisfied, then the 
 * trace pass the filtering and is interesting to be executed. 
 * </li>
 * </ul>
 * 
 */
public class BullyFiltering {

	private static final Logger logger = LoggerFactory.getLogger(BullyFiltering.class);
	
	private SolverFacade solver;
	
	private Fts fts;
	
	public BullyFiltering(SolverFacade solver, Fts fts) {
		super();
		this.solver = solver;
		this.fts = fts;
	}
	
	/**
	 * Filters the given <tt>trace</tt> accordingly to its conformance to the FTS associated to this filter.
	 * @param trace
	 * @return
	 * {@link Trace} representation of the given trace, if the latter is valid to the FTS associated to this filter, otherwise returns <tt>null</tt> (if
	 * it is not compatible with any of the valid products of the FTS).
	 */
	public ValidTrace filter(Trace trace) {
		
		// Stays null unless the solver reports the constraint satisfiable, so every failure path
		// below returns null and the trace is dropped.
		ValidTrace valid = null;
		FExpressionAccumulator acc = new FExpressionAccumulator(trace.iterator());
		FExpression constraint = null;
		try {
			// The accumulator walks the FTS from its start state, consuming one trace transition
			// per visited state; an empty trace yields a null constraint.
			constraint = ((AcceptingState) fts.getStart()).accept(acc);
			
			ConstraintIdentifier id = null;
			try {
				// A constraint that cannot be added, such as the null one from an empty trace,
				// raises IllegalStateException here; the trace is then checked against the feature
				// model alone.
				id = solver.addConstraint(constraint);
			} catch (IllegalStateException e) {
				logger.debug("IllegalStateException catched, will continue processing!", e);
				logger.info("Trace {} has no constraint, works in all products", trace);
			}
			// Satisfiability is tested on the feature model together with whatever constraint was
			// added, so one compatible product is enough to keep the trace.
			if (solver.isSatisfiable()) {
				valid = new ValidTrace(trace, constraint);
			}
			// The constraint is removed after every check, satisfiable or not, so the next trace
			// is checked against the feature model alone.
			if (id != null) {
				solver.removeConstraint(id);
			}
			
		} catch (StateVisitException e) {
			logger.error(new StringBuilder("Inconsistant trace found for the given FTS : ").append(trace.toString()).toString(), e);
		} catch (ConstraintSolvingException e) {
			// Constraint is null here for an empty trace, which StringBuilder writes as "null".
			logger.error(new StringBuilder("Error while solving constraint ").append(constraint).toString(), e);
		} catch (ConstraintNotFoundException e) {
			logger.error("Inconsistant solver state !", e);
			try {
				// Resetting returns the solver to its initial state so later traces are not
				// checked against leftover constraints.
				solver.reset();
			} catch (SolverInitializationException e1) {
				logger.error("Inconsistant solver state, solver could not be reset !", e);
			}
		} catch (SolverInitializationException e) {
			logger.info("Error when adding contraint !", e);
		} catch (SolverFatalErrorException e) {
			logger.error("Inconsistant solver state !", e);
			try {
				solver.reset();
			} catch (SolverInitializationException e1) {
				logger.error("Inconsistant solver state, solver could not be reset !", e);
			}
		}
		
		return valid;
	}
	
	/**
	 * Filters the given <tt>traces</tt> accordingly to their conformance to the FTS associated to this filter, and notifies the given
	 * <tt>strategy</tt> of all valid traces.
	 * <strong>Careful:</strong> this filtering method could take some time, since it depends on the number of traces given and on the size of
	 * each of them.
	 * @param traces The traces to filter.
	 * @param strategy The strategy to notify of all valid traces.
	 * @see {@link #filter(Trace)}
	 */
	public void filter(Iterable<Trace> traces, TraceCompletedStrategy strategy) throws Exception {
		// Delegates to the iterator form; each trace is checked independently, one after another.
		this.filter(traces.iterator(), strategy);
	}

	/**
	 * Filters the given <tt>traces</tt> accordingly to their conformance to the FTS associated to this filter, and notifies the given
	 * <tt>strategy</tt> of all valid traces.
	 * <strong>Careful:</strong> this filtering method could take some time, since it depends on the number of traces given and on the size of
	 * each of them.
	 * @param traces The traces to filter.
	 * @param strategy The strategy to notify of all valid traces.
	 * @see {@link #filter(Trace)}
	 */	
	public void filter(Iterator<Trace> traces, TraceCompletedStrategy strategy) throws Exception {
		while(traces.hasNext()) {
			Trace t = traces.next();
			ValidTrace valid = this.filter(t);
			
			if (valid != null) {
				// The strategy only ever receives traces that passed; rejected traces are skipped
				// without notification.
				strategy.traceCompleted(valid);
			}
		}
	}
	
}

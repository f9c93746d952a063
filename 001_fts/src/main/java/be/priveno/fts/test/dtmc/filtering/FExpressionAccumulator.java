package be.priveno.fts.test.dtmc.filtering;

import be.priveno.fts.AcceptingState;
import be.priveno.fts.StateVisitorWithReturn;
import be.priveno.fts.exception.StateVisitException;
import be.priveno.fts.fexpression.AndNode;
import be.priveno.fts.fexpression.ConstantNode;
import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.exception.ParserException;
import be.priveno.fts.fexpression.util.ParserUtil;
import be.priveno.fts.test.dtmc.filtering.solver.exception.IllegalTraceException;
import be.priveno.fts.test.dtmc.usagemodel.Transition;

import java.util.Iterator;

/**
 * Allows to accumulate feature expressions of transitions following trace states, using a logical {@link AndNode}
 * between transition's feature expression and the feature expression of the target of transition.
 */
public class FExpressionAccumulator implements StateVisitorWithReturn<FExpression> {

	/**
	 * Shared by every recursive visit, so each call consumes exactly one transition and the
	 * recursion depth equals the trace length.
	 */
	private Iterator<Transition> trace;

	public FExpressionAccumulator(Iterator<Transition> trace) {
		super();
		this.trace = trace;
	}
	
	@Override
	public FExpression visit(AcceptingState state) throws StateVisitException {
		
		// Stays null when the trace is exhausted, which marks the end of the conjunction for the
		// caller.
		FExpression res = null;
		if (this.trace.hasNext()) {

			Transition tr = this.trace.next();
			
			// Find the transition which matches the action in the FTS
			be.priveno.fts.Transition transition = null; 
			// The first outgoing transition with a matching action wins; later transitions with
			// the same action are never considered.
			for(int i = 0; i < state.getTransition().size() && transition == null; i++) {
				if (tr.getAction().equals(state.getTransition().get(i).getAction())) {
					transition = state.getTransition().get(i);
				}
			}
			if (transition == null) {
				throw new IllegalTraceException(new StringBuilder("Transition with action").append(tr.getAction()).append(" not found from state ").append(state.getId()).toString());
			}

			// Parse the fexpression of the found transition
			FExpression left;
			String expression = transition.getFexpression();
			try {
				// A transition without a feature expression is unconstrained and counts as true.
				left = (expression == null ? ConstantNode.TRUE : ParserUtil.getInstance().parse(expression));
			} catch (ParserException e) {
				throw new IllegalTraceException(new StringBuilder("Error wile parsing fexpression ").append(expression).toString(), e);
			}
			
			// Explore next element of the trace
			FExpression right = ((AcceptingState)transition.getTarget()).accept(this);
			// Builds a right-nested conjunction; for a trace a, b, c the result is a AND (b AND
			// c).
			res = (right == null ? left : new AndNode(left, right));

		}
		
		return res;
	}
	
}

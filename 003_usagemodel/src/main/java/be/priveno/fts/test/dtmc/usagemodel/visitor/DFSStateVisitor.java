package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Depth-first search from the visited state, which is taken as the start state. A trace is
 * complete the first time it comes back to the start state, with at most <tt>maxLength</tt>
 * transitions; each complete trace with <tt>prMin &lt;= probability &lt;= prMax</tt> is handed to
 * the strategy.
 */
public class DFSStateVisitor implements StateVisitor {

	private int maxLength;

	private double prMin;

	private double prMax;

	private TraceCompletedStrategy strategy;

	/** Whether a transition may be taken at most once in a trace. */
	private boolean fireOnce;

	public DFSStateVisitor(int maxLength, double prMin, double prMax, TraceCompletedStrategy strategy, boolean fireOnce) {
		this.maxLength = maxLength;
		this.prMin = prMin;
		this.prMax = prMax;
		this.strategy = strategy;
		this.fireOnce = fireOnce;
	}

	@Override
	public void visit(AcceptingState start) throws Exception {
		// Starts with an empty path of probability 1.0; recursion depth is at most maxLength.
		explore(start, start, new ArrayDeque<Transition>(), 1.0);
	}

	/**
	 * Follows each transition of <tt>state</tt>, reached by <tt>path</tt> of probability <tt>proba</tt>.
	 */
	protected void explore(State start, State state, Deque<Transition> path, double proba) throws Exception {
		for (Transition tr : state.getTransition()) {
			follow(start, tr, path, proba);
		}
	}

	protected void follow(State start, Transition tr, Deque<Transition> path, double proba) throws Exception {
		// Uses equals on each path element, so this costs time linear in the path length.
		if (fireOnce && path.contains(tr)) {
			return;
		}
		double pr = proba * tr.getProba();
		// Probabilities only fall along a path, so a cut path has no complete trace to report.
		if (cut(pr)) {
			return;
		}
		// Added before reporting, so the trace includes this transition, and removed after, so the
		// next sibling sees the parent's path.
		path.addLast(tr);
		if (tr.getTarget() == start) {
			completed(path, pr);
		} else if (path.size() < maxLength) {
			explore(start, tr.getTarget(), path, pr);
		}
		path.removeLast();
	}

	/**
	 * @return whether a path of probability <tt>proba</tt> is not worth following.
	 */
	protected boolean cut(double proba) {
		return proba < prMin;
	}

	protected void completed(Deque<Transition> path, double proba) throws Exception {
		if (proba <= prMax) {
			strategy.traceCompleted(new Trace(path));
		}
	}
}

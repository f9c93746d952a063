package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each visit of the start state draws one random walk, picking each next transition with its
 * probability, until the walk comes back to the start state or has <tt>maxLength</tt>
 * transitions; the walk is handed to the strategy as a trace.
 */
public class RandomStateVisitor implements StateVisitor {

	private int maxLength;

	private TraceCompletedStrategy strategy;

	private Random random = new Random();

	public RandomStateVisitor(int maxLength, TraceCompletedStrategy strategy) {
		this.maxLength = maxLength;
		this.strategy = strategy;
	}

	@Override
	public void visit(AcceptingState start) throws Exception {
		List<Transition> walk = new ArrayList<Transition>();
		State state = start;
		// do-while takes at least one transition; every reached state needs one, or get(0) throws.
		do {
			List<Transition> transitions = state.getTransition();
			double draw = random.nextDouble();
			// The last transition takes what rounding leaves of the probability mass.
			int i = 0;
			// Example: probabilities 0.5 and 0.5, draw 0.7: 0.7 >= 0.5, so 0.2 remains and the
			// second is taken.
			while (i < transitions.size() - 1 && draw >= transitions.get(i).getProba()) {
				draw -= transitions.get(i).getProba();
				i++;
			}
			walk.add(transitions.get(i));
			state = transitions.get(i).getTarget();
		} while (state != start && walk.size() < maxLength);
		strategy.traceCompleted(new Trace(walk));
	}

}

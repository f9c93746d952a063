/*
 * Drives the -max search: the shared min/max executor reads the maximal length, count and model
 * file, calls optimizeModel, builds the visitor through buildVisitor and prints its traces. This
 * subclass supplies a max-probability depth-first visitor that honours -once and, before the
 * visit, reorders each state's outgoing transitions by falling probability.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MaxProbaDFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MinMaxProbaDFSStateVisitor;

import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.cli.CommandLine;

public class MaxTraceGenerationExecutor extends MinMaxTraceGenerationExecutor {

	public MaxTraceGenerationExecutor(CommandLine options) {
		super(options);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#
	 * buildVisitor(int, int)
	 */
	@Override
	protected MinMaxProbaDFSStateVisitor buildVisitor(int maxLength, int nbrProba) {
		return new MaxProbaDFSStateVisitor(maxLength, nbrProba, line.hasOption(FIRE_ONCE));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#
	 * getOption()
	 */
	@Override
	protected String getOption() {
		return MAX_TRACES;
	}

	/**
	 * Sorts the model transitions from most probable to least probable transitions
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#optimizeModel(be.priveno.fts.test.dtmc.usagemodel.UsageModel)
	 */
	@Override
	protected void optimizeModel(UsageModel model) {
		final Comparator<Transition> comp = new Comparator<Transition>() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
			 */
			@Override
			public int compare(Transition o1, Transition o2) {
				// Reversed comparison: for probabilities 0.7 and 0.2, compare returns -1, so 0.7
				// sorts first; equal probabilities return 0, and the stable Collections.sort keeps
				// their loaded order.
				if (o1.getProba() < o2.getProba()) {
					return 1;
				}
				if (o1.getProba() > o2.getProba()) {
					return -1;
				}
				return 0;
			}

		};
		for (final State s : model.getStates().values()) {
			Collections.sort(s.getTransition(), comp);
		}
	}

}

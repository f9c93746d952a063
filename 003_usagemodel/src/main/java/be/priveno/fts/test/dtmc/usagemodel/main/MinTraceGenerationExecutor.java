/*
 * Supplies the -min variant of the shared min/max executor: a min-probability depth-first visitor
 * built from the maximal length, the number of probabilities and the -once flag. It keeps the
 * default optimizeModel, so the loaded transition order is left untouched.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.visitor.MinMaxProbaDFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MinProbaDFSStateVisitor;

import org.apache.commons.cli.CommandLine;

public class MinTraceGenerationExecutor extends MinMaxTraceGenerationExecutor {

	public MinTraceGenerationExecutor(CommandLine options) {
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
		return new MinProbaDFSStateVisitor(maxLength, nbrProba, line.hasOption(FIRE_ONCE));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#
	 * getOption()
	 */
	@Override
	protected String getOption() {
		return MIN_TRACES;
	}


}

/*
 * Provides the -maxrandom values and a sorted list created with false, so the shared sampling
 * executor keeps the most probable distinct traces.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;

import org.apache.commons.cli.CommandLine;

public class MaxRandomTraceGenerationExecutor extends MinMaxRandomTracesGenerationExecutor {

	public MaxRandomTraceGenerationExecutor(CommandLine options) {
		super(options);
	}

	@Override
	protected SortedTracesList getSortedTraceList(int nbrTraces) {
		return new SortedTracesList(nbrTraces, false);
	}

	@Override
	protected String getOption() {
		return MAX_RANDOM;
	}

}

/*
 * Provides the -minrandom values and a sorted list created with true, so the shared sampling
 * executor keeps the least probable distinct traces.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;

import org.apache.commons.cli.CommandLine;

public class MinRandomTraceGenerationExecutor extends MinMaxRandomTracesGenerationExecutor {

	public MinRandomTraceGenerationExecutor(CommandLine options) {
		super(options);
	}

	@Override
	protected SortedTracesList getSortedTraceList(int nbrTraces) {
		return new SortedTracesList(nbrTraces, true);
	}

	@Override
	protected String getOption() {
		return MIN_RANDOM;
	}

}

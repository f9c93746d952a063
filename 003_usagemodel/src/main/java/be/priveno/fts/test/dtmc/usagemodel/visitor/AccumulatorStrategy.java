/*
 * Collects completed traces into a SortedTracesList supplied by the caller, who reads them back
 * through getList; any bounding or ordering is the list's own.
 */
package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

/**
 * Adds each completed trace to a sorted list.
 */
public class AccumulatorStrategy implements TraceCompletedStrategy {

	private SortedTracesList list;

	public AccumulatorStrategy(SortedTracesList list) {
		this.list = list;
	}

	@Override
	public void traceCompleted(Trace trace) {
		list.add(trace);
	}

	public SortedTracesList getList() {
		return list;
	}

}

package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

/**
 * What is done with each trace a visitor completes.
 */
public interface TraceCompletedStrategy {

	/**
	 * An exception thrown here aborts the visit that reported the trace.
	 */
	void traceCompleted(Trace trace) throws Exception;

}

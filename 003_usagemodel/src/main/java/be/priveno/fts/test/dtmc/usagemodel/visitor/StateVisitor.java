/*
 * Search callback started from an AcceptingState; it may throw any exception.
 */
package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;

public interface StateVisitor {

	void visit(AcceptingState state) throws Exception;

}

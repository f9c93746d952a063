/*
 * Runs the MaxProbaDFSStateVisitor search with each transition out of the start state in its own
 * pooled task; the pruning bound is read under the shared list's lock.
 */
package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;

/**
 * Same traces as {@link MaxProbaDFSStateVisitor}, searched over several threads.
 */
public class MultithreadMaxProbaDFSStateVisitor extends MaxProbaDFSStateVisitor {

	public MultithreadMaxProbaDFSStateVisitor(int maxLength, int nbrProba, boolean fireOnce) {
		super(maxLength, nbrProba, fireOnce);
	}

	@Override
	public void visit(AcceptingState start) throws Exception {
		visitConcurrently(start);
	}

}

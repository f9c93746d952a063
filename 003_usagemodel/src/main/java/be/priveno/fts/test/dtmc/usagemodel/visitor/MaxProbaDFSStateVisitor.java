package be.priveno.fts.test.dtmc.usagemodel.visitor;

/**
 * Keeps the traces of the <tt>nbrProba</tt> highest probability values. A partial path is cut
 * once its probability is below every kept value, which pays most when the more probable
 * transitions are visited first.
 */
public class MaxProbaDFSStateVisitor extends MinMaxProbaDFSStateVisitor {

	public MaxProbaDFSStateVisitor(int maxLength, int nbrProba, boolean fireOnce) {
		super(maxLength, nbrProba, fireOnce, false);
	}

	@Override
	protected boolean cut(double proba) {
		// Once full, the lowest kept value only rises, so an answer read before another thread
		// adds prunes less, not more.
		synchronized (list) {
			return list.isBelowKept(proba);
		}
	}

}

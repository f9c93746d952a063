package be.priveno.fts.test.dtmc.usagemodel.visitor;

/**
 * Keeps the traces of the <tt>nbrProba</tt> lowest probability values.
 */
public class MinProbaDFSStateVisitor extends MinMaxProbaDFSStateVisitor {

	/**
	 * No cut override: every path up to maxLength is explored.
	 */
	public MinProbaDFSStateVisitor(int maxLength, int nbrProba, boolean fireOnce) {
		super(maxLength, nbrProba, fireOnce, true);
	}

}

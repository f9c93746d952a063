/*
 * Visitor callback over an AcceptingState that returns nothing and declares no checked exception.
 */
package be.priveno.fts;

public interface StateVisitor {

	void visit(AcceptingState state);

}

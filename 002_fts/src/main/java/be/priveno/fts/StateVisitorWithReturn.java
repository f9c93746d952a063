/*
 * Visitor callback that computes a T from an AcceptingState, or fails with StateVisitException.
 */
package be.priveno.fts;

import be.priveno.fts.exception.StateVisitException;

public interface StateVisitorWithReturn<T> {

	T visit(AcceptingState state) throws StateVisitException;

}

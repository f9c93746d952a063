/*
 * State subclass whose two accept methods dispatch a visitor to its AcceptingState overload, and
 * whose equality compares ids with any State.
 */
package be.priveno.fts;

import be.priveno.fts.exception.StateVisitException;

public class AcceptingState extends State {

	public void accept(StateVisitor visitor){
		visitor.visit(this);
	}
	
	public <T> T accept(StateVisitorWithReturn<T> visitor) throws StateVisitException {
		return visitor.visit(this);
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof State
				&& ((State) obj).getId().equals(getId());

	}
}

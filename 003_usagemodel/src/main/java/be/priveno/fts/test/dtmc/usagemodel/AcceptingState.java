package be.priveno.fts.test.dtmc.usagemodel;

import be.priveno.fts.test.dtmc.usagemodel.visitor.StateVisitor;

/**
 * Every State built by unmarshalling is an AcceptingState, because EnrichedObjectFactory creates
 * this subclass.
 */
public class AcceptingState extends State {
	
	// Visitor pattern: instances of this class are created by the JAXB machinery
    // (see EnrichedObjectFactory), so work on them is done by a generic
    // Visitor applied through this accept() method
    public void accept(StateVisitor visitor) throws Exception {
        visitor.visit(this);
    }

}

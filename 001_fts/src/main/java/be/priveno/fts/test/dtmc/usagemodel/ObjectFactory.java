/*
 * The @XmlRegistry annotation registers this class with JAXB, which calls its no-argument methods
 * to create each model object while reading XML.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	
	public ObjectFactory() {}
	
	public State createState() {
		return new State();
	}

    public Transition createTransition() {
        return new Transition();
    }
    
    public StateSequence createStateSequence() {
        return new StateSequence();
    }
    
    public UsageModel createUsageModel() {
    	return new UsageModel();
    }

}

/*
 * JAXB registry the XML binding uses to create empty StateSequence, Transition, Fts and State
 * objects during unmarshalling.
 */
package be.priveno.fts;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public StateSequence createStateSequence() {
        return new StateSequence();
    }


    public Transition createTransition() {
        return new Transition();
    }

    
    public Fts createFts() {
        return new Fts();
    }
    
    public State createState() {
        return new State();
    }
    
}

/*
 * Factory that JAXB finds in this package to create the four XML-bound types; the generator and
 * the map adapter also use it to build plain instances.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public State createState() {
        return new State();
    }

    public UsageModel createUsageModel() {
        return new UsageModel();
    }

    public StateSequence createStateSequence() {
        return new StateSequence();
    }

    public Transition createTransition() {
        return new Transition();
    }

}

/*
 * Maps the root usageModel element: a start reference followed by the states. Start is written as
 * an IDREF to one of the states. The states are held in memory as a map from id to State and pass
 * through StateMapAdapter as a StateSequence element. Both elements are required in XML.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"start", "states"})
@XmlRootElement(name = "usageModel")
public class UsageModel {

    @XmlElement(required = true, type = Object.class)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected State start;
    @XmlElement(required = true, type = StateSequence.class)
    @XmlJavaTypeAdapter(StateMapAdapter.class)
    protected StateMap<String, State> states;

    public State getStart() {
        return start;
    }

    public void setStart(State value) {
        this.start = value;
    }

    // Null until set or unmarshalled; DotGenerator and UsageModelValidator iterate its values.
    public StateMap<String, State> getStates() {
        return states;
    }

    public void setStates(StateMap<String, State> value) {
        this.states = value;
    }

}

package be.priveno.fts;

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
@XmlRootElement(name = "fts")
public class Fts {

    // Start is written as an IDREF to a state in states.
    @XmlElement(required = true, type = Object.class)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected State start;
    // Kept as a map keyed by state id, written as a StateSequence; a new Fts has an empty map.
    @XmlElement(required = true, type = StateSequence.class)
    @XmlJavaTypeAdapter(StateMapAdapter.class)
    protected StateMap<String, State> states = new StateMap<String, State>();

    // Null on a new Fts until set or unmarshalled.
    public State getStart() {
        return start;
    }

    // Marshalled as its id, so the value must also be in states.
    public void setStart(State value) {
        this.start = value;
    }

    // The live map: changes to it are what marshal writes.
    public StateMap<String, State> getStates() {
        return states;
    }

}

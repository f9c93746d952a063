package be.priveno.fts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the XML form of a StateMap: a plain list of state elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stateSequence", propOrder = {"state"})
public class StateSequence {

    @XmlElement(required = true)
    protected List<State> state;

    // Created on first use, so this never returns null; callers add to the live list it returns,
    // as marshal does.
    public List<State> getState() {
        if (state == null) {
            state = new ArrayList<State>();
        }
        return this.state;
    }

}

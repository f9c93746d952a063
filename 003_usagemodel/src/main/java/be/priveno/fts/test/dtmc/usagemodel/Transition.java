/*
 * Represents one outgoing edge of a state: an action name, a probability and a target state. In
 * XML the target is written only as the target state's id (IDREF) and is resolved back to that
 * State object on unmarshalling, so it must match a state in the same document.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transition", propOrder = {"action", "proba", "target"})
public class Transition {

    @XmlElement(required = true)
    protected String action;
    // A primitive with no XML requirement, so an absent element leaves 0.0; UsageModelValidator
    // expects each state's values to sum to 1.
    protected double proba;
    @XmlElement(required = true, type = Object.class)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected State target;

    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public double getProba() {
        return proba;
    }

    public void setProba(double value) {
        this.proba = value;
    }

    public State getTarget() {
        return target;
    }

    public void setTarget(State value) {
        this.target = value;
    }

}

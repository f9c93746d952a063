/*
 * Binds one model transition for JAXB through its fields, with elements written in the order
 * action, fexpression, target, of which action and target are required. The target is held as a
 * State object in memory but travels as an IDREF, so unmarshalling resolves it to the state whose
 * id matches. The getters and setters store and return values without any checks.
 */
package be.priveno.fts;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transition", propOrder = {"action", "fexpression", "target"})
public class Transition {

    @XmlElement(required = true)
    protected String action;
    // The feature expression guarding this transition; absent means true.
    protected String fexpression;
    // The target is written as the target state's id.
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

    public String getFexpression() {
        return fexpression;
    }

    public void setFexpression(String value) {
        this.fexpression = value;
    }

    public State getTarget() {
        return target;
    }

    public void setTarget(State value) {
        this.target = value;
    }

}

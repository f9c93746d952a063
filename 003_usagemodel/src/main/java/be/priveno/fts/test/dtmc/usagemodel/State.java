/*
 * Represents one model state, bound to XML field by field as an id element followed by its
 * outgoing transitions in order. getTransition creates the list on first use and returns it live,
 * so callers such as the generator add to it directly.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state", propOrder = {"id", "transition"})
public class State {

    // Whitespace is collapsed, then the value serves as the XML ID that transitions and the start
    // reference resolve to.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    protected List<Transition> transition;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public List<Transition> getTransition() {
        if (this.transition == null) {
            this.transition = new ArrayList<Transition>();
        }
        return this.transition;
    }

}

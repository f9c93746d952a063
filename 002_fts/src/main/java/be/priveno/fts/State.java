/*
 * JAXB-bound FTS state: an XML ID plus its outgoing transitions. The id is what start and
 * transition targets point to by IDREF, so ids must be unique within a document.
 */
package be.priveno.fts;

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

    // The id is the XML ID that transitions and the start refer to by IDREF.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    // May stay null when no transition has been added; other code should read and change it
    // through getTransition.
    protected List<Transition> transition;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // The live list, created on first use.
    public List<Transition> getTransition() {
        if (this.transition == null) {
            this.transition = new ArrayList<Transition>();
        }
        return this.transition;
    }

}

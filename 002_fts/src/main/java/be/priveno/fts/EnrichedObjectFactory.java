/*
 * Makes JAXB build each unmarshalled state as an AcceptingState.
 */
package be.priveno.fts;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class EnrichedObjectFactory extends ObjectFactory {

    @Override
    public State createState() {
        return new AcceptingState();
    }

}

/*
 * Converts a StateMap to and from its XML form for JAXB: marshal writes just the map's values as
 * the state list of a StateSequence, and unmarshal rebuilds the map, keying each state by its own
 * id.
 */
package be.priveno.fts;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StateMapAdapter extends XmlAdapter<StateSequence, StateMap<String, State>> {

    private ObjectFactory factory = new ObjectFactory();

    @Override
    public StateSequence marshal(StateMap<String, State> map) throws Exception {
        StateSequence seq = factory.createStateSequence();
        seq.getState().addAll(map.values());
        return seq;
    }

    @Override
    public StateMap<String, State> unmarshal(StateSequence seq) throws Exception {
        StateMap<String, State> map = new StateMap<String, State>();
        for (State state : seq.getState()) {
            map.put(state.getId(), state);
        }
        return map;
    }

}

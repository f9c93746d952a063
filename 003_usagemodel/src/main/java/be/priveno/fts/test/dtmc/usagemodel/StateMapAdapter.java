/*
 * Converts between the id-keyed state map held in memory and the StateSequence list written to
 * XML.
 */
package be.priveno.fts.test.dtmc.usagemodel;

import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class StateMapAdapter extends XmlAdapter<StateSequence, StateMap<String, State>> {

    private ObjectFactory factory = new ObjectFactory();

    @Override
    public StateSequence marshal(StateMap<String, State> map) throws Exception {
        StateSequence seq = factory.createStateSequence();
        List<State> list = seq.getState();
        // States are written in the HashMap's iteration order, not in insertion order.
        list.addAll(map.values());
        return seq;
    }

    @Override
    public StateMap<String, State> unmarshal(StateSequence seq) throws Exception {
        StateMap<String, State> map = new StateMap<String, State>();
        for (State state : seq.getState()) {
            // Keys come from each state's id; a repeated id keeps only the last state read.
            map.put(state.getId(), state);
        }
        return map;
    }

}

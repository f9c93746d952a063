/*
 * Builds a random usage model for benchmarks. Each state's outgoing probabilities add up to 1.
 * Each state's first transition is chained to the next state, and the last closes the cycle back
 * to the start, so every state is reachable. Every transition left without a target then points at
 * a state picked at random.
 */
package be.priveno.fts.test.dtmc.usagemodel.benchmark;

import be.priveno.fts.test.dtmc.usagemodel.ObjectFactory;
import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.StateMap;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class UsageModelGenerator {
	private int nbrStates;
	private int nbrMaxTransitions;
	
	public UsageModelGenerator(int nbrStates, int nbrMaxTransitions) {
		this.nbrStates = nbrStates;
		this.nbrMaxTransitions = nbrMaxTransitions;
	}

	public UsageModel generateModel(ObjectFactory factory) {
		UsageModel model = factory.createUsageModel();
		
		Random rand = new Random();
		
		// The set holds references, so targets set later by the chaining are seen when the
		// remaining empty targets are filled.
		Set<Transition> transitionsSet = new HashSet<Transition>();
		
		//first state
		State last = generateState(0, factory, rand);
		model.setStart(last);
		StateMap<String, State> map = new StateMap<String, State>();
		map.put(last.getId(), last);
		transitionsSet.addAll(last.getTransition());

		//create states
		State state;
		for(int i=1; i<this.nbrStates;i++) {
			state = generateState(i, factory, rand);
			map.put(state.getId(), state);
			
			transitionsSet.addAll(state.getTransition());
			
			//link to last previous state
			last.getTransition().get(0).setTarget(state);

			//update last state
			last = state;
		}
		
		// With a single state, this transition loops back onto the start itself.
		last.getTransition().get(0).setTarget(model.getStart());
		
		//link other states
		@SuppressWarnings("unchecked")
		Map.Entry<String, State>[] statesArray = new Map.Entry[map.size()];
		statesArray = map.entrySet().toArray(statesArray);
		int pos;
		for(Transition tr: transitionsSet) {
			if(tr.getTarget() == null) {
				// The index is drawn from [0, nbrStates), which matches the array length because
				// the ids state0 to stateN-1 are distinct.
				pos = rand.nextInt(nbrStates);
				tr.setTarget(statesArray[pos].getValue());
			}
		}
		
		model.setStates(map);
		
		return model;
	}

	/**
	 * Each kept transition takes a random share of the probability still left, rounded to four
	 * decimals, and a final transition takes the remainder. For example, with 1.0 left and a draw
	 * of 0.37, if no other share is kept the last transition gets 0.63.
	 */
	private State generateState(int i, ObjectFactory factory, Random rand) {
		State state = factory.createState();
		state.setId("state"+i);
		
		List<Transition> transitions = state.getTransition();
		Transition tr;
		double proba = 1.0;
		double pr;
		
		int j;
		for(j=0; j<rand.nextInt(this.nbrMaxTransitions); j++) {
			pr = ((double)Math.round(proba * rand.nextDouble() * 10000))/10000;
			// A share that rounds to 0 is dropped, so no transition gets zero probability.
			if(pr > 0) {
				tr = factory.createTransition();
				tr.setAction("action"+i+"a"+j);
				tr.setProba(pr);
				
				proba -= pr;
				
				transitions.add(tr);
			}
		}
		
		//update proba of last transition (we ensure sum(proba) = 1)
		tr = factory.createTransition();
		j++;
		tr.setAction("action"+i+"a"+j);
		tr.setProba(proba);
		
		transitions.add(tr);
		
		return state;
	}

}

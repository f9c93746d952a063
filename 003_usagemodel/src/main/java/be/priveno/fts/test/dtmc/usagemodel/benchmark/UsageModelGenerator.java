/*
 * Builds a random usage model for benchmarks with nbrStates states named state0 onward. Each state
 * gets a random number of transitions whose probabilities sum to 1. The first transition of each
 * state is chained to the next state, and the last state's first transition points back to state0,
 * forming a cycle through all states. Every other transition targets a random state. The Random is
 * unseeded, so each call gives a different model.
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
	
	public UsageModelGenerator(int nbrStates, int nbrMaxTransitions){
		this.nbrStates = nbrStates;
		this.nbrMaxTransitions = nbrMaxTransitions;
	}
	
	public UsageModel generateModel(ObjectFactory factory) {
		
		UsageModel model = factory.createUsageModel();
		Random rand = new Random();
		
		// Collects every transition so that those still without a target can get one once all
		// states exist.
		Set<Transition> transitionsSet = new HashSet<Transition>();
		
		State state = generateState(0, factory, rand);
		model.setStart(state);
		StateMap<String, State> map = new StateMap<String, State>();
		map.put(state.getId(), state);
		transitionsSet.addAll(state.getTransition());
		State lastState = state;
		// Chain all states through their first transition
		for (int i = 1; i < this.nbrStates; i++) {
			state = generateState(i, factory, rand);
			map.put(state.getId(), state);
			transitionsSet.addAll(state.getTransition());
			
			lastState.getTransition().get(0).setTarget(state);
			lastState = state;
		}
		
		// Closes the cycle; with nbrStates of 1 the start's first transition points to itself.
		lastState.getTransition().get(0).setTarget(model.getStart());
		
		@SuppressWarnings("unchecked")
		Map.Entry<String, State>[] statesArray = new Map.Entry[map.size()];
		statesArray = map.entrySet().toArray(statesArray);
		
		// Remaining transitions get a random target
		for (Transition tr : transitionsSet) {
			// The index ranges over 0 to nbrStates-1, which matches map.size() when nbrStates is
			// at least 1.
			if (tr.getTarget() == null)
				tr.setTarget(statesArray[rand.nextInt(this.nbrStates)].getValue());
		}
		
		model.setStates(map);
		
		return model;
	}
	
	private State generateState(int i, ObjectFactory factory, Random rand) {
		State state = factory.createState();
		state.setId("state"+i);
		
		List<Transition> transitions = state.getTransition();
		
		double proba = 1;
		int j;
		// nbrMaxTransitions must be at least 1, since nextInt rejects 0. The bound is drawn again
		// on each test, so the loop makes between 0 and nbrMaxTransitions-1 passes.
		for (j = 0; j < rand.nextInt(this.nbrMaxTransitions); j++) {
			// Takes a random share of the remaining probability, rounded to 4 decimals. For
			// example, with 0.5763 remaining and a draw of 0.5, round(2881.5) gives 2882, so pr is
			// 0.2882 and about 0.2881 remains. A share that rounds to 0 is skipped.
			double pr = Math.round(rand.nextDouble() * proba * 10000)/10000.0;
			if (pr > 0) {
				Transition tr = factory.createTransition();
				tr.setAction("action"+i+"a"+j);
				tr.setProba(pr);
				proba -= pr;
				transitions.add(tr);
			}
		}
		// Sets the remainder's action suffix one past the loop's exit value: after passes 0 and 1
		// the loop stops at j=2, so the last action ends in a3.
		j++;
		// Last transition takes the remaining probability
		Transition tr = factory.createTransition();
		tr.setAction("action"+i+"a"+j);
		tr.setProba(proba);
		transitions.add(tr);
		
		return state;
	}
}

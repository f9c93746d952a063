/*
 * Builds a reduced FTS that holds only the states and transitions walked by a set of valid traces,
 * then prints it as XML on standard output. The source FTS and the trace file are the two values
 * of the ftsprime option. execute walks each trace from the new start state, and getTransition
 * either reuses a transition that was already copied or copies the matching one from the source
 * state with the same id. getState creates target states on first use, and the shared ids let each
 * copied state find its source.
 */
package be.priveno.fts.test.dtmc.filtering.main;

import be.priveno.fts.EnrichedObjectFactory;
import be.priveno.fts.Fts;
import be.priveno.fts.JAXBUtility;
import be.priveno.fts.ObjectFactory;
import be.priveno.fts.State;
import be.priveno.fts.test.dtmc.filtering.validtrace.ValidTraceXmlIterator;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;

/**
 * Allows to write an FTS' according to traces indicated as arguments.
 */
public class FTSPrimeBuildingExecutor extends FunctionalityExecutor {

	private ObjectFactory factory;
	
	public FTSPrimeBuildingExecutor(CommandLine line) {
		super(line);
		this.factory = new EnrichedObjectFactory();
	}

	@Override
	public void execute() throws Exception {
		
		String[] options = line.getOptionValues(FTS_PRIME);
		
		Fts fts = JAXBUtility.getInstance().unmarshal(new File(options[0]));
		
		ValidTraceXmlIterator it = new ValidTraceXmlIterator(new File(options[1]));
		
		Fts prime = factory.createFts();
		
		// The new start keeps the source start's id, so the first lookup in getTransition finds
		// its source state.
		State state = this.getState(fts.getStart().getId(), prime);
		prime.setStart(state);
		
		while (it.hasNext()) {
			Trace trace = it.next();
			state = prime.getStart();
			for(Transition tr : trace) {
				
				state = getTransition(prime, state, tr, fts).getTarget();
			}
		}

		JAXBUtility.getInstance().marshal(prime, System.out);
	}

	private be.priveno.fts.Transition getTransition(Fts prime, State state, Transition tr, Fts fts) {

		be.priveno.fts.Transition t = null;
		boolean found = false;
		
		for(int i = 0; i < state.getTransition().size() && !found; i++) {
			
			t = state.getTransition().get(i);
			found = t.getAction().equals(tr.getAction());
		}

		// Only the first source transition with a matching action is copied. If none matches,
		// it.next() throws NoSuchElementException, so every trace action must exist from that
		// state.
		if (!found) {
			t = null;
			Iterator<be.priveno.fts.Transition> it = fts.getStates().get(state.getId()).getTransition().iterator();
			while (t == null) {
				be.priveno.fts.Transition ftsTrans = it.next();
				
				if (ftsTrans.getAction().equals(tr.getAction())) {
					t = factory.createTransition();
					t.setAction(ftsTrans.getAction());
					t.setFexpression(ftsTrans.getFexpression());
					t.setTarget(getState(ftsTrans.getTarget().getId(), prime));
					
					state.getTransition().add(t);
				}
			}
		}
		
		return t;
	}
	
	private State getState(String id, Fts fts) {
		State s = fts.getStates().get(id);
		if (s == null) {
			s = factory.createState();
			s.setId(id);
			fts.getStates().put(id, s);
		}
		return s;
	}
}

package be.priveno.fts.test.dtmc.usagemodel.trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Traces grouped by probability. Bounded, it keeps only the traces of the <tt>nbrProba</tt>
 * lowest (<tt>min</tt>) or highest probability values.
 */
public class SortedTracesList {

	/**
	 * Keys are compared exactly, so only traces with identical double products share a group.
	 */
	private final TreeMap<Double, List<Trace>> traces = new TreeMap<Double, List<Trace>>();

	private final int nbrProba;

	private final boolean min;

	/**
	 * A list that holds every trace it is given.
	 */
	public SortedTracesList() {
		this(Integer.MAX_VALUE, true);
	}

	public SortedTracesList(int nbrProba, boolean min) {
		this.nbrProba = nbrProba;
		this.min = min;
	}

	public void add(Trace trace) {
		List<Trace> same = traces.get(trace.getProba());
		if (same == null) {
			same = new ArrayList<Trace>();
			traces.put(trace.getProba(), same);
		}
		same.add(trace);
		// Example, max with nbrProba 2: after 0.25 and 0.125, adding 0.0625 makes three keys, and
		// 0.0625, the firstKey, is dropped.
		if (traces.size() > nbrProba) {
			// Drops the probability value that is no longer among the kept ones.
			traces.remove(min ? traces.lastKey() : traces.firstKey());
		}
	}

	/**
	 * @return whether <tt>nbrProba</tt> values are kept and <tt>proba</tt> is below all of them.
	 */
	public boolean isBelowKept(double proba) {
		// The size check comes first, so an empty list never reaches firstKey.
		return traces.size() == nbrProba && proba < traces.firstKey();
	}

	public Iterator<Trace> ascendingOrderIterator() {
		return flatten(traces.values());
	}

	public Iterator<Trace> descendignOrderIterator() {
		return flatten(traces.descendingMap().values());
	}

	private Iterator<Trace> flatten(Collection<List<Trace>> groups) {
		List<Trace> all = new ArrayList<Trace>();
		for (List<Trace> group : groups) {
			all.addAll(group);
		}
		return all.iterator();
	}
}

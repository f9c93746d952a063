package be.priveno.fts.test.dtmc.usagemodel.visitor;

import be.priveno.fts.test.dtmc.usagemodel.AcceptingState;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.trace.SortedTracesList;
import be.priveno.fts.test.dtmc.usagemodel.trace.Trace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Depth-first search that keeps every complete trace whose probability is among the
 * <tt>nbrProba</tt> lowest (min) or highest (max) distinct probability values.
 */
public abstract class MinMaxProbaDFSStateVisitor extends DFSStateVisitor {

	/** The kept traces; guarded by itself, since the multithreaded searches share it. */
	protected final SortedTracesList list;

	private final boolean min;

	private int minimalLength = 0;

	protected MinMaxProbaDFSStateVisitor(int maxLength, int nbrProba, boolean fireOnce, boolean min) {
		// prMin 0 never cuts and the null strategy is never called, since completed is overridden;
		// min variants thus search every path.
		super(maxLength, 0, 1, null, fireOnce);
		this.list = new SortedTracesList(nbrProba, min);
		this.min = min;
	}

	/**
	 * Only traces with at least <tt>minimalLength</tt> transitions are kept.
	 */
	public void setMinimalLength(int minimalLength) {
		this.minimalLength = minimalLength;
	}

	/**
	 * @return the kept traces, the least probable first for min, the most probable first for max.
	 */
	public Iterator<Trace> traces() {
		return min ? list.ascendingOrderIterator() : list.descendignOrderIterator();
	}

	@Override
	protected void completed(Deque<Transition> path, double proba) {
		// Probability bounds are not checked here; only length and the kept values filter traces.
		if (path.size() >= minimalLength) {
			synchronized (list) {
				list.add(new Trace(path));
			}
		}
	}

	/**
	 * Searches from each transition of the start state in a task of its own, over a pool of
	 * threads, and returns when all tasks are done.
	 */
	protected void visitConcurrently(final AcceptingState start) throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		try {
			List<Future<Void>> tasks = new ArrayList<Future<Void>>();
			for (final Transition tr : start.getTransition()) {
				tasks.add(pool.submit(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						// Each task has its own path; only the list is shared, under its lock.
						follow(start, tr, new ArrayDeque<Transition>(), 1.0);
						return null;
					}
				}));
			}
			for (Future<Void> task : tasks) {
				// get waits for each task and rethrows a task's failure wrapped in
				// ExecutionException.
				task.get();
			}
		} finally {
			// shutdown in finally stops the threads even when a task failed.
			pool.shutdown();
		}
	}
}

/*
 * Supplies the -maxmulti variant of the shared min/max executor: it reads its three values from
 * that option and builds a multithreaded max-probability depth-first visitor. Like the
 * single-threaded max variant, it sorts every state's outgoing transitions by falling probability,
 * and the inherited execute does this before the visitor is built or started.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.State;
import be.priveno.fts.test.dtmc.usagemodel.Transition;
import be.priveno.fts.test.dtmc.usagemodel.UsageModel;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MinMaxProbaDFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MultithreadMaxProbaDFSStateVisitor;

import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.cli.CommandLine;

public class MultithreadMaxTraceGenerationExecutor extends MinMaxTraceGenerationExecutor {

    public MultithreadMaxTraceGenerationExecutor(CommandLine options) {
        super(options);
    }

    /* (non-Javadoc)
     * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#buildVisitor(int, int)
     */
    @Override
    protected MinMaxProbaDFSStateVisitor buildVisitor(int maxLength, int nbrProba) {
        // -once limits every transition to one firing per trace.
        return new MultithreadMaxProbaDFSStateVisitor(maxLength, nbrProba, line.hasOption(FIRE_ONCE));
    }

    /* (non-Javadoc)
     * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#getOption()
     */
    @Override
    protected String getOption() {
        return MAX_MULTI_TRACES;
    }

    /** Sorts the model transitions from most probable to least probable transitions
     * 
     * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#optimizeModel(be.priveno.fts.test.dtmc.usagemodel.UsageModel)
     */
    @Override
    protected void optimizeModel(UsageModel model) {
        final Comparator<Transition> comp = new Comparator<Transition>() {

            /* (non-Javadoc)
             * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
             */
            @Override
            public int compare(Transition o1, Transition o2) {
                // For probabilities 0.6 and 0.3 this returns -1, putting 0.6 first; ties return 0
                // and keep their order.
                if (o1.getProba() < o2.getProba()) {
                    return 1;
                }
                if (o1.getProba() > o2.getProba()) {
                    return -1;
                }
                return 0;
            }

        };
        // Every state in the model's map is sorted, not only those reachable within the maximal
        // length.
        for (final State s : model.getStates().values()) {
            Collections.sort(s.getTransition(), comp);
        }
    }

}

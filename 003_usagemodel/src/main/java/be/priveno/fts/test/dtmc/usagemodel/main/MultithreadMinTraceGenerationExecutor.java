/*
 * Supplies the -minmulti variant of the shared min/max executor: a multithreaded min-probability
 * depth-first visitor built from the option's maximal length and number of probabilities. It keeps
 * the default optimizeModel, so transitions are not reordered before the visit.
 */
package be.priveno.fts.test.dtmc.usagemodel.main;

import be.priveno.fts.test.dtmc.usagemodel.visitor.MinMaxProbaDFSStateVisitor;
import be.priveno.fts.test.dtmc.usagemodel.visitor.MultithreadMinProbaDFSStateVisitor;

import org.apache.commons.cli.CommandLine;

public class MultithreadMinTraceGenerationExecutor extends MinMaxTraceGenerationExecutor {

    public MultithreadMinTraceGenerationExecutor(CommandLine options) {
        super(options);
    }

    /* (non-Javadoc)
     * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#buildVisitor(int, int)
     */
    @Override
    protected MinMaxProbaDFSStateVisitor buildVisitor(int maxLength, int nbrProba) {
        // -once applies to this search too.
        return new MultithreadMinProbaDFSStateVisitor(maxLength, nbrProba, line.hasOption(FIRE_ONCE));
    }

    /* (non-Javadoc)
     * @see be.priveno.fts.test.dtmc.usagemodel.main.MinMaxTraceGenerationExecutor#getOption()
     */
    @Override
    protected String getOption() {
        return MIN_MULTI_TRACES;
    }

}

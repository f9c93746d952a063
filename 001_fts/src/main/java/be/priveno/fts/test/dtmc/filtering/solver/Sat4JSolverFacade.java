package be.priveno.fts.test.dtmc.filtering.solver;

import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.util.CNFUtils;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintNotFoundException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.ConstraintSolvingException;
import be.priveno.fts.test.dtmc.filtering.solver.exception.SolverInitializationException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.sat4j.core.VecInt;
import org.sat4j.minisat.SolverFactory;
import org.sat4j.reader.DimacsReader;
import org.sat4j.reader.ParseFormatException;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.TimeoutException;

/**
 * {@link SolverFacade} on SAT4J. The feature model is a DIMACS CNF file; the mapping file gives,
 * one line per feature, <tt>&lt;id&gt; &lt;featureName&gt;</tt>, the DIMACS variable of each
 * feature name.
 * <p>
 * SAT4J cannot take back a unit clause and drops clauses already satisfied, so each clause of a
 * constraint is guarded by a fresh selector variable: the constraint holds only while its
 * selector is assumed true, and removing it only stops assuming it.
 */
public class Sat4JSolverFacade implements SolverFacade {

	private final File dimacs;

	/**
	 * Feature name to DIMACS variable; filled once in the constructor and kept across reset.
	 */
	private final Map<String, Integer> mapping = new HashMap<String, Integer>();

	/** Null when the feature model could not be read. */
	private ISolver solver;

	/** The constraints in the solver, identified by their selector variable. */
	private final Set<ConstraintIdentifier> constraints = new LinkedHashSet<ConstraintIdentifier>();

	/**
	 * Lines without exactly two whitespace-separated fields are skipped; "3 Foo" maps Foo to 3,
	 * and a later line for the same name wins.
	 */
	public Sat4JSolverFacade(File dimacs, File mapping) throws SolverInitializationException {
		this.dimacs = dimacs;
		try {
			for (String line : Files.readAllLines(mapping.toPath())) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length == 2) {
					this.mapping.put(fields[1], Integer.valueOf(fields[0]));
				}
			}
		} catch (IOException | NumberFormatException e) {
			throw new SolverInitializationException("Error while reading mapping " + mapping, e);
		}
		// Construction fails if the feature model cannot be read.
		reset();
	}

	@Override
	public ConstraintIdentifier addConstraint(FExpression constraint) throws SolverInitializationException, SolverFatalErrorException {
		if (solver == null) {
			throw new SolverInitializationException("No feature model in the solver!");
		}
		if (constraint == null) {
			throw new IllegalStateException("No constraint to add!");
		}
		// nextFreeVarId(true) reserves a variable not yet used, so no two constraints share a
		// selector.
		ConstraintIdentifier id = new ConstraintIdentifier(solver.nextFreeVarId(true));
		try {
			for (int[] clause : CNFUtils.getInstance().dimacsFormat(constraint, mapping)) {
				VecInt literals = new VecInt(clause);
				// Clause l1 || ... || !s: with s assumed true it is the constraint's clause; with
				// s left free, s false satisfies it.
				literals.push(-id.getId());
				solver.addClause(literals);
			}
		} catch (ContradictionException e) {
			throw new SolverFatalErrorException("Error while adding constraint " + constraint, e);
		}
		constraints.add(id);
		return id;
	}

	@Override
	public void removeConstraint(ConstraintIdentifier id) throws ConstraintNotFoundException {
		// Only the object addConstraint returned matches; the clauses stay, released by no longer
		// assuming the selector.
		if (!constraints.remove(id)) {
			throw new ConstraintNotFoundException("Constraint " + id.getId() + " not found!");
		}
	}

	@Override
	public boolean isSatisfiable() throws ConstraintSolvingException {
		// Every recorded selector is assumed true; removed ones are left free.
		VecInt assumptions = new VecInt();
		for (ConstraintIdentifier id : constraints) {
			assumptions.push(id.getId());
		}
		try {
			return solver.isSatisfiable(assumptions);
		} catch (TimeoutException e) {
			throw new ConstraintSolvingException("Timeout while solving!", e);
		}
	}

	@Override
	public void reset() throws SolverInitializationException {
		// Cleared first, so a failed read leaves no solver rather than the old one with stale
		// clauses.
		solver = null;
		constraints.clear();
		// A new solver, since clauses cannot be taken out of the old one.
		ISolver fresh = SolverFactory.newDefault();
		try {
			new DimacsReader(fresh).parseInstance(dimacs.getPath());
		} catch (IOException | ParseFormatException | ContradictionException e) {
			throw new SolverInitializationException("Error while reading feature model " + dimacs, e);
		}
		solver = fresh;
	}

}

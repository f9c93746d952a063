package be.priveno.fts.fexpression.util;

import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.RemoveConstantsVisitor;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to transform feature expressions in their CNF form.
 * <p>
 * This class is a Singleton, call the {@link #getInstance()} method to get an instance.
 *
 */
public class CNFUtils {
	
	private static final Logger logger = LoggerFactory.getLogger(CNFUtils.class);
	private static CNFUtils instance;

    /**
     * Gets an instance of CNFUtils.
     * @return The instance.
     */
	public static CNFUtils getInstance() { 
		// Created on the first call; every later call returns that same object.
		return (instance == null) ? (instance = new CNFUtils()) : instance; 
	}
	
	/**
	 * Instantiates a new CNFUtils object.
	 */
	private CNFUtils() { }
	
	/**
	 * Performs the different transformation steps over the feature expression to convert it to CNF.
	 *  <ol>
     *      <li>Constants removal</li>
     *      <li>Negation distribution (De Morgan's law)</li>
     *      <li>And distribution</li>
     *  </ol>
	 * @param root The root node of the initial feature expression. 
	 * @return The root node of the feature expression in CNF.
	 */
	public FExpression toCNF(FExpression root) {
		
		FExpression cnf = root;
		
		// Remove constants if any
		RemoveConstantsVisitor removeConst = new RemoveConstantsVisitor();
		// Constants go first, because the DIMACS visitor throws on any ConstantNode left in the
		// tree.
		cnf = cnf.accept(removeConst);

		// Negation distributing
		DistributeNegationVisitor distrNeg = new DistributeNegationVisitor();
		// Negations must reach the features before distribution. A NotNode over an AndNode would
		// hide that AndNode from the disjunction visitor.
		cnf = cnf.accept(distrNeg);

		// And distribution
		DistributeDisjunctionVisitor distrDis = new DistributeDisjunctionVisitor();
		// The result is a conjunction of disjunctions of literals, which is the only shape the
		// DIMACS visitor reads correctly.
		cnf = cnf.accept(distrDis);
		
		return cnf;
	}
	
	/**
	 * Transforms a feature expression to an ArrayList representing its DIMACS format.
	 * Each numeric value corresponds to a feature, as given by the mapping.
	 * Negation is represented by the minus sign before the value of the feature.
	 * 
	 * @param root The top of the feature expression (AST).
	 * @param fExpressionMapping The mapping between the feature names and identifiers used in the AST.
	 * @return A list of lines of the DIMACS format, where - represents the negation.
	 */
	public ArrayList<int[]> dimacsFormat(FExpression root, Map<String, Integer> fExpressionMapping) {	
		
		FExpression cnf;
		logger.trace("Dimacs formatting for expression: {}", root);
		
		cnf = toCNF(root);
		logger.trace("CNF version: {}", cnf);
		DimacsBuilderVisitor visitor = new DimacsBuilderVisitor(fExpressionMapping);
		// The visitor collects clauses as a side effect, so they are read from it afterwards.
		cnf.accept(visitor);
		return visitor.getDimacs();
	}
}

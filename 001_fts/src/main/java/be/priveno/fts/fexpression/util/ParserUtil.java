package be.priveno.fts.fexpression.util;

import be.priveno.fts.fexpression.FExpression;
import be.priveno.fts.fexpression.FexpressionLexer;
import be.priveno.fts.fexpression.FexpressionParser;
import be.priveno.fts.fexpression.exception.ParserException;

import java.io.IOException;
import java.io.InputStream;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

/**
 * Utility class used to parse textual representation of feature expressions to a AST of feature expressions.
 * <p>
 * This class uses the Antlr lexer and parser.
 * <p>
 * This class is a Singleton, call the {@link #getInstance()} method to get an instance.
 *
 */
public class ParserUtil {
	
	private static ParserUtil instance;
	
	/**
	 * Gets an instance of ParserUtil.
	 * @return The unique instance.
	 */
	public static ParserUtil getInstance() { 
		// Created on the first call; every later call returns that same object.
		return (instance == null) ? (instance = new ParserUtil()) : instance; 
	}
	
	/**
	 * Instantiates a new ParserUtil object.
	 */
	private ParserUtil() { }
	
	/**
	 * Parses a String representation of a feature expression to a AST.
	 * @param expression The String to parse.
	 * @return The top of the AST on success.
	 * @throws ParserException On error of parsing.
	 */
	public FExpression parse(String expression) throws ParserException {
		
		// Create lexer and tokens stream
		CommonTokenStream tokens = new CommonTokenStream();
		FexpressionLexer lexer = new FexpressionLexer(new ANTLRStringStream(expression));
		tokens.setTokenSource(lexer);
		
		// Create parser and get node
		FexpressionParser parser = new FexpressionParser(tokens);
        try {
        	// The root is read only after the start rule has run over the token stream.
        	parser.epxression();
            return parser.getRoot();
        } catch (RecognitionException e) {
        	// Parse errors surface as a ParserException carrying the input text.
        	throw new ParserException("Error while parsing expression " + expression, e);
        }
	}
	
	/**
	 * Parses an InputStream to a feature expression AST.
	 * @param input The input stream.
	 * @return The top of the AST on success.
	 * @throws ParserException On error of parsing.
	 * @throws IOException On error while reading the stream.
	 */
	public FExpression parse(InputStream input) throws ParserException, IOException {
		
		// Create lexer and tokens stream
				CommonTokenStream tokens = new CommonTokenStream();
				// ANTLRInputStream reads the whole stream up front, which is where the IOException
				// comes from. The stream is not closed here, so the caller keeps ownership of it.
				FexpressionLexer lexer = new FexpressionLexer(new ANTLRInputStream(input));
				tokens.setTokenSource(lexer);
				
				// Create parser and get node
				FexpressionParser parser = new FexpressionParser(tokens);
		        try {
		        	parser.epxression();
		            return parser.getRoot();
		        } catch (RecognitionException e) {
		        	// The input was consumed as a stream, so unlike the String version the message
		        	// cannot quote it.
		        	throw new ParserException("Error while parsing stream!", e);
		        }
	}
}

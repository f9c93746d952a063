/*
 * Feature expressions: feature names, true, false, ! (not), && (and), || (or) and parentheses;
 * ! binds tighter than &&, which binds tighter than ||.
 * Any malformed text makes epxression() throw a RecognitionException: the parser neither prints
 * nor recovers.
 */
grammar Fexpression;

@parser::header {
package be.priveno.fts.fexpression;
}

@lexer::header {
package be.priveno.fts.fexpression;
}

@parser::members {
private FExpression root;

/**
 * @return the expression built by the last call to epxression().
 */
public FExpression getRoot() {
	return root;
}

@Override
protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
	throw new MismatchedTokenException(ttype, input);
}

@Override
public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow) throws RecognitionException {
	throw e;
}
}

@rulecatch {
catch (RecognitionException re) {
	throw re;
}
}

epxression
	:	e=orExpression EOF { root = $e.value; }
	;

orExpression returns [FExpression value]
	:	l=andExpression { $value = $l.value; } ( '||' r=andExpression { $value = new OrNode($value, $r.value); } )*
	;

andExpression returns [FExpression value]
	:	l=notExpression { $value = $l.value; } ( '&&' r=notExpression { $value = new AndNode($value, $r.value); } )*
	;

notExpression returns [FExpression value]
	:	'!' o=notExpression { $value = new NotNode($o.value); }
	|	a=atom { $value = $a.value; }
	;

atom returns [FExpression value]
	:	'true' { $value = ConstantNode.TRUE; }
	|	'false' { $value = ConstantNode.FALSE; }
	|	ID { $value = new FeatureNode($ID.text); }
	|	'(' e=orExpression ')' { $value = $e.value; }
	;

ID	:	('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;

WS	:	(' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

// Any other character becomes a token that no rule takes, so the parser rejects it.
INVALID	:	. ;

package com.brarovel.jep.configurableparser;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepComponent;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.ParseException;
import com.brarovel.jep.Parser;
import com.brarovel.jep.configurableparser.matchers.ArrayAccessGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.CommentTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.FunctionGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.GrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.IdentifierTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.ListGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.ListOrBracketGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.NumberTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.OperatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.RoundBracketGrammarMatcher;
import com.brarovel.jep.configurableparser.matchers.StringTokenMatcher2;
import com.brarovel.jep.configurableparser.matchers.SymbolTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TerminatorTokenMatcher;
import com.brarovel.jep.configurableparser.matchers.TokenMatcher;
import com.brarovel.jep.configurableparser.matchers.WhiteSpaceTokenMatcher;
import com.brarovel.jep.configurableparser.tokens.SymbolToken;
import com.brarovel.jep.configurableparser.tokens.Token;
import com.brarovel.jep.parser.Node;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A parser that can be configured with a number of main components.
 */
public class ConfigurableParser implements Parser {
	private static final long serialVersionUID = 300L;

	protected List<TokenMatcher> m;
	protected List<TokenFilter> filters;
	protected List<GrammarMatcher> g;
	
	protected transient Tokenizer tk = null;

	
	// Components
	
	protected transient Jep jep = null;
	protected OperatorTokenMatcher otm = null;
	protected SymbolTokenMatcher stm = null;
	protected GrammarParserFactory gpf;
	protected TokenizerFactory tf;
	
	public ConfigurableParser() {
		m = new ArrayList<TokenMatcher>();
		filters = new ArrayList<TokenFilter>();
		g = new ArrayList<GrammarMatcher>();
		stm = new SymbolTokenMatcher();
		otm = new OperatorTokenMatcher();
		
		// Defaults are a shunting-yard grammar parser and the standard tokenizer, and either can
		// be replaced through the setters or by init.
		gpf = new ShuntingYard.ShuntingYardGrammarParserFactory();
		tf = new Tokenizer.StandardTokenizerFactory();
	}

	
	
	/* (non-Javadoc)
	 * @see JepComponent#init(com.brarovel.jep.Jep)
	 */
	public void init(Jep jep) {
		// Only matchers and filters already in the lists are initialised here; ones added after
		// init are not.
		this.jep = jep;
		for( TokenMatcher tm: m)
			tm.init(jep);
		for( TokenFilter filter: filters)
			filter.init(jep);
		for( GrammarMatcher gm: g)
			gm.init(jep);
		// Additional components replace the grammar parser and tokenizer factories, so any factory
		// set before init is overridden if Jep supplies one.
		for( JepComponent c:jep.getAdditionalComponents()) {
			if( c instanceof GrammarParserFactory)
				setGrammarParserFactory((GrammarParserFactory)c);
			if( c instanceof TokenizerFactory)
				setTokenizerFactory((TokenizerFactory)c);
		}
	}


	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#parse(java.io.Reader)
	 */
	public Node parse(Reader stream) throws ParseException {
		List<Token> tokens = scan(stream);
		// Input that yields no token list at all is reported as empty input rather than returning
		// null.
		if( tokens==null) throw new ParseException(JepMessages.getString("configurableparser.ConfigurableParser.EmptyInput"));

		Iterator<Token> it = filter(tokens);
		Node node = parse(it);
		// A grammar parser that returns no node, as with input of only whitespace or comments, is
		// also reported as empty input.
		if (node == null) throw new ParseException(JepMessages.getString("configurableparser.ConfigurableParser.EmptyInput"));				
		return node;
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#restart(java.io.Reader)
	 */
	public void restart(Reader stream) {
		BufferedReader br;
		if( stream instanceof  BufferedReader)
			br = (BufferedReader)stream;
		else
			br = new BufferedReader(stream);
		// A new tokenizer is built on every restart, so scan() and continueParse() only work after
		// restart() or scan(Reader) has set tk.
		tk = tf.newInstance(this,br);
	}

	/* (non-Javadoc)
	 * @see com.brarovel.jep.Parser#continueParse()
	 */
	public Node continueParse() throws ParseException {
		// repeat until a node is parsed or the input is exhausted
		while (true) {
			// A null list means the input is exhausted, which ends continueParse with null.
			List<Token> tokens = scan();
			if (tokens == null)
				return null;
			// An empty token list (for example a lone terminator) is skipped rather than parsed,
			// so a blank statement never ends the loop.
			if( tokens.size()==0) continue;
			
			Iterator<Token> it = filter(tokens);
			if( it.hasNext()) {
				Node node = parse(it);
				if (node != null)
					return node;
			}
		}
	}

	/**
	 * @param stream
	 * @return the resulting list of tokens
	 * @throws ParseException
	 */
	public List<Token> scan(Reader stream) throws ParseException  {
		restart(stream);
		List<Token> tokens = tk.scan();
		return tokens;
	}
	
	/**
	 * @return the next set of tokens
	 * @throws ParseException
	 */
	public List<Token> scan() throws ParseException {
		List<Token> tokens = tk.scan();
		return tokens;	
	}
	
	/**
	 * run through all the token filters
	 * @param input
	 * @return filtered input
	 * @throws ParseException
	 */
	public Iterator<Token> filter(List<Token> input) throws ParseException {
		Iterator<Token> it = input.iterator();
		// Filters wrap one another in the order they were added, so the last added filter sees the
		// output of all earlier ones.
		for( TokenFilter f:filters)
			it = f.filter(it);
		return it;
	}
	
	/**
	 * parse the input
	 * @param it
	 * @return the resulting node
	 * @throws ParseException
	 */
	public Node parse(Iterator<Token> it) throws ParseException {
		// A fresh grammar parser is created for each parse, so no parser state carries between
		// statements.
		GrammarParser parser = gpf.newInstance(this);
		Node node = parser.parse(it);
		return node;
	}
	
	/* (non-Javadoc)
	 * @see com.brarovel.jep.JepComponent#getLightWeightInstance()
	 */
	public JepComponent getLightWeightInstance() {
		// No lightweight instance is offered; callers receive null.
		return null;
	}
	
	/////////////////////////////////////////////////////////////
	// Config routines
	
	// token matchers
	
	/**
	 * add a token matcher - note this is added at the end
	 * so that this new token matcher will only get a look in if
	 * all the previous ones fail
	 * @param tm
	 * @return a pointer to the added token matcher
	 */
	public TokenMatcher addTokenMatcher(TokenMatcher tm) {
		// Matchers are tried in list order, so earlier additions take priority over later ones for
		// the same input.
		m.add(tm);
		return tm;
	}
	
	/**
	 * @return a list of the currently configured token matchers
	 */
	public List<TokenMatcher> getTokenMatchers() {
		return m;
	}

	// Grammar matchers

	/**
	 * add a grammar matcher
	 * @param gm
	 * @return gm - a pointer to the added grammar matcher
	 */
	public GrammarMatcher addGrammarMatcher(GrammarMatcher gm) {
		g.add(gm);
		return gm;
	}

	/**
	 * @return the current list of grammar matchers
	 */
	public List<GrammarMatcher> getGrammarMatchers() {
		return g;
	}

	/**
	 * Allow for # comments
	 * @return the comment token
	 */
	public TokenMatcher addHashComments() {
		TokenMatcher tm = CommentTokenMatcher.hashCommentMatcher();
		m.add(tm);
		return tm;
	}
	/**
	 * Allow for common slash comments
	 */
	public void addSlashComments() {
		 // Slash-star comments are added before the multi-line variant, so the single-line form
		 // gets the first look at the input.
		 m.add(CommentTokenMatcher.slashStarCommentMatcher());
		 m.add(CommentTokenMatcher.multiLineSlashStarCommentMatcher());
		 m.add(CommentTokenMatcher.slashSlashCommentMatcher());
	}

	/**
	 * add the common "" string token matcher 
	 * @return the string token
	 */
	public TokenMatcher addDoubleQuoteStrings() {
		TokenMatcher tm = StringTokenMatcher2.doubleQuoteStringMatcher();
		m.add(tm);
		return tm;
	}

	/**
	 * Add the common '' string token matcher
	 * @return the string token
	 */
	public TokenMatcher addSingleQuoteStrings() {
		TokenMatcher tm = StringTokenMatcher2.singleQuoteStringMatcher();
		m.add(tm);
		return tm;
	}

	/**
	 * Add standard default white space matcher
	 * @return the white space token matcher
	 */
	public TokenMatcher addWhiteSpace() {
		TokenMatcher tm = WhiteSpaceTokenMatcher.defaultWhiteSpaceTokenMatcher();
		m.add(tm);
		return tm;
	}

	/**
	 * Add a filter to remove white space and comments
	 * @return the added filter
	 */
	public TokenFilter addWhiteSpaceCommentFilter() {
		TokenFilter wscf = new WhiteSpaceCommentFilter(); 
		filters.add(wscf);
		return wscf;
	}

	/**
	 * @return the number token matcher
	 */
	public TokenMatcher addExponentNumbers() {	
		TokenMatcher tm = NumberTokenMatcher.exponentNumberTokenMatcher();
		m.add(tm);
		return tm;
	}

	/**
	 * @return the number token matcher
	 */
	public TokenMatcher addSimpleNumbers() {	
		TokenMatcher tm = NumberTokenMatcher.defaultNumberTokenMatcher();
		m.add(tm);
		return tm;
	}


	/**
	 * @return the operator token matcher
	 */
	public TokenMatcher addOperatorTokenMatcher() {
		// The same operator matcher instance is used each time, so operators configured on it
		// apply wherever it appears in the list.
		m.add(otm);
		return otm;
	}

	/**
	 * @return the operator token matcher
	 */
	public TokenMatcher getOperatorTokenMatcher() {
		return otm;
	}

	/**
	 * Add symbols to the symbol token matcher
	 * @param symbols
	 * @return the symbol token matcher being used by the parser
	 */
	public TokenMatcher addSymbols(String... symbols) {
		// The shared symbol matcher is added to the list on every call, so calling this twice puts
		// it in the matcher list twice; its symbol set is cumulative.
		m.add(stm);
		for(String sym: symbols) {
			SymbolToken symbolToken = new SymbolToken(sym);
			stm.add(symbolToken);			
		}
		return stm;
	}
	
	/**
	 * Access method
	 * @return the symbol token matcher
	 */
	public SymbolTokenMatcher getSymbolTokenMatcher() {
		return stm;
	}
	/**
	 * 
	 * @param sym
	 * @return the symbol token for that symbol
	 */
	public SymbolToken getSymbolToken(String sym) {
		SymbolToken st = stm.getSymbolToken(sym);
		return st;
	}

	/**
	 * Marks the given symbols as allowing implicit multiplication on their right hand side
	 * @param symbols
	 */
	public void setImplicitMultiplicationSymbols(String... symbols) {
		for(String sym: symbols) {
			SymbolToken st = getSymbolToken(sym);
			// Each symbol must already have been added through addSymbols; an unknown symbol gives
			// whatever getSymbolToken returns for it.
			st.setRhsImpMul(true);
		}
	}

	
	
	/**
	 * add default identifier token matcher
	 * @return the identifier token matcher
	 */
	public TokenMatcher addIdentifiers() {
		TokenMatcher tm = IdentifierTokenMatcher.basicIdentifierMatcher();
		m.add(tm);
		return tm;
	}


	/**
	 * Add the semicolons as a statement terminator
	 * @return the semicolon terminator token matcher
	 */
	public TokenMatcher addSemiColonTerminator() {
		TerminatorTokenMatcher ttm = TerminatorTokenMatcher.semiColonTerminatorMatcher();
		m.add(ttm);
		return ttm;
	}
	
	// Grammar matchers

	public GrammarMatcher addBracketMatcher(String open, String close) {
		// Both symbols should already be registered with addSymbols so that real symbol tokens are
		// passed to the matcher.
		SymbolToken openToken = getSymbolToken(open);
		SymbolToken closeToken = getSymbolToken(close);
		GrammarMatcher gm = new RoundBracketGrammarMatcher(openToken,closeToken);
		g.add(gm);
		return gm;		
	}

	public GrammarMatcher addFunctionMatcher(String open, String close, String sep) {
		SymbolToken openToken = getSymbolToken(open);
		SymbolToken closeToken = getSymbolToken(close);
		SymbolToken comma = getSymbolToken(sep);
		GrammarMatcher gm = new FunctionGrammarMatcher(openToken,closeToken, comma);
		g.add(gm);
		return gm;		
	}

	public GrammarMatcher addListMatcher(String open, String close, String sep) {
		SymbolToken openToken = getSymbolToken(open);
		SymbolToken closeToken = getSymbolToken(close);
		SymbolToken comma = getSymbolToken(sep);
		GrammarMatcher gm = new ListGrammarMatcher(openToken,closeToken,comma);
		g.add(gm);
		return gm;
	}

	public GrammarMatcher addArrayAccessMatcher(String open, String close) {
		SymbolToken openToken = getSymbolToken(open);
		SymbolToken closeToken = getSymbolToken(close);
		GrammarMatcher gm = new ArrayAccessGrammarMatcher(openToken,closeToken);
		g.add(gm);
		return gm;
	}

	public GrammarMatcher addListOrBracketMatcher(String open, String close, String sep) {
		SymbolToken openToken = getSymbolToken(open);
		SymbolToken closeToken = getSymbolToken(close);
		SymbolToken comma = getSymbolToken(sep);
		GrammarMatcher gm = new ListOrBracketGrammarMatcher(openToken,closeToken,comma);
		g.add(gm);
		return gm;
	}
	
	
	
	/**
	 * Get the jep instance that was used to initialize this parser.
	 * @return the jep instance
	 */
	public Jep getJep () {
		return jep;
	}
	

	public TokenizerFactory getTokenizerFactory() {
		return tf;
	}
	
	public void setTokenizerFactory(TokenizerFactory tf) {
		this.tf = tf;
	}


	public TokenFilter addTokenFilter(TokenFilter filter) {
		filters.add(filter);
		return filter;
	}
	
	
	public List<TokenFilter> getTokenFilters() {
		return filters;
	}
	

	public GrammarParserFactory getGrammarParserFactory() {
		return gpf;
	}

	public void setGrammarParserFactory(GrammarParserFactory gpf) {
		this.gpf = gpf;
	}


	

}

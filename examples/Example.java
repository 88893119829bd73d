import com.brarovel.jep.Jep;
import com.brarovel.jep.parser.Node;

/**
 * Parses an expression with a variable, evaluates it and prints the result.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Jep jep = new Jep();
		jep.addVariable("x", 3);
		Node node = jep.parse("x^2 + 2*x + 1");
		// toString prints the parsed tree back as text; evaluate uses x = 3.
		System.out.println(jep.toString(node) + " = " + jep.evaluate(node));
	}
}

/*
 * Checks the evaluator's two steps with × as the multiply sign: infix text to a comma-separated
 * postfix string, then postfix to a result string. The cases cover precedence, a minus sign after
 * an operator or a bracket, ten decimal places on division, whole results without decimals, and
 * the failure text for a bracket with no operator before it.
 */
package b.c.d.a.calc;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExpressionEvaluatorTest {

    private static String calc(String infix) {
        return ExpressionEvaluator.evaluatePostfix(ExpressionEvaluator.toPostfix(new StringBuilder(infix)));
    }

    @Test
    public void infixGoesToPostfixAndItsValue() {
        assertEquals("1, 2, 3, \u00d7, +", ExpressionEvaluator.toPostfix(new StringBuilder("1+2\u00d73")));
        // The bracket gives 5, 5 × 4 is 20, 20 / 8 is 2.5, and 10 - 2.5 - 1 is 6.5.
        assertEquals("6.5", calc("10-(2+3)\u00d74/8-1"));
    }

    @Test
    public void negativeNumbers() {
        assertEquals("2", calc("-3+5"));
        // The minus after × is kept as part of the number -2, not turned into an operator.
        assertEquals("3, -2, \u00d7", ExpressionEvaluator.toPostfix(new StringBuilder("3\u00d7-2")));
        assertEquals("-6", calc("3\u00d7-2"));
        assertEquals("-6", calc("2\u00d7(-3)"));
    }

    @Test
    public void divisionToTenPlaces() {
        // 2/3 is rounded, not cut off, at the tenth place, so the last digit is 7.
        assertEquals("0.6666666667", calc("2/3"));
        assertEquals("2", calc("6/3"));
    }

    @Test
    public void malformedExpressionGivesFailureText() {
        assertEquals("\u8fd0\u7b97\u5931\u8d25", calc("2(3)"));
    }
}

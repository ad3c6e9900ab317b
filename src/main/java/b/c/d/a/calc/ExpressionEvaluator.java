/*
 * Evaluates calculator expressions in two steps. toPostfix turns an infix string with +, -, ×, /
 * and parentheses into postfix tokens, and evaluatePostfix computes them with BigDecimal. The two
 * share a text format: toPostfix joins tokens with ", ", and evaluatePostfix splits on it. For
 * "3×(1+2)", toPostfix gives "3, 1, 2, +, ×" and evaluatePostfix gives "9".
 */
package b.c.d.a.calc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionEvaluator {
    /**
     * Higher numbers bind tighter; "(" gets 0, so the priority loop never pops it.
     */
    public static final Map<Character, Integer> operatorPriority = new HashMap<>();

    static {
        operatorPriority.put('×', 2);
        operatorPriority.put('/', 2);
        operatorPriority.put('-', 1);
        operatorPriority.put('+', 1);
        operatorPriority.put('(', 0);
    }

    public static String toPostfix(StringBuilder original) {
        List<String> postfix = new ArrayList<>();
        List<Character> operators = new ArrayList<>();

        char[] chars = original.substring(0, original.length()).trim().toCharArray();
        // Length of the number being read; it is sliced out of chars when an operator or the end
        // is reached.
        int numberCount = 0;
        for (int i = 0; i < chars.length; i++) {
            char prev = i > 0 ? chars[i - 1] : (char) 0;
            char ch = chars[i];
            if (Character.isDigit(ch) || ch == '.') {
                numberCount++;
            } else if (ch == '-' && (prev == '×' || prev == '/' || prev == '(' || i == 0)) {
                numberCount++;
                continue;
            } else if ("×/+-()".indexOf(ch) != -1) {
                if (numberCount > 0) {
                    postfix.add(String.valueOf(Arrays.copyOfRange(chars, i - numberCount, i)));
                    numberCount = 0;
                }

                if (ch == '(') {
                    operators.add(ch);
                    continue;
                } else {
                    if (!operators.isEmpty()) {
                        int j = operators.size() - 1;

                        // Set when ch is ")", which keeps the priority loop below from running for
                        // it.
                        boolean lessThan = false;
                        while (j >= 0 && ch == ')' && operators.get(j) != '(') { // 只要是右括号，就持续弹出
                            postfix.add(String.valueOf(operators.remove(j)));
                            lessThan = true;
                            --j;
                        }

                        if (ch == ')' && operators.get(j) == '(') {
                            lessThan = true;
                        }

                        // 比较运算符优先级，依次将大于等于优先级的运算符添加到后缀表达式中
                        while (j >= 0 && !lessThan && operatorPriority.get(operators.get(j)) >= operatorPriority.get(ch)) {
                            postfix.add(String.valueOf(operators.remove(j)));
                            --j;
                        }
                    }

                    if (ch != ')') {
                        operators.add(ch);
                    } else {
                        // After the pops above, the top of the stack is the matching "(", which is
                        // discarded here.
                        operators.remove(operators.size() - 1);
                    }
                }
            }

            if (i == chars.length - 1) { // 当字符遍历到最后一个的时候
                if (numberCount > 0) { // 完成最后一组数字的截取
                    postfix.add(String.valueOf(Arrays.copyOfRange(chars, i - numberCount + 1, i + 1)));
                }

                for (int j = operators.size() - 1; j >= 0; --j) { // 将操作符全部弹出
                    postfix.add(String.valueOf(operators.remove(j)));
                }
            }
        }

        String p = postfix.toString();
        // Strips the brackets of List.toString, e.g. "[3, 1, 2, +, ×]" becomes "3, 1, 2, +, ×"; an
        // empty expression gives "".
        return p.substring(1, p.length() - 1);
    }

    public static String evaluatePostfix(String p) {
        String[] postfix = p.split(", ");
        List<String> vstack = new ArrayList<>();

        for (int i = 0; i < postfix.length; i++) {
            int index = vstack.size();
            // both operands are taken from index - 2: the second one shifts down after the first removal
            switch (postfix[i]) {
                case "+":
                    vstack.add(new BigDecimal(vstack.remove(index - 2)).add(new BigDecimal(vstack.remove(index - 2))).toString());
                    break;
                case "-":
                    // The first removal is the left operand, so "8, 2, -" computes 8 - 2 = 6.
                    vstack.add(new BigDecimal(vstack.remove(index - 2)).subtract(new BigDecimal(vstack.remove(index - 2))).toString());
                    break;
                case "×":
                    vstack.add(new BigDecimal(vstack.remove(index - 2)).multiply(new BigDecimal(vstack.remove(index - 2))).toString());
                    break;
                case "/":
                    // Keeps 10 decimal places rounded half up, then drops trailing zeros: 10/4
                    // gives "2.5" and 1/3 gives "0.3333333333". A zero divisor throws
                    // ArithmeticException from BigDecimal.
                    vstack.add(new BigDecimal(vstack.remove(index - 2)).divide(new BigDecimal(vstack.remove(index - 2)), 10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                    break;
                default:
                    vstack.add(postfix[i]);
            }
        }

        // Anything other than exactly one value left returns the fixed failure text instead of a
        // number.
        return vstack.size() == 1 ? vstack.get(0) : "运算失败";
    }
}

/*
 * Holds a selector node keyed by its Predicate operator, with optional child chains and a depth.
 * Once expanded, it also holds either an array of steps, each pairing a SemanticContext with a
 * position, or an index.
 */
package app.tita;

import java.util.Arrays;
import org.antlr.v4.runtime.misc.MurmurHash;

public class SelectorChain {

  public int index;

  public SelectorChain[] children;

  /**
   * Starts at -1 and is printed first by toString.
   */
  public int depth = -1;

  public static class Step {
    public int position;
    public SemanticContext node;

    public Step(SemanticContext node, int position) {
      this.position = position;
      this.node = node;
    }

    @Override
    public String toString() {
      return new StringBuilder("(").append(node).append(", ").append(position).append(")").toString();
    }
  }

  public boolean expanded;
  public Predicate operator = new Predicate(true);
  public Step[] steps;
  public HashedItemArray state;

  public boolean negated;

  public SelectorChain() {}

  public SelectorChain(Predicate op) {
    operator = op;
  }

  /**
   * Equality looks only at operator, so chains with different steps, depth, children or state
   * still compare equal; hashCode follows the same rule.
   */
  @Override  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof SelectorChain)) return false;
    final SelectorChain sr = (SelectorChain) o;
    return operator.equals(sr.operator);
  }

  @Override
  public int hashCode() {
    // Seeds with 7, mixes in the operator's hash, and finishes with a count of 1 for that single
    // mixed word.
    return MurmurHash.finish(MurmurHash.update(7, operator.hashCode()), 1);
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append(depth);
    builder.append(':');

    builder.append(operator);

    // An unexpanded chain prints only depth and operator, e.g. "-1:" followed by the operator
    // text; an expanded one prefers steps over index.
    if (expanded) {
      builder.append("=>");
      if (steps != null)
        builder.append(Arrays.toString(steps));
      else
        builder.append(index);
    }
    return builder.toString();
  }
}

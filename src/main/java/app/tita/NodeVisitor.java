/*
 * Visitor interface that extends TokenVisitor with one visit overload for each XpathRunner node
 * type, Part1 through Part27. Each overload returns the implementer's result type T. Java picks an
 * overload from the static type of the argument, so a call reaches the matching method only when
 * the node is passed with its concrete Part type.
 */
package app.tita;

public interface NodeVisitor<T> extends TokenVisitor<T> {
  T visit(XpathRunner.Part1 node);
  
  T visit(XpathRunner.Part2 node);
  
  T visit(XpathRunner.Part3 node);
  
  T visit(XpathRunner.Part4 node);
  
  T visit(XpathRunner.Part5 node);
  
  T visit(XpathRunner.Part6 node);
  
  T visit(XpathRunner.Part7 node);
  
  T visit(XpathRunner.Part8 node);
  
  T visit(XpathRunner.Part9 node);
  
  T visit(XpathRunner.Part10 node);
  
  T visit(XpathRunner.Part11 node);
  
  T visit(XpathRunner.Part12 node);
  
  T visit(XpathRunner.Part13 node);
  
  T visit(XpathRunner.Part14 node);
  
  T visit(XpathRunner.Part15 node);
  
  T visit(XpathRunner.Part16 node);
  
  T visit(XpathRunner.Part17 node);
  
  T visit(XpathRunner.Part18 node);
  
  T visit(XpathRunner.Part19 node);
  
  T visit(XpathRunner.Part20 node);
  
  T visit(XpathRunner.Part21 node);
  
  T visit(XpathRunner.Part22 node);
  
  T visit(XpathRunner.Part23 node);
  
  T visit(XpathRunner.Part24 node);
  
  T visit(XpathRunner.Part25 node);
  
  T visit(XpathRunner.Part26 node);
  
  T visit(XpathRunner.Part27 node);
}

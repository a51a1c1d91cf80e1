/*
 * Declares a visitor over the TreeNodes node classes, with one visit and one endVisit overload for
 * each of Node1 through Node27. Which overload runs is chosen by the static type of the node
 * passed, so callers need the concrete node type in hand.
 */
package app.tita;

/**
 * Extends BaseVisitor, so implementors must also satisfy its methods.
 */
public interface TreeNodesVisitor extends BaseVisitor {
	/**
	 * Each node class from Node1 to Node27 has exactly one visit overload; adding a node class
	 * needs a new overload here and in every implementor, or it fails to compile against them.
	 */
	void visit(TreeNodes.Node1 node);

	void visit(TreeNodes.Node2 node);

	void visit(TreeNodes.Node3 node);

	void visit(TreeNodes.Node4 node);

	void visit(TreeNodes.Node5 node);

	void visit(TreeNodes.Node6 node);

	void visit(TreeNodes.Node7 node);

	void visit(TreeNodes.Node8 node);

	void visit(TreeNodes.Node9 node);

	void visit(TreeNodes.Node10 node);

	void visit(TreeNodes.Node11 node);

	void visit(TreeNodes.Node12 node);

	void visit(TreeNodes.Node13 node);

	void visit(TreeNodes.Node14 node);

	void visit(TreeNodes.Node15 node);

	void visit(TreeNodes.Node16 node);

	void visit(TreeNodes.Node17 node);

	void visit(TreeNodes.Node18 node);

	void visit(TreeNodes.Node19 node);

	void visit(TreeNodes.Node20 node);

	void visit(TreeNodes.Node21 node);

	void visit(TreeNodes.Node22 node);

	void visit(TreeNodes.Node23 node);

	void visit(TreeNodes.Node24 node);

	void visit(TreeNodes.Node25 node);

	void visit(TreeNodes.Node26 node);

	void visit(TreeNodes.Node27 node);

	/**
	 * The endVisit overloads mirror the visit list one for one, so both lists must change together
	 * when a node class is added or removed.
	 */
	void endVisit(TreeNodes.Node1 node);

	void endVisit(TreeNodes.Node2 node);

	void endVisit(TreeNodes.Node3 node);

	void endVisit(TreeNodes.Node4 node);

	void endVisit(TreeNodes.Node5 node);

	void endVisit(TreeNodes.Node6 node);

	void endVisit(TreeNodes.Node7 node);

	void endVisit(TreeNodes.Node8 node);

	void endVisit(TreeNodes.Node9 node);

	void endVisit(TreeNodes.Node10 node);

	void endVisit(TreeNodes.Node11 node);

	void endVisit(TreeNodes.Node12 node);

	void endVisit(TreeNodes.Node13 node);

	void endVisit(TreeNodes.Node14 node);

	void endVisit(TreeNodes.Node15 node);

	void endVisit(TreeNodes.Node16 node);

	void endVisit(TreeNodes.Node17 node);

	void endVisit(TreeNodes.Node18 node);

	void endVisit(TreeNodes.Node19 node);

	void endVisit(TreeNodes.Node20 node);

	void endVisit(TreeNodes.Node21 node);

	void endVisit(TreeNodes.Node22 node);

	void endVisit(TreeNodes.Node23 node);

	void endVisit(TreeNodes.Node24 node);

	void endVisit(TreeNodes.Node25 node);

	void endVisit(TreeNodes.Node26 node);

	void endVisit(TreeNodes.Node27 node);
}

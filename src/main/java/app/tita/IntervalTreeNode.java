/*
 * Cuts the offset range from..to out of a chain of nodes linked through parent, each spanning
 * interval..right by bytecode offset, and returns the new chain head after trimming the ancestors
 * first.
 */
package app.tita;

public class IntervalTreeNode {
	public Label interval;
	public int depth;
	public String name;
	public IntervalTreeNode parent;
	public Label left;
	public Label right;

	public static IntervalTreeNode insert(IntervalTreeNode p, Label from, Label to) {
		if ( p==null ) return null;
		p.parent = insert(p.parent, from, to);
		int intervalStartOffs = p.interval.bytecodeOffset;
		int intervalStopOffs = p.right.bytecodeOffset;
		int start = from.bytecodeOffset;
		int stop;
		// A null end makes the cut run to the end.
		if ( to==null ) stop = Integer.MAX_VALUE;
		else stop = to.bytecodeOffset;
		if ( start>=intervalStopOffs ) return p;
		if ( stop<=intervalStartOffs ) return p;

		if ( start<=intervalStartOffs ) {
			// A node that is fully covered is dropped by returning its already-trimmed parent.
			if ( stop>=intervalStopOffs ) return p.parent;
			p.interval = to;
			return p;
		}
		// they overlap and we have to add subintervals

		if ( stop>=intervalStopOffs ) {
			p.right = from;
			return p;
		}

		// For a cut strictly inside, node 10..50 cut by 20..30 becomes 10..20 and gets a copy
		// spanning 30..50 as its parent.
		IntervalTreeNode right = new IntervalTreeNode();
		right.interval = to;
		right.parent = p.parent;
		right.depth = p.depth;
		right.name = p.name;
		right.left = p.left;
		right.right = p.right;
		p.right = from;
		p.parent = right;
		return p;
	}
}

/*
 * Interface with two operations: cancel, and request, which takes a long count n.
 */
package app.tita;

public interface Subscription {
	
	public void cancel();

	public void request(long n);
}

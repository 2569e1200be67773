/*
 * Pairs an integer index with any object in two public fields.
 */
package unnamed;

public final class IndexedPayload {

	public int index;
	public Object payload;

	public IndexedPayload(int index, Object payload) {
		this.index = index;
		this.payload = payload;
	}
}

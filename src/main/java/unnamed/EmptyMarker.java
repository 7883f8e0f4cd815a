/*
 * Singleton placeholder, passed as drag info when the folder entry is dragged.
 */
package unnamed;

public class EmptyMarker {
	public static final EmptyMarker EMPTY = new EmptyMarker();
	
	private EmptyMarker(){
		
	}
}

/*
 * Pairs a title string, loaded as a thumbnail source, with an index.
 */
package unnamed;

public class Segment {
	
	private String title;
	private int index ;
	public Segment (String title , int index) {
		this.title = title;
		this.index= index;
		
	
	}
	
	public String getTitle() {
		return title;
	}

	

}

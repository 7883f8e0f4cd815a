package unnamed;

import java.io.OutputStream;

/**
 * This is an OutputStream which just count how many
 * bytes are going to be write out.
 */

class ByteCountingStream extends OutputStream {
    int count = 0;
    ByteCountingStream(){
    }
    
	@Override
	public void write(int ch) {
		++count;		
	}
	
	@Override
	public void write(byte[] bytes){
	    count += bytes.length;
	}
	
	@Override 
	public void write(byte[] bytes, int offset, int length){
	    // Only the length is added; offset and bytes are ignored and nothing is kept.
	    count += length;
	}
	
	public int getCount(){
		return count;
	}
}

package com.mp.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Envoltorio de un InputStream que puede tratar un carácter de marca como
 * fin de stream, permitiendo leer por trozos el stream subyacente.
 */
public class InputStreams extends InputStream {
	private InputStream in;
	private boolean close;
	private boolean realClose;
	private int finalMark = -1;
	
	/**
	 * Normal.
	 */
	public InputStreams(InputStream in) {
		this.in = in;
	}
	
	/**
	 * Sesgado: cuando se reciba el caracter finalMark se asumirá
	 * como fin del stream.
	 */
	public InputStreams(InputStream in, char finalMark) {
		this.in = in;
		this.finalMark = finalMark;
	}
	
	/**
	 * Indica si se ha alcanzado el fin del stream subyacente, no el
	 * fin marcado por finalMark.
	 */
	public boolean isClose() {
		return realClose;
	}

	private int nativeRead() throws IOException {
		int c = in.read();
		if (c == -1) {
			realClose = true;
		}
		return c;
	}
	
	@Override
	public int read() throws IOException {
		if (close) {
			close = false;
			return -1;
		}
		int c = nativeRead();
		return ((c == finalMark) ? -1 : c);
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (close) {
			close = false;
			return -1;
		}
		if (b == null) {
	           throw new NullPointerException();
		} else if (off < 0 || off > b.length || len < 0 ||
                   (off + len) > b.length || (off + len) < 0) {
	           throw new IndexOutOfBoundsException();
	    } else if (len == 0) {
	           return 0;
	    }
        int c = nativeRead();
        if (c == -1 || c == finalMark) {
            return -1;
        }
        b[off] = (byte) c;
        int i = 1;
        try {
            for (; i < len ; i++) {
                c = nativeRead();
                if (c == -1) {
                    return i;
                }
                if (c == finalMark) {
                	close = true;
                	return i;
                }
                if (b != null) {
                    b[off + i] = (byte) c;
                }
            }
        } catch (IOException ee) {
        }
        return i;
	}
	
	@Override
	public long skip(long n) throws IOException {
		long i = 0L;
		int c;
		while (i < n) {
			c = nativeRead();
			if (c == -1) {
				break;
			}
			if (c == finalMark) {
				close = true;
				break;
			}
			i++;
		}
		return i;
	}
	
}

package org.apache.commons.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * General stream manipulation utilities.
 */
public class StreamUtils {

    /** Default byte-buffer size */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * Gets the contents of an <code>InputStream</code> as a String using the
     * platform default character encoding.
     * 
     * @param toRead  the <code>InputStream</code> to read from
     * @return the requested String
     * @throws NullPointerException if the input is null
     * @throws IOException if an I/O error occurs
     */
    public static String streamAsString(InputStream toRead) throws IOException {
        // Uses a 1024-byte buffer and the platform default charset.
        return streamAsString(toRead, DEFAULT_BUFFER_SIZE, null);
    }
    
    /**
     * Gets the contents of an <code>InputStream</code> as a String using the
     * specified character encoding.
     * 
     * @param toRead  the <code>InputStream</code> to read from
     * @param bufferSize the size of the internal byte buffer.
     * @param encoding  the encoding to use, null means platform default
     * @return the requested String
     * @throws NullPointerException if the input is null
     * @throws IOException if an I/O error occurs
     */
    public static String streamAsString(InputStream toRead, int bufferSize, String encoding)  throws IOException {
        ByteArrayOutputStream contents = readStream(toRead, bufferSize);
        // A null encoding selects the platform default; an unknown name throws
        // UnsupportedEncodingException.
        return encoding == null ? contents.toString() : contents.toString(encoding);          
    }
    
    /**
     * Gets the contents of an <code>InputStream</code> as a byte array.
     * 
     * @param toRead  the <code>InputStream</code> to read from
     * @param bufferSize the size of the internal byte buffer.
     * @return the requested bytes
     * @throws NullPointerException if the input is null
     * @throws IOException if an I/O error occurs
     */
    public static byte[] streamAsBytes(InputStream toRead, int bufferSize)  throws IOException {
        ByteArrayOutputStream contents = readStream(toRead, bufferSize);
        return contents.toByteArray();    
    }
    
    /**
     * Reads the stream fully.
     * @param toRead the stream to read from
     * @param bufferSize the size of the read buffer, must be larger than zero
     * @return the contents of the stream
     * @throws IOException
     */
    protected static ByteArrayOutputStream readStream(InputStream toRead, int bufferSize) throws IOException {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        int read;
        byte[] buffer = new byte[bufferSize];
        while ((read = toRead.read(buffer)) != -1) {
            // Writes only the bytes actually read, since read may fill the buffer partly; a
            // 2500-byte stream with a 1024 buffer arrives as 1024, 1024 and 452.
            contents.write(buffer, 0, read);
        }
        return contents;
    }
    
    /**
     * Copy bytes from an <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * 
     * @param toRead  the <code>InputStream</code> to read from
     * @param toWrite  the <code>OutputStream</code> to write to
     * @throws NullPointerException if the input or output is null
     * @throws IOException if an I/O error occurs
     */
    public static void pipe(InputStream toRead, OutputStream toWrite ) 
    throws IOException {
        pipe(toRead,toWrite, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies until end of stream with neither stream flushed or closed; the same buffer size rules
     * as readStream apply.
     */
    public static void pipe(InputStream toRead, OutputStream toWrite , int bufferSize )
    throws IOException {
        byte[] buffer = new byte[bufferSize];
        int n = 0;
        while (-1 != (n = toRead.read(buffer))) {
            toWrite.write(buffer, 0, n);
        }    
    }

}

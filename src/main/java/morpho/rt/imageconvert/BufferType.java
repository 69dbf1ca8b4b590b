package morpho.rt.imageconvert;

/** What a Buffer holds: nothing yet, a direct NIO buffer or a byte array. */
enum BufferType {
    UNKNOWN, NIO_BYTE_BUFFER, BYTE_ARRAY
}

package brisanor.network;

/**
 * Thrown when deflating (compressing) a byte array fails, the error can also be IO related,
 * which would be thrown as an IOException in other cases.  Specifying this as a secondary exception
 * so IO failures for other purposes like networking are still captured
 */
class CompressionException extends Exception {
  
}

package brisanor.push;

/**
 * Common push functionality
 */
public abstract class PushCommon {

}

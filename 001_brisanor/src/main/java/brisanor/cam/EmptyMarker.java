/*
 * Declares a package-private class with no members.
 */
package brisanor.cam;

class EmptyMarker
{
}

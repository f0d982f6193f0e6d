/*
 * Declares an empty package-private class with no members.
 */
package brisanor.db.image;

class Placeholder {
}

/*
 * Empty package-private class with no fields or methods.
 */
package brisanor.gui.lib;

class Placeholder
{
}

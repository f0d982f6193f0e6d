/*
 * Holds one CheckList row: the shown label and its checked flag, with toString returning the
 * label.
 */
package brisanor.gui.lib;

class CheckItem
{
    final CheckList owner;
    public String label;
    public boolean checked;
        
    CheckItem(CheckList owner, String label)
    {
        this.owner = owner;
        this.checked = false;
        this.label = label;
    }

    @Override
    public String toString()
    {
        return label;
    }
}

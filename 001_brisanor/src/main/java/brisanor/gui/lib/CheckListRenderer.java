/*
 * Draws each CheckList row as a checkbox ticked from the item's checked flag, copying the list's
 * enabled state, font and colours and ignoring list selection and focus.
 */
package brisanor.gui.lib;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class CheckListRenderer extends JCheckBox implements ListCellRenderer
{
    final CheckList checkList;

    CheckListRenderer(CheckList checkList)
    {
        super();
        this.checkList = checkList;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        setEnabled(list.isEnabled());
        setSelected(((CheckItem) value).checked);
        setFont(list.getFont());
        setBackground(list.getBackground());
        setForeground(list.getForeground());
        setText(value.toString());

        // One component is returned for every row, so each property has to be set again on each
        // call.
        return this;
    }
}

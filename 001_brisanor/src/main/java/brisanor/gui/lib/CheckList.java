/*
 * Shows a list of labels as checkboxes, with row 0 reserved for one shared header item that checks
 * or clears every row at once. setItems wraps each string in a CheckItem placed behind the header,
 * and CheckListRenderer draws each row. mousePressed toggles a single row, or all rows when the
 * header is pressed. After setItems and after each press, the header's label and tick are
 * recomputed from the other rows, and counting and collecting always skip row 0.
 */
package brisanor.gui.lib;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

public class CheckList extends JList implements MouseListener
{
    /**
     * The same header object is reused across every setItems call, so its label and tick must be
     * recomputed whenever new rows are installed.
     */
    private final CheckItem selectAllItem;
    
    public CheckList()
    {
        selectAllItem = new CheckItem(this, "");
        
        setCellRenderer(new CheckListRenderer(this));
    }
    
    public void setItems(List items)
    {
        // An empty input gives an empty list with no header row, so there is nothing to press,
        // count or collect.
        if (items.size() > 0)
        {
            CheckItem checkItems[] = new CheckItem[items.size() + 1];
            checkItems[0] = selectAllItem;
            
            // Input element i-1 goes to row i. Each element must be a String, or the cast throws
            // ClassCastException.
            for (int i = 1; i <= items.size(); i++)
                checkItems[i] = new CheckItem(this, (String) items.get(i - 1));
            
            setListData(checkItems);
            // New rows start unchecked, so this call leaves the header as an unticked "(select
            // all)".
            updateSelectAllItem();
        }
        else
            setListData(new CheckItem[0]);
    }
    
    public int countSelectedItems()
    {
        int count = 0;
        
        ListModel model = getModel();
        
        // The loop starts at 1 to leave out the header row. On an empty list it does not run, and
        // 0 is returned.
        for (int i = 1; i < model.getSize(); i++)
            if (((CheckItem)model.getElementAt(i)).checked)
                count++;
        
        return count;
    }
    
    public List getSelectedItems()
    {
        List selectedItems = new ArrayList();
        
        ListModel model = getModel();
        
        for (int i = 1; i < model.getSize(); i++)
        {
            CheckItem ci = (CheckItem) model.getElementAt(i);
            if (ci.checked)
                selectedItems.add(ci.label);
        }
        
        return selectedItems;
    }
    
    public void selectAll()
    {
        ListModel model = getModel();
        
        // Starting at 0 also changes the header's tick, but its label is left as it was until
        // updateSelectAllItem runs.
        for (int i = 0; i < model.getSize(); i++)
            ((CheckItem) model.getElementAt(i)).checked = true;
        
        repaint();
    }
    
    public void selectNone()
    {
        ListModel model = getModel();
        
        for (int i = 0; i < model.getSize(); i++)
            ((CheckItem) model.getElementAt(i)).checked = false;
        
        repaint();
    }
    
    private void updateSelectAllItem()
    {
        // Size minus the header equals the checked count only when every real row is checked. For
        // example, a header plus 3 rows with 3 checked gives 4 - 1 == 3.
        if (getModel().getSize() - 1 == countSelectedItems())
        {
            selectAllItem.label = "(select none)";
            selectAllItem.checked = true;
        }
        else
        {
            selectAllItem.label = "(select all)";
            selectAllItem.checked = false;
        }
        
        repaint(getCellBounds(0, 0));
    }
    
    /***
     * MouseListener implementation.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        // For a point below the last row, JList returns the nearest row, so a press there still
        // toggles the last row.
        int index = locationToIndex(e.getPoint());
        // An empty list has no row under the press, and no header row to recompute.
        if (index == -1)
            return;
        
        if (index == 0)
        {
            // A ticked header means every row is checked, so pressing it clears all rows;
            // otherwise it checks them all.
            if (selectAllItem.checked)
                selectNone();
            else
                selectAll();
        }
        else
        {
            CheckItem ci = (CheckItem) getModel().getElementAt(index);
            ci.checked = !ci.checked;
            // Only the toggled row is repainted here; the header row is repainted by
            // updateSelectAllItem.
            repaint(getCellBounds(index, index));
        }
        
        updateSelectAllItem();
    }
    
    /**
     * Only presses act; the other MouseListener callbacks do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }
}

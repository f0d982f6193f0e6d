package brisanor.db.tablemodel;

import javax.swing.table.AbstractTableModel;

import brisanor.db.DBCommon$Racer;
import brisanor.db.Database;

/**
 * Editable table of the racers, one column per DBCommon$Racer.RacersManageColumns entry. Rows are
 * in the order of Racers' key set; every edit is written straight to the database.
 */
public class RacerTableModel extends AbstractTableModel {

    private final Database database;

    public RacerTableModel(Database database) {
        this.database = database;
    }

    public int getRowCount() {
        return database.racers.size();
    }

    public int getColumnCount() {
        return DBCommon$Racer.RacersManageColumns.length;
    }

    public String getColumnName(int columnIndex) {
        return DBCommon$Racer.RacersManageColumns[columnIndex].displayName;
    }

    public Class getColumnClass(int columnIndex) {
        return DBCommon$Racer.RacersManageColumns[columnIndex].javaType;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return database.racers.modelGet(rowIndex, DBCommon$Racer.RacersManageColumns[columnIndex]);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        database.racers.modelUpdate(rowIndex, DBCommon$Racer.RacersManageColumns[columnIndex], aValue);
    }
}

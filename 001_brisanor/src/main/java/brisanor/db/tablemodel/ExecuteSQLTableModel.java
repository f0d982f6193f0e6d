/*
 * Runs one SQL query when constructed and holds its whole result as a read-only Swing table model.
 * List entry 0 holds the column labels and the data rows follow from entry 1, so the row count and
 * getValueAt shift by one. Each column's class is taken from the value in the first data row.
 */
package brisanor.db.tablemodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import brisanor.db.Database;

public class ExecuteSQLTableModel extends AbstractTableModel
{
    private final Database database;
    private final List<Object[]> rows;
    private int columnCount = 0;

    public ExecuteSQLTableModel(Database database, String sql) throws SQLException
    {
        this.database = database;
        this.rows = new ArrayList<>();

        // The query runs in the constructor; an SQLException reaches the caller and no model is
        // built.
        ResultSet rs = database.query(sql);

        columnCount = rs.getMetaData().getColumnCount();

        // add the columns
        Object[] names = new Object[columnCount];
        for (int col=0; col<names.length; col++) {
            // JDBC numbers columns from 1, hence col+1 for the 0-based array.
            names[col] = rs.getMetaData().getColumnLabel(col+1);
        }
        rows.add(names);

        // add the data
        while (rs.next()) {
            Object[] row = new Object[columnCount];
            for (int col=0; col<row.length; col++) {
                row[col] = rs.getObject(col+1);
            }

            rows.add(row);
        }
    }

    public int getRowCount() {
        // The label entry is left out of the count, so an empty result gives 0 rows.
        return rows.size()-1;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String getColumnName(int columnIndex) {
        return String.valueOf(rows.get(0)[columnIndex]);
    }

    public Class getColumnClass(int columnIndex) {
        // fall back to Object when there is no first row or its value is null
        if (rows.size() < 2 || rows.get(1)[columnIndex] == null) {
            return Object.class;
        }
        return rows.get(1)[columnIndex].getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Table row 0 reads list entry 1, the first data row.
        return rows.get(rowIndex+1)[columnIndex];
    }
    
}

/*
 * A read-only Swing table model of race results. update reruns the results query, rebuilds the
 * ResultRow list in cursor order and tells listeners the data changed; column names and types come
 * from RacersResultsColumns. ResultRow reads the shared list while it is being built to work out
 * place, time behind and gap, so rows are added one at a time, in order. export refreshes the
 * data, writes a CSV file with both formatted and numeric times, then asks the desktop to open it.
 */
package brisanor.db.tablemodel;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import brisanor.db.DBCommon$Results;
import brisanor.db.DBCommon$Results$DD;
import brisanor.db.Database;
import brisanor.file.FileCommon;

public class ResultsTableModel extends AbstractTableModel {

    private final Database database;
    final List<ResultRow> rows;

    public ResultsTableModel(Database database) {
        this.database = database;
        this.rows = new ArrayList<>();
    }

    // TableModel methods

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return DBCommon$Results.RacersResultsColumns.length;
    }

    public String getColumnName(int columnIndex) {
        return DBCommon$Results.RacersResultsColumns[columnIndex].displayName;
    }

    public Class getColumnClass(int columnIndex) {
        return DBCommon$Results.RacersResultsColumns[columnIndex].javaType;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return rows.get(rowIndex).getValue(columnIndex);
    }

    public void update() {
        // The list must be empty before the first row is built, because ResultRow gives place 1
        // and blank times behind only when no rows exist yet.
        rows.clear();

        try {
            ResultSet rs = database.query(DBCommon$Results.SQLGetResults);

            while (rs.next()) {
                // The row is built before it is added, so it sees only the rows ahead of it.
                ResultRow row = new ResultRow(this, rs);

                rows.add(row);
            }
        } catch (SQLException ex) {
            // An error partway through keeps the rows read so far, and listeners are still
            // notified below.
            Logger.getLogger(ResultsTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // A table showing this model reads the new rows only once it is told.
        fireTableDataChanged();
    }

    public void export(File file) {
        // Refreshing first makes the file match the database at the moment of export.
        update();

        // put in a .csv extension
        file = FileCommon.Path.setExtension(file, "csv");

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {

            // write the header fields
            String output = "" 
                    + DBCommon$Results$DD.place.displayName + "," + DBCommon$Results$DD.bib.displayName + "," + DBCommon$Results$DD.description.displayName 
                    + "," + DBCommon$Results$DD.firstName.displayName + "," + DBCommon$Results$DD.lastName.displayName + "," + DBCommon$Results$DD.category.displayName 
                    + "," + DBCommon$Results$DD.club.displayName + "," + DBCommon$Results$DD.team.displayName + ","
                    + DBCommon$Results$DD.finishTimeFormatted.displayName+","+DBCommon$Results$DD.finishTime.displayName+"," 
                    + DBCommon$Results$DD.timeBehindFormatted.displayName+","+DBCommon$Results$DD.timeBehind.displayName+"," 
                    + DBCommon$Results$DD.gapFormatted.displayName+","+DBCommon$Results$DD.gap.displayName;
            // The header has 14 fields, and each of the three times appears twice: as formatted
            // text, then as a number.
            writer.write(output, 0, output.length());
            writer.newLine();

            // write out the racer rows
            Iterator<ResultRow> itr = rows.iterator();
            while (itr.hasNext()) {
                // Text fields go through csv for quoting, each formatted time is written after a
                // leading apostrophe, and each raw time is divided by 1000 and printed with three
                // decimals, so 62345 becomes 62.345.
                ResultRow row = itr.next();

                // write out the CSV fields
                output = ""  
                        + row.place + "," + row.bib + "," + csv(row.description) + "," + csv(row.firstName) + "," 
                        + csv(row.lastName) + "," + csv(row.category) + "," + csv(row.club) + "," + csv(row.team) 
                        + ",'" + row.finishTimeFormatted+","+String.format("%1$.3f", row.finishTime/1000.0)
                        + ",'" + row.timeBehindFormatted+","+String.format("%1$.3f", row.timeBehind/1000.0)
                        + ",'" + row.gapFormatted+","+String.format("%1$.3f", row.gap/1000.0);
                writer.write(output, 0, output.length());
                writer.newLine();
            }
        } catch (IOException ex) {
            // A write failure is only logged, and the open below is still attempted.
            Logger.getLogger(ResultsTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // open the file for initial edit or viewing/print
        if (Desktop.isDesktopSupported()) {
            try {
                // Opens the file with the system's default application for its type; this is
                // skipped where Desktop is unsupported.
                Desktop.getDesktop().open(file);
            } catch (IOException ex) {
                Logger.getLogger(ResultsTableModel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Quotes a CSV field that holds a comma, a quote or a line break, doubling its inner quotes.
     */
    private static String csv(String field) {
        // A field such as a,"b becomes "a,""b", while one with no comma, quote or line break is
        // written unchanged.
        if (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r")) {
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }

    /** Returns the image ID for a row of the results, indexed
     * in this model's own row order.
     */
    public int getImageID(int rowId)
    {
        // rowId must be from 0 to getRowCount()-1.
        return rows.get(rowId).imageId;
    }
}

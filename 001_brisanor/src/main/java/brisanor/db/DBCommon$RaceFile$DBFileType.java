package brisanor.db;

/**
 * The format of a race database file: MV is the newer rcdb.mv.db, H2 the older rcdb.h2.db.
 */
public enum DBCommon$RaceFile$DBFileType
{
    MV, H2
}

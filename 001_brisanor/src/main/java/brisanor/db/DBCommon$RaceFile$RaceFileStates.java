package brisanor.db;

/**
 * Whether all, none, or only some of the files of a race exist.
 */
public enum DBCommon$RaceFile$RaceFileStates
{
    Exists, NotExists, Partial
}
